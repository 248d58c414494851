/*
 * Resets a password with an SMS code. The user requests a code for an 11-digit phone number, and
 * an SMS that arrives while the screen is started is scanned for the code. The new password is
 * then submitted with the phone number and the code. onStart registers the SMS receiver and onStop
 * unregisters it, so listening follows the screen's visibility. A successful code request starts a
 * 60-second TimeCount that locks the code button. A successful reset hands the phone number back
 * to the caller. mDialog is created by each click handler before its request and cancelled in that
 * request's callbacks.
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

public class YsForgetPasswordActivity extends BaseActivity  {

    @ViewInject(R.id.btn_modifyPwd)
    private Button btn_modifyPwd;// 完成
    @ViewInject(R.id.ed_phone)
    private EditText ed_phone; // 手机号
    @ViewInject(R.id.ed_pwd)
    private EditText ed_pwd; // 密码
    @ViewInject(R.id.ed_pwd_confirm)
    private EditText ed_pwd_confirm; // 密码
    @ViewInject(R.id.ed_code)
    private EditText ed_code; // 验证码
    @ViewInject(R.id.btn_code)
    private TextView btn_code; // 获取验证码

    private final int LOGIN = 1;
    private final int NEWLOGIN = 2;
    private final int CODE = 3;
    private final int BIND_RETRY = 4;

    private LoginInfo loginInfo;
    private Dialog mDialog;
    /**
     * Countdown for the code button, created after each accepted code request and cancelled in
     * onDestroy.
     */
    private TimeCount timeCount;
    private String deviceId;



    /**
     * A new receiver is made on every onStart and released in onStop.
     */
    private SMSBroadcastReceiver mSMSBroadcastReceiver;
    private TelephonyManager tm = null;

    private static final String ACTION = "android.provider.Telephony.SMS_RECEIVED";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        ViewUtils.inject(this);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();

        //注册广播
        mSMSBroadcastReceiver = new SMSBroadcastReceiver();
        //实例化过滤器并设置要过滤的广播
        IntentFilter intentFilter = new IntentFilter(ACTION);
        // With the highest priority, this receiver is placed ahead of lower-priority receivers
        // when the SMS broadcast is delivered in order.
        intentFilter.setPriority(Integer.MAX_VALUE);
        //注册广播
        this.registerReceiver(mSMSBroadcastReceiver, intentFilter);

        // The listener fills the code field with the last four-digit group found in the message
        // body.
        mSMSBroadcastReceiver.setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener() {
            public void onReceived(String message) {
                //message 短信内容
                ed_code.setText(getDynamicPassword(message));
            }
        });

    }

    private void initView() {

        initTitle("忘记密码");
        initBackClick(R.id.NO_RES, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_CANCELED lets the caller tell that no reset took place.
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        deviceId = sharedFileUtils.getString("deviceId");

        Bundle bundle = getIntent().getExtras();
        // The caller may pass the phone number under "PHONE"; the same key carries it back after a
        // successful reset.
        if(bundle != null && bundle.containsKey("PHONE")){
            ed_phone.setText(bundle.getString("PHONE"));
        }

    }

    /**
     * 提交重置密码
     *
     * @param v
     */
    @OnClick(R.id.btn_modifyPwd)
    public void onResetPwdClick(View v) {
        // The checks run in order: the trimmed phone number must have exactly 11 characters, the
        // code must be non-empty, and the two password fields must hold exactly the same text.
        if (ed_phone.getText().toString().trim().length() != 11) {
            showToast("请输入11位的手机号码");
        } else if (TextUtils.isEmpty(ed_code.getText())) {
            showToast("请输入验证码");
        } else if(!ed_pwd.getText().toString().equals(ed_pwd_confirm.getText().toString())) {
            showToast("两次输入的密码不一致，请检查");
        }else {
            // The dialog is made cancelable, so the user can close it while the request is still
            // running; the callbacks then cancel it again.
            mDialog = MyProgressDialog.createLoadingDialog(this, "正在提交...");
            mDialog.setCancelable(true);
            mDialog.show();
            // The phone number and code are trimmed, but the password is sent exactly as typed.
            requestResetPassword(ed_phone.getText().toString().trim(), ed_code.getText().toString().trim(), ed_pwd.getText().toString());
        }
    }

    /**
     * 获取验证码
     *
     * @param v
     */
    @OnClick(R.id.btn_code)
    public void onCodeClick(View v) {
        // Only the length is tested, so any 11-character trimmed input is accepted as a phone
        // number.
        if (ed_phone.getText().toString().trim().length() == 11) {
            mDialog = MyProgressDialog.createLoadingDialog(this, "获取中...");
            mDialog.setCancelable(true);
            mDialog.show();
            requestCode(ed_phone.getText().toString().trim());
        } else {
            showToast(getResources().getString(R.string.msg_phone_error));
        }
    }

    /**
     * 获取验证码
     *
     * @param phoneNo
     */
    public void requestCode(String phoneNo) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("phoneNumber", phoneNo);
        // The code is requested with the validation type "LoginValiType".
        params.addBodyParameter("valiType", "LoginValiType");
        send("/yuesaoMatron/matron/login/v1/getPhoneValicode", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // The button is turned off while the request runs. A refused or failed request or
                // the countdown's onFinish turns it back on.
                btn_code.setEnabled(false);
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                // The callback cancels the dialog that onCodeClick created just before calling
                // requestCode.
                mDialog.cancel();
                if (response.statusCode == 200) {
                    BaseResult<String> result = gson.fromJson(response.result, new TypeToken<BaseResult<String>>() {
                    }.getType());
                    if ("1".equals(result.isSuccess)) {
                        // 60000 ms in total with a tick every 1000 ms; each tick shows the whole
                        // seconds left, for example 45500 ms shows 45.
                        timeCount = new TimeCount(60000, 1000);
                        timeCount.start();
                    } else {
                        // On refusal the server text in data is shown and the button is enabled
                        // again so the user can retry.
                        showToast(result.data);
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


    /**
     * 忘记密码
     *
     * @param phoneNumber
     * @param code
     * @param pwd
     */
    public void requestResetPassword(String phoneNumber, String code, String pwd) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("phoneNumber", phoneNumber);
        params.addBodyParameter("password", pwd);
        params.addBodyParameter("valiCode", code);
        send("/yuesaoMatron/matron/login/v1/resetPassword", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                mDialog.cancel();
                if (response.statusCode == 200) {
                    BaseResult<String> result = gson.fromJson(response.result, new TypeToken<BaseResult<String>>() {
                    }.getType());
                    // The trimmed phone number is returned under "PHONE" with RESULT_OK, matching
                    // the extra read in initView.
                    if ("1".equals(result.isSuccess)) {
                        Intent intent = new Intent();
                        intent.putExtra("PHONE", ed_phone.getText().toString().trim());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // On refusal the server message is shown and the screen stays open for
                        // another try.
                        showToast(result.message);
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
     * 服务-定义一个倒计时的内部类
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // When the countdown ends, the button is enabled again and shows the retry text.
            btn_code.setEnabled(true);
            btn_code.setText(getResources().getString(R.string.msg_code_again));
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Each tick keeps the button disabled and replaces its label with the seconds
            // remaining.
            btn_code.setEnabled(false);
            btn_code.setText(millisUntilFinished / 1000 + "");
        }
    }

    /**
     * The lookbehind and lookahead match only runs of exactly four digits that are not part of a
     * longer number. The last such run wins, and an empty string comes back if there is none. For
     * example, "code 1234, ref 567890" gives "1234", while "12345" gives "".
     */
    public static String getDynamicPassword(String str) {
        Pattern continuousNumberPattern = Pattern.compile("(?<![0-9])([0-9]{4})(?![0-9])");
        Matcher m = continuousNumberPattern.matcher(str);
        String dynamicPassword = "";
        while (m.find()) {
            System.out.print(m.group());
            dynamicPassword = m.group();
        }
        return dynamicPassword;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This call pairs with the registerReceiver call in onStart; each start registers a fresh
        // receiver, and each stop releases it.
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
}
