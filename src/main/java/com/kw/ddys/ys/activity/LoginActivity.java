/*
 * Sign-in screen that checks a phone number and password, then posts them with the push client id
 * to the login endpoint. On success it records the session in sharedFileUtils and opens
 * YsMainActivity. onCreate starts push and update checks, then goes straight to the main screen
 * when the stored isLogin flag is true. The register and forgot-password screens are started for a
 * result with the typed phone, and the phone they return refills the field.
 */
package com.kw.ddys.ys.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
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
import com.umeng.update.UmengUpdateAgent;

public class LoginActivity extends BaseActivity {
    private final int LOGIN = 1;
    private final int NEWLOGIN = 2;
    private final int CODE = 3;
    private final int BIND_RETRY = 4;

    @ViewInject(R.id.ed_phone)
    private EditText ed_phone;

    @ViewInject(R.id.ed_code)
    private EditText ed_code;

    @ViewInject(R.id.btn_register)
    private Button btnRegister;

    @ViewInject(R.id.btn_login)
    private Button btnLogin;

    /**
     * Loading dialog created for each login attempt in onLoginClick and cancelled by both request
     * callbacks; it stays null until the first attempt.
     */
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ViewUtils.inject(this);
        initTitle("用户登录");
        initBackClick(R.id.NO_RES, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        PushManager.getInstance().initialize(this.getApplicationContext());
        UmengUpdateAgent.setUpdateCheckConfig(false);
        UmengUpdateAgent.update(this.getBaseContext());

        // The flag is written true only after a successful login in requestLogin, so a returning
        // user reaches the main screen without entering credentials again.
        if (sharedFileUtils.getBoolean("isLogin")) {
            startMainActivity();
        }
    }

    @OnClick(R.id.btn_login)
    public void onLoginClick(View v) {
        // Length is checked after trim, so surrounding spaces are ignored: an 11-character entry
        // padded with spaces passes, while 10 or 12 characters are rejected. Only the length is
        // checked, not that the characters are digits.
        if (ed_phone.getText().toString().trim().length() != 11) {
            showToast("请输入11位的手机号码");
        } else if (TextUtils.isEmpty(ed_code.getText())) {
            showToast("请输入密码");
        } else {
            // Login
            mDialog = MyProgressDialog.createLoadingDialog(this, "正在登录...");
            mDialog.setCancelable(true);
            mDialog.show();
            requestLogin(ed_phone.getText().toString().trim(), ed_code.getText().toString().trim());
        }
    }

    @OnClick(R.id.btn_register)
    public void onRegisterClick(View v) {
        Intent intent = new Intent(getBaseContext(), RegisterActivity.class);
        // The typed phone goes out as the PHONE extra; onActivityResult reads the same key back
        // when RegisterActivity returns RESULT_OK.
        if (ed_phone != null && !TextUtils.isEmpty(ed_phone.getText())) {
            intent.putExtra("PHONE", ed_phone.getText().toString());
        }
        startActivityForResult(intent, 50003);
    }

    @OnClick(R.id.btn_change_psw)
    public void onForgetPwdClick(View v) {
        Intent intent = new Intent(getBaseContext(), YsForgetPasswordActivity.class);
        if (ed_phone != null && !TextUtils.isEmpty(ed_phone.getText())) {
            intent.putExtra("PHONE", ed_phone.getText().toString());
        }
        startActivityForResult(intent, 50004);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request codes are handled the same way: a successful register or password reset
        // returns a phone number in PHONE, which replaces the phone field.
        if (requestCode == 50003 && resultCode == RESULT_OK) {
            if (ed_phone != null) {
                ed_phone.setText(data.getStringExtra("PHONE"));
            }
        } else if (requestCode == 50004 && resultCode == RESULT_OK) {
            if (ed_phone != null) {
                ed_phone.setText(data.getStringExtra("PHONE"));
            }
        }
    }

    public void requestLogin(String phoneNumber, String password) {
        // The client id reported by PushManager at call time is sent with the credentials and a
        // fixed channelType of Android.
        String clientId = PushManager.getInstance().getClientid(getBaseContext());
        RequestParams params = new RequestParams();
        params.addBodyParameter("phoneNumber", phoneNumber);
        params.addBodyParameter("password", password);
        params.addBodyParameter("clientId", clientId);
        params.addBodyParameter("channelType", "Android");

        send("/yuesaoMatron/matron/login/v1/matronLogin", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                mDialog.cancel();
                // A non-200 response only dismisses the dialog; the user sees nothing more in that
                // case.
                if (responseInfo.statusCode == 200) {
                    BaseResult<String> result = gson.fromJson(responseInfo.result, new TypeToken<BaseResult<String>>() {
                    }.getType());
                    // The server message is shown whether or not the login succeeded.
                    showToast("" + result.message);
                    // isSuccess is a string compared from the literal side, so a missing flag
                    // counts as failure instead of throwing. On success the trimmed phone is
                    // stored as LoginName and the data field as yuesaoId.
                    if("1".equals(result.isSuccess)){
                        sharedFileUtils.putBoolean("isLogin",true);
                        sharedFileUtils.putString("LoginName",ed_phone.getText().toString().trim());
                        sharedFileUtils.putString("yuesaoId",result.data);
                        startMainActivity();
                    }else{
                        setResult(RESULT_CANCELED);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                mDialog.cancel();
                LoginActivity.this.fail(error, msg);
                setResult(RESULT_CANCELED);
            }
        });
    }

    private void startMainActivity() {
        Intent intent = new Intent(LoginActivity.this, YsMainActivity.class);
        startActivity(intent);
    }

}
