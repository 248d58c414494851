/*
 * Shows the worker's profile in four tabbed fragments and handles picking, cropping and uploading
 * images for it. On creation it builds the fragments, loads all profile data from
 * qryYuesaoDetailInfo, hands each part to its fragment as arguments and shows the base tab. Tab
 * changes then swap fragments by hiding and showing them rather than replacing them. Image results
 * come back through onActivityResult: a pick is mapped to a document code, cropped by the system,
 * saved to a fixed file and posted with that code, after which the visible fragment receives the
 * returned URL. uploadFileCode, baseInfo and mContent are the state these steps share.
 */
package com.kw.ddys.ys.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.reflect.TypeToken;
import com.kw.ddys.ys.R;
import com.kw.ddys.ys.fragment.YsDetailBaseFragment;
import com.kw.ddys.ys.fragment.YsDetailCertFragment;
import com.kw.ddys.ys.fragment.YsDetailVideoFragment;
import com.kw.ddys.ys.fragment.YsDetailWorkFragment;
import com.kw.ddys.ys.model.BaseResult;
import com.kw.ddys.ys.model.TrainingInfo;
import com.kw.ddys.ys.model.YsCertificateInfo;
import com.kw.ddys.ys.model.YuesaoDetailInfo;
import com.kw.ddys.ys.model.YuesaoInfo;
import com.kw.ddys.ys.model.YuesaoVideoInfo;
import com.kw.ddys.ys.model.YuesaoWorkingInfo;
import com.kw.ddys.ys.util.MyProgressDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class YsDetailActivity extends BaseActivity {

    /**
     * Last cropped bitmap taken from the crop result; it is written to IMG_HEADER_NAME before the
     * upload.
     */
    private Bitmap photo;
    /**
     * 头像图片名称
     */
    private static final String IMG_HEADER_NAME = "CustHeadImg.jpeg";

    @ViewInject(R.id.ys_detail_radio_base)
    RadioButton ysDetailRadioBase;
    @ViewInject(R.id.ys_detail_radio_work)
    RadioButton ysDetailRadioWork;
    @ViewInject(R.id.ys_detail_radio_cert)
    RadioButton ysDetailRadioCert;
    @ViewInject(R.id.ys_detail_radio_video)
    RadioButton ysDetailRadioVideo;
    @ViewInject(R.id.ys_detail_radios)
    RadioGroup ysDetailRadios;

    @ViewInject(R.id.ys_detail_container)
    FrameLayout ysDetailContainer;
    /**
     * Fragment currently shown in the container; switchContent uses it to skip a switch to the
     * same tab, and upload results go to it.
     */
    private Fragment mContent;

    private YsDetailBaseFragment detailBaseFragment;
    private YsDetailWorkFragment detailWorkFragment;
    private YsDetailCertFragment detailCertFragment;
    private YsDetailVideoFragment detailVideoFragment;
    private Dialog mDialog;
    /**
     * Set only after a successful detail load; requestImgHeaderUpload refuses to upload while it
     * is null.
     */
    private YuesaoInfo baseInfo;
    private YuesaoWorkingInfo yuesaoWorkingInfo;
    private YuesaoVideoInfo yuesaoVideoInfo;
    private List<TrainingInfo> trainList;
    private YsCertificateInfo ysCertificateInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ys_detail);
        ViewUtils.inject(this);
        initTitle("我的档案");
        initBackClick(R.id.NO_RES, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_CANCELED tells a caller that started this screen for a result that
                // nothing is returned.
                setResult(RESULT_CANCELED);
                finish();

            }
        });
        // The fragments must exist before the load, because its success callback sets their
        // arguments.
        initFragments();
        getYueSaoAllInfo();

        initTabClick();
    }

    private void initFragments() {

        // Each instance starts out not added; switchContent adds it the first time its tab is
        // shown.
        detailBaseFragment = YsDetailBaseFragment.newInstance();
        detailWorkFragment = YsDetailWorkFragment.newInstance();
        detailCertFragment = YsDetailCertFragment.newInstance();
        detailVideoFragment = YsDetailVideoFragment.newInstance();
    }

    /**
     * 获取阿姨所有信息
     */
    private void getYueSaoAllInfo() {
        final String yuesaoId = sharedFileUtils.getString("yuesaoId");
        // With no saved id the method stops with a toast, and no fragment is switched into the
        // container.
        if (TextUtils.isEmpty(yuesaoId)) {
            showToast("缺少用户信息，提交失败");
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("yuesaoId", yuesaoId);
        send("/yuesaoMatron/matron/v1/qryYuesaoDetailInfo", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                mDialog = MyProgressDialog.createLoadingDialog(YsDetailActivity.this, "请稍后...");
                mDialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                if (responseInfo.statusCode == 200) {
                    //解析数据
                    BaseResult<YuesaoDetailInfo> result = gson.fromJson(responseInfo.result, new TypeToken<BaseResult<YuesaoDetailInfo>>() {
                    }.getType());
                    if ("1".equals(result.isSuccess)) {

                        // Each of the three parts is wrapped in its own Bundle under a fixed key
                        // for its fragment to read; the certificate fragment gets no arguments
                        // here.
                        baseInfo = result.data.getYuesaoBasicInfo();
                        yuesaoWorkingInfo = result.data.getYuesaoWorkingInfo();
                        yuesaoVideoInfo = result.data.getYuesaoVideoInfo();

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("YUESAO_BASE_INFO",baseInfo);
                        detailBaseFragment.setArguments(bundle);

                        Bundle bundleWork = new Bundle();
                        bundleWork.putSerializable("YUESAO_WORK_INFO", yuesaoWorkingInfo);
                        detailWorkFragment.setArguments(bundleWork);

                        Bundle bundleVideo = new Bundle();
                        bundleVideo.putSerializable("YUESAO_VIDEO_INFO", yuesaoVideoInfo);
                        detailVideoFragment.setArguments(bundleVideo);
                        // The base fragment is switched in first and the radio checked afterwards;
                        // the check fires the tab listener, whose switchContent call does nothing
                        // because mContent already holds the base fragment.
                        switchContent(mContent, detailBaseFragment);
                        ysDetailRadios.check(R.id.ys_detail_radio_base);
                    } else {
                        // A result whose isSuccess is not "1" only shows the message, and no tab
                        // is switched in.
                        showToast("" + result.message);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                fail(error, msg);
            }
        });


    }

    /**
     * 显示tab页面
     */
    private void initTabClick() {
        ysDetailRadios.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each radio id maps to one fragment, and the current mContent is always passed as
                // the fragment to hide.
                switch (checkedId) {
                    case R.id.ys_detail_radio_base:
                        switchContent(mContent, detailBaseFragment);
                        break;
                    case R.id.ys_detail_radio_work:
                        switchContent(mContent, detailWorkFragment);
                        break;
                    case R.id.ys_detail_radio_cert:
                        switchContent(mContent, detailCertFragment);
                        break;
                    case R.id.ys_detail_radio_video:
                        switchContent(mContent, detailVideoFragment);
                        break;
                }
            }
        });

    }

    /**
     * Hides from and shows to in one transaction, adding to to the container on its first display.
     * Fragments are never removed, so each keeps its views and state while hidden. mContent is
     * updated before the commit, and a call whose target already equals mContent returns without a
     * transaction. Callers pass mContent as from, which is null before the first switch, so
     * nothing is hidden then.
     */
    public void switchContent(Fragment from, Fragment to) {
        if (mContent != to) {
            mContent = to;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (from != null) {
                transaction.hide(from);
            }
            if (!to.isAdded()) { // 先判断是否被add过
                transaction.add(R.id.ys_detail_container, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
        }
    }

    /**
     * Upload progress dialog, separate from mDialog, which belongs to the detail load.
     */
    private Dialog dialog;

    /**
     * Document code sent with the next upload; set when a pick result arrives and read later, when
     * the crop result for that pick comes back.
     */
    private String uploadFileCode;//上传文件的code码

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This switch runs before the result check, so any returning pick request, even a
        // cancelled one, records its code. Crop (50006) and training (50020) results match no case
        // and leave the earlier code in place. That is how a crop is uploaded under the code of
        // the pick that started it: a 50015 pick sets HEALTH_CERTIFICATE, and the following 50006
        // upload sends that code.
        switch (requestCode) {
            case 50005:
                uploadFileCode = "MATRON_HEAD_IMG";
                break;
            case 50019:
                uploadFileCode = "POSITIVE_IDENTITY_CARD";
                break;
            case 50018:
                uploadFileCode = "OTHER_IDENTITY_CARD";
                break;
            case 50017:
                uploadFileCode = "BANK_CARD";
                break;
            case 50016:
                uploadFileCode = "MATRON_CARD";
                break;
            case 50015:
                uploadFileCode = "HEALTH_CERTIFICATE";
                break;
            case 50014:
                uploadFileCode = "NURSE_CARD";
                break;

            case 50013:
                uploadFileCode = "PROLACTIN_DIVISION_CERTIFICATE";
                break;
            case 50012:
                uploadFileCode = "INFANTILE_MASSAGE";
                break;
            case 50011:
                uploadFileCode = "POSTPARTUM_RECOVERY_DIVISION_CERTIFICATE";
                break;
            case 50010:
                uploadFileCode = "CERTIFICATE_OF_NUTRITION";
                break;
            case 50009:
                uploadFileCode = "NURSERY_TEACHER_CERTIFICATE";
                break;
            case 50007:
                uploadFileCode = "SWIMMING_INSTRUCTOR_CERTIFICATE";
                break;
            case 50008:
                uploadFileCode = "TCM_MASSAGE";
                break;
        }

        // 只处理成功返回的结果
        if (resultCode == RESULT_OK) {
            // The crop result carries the bitmap itself, because startPhotoZoom asks for
            // return-data.
            if (requestCode == 50006) {
                LogUtils.d("剪裁完成");
                try {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // 取出裁剪后的 bitmap
                        photo = extras.getParcelable("data");

                        // 文件名称固定为 "CustHeadImg.jpeg"
                        File file = new File(getFilesDir() + File.separator + IMG_HEADER_NAME);
                        // Every upload reuses and overwrites this one file in the app's internal
                        // files directory.
                        if (saveImage(file, photo)) {
                            //上传服务器
                            requestImgHeaderUpload(file, uploadFileCode);
                        } else {
                            showToast(getString(R.string.error_choose_picture_fail));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 50020) {
                //修改培训信息完成后
                if (mContent instanceof YsDetailCertFragment) {
                    ((YsDetailCertFragment)mContent).getTrainInfo();
                }
            } else {
                // Any other successful code is treated as a picked image, and its URI is passed on
                // to cropping. A null data intent throws NullPointerException, which is handled
                // the same way as a missing URI.
                try {
                    Uri uri = data.getData();
                    if (uri == null) {
                        showToast(getString(R.string.error_choose_picture_fail));
                    } else {
                        startPhotoZoom(uri);
                    }
                } catch (NullPointerException e) {
                    showToast(getString(R.string.error_choose_picture_fail));
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 启动系统裁剪选中的图片
     *
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        // Asks the system crop activity for a 16:10 crop scaled to 320 by 200, which keeps that
        // ratio since 320/200 = 1.6 = 16/10. The bitmap comes back inline in the "data" extra,
        // which is where the 50006 branch reads it.
        Intent intent = new Intent();
        intent.setAction("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        //进行裁剪
        intent.putExtra("crop", "true");
        //设置剪切比例
        intent.putExtra("aspectX", 16);
        intent.putExtra("aspectY", 10);
        //输出剪切的宽高
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 200);
        //将数据返回
        intent.putExtra("return-data", true);
        // Code 50006 routes the result to the save-and-upload branch of onActivityResult.
        startActivityForResult(intent, 50006);
    }

    /**
     * @param photoFile
     * @param photo
     * @return 保存图片到指定文件是否成功
     */
    public boolean saveImage(File photoFile, Bitmap photo) {
        // Writes the bitmap as JPEG at quality 80 and returns true when no exception was thrown;
        // the finally block closes the stream even when compression throws. A null bitmap throws
        // inside the try and so ends as false.
        boolean saved;
        try {
            // An existing file is truncated by FileOutputStream and overwritten.
            if (!photoFile.exists()) {
                photoFile.createNewFile();
            }
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(photoFile));
            try {
                photo.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                bos.flush();
            } finally {
                bos.close();
            }
            saved = true;
            LogUtils.d("照片保存成功");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d("照片保存失败");
            saved = false;
        }
        return saved;
    }

    private void requestImgHeaderUpload(File headerImgFile, String fileCode) {
        // The upload needs a completed profile load and an existing file; if either is missing, a
        // toast ends it before any request is made.
        if (baseInfo == null) {
            showToast("检测到用户信息不存在，中止上传");
            return;
        }
        if (headerImgFile == null || !headerImgFile.exists()) {
            showToast("图片不存在");
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels; an image
        // 320 wide and 200 high sends "320" and "200".
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(headerImgFile.getAbsolutePath(), options);
        int picWidth = options.outWidth;
        int picHeight = options.outHeight;

        final String yuesaoId = sharedFileUtils.getString("yuesaoId");

        if (TextUtils.isEmpty(yuesaoId)) {
            showToast("缺少用户信息，提交失败");
            return;
        }

        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("yuesaoId", yuesaoId);
        requestParams.addBodyParameter("imgFile", headerImgFile);
        requestParams.addBodyParameter("imgWidth", picWidth + "");
        requestParams.addBodyParameter("imgHeight", picHeight + "");
        // Tells the server which document the image is for, taken from uploadFileCode.
        requestParams.addBodyParameter("fileCode", fileCode);
        send("/yuesaoMatron/common/upload/v1/uploadImg", requestParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = MyProgressDialog.createLoadingDialog(YsDetailActivity.this, "正在上传图片...");
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (responseInfo.statusCode == 200) {
                    //解析数据
                    BaseResult<String> result = gson.fromJson(responseInfo.result, new TypeToken<BaseResult<String>>() {
                    }.getType());
                    // On success result.data carries the new image URL. It goes to whichever of
                    // the base or certificate fragment is visible, and other tabs leave it unused.
                    if ("1".equals(result.isSuccess)) {
                        showToast("" + result.message);
                        if (mContent instanceof YsDetailBaseFragment) {
                            ((YsDetailBaseFragment) mContent).setNewHeadPic(result.data);
                        }
                        if (mContent instanceof YsDetailCertFragment) {
                            ((YsDetailCertFragment) mContent).setNewPicUrl(result.data);
                        }
                    } else {
                        showToast("" + result.message);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // After the progress dialog closes, the shared fail handler reports the error.
                fail(error, msg);
            }
        });
    }
}
