/*
 * Lets the worker pick a start date from a calendar dialog, type a comment and submit both as the
 * service confirmation for one order. The order comes in through the launching intent's extras and
 * the worker id from shared preferences. The chosen date travels from the picker into the date
 * text view, which the submit handler then reads back. Submitting posts the four fields to the
 * confirmService endpoint, shows a loading dialog while the request runs, and closes the screen
 * only when the server reports success.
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
 * 确认上门
 */

public class YsConfirmServiceActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Read once from the "OrderStatusInfo" extra in initData and stays null when that extra is
     * absent; requestConfirmService reads its order id.
     */
    private OrderBaseInfo orderBaseInfo;
    /**
     * Loading dialog of the current request; each new request dismisses any one still showing
     * before replacing it, so only one is visible at a time.
     */
    private Dialog dialog;
    /**
     * Calendar popup, kept in a field so both the date listener and the back button inside it can
     * dismiss it.
     */
    private AlertDialog dateDialog;

    @ViewInject(R.id.tv_date)
    TextView tvDate;
    @ViewInject(R.id.btnStartService)
    Button btnStartService;

    @ViewInject(R.id.tvReason)
    EditText tvReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_service);
        // Injection must follow setContentView, because the annotated views are looked up in that
        // layout; initData then uses them.
        ViewUtils.inject(this);
        initData();
    }

    private void initData() {
        initTitle("确认上门");
        initBackClick(R.id.NO_RES, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // FLAG_ACTIVITY_CLEAR_TOP returns to an existing main screen and drops the activities
        // stacked above it, instead of adding another copy.
        initMenuClick(R.id.NO_ICON,null, null, R.drawable.ic_nav_home, "主页", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), YsMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        btnStartService.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        Bundle data = getIntent().getExtras();
        // Without the extra, orderBaseInfo keeps its null value.
        if (data != null && data.containsKey("OrderStatusInfo")) {
            orderBaseInfo = (OrderBaseInfo) data.getSerializable("OrderStatusInfo");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_date:
                // The selectable range runs from today to the same day one year later; opened on
                // any day, dates up to that day next year can be picked.
                Calendar nextYear = Calendar.getInstance();
                nextYear.add(Calendar.YEAR, 1);
                Calendar currentYear = Calendar.getInstance();
                currentYear.add(Calendar.YEAR, 0);
                Calendar ca = Calendar.getInstance();    //得到日历
                ca.set(1800, 4, 14);
                ca.getTime();

                // The dialog is shown before its window content is set, and the window is then
                // filled with the date layout, so the views below are looked up in that window
                // rather than in the activity.
                dateDialog = new AlertDialog.Builder(this).create();
                dateDialog.show();
                Window window = dateDialog.getWindow();
                window.setContentView(R.layout.date_layout);
                CalendarPickerView calendarView = (CalendarPickerView) window.findViewById(R.id.calendar_view);
                // SINGLE mode allows one selected date at a time.
                calendarView.init(currentYear.getTime(), nextYear.getTime()).inMode(CalendarPickerView.SelectionMode.SINGLE);
                calendarView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(Date date) {
                        // Picking a date formats it, writes it into tvDate, where the submit
                        // branch reads it back, and closes the popup.
                        String time = DateConvertor.getDateString(date);
                        if (tvDate != null) {
                            tvDate.setText(time);
                        }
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
                // The checks run in the order user id, comment, date; the first empty value shows
                // its own toast and ends the click. For example, with a saved id and both comment
                // and date blank, only the missing-comment message appears.
                String inputDate = tvDate.getText().toString().trim();
                String reasonStr = tvReason.getText().toString().trim();
                String yuesaoId = sharedFileUtils.getString("yuesaoId");

                if (TextUtils.isEmpty(yuesaoId)) {
                    showToast("缺少用户信息，提交失败");
                    return;
                }
                if (TextUtils.isEmpty(reasonStr)) {
                    showToast("请输入您的内容");
                    return;
                }
                if (TextUtils.isEmpty(inputDate)) {
                    showToast("请选择日期");
                    return;
                }
                requestConfirmService(orderBaseInfo, reasonStr, inputDate, yuesaoId);
                break;
        }
    }

    /**
     * 确认上门
     * @param orderBaseInfo
     * @param reason
     * @param date
     * @param yuesaoId
     */
    private void requestConfirmService(OrderBaseInfo orderBaseInfo, String reason, String date, String yuesaoId) {

        RequestParams params = new RequestParams();
        params.addBodyParameter("startDate", date);
        params.addBodyParameter("serviceComment", reason);
        // Appending "" turns the order id into the string form the body parameter takes.
        params.addBodyParameter("orderId", orderBaseInfo.getOrderId() + "");
        params.addBodyParameter("yuesaoId", yuesaoId);
        send("/yuesaoMatron/order/v1/confirmService", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = MyProgressDialog.createLoadingDialog(YsConfirmServiceActivity.this, "请稍后...");
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Only a 200 response is parsed; the server's message is shown whatever its
                // outcome, and the screen closes only when isSuccess is the string "1".
                if (responseInfo.statusCode == 200) {
                    //解析数据
                    BaseResult<String> result = gson.fromJson(responseInfo.result, new TypeToken<BaseResult<String>>() {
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
                // Network errors go to the shared fail handler once the loading dialog is closed.
                fail(error, msg);
            }
        });
    }
}
