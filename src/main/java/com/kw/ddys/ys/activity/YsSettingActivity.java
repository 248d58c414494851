/*
 * Settings screen that shows the logout button only while the user is logged in, checking again
 * each time the screen resumes. When the installed version code is below the one stored under
 * "com.kw.ddys.versioncode", it marks the title with a red dot. Taps on the version, feedback,
 * about and clear-cache rows go through one click handler: an on-demand Umeng update check, two
 * screens, or a confirm dialog before clearing the cache directory. Logout clears the stored login
 * fields, returns RESULT_OK and closes the screen.
 */
package com.kw.ddys.ys.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.kw.ddys.ys.R;
import com.kw.ddys.ys.view.BadgeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.update.UmengUpdateAgent;
import com.util.App;
import com.util.DensityUtil;

/**
 * 设置
 */
public class YsSettingActivity extends BaseActivity implements
		OnClickListener {

	@ViewInject(R.id.btn_loginout)
	Button btnLoginout;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView( R.layout.activity_setting);
		
		// Must run after setContentView so the @ViewInject field and @OnClick bindings can find
		// their views, and before initView and warnUser, which rely on the layout.
		ViewUtils.inject(this);

		initView();
		warnUser();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked in onResume rather than onCreate, so a login or logout on another screen shows
		// up when the user comes back here.
		if (isLogin())
			btnLoginout.setVisibility(View.VISIBLE);
		else
			btnLoginout.setVisibility(View.GONE);
	}
	
	// 如果当前版本号低于已记录的最新版本号,在标题上显示一个红点提示
	@Override
	protected void warnUser() {
		// 获取当前版本
		int currVersion = App
				.getVersionCode(getBaseContext());
		// 获取当前最新版本
		int lastVersion = sharedFileUtils.getInt("com.kw.ddys.versioncode");
		// 如果还没有检测到版本更新,不做操作
		if (currVersion < lastVersion) {
			// 当前版本不是最新,我们要在版本更新按钮上显示一个红点
			BadgeView badgeView = new BadgeView(getBaseContext());
			// Only reached when the installed code is below the stored one, e.g. installed 3 and
			// stored 5; with both at 5 no badge is created.
			badgeView.setBackground(5, 0xFFFF0000);
			badgeView.setWidth(DensityUtil.dp2px(getBaseContext(),
					10));
			badgeView.setHeight(DensityUtil.dp2px(getBaseContext(),
					10));
			badgeView.setText("");
			// 显示在右侧,垂直居中
			badgeView.setBadgeGravity(Gravity.RIGHT
					| Gravity.CENTER_VERTICAL);
			// Attaching the badge to the title2 view is what makes it show; until then the
			// configured badge is not placed anywhere.
			badgeView.setTargetView(this.findViewById(
					R.id.title2));
		}
	}

	private void initView() {
		initTitle("设置");

		initBackClick(R.id.NO_RES , new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	@OnClick({ R.id.layout_version , R.id.layout_feedback ,R.id.layout_about , R.id.layout_clear})
	public void onClick(View v) {

		switch (v.getId()) {

		// 版本更新
		case R.id.layout_version:
			// Set just before forceUpdate, so the check started by this tap runs with that
			// setting.
			UmengUpdateAgent.setUpdateCheckConfig(false);
			UmengUpdateAgent.forceUpdate(getBaseContext());
			break;

		// 意见反馈
		case R.id.layout_feedback:
			Intent feedBackIntent = new Intent( getBaseContext(),
					YsFeedBackActivity.class);
			startActivity(feedBackIntent);
			break;
		case R.id.layout_clear:
			showOkCancelAlertDialog(true, "提示", "将清除本地缓存文件,是否继续?", "继续", "关闭", new OnClickListener() {

				@Override
				public void onClick(View view) {
					// 清理执行的时间就作为一个当前时间
					clearCacheFolder(getBaseContext().getCacheDir(),System.currentTimeMillis());
					// Closed only after clearCacheFolder returns, so the dialog stays up while the
					// files are cleared.
					dismissOkCancelAlertDialog();
				}
			}, new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismissOkCancelAlertDialog();
					
				}
			});
			break;
		case R.id.layout_about:
				Intent aboutIntent = new Intent( getBaseContext(),
						YsAboutActivity.class);
				startActivity(aboutIntent);
			break;

		}

	}

	@OnClick({ R.id.btn_loginout })
	public void onLoginOutClick(View view) {
		// 注销时,从SharedPreferences删除用户名字
		sharedFileUtils.putBoolean("isLogin", false);
		sharedFileUtils.putString("LoginName", "");
		sharedFileUtils.putString( "yuesaoId", "");
		// RESULT_OK tells a caller that started this screen for a result that the user has logged
		// out.
		setResult(RESULT_OK);
		finish();
		// Called after finish so the slide animation replaces the default closing transition.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

}
