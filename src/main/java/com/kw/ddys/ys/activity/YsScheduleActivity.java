/*
 * Shows one month of the current user's schedule as a day grid, along with the schedule text, and
 * lets the user step between months. The calendar field holds the month on screen: the previous
 * and next arrows shift it and reload. onResume also reloads it, so the first request comes after
 * onCreate and another follows each return from the vacation screen. Each response sorts the day
 * list, then fills the month label, the schedule text and the grid adapter. The adapter is created
 * once and updated on every later load.
 */
package com.kw.ddys.ys.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kw.ddys.ys.R;
import com.kw.ddys.ys.adapter.DayOccupyGridViewAdapter;
import com.kw.ddys.ys.model.BaseResult;
import com.kw.ddys.ys.model.DayOccupyResult;
import com.kw.ddys.ys.view.MyGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Calendar;
import java.util.Collections;

public class YsScheduleActivity extends BaseActivity{

    @ViewInject(R.id.ys_schedule_premonth)
    ImageView ysSchedulePremonth;
    @ViewInject(R.id.ys_schedule_nextmonth)
    ImageView ysScheduleNextmonth;
    @ViewInject(R.id.ys_schedule_month)
    TextView ysScheduleMonth;
    @ViewInject(R.id.ys_schedule_leave)
    TextView ysScheduleLeave;
    @ViewInject(R.id.ys_schedule_grid)
    MyGridView ysScheduleGrid;
    @ViewInject(R.id.ys_schedule_content)
    EditText ysScheduleContent;
    @ViewInject(R.id.emptyLayout)
    private View emptyLayout;
    /**
     * Only its year and month are read; it starts at the current month and moves one month per
     * arrow tap.
     */
    private Calendar calendar;
    private DayOccupyGridViewAdapter dayOccupyGridViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ys_schedule);

        ViewUtils.inject(this);

        initTitle("我的档期");

        // The result is set to cancelled before finishing, so the calling activity gets
        // RESULT_CANCELED when the user goes back.
        initBackClick(R.id.NO_RES, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        initMenuClick(R.id.NO_ICON, null, null, R.drawable.ic_nav_home, "主页", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), YsMainActivity.class);
                // If the main activity is already in the task, CLEAR_TOP closes the activities
                // above it instead of adding another copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        calendar = Calendar.getInstance();

        // The empty layout shows until an adapter with at least one day is attached.
        ysScheduleGrid.setEmptyView(emptyLayout);

        ysScheduleLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), YsVacationActivity.class);
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.ys_schedule_premonth)
    public void onPreMonthClick(View v){
        // Calendar.add rolls the year over, so stepping back from January gives December of the
        // previous year.
        calendar.add(Calendar.MONTH, -1);
        requestYuesaoCalendar();
    }

    @OnClick(R.id.ys_schedule_nextmonth)
    public void onNextMonthClick(View v){
        calendar.add(Calendar.MONTH, 1);
        requestYuesaoCalendar();
    }

    private void requestYuesaoCalendar(){
        String yuesaoId = sharedFileUtils.getString("yuesaoId");
        // Without a stored user id no request is sent and the screen keeps its previous content.
        if(TextUtils.isEmpty(yuesaoId)){
            showToast("缺少用户信息，提交失败");
        }else {
            RequestParams params = new RequestParams();
            params.addBodyParameter("yuesaoId", yuesaoId);
            params.addBodyParameter("year", calendar.get(Calendar.YEAR) + "");
            // Calendar months are zero-based, so March (2) is sent as "3".
            params.addBodyParameter("month", (calendar.get(Calendar.MONTH) + 1) + "");


            send("/yuesaoMatron/matron/v1/qryYuesaoCalendar", params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    if (responseInfo.statusCode == 200) {
                        BaseResult<DayOccupyResult> result = gson.fromJson(responseInfo.result, new TypeToken<BaseResult<DayOccupyResult>>() {
                        }.getType());
                        if ("1".equals(result.isSuccess)) {
                            if(result.data != null){
                                // The day list is sorted in its natural order before display, so
                                // the grid shows the days in that order whatever order the server
                                // sends.
                                Collections.sort(result.data.getCalendarList());

                                // The label shows the year and month from the response, not from
                                // the local calendar.
                                ysScheduleMonth.setText(result.data.getYear() + "-" + result.data.getMonth());

                                ysScheduleContent.setText(Html.fromHtml(result.data.getScheduleInfo()));

                                if(dayOccupyGridViewAdapter == null){
                                    dayOccupyGridViewAdapter = new DayOccupyGridViewAdapter(getBaseContext(), result.data.getCalendarList(), null);
                                    ysScheduleGrid.setAdapter(dayOccupyGridViewAdapter);
                                }else {
                                    // Later months reuse the adapter and swap in the new day list.
                                    dayOccupyGridViewAdapter.update(result.data.getCalendarList());
                                }
                            }

                        } else {
                            // A failed result shows the server message; the grid keeps the month
                            // that was shown before.
                            showToast("" + result.message);
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    fail(error, msg);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the month held in calendar, for example after leave
        // is changed on the vacation screen.
        requestYuesaoCalendar();
    }
}
