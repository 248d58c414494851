/*
 * One section menu entry: a code, label, operate type, picture URL and link URL. click routes by
 * operate type. "NATIVE" goes to jumpActivity, which maps the menu code to one of three
 * activities. "WEB" opens WebViewActivity with the link and label as extras. Any other type,
 * including null, does nothing. The constants are the code strings this routing and other callers
 * compare against.
 */
package com.kw.ddys.ys.model;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.kw.ddys.ys.activity.WebViewActivity;
import com.kw.ddys.ys.activity.YsCommentActivity;
import com.kw.ddys.ys.activity.YsDetailActivity;
import com.kw.ddys.ys.activity.YsPersonalOrderList;

import java.io.Serializable;

/**
 * 板块功能
 */
public class ModularMenu implements Serializable {

	//用户中心
	public static final String ACT_URS_MY_APPRAISEMENT = "04000057";
	public static final String ACT_URS_RESETPWD = "04000052";
	public static final String ACT_URS_EDIT = "04000051";
	public static final String ACT_URS_MY_ORDER = "04000053";
	public static final String ACT_URS_MY_FAV = "04000054";
	public static final String ACT_URS_MY_HEALTH = "04000056";
	public static final String ACT_URS_SETTING = "04000055";

	//月嫂
	public static final String ACT_YUESAOLIST = "04000001";
	public static final String YUESAO_TYPE_CODE_02 = "04000002";
	public static final String YUESAO_TYPE_CODE_03 = "04000003";

	//育婴师
	public static final String ACT_MAIN_YS_SQUARE = "04000057";//育婴师广场
	public static final String ACT_MAIN_YS_SCHEDULE = "04000058";//育婴师日程安排
	public static final String ACT_MAIN_YS_ORDER = "04000059";//育婴师个人中心之我的订单
	public static final String ACT_MAIN_YS_INCOME = "04000060";
	//我的信息分栏
	public static final String ACT_MAIN_YS_CENTER = "04000061";
	public static final String ACT_MAIN_YS_FILES = "04000062";
	public static final String ACT_MAIN_YS_MESSAGE = "04000063";
	//更多分栏
	public static final String ACT_MAIN_YS_SERVICE = "04000064";
	public static final String ACT_MAIN_YS_SETTINGS = "04000065";
	//我的育婴师
	public static final String ACT_MY_YS_FILES = "04000066";
	public static final String ACT_MY_YS_ORDER = "04000067";
	public static final String ACT_MY_YS_SCHEDULE = "04000068";
	public static final String ACT_MY_YS_SERVICE = "04000069";
	public static final String ACT_MY_YS_RESETPASSWORD = "04000070";
	public static final String ACT_MY_YS_EVALUATION = "04000071";

	//看护 等级
	public static final String EXPERT_TYPE_CODE_01 = "04000021";
	public static final String EXPERT_TYPE_CODE_02 = "04000022";
	public static final String EXPERT_TYPE_CODE_03 = "04000023";
	public static final String EXPERT_TYPE_CODE_04 = "04000024";


	/**
	 * Matched case-sensitively through equals, so "native" or "Web" start nothing.
	 */
	public static final String OP_NATIVE = "NATIVE";
	public static final String OP_WEB = "WEB";

	private String menuCode;
	private String menuValue;
	private String operateType;
	private String menuPictureUrl;
	private String linkUrl;

	/**
	 * Calls equals on the constant rather than on getOperateType, so a null operate type falls
	 * through both branches instead of throwing.
	 */
	public void click(Context context) {

		if (OP_NATIVE.equals(getOperateType())) {
			jumpActivity(context);
		} else if (OP_WEB.equals(getOperateType())) {
			Intent intent = new Intent(context, WebViewActivity.class);
			Bundle bundle = new Bundle();
			// The extras are keyed "URL" and "TITLE". A receiver reading them has to use these
			// same key strings, and a null link or label is stored as null.
			bundle.putString("URL", getLinkUrl());
			bundle.putString("TITLE", getMenuValue());
			// Logs the link under the "Splash" tag before launching.
			Log.i("Splash", "clickItem+" + getLinkUrl());
			intent.putExtras(bundle);
			// setFlags replaces any flags the intent already had, so it must come before addFlags.
			// Reversing the order would wipe out FLAG_ACTIVITY_NEW_TASK.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// NEW_TASK lets this launch work from a Context that is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/**
	 * Maps menu codes to screens. Either files code opens YsDetailActivity, either order code
	 * opens YsPersonalOrderList, and the evaluation code opens YsCommentActivity. Any other code
	 * starts nothing. These intents carry no NEW_TASK flag, unlike the web branch, so the context
	 * passed here needs to be an Activity.
	 */
	private void jumpActivity(Context context) {

		// 直接跳到该目录, native跳转
		Intent intent = null;
		// Each check calls equals on the constant, so a null menu code matches none and no
		// activity starts.
		if (ModularMenu.ACT_MAIN_YS_FILES.equals(getMenuCode()) || ModularMenu.ACT_MY_YS_FILES.equals(getMenuCode())) {
			intent = new Intent(context, YsDetailActivity.class);
			context.startActivity(intent);
		} else if (ModularMenu.ACT_MAIN_YS_ORDER.equals(getMenuCode()) || ModularMenu.ACT_MY_YS_ORDER.equals(getMenuCode())) {
			intent = new Intent(context, YsPersonalOrderList.class);
			context.startActivity(intent);
		} else if(ModularMenu.ACT_MY_YS_EVALUATION.equals(getMenuCode())){
			intent=new Intent(context,YsCommentActivity.class);
			context.startActivity(intent);
		}
	}

	public ModularMenu() {}

	/**
	 * All five values are stored as given. click later reads operateType, menuCode, linkUrl and
	 * menuValue from them.
	 */
	public ModularMenu(String menuCode, String menuValue, String operateType, String menuPictureUrl, String linkUrl) {
		this.menuCode = menuCode;
		this.menuValue = menuValue;
		this.operateType = operateType;
		this.menuPictureUrl = menuPictureUrl;
		this.linkUrl = linkUrl;
	}

	public String getMenuCode() {
		return menuCode;
	}

	public void setMenuCode(String menuCode) {
		this.menuCode = menuCode;
	}

	public String getMenuValue() {
		return menuValue;
	}

	public void setMenuValue(String menuValue) {
		this.menuValue = menuValue;
	}

	public String getOperateType() {
		return operateType;
	}

	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}

	public String getMenuPictureUrl() {
		return menuPictureUrl;
	}

	public void setMenuPictureUrl(String menuPictureUrl) {
		this.menuPictureUrl = menuPictureUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	@Override
	public String toString() {
		return "ModularMenu{" +
				"menuCode='" + menuCode + '\'' +
				", menuValue='" + menuValue + '\'' +
				", operateType='" + operateType + '\'' +
				", menuPictureUrl='" + menuPictureUrl + '\'' +
				", linkUrl='" + linkUrl + '\'' +
				'}';
	}
}
