/*
 * Shows the home screen for the logged-in matron: a header with her brief profile and a grid of
 * menu entries loaded from the server. onResume first paints the header and grid from Base64
 * strings kept in sharedFileUtils, then getShortInfo fetches a fresh brief. getMainMenu and
 * requestYuesaoLevelIco fetch the menu and the level icons and write them back to the same store.
 * Menu lists from both the cache and the server reach the grid only through the handler's PAGESET
 * message and initMenu. Grid clicks are routed by menu code, and back asks for confirmation before
 * leaving to the home screen.
 */
package com.kw.ddys.ys.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kw.ddys.ys.R;
import com.kw.ddys.ys.adapter.YsMainMenuAdapter;
import com.kw.ddys.ys.model.BaseResult;
import com.kw.ddys.ys.model.IcoInfo;
import com.kw.ddys.ys.model.Modular;
import com.kw.ddys.ys.model.ModularMenu;
import com.kw.ddys.ys.model.YsYuesaoShortInfo;
import com.kw.ddys.ys.util.MyProgressDialog;
import com.kw.ddys.ys.view.MySwipeRefreshLayout;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.util.ObjectUtil;
import com.util.PathManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YsMainActivity extends BaseActivity {


    /**
     * What-code of the handler message whose obj is a List<Modular> for the grid; it is the only
     * case handleMessage acts on.
     */
    private final static int PAGESET = 0x0;


    @ViewInject(R.id.ys_main_menu)
    private GridView gvMenu;

    @ViewInject(R.id.state_img)
    private ImageView stateImg;

    @ViewInject(R.id.swipeLayout)
    private MySwipeRefreshLayout swipeLayout;

    @ViewInject(R.id.ys_common_detail_name)
    private TextView tvName;

    @ViewInject(R.id.ys_common_detail_no)
    private TextView tvNo;

    @ViewInject(R.id.ys_common_detail_level)
    private TextView tvLevel;

    @ViewInject(R.id.ys_common_detail_order)
    private TextView tvOrder;

    @ViewInject(R.id.level_img)
    ImageView levelImg;

    @ViewInject(R.id.ys_common_detail_like)
    private TextView tvLike;

    @ViewInject(R.id.tv_state)
    private TextView tvState;

    @ViewInject(R.id.ys_common_detail_becollect)
    private TextView tvCollectNum;

    @ViewInject(R.id.ys_common_detail_head)
    private ImageView ivHead;

    @ViewInject(R.id.ys_common_detail_image)
    private ImageView ivImage;

    /**
     * Read by the schedule entry, which opens only when this is non-null with confirm state 2.
     */
    private YsYuesaoShortInfo shortInfo;
    /**
     * Loading dialog from the latest getShortInfo; each call replaces it, and showYsInfo or the
     * failure paths cancel it.
     */
    private Dialog mDialog;


    /**
     * Bitmap cache folder for showYsInfo, created in onCreate before any image is displayed.
     */
    private File cacheDir;


    /**
     * Built on the activity's thread, so initMenu runs on the UI thread; both the server response
     * and onResume post their list here instead of calling initMenu directly.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case PAGESET:
                    // Unchecked cast; obj is null when onResume found no stored menu, which
                    // initMenu tolerates.
                    List<Modular> list = (List<Modular>) msg.obj;
                    initMenu(list);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and up the layout extends under the status and navigation bars; the
        // translucent flags are cleared so the transparent colours set below take effect.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP) {
            //5.0  全透明实现
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS|WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //需要设置这个flag才能调用setStatusBarColor来设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
            //设置navigation bar 背景色
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_ys_main);
        // Views must be injected after setContentView and before swipeLayout and gvMenu are used
        // below.
        ViewUtils.inject(this);
        createCacheDir();
        // Only the menu is fetched here; the brief is requested by onResume, which follows
        // onCreate.
        getMainMenu();
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A pull refreshes the brief and the menu but not the level icons, which are
                // requested once per onCreate.
                getShortInfo();
                getMainMenu();

            }
        });
        setMenuListener();
        requestYuesaoLevelIco();
    }

    private void createCacheDir() {
        // Folder under the app's disk file dir, created once and reused as the bitmap cache.
        cacheDir = new File(PathManager.getDiskFileDir(getBaseContext()) + "cache_home");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }


    private void setMenuListener() {
        gvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items are ModularMenu objects because initMenuModular builds the adapter from
                // that list.
                ModularMenu menu = (ModularMenu) parent.getItemAtPosition(position);
                if ("04000061".equals(menu.getMenuCode())) {//个人中心
                    Intent intent = new Intent(getBaseContext(), YsPersonalCenterActivity.class);
                    // Request code 50021 is shared with the settings screen; a RESULT_OK from
                    // either makes onActivityResult finish this activity.
                    startActivityForResult(intent, 50021);
                } else if ("04000065".equals(menu.getMenuCode())) {//设置
                    Intent intent = new Intent(getBaseContext(), YsSettingActivity.class);
                    startActivityForResult(intent, 50021);
                } else if ("04000058".equals(menu.getMenuCode())) {//我的档期
                    // shortInfo holds the cached brief from onResume and the fresh one from getShortInfo.
                    if (shortInfo == null || 2 != shortInfo.getConfirmState()) {
                        // Shown when no brief is loaded yet or its confirm state is anything other
                        // than 2.
                        showToast("认证后才能查看我的档期");
                    } else {
                        Intent intent = new Intent(getBaseContext(), YsScheduleActivity.class);
                        startActivity(intent);
                    }
                } else if ("04000060".equals(menu.getMenuCode())) {//我的营收
                    Intent intent = new Intent(getBaseContext(), YSRevenueActivity.class);
                    startActivity(intent);
                } else if ("04000064".equals(menu.getMenuCode())) {//客服电话
                    // ACTION_DIAL only opens the dialer with the number filled in; it does not
                    // place the call.
                    Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:0000-00000000"));
                    startActivity(phoneIntent);
                } else {
                    // Any other code is left to the menu item itself.
                    menu.click(YsMainActivity.this);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only OK results for request 50021 close this screen with a slide; other results
            // leave it open.
            if (requestCode == 50021) {
                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
            }
        }
    }


    /**
     * Fetches the menu for ysMatronHomePage; a successful non-empty reply is stored Base64-encoded
     * and posted to the handler, while an empty or null list changes nothing, so the grid keeps
     * what onResume drew.
     */
    private void getMainMenu() {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("pageCode", "ysMatronHomePage");
        get("/yuesaoMatron/staticData/v1/getPageMenuInfo", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The refresh spinner is stopped on success and on failure, before the status
                // check, so a non-200 reply still ends the pull.
                swipeLayout.setCanRefresh(true);
                swipeLayout.setRefreshing(false);
                if (responseInfo.statusCode == 200) {
                    BaseResult<List<Modular>> result = gson.fromJson(responseInfo.result, new TypeToken<BaseResult<List<Modular>>>() {
                    }.getType());
                    if ("1".equals(result.isSuccess)) {
                        if (result.data != null && result.data.size() > 0) {

                            /**保存系统设置*/
                            sharedFileUtils.putString("com.kw.ddys.MAIN_SETTING", ObjectUtil.getBASE64String(result.data));

                            handler.sendMessage(handler.obtainMessage(PAGESET,result.data));
                        }

                    } else {
                        showToast("" + result.message);
                    }
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                swipeLayout.setCanRefresh(true);
                swipeLayout.setRefreshing(false);
                fail(error, msg);
            }
        });
    }

    /**
     * 读取阿姨基本信息
     */
    private void getShortInfo() {
        // The dialog is shown before the id check, so the no-id path dismisses it too.
        mDialog = MyProgressDialog.createLoadingDialog(YsMainActivity.this, "正在读取用户信息...");
        mDialog.setCancelable(true);
        mDialog.show();
        // With nothing stored under yuesaoId the call ends with a toast and no request is sent.
        String yuesaoId = sharedFileUtils.getString("yuesaoId");
        if (yuesaoId == null) {
            showToast("用户信息为空");
            mDialog.dismiss();
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("yuesaoId", yuesaoId);
        send("/yuesaoMatron/matron/v1/qryYuesaoBrief", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.statusCode == 200) {
                    BaseResult<YsYuesaoShortInfo> result = gson.fromJson(responseInfo.result, new TypeToken<BaseResult<YsYuesaoShortInfo>>() {
                    }.getType());
                    if ("1".equals(result.isSuccess)) {
                        /**保存阿姨基本信息*/
                        sharedFileUtils.putString("com.kw.ddys.YUESAO_PERSONAL_INFO", ObjectUtil.getBASE64String(result.data));
                        // Stored encoded before display, so the next onResume can show it before
                        // its own request returns.
                        shortInfo = result.getData();
                        showYsInfo(shortInfo);

                    } else {
                        showToast("" + result.message);
                        // On a server-reported failure the result is marked cancelled and the
                        // dialog closed; the header keeps whatever onResume drew.
                        setResult(RESULT_CANCELED);
                        mDialog.cancel();
                    }
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                fail(error, msg);
                mDialog.cancel();
            }
        });
    }

    /**
     * 展示阿姨信息
     *
     * @param info
     */
    private void showYsInfo(YsYuesaoShortInfo info) {
        // Called with the decoded cached brief from onResume and with the server brief; in both
        // cases it closes the loading dialog.
        if (info != null) {
            LogUtils.i(gson.toJson(info));

            if (mDialog != null) {
                mDialog.cancel();
            }
            // A new BitmapUtils on each call, caching into cacheDir.
            BitmapUtils headBitmapUtils = new BitmapUtils(YsMainActivity.this, cacheDir.getAbsolutePath());
            final String name = info.getName() == null ? "" : info.getName();
            // Missing values fall back to an empty string, or to 未知 for the code and the state.
            final String no = info.getMatronCode() == null ? "未知" : info.getMatronCode();
            final String level = info.getYuesaoLevel() == null ? "" : info.getYuesaoLevel();
            String state = info.getConfirmStateStr() == null ? "未知" : info.getConfirmStateStr();
            String collectNum = "" + info.getCollectedNum();

            if(levelImg!=null){
                // The level icon is looked up by level code; an unknown code clears the image so
                // an older level icon is not left showing.
                IcoInfo icoInfo = getIcoMap(getBaseContext()).get(info.getYuesaoLevelCode());
                if(icoInfo!=null){
                    // The callback sets the bitmap itself and clears the view when loading fails.
                    headBitmapUtils.display(levelImg, icoInfo.getIcoUrl(), new BitmapLoadCallBack<ImageView>() {
                        @Override
                        public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                            container.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
                            container.setImageBitmap(null);
                        }
                    });
                }else{
                    levelImg.setImageBitmap(null);
                }
            }

            headBitmapUtils.configDefaultLoadingImage(R.mipmap.avatar_default);
            headBitmapUtils.configDefaultLoadFailedImage(R.mipmap.avatar_default);
            tvName.setText(name);
            tvNo.setText(no);
            tvOrder.setText("" + info.getOrderNum());
            tvLike.setText(info.getHighCommentNum());
            tvLevel.setText(level);
            tvState.setText(state);
            tvCollectNum.setText(collectNum);
            headBitmapUtils.display(ivHead, info.getHeadImgUrl());
            // Confirm state 2 shows the certified icon and every other value the uncertified one,
            // the same test that gates the schedule entry.
            if (2 == info.getConfirmState()) {
                stateImg.setImageResource(R.mipmap.icon_cert);
            } else {
                stateImg.setImageResource(R.mipmap.icon_uncert);
            }

        } else if (mDialog != null) {
            // A brief without data closes the dialog all the same.
            mDialog.cancel();
        }
    }

    /**
     * Each Modular is passed on in order; a null or empty list leaves the grid untouched.
     */
    private void initMenu(List<Modular> list) {
        if (list !=null) {
            int size = list.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    initMenuModular(list.get(i));
                }
            }
        }
    }
    /**
     * Only a modular for ysMatronHomePage is shown, and each match sets a new adapter, so if
     * several match, the last one wins.
     */
    private void initMenuModular(Modular modular){
        if (!"ysMatronHomePage".equals(modular.getPageCode()))
            return;
        ArrayList<ModularMenu> modularMenuArrayList = new ArrayList<>();

        for (int j=0;j<modular.getMenuList().size();j++){
            ModularMenu modularMenu = modular.getMenuList().get(j);
            // Menu codes 04000057 and 04000063 are left out of the grid; getMenuCode must not be
            // null, since equals is called on it.
            if (modularMenu.getMenuCode().equals("04000057") || modularMenu.getMenuCode().equals("04000063"))
                continue;
            modularMenuArrayList.add(modularMenu);
        }
        ListAdapter adapter = new YsMainMenuAdapter(this, modularMenuArrayList);
        gvMenu.setAdapter(adapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never leaves directly: it opens a confirm dialog and returns true so the default
        // handling does not finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showOkCancelAlertDialog(false, "提示", "是否退出程序?", "确认", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissOkCancelAlertDialog();
                    //退出程序前，清理程序或清理部分缓存
                    clearBeforeExit(YsMainActivity.this);
                    //退出程序，调用系统方法返回桌面的代码
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    // Starting the launcher sends the app to the home screen before this activity
                    // finishes.
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissOkCancelAlertDialog();
                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fetches the level icons, keys them by icon code and stores the map encoded; a null list
     * removes the stored key, and with duplicate codes the later entry wins.
     */
    private void requestYuesaoLevelIco() {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("icoTypeCode", "yuesaoLevelIco");
        get("/yuesaoClient/staticData/v1/getAppIco", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.statusCode == 200) {
                    BaseResult<List<IcoInfo>> result = gson.fromJson(responseInfo.result, new TypeToken<BaseResult<List<IcoInfo>>>() {
                    }.getType());
                    if ("1".equals(result.isSuccess)) {
                        if (result.data == null) {
                            sharedFileUtils.remove("com.kw.ddys.YUESAO_LEVEL_ICO");
                        } else {
                            Map<String, IcoInfo> map = new HashMap<String, IcoInfo>();
                            for (IcoInfo icoInfo : result.data) {
                                map.put(icoInfo.getIcoCode(), icoInfo);
                            }
                            sharedFileUtils.putString("com.kw.ddys.YUESAO_LEVEL_ICO", ObjectUtil.getBASE64String(map));
                        }

                    } else {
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

    @Override
    protected void onResume() {
        super.onResume();
        // Cached values paint the screen at once; getShortInfo then replaces the brief, and the
        // stored menu is posted even when null.
        shortInfo = (YsYuesaoShortInfo) ObjectUtil.getObject(sharedFileUtils.getString("com.kw.ddys.YUESAO_PERSONAL_INFO"));
        showYsInfo(shortInfo);
        List<Modular> list = (List<Modular>)ObjectUtil.getObject(sharedFileUtils.getString("com.kw.ddys.MAIN_SETTING"));
        handler.sendMessage(handler.obtainMessage(PAGESET,list));
        // Runs on every resume, so each return to this screen shows a loading dialog and sends a
        // brief request.
        getShortInfo();
    }
}
