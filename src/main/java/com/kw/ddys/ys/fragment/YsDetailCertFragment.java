/*
 * Shows the logged-in worker's personal and professional certificates and training records, and
 * lets the user pick an image for a certificate, view a certificate photo zoomed, add a training
 * record or delete one. On view creation two independent requests start: the certificate request
 * and the training request. On success, the certificate request chains a request for the static
 * certificate catalogue. Catalogue items are matched to the worker's records by id and bound to
 * two adapters whose click listeners store the tapped item and its list in shared fields, which
 * setNewPicUrl later relies on. Picking and adding go through the activity's
 * startActivityForResult, so their results reach the activity rather than this fragment.
 */
package com.kw.ddys.ys.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.gson.reflect.TypeToken;
import com.kw.ddys.ys.R;
import com.kw.ddys.ys.activity.YsAddTrainInfoActivity;
import com.kw.ddys.ys.adapter.YsServiceInfoAdapter;
import com.kw.ddys.ys.model.BaseResult;
import com.kw.ddys.ys.model.TrainingInfo;
import com.kw.ddys.ys.model.YsCertificate;
import com.kw.ddys.ys.model.YsCertificateInfo;
import com.kw.ddys.ys.model.YsCertificateItem;
import com.kw.ddys.ys.util.MyProgressDialog;
import com.kw.ddys.ys.view.MyListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Relies on inherited members (send, get, gson, sharedFileUtils, showToast, fail) for every
 * request and message below.
 */
public class YsDetailCertFragment extends BaseFragment {

    @ViewInject(R.id.personal_info_listview)
    MyListView personal_info_listview;

    @ViewInject(R.id.professional_info_listview)
    MyListView professional_info_listview;

    @ViewInject(R.id.train_info_listview)
    MyListView train_info_listview;

    @ViewInject(R.id.ys_detail_cert_train_add)
    TextView ys_detail_cert_train_add;//培训增加

    @ViewInject(R.id.ys_detail_cert_train_delete)
    TextView ys_detail_cert_train_delete;//培训删除

    /**
     * One loading dialog shared by the delete, certificate and catalogue requests; each onStart
     * dismisses a showing one before replacing it, so this fragment leaves at most one spinner
     * visible.
     */
    private Dialog dialog;

    private YsCertificateInfo ysCertificateInfo;
    /**
     * Records which list's listener fired last, so setNewPicUrl knows whether the personal or
     * professional adapter must refresh.
     */
    private boolean isPersonalInfoClick;
    private YsServiceInfoAdapter personalAdapter;
    private YsServiceInfoAdapter professionalAdapter;
    private YsServiceInfoAdapter trainAdapter;
    /**
     * Worker's own certificate records; set before the catalogue request is sent, because
     * getYsCertInfo only starts that request after storing them.
     */
    private List<YsCertificate> ysCertificates;
    /**
     * Last item tapped for upload or viewing; a later tap overwrites it, so setNewPicUrl writes
     * into whichever item was tapped most recently.
     */
    private YsCertificateItem clickItem;
    /**
     * The same list handed to trainAdapter; a successful delete removes from it and pushes it back
     * to the adapter.
     */
    private List<TrainingInfo> trainList;
    /**
     * Replaced by a new popup and inflated view on every successful showCertificatePic call.
     */
    private PopupWindow popup;
    private View contentView;
    private BitmapUtils bitmapUtils;

    public static YsDetailCertFragment newInstance() {
        return new YsDetailCertFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection must finish before the requests start, since their callbacks use the injected
        // list views; the two replies can arrive in either order.
        View view = inflater.inflate(R.layout.fragment_ys_detail_cert, container, false);
        ViewUtils.inject(this, view);
        bitmapUtils = new BitmapUtils(getActivity());
        getYsCertInfo();//获取证书信息
        getTrainInfo();//获取培训信息
        return view;
    }

