/*
 * Shows the personal center of the logged-in user: a profile header filled from a brief-info
 * request and a menu list built from a page-menu request. On each resume the cached menu and
 * profile are shown at once from shared preferences, then the profile is requested again;
 * pull-to-refresh repeats both requests. A successful menu reply is cached as a Base64 string and
 * handed to initMenu through a Handler message, so menu building runs on the handler's thread. The
 * profile kept in a field gates two menu entries on confirm state 2, and logging out clears the
 * stored login keys and finishes with RESULT_OK.
 */
package com.kw.ddys.ys.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kw.ddys.ys.R;
import com.kw.ddys.ys.adapter.YsMyMenuAdapter;
import com.kw.ddys.ys.model.BaseResult;
import com.kw.ddys.ys.model.IcoInfo;
import com.kw.ddys.ys.model.Modular;
import com.kw.ddys.ys.model.ModularMenu;
import com.kw.ddys.ys.model.YsYuesaoShortInfo;
import com.kw.ddys.ys.util.MyProgressDialog;
import com.kw.ddys.ys.view.MyListView;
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
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.util.ObjectUtil;
import com.util.PathManager;

import java.io.File;
import java.util.List;

public class YsPersonalCenterActivity extends BaseActivity {
    /**
     * Message code for a Handler message whose obj is a List of Modular for initMenu.
     */
    private final static int PAGESET = 0;
    /**
     * Disk cache folder for BitmapUtils when loading head and level images; created in onCreate
     * before any image load.
     */
    private File cacheDir;
    private Dialog mDialog;
    /**
     * Latest profile, first the cached copy read in onResume and then the brief-info reply; the
     * menu click handler reads its confirm state.
     */
    private YsYuesaoShortInfo ysYuesaoShortInfo;

    @ViewInject(R.id.ys_common_detail_head)
    private ImageView ivHead;

    @ViewInject(R.id.ys_common_detail_name)
    private TextView tvName;

    @ViewInject(R.id.ys_common_detail_no)
    private TextView tvNo;

    @ViewInject(R.id.ys_common_detail_image)
    private ImageView ivImage;

    @ViewInject(R.id.ys_common_detail_order)
    private TextView tvOrder;

    @ViewInject(R.id.ys_common_detail_like)
    private TextView tvLike;

    @ViewInject(R.id.ys_common_detail_level)
    private TextView tvLevel;

    @ViewInject(R.id.ys_common_detail_becollect)
    private TextView tvCollectNum;

    @ViewInject(R.id.tv_state)
    private TextView tvState;

    @ViewInject(R.id.ys_my_function_list)
    private MyListView listView;

    @ViewInject(R.id.level_img)
    ImageView levelImg;

    @ViewInject(R.id.state_img)
    private ImageView stateImg;

    @ViewInject(R.id.swipeLayout)
    private MySwipeRefreshLayout swipeLayout;

