/*
 * Gives fragments the same helpers as their host activity. Requests, error handling, toasts and
 * the icon map are forwarded to that activity, which must be a BaseActivity, while prefs come from
 * a SharedFileUtils built on attach. It also saves profile data for the profile tabs by posting it
 * as JSON and showing the server's reply message.
 */
package com.kw.ddys.ys.fragment;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.kw.ddys.ys.activity.BaseActivity;
import com.kw.ddys.ys.model.BaseResult;
import com.kw.ddys.ys.model.IcoInfo;
import com.kw.ddys.ys.model.YuesaoDetailInfo;
import com.kw.ddys.ys.util.MyProgressDialog;
import com.kw.ddys.ys.util.SharedFileUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Map;

/**
 * Base of the older screens' fragments: the same prefs, gson, toasts and requests as their BaseActivity.
 */
public class BaseFragment extends Fragment {
    protected SharedFileUtils sharedFileUtils;
    protected Gson gson = new Gson();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Built here because attach is where a Context is first available. Any use before attach
        // finds sharedFileUtils null.
        sharedFileUtils = new SharedFileUtils(context);
    }

    private BaseActivity base() {
        // The cast fails if the host is not a BaseActivity, and getActivity returns null once the
        // fragment is detached. Every forwarding helper below therefore works only while the
        // fragment is attached.
        return (BaseActivity) getActivity();
    }

    public void send(String path, RequestParams params, RequestCallBack<String> callBack) {
        base().send(path, params, callBack);
    }

    public void get(String path, RequestParams params, RequestCallBack<String> callBack) {
        base().get(path, params, callBack);
    }

    public void fail(HttpException error, String msg) {
        base().fail(error, msg);
    }

    public void showToast(String msg) {
        base().showToast(msg);
    }

    public Map<String, IcoInfo> getIcoMap(Context context) {
        return base().getIcoMap(context);
    }

    // ---- the profile tabs (YsDetail*Fragment) ----

    /**
     * Saves the parts of the profile that are filled in (basic, working or video info; the basic
     * info carries yuesaoId) and shows the server's message.
     */
    public void uploadYuesaoInfo(YuesaoDetailInfo yuesaoDetailInfo) {
        // The dialog is built before the request, shown in onStart, and dismissed on both success
        // and failure, so it does not stay up after a reply.
        final Dialog dialog = MyProgressDialog.createLoadingDialog(getActivity(), "正在保存...");
        RequestParams params = new RequestParams();
        // The whole detail object is sent as one JSON body field, so any part left null goes out
        // as null or is omitted, as Gson decides.
        params.addBodyParameter("yuesaoDetailInfo", gson.toJson(yuesaoDetailInfo));
        send("/yuesaoMatron/archive/v1/saveYuesaoDetailInfo", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dialog.dismiss();
                // A reply with a status other than 200 closes the dialog and shows nothing.
                if (responseInfo.statusCode == 200) {
                    BaseResult result = gson.fromJson(responseInfo.result, BaseResult.class);
                    // The concatenation turns a null message into the text "null" instead of
                    // failing.
                    showToast("" + result.message);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                fail(error, msg);
            }
        });
    }
}