    /**
     * 初始化专业证书
     */
    private void initProfessionalCertiInfo(List<YsCertificateItem> professional) {
        // A null list leaves the professional list view without a new adapter.
        if (professional != null) {
            // A new adapter is built on every call, unlike initTrainInfo, which reuses its
            // adapter.
            professionalAdapter =
                new YsServiceInfoAdapter<YsCertificateItem>(getActivity(), professional, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Set before the switch, so viewing a photo also marks the professional
                        // list as the last one clicked.
                        isPersonalInfoClick = false;
                        switch (v.getId()) {
                            case R.id.ys_detail_cert_upload: //上传事件
                                // The adapter must have stored the item under TAG_UPLOAD on the
                                // upload view; a missing tag skips the picker.
                                clickItem = (YsCertificateItem)v.getTag(R.id.TAG_UPLOAD);
                                if (clickItem != null) {
                                    Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
                                    pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                    // Unmatched codes keep 0. Trimming lets padded codes match,
                                    // e.g. " NURSE_CARD " becomes NURSE_CARD and yields 50014.
                                    // This list accepts all thirteen codes, 50007 to 50019.
                                    int requestCode = 0;
                                    switch (clickItem.getCertificateCode().trim()) {
                                        case "SWIMMING_INSTRUCTOR_CERTIFICATE": //游泳教练证
                                            requestCode = 50007;
                                            break;
                                        case "TCM_MASSAGE": //中医按摩证
                                            requestCode = 50008;
                                            break;
                                        case "NURSERY_TEACHER_CERTIFICATE"://育婴师证
                                            requestCode = 50009;
                                            break;
                                        case "CERTIFICATE_OF_NUTRITION": //营养师证
                                            requestCode = 50010;
                                            break;
                                        case "POSTPARTUM_RECOVERY_DIVISION_CERTIFICATE": //月子恢复证
                                            requestCode = 50011;
                                            break;
                                        case "INFANTILE_MASSAGE": //小儿推拿证
                                            requestCode = 50012;
                                            break;
                                        case "PROLACTIN_DIVISION_CERTIFICATE": //催乳证
                                            requestCode = 50013;
                                            break;
                                        case "NURSE_CARD": //护士证
                                            requestCode = 50014;
                                            break;
                                        case "HEALTH_CERTIFICATE": //健康证
                                            requestCode = 50015;
                                            break;
                                        case "MATRON_CARD": //孕婴护理资格证
                                            requestCode = 50016;
                                            break;
                                        case "BANK_CARD": //银行卡
                                            requestCode = 50017;
                                            break;
                                        case "OTHER_IDENTITY_CARD": //其他证件
                                            requestCode = 50018;
                                            break;
                                        case "POSITIVE_IDENTITY_CARD": //身份证正面
                                            requestCode = 50019;
                                            break;
                                    }
                                    // Launched through the activity, so its onActivityResult
                                    // receives the picked image and request code; the URL must
                                    // come back through setNewPicUrl.
                                    getActivity().startActivityForResult(pickIntent, requestCode);
                                }
                                break;
                            case R.id.ys_detail_cert_info: //查看证书照片
                                // Viewing reads the item from a different tag key than uploading
                                // does.
                                clickItem = (YsCertificateItem)v.getTag(R.id.TAG_CHECKPIC);
                                showCertificatePic(clickItem);
                                break;
                        }
                    }
                });
            professional_info_listview.setAdapter(professionalAdapter);
        }
    }

    /**
     * 初始化个人证书
     */
    private void initPersonalCertiInfo(List<YsCertificateItem> personal) {
        if (personal != null) {
            personalAdapter =
                new YsServiceInfoAdapter<YsCertificateItem>(getActivity(), personal, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isPersonalInfoClick = true;
                        switch (v.getId()) {
                            case R.id.ys_detail_cert_upload: //上传事件
                                clickItem = (YsCertificateItem)v.getTag(R.id.TAG_UPLOAD);
                                if (clickItem != null) {
                                    Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
                                    pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                    int requestCode = 0;
                                    // The personal list maps only three codes, to the same numbers
                                    // the professional list uses for them (50017 to 50019); any
                                    // other code sends 0.
                                    switch (clickItem.getCertificateCode().trim()) {
                                        case "BANK_CARD": //银行卡
                                            requestCode = 50017;
                                            break;
                                        case "OTHER_IDENTITY_CARD": //其他证件
                                            requestCode = 50018;
                                            break;
                                        case "POSITIVE_IDENTITY_CARD": //身份证正面
                                            requestCode = 50019;
                                            break;
                                    }
                                    getActivity().startActivityForResult(pickIntent, requestCode);
                                }
                                break;
                            case R.id.ys_detail_cert_info: //查看证书照片
                                clickItem = (YsCertificateItem)v.getTag(R.id.TAG_CHECKPIC);
                                showCertificatePic(clickItem);
                                break;
                        }
                    }
                });
            personal_info_listview.setAdapter(personalAdapter);
        }
    }

    //培训  增加 和 删除
    @OnClick({R.id.ys_detail_cert_train_add, R.id.ys_detail_cert_train_delete })
    public void onBtnClick(View v){
        // Bound to both buttons by the @OnClick annotation when ViewUtils.inject runs in
        // onCreateView.
        switch (v.getId()) {
            case R.id.ys_detail_cert_train_add://培训信息-增加
                Intent intent = new Intent(getActivity(), YsAddTrainInfoActivity.class);
                // Request code 50020 reaches the activity; calling the public getTrainInfo again
                // refreshes the existing adapter through initTrainInfo.
                getActivity().startActivityForResult(intent, 50020);
                break;
            case R.id.ys_detail_cert_train_delete://培训信息-删除
                // Before the training list has loaded there is nothing to choose from.
                List<TrainingInfo> selected = trainAdapter == null ? new ArrayList<TrainingInfo>() : trainAdapter.getSelectedList(); //删除数据源
                if(selected.isEmpty()){
                    showToast("请选择你要删除的培训证书");
                }else {
                    // Only the first selected entry is deleted per tap, e.g. with three selected
                    // only selected.get(0) is sent.
                    deleteTrainInfo(selected.get(0));
                }
                break;
        }
    }

    /**
     * 删除培训
     */
    private void deleteTrainInfo(final TrainingInfo trainInfo) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("trainId", trainInfo.getTrainId());
        send("/yuesaoMatron/archive/v1/deleteMatronTrain", params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = MyProgressDialog.createLoadingDialog(getActivity(), "请稍后...");
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // A non-200 status shows nothing and changes no list; the spinner is already
                // closed above.
                if (responseInfo.statusCode == 200) {
                    BaseResult result =
                        gson.fromJson(responseInfo.result, new TypeToken<BaseResult>() {
                        }.getType());
                    // The server message is shown whether or not the delete succeeded; appending
                    // "" prints a null message as "null".
                    showToast(result.message + "");
                    if ("1".equals(result.isSuccess)) {
                        // remove(Object) matches by equals, so only an entry equal to one in
                        // trainList is dropped before the adapter is refreshed.
                        trainList.remove(trainInfo);
                        trainAdapter.update(trainList);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Network failures go to the inherited fail handler after the spinner closes.
                fail(error, msg);
            }
        });

    }

    /**
     * 更新证书的图片URL
     */
    public void setNewPicUrl(String url) {
        // Empty or null URLs are ignored. For example, after an upload tap in the personal list
        // the flag is true, so only personalAdapter redraws with the new URL.
        if (!TextUtils.isEmpty(url)) {
            clickItem.getCertificate().setCertificateUrl(url);
            if (isPersonalInfoClick) {
                personalAdapter.notifyDataSetChanged();
            } else {
                professionalAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 处理静态证书信息和阿姨证书信息的对应关系
     */
    private List<YsCertificateItem> matchCertificates(List<YsCertificate> ysData,
        List<YsCertificateItem> staticData) {
        // Null inputs become empty lists, so the method never returns null; a null catalogue
        // yields an empty list and an empty adapter.
        if (ysData == null) {
            ysData = new ArrayList<>();
        }
        if (staticData == null) {
            staticData = new ArrayList<>();
        }
        // If two records share a certificate id, the later one in ysData wins.
        Map<Integer, YsCertificate> map = new HashMap<>();
        for (int i = 0; i < ysData.size(); i++) {
            YsCertificate ys = ysData.get(i);
            map.put(ys.getCertificateId(), ys);
        }
        // Each catalogue item is mutated in place, getting its matching record or null. For
        // example, catalogue ids 3 and 5 with one worker record of id 5 give item 3 null and item
        // 5 that record; the same list is returned.
        for (int i = 0; i < staticData.size(); i++) {
            YsCertificateItem item = staticData.get(i);
            item.setCertificate(map.get(item.getCertificateId()));
        }
        return staticData;
    }

    /**
     * 初始化培训信息
     */
    private void initTrainInfo(List<TrainingInfo> trainList) {
        // A null list is ignored; the first non-null list creates the adapter and wires its item
        // click listener, and later lists only update it.
        if (trainList != null) {
            if (trainAdapter == null) {
                trainAdapter =
                    new YsServiceInfoAdapter<TrainingInfo>(getActivity(), trainList, true);
                train_info_listview.setAdapter(trainAdapter);
                train_info_listview.setOnItemClickListener(trainAdapter.getItemClickListener());
            } else {
                trainAdapter.update(trainList);
            }
        }
    }

    /**
     * 展示证书
     */
    private void showCertificatePic(YsCertificateItem item) {
        // An empty or null URL shows a toast and opens no popup.
        if (TextUtils.isEmpty(item.getCertificate().getCertificateUrl())) {
            showToast("未上传该证书照片");
        } else {
            // The view is inflated with no parent because it becomes the content of a full-screen
            // popup.
            contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_pic_zoom, null);
            popup = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
            // 创建的POPUPWINDOW里面的事件处理
            View.OnClickListener onClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.pic_del:
                            popup.dismiss();
                            break;
                        case R.id.close_btn:
                            popup.dismiss();
                            break;
                    }
                }
            };
            contentView.findViewById(R.id.close_btn).setOnClickListener(onClickListener);
            final SubsamplingScaleImageView imageView =
                (SubsamplingScaleImageView)contentView.findViewById(R.id.car_location_pic);
            // The bitmap comes back through the callback, which wraps it with ImageSource.bitmap
            // for the zoomable view; a failed load leaves the view blank.
            bitmapUtils.<SubsamplingScaleImageView> display(imageView, item.getCertificate().getCertificateUrl(),
                new BitmapLoadCallBack<SubsamplingScaleImageView>() {
                    @Override
                    public void onLoadCompleted(SubsamplingScaleImageView container, String uri, Bitmap bitmap,
                        BitmapDisplayConfig config, BitmapLoadFrom from) {
                        container.setImage(ImageSource.bitmap(bitmap));
                    }

                    @Override
                    public void onLoadFailed(SubsamplingScaleImageView container, String uri, Drawable drawable) {
                    }
                });
            // Shown centred over the activity's decor view at full width and height.
            popup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
    }

    /**
     * 获取证书的静态资源
     */
    private void getStaticCertificateInfo() {
        get("/yuesaoMatron/staticData/v1/qryCertificateInfo", null, new RequestCallBack<String>() {
            // No onStart here, so this request opens no spinner and closes the one opened by
            // getYsCertInfo.
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (responseInfo.statusCode == 200) {
                    BaseResult<YsCertificateInfo> result =
                        gson.<BaseResult<YsCertificateInfo>>fromJson(responseInfo.result,
                            new TypeToken<BaseResult<YsCertificateInfo>>() {
                            }.getType());
                    // Both catalogue lists are matched against the same ysCertificates, and each
                    // matching call rebuilds and rebinds its list view's adapter.
                    if ("1".equals(result.isSuccess)) {
                        ysCertificateInfo = result.data;
                        initPersonalCertiInfo(
                            matchCertificates(ysCertificates, ysCertificateInfo.getPERSONAL()));
                        initProfessionalCertiInfo(
                            matchCertificates(ysCertificates, ysCertificateInfo.getPROFESSIONAL()));
                    } else {
                        // A server-side rejection shows its message and leaves both certificate
                        // lists unbound.
                        showToast(result.message + "");
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure also closes the spinner still open from the certificate
                // request.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                fail(error, msg);
            }
        });
    }

    /**
     * 获取当前登录阿姨的证书信息
     */
    private void getYsCertInfo() {
        // Without a stored yuesaoId no request is sent and the certificate lists stay empty.
        String yuesaoId = sharedFileUtils.getString("yuesaoId");
        if (TextUtils.isEmpty(yuesaoId)) {
            showToast("缺少用户信息，提交失败");
            return;
        } else {
            RequestParams params = new RequestParams();
            params.addBodyParameter("yuesaoId", yuesaoId);
            send("/yuesaoMatron/matron/v1/qryYuesaoCertificate", params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // On success the dialog opened here is closed by the static-data request's
                    // callbacks, so one spinner covers both requests; any other reply closes it.
                    dialog = MyProgressDialog.createLoadingDialog(getActivity(), "请稍后...");
                    dialog.show();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // A 200 reply that succeeds stores the records and chains the catalogue
                    // request, returning before the dismissal so the spinner stays open until that
                    // reply.
                    if (responseInfo.statusCode == 200) {
                        BaseResult<List<YsCertificate>> result = gson.<BaseResult<List<YsCertificate>>>fromJson(
                            responseInfo.result, new TypeToken<BaseResult<List<YsCertificate>>>() {
                            }.getType());
                        if ("1".equals(result.isSuccess)) {
                            ysCertificates = result.data;
                            getStaticCertificateInfo();
                            return;
                        } else {
                            // A rejection shows its message, then falls through to close the
                            // spinner, as a non-200 reply does too.
                            showToast(result.message + "");
                        }
                    }
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    fail(error, msg);
                }
            });
        }
    }


    /**
     * 获取当前登录阿姨的培训信息
     */
    public void getTrainInfo() {
        // Same id check as getYsCertInfo; this request shows no spinner, and a failure only calls
        // fail.
        String yuesaoId = sharedFileUtils.getString("yuesaoId");
        if (TextUtils.isEmpty(yuesaoId)) {
            showToast("缺少用户信息，提交失败");
            return;
        } else {
            RequestParams params = new RequestParams();
            params.addBodyParameter("yuesaoId", yuesaoId);
            send("/yuesaoMatron/matron/v1/qryYuesaoTraining", params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (responseInfo.statusCode == 200) {
                        BaseResult<List<TrainingInfo>> result = gson.<BaseResult<List<TrainingInfo>>>fromJson(
                            responseInfo.result, new TypeToken<BaseResult<List<TrainingInfo>>>() {
                            }.getType());
                        if ("1".equals(result.isSuccess)) {
                            // The field is replaced by the fresh list, which later deletes remove
                            // entries from.
                            trainList = result.data;
                            initTrainInfo(trainList);
                        } else {
                            showToast(result.message + "");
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


}
