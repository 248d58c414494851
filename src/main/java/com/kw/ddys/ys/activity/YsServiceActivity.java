/*
 * Loads the service settings for the yuesaoId kept in shared storage, shows them as selectable
 * grids, and posts the edited settings back to the server. onCreate starts requestYsService, and a
 * successful reply goes to showService. showService stores the returned YuesaoServiceInfo in
 * serviceInfo, builds one YsServiceInfoAdapter per grid, and fills in the level, wage, city and
 * level icon. The city is picked in YsServiceAreaList, and its ServiceArea comes back through
 * onActivityResult into the shared serviceArea field. saveService copies each adapter's selection
 * into serviceInfo and sends the whole object as JSON, so it relies on showService having run
 * first.
 */
package com.kw.ddys.ys.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kw.ddys.ys.R;
import com.kw.ddys.ys.adapter.YsServiceInfoAdapter;
import com.kw.ddys.ys.model.BabyNumBean;
import com.kw.ddys.ys.model.BaseResult;
import com.kw.ddys.ys.model.CookAvaIlable;
import com.kw.ddys.ys.model.HospitalCareAvaIlable;
import com.kw.ddys.ys.model.IcoInfo;
import com.kw.ddys.ys.model.ServiceArea;
import com.kw.ddys.ys.model.ServiceDay;
import com.kw.ddys.ys.model.YuesaoServiceInfo;
import com.kw.ddys.ys.model.YuesaoType;
import com.kw.ddys.ys.util.MyProgressDialog;
import com.kw.ddys.ys.view.MyGridView;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 月嫂服务信息
 */
