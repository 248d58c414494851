package com.kw.ddys.ys.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garravio.util.AppBridge;
import com.google.gson.Gson;
import com.kw.ddys.ys.R;
import com.kw.ddys.ys.model.IcoInfo;
import com.kw.ddys.ys.util.SharedFileUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.util.ObjectUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the older screens: prefs, gson, the header (title, back, menus), toasts, dialogs and
 * requests to the older API.
 */
public class BaseActivity extends AppCompatActivity {
    /** The older API's base URL as written; AppBridge.serverUrl (the one server setting) points it elsewhere. */
    public static final String BASE_URL = "https://backend.example";

    protected SharedFileUtils sharedFileUtils;
    protected Gson gson = new Gson();
    private AlertDialog okCancelDialog;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedFileUtils = new SharedFileUtils(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        warnUser();
    }

    /** Hook for a screen that marks something for the user (e.g. a newer version). */
    protected void warnUser() {
    }

    public boolean isLogin() {
        return sharedFileUtils.getBoolean("isLogin");
    }

    /** POST (form body) to BASE_URL + path. */
    public void send(String path, RequestParams params, RequestCallBack<String> callBack) {
        new HttpUtils().send(HttpRequest.HttpMethod.POST, AppBridge.serverUrl(BASE_URL + path), params, callBack);
    }

    /** GET BASE_URL + path (query parameters from params). */
    public void get(String path, RequestParams params, RequestCallBack<String> callBack) {
        new HttpUtils().send(HttpRequest.HttpMethod.GET, AppBridge.serverUrl(BASE_URL + path), params, callBack);
    }

    /** A request that got no usable reply. */
    public void fail(HttpException error, String msg) {
        LogUtils.d("request failed: " + msg);
        showToast("网络连接失败，请稍后重试");
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void initTitle(String title) {
        ((TextView) findViewById(R.id.headerTitle)).setText(title);
    }

    /** The header's back view: icon (R.id.NO_RES for none) and click. */
    public void initBackClick(int iconRes, View.OnClickListener listener) {
        initMenu((TextView) findViewById(R.id.headerMenu1), iconRes, null, listener);
    }

    /** The header's right-hand menus 2 and 3: icon (R.id.NO_ICON for none), text (null for none) and click. */
    public void initMenuClick(int icon2, String text2, View.OnClickListener l2, int icon3, String text3, View.OnClickListener l3) {
        initMenu((TextView) findViewById(R.id.headerMenu2), icon2, text2, l2);
        initMenu((TextView) findViewById(R.id.headerMenu3), icon3, text3, l3);
    }

    private void initMenu(TextView menu, int iconRes, String text, View.OnClickListener listener) {
        if (menu == null) return;
        boolean icon = iconRes != R.id.NO_RES && iconRes != R.id.NO_ICON;
        if (icon) menu.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        if (text != null) menu.setText(text);
        menu.setOnClickListener(listener);
        menu.setVisibility(icon || text != null || menu.getId() == R.id.headerMenu1 ? View.VISIBLE : View.GONE);
    }

    public void showOkCancelAlertDialog(boolean cancelable, String title, String msg, String ok, String cancel,
                                        final View.OnClickListener okListener, final View.OnClickListener cancelListener) {
        okCancelDialog = new AlertDialog.Builder(this).setTitle(title).setMessage(msg).setCancelable(cancelable)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        okListener.onClick(null);
                    }
                })
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelListener.onClick(null);
                    }
                }).show();
    }

    public void dismissOkCancelAlertDialog() {
        if (okCancelDialog != null && okCancelDialog.isShowing()) okCancelDialog.dismiss();
    }

    /** Before the app exits: drops the cached files. */
    public void clearBeforeExit(Context context) {
        clearCacheFolder(context.getCacheDir(), System.currentTimeMillis());
    }

    /** Deletes the files under dir last modified before curTime; returns how many. */
    public int clearCacheFolder(File dir, long curTime) {
        int deleted = 0;
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return 0;
        for (File f : files) {
            if (f.isDirectory()) deleted += clearCacheFolder(f, curTime);
            if (f.lastModified() < curTime && f.delete()) deleted++;
        }
        return deleted;
    }

    /** The level icons stored by the main screen (prefs com.kw.ddys.YUESAO_LEVEL_ICO), by icoCode. */
    @SuppressWarnings("unchecked")
    public Map<String, IcoInfo> getIcoMap(Context context) {
        Object map = ObjectUtil.getObject(new SharedFileUtils(context).getString("com.kw.ddys.YUESAO_LEVEL_ICO"));
        return map instanceof Map ? (Map<String, IcoInfo>) map : new HashMap<String, IcoInfo>();
    }
}
