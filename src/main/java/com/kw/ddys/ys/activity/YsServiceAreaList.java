/*
 * Fetches the list of cities from the server and returns the tapped one to the screen that started
 * it. requestServiceArea runs in onCreate and again on each pull-to-refresh, replacing the list
 * adapter after a successful reply. Tapping a row sets RESULT_OK with the ServiceArea under the
 * serviceArea extra and finishes, and YsServiceActivity reads it in onActivityResult. The back
 * button sets RESULT_CANCELED instead.
 */
package com.kw.ddys.ys.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kw.ddys.ys.R;
import com.kw.ddys.ys.adapter.YsServiceInfoAdapter;
import com.kw.ddys.ys.model.BaseResult;
import com.kw.ddys.ys.model.ServiceArea;
import com.kw.ddys.ys.util.MyProgressDialog;
import com.kw.ddys.ys.view.MySwipeRefreshLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 城市列表
 */
public class YsServiceAreaList extends BaseActivity {
    /**
     * Holds whichever loading dialog is current. It is replaced when each request starts and
     * dismissed when the reply or failure arrives.
     */
    private Dialog dialog;
    @ViewInject(R.id.swipeLayout)
    MySwipeRefreshLayout swipeLayout;
    @ViewInject(R.id.area_list)
    ListView areaListView;
    @ViewInject(R.id.tip_tv)
    TextView tipTv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_area_list);
        ViewUtils.inject(this);
        initTitle("城市选择");
        initBackClick(R.id.NO_RES, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YsServiceAreaList.this.setResult(RESULT_CANCELED);
                YsServiceAreaList.this.finish();
            }
        });
        initMenuClick(R.id.NO_ICON, null, null, R.drawable.ic_nav_home, "主页", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(YsServiceAreaList.this.getBaseContext(), YsMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        requestServiceArea();
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestServiceArea();
            }
        });

        areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The adapter holds the ServiceArea objects from the reply, so the row item is
                // cast directly. A null item leaves this screen open.
                ServiceArea serviceArea = (ServiceArea) adapterView.getItemAtPosition(position);
                if (serviceArea != null) {
                    YsServiceAreaList.this.setResult(RESULT_OK,new Intent().putExtra("serviceArea",serviceArea));
                    YsServiceAreaList.this.finish();
                }

            }
        });
    }

    /**
     * 获取 城市列表
     */

    private void requestServiceArea() {

        get("/yuesaoMatron/staticData/v1/getServiceAreaList", null,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        // Dismisses an earlier dialog, for example one from a refresh started
                        // while a load is running, before the field is replaced.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        dialog = MyProgressDialog
                                .createLoadingDialog(YsServiceAreaList.this, "请稍后...");
                        dialog.setCancelable(true);
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The header text is set for any reply, even a non-200 one, and onFailure
                        // replaces it with a retry hint.
                        tipTv.setText("已开通城市");
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // A non-200 reply leaves the previous adapter in place. A reply whose
                        // isSuccess is not "1" shows the server message.
                        if (responseInfo.statusCode == 200) {
                            BaseResult<List<ServiceArea>> result = gson
                                    .fromJson(responseInfo.result,
                                            new TypeToken<BaseResult<List<ServiceArea>>>() {
                                            }.getType());
                            if ("1".equals(result.getIsSuccess())) {
                                // A new adapter replaces the old one on every successful refresh,
                                // built with a null third argument.
                                YsServiceInfoAdapter adapter = new YsServiceInfoAdapter(getBaseContext(), result.data, null);
                                areaListView.setAdapter(adapter);
                            } else {
                                showToast(result.message);
                            }
                        }
                        // Stops the refresh spinner on every reply path; onFailure does the same.
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        YsServiceAreaList.this.fail(error, msg);
                        // Asks the user to pull down to retry, which the refresh listener turns
                        // into a new request.
                        tipTv.setText("请检查网络并下拉刷新该列表");
                        swipeLayout.setRefreshing(false);
                    }
                });

    }
}
