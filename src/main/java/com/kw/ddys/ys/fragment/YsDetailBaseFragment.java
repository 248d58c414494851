/*
 * Displays and edits the basic profile held in a YuesaoInfo, which comes from the fragment
 * arguments, saved state or initData, and is pushed into the injected views by initData on every
 * onResume. The edit button makes the text fields and picker icons usable; each picker opens a
 * bottom PopupWindow filled from option lists that requestFilterSelector downloads when the view
 * is created, and a chosen option writes both its display value and its code back into yuesaoInfo.
 * Save copies the text fields into the same object, wraps it in a YuesaoDetailInfo and passes it
 * to uploadYuesaoInfo. The verify button posts an authentication request and updates the status
 * from the reply, while avatar and level images load through one BitmapUtils created in
 * onCreateView.
 */
package com.kw.ddys.ys.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kw.ddys.ys.R;
import com.kw.ddys.ys.adapter.PopupListAdapter;
import com.kw.ddys.ys.model.BaseResult;
import com.kw.ddys.ys.model.ConditionValue;
import com.kw.ddys.ys.model.FilterCondition;
import com.kw.ddys.ys.model.IcoInfo;
import com.kw.ddys.ys.model.YsYuesaoShortInfo;
import com.kw.ddys.ys.model.YuesaoDetailInfo;
import com.kw.ddys.ys.model.YuesaoInfo;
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
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.util.DensityUtil;
import com.util.ObjectUtil;
import com.util.PathManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Its view fields are filled by ViewUtils.inject in onCreateView, so each stays null until then;
 * initData checks them for null, but the click handlers assume they exist.
 */
public class YsDetailBaseFragment extends BaseFragment {

    @ViewInject(R.id.ys_common_detail_head)
    RoundedImageView ys_common_detail_head;
    @ViewInject(R.id.ys_detail_base_verify)
    TextView ys_detail_base_verify;
    @ViewInject(R.id.ys_detail_base_verify_btn)
    TextView ys_detail_base_verify_btn;
    @ViewInject(R.id.ys_detail_base_name)
    EditText ys_detail_base_name;
    @ViewInject(R.id.ys_detail_base_nickname)
    EditText ys_detail_base_nickname;
    @ViewInject(R.id.ys_detail_base_idcard)
    EditText ys_detail_base_idcard;
    @ViewInject(R.id.ys_detail_base_phone)
    TextView ys_detail_base_phone;
    @ViewInject(R.id.ys_detail_base_province)
    TextView ys_detail_base_province;
    @ViewInject(R.id.ys_detail_base_nation)
    EditText ys_detail_base_nation;
    @ViewInject(R.id.ys_detail_base_level)
    TextView ys_detail_base_level;
    @ViewInject(R.id.ys_detail_base_marriage)
    TextView ys_detail_base_marriage;
    @ViewInject(R.id.ys_detail_base_age)
    TextView ys_detail_base_age;
    @ViewInject(R.id.ys_detail_base_zodiac)
    TextView ys_detail_base_zodiac;
    @ViewInject(R.id.ys_detail_base_star)
    TextView ys_detail_base_star;
    @ViewInject(R.id.ys_detail_base_city)
    TextView ys_detail_base_city;
    @ViewInject(R.id.ys_detail_base_education)
    TextView ys_detail_base_education;
    @ViewInject(R.id.ys_detail_base_head_upload)
    TextView ys_detail_base_head_upload;

    /**
     * 编辑、保存按钮
     */
    @ViewInject(R.id.ys_detail_base_edit)
    TextView ys_detail_base_edit;
    @ViewInject(R.id.ys_detail_base_save)
    TextView ys_detail_base_save;


    /**
     * 员工级别Icon
     */
    @ViewInject(R.id.level_img)
    ImageView level_img;

    /**
     * 选择籍贯图标
     */
    @ViewInject(R.id.province_pick_img)
    ImageView province_pick_img;
    /**
     * 婚姻状况图标
     */
    @ViewInject(R.id.marriage_pick_img)
    ImageView marriage_pick_img;
    /**
     * 属相
     */
    @ViewInject(R.id.zodiac_pick_img)
    ImageView zodiac_pick_img;
    /**
     * 星座
     */
    @ViewInject(R.id.star_pick_img)
    ImageView star_pick_img;
    /**
     * 服务城市
     */
    @ViewInject(R.id.city_pick_img)
    ImageView city_pick_img;
    /**
     * 学历
     */
    @ViewInject(R.id.education_pick_img)
    ImageView education_pick_img;


