/*
 * Lets the user pick an end date and enter a comment, then posts a finish-service request for the
 * order passed in the launching intent. onCreate injects the views and calls initData, which sets
 * up the header, attaches the click listeners and reads the order extra. onClick either opens a
 * date-picker dialog or validates the form before calling requestEndService. The request keeps a
 * loading dialog in the dialog field until a response arrives, and the screen closes only when the
 * server reports success.
 */
package com.kw.ddys.ys.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kw.ddys.ys.R;
import com.kw.ddys.ys.model.BaseResult;
import com.kw.ddys.ys.model.OrderBaseInfo;
import com.kw.ddys.ys.util.DateConvertor;
import com.kw.ddys.ys.util.MyProgressDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.timessquare.CalendarPickerView;

import java.util.Calendar;
import java.util.Date;

/**
 *
 * @intro 结束服务
 */
public class YsEndServiceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These views are filled by ViewUtils.inject from the layout ids, so they stay null until
     * onCreate has run inject.
     */
    @ViewInject(R.id.tv_date)
    TextView tvDate;

    @ViewInject(R.id.btnStartService)
    Button btnStartService;

    @ViewInject(R.id.tvReason)
    EditText tvReason;

    /**
     * Read from the "OrderStatusInfo" extra in initData and left null when that extra is absent;
     * requestEndService reads its order id.
     */
    private OrderBaseInfo orderBaseInfo;

    /**
     * A new picker dialog is built on every tap of the date field; the listeners dismiss whichever
     * one is current.
     */
    private AlertDialog dateDialog;
    /**
     * Loading dialog shared by the request callbacks; onStart replaces it and the other callbacks
     * dismiss it.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end_service);
        // Injection has to come after setContentView so the ids resolve in this layout, and before
        // initData, which attaches listeners to the injected views.
        ViewUtils.inject(this);
        initData();
    }

    private void initData() {
        initTitle("结束服务");
        initBackClick(R.id.NO_RES, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The home item returns to YsMainActivity; with CLEAR_TOP, an existing main screen in the
        // task is brought forward and the activities above it are closed instead of stacking a new
        // copy.
        initMenuClick(R.id.NO_ICON, null, null, R.drawable.ic_nav_home, "主页", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), YsMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        btnStartService.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        Bundle bundle = getIntent().getExtras();
        if(bundle != null && bundle.containsKey("OrderStatusInfo")) {
            orderBaseInfo = (OrderBaseInfo) bundle.getSerializable("OrderStatusInfo");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_date:
                // The picker range runs from the current moment to the same moment one year later,
                // so past dates cannot be chosen.
                Calendar nextYear = Calendar.getInstance();
                nextYear.add(Calendar.YEAR, 1);
                Calendar currentYear = Calendar.getInstance();
                currentYear.add(Calendar.YEAR, 0);
                Calendar ca = Calendar.getInstance();
                ca.set(1800, 4, 14);
                Date lastYear = ca.getTime();
                // show() is called first, and the window content is then replaced with
                // date_layout, so the findViewById calls below search that layout.
                dateDialog = new AlertDialog.Builder(this).create();
                dateDialog.show();
                Window window = dateDialog.getWindow();
                window.setContentView(R.layout.date_layout);
                CalendarPickerView calendarPickerView = (CalendarPickerView) window.findViewById(R.id.calendar_view);
                calendarPickerView.init(currentYear.getTime(), nextYear.getTime()).inMode(CalendarPickerView.SelectionMode.SINGLE);
                calendarPickerView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(Date date) {
                        // The chosen date is turned into text by DateConvertor, and that text is
                        // later sent unchanged, apart from trimming, as endDate.
                        String time = DateConvertor.getDateString(date);
                        if (tvDate != null)
                            tvDate.setText(time);
                        dateDialog.dismiss();
                    }

                    @Override
                    public void onDateUnselected(Date date) {

                    }
                });
                window.findViewById(R.id.goback).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dateDialog.dismiss();
                    }
                });
                ((TextView) window.findViewById(R.id.tv_title)).setText("请选择日期");
                break;

            case R.id.btnStartService:

                // The checks run in order: comment, then date, then the stored user id. Only the
                // first missing item is reported, so with both fields empty only the comment
                // prompt appears.
                String inputDate = tvDate.getText().toString().trim();
                String reasonStr = tvReason.getText().toString().trim();

                if (TextUtils.isEmpty(reasonStr)) {
                    showToast("请输入您的内容");
                } else if (TextUtils.isEmpty(inputDate)) {
                    showToast("请选择日期");
                } else {

                    // The user id comes from the preferences held by BaseActivity; without it no
                    // request is sent.
                    String yuesaoId = sharedFileUtils.getString("yuesaoId");

                    if (TextUtils.isEmpty(yuesaoId)) {
                        showToast("缺少用户信息，提交失败");
                    } else {
                        requestEndService(orderBaseInfo, reasonStr, inputDate, yuesaoId);
                    }
                }
                break;
        }
    }

    /**
     * 确认结束服务
     */
    private void requestEndService(OrderBaseInfo orderBaseInfo, String serviceComment, String endDate, String yuesaoId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("endDate", endDate);
        params.addBodyParameter("serviceComment", serviceComment);
        // Concatenating with "" turns the order id into the string form the body parameter needs.
        params.addBodyParameter("orderId", "" + orderBaseInfo.getOrderId());
        params.addBodyParameter("yuesaoId", yuesaoId);


        send("/yuesaoMatron/order/v1/confirmFinishService", params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                // A dialog still open from an earlier request is dismissed before a new one is
                // made, so only one loading dialog shows at a time.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = MyProgressDialog.createLoadingDialog(YsEndServiceActivity.this, "请稍后...");
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Only status 200 is parsed. The server message is shown whatever the outcome, and
                // the screen closes only when isSuccess is "1".
                if (responseInfo.statusCode == 200) {
                    BaseResult baseResult = gson.fromJson(responseInfo.result, new TypeToken<BaseResult>() {
                    }.getType());
                    showToast("" + baseResult.message);

                    if ("1".equals(baseResult.isSuccess)) {
                        YsEndServiceActivity.this.finish();
                    }


                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Transport failures are handed to BaseActivity.fail after the dialog is closed.
                fail(error, msg);
            }
        });
    }


}