public class YsServiceActivity extends BaseActivity {
    /**
     * Tapping this view runs saveService; the listener is attached in onCreate after the load has
     * been started.
     */
    @ViewInject(R.id.ys_service_save)
    TextView ysServiceSave;
    /**
     * Filled from getYuesaoLevel in showService; the matching icon goes into ysServiceLevelImg.
     */
    @ViewInject(R.id.ys_service_level)
    TextView ysServiceLevel;
    @ViewInject(R.id.ys_service_level_up)
    TextView ysServiceLevelUp;
    @ViewInject(R.id.ys_service_salary)
    TextView ysServiceSalary;
    @ViewInject(R.id.ys_service_level_img)
    ImageView ysServiceLevelImg;
    /**
     * The adapters for this grid and the service-day grid are built with a null third argument.
     * The type, cook and hospital grids pass true instead.
     */
    @ViewInject(R.id.baby_num_group)
    MyGridView baby_num_group;
    @ViewInject(R.id.servicedayGridview)
    MyGridView servicedayGridview;
    @ViewInject(R.id.yuesaoCookGridView)
    MyGridView cookGridview;
    @ViewInject(R.id.yuesaoHospitalGridView)
    MyGridView hospitalGridview;
    @ViewInject(R.id.yuesaoTypeGridView)
    MyGridView yuesaoTypeGridView;
    @ViewInject(R.id.tv_choose_city)
    TextView tv_choose_city;
    /**
     * Holds whichever loading dialog is current. Each request's onStart dismisses the old one
     * before replacing it, and onSuccess and onFailure both dismiss it.
     */
    private Dialog dialog;
    /**
     * All five adapters stay null until a load succeeds. showService sets serviceInfo in the same
     * pass that creates them, so saveService's serviceInfo check also guards its getSelectedList
     * calls.
     */
    private YsServiceInfoAdapter serviceDayAdapter;
    private YsServiceInfoAdapter babyNumAdapter;
    private YsServiceInfoAdapter yuesaoTypeAdapter;
    private YsServiceInfoAdapter yuesaoCookAdapter;
    private YsServiceInfoAdapter yuesaoHospitalAdapter;
    /**
     * The object from the last successful load. saveService changes this same instance and sends
     * it back rather than building a new one.
     */
    private YuesaoServiceInfo serviceInfo;
    /**
     * The current city choice. showService seeds it from the loaded info, and onActivityResult
     * replaces it whole with the chooser's result.
     */
    private ServiceArea serviceArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ys_service);
        // Must run after setContentView so the @ViewInject fields and the @OnClick handler bind to
        // views in this layout.
        ViewUtils.inject(this);
        initTitle("我的服务");
        initBackClick(R.id.NO_RES, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YsServiceActivity.this.finish();
            }
        });
        initMenuClick(R.id.NO_ICON, null, null, R.drawable.ic_nav_home, "主页", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(YsServiceActivity.this.getBaseContext(), YsMainActivity.class);
                // If YsMainActivity is already in the task, CLEAR_TOP finishes the activities
                // above it, this one included, instead of stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        // The load starts before the save listener is attached. A tap before the reply arrives is
        // stopped by saveService's null serviceInfo check.
        requestYsService();
        ysServiceSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveService();
            }
        });

    }


    private void requestYsService() {
        String yuesaoId = sharedFileUtils.getString("yuesaoId");
        // Without an id no request is sent, so serviceInfo stays null and every save is refused
        // with a toast.
        if (TextUtils.isEmpty(yuesaoId)) {
            showToast("缺少用户信息，提交失败");

        } else {
            RequestParams params = new RequestParams();
            params.addBodyParameter("yuesaoId", yuesaoId);
            // saveService writes the same prodClassId value back before posting.
            params.addBodyParameter("prodClassId", "-3");
            send("/yuesaoMatron/service/v2/qryMyService", params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onStart() {
                            // Dismisses a dialog left by an earlier request before the field is
                            // overwritten, so no dialog is left on screen with nothing pointing to
                            // it.
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            dialog = MyProgressDialog
                                    .createLoadingDialog(YsServiceActivity.this, "请稍后...");
                            dialog.setCancelable(true);
                            dialog.show();
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            // Only HTTP 200 is parsed; any other status just closes the dialog.
                            // The body's isSuccess must be the string "1" for the data to be
                            // shown; otherwise the server message is toasted.
                            if (responseInfo.statusCode == 200) {
                                BaseResult<YuesaoServiceInfo> result = gson.fromJson(responseInfo.result, new TypeToken<BaseResult<YuesaoServiceInfo>>() {
                                }.getType());
                                if ("1".equals(result.isSuccess)) {
                                    showService(result);
                                } else {
                                    // Concatenating with an empty string turns a null message into
                                    // the text "null" instead of passing null to showToast.
                                    showToast("" + result.message);
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            YsServiceActivity.this.fail(error, msg);
                        }
                    });

        }
    }

    /**
     * Builds the two fixed choice lists for cooking and hospital care, with entry values 1 and 0,
     * because the server sends only the current value for each. The entry matching that value is
     * marked selected. For example, if getIsCookingAvaIlable() returns 0, the second entry gets
     * isSelected 1 and the first stays unselected. A value other than 0 or 1 leaves both
     * unselected.
     */
    private void initStaticGvData() {
        if (serviceInfo != null) {
            int remoteCookingAvaIlable = serviceInfo.getIsCookingAvaIlable();
            int remoteHospitalAvaIlable = serviceInfo.getIshospitalCareAvaIlable();
            List<CookAvaIlable> cookAvaIlableList = new ArrayList<>();
            CookAvaIlable cookAvaIlable = new CookAvaIlable();
            cookAvaIlable.setIsCookingAvaIlable(1);
            cookAvaIlable.setName("提供");
            CookAvaIlable cookAvaIlable1 = new CookAvaIlable();
            cookAvaIlable1.setIsCookingAvaIlable(0);
            cookAvaIlable1.setName("不提供");
            cookAvaIlableList.add(cookAvaIlable);
            cookAvaIlableList.add(cookAvaIlable1);
            List<HospitalCareAvaIlable> hospitalList = new ArrayList<>();
            HospitalCareAvaIlable hospital = new HospitalCareAvaIlable();
            hospital.setName("提供");
            hospital.setIshospitalCareAvaIlable(1);
            HospitalCareAvaIlable hospital1 = new HospitalCareAvaIlable();
            hospital1.setName("不提供");
            hospital1.setIshospitalCareAvaIlable(0);
            hospitalList.add(hospital);
            hospitalList.add(hospital1);
            int i = 0, len;

            for (i = 0, len = cookAvaIlableList.size(); i < len; i++) {
                CookAvaIlable cookAvaIlable2 = cookAvaIlableList.get(i);
                if (cookAvaIlable2.getIsCookingAvaIlable() == remoteCookingAvaIlable) {
                    cookAvaIlable2.setIsSelected(1);
                }
            }
            for (i = 0, len = hospitalList.size(); i < len; i++) {
                HospitalCareAvaIlable hospital2 = hospitalList.get(i);
                if (hospital2.getIshospitalCareAvaIlable() == remoteHospitalAvaIlable) {
                    hospital2.setIsSelected(1);
                }
            }

            // Each grid takes its click listener from its own adapter, so selection state lives in
            // the adapter that saveService later reads with getSelectedList.
            yuesaoCookAdapter = new YsServiceInfoAdapter<>(getBaseContext(), cookAvaIlableList, true);
            yuesaoHospitalAdapter = new YsServiceInfoAdapter<>(getBaseContext(), hospitalList, true);
            cookGridview.setAdapter(yuesaoCookAdapter);
            hospitalGridview.setAdapter(yuesaoHospitalAdapter);
            cookGridview.setOnItemClickListener(yuesaoCookAdapter.getItemClickListener());
            hospitalGridview.setOnItemClickListener(yuesaoHospitalAdapter.getItemClickListener());
        }

    }

    /**
     * 展示数据
     */
    private void showService(BaseResult<YuesaoServiceInfo> result) {
        // A null data field leaves serviceInfo and every view untouched, so saving stays blocked.
        if (result.data != null) {
            serviceInfo = result.data;
            initStaticGvData();
            // Keeps any ServiceArea object already present. Its name and code are overwritten only
            // when the server sent non-empty values, so empty values leave earlier ones in place.
            if (serviceArea == null) {
                serviceArea = new ServiceArea();
            }
            String serviceAreaStr = serviceInfo.getServiceArea();
            String serviceAreaCodeStr = serviceInfo.getServiceAreaCode();
            if (!TextUtils.isEmpty(serviceAreaStr)) {
                tv_choose_city.setText(serviceAreaStr);
                serviceArea.setServiceAreaName(serviceAreaStr);
            }
            if (!TextUtils.isEmpty(serviceAreaCodeStr)) {
                serviceArea.setServiceAreaCode(serviceAreaCodeStr);
            }

            List<BabyNumBean> babyNumList = result.data.getBabyNumList();
            List<ServiceDay> serviceDayList = result.data.getServiceDayList();
            List<YuesaoType> yuesaoTypeList = result.data.getYuesaoTypeList();
            ysServiceLevel.setText(result.data.getYuesaoLevel());
            ysServiceSalary.setText(result.data.getWageStr());
            // Fresh adapters are created on each call, replacing any that were set before.
            babyNumAdapter = new YsServiceInfoAdapter<BabyNumBean>(getBaseContext(), babyNumList, null);
            serviceDayAdapter = new YsServiceInfoAdapter<ServiceDay>(getBaseContext(), serviceDayList, null);
            yuesaoTypeAdapter = new YsServiceInfoAdapter<YuesaoType>(getBaseContext(), yuesaoTypeList, true);
            servicedayGridview.setAdapter(serviceDayAdapter);
            yuesaoTypeGridView.setAdapter(yuesaoTypeAdapter);
            baby_num_group.setAdapter(babyNumAdapter);
            servicedayGridview.setOnItemClickListener(serviceDayAdapter.getItemClickListener());
            yuesaoTypeGridView.setOnItemClickListener(yuesaoTypeAdapter.getItemClickListener());
            baby_num_group.setOnItemClickListener(babyNumAdapter.getItemClickListener());
            BitmapUtils headBitmapUtils = new BitmapUtils(YsServiceActivity.this);
            //加载等级图标
            IcoInfo icoInfo = getIcoMap(getBaseContext()).get(result.data.getYuesaoLevelCode()); // 获取等级图标信息
            if (icoInfo != null) {
                headBitmapUtils.display(ysServiceLevelImg, icoInfo.getIcoUrl(), new BitmapLoadCallBack<ImageView>() {

                    @Override
                    public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                        container.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadFailed(ImageView imageView, String s, Drawable drawable) {
                        // A failed download also clears the image.
                        imageView.setImageBitmap(null);
                    }
                });
            } else {
                ysServiceLevelImg.setImageBitmap(null);
            }

        }

    }

    /**
     * 提交保存
     */

    private void saveService() {
        // serviceInfo is null until a load succeeds, and showService creates every adapter in the
        // same pass. So this check also keeps the adapter calls below from reaching null adapters.
        if (serviceInfo == null) {
            showToast("请检查当前网络");
            return;
        }

        // Besides an unfinished load, this can be null when the chooser returns RESULT_OK without
        // a serviceArea extra.
        if (serviceArea == null) {
            showToast("请选择城市");
            return;
        }
        List<ServiceDay> serviceDayList = serviceDayAdapter.getSelectedList();
        List<BabyNumBean> babyNumBeanList = babyNumAdapter.getSelectedList();
        List<YuesaoType> yuesaoTypeList = yuesaoTypeAdapter.getSelectedList();
        List<CookAvaIlable> cookAvaIlableList = yuesaoCookAdapter.getSelectedList();
        List<HospitalCareAvaIlable> hospitalCareAvaIlableList = yuesaoHospitalAdapter.getSelectedList();
        // The order of these checks decides which missing choice is reported first: city name,
        // then type, then days, then baby count.
        if (TextUtils.isEmpty(serviceArea.getServiceAreaName())) {
            showToast("请选择服务城市");
            return;
        }

        if (yuesaoTypeList.isEmpty()) {
            showToast("请选择月嫂类型");
            return;
        }
        if (serviceDayList.isEmpty()) {
            showToast("请选择服务天数");
            return;
        }

        if (babyNumBeanList.isEmpty()) {
            showToast("请选择服务胎数");
            return;
        }
        // Selections are written into the loaded serviceInfo in place. The type list is cleared,
        // and only the first selected type's code and name are sent.
        serviceInfo.setBabyNumList(babyNumBeanList);
        serviceInfo.setServiceDayList(serviceDayList);
        serviceInfo.setYuesaoTypeList(null);
        serviceInfo.setYuesaoTypeCode(yuesaoTypeList.get(0).getYuesaoTypeCode());
        serviceInfo.setYuesaoType(yuesaoTypeList.get(0).getYuesaoType());
        // The id is read again from shared storage and parsed to an int for the request body.
        serviceInfo.setYuesaoId(Integer.valueOf(sharedFileUtils.getString("yuesaoId")));
        serviceInfo.setProdClassId(-3);
        // Each value comes from the first selected entry of its two-entry grid.
        serviceInfo.setIsCookingAvaIlable(cookAvaIlableList.get(0).getIsCookingAvaIlable());
        serviceInfo.setIshospitalCareAvaIlable(hospitalCareAvaIlableList.get(0).getIshospitalCareAvaIlable());
        serviceInfo.setServiceArea(serviceArea.getServiceAreaName());
        serviceInfo.setServiceAreaCode(serviceArea.getServiceAreaCode());

        RequestParams params = new RequestParams();
        // The whole object goes as one JSON string in the reqParams body field, so every field
        // Gson serializes is posted, including values that came from the server unchanged.
        String str = gson.toJson(serviceInfo);
        LogUtils.i(gson.toJson(serviceInfo));
        params.addBodyParameter("reqParams", str);
        send("/yuesaoMatron/service/v2/saveMyService", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        dialog = MyProgressDialog
                                .createLoadingDialog(YsServiceActivity.this, "请稍后...");
                        dialog.setCancelable(true);
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        // Only the server message is shown. Success and failure replies are
                        // treated alike, and the screen stays open.
                        if (responseInfo.statusCode == 200) {
                            BaseResult result = gson.fromJson(responseInfo.result, new TypeToken<BaseResult>() {

                            }.getType());
                            showToast("" + result.message);

                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        YsServiceActivity.this.fail(error, msg);
                    }
                });

    }

    /**
     * Bound by ViewUtils.inject through the annotation. The request code used here is the one
     * onActivityResult checks.
     */
    @OnClick({
            R.id.tv_choose_city
    })
    public void onChooseCityClick(View v) {
        switch (v.getId()) {
            case R.id.tv_choose_city:
                Intent intent = new Intent(getBaseContext(), YsServiceAreaList.class);
                startActivityForResult(intent, 50022);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 50022 replaces serviceArea. The chooser's back button
        // returns RESULT_CANCELED, which leaves the current city.
        if (resultCode == RESULT_OK) {
            if (requestCode == 50022) {
                // The chooser puts the ServiceArea object itself in the extras. Its name updates
                // the label, and its code is kept for saveService.
                serviceArea = (ServiceArea) data.getExtras().get("serviceArea");
                if (serviceArea != null) {
                    tv_choose_city.setText(serviceArea.getServiceAreaName());
                }
            }
        }
    }
}
