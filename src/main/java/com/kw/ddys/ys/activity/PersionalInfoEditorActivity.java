/*
 * Edits the customer's profile. onCreate decodes a CustomerInfo cached in preferences and copies
 * it into the form; Save copies the form back and posts it as JSON, and the cache is rewritten
 * only when the server reports success. Changing the avatar runs through onActivityResult: pick an
 * image (50005), crop it to 300x300 (50006), save it as a JPEG in the app's files directory, then
 * upload it and put the returned URL into customerInfo. The form, the upload and the save all
 * share the customerInfo field, and both requests reuse the single dialog field.
 */
package com.kw.ddys.ys.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kw.ddys.ys.R;
import com.kw.ddys.ys.fragment.CustomerInfo;
import com.kw.ddys.ys.model.BaseResult;
import com.kw.ddys.ys.util.DateConvertor;
import com.kw.ddys.ys.util.MyProgressDialog;
import com.kw.ddys.ys.view.RoundedImageView;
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
import com.squareup.timessquare.CalendarPickerView;
import com.util.ObjectUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Date;

public class PersionalInfoEditorActivity extends BaseActivity {
    /**
     * The file name is fixed, so each new crop overwrites the previous local copy before upload.
     */
    private static final String IMG_HEADER_NAME = "CustHeadImg.jpeg";
    @ViewInject(R.id.userAvator)
    RoundedImageView userAvatar;
    @ViewInject(R.id.tvAvator)
    TextView tvAvatar;
    @ViewInject(R.id.userName)
    EditText userName;
    @ViewInject(R.id.userPhone)
    EditText userPhone;
    @ViewInject(R.id.userNickName)
    EditText userNickName;
    @ViewInject(R.id.userGender)
    RadioGroup userGender;
    @ViewInject(R.id.userDate)
    TextView userDate;
    @ViewInject(R.id.btnSave)
    Button btnSave;
    /**
     * Created lazily in initCustomerInfo the first time an avatar URL needs loading.
     */
    private BitmapUtils bitmapUtils;
    /**
     * Working copy of the profile: initCustomerInfo assigns it, readForm and the upload callback
     * change it, and the save request serializes it.
     */
    private CustomerInfo customerInfo;
    /**
     * Loading dialog shared by the upload and save requests; each onStart dismisses any dialog
     * still showing before replacing the reference.
     */
    private Dialog dialog;
    private AlertDialog dateDialog;
    /**
     * Bitmap from the last crop result, which saveImage writes to disk.
     */
    private Bitmap photo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info_editor);
        ViewUtils.inject(this);
        initTitle("基本资料");
        initBackClick(R.id.NO_RES, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        CustomerInfo c = null;
        try {
            // The cached profile is a string that ObjectUtil decodes back into an object; the save
            // callback writes it under the same key with ObjectUtil.getBASE64String.
            String obj = sharedFileUtils.getString("com.kw.ddys.CustomerInfo");
            c = (CustomerInfo) ObjectUtil.getObject(obj);
        } catch (Exception ex) {
            ex.printStackTrace();
            // A cache that fails to decode is removed, so c stays null and the form starts from an
            // empty CustomerInfo.
            sharedFileUtils.remove("com.kw.ddys.CustomerInfo");
        }
        initCustomerInfo(c);


    }

    @OnClick(R.id.userAvator)
    public void onAvatarClick(View view) {
        // ACTION_PICK on external image content asks a gallery app for one picture; the chosen Uri
        // comes back under request code 50005.
        Intent intent = new Intent(Intent.ACTION_PICK, null);

        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
        startActivityForResult(intent, 50005);

    }

    @OnClick(R.id.btnSave)
    public void onSaveClick(View v){
        if(customerInfo==null){
            customerInfo= new CustomerInfo();
        }
        // readForm runs before the request so the posted JSON matches what is on screen.
        readForm();
        requestModifyCustomerInfo(customerInfo);

    }

    /**
     * Copies the form's fields into customerInfo, which must not be null.
     */
    private void readForm(){
        customerInfo.setNickName(userNickName.getText().toString());
        customerInfo.setCustomerName(userName.getText().toString());
        customerInfo.setPhoneNumber(userPhone.getText().toString());
        // If neither gender button is checked, sexType keeps its old value; 1 stands for the male
        // button and 2 for the female one, matching initCustomerInfo.
        if(userGender.getCheckedRadioButtonId()==R.id.userGender_male){
            customerInfo.setSexType(1);
        }else if(userGender.getCheckedRadioButtonId()==R.id.userGender_female){
            customerInfo.setSexType(2);
        }
        // preDate is taken as the displayed text, which onUserDateClick fills through
        // DateConvertor.
        customerInfo.setPreDate(userDate.getText().toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 50005 && resultCode == RESULT_OK) {// 相册获取
            // 获取原始uri地址
            try {
                // data can be null when the picker returns nothing; the NullPointerException catch
                // below gives that case the same failure toast as a null Uri.
                Uri photoUri = data.getData();
                if (photoUri == null) {
                    showToast(getString(R.string.error_choose_picture_fail));
                    return;
                }
                startPhotoZoom(photoUri);
            } catch (NullPointerException ex) {
                showToast(getString(R.string.error_choose_picture_fail));
                ex.printStackTrace();
            }

        } else if (requestCode == 50006 && resultCode == RESULT_OK) {// intent返回出来的是一个邦定的data
            // 系统的截图是返回给一个bundle,传递过来的
            LogUtils.d("裁剪完成");
            try {
                // Because startPhotoZoom sets return-data, the cropped bitmap arrives in the
                // extras under data rather than as a file; a result with no extras is ignored
                // without a message.
                Bundle extra = data.getExtras();
                if (extra != null) {
                    photo = extra.getParcelable("data");
                    File imgFile = new File(getFilesDir() + File.separator + IMG_HEADER_NAME);
                    // The upload starts only once the JPEG is written; a failed write stops here
                    // with a toast.
                    if (saveImage(imgFile, photo)) {
                        requestImgHeaderUpload(imgFile);
                    } else {
                        showToast(getString(R.string.error_choose_picture_fail));
                        return;
                    }

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    private void requestImgHeaderUpload(File f) {

        if(customerInfo==null){
            showToast("检测到用户信息不存在，中止上传");
            return;
        }else{
            RequestParams params= new RequestParams();
            // customerId is concatenated with an empty string so it is sent as text; the image
            // goes as a file part with fileCode CustHeadImg.
            params.addBodyParameter("customerId",""+customerInfo.getCustomerId());
            params.addBodyParameter("file",f);
            params.addBodyParameter("fileCode","CustHeadImg");

            send("/yuesaoClient/common/upload/v1/headImgUpload", params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    super.onStart();
                    if (PersionalInfoEditorActivity.this.dialog != null) {
                        if (PersionalInfoEditorActivity.this.dialog.isShowing()) {
                            PersionalInfoEditorActivity.this.dialog.dismiss();
                        }
                    }
                    PersionalInfoEditorActivity.this.dialog = MyProgressDialog.createLoadingDialog(PersionalInfoEditorActivity.this,"正在上传图片...");
                    PersionalInfoEditorActivity.this.dialog.show();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if(PersionalInfoEditorActivity.this.dialog!=null){
                        if(PersionalInfoEditorActivity.this.dialog.isShowing()){
                            PersionalInfoEditorActivity.this.dialog.dismiss();
                        }
                    }

                    // A non-200 response only dismisses the dialog.
                    if(responseInfo.statusCode==200){
                        BaseResult<String> result = gson.fromJson(responseInfo.result,new TypeToken<BaseResult<String>>(){}.getType());
                        if("1".equals(result.isSuccess)){
                            // initCustomerInfo rewrites every form field from customerInfo, so
                            // the form's unsaved edits go into customerInfo first. The new URL
                            // reaches preferences only after a later successful save.
                            customerInfo.setHeadImgUrl(result.data);
                            readForm();
                            initCustomerInfo(customerInfo);
                        }else{
                            showToast(""+result.message);
                        }

                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    if(PersionalInfoEditorActivity.this.dialog!=null){
                        if(PersionalInfoEditorActivity.this.dialog.isShowing()){
                            PersionalInfoEditorActivity.this.dialog.dismiss();
                        }
                    }
                    fail(error, msg);
                }
            });
        }
    }
    private void requestModifyCustomerInfo(final CustomerInfo cust){
        if(customerInfo==null){
            showToast("检测到用户信息不存在，中止");
            return;
        }else{
            RequestParams params= new RequestParams();
            // The whole object goes as one JSON string in the customerInfo body parameter. The
            // callback caches the customerInfo field rather than cust; when called from
            // onSaveClick they are the same object.
            params.addBodyParameter("customerInfo",gson.toJson(cust));
            send("/yuesaoClient/cust/v1/modifyCustomer", params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    super.onStart();
                    if (PersionalInfoEditorActivity.this.dialog != null) {
                        if (PersionalInfoEditorActivity.this.dialog.isShowing()) {
                            PersionalInfoEditorActivity.this.dialog.dismiss();
                        }
                    }
                    PersionalInfoEditorActivity.this.dialog = MyProgressDialog.createLoadingDialog(PersionalInfoEditorActivity.this,"正在上传信息...");
                    PersionalInfoEditorActivity.this.dialog.show();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // dialog was assigned in onStart, which runs before this callback.
                    dialog.dismiss();
                    if(responseInfo.statusCode==200){
                        BaseResult<String> result = gson.fromJson(responseInfo.result,new TypeToken<BaseResult<String>>(){}.getType());
                        if(result!=null){
                            if("1".equals(result.isSuccess)){
                                // Only a confirmed save updates the cache, so the next onCreate
                                // reads what the server accepted; the server message is shown only
                                // when it is non-empty.
                                sharedFileUtils.putString("com.kw.ddys.CustomerInfo",ObjectUtil.getBASE64String(customerInfo));
                            }
                            if(!TextUtils.isEmpty(result.message)){
                                showToast(""+result.message);
                            }
                        }


                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    dialog.dismiss();
                    fail(error, msg);
                }
            });
        }

    }
    /**
     * Sends the picked image to a crop activity with a 1:1 aspect and 300 by 300 output;
     * return-data asks for the bitmap in the result extras, which are read under request code
     * 50006.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent();
        intent.setAction("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 50006);
    }

    /**
     * Writes bm as a JPEG at quality 80 to f, replacing any earlier contents. Any exception,
     * including one from a null bitmap, returns false so the caller can show a failure toast; the
     * finally block closes the stream even when compress throws.
     */
    public boolean saveImage(File f, Bitmap bm) {
        try {

            if (!f.exists()) {
                f.createNewFile();
            }
            BufferedOutputStream bos;
            bos = new BufferedOutputStream(new FileOutputStream(f));
            try {
                bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                bos.flush();
            } finally {
                bos.close();
            }
            LogUtils.d("照片保存成功");
            return true;
        }catch(Exception ex){
            ex.printStackTrace();
            LogUtils.d("照片保存失败");
            return false;
        }

    }

    @OnClick(R.id.userDate)
    public void onUserDateClick(View v) {
        // The picker range runs from now (adding zero years leaves minday at the current moment)
        // to one year from now, and only one date can be selected.
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);

        Calendar minday = Calendar.getInstance();
        minday.add(Calendar.YEAR, 0);

        Calendar ca = Calendar.getInstance();
        ca.set(1800, Calendar.MAY, 14);
        Date date = ca.getTime();
        // The dialog is shown first and its window content then replaced with date_layout, whose
        // views are looked up through the window.
        dateDialog = new AlertDialog.Builder(PersionalInfoEditorActivity.this).create();
        dateDialog.show();
        Window window = dateDialog.getWindow();
        // 设置窗口的内容页面,date_layout.xml文件中定义view内容
        window.setContentView(R.layout.date_layout);
        CalendarPickerView calendarPickerView = (CalendarPickerView) window.findViewById(R.id.calendar_view);
        calendarPickerView.init(minday.getTime(), nextYear.getTime())
                .inMode(CalendarPickerView.SelectionMode.SINGLE);

        calendarPickerView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {

            @Override
            public void onDateUnselected(Date date) {

            }

            @Override
            public void onDateSelected(Date date) {
                // The chosen date is written as text to userDate and the dialog closed; readForm
                // later reads that text as preDate.
                String time = DateConvertor.getDateString(date);
                if (userDate != null) {
                    userDate.setText(time);
                }
                dateDialog.dismiss();
            }
        });

        window.findViewById(R.id.goback).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dateDialog.dismiss();
                    }
                });
        ((TextView) window.findViewById(R.id.tv_title)).setText("请选择日期");
    }

    /**
     * Makes c the working customerInfo, using an empty CustomerInfo in place of null, and copies
     * its fields into the form. Each view is null-checked before use. The avatar is loaded only
     * when a head image URL is set; otherwise the current image stays.
     */
    private void initCustomerInfo(CustomerInfo c) {

        if (c == null) {
            c = new CustomerInfo();
        }
        this.customerInfo=c;
        if (userAvatar != null && !TextUtils.isEmpty(c.getHeadImgUrl())) {
            if (bitmapUtils == null) {
                bitmapUtils = new BitmapUtils(getBaseContext());
            }

            bitmapUtils.display(userAvatar, c.getHeadImgUrl(), new BitmapLoadCallBack<RoundedImageView>() {
                @Override
                public void onLoadCompleted(RoundedImageView view, String url, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom bitmapLoadFrom) {
                    // Once the image loads, the tvAvatar placeholder text is hidden; a failed load
                    // shows the default avatar and brings the text back.
                    view.setImageBitmap(bitmap);
                    tvAvatar.setVisibility(View.GONE);
                }

                @Override
                public void onLoadFailed(RoundedImageView view, String s, Drawable drawable) {

                    view.setImageResource(R.mipmap.avatar_default);
                    tvAvatar.setVisibility(View.VISIBLE);
                }
            });
        }
        if (userName != null) {
            userName.setText(c.getCustomerName());

        }
        if (userPhone != null) {
            userPhone.setText(c.getPhoneNumber());

        }
        if (userNickName != null) {
            userNickName.setText(c.getNickName());

        }
        if(userNickName!=null){
            userNickName.setText(c.getNickName());
        }

        if(userGender!=null){
            // Only sexType 1 or 2 checks a button; any other value leaves the group's current
            // selection unchanged.
            if(1==c.getSexType()){
                userGender.check(R.id.userGender_male);
            }else if(2==c.getSexType()){
                userGender.check(R.id.userGender_female);
            }
        }

        if (userDate != null) {
            userDate.setText(c.getPreDate());

        }

    }
}
