/*
 * Lets the user change the password: onConfirmClick checks the three fields, shows a loading
 * dialog and calls requestModify, which sends the stored login name with the old and new passwords
 * and closes the screen when the server reports success. A separate link opens the forgot-password
 * screen.
 */
package com.kw.ddys.ys.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.lidroid.xutils.view.annotation.event.OnClick;

public class YsModifyPasswordActivity extends BaseActivity {


    /**
     * Created by onConfirmClick before requestModify, and both request callbacks cancel it, so
     * requestModify depends on it being set.
     */
    private Dialog dialog;

    @ViewInject(R.id.ed_pwd_old)
      private EditText ed_pwd_old;

    @ViewInject(R.id.ed_pwd)
    private EditText ed_pwd;

    @ViewInject(R.id.ed_pwd_confirm)
    private EditText ed_pwd_confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_reset_pwd);
        ViewUtils.inject(this);
        initTitle("修改密码");
        initBackClick(R.id.NO_RES, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.btn_pwd_confirm)
    public void onConfirmClick(View view){
        // Checks run in order, and the first empty field stops with its own toast.
        if (TextUtils.isEmpty(ed_pwd_old.getText())){
            showToast("请输入原始密码");
            return;
        }
        if (TextUtils.isEmpty(ed_pwd.getText())){
            showToast("请输入新密码");
            return;
        }
        if (TextUtils.isEmpty(ed_pwd_confirm.getText())){
            showToast("请确认新密码");
            return;
        }
        // Texts are compared exactly, with no trimming, so a trailing space counts as a mismatch.
        if (!(ed_pwd.getText().toString().equals(ed_pwd_confirm.getText().toString()))){
            showToast("两次输入的新密码不一致，请检查");
            return;
        }
        dialog = MyProgressDialog.createLoadingDialog(this, "正在提交...");
        dialog.setCancelable(true);
        dialog.show();
        // The stored LoginName is sent as the phone number.
        requestModify(sharedFileUtils.getString("LoginName"), ed_pwd_old.getText().toString(), ed_pwd.getText().toString());
    }

    /**
     * 修改密码
     */
    public void requestModify(String userName, String oldPwd, String pwd) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("phoneNumber", userName);
        params.addBodyParameter("oldPassword", oldPwd);
        params.addBodyParameter("password", pwd);
        send("/yuesaoMatron/matron/login/v1/modifyPassword", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                dialog.cancel();
                if (response.statusCode == 200) {
                    BaseResult<String> result = gson.fromJson(response.result, new TypeToken<BaseResult<String>>() {
                    }.getType());
                    // The server message is shown for both outcomes; the screen closes only when
                    // isSuccess is "1".
                    showToast(result.message);
                    if ("1".equals(result.isSuccess)) {
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.cancel();
                fail(error, msg);
            }
        });
    }


    @OnClick(R.id.tv_forget_pwd)
    public void onForgetPwdClick(View view){
        // The stored LoginName is passed as the PHONE extra, with request code 50004.
        Intent intent = new Intent(getBaseContext(), YsForgetPasswordActivity.class);
        intent.putExtra("PHONE", sharedFileUtils.getString("LoginName"));
        startActivityForResult(intent, 50004);
    }
}