    /**
     * Created by createCacheDir during onCreateView; every image load here goes through it.
     */
    private BitmapUtils bitmapUtils;

    // 基本信息
    private YuesaoInfo yuesaoInfo;

    /**
     * Loading dialog for the verify request, replaced on each request start.
     */
    private Dialog mDialog;

    /**
     * Rebuilt on every picker open; the item-click listener and outside taps dismiss it.
     */
    private PopupWindow popupWindow;
    /**
     * Shared by all six pickers: built once with the first list shown, then given each later list
     * through update.
     */
    private PopupListAdapter<ConditionValue> selectorAdapter;


    // 星座，属相，学历等列表
    private List<ConditionValue> starList;
    /**
     * Each list stays null until requestFilterSelector succeeds and returns a group for it; until
     * then initSelectorPopWindow returns without showing anything.
     */
    private List<ConditionValue> zodiacList;
    private List<ConditionValue> marriageList;
    private List<ConditionValue> educationList;
    private List<ConditionValue> cityList;
    private List<ConditionValue> provinceList;

    /**
     * Only the values are read: they are serialized to a JSON array sent as typeEcodeList, and the
     * same strings are matched against each returned group's type name. Being a HashMap, the array
     * order is not fixed.
     */
    Map<String,String> keyFilterMap = new HashMap<String, String>(){
        {
            put("星座","constellationCode");
            put("属相","zodiacCode");
            put("籍贯","censusRegisterCode");
            put("学历","educationCode");
            put("服务城市","serviceAreaCode");
            put("婚姻状况","marrigeStateCode");
        }
    };

