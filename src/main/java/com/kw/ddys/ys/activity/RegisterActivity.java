/*
 * Collects a new user's registration details, asks the server to text a verification code, and
 * submits the registration. The code button calls requestCode, and a successful send starts a
 * 60-second TimeCount that keeps the button disabled. Between onStart and onStop an SMS receiver
 * is registered, and each message it hears fills the code field through getDynamicPassword. The
 * register button checks the inputs and then calls requestRegister. Success returns the phone
 * number to the caller with RESULT_OK, while the back button returns RESULT_CANCELED.
 */
package com.kw.ddys.ys.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kw.ddys.ys.R;
import com.kw.ddys.ys.model.BaseResult;
import com.kw.ddys.ys.model.LoginInfo;
import com.kw.ddys.ys.util.MyProgressDialog;
import com.kw.ddys.ys.util.SMSBroadcastReceiver;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity {

    @ViewInject(R.id.ed_phone)
    private EditText ed_phone;
    @ViewInject(R.id.btn_code)
    private TextView btn_code;
    @ViewInject(R.id.ed_code)
    private EditText ed_code;
    @ViewInject(R.id.btn_register)
    private Button btn_register;
    @ViewInject(R.id.ed_name)
    private EditText ed_name;
    @ViewInject(R.id.ed_pwd)
    private EditText ed_pwd;
    @ViewInject(R.id.ed_pwd_confirm)
    private EditText ed_pwd_confirm;
    @ViewInject(R.id.ed_idcard)
    private EditText ed_idcard;

    private final int LOGIN = 1;
    private final int NEWLOGIN = 2;
    private final int CODE = 3;
    private final int BIND_RETRY = 4;
    /**
     * Holds whichever loading dialog was opened last. Both the code request and the registration
     * request cancel it in their callbacks, so it must be assigned before either request is sent.
     */
    private Dialog mDialog;
    private TimeCount timeCount;

    private TelephonyManager tm = null;
    private String deviceId;
    private LoginInfo loginInfo;

    private static final String ACTION = "android.provider.Telephony.SMS_RECEIVED";
    private SMSBroadcastReceiver mSMSBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ViewUtils.inject(this);
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        //注册广播接收SMS信息
        mSMSBroadcastReceiver = new SMSBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(ACTION);
        // The largest int priority ranks this receiver ahead of receivers with lower priority for
        // the ordered SMS broadcast.
        intentFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(mSMSBroadcastReceiver, intentFilter);

        mSMSBroadcastReceiver.setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener() {
            @Override
            public void onReceived(String message) {
                // Each received message overwrites the code field with its last four-digit number,
                // or with an empty string when it has none.
                ed_code.setText(getDynamicPassword(message));
            }
        });
    }

    private void initView() {
        initTitle("用户注册");
        initBackClick(R.id.NO_RES, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        deviceId = sharedFileUtils.getString("deviceId");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A caller can pass a phone number under "PHONE" to prefill the field; requestRegister
            // sends the number back under the same key.
            if (bundle.containsKey("PHONE")) {
                ed_phone.setText(bundle.getString("PHONE"));
            }
        }
    }

    @OnClick(R.id.btn_register)
    public void onRegisterClick(View v) {
        // The checks run in this order and stop at the first failure, which shows a single toast:
        // name not empty, ID number 18 characters after trimming, phone 11 characters after
        // trimming, code not empty, and the two passwords equal. The passwords are compared for
        // equality only.
        if (TextUtils.isEmpty(ed_name.getText())) {
            showToast("请输入姓名");
        } else if (ed_idcard.getText().toString().trim().length() != 18) {
            showToast("请输入身份证号(18位)");
        } else if (ed_phone.getText().toString().trim().length() != 11) {
            showToast("请输入11位的手机号码");
        } else if (TextUtils.isEmpty(ed_code.getText())) {
            showToast("请输入验证码");
        } else if (!ed_pwd.getText().toString().equals(ed_pwd_confirm.getText().toString())) {
            showToast("两次输入的密码不一致，请检查");
        } else {
            mDialog = MyProgressDialog.createLoadingDialog(this, "正在提交...");
            mDialog.setCancelable(true);
            mDialog.show();
            // Phone and code are trimmed before sending, while name and password are sent as
            // typed.
            requestRegister(ed_name.getText().toString(),
                    ed_idcard.getText().toString(),
                    ed_phone.getText().toString().trim(),
                    ed_code.getText().toString().trim(),
                    ed_pwd.getText().toString()
            );
        }
    }

    @OnClick(R.id.btn_code)
    public void onCodeClick(View v) {
        // Only the length is checked, so 11 digits wrapped in spaces pass and are sent trimmed.
        if (ed_phone.getText().toString().trim().length() == 11) {
            mDialog = MyProgressDialog.createLoadingDialog(this, "获取中...");
            mDialog.setCancelable(true);
            mDialog.show();

            requestCode(ed_phone.getText().toString().trim());
        } else {
            showToast(getResources().getString(R.string.msg_phone_error));
        }
    }

    public void requestCode(String phoneNo) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("phoneNumber", phoneNo);
        params.addBodyParameter("valiType", "YSLoginValiType");

        // The button is disabled as soon as the request starts. It is re-enabled by a refused or
        // failed request, or by TimeCount.onFinish after a successful send.
        send("/yuesaoMatron/matron/login/v1/getPhoneValicode", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                btn_code.setEnabled(false);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                mDialog.cancel();
                if (responseInfo.statusCode == 200) {
                    // For this call the server's failure text is read from data, whereas
                    // requestRegister reads it from message.
                    BaseResult<String> bean = gson.fromJson(responseInfo.result, new TypeToken<BaseResult<String>>() {}.getType());
                    if ("1".equals(bean.isSuccess)) {
                        // The timer runs 60000 ms in total with 1000 ms ticks. The button shows
                        // the seconds left, so 59500 ms left shows 59, and onFinish re-enables it.
                        timeCount = new TimeCount(60000, 1000);//构造CountDownTimer对象
                        timeCount.start();//开始计时
                    } else {
                        showToast(bean.data);
                        btn_code.setEnabled(true);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                mDialog.cancel();
                fail(error, msg);
                btn_code.setEnabled(true);
            }
        });
    }

    public void requestRegister(String name, String idCard, String phoneNumber, String code, String pwd) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("name", name);
        params.addBodyParameter("idCard", idCard);
        params.addBodyParameter("phoneNumber", phoneNumber);
        params.addBodyParameter("password", pwd);
        params.addBodyParameter("valiCode", code);

        send("/yuesaoMatron/matron/login/v1/register", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                mDialog.cancel();
                if (responseInfo.statusCode == 200) {
                    BaseResult<String> bean = gson.fromJson(responseInfo.result, new TypeToken<BaseResult<String>>() {}.getType());
                    if ("1".equals(bean.isSuccess)) {
                        Intent intent = new Intent();
                        // The trimmed phone goes back to the caller under "PHONE", the same key
                        // initView reads, and the screen then closes with RESULT_OK.
                        intent.putExtra("PHONE", ed_phone.getText().toString().trim());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        showToast(bean.message);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                mDialog.cancel();
                fail(error, msg);
            }
        });
    }

    /**
     * 从字符串中提取4位连续的数字
     *
     * @param text 短信内容
     * @return 4位数字的动态密码
     */
    public static String getDynamicPassword(String text) {
        // The lookbehind and lookahead reject runs longer than four digits, so "12345" gives no
        // match while "a1234b" yields 1234.
        Pattern continuousNumberPattern = Pattern.compile("(?<![0-9])([0-9]{4})(?![0-9])");
        Matcher m = continuousNumberPattern.matcher(text);
        String dynamicPassword = "";

        // Each find replaces the previous match, so the last four-digit run wins. For "order 5678,
        // code 1234" the result is 1234, and with no match the empty string is returned.
        while (m.find()) {
            dynamicPassword = m.group();
        }
        return dynamicPassword;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, removing the receiver created by the latest
        // start.
        unregisterReceiver(mSMSBroadcastReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown still running would go on updating the closed screen.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    /**
     * As an inner class it updates this activity's btn_code directly. A fresh instance is created
     * for each successful code request.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            btn_code.setEnabled(true);
            btn_code.setText(getResources().getString(R.string.msg_code_again));
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            btn_code.setEnabled(false);
            // Integer division drops the fraction, so the label counts down in whole seconds.
            btn_code.setText(millisUntilFinished / 1000 + "");
        }
    }
}
