/*
 * Lets the user enter a new training record (school, start and end date, content) and save it to
 * the server. onBtnClick routes taps: the two date fields open a date picker via selectDate, and
 * the submit button validates every input before calling saveTrainInfo. saveTrainInfo packs the
 * values into a TrainingInfo, sends it as JSON and shares the dialog field with its callbacks to
 * show and hide a loading indicator. A confirmed save returns RESULT_OK to the launching activity
 * and closes the page; the back button returns RESULT_CANCELED.
 */
package com.kw.ddys.ys.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kw.ddys.ys.R;
import com.kw.ddys.ys.model.BaseResult;
import com.kw.ddys.ys.model.TrainingInfo;
import com.kw.ddys.ys.util.DateConvertor;
import com.kw.ddys.ys.util.MyProgressDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Calendar;
import java.util.Date;

/**
 * 添加培训信息的页面
 */
public class YsAddTrainInfoActivity extends BaseActivity {


    @ViewInject(R.id.tv_school)
    EditText edSchool;//培训学校
    @ViewInject(R.id.tv_start_time)
    TextView startTime;//培训开始时间
    @ViewInject(R.id.tv_end_time)
    TextView endTime;//培训结束时间
    @ViewInject(R.id.tvReason)
    EditText edReason;//培训内容
    @ViewInject(R.id.btn_sure)
    Button sureBtn;//提交

    /**
     * Loading dialog for the save request; onStart replaces it and onSuccess and onFailure dismiss
     * it.
     */
    private Dialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_train_info);
        ViewUtils.inject(this);
        initTitle("新增培训信息");
        // Back sets RESULT_CANCELED before finishing, so the launching activity can tell a
        // cancelled entry from a saved one.
        initBackClick(R.id.NO_RES, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回回调
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    /**
     * The two date fields and the submit button share this handler; the date fields act as buttons
     * that open a picker rather than taking typed text.
     */
    @OnClick({R.id.tv_start_time, R.id.tv_end_time, R.id.btn_sure})
    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_start_time://开始时间
                selectDate(startTime);
                break;
            case R.id.tv_end_time://结束时间
                selectDate(endTime);
                break;
            case R.id.btn_sure://提交信息

                //培训学校
                String school = edSchool.getText().toString().trim();

                //培训开始时间
                String trainStart = startTime.getText().toString().trim();
                //培训结束时间
                String trainEnd = endTime.getText().toString().trim();
                //转换为sql时间
                Date begin = DateConvertor.getSqlDate(trainStart);
                // A null from DateConvertor.getSqlDate is treated below as "no date chosen", which
                // also covers a field still holding no picked date.
                Date end = DateConvertor.getSqlDate(trainEnd);

                //培训内容
                String reason = edReason.getText().toString().trim();

                // The user id comes from shared storage; only null is rejected here, and the value
                // is later parsed as an integer in saveTrainInfo.
                String yuesaoId = sharedFileUtils.getString("yuesaoId");
                if (yuesaoId == null) {
                    showToast("用户信息为空");
                    return;
                }

                // Checks run in a fixed order and the first failing one shows its toast and
                // returns, so the user sees one message at a time and nothing is sent.
                if (TextUtils.isEmpty(school)) {
                    showToast("请输入您的培训学校");
                    return;
                }

                if (begin == null) {
                    showToast("请选择开始日期");
                    return;
                }

                if (end == null) {
                    showToast("请选择结束日期");
                    return;
                }

                if (TextUtils.isEmpty(reason)) {
                    showToast("请输入您的内容");
                    return;
                }

                // The comparison is strict: picking the same day for both start and end fails this
                // check.
                if (!end.after(begin)) {
                    showToast("结束日期必须大于开始日期");
                    return;
                }

                // The dates are passed as their millisecond values re-formatted by
                // DateConvertor.getTimestampString, so the server gets that format, not the text
                // shown in the fields.
                saveTrainInfo(reason, DateConvertor.getTimestampString(begin.getTime()),
                        DateConvertor.getTimestampString(end.getTime()), yuesaoId, school);

                break;

        }
    }


    /**
     * 提交培训信息
     *
     * @param trainContent 培训内容
     */
    private void saveTrainInfo(String trainContent, String
            startTime, String endTime, String yuesaoId,
                               String trainSchool) {
        RequestParams params = new RequestParams();

        TrainingInfo trainingInfo = new TrainingInfo();
        trainingInfo.setTrainContent(trainContent);
        trainingInfo.setTrainBegin(startTime);
        trainingInfo.setTrainEnd(endTime);
        trainingInfo.setTrainSchool(trainSchool);
        // Integer.valueOf needs a decimal integer string; any other stored id throws
        // NumberFormatException here.
        trainingInfo.setYuesaoId(Integer.valueOf(yuesaoId));

        // The whole record travels as one JSON string in the single body field "trainingInfo".
        String str = gson.toJson(trainingInfo);
        params.addBodyParameter("trainingInfo", str);
        send("/yuesaoMatron/archive/v1/saveYuesaoTrainingInfo", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // Any dialog still showing from an earlier submit is dismissed first so it is not
                // left on screen after the field is reassigned.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = MyProgressDialog.createLoadingDialog(YsAddTrainInfoActivity.this, "请稍后...");
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                // Only a 200 response is parsed; its message is toasted whether the save succeeded
                // or not, and only isSuccess "1" closes the page.
                if (responseInfo.statusCode == 200) {
                    BaseResult res = gson.fromJson(responseInfo.result, new TypeToken<BaseResult>() {
                    }.getType());
                    showToast("" + res.message);
                    if ("1".equals(res.isSuccess)) {
                        //新增信息成功，返回结果并关闭页面
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // fail is the shared error handler inherited from BaseActivity.
                fail(error, msg);
            }
        });
    }


    /**
     * 培训开始和结束的日期选择
     *
     * @param textView 对应的时间的显示按键
     */
    @SuppressWarnings("deprecation")
    private void selectDate(final TextView textView) {

        // The picker always opens on today's date, not on a date already chosen for that field.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dateDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // monthOfYear is zero-based, hence the +1; parts are not zero-padded, so
                        // month index 2, day 5 shows as year-3-5.
                        textView.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    }
                }, year, month, day);

        dateDialog.show();


    }


}