    /**
     * Takes the profile passed under YUESAO_BASE_INFO; without a bundle or that key yuesaoInfo is
     * left as it is, and initData later turns null into an empty YuesaoInfo.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("YUESAO_BASE_INFO"))
                yuesaoInfo = (YuesaoInfo) bundle.getSerializable("YUESAO_BASE_INFO");
        }
    }

    /**
     * Sets no arguments, so the fragment starts with no profile until initData is called or
     * onResume substitutes an empty one.
     */
    public static YsDetailBaseFragment newInstance() {
        return new YsDetailBaseFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ys_detail_base, container, false);
        // Must come first, because initData and onClick reach the views only through the injected
        // fields.
        ViewUtils.inject(this, view);
        // Has to run here, before onResume calls initData, which uses bitmapUtils for the images.
        createCacheDir();
        // The reply is asynchronous, so the picker icons do nothing until it has been handled.
        requestFilterSelector();
        return view;
    }

    /**
     * 创建BitmapUtils缓存路径
     */
    private void createCacheDir() {
        // Creates the cache folder when it is absent, then hands its absolute path to BitmapUtils
        // as the disk cache location.
        File dir = new File(PathManager.getDiskFileDir(getActivity()) + "cache_detail_fragment");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        bitmapUtils = new BitmapUtils(getActivity(), dir.getAbsolutePath());

    }

    /**
     * Copies each profile field into its view, skipping views that are still null, as before
     * onCreateView. A null argument becomes an empty YuesaoInfo, so afterwards yuesaoInfo is never
     * null and the save and picker handlers can write to it.
     */
    public void initData(YuesaoInfo yuesaoInfo) {
        if (yuesaoInfo == null) {
            yuesaoInfo = new YuesaoInfo();
        }
        this.yuesaoInfo = yuesaoInfo;
        if (ys_detail_base_name != null)
            ys_detail_base_name.setText(yuesaoInfo.getName());
        if (ys_detail_base_nickname != null)
            ys_detail_base_nickname.setText(yuesaoInfo.getNickName());
        if (ys_detail_base_idcard != null)
            ys_detail_base_idcard.setText(yuesaoInfo.getIdCard());
        if (ys_detail_base_phone != null)
            ys_detail_base_phone.setText(yuesaoInfo.getTelephone());
        if (ys_detail_base_province != null)
            ys_detail_base_province.setText(yuesaoInfo.getCensusRegister());
        if (ys_detail_base_nation != null)
            ys_detail_base_nation.setText(yuesaoInfo.getNation());
        if (ys_detail_base_level != null)
            ys_detail_base_level.setText(yuesaoInfo.getYuesaoLevel());
        if (ys_detail_base_marriage != null)
            ys_detail_base_marriage.setText(yuesaoInfo.getMarriageState());
        if (ys_detail_base_age != null)
            ys_detail_base_age.setText(yuesaoInfo.getAgeStr());
        if (ys_detail_base_zodiac != null)
            ys_detail_base_zodiac.setText(yuesaoInfo.getZodiac());
        if (ys_detail_base_star != null)
            ys_detail_base_star.setText(yuesaoInfo.getConstellation());
        if (ys_detail_base_city != null)
            ys_detail_base_city.setText(yuesaoInfo.getOpenCity());
        if (ys_detail_base_education != null)
            ys_detail_base_education.setText(yuesaoInfo.getEducation());
        if (ys_detail_base_verify != null)
            ys_detail_base_verify.setText(yuesaoInfo.getConfirmStateStr());
        if (ys_detail_base_verify_btn != null) {
            // The verify button is hidden for confirm states 2 and 0 and shown for any other
            // value; requestVerify applies the same rule to the server reply.
            if (2 == yuesaoInfo.getConfirmState() || yuesaoInfo.getConfirmState() == 0) {
                ys_detail_base_verify_btn.setVisibility(View.GONE);
            } else {
                ys_detail_base_verify_btn.setVisibility(View.VISIBLE);
            }
        }
        if (level_img != null) {
            // The level code keys into the map from getIcoMap; with no entry the level image is
            // cleared rather than keeping an earlier icon.
            IcoInfo icoInfo = getIcoMap(getActivity()).get(yuesaoInfo.getYuesaoLevelCode());
            if (icoInfo != null) {
                bitmapUtils.display(level_img, icoInfo.getIcoUrl(), new BitmapLoadCallBack<ImageView>() {
                    @Override
                    public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                        container.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
                        // A failed load also clears the image instead of leaving a stale icon.
                        container.setImageBitmap(null);
                    }
                });
            } else
                level_img.setImageBitmap(null);
        }
        // On success the upload hint is hidden; on failure the default avatar is shown and the
        // hint keeps its current visibility.
        if (ys_common_detail_head != null)
            bitmapUtils.display(ys_common_detail_head, yuesaoInfo.getHeadImgUrl(), new BitmapLoadCallBack<ImageView>() {
                @Override
                public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                    container.setImageBitmap(bitmap);
                    ys_detail_base_head_upload.setVisibility(View.GONE);
                }

                @Override
                public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
                    container.setImageResource(R.mipmap.avatar_default);
                }
            });
    }

    /**
     * One handler for all ten injected click ids, dispatching on the clicked view's id.
     */
    @OnClick({R.id.ys_common_detail_head, R.id.ys_detail_base_verify_btn, R.id.province_pick_img, R.id.marriage_pick_img, R.id.star_pick_img,
            R.id.zodiac_pick_img, R.id.city_pick_img, R.id.education_pick_img, R.id.ys_detail_base_edit, R.id.ys_detail_base_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ys_common_detail_head:
                // Because the activity starts the pick, the chosen image is delivered to the
                // activity's onActivityResult with request code 50005, not to this fragment.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                //取得相片后返回本画面
                getActivity().startActivityForResult(intent, 50005);
                break;
            case R.id.ys_detail_base_verify_btn:
                requestVerify();
                break;

            case R.id.province_pick_img:
                // Each picker passes its option list and the TextView that will show the choice;
                // the edit button makes these icons visible and save hides them again.
                initSelectorPopWindow(v, provinceList, ys_detail_base_province);
                break;
            case R.id.marriage_pick_img:
                initSelectorPopWindow(v, marriageList, ys_detail_base_marriage);
                break;
            case R.id.zodiac_pick_img:
                initSelectorPopWindow(v, zodiacList, ys_detail_base_zodiac);
                break;
            case R.id.star_pick_img:
                initSelectorPopWindow(v, starList, ys_detail_base_star);
                break;
            case R.id.city_pick_img:
                initSelectorPopWindow(v, cityList, ys_detail_base_city);
                break;
            case R.id.education_pick_img:
                initSelectorPopWindow(v, educationList, ys_detail_base_education);
                break;
            // Nickname and nation always become editable, while name and ID card do so only when
            // the confirm state is not 2.
            case R.id.ys_detail_base_edit:
                // 显示选择图标
                province_pick_img.setVisibility(View.VISIBLE);
                marriage_pick_img.setVisibility(View.VISIBLE);
                zodiac_pick_img.setVisibility(View.VISIBLE);
                star_pick_img.setVisibility(View.VISIBLE);
                city_pick_img.setVisibility(View.VISIBLE);
                education_pick_img.setVisibility(View.VISIBLE);
                // 设置可编辑框
                if (2 != yuesaoInfo.getConfirmState()){
                    ys_detail_base_name.setBackgroundResource(R.drawable.layout_border);
                    ys_detail_base_idcard.setBackgroundResource(R.drawable.layout_border);
                    ys_detail_base_name.setFocusable(true);
                    ys_detail_base_name.setFocusableInTouchMode(true);
                    ys_detail_base_idcard.setFocusable(true);
                    ys_detail_base_idcard.setFocusableInTouchMode(true);
                }
                ys_detail_base_nickname.setBackgroundResource(R.drawable.layout_border);
                ys_detail_base_nation.setBackgroundResource(R.drawable.layout_border);
                ys_detail_base_nation.setFocusable(true);
                ys_detail_base_nation.setFocusableInTouchMode(true);
                ys_detail_base_nickname.setFocusable(true);
                ys_detail_base_nickname.setFocusableInTouchMode(true);
                break;
            // Picker choices were already written into yuesaoInfo when they were made; here only
            // the four text fields are read back.
            case R.id.ys_detail_base_save:
                // 取消选择图标
                province_pick_img.setVisibility(View.GONE);
                marriage_pick_img.setVisibility(View.GONE);
                zodiac_pick_img.setVisibility(View.GONE);
                star_pick_img.setVisibility(View.GONE);
                city_pick_img.setVisibility(View.GONE);
                education_pick_img.setVisibility(View.GONE);
                // 取消编辑框
                ys_detail_base_name.setBackgroundColor(Color.TRANSPARENT);
                ys_detail_base_idcard.setBackgroundColor(Color.TRANSPARENT);
                ys_detail_base_nickname.setBackgroundColor(Color.TRANSPARENT);
                ys_detail_base_nation.setBackgroundColor(Color.TRANSPARENT);

                // 更新基本信息，清空服务城市
                yuesaoInfo.setNickName(ys_detail_base_nickname.getText().toString());
                yuesaoInfo.setNation(ys_detail_base_nation.getText().toString());
                yuesaoInfo.setName(ys_detail_base_name.getText().toString());
                yuesaoInfo.setIdCard(ys_detail_base_idcard.getText().toString());
                // Applies to every save, including one right after a city was picked in the popup,
                // so the city is null in each upload sent from here.
                yuesaoInfo.setOpenCityCode(null);
                yuesaoInfo.setOpenCity(null);
                // Turns focus off for all four fields, including name and ID card whether or not
                // edit mode enabled them.
                setWidgetFocus(false);


                // The wrapper carries only the basic info; its other parts stay at whatever a new
                // YuesaoDetailInfo holds.
                YuesaoDetailInfo yuesaoDetailInfo = new YuesaoDetailInfo();
                yuesaoDetailInfo.setYuesaoBasicInfo(yuesaoInfo);

                uploadYuesaoInfo(yuesaoDetailInfo);

                break;
        }
    }

    /**
     * 设置控件焦点
     */
    private void setWidgetFocus(boolean focus) {

        // Both focus flags are changed so the fields stop, or start, taking touch focus; here it
        // is only called with false, while edit mode sets the flags field by field.
        ys_detail_base_name.setFocusable(focus);
        ys_detail_base_name.setFocusableInTouchMode(focus);
        ys_detail_base_idcard.setFocusable(focus);
        ys_detail_base_idcard.setFocusableInTouchMode(focus);

        ys_detail_base_nation.setFocusable(focus);
        ys_detail_base_nation.setFocusableInTouchMode(focus);
        ys_detail_base_nickname.setFocusable(focus);
        ys_detail_base_nickname.setFocusableInTouchMode(focus);
    }

    /**
     * 申请认证
     */
    private void requestVerify() {
        // The id is read from sharedFileUtils under the key yuesaoId; with none stored no request
        // is sent and only a toast appears.
        final String yuesaoId = sharedFileUtils.getString("yuesaoId");

        if (yuesaoId == null) {
            showToast("用户信息为空");
        } else {
            RequestParams params = new RequestParams();
            params.addBodyParameter("yuesaoId", yuesaoId);
            // Posts yuesaoId as a body parameter through the inherited send, with a callback that
            // drives the dialog and status views.
            send("/yuesaoMatron/archive/v1/applyAuthentication", params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    // A dialog left over from an earlier request is dismissed first, so only one
                    // loading dialog is on screen.
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    mDialog = MyProgressDialog.createLoadingDialog(getActivity(), "请稍后...");
                    mDialog.show();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // Only a 200 reply is parsed, as a BaseResult wrapping a YsYuesaoShortInfo.
                    if (responseInfo.statusCode == 200) {
                        BaseResult<YsYuesaoShortInfo> result = gson.fromJson(responseInfo.result, new TypeToken<BaseResult<YsYuesaoShortInfo>>() {
                        }.getType());
                        YsYuesaoShortInfo ysYuesaoShortInfo = result.data;
                        // With no data the button and status text keep their state, but the server
                        // message is still shown.
                        if (ysYuesaoShortInfo != null) {
                            int confirmState = ysYuesaoShortInfo.getConfirmState();
                            String confirmStateStr = ysYuesaoShortInfo.getConfirmStateStr();
                            if (2 == confirmState || confirmState == 0) {
                                ys_detail_base_verify_btn.setVisibility(View.GONE);
                            } else {
                                ys_detail_base_verify_btn.setVisibility(View.VISIBLE);
                            }
                            // An empty status string leaves the previous text in place.
                            if (!TextUtils.isEmpty(confirmStateStr)) {
                                ys_detail_base_verify.setText(confirmStateStr);
                            }
                        }
                        showToast(result.message + "");
                        mDialog.cancel();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // Errors go to the inherited fail handler before the dialog is closed.
                    fail(error, msg);
                    mDialog.cancel();
                }
            });
        }
    }

    /**
     * 设置新头像
     *
     * @param url
     */
    public void setNewHeadPic(String url) {
        // Does nothing for an empty URL or before the head view is injected; load success and
        // failure are handled as in initData.
        if (!TextUtils.isEmpty(url) && ys_common_detail_head != null) {
            bitmapUtils.display(ys_common_detail_head, url, new BitmapLoadCallBack<ImageView>() {
                @Override
                public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                    container.setImageBitmap(bitmap);
                    ys_detail_base_head_upload.setVisibility(View.GONE);
                }

                @Override
                public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
                    container.setImageResource(R.mipmap.avatar_default);
                }
            });

        }
    }

    /**
     * 请求过滤器数据
     */
    private void requestFilterSelector() {
        RequestParams params = new RequestParams();
        // The body lists the requested type codes, which are the values of keyFilterMap, as a JSON
        // array.
        params.addBodyParameter("typeEcodeList", gson.toJson(keyFilterMap.values()));
        send("/yuesaoMatron/staticData/v1/qryYuesaoConditon", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.statusCode == 200){
                    BaseResult<List<FilterCondition>> result = gson.fromJson(responseInfo.result,new TypeToken<BaseResult<List<FilterCondition>>>(){}.getType());

                    // isSuccess is compared with the string 1; any other value only shows the
                    // server message and leaves the lists untouched.
                    if("1".equals(result.isSuccess)){
                        // The full condition list is stored through ObjectUtil.getBASE64String
                        // under com.kw.ddys.YUESAOLIST_SETTING before being split up.
                        sharedFileUtils.putString("com.kw.ddys.YUESAOLIST_SETTING", ObjectUtil.getBASE64String(result.data));
                        // Each group is routed by type name, e.g. a group named zodiacCode fills
                        // zodiacList; unmatched names are ignored and a later group with the same
                        // name replaces an earlier one.
                        for (int i = 0;i < result.data.size();i++){
                            String typeName = result.data.get(i).getTypeName();
                            if ("constellationCode".equals(typeName)){
                                starList = result.data.get(i).getConditionList();
                            }
                            if("zodiacCode".equals(typeName)){
                                zodiacList = result.data.get(i).getConditionList();
                            }
                            if ("censusRegisterCode".equals(typeName)){
                                provinceList = result.data.get(i).getConditionList();
                            }
                            if ("educationCode".equals(typeName)){
                                educationList = result.data.get(i).getConditionList();
                            }
                            if("serviceAreaCode".equals(typeName)){
                                cityList = result.data.get(i).getConditionList();
                            }
                            if("marrigeStateCode".equals(typeName)){
                                marriageList = result.data.get(i).getConditionList();
                            }
                        }
                    }else{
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



    /**
     * 条件选择弹窗
     */
    private void initSelectorPopWindow(View v, List<ConditionValue> dataList, final TextView textView) {
        // Returns without any feedback when the list has not loaded or is empty.
        if (dataList == null || dataList.size() == 0) return;
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_list, null);
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Width follows the parent, but height is fixed at 145dp converted to pixels, so longer
        // lists scroll inside it.
        popupWindow.setHeight(DensityUtil.dp2px(getActivity(), 145));
        // A background drawable together with outside-touchable and focusable lets a tap outside
        // or the back key dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Dismissal, however it happens, restores full window opacity after the dim applied on
        // show.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        ListView list = (ListView) contentView.findViewById(R.id.listView);
        // The first call builds the shared adapter with this list and a fixed hint string; later
        // calls swap in the new list.
        if (selectorAdapter == null) {
            selectorAdapter = new PopupListAdapter<ConditionValue>(getActivity(), dataList, "区域");
        } else {
            selectorAdapter.update(dataList);
        }
        list.setAdapter(selectorAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read back from the clicked list's own adapter.
                PopupListAdapter adapter = (PopupListAdapter) parent.getAdapter();
                ConditionValue conditionValue = (ConditionValue) adapter.getItem(position);
                if (textView != null) {
                    textView.setText(conditionValue.getDataValue());
                    // The target TextView is matched by reference; each branch stores both the
                    // shown text and the option code into yuesaoInfo, so a later save sends them.
                    if (textView == ys_detail_base_province){
                        // 修改籍贯种子值
                        yuesaoInfo.setCensusRegister(ys_detail_base_province.getText().toString());
                        yuesaoInfo.setCensusRegisterCode(conditionValue.getDataCode());
                    }else if(textView == ys_detail_base_marriage){
                        // 修改婚姻状况种子值
                        yuesaoInfo.setMarriageState(ys_detail_base_marriage.getText().toString());
                        yuesaoInfo.setMarriageStateCode(conditionValue.getDataCode());
                    }else if(textView == ys_detail_base_zodiac){
                        // 修改属相种子值
                        yuesaoInfo.setZodiacCode(conditionValue.getDataCode());
                        yuesaoInfo.setZodiac(ys_detail_base_zodiac.getText().toString());
                    }else if(textView == ys_detail_base_star){
                        // 修改星座种子值
                        yuesaoInfo.setConstellationCode(conditionValue.getDataCode());
                        yuesaoInfo.setConstellation(ys_detail_base_star.getText().toString());
                    }else if(textView == ys_detail_base_city){
                        // 修改服务城市种子值
                        yuesaoInfo.setOpenCityCode(conditionValue.getDataCode());
                        yuesaoInfo.setOpenCity(ys_detail_base_city.getText().toString());
                    }else if(textView == ys_detail_base_education){
                        // 修改学历种子值
                        yuesaoInfo.setEducationCode(conditionValue.getDataCode());
                        yuesaoInfo.setEducation(ys_detail_base_education.getText().toString());
                    }
                }
                // Dismissing here also fires the listener that restores window opacity.
                popupWindow.dismiss();
            }
        });

        if (!popupWindow.isShowing()) {
            // 在屏幕底部显示popupwindow
            popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            // Dims the whole activity window to 0.6 while the popup is showing.
            backgroundAlpha(0.6f);
        } else {
            showToast("请稍后...");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-shows every field from yuesaoInfo on each resume, including values restored from
        // state or chosen in the popups.
        initData(yuesaoInfo);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved under YUESAO_DETAIL_INFO, the key onViewStateRestored reads; onAttach reads
        // YUESAO_BASE_INFO from the arguments instead.
        outState.putSerializable("YUESAO_DETAIL_INFO", yuesaoInfo);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs before onResume, so the restored object is the one initData then shows.
        if (savedInstanceState != null) {
            yuesaoInfo = (YuesaoInfo) savedInstanceState.getSerializable("YUESAO_DETAIL_INFO");
        }
    }

    /**
     * 设置窗口背景透明度
     * 取值： 0.0f -- 1.0f
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the entire activity window, not just this fragment's views; the
        // popup uses 0.6f to dim and 1.0f to restore.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

}
