/*
 * Leave-request screen where the user picks a start date, an end date and a reason, then submits
 * them. Tapping either date field opens a calendar dialog limited to one year before and after
 * today, and the picked date is written back into whichever field was tapped. Submitting checks
 * the reason, the parsed dates and their order, then posts them with the stored yuesaoId to the
 * adjustYuesaoCalendar endpoint. A progress dialog covers the request, and the screen closes only
 * when the server reports isSuccess "1".
 */
package com.kw.ddys.ys.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kw.ddys.ys.R;
import com.kw.ddys.ys.model.BaseResult;
import com.kw.ddys.ys.util.DateConvertor;
import com.kw.ddys.ys.util.MyProgressDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.timessquare.CalendarPickerView;
import com.squareup.timessquare.CalendarPickerView.OnDateSelectedListener;
import com.squareup.timessquare.CalendarPickerView.SelectionMode;

import java.util.Calendar;
import java.util.Date;

/**
 * 长假申请
 */
public class YsVacationActivity extends BaseActivity implements OnClickListener {

	@ViewInject(R.id.tv_start_time)
	TextView tvStartTime;
	@ViewInject(R.id.tv_end_time)
	TextView tvEndTime;
	@ViewInject(R.id.tvReason)
	TextView tvReason;
	@ViewInject(R.id.btn_sure)
	TextView btnSure;

	/**
	 * Loading dialog for the submit request; opened in onStart and closed in both onSuccess and
	 * onFailure.
	 */
	private Dialog dialog;
	/**
	 * The calendar dialog shown most recently; the date listener and back button dismiss it
	 * through this field.
	 */
	private AlertDialog dateDialog;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ys_vacation);
		ViewUtils.inject(this);
		
		initTitle("我要请假");
		
		// 设置返回键的图片和点击事件
		initBackClick(R.id.NO_RES, new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 设置menu的图片和点击事件
		initMenuClick(R.id.NO_ICON, null, null, R.drawable.ic_nav_home, "主页",
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getBaseContext(),
								YsMainActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 将以上的activity全部清除
						startActivity(intent);

					}
				});
		
		btnSure.setOnClickListener(this);
		tvStartTime.setOnClickListener(this);
		tvEndTime.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Final so the date listener can tell later which of the two fields was tapped.
		final int vId = v.getId();
		switch (vId) {
		case R.id.tv_start_time:
		case R.id.tv_end_time:
			// 日历控件
			Calendar nextYear = Calendar.getInstance();
			nextYear.add(Calendar.YEAR, 1);

			Calendar lastYear = Calendar.getInstance();
			lastYear.add(Calendar.YEAR, -1);
			
			final Calendar ca = Calendar.getInstance();
			ca.set(1800, 4, 14);
			ca.getTime();
			
			dateDialog = new AlertDialog.Builder(this).create();
			// The custom layout is set only after show(), so it replaces what the AlertDialog
			// builds when it is shown.
			dateDialog.show();
			
			Window window = dateDialog.getWindow();
			window.setContentView(R.layout.date_layout);
			View goback = window.findViewById(R.id.goback);
			CalendarPickerView calendarView = (CalendarPickerView) window.findViewById(R.id.calendar_view);
			calendarView.init(lastYear.getTime(), nextYear.getTime()).inMode(SelectionMode.SINGLE);
			// Opens the calendar on today's month instead of the start of the range.
			calendarView.scrollToDate(Calendar.getInstance().getTime());
			calendarView.setOnDateSelectedListener(new OnDateSelectedListener() {
				
				@Override
				public void onDateUnselected(Date date) {
				}
				
				@Override
				public void onDateSelected(Date date) {
					String dateString = DateConvertor.getDateString(date);
					// 写入被点击的那个日期框
					TextView target = vId == R.id.tv_start_time ? tvStartTime : tvEndTime;
					if(target != null){
						target.setText(dateString);
					}
					// Closes the calendar right after one pick, so each tap of a field selects
					// exactly one date.
					dateDialog.dismiss();
				}
			});
			goback.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dateDialog.dismiss();
				}
			});
			
			TextView tvTitle = (TextView) window.findViewById(R.id.tv_title);
			
			if(vId == R.id.tv_start_time){
				tvTitle.setText("请选择开始日期");
			}else{
				tvTitle.setText("请选择结束日期");
			}
			
			break;
		case R.id.btn_sure:	
			String startTimeStr = tvStartTime.getText().toString().trim();
			String endTimeStr = tvEndTime.getText().toString().trim();
			String reasonStr = tvReason.getText().toString().trim();
			
			// Fields that were never filled or cannot be parsed give null here, which the checks
			// below report as no date chosen.
			Date startDate = DateConvertor.getSqlDate(startTimeStr);
			Date endDate = DateConvertor.getSqlDate(endTimeStr);
			
			// Checked in this order, so an empty reason is reported first even when the dates are
			// missing too.
			if(TextUtils.isEmpty(reasonStr)){
				showToast("请输入您的内容");
				return;
			}
			
			if(startDate == null){
				showToast("请选择开始日期");
				return;
			}
			
			if(endDate == null){
				showToast("请选择结束日期");
				return;
			}
			
			// before is strict, so a request that starts and ends on the same day is accepted.
			if(endDate.before(startDate)){
				showToast("结束日期必须在开始日期之后");
				return;
			}
			
			// 提交数据
			requestVacation(reasonStr, startTimeStr, endTimeStr);
			break;

		default:
			break;
		}
	}

	private void requestVacation(String reasonStr, String startTimeStr,
			String endTimeStr) {
		
		String yuesaoId = sharedFileUtils.getString("yuesaoId");
		// Without a stored yuesaoId the request is dropped before any network call.
		if(TextUtils.isEmpty(yuesaoId)){
			showToast("缺少用户信息，提交失败");
			return;
		}
		
		RequestParams params = new RequestParams();
		params.addBodyParameter("startDate", startTimeStr);
		params.addBodyParameter("adjustReason", reasonStr);
		params.addBodyParameter("endDate", endTimeStr);
		params.addBodyParameter("yuesaoId", yuesaoId);
		
		send("/yuesaoMatron/matron/v1/adjustYuesaoCalendar", params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
				// Any dialog still open is closed first so only one loading dialog is on screen.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				dialog = MyProgressDialog.createLoadingDialog(
						YsVacationActivity.this, "请稍后...");
				dialog.show();
			}
		
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				// A response with any other status only closes the dialog, with no message to the
				// user.
				if (responseInfo.statusCode == 200) {
					BaseResult addResult = gson.fromJson(
							responseInfo.result,
							new TypeToken<BaseResult>() {
							}.getType());
					// Concatenating with an empty string shows the text "null" when the server
					// sends no message, rather than passing null to showToast.
					showToast(""+addResult.message);
					
					// For any other value the screen stays open with its inputs, so the user can
					// change them and submit again.
					if("1".equals(addResult.isSuccess)){
						finish();
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				// The dialog is closed first, then the shared fail handler deals with the error.
				fail(error, msg);
			}
		});
	}

}
