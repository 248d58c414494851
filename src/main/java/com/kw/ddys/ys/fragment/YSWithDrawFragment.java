/*
 * Fetches one page of withdrawal records for the yuesaoId kept in sharedFileUtils and shows them
 * in a list. It reuses the income screen's layout and list id. onCreateView binds the view, sets
 * page 0 with 10 rows and calls getWithdrawData, whose callback shows a loading dialog, parses the
 * reply into a BaseResult of WithDrawListModel and sets a new WithDrawListAdapter. The shared
 * dialog field is closed on every completion path.
 */
package com.kw.ddys.ys.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.kw.ddys.ys.R;
import com.kw.ddys.ys.adapter.WithDrawListAdapter;
import com.kw.ddys.ys.model.BaseResult;
import com.kw.ddys.ys.model.WithDrawListModel;
import com.kw.ddys.ys.model.WithDrawModel;
import com.kw.ddys.ys.util.MyProgressDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 阿姨提现记录查询
 */

public class YSWithDrawFragment extends BaseFragment{

    /**
     * Same id as the income list because the same layout is inflated; injection fills it in
     * onCreateView.
     */
    @ViewInject(R.id.revenue_listview)
    ListView mListview;

    /**
     * Replaced wholesale by each successful reply.
     */
    private ArrayList<WithDrawModel>dataList;
    private int curPage,pageSize;
    private WithDrawListAdapter adapter;
    private Dialog dialog;

    public static YSWithDrawFragment newInstance(){
        return new YSWithDrawFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_revenue,container,false);
        ViewUtils.inject(this,view);
        // Set before the request because getWithdrawData sends them as strings: "0" and "10".
        curPage=0;
        pageSize=10;
        getWithdrawData();
        return view;
    }

    /**
     * 阿姨提现列表
     */
    public void getWithdrawData(){
        RequestParams params=new RequestParams();
        params.addBodyParameter("curPage",""+curPage);
        params.addBodyParameter("pageSize",""+pageSize);
        String yuesaoId=sharedFileUtils.getString("yuesaoId");
        params.addBodyParameter("yuesaoId",yuesaoId);
        // Only the path and the parsed model type differ from the income request.
        send("/yuesaoMatron/account/v1/qryWithdrawList", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // Dismissing an earlier dialog first keeps a single loading dialog on screen.
                if(dialog!=null&&dialog.isShowing()){
                    dialog.dismiss();
                }
                dialog = MyProgressDialog.createLoadingDialog(getActivity(), "请稍后...");
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Done before the checks so no outcome leaves the dialog open.
                if(dialog!=null&&dialog.isShowing()){
                    dialog.dismiss();
                }
                if(responseInfo.statusCode==200){
                    BaseResult<WithDrawListModel>result=gson.fromJson(responseInfo.result,new TypeToken<BaseResult<WithDrawListModel>>(){}.getType());
                    // A missing isSuccess counts as failure and shows the server's message instead
                    // of throwing.
                    if("1".equals(result.isSuccess)){
                        dataList=(ArrayList)result.getData().getResult();
                        // Rebuilding the adapter discards rows from any earlier reply.
                        adapter=new WithDrawListAdapter(getActivity(),dataList);
                        mListview.setAdapter(adapter);
                    }else {
                        showToast(""+result.message);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if(dialog!=null&&dialog.isShowing()){
                    dialog.dismiss();
                }
                // The failure is passed to the base class's fail handler.
                fail(error,msg);
            }
        });

    }
}