    /**
     * Built as a field while the activity is constructed on the main thread, so messages posted
     * from network callbacks or onResume are handled there. Only PAGESET is acted on; msg.obj is
     * cast to a List of Modular, and a null list passes through to initMenu, which ignores it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PAGESET:
                    List<Modular> list = (List<Modular>) msg.obj;
                    LogUtils.i(gson.toJson(list));
                    initMenu(list);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ys_personal_center);
        ViewUtils.inject(this);
        initTitle("个人中心");
        initBackClick(R.id.NO_RES, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YsPersonalCenterActivity.this.setResult(Activity.RESULT_CANCELED);
                YsPersonalCenterActivity.this.finish();
                YsPersonalCenterActivity.this.overridePendingTransition(
                        R.anim.push_right_in, R.anim.push_left_out);
            }
        });
        // The cache folder has to exist before showYsInfo hands its path to BitmapUtils.
        createCacheDir();
        getMyMenu();
        setMenuListener();
        // A pull runs both requests, but only getMyMenu's callbacks stop the refresh indicator and
        // allow the next pull.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getShortInfo();
                getMyMenu();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ModularMenu menu = (ModularMenu) parent.getItemAtPosition(position);
                // Codes "04000069" and "04000068" open the service and schedule screens only when
                // confirm state is 2, the value shown with the certified icon; every other entry
                // handles its own click through ModularMenu.click.
                if ("04000069".equals(menu.getMenuCode())) {
                    if (2 != ysYuesaoShortInfo.getConfirmState()) {
                        showToast("通过认证后才能发布服务");
                    } else {
                        Intent intent = new Intent(getBaseContext(), YsServiceActivity.class);
                        startActivity(intent);
                    }
                } else if ("04000068".equals(menu.getMenuCode())) {
                    if (2 != ysYuesaoShortInfo.getConfirmState()) {
                        showToast("认证后才能查看我的档期");
                    } else {
                        Intent intent = new Intent(getBaseContext(), YsScheduleActivity.class);
                        startActivity(intent);
                    }
                } else {
                    menu.click(YsPersonalCenterActivity.this);
                }
            }
        });

    }

    /**
     * Makes each row pass its click to the row's ModularMenu.
     */
    private void setMenuListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ModularMenu menu = (ModularMenu) parent.getItemAtPosition(position);
                menu.click(YsPersonalCenterActivity.this);
            }
        });
    }

    private void createCacheDir() {
        cacheDir = new File(PathManager.getDiskFileDir(getBaseContext()) + "cache_home");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    /**
     * Shows a cancelable loading dialog, then posts the stored yuesaoId to the brief-info
     * endpoint; an empty or missing id ends with a toast and no request. A "1" reply is stored in
     * ysYuesaoShortInfo and drawn by showYsInfo.
     */
    private void getShortInfo() {
        mDialog = MyProgressDialog.createLoadingDialog(YsPersonalCenterActivity.this, "正在读取用户信息...");
        mDialog.setCancelable(true);
        mDialog.show();
        String yuesaoId = sharedFileUtils.getString("yuesaoId");
        if (TextUtils.isEmpty(yuesaoId)) {
            showToast("缺少用户信息，提交失败");
            mDialog.dismiss();
        } else {
            RequestParams params = new RequestParams();
            params.addBodyParameter("yuesaoId", yuesaoId);
            send("/yuesaoMatron/matron/v1/qryYuesaoBrief", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (responseInfo.statusCode == 200) {
                        BaseResult<YsYuesaoShortInfo> result = gson.fromJson(responseInfo.result, new TypeToken<BaseResult<YsYuesaoShortInfo>>() {
                        }.getType());
                        // On success the dialog is closed inside showYsInfo; a rejected reply sets
                        // RESULT_CANCELED and closes the dialog here instead.
                        if ("1".equals(result.isSuccess)) {
                            ysYuesaoShortInfo = result.getData();
                            YsPersonalCenterActivity.this.showYsInfo(result.getData());
                        } else {
                            YsPersonalCenterActivity.this.setResult(Activity.RESULT_CANCELED);
                            mDialog.cancel();
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    YsPersonalCenterActivity.this.fail(error, msg);
                    mDialog.cancel();
                }
            });
        }
    }

    /**
     * Fills the profile views; null info only closes the dialog. Null name and level show "",
     * null code and state show "未知".
     */
    private void showYsInfo(YsYuesaoShortInfo info) {
        if (info != null) {
            LogUtils.i(gson.toJson(info));
            if (mDialog != null) {
                mDialog.cancel();
            }
            // A new BitmapUtils per call, keeping its disk cache under cacheDir.
            BitmapUtils headBitmapUtils = new BitmapUtils(this, cacheDir.getAbsolutePath());
            String name = info.getName() == null ? "" : info.getName();
            String no = info.getMatronCode() == null ? "未知" : info.getMatronCode();
            String level = info.getYuesaoLevel() == null ? "" : info.getYuesaoLevel();
            String state = info.getConfirmStateStr() == null ? "未知" : info.getConfirmStateStr();
            // Concatenation turns the count into a String, so 7 becomes "7".
            String collectNum = "" + info.getCollectedNum();
            if (levelImg != null) {
                // The level icon is looked up by level code in the map from getIcoMap; a missing
                // entry or a failed load clears the image, so an icon from an earlier call does
                // not stay visible.
                IcoInfo icoInfo = getIcoMap(getBaseContext()).get(info.getYuesaoLevelCode());
                if (icoInfo != null) {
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
                } else {
                    levelImg.setImageBitmap(null);
                }
            }
            // These defaults are set after the level icon load has started and before the head
            // image load below, so the avatar placeholder applies to the head image.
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
            // State 2 gets the certified icon; any other value gets the uncertified one.
            if (2 == info.getConfirmState()) {
                stateImg.setImageResource(R.mipmap.icon_cert);
            } else {
                stateImg.setImageResource(R.mipmap.icon_uncert);
            }
        } else if (mDialog != null) {
            mDialog.cancel();
        }
    }

    /**
     * Clears the login flag, login name and id in shared preferences, then finishes with RESULT_OK
     * rather than the back button's RESULT_CANCELED, so the caller can tell a logout from a plain
     * return.
     */
    @OnClick(R.id.btn_login_out)
    public void onLoginoutClick(View v) {
        sharedFileUtils.putBoolean("isLogin", false);
        sharedFileUtils.putString("LoginName", "");
        sharedFileUtils.putString("yuesaoId", "");
        setResult(Activity.RESULT_OK);
        finish();
        overridePendingTransition(
                R.anim.push_right_in, R.anim.push_left_out);
    }

    /**
     * Fetches the menu for page code "ysMatronMyPage" with a GET; a successful non-empty list is
     * cached under "com.kw.ddys.CENTER_SETTING" for onResume and sent to the handler. An empty
     * list changes neither the cache nor the screen.
     */
    private void getMyMenu() {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("pageCode", "ysMatronMyPage");
        get("/yuesaoMatron/staticData/v1/getPageMenuInfo", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Both callbacks re-enable pulling and stop the spinner first, so a failed,
                // rejected or non-200 reply never leaves the layout stuck refreshing.
                swipeLayout.setCanRefresh(true);
                swipeLayout.setRefreshing(false);
                if (responseInfo.statusCode == 200) {
                    BaseResult<List<Modular>> result = gson.fromJson(responseInfo.result, new TypeToken<BaseResult<List<Modular>>>() {
                    }.getType());
                    if ("1".equals(result.isSuccess)) {
                        if (result.data != null && result.data.size() > 0) {
                            sharedFileUtils.putString("com.kw.ddys.CENTER_SETTING", ObjectUtil.getBASE64String(result.data));
                            handler.sendMessage(handler.obtainMessage(PAGESET, result.data));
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
     * Each module is passed to initMenuModular in list order; a null or empty list does nothing.
     */
    private void initMenu(List<Modular> menuList) {
        if (menuList != null) {
            int size = menuList.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    initMenuModular(menuList.get(i));
                }
            }
        }
    }

    /**
     * 初始化选项布局模块
     */
    private void initMenuModular(Modular modular) {
        // Only a module with page code "ysMatronMyPage" sets the adapter; if several match, the
        // last one's menu is shown.
        if ("ysMatronMyPage".equals(modular.getPageCode())) {
            ListAdapter adapter = new YsMyMenuAdapter(this, modular.getMenuList());
            listView.setAdapter(adapter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Whatever the cached menu yields, including null, goes through the handler to initMenu,
        // which ignores null.
        List<Modular> result = (List<Modular>) ObjectUtil.getObject(sharedFileUtils.getString("com.kw.ddys.CENTER_SETTING"));
        handler.sendMessage(handler.obtainMessage(PAGESET, result));
        // The cached profile is drawn at once, then getShortInfo requests a fresh one; a null
        // cache only closes an open dialog.
        ysYuesaoShortInfo = (YsYuesaoShortInfo) ObjectUtil.getObject(sharedFileUtils.getString("com.kw.ddys.YUESAO_PERSONAL_INFO"));
        showYsInfo(ysYuesaoShortInfo);
        getShortInfo();
    }

}
