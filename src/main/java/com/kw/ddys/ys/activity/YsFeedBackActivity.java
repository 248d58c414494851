/*
 * Collects contact details and suggestion text and posts them as feedback with the user type
 * MATRON. onCreate injects the views and attaches an inline listener to the submit button that
 * sends only when both fields hold text. The activity itself listens for the header back click.
 * feedback shows a loading dialog held in the dialog field and closes the screen once the server
 * reports isSuccess "1".
 */
package com.kw.ddys.ys.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.kw.ddys.ys.R;
import com.kw.ddys.ys.model.BaseResult;
import com.kw.ddys.ys.util.MyProgressDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 意见反馈
 */
public class YsFeedBackActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.btn_feedback)
    private Button btnFeedback;
    @ViewInject(R.id.et_feedback_contacter)
    private EditText etFeedbackContacter;
    @ViewInject(R.id.et_feedback_content)
    private EditText etFeedbackContent;

    private Dialog dialog= null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ys_feed_back);
        ViewUtils.inject(this);
        initView();
        btnFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raw lengths are checked without trimming, so text made only of spaces passes
                // this test.
                if(etFeedbackContacter.getText().length() > 0 && etFeedbackContent.getText().length() > 0){
                    feedback();
                }else{
                    showToast("请输入完整信息");
                }

            }
        });
    }

    private void initView(){
        initTitle("意见反馈");
        // Passing this activity as the listener routes header clicks to onClick below, which
        // closes the screen only for the headerMenu1 id.
        initBackClick(R.id.NO_RES, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.headerMenu1:
                finish();
                // A slide animation is applied right after finish as the screen closes.
                overridePendingTransition(
                        R.anim.push_right_in, R.anim.push_left_out
                );
            default:
                break;
        }
    }
    /**
     * 提交意见反馈
     */
    private void feedback(){
        RequestParams params = new RequestParams();
        params.addBodyParameter("contactInformation",etFeedbackContacter.getText().toString());
        params.addBodyParameter("suggestContent",etFeedbackContent.getText().toString());
        // The user type is fixed, and only the two text fields vary per request.
        params.addBodyParameter("userType", "MATRON");

        send("/yuesaoMatron/matron/submitSuggestion", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // Any dialog left from an earlier submission is dismissed before the new one is
                // created.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = MyProgressDialog.createLoadingDialog(YsFeedBackActivity.this, "正在提交");
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                // Only status 200 is parsed. The server message is always shown, and the screen
                // closes only on isSuccess "1".
                if (responseInfo.statusCode == 200) {
                    BaseResult result = gson.fromJson(responseInfo.result, new TypeToken<BaseResult>() {
                    }.getType());
                    showToast("" + result.message);
                    if ("1".equals(result.isSuccess)) {
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                fail(error, msg);
            }
        });
    }
}
