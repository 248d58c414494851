/*
 * Lets the user accept or refuse a customer's request to adjust an order's schedule, with a
 * required comment. initData reads the order from the launching intent into orderBaseInfo and
 * wires the buttons; onClick validates the comment and the stored user id, then calls
 * requestAdjustDueDate with the order id and an agree code. requestAdjustDueDate posts the
 * decision and uses the shared dialog field to show a loading indicator; the page closes when the
 * server reports success. The title bar also offers a home button that returns to YsMainActivity.
 */
package com.kw.ddys.ys.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kw.ddys.ys.R;
import com.kw.ddys.ys.model.BaseResult;
import com.kw.ddys.ys.model.OrderBaseInfo;
import com.kw.ddys.ys.util.MyProgressDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 处理调整时间申请
 *
 */
public class YsAdjustTimeActivity extends BaseActivity implements  View.OnClickListener {

    /**
     * Loading dialog for the decision request, created in onStart and dismissed in the success and
     * failure callbacks.
     */
    private Dialog dialog;
    /**
     * Order passed in by the launching activity; its order id is sent with the decision.
     */
    private OrderBaseInfo orderBaseInfo;//订单信息
    @ViewInject(R.id.tvReason)
    TextView tvReason;//操作原因
    @ViewInject(R.id.adjust_time_accept)
    TextView adjust_time_accept;//接受
    @ViewInject(R.id.adjust_time_refuse)
    TextView adjust_time_refuse;//拒绝
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust_time);
        ViewUtils.inject(this);
        initData();
    }

    private void initData() {
        // 初始化标题
        initTitle("处理调整时间申请");
        initBackClick(R.id.NO_RES, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();

            }
        });

        // 设置右侧主页标签
        initMenuClick(R.id.NO_ICON, null, null,
                R.drawable.ic_nav_home, "主页", new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // 清除主页之上的页面,回到主页
                        Intent intent = new Intent(
                                getBaseContext(),
                                YsMainActivity.class);
                        // With CLEAR_TOP, if YsMainActivity is already in the task, the activities
                        // above it, including this one, are finished instead of a new copy being
                        // stacked on top.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });

        // orderBaseInfo is only set when the extras carry the key "OrderStatusInfo"; otherwise it
        // stays null.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            if (bundle.containsKey("OrderStatusInfo")) {
                orderBaseInfo = (OrderBaseInfo) bundle
                        .getSerializable("OrderStatusInfo");
            }
        }

        adjust_time_accept.setOnClickListener(this);
        adjust_time_refuse.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both branches run the same checks and differ only in the isAgree code sent: "1" to
        // accept, "2" to refuse.
        switch (v.getId()) {
            //接受
            case R.id.adjust_time_accept:
                String reason = tvReason.getText().toString().trim();
                String yuesaoId = sharedFileUtils.getString("yuesaoId");
                if (yuesaoId == null) {
                    showToast("用户信息为空");
                    return;
                }
                // A non-empty comment is required for both accepting and refusing.
                if (!TextUtils.isEmpty(reason)) {
                    requestAdjustDueDate(reason, "1",""+orderBaseInfo.getOrderId()
                            , yuesaoId);
                } else {
                    showToast("请输入您的内容");
                }
                break;
            //拒绝
            case R.id.adjust_time_refuse:
                String reason2 = tvReason.getText().toString().trim();
                String yuesaoId2 = sharedFileUtils.getString("yuesaoId");
                if (yuesaoId2 == null) {
                    showToast("用户信息为空");
                    return;
                }
                if (!TextUtils.isEmpty(reason2)) {
                    requestAdjustDueDate(reason2, "2",""+orderBaseInfo.getOrderId()
                            , yuesaoId2);
                } else {
                    showToast("请输入您的内容");
                }
                break;
        }
    }

    /**
     * 处理调整时间申请
     *
     * @param dealComment  处理备注
     * @param isAgree 同意还是拒绝
     *（1:同意。2:拒绝）
     * @param orderId      订单id
     * @param yuesaoId     阿姨id
     */
    private void requestAdjustDueDate(String dealComment, String isAgree,
                                      String orderId, String yuesaoId) {
        // The decision goes as four form fields in the request body, all as strings.
        RequestParams params = new RequestParams();
        params.addBodyParameter("dealComment", dealComment);
        params.addBodyParameter("isAgree", isAgree);
        params.addBodyParameter("orderId", orderId);
        params.addBodyParameter("yuesaoId", yuesaoId);
        send("/yuesaoMatron/order/v1/dealCustAdjustCalendar", params, new
                RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // A dialog left from an earlier tap is dismissed before a new one is
                        // assigned, so at most one stays visible.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        dialog = MyProgressDialog.createLoadingDialog
                                (YsAdjustTimeActivity.this, "请稍后...");
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String>
                                                  responseInfo) {
                        if (dialog != null && dialog.isShowing())
                        {
                            dialog.dismiss();
                        }
                        // Only a 200 response is parsed; its message is always toasted, and only
                        // isSuccess "1" closes the page.
                        if (responseInfo.statusCode == 200) {
                            BaseResult res = gson.fromJson
                                    (responseInfo.result, new
                                            TypeToken<BaseResult>() {
                                            }.getType());
                            showToast("" + res.message);
                            if ("1".equals(res.isSuccess)) {
                                //处理成功，页面关闭
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error,
                                          String msg) {
                        if (dialog != null && dialog.isShowing())
                        {
                            dialog.dismiss();
                        }
                        fail(error, msg);
                    }
                });
    }

}
