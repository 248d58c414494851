/*
 * Edits the working-experience part of a nurse profile: number of babies cared for, years of
 * experience, service content, self-evaluation and a grid of selectable expertises. When the view
 * is created it fetches the full expertise catalogue, marks the ones already held in the
 * YuesaoWorkingInfo as selected, stores that marked list back into the model and builds the grid
 * adapter from it. initData fills the text fields and refreshes the adapter and runs on every
 * onResume. Saving validates the four fields, writes them and the grid's selection into the model,
 * and uploads it with the nurse id.
 */
package com.kw.ddys.ys.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kw.ddys.ys.R;
import com.kw.ddys.ys.adapter.YsServiceInfoAdapter;
import com.kw.ddys.ys.model.BaseResult;
import com.kw.ddys.ys.model.Expertise;
import com.kw.ddys.ys.model.YuesaoDetailInfo;
import com.kw.ddys.ys.model.YuesaoInfo;
import com.kw.ddys.ys.model.YuesaoWorkingInfo;
import com.kw.ddys.ys.util.MyProgressDialog;
import com.kw.ddys.ys.view.MyGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

public class YsDetailWorkFragment extends BaseFragment {

    @ViewInject(R.id.ys_detail_work_baby_num)
    EditText ysDetailWorkBabyNum;
    @ViewInject(R.id.ys_detail_work_exp_time)
    EditText ysDetailWorkExpTime;
    @ViewInject(R.id.ys_detail_work_exp_list)
    MyGridView ysDetailWorkExpList;
    @ViewInject(R.id.ys_detail_work_service)
    EditText ysDetailWorkService;
    @ViewInject(R.id.ys_detail_work_self)
    EditText ysDetailWorkSelf;
    @ViewInject(R.id.ys_detail_work_save)
    TextView ysDetailWorkSave;

    /**
     * Loading dialog for the catalogue request; each callback dismisses it before continuing.
     */
    private Dialog dialog;
    /**
     * Shared by the request callback and the save handler; after a successful catalogue load its
     * expertise list is the full catalogue with selection flags.
     */
    private YuesaoWorkingInfo yuesaoWorkingInfo;

    /**
     * Stays null until the catalogue loads, and initData and save both check for that.
     */
    private YsServiceInfoAdapter adapter;


    public static YsDetailWorkFragment newInstance() {
        return new YsDetailWorkFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getArguments();
        // The key check leaves a model set earlier by initData in place when the arguments lack
        // it.
        if (bundle != null && bundle.containsKey("YUESAO_WORK_INFO")) {
            yuesaoWorkingInfo = (YuesaoWorkingInfo) bundle.getSerializable("YUESAO_WORK_INFO");
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ys_detail_work, container, false);
        ViewUtils.inject(this, view);
        // The grid can only be built once the catalogue response arrives, so the request starts as
        // soon as the views exist.
        requestFilterSelector();
        return view;
    }

    /**
     * A null argument becomes an empty model so the save handler always has one to fill; each view
     * is checked separately because this can run before injection.
     */
    public void initData(YuesaoWorkingInfo yuesaoWorkingInfo) {
        if (yuesaoWorkingInfo == null) {
            yuesaoWorkingInfo = new YuesaoWorkingInfo();
        }
        this.yuesaoWorkingInfo = yuesaoWorkingInfo;
        if (ysDetailWorkBabyNum != null) {
            // Concatenating with an empty string turns the counts into text, e.g. a care count of
            // 3 shows as "3".
            ysDetailWorkBabyNum.setText("" + yuesaoWorkingInfo.getCareBabyNum());
        }
        if (ysDetailWorkExpTime != null) {
            ysDetailWorkExpTime.setText("" + yuesaoWorkingInfo.getExperience());
        }
        if (ysDetailWorkService != null) {
            ysDetailWorkService.setText(yuesaoWorkingInfo.getServiceContent());
        }
        if (ysDetailWorkSelf != null) {
            ysDetailWorkSelf.setText(yuesaoWorkingInfo.getSelfEvaluation());
        }
        // Before the catalogue has loaded there is no adapter; the grid is filled when the
        // response arrives instead.
        if (ysDetailWorkExpList != null && adapter != null) {
            adapter.update(yuesaoWorkingInfo.getExpertiseList());
        }
    }

    private void requestFilterSelector() {
        get("/yuesaoMatron/staticData/v1/qryExpertiseData", null, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // A dialog still showing from an earlier request is closed first, so only one is
                // on screen.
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
                // A status other than 200 only closes the dialog, leaving the grid empty and the
                // adapter null.
                if (responseInfo.statusCode == 200) {
                    BaseResult<List<Expertise>> result = gson.fromJson(responseInfo.result, new TypeToken<BaseResult<List<Expertise>>>(){}.getType());
                    if ("1".equals(result.isSuccess)) {
                        // Reads the held expertises from the current model, so the model and its
                        // list must already be set when the response arrives.
                        List<Expertise> expertiseList = yuesaoWorkingInfo.getExpertiseList();
                        List<Expertise> data = result.data;
                        // Mark the expertises already held as selected in the full list
                        for (int i = 0; i < expertiseList.size(); i++) {
                            for (int j = 0; j < data.size(); j++) {
                                Expertise expertise = data.get(j);
                                // Matching is by expertise id; for each held expertise the first
                                // catalogue entry with the same id is marked 1 and the search
                                // stops.
                                if (expertiseList.get(i).getExpertiseId().equals(expertise.getExpertiseId())) {
                                    expertise.setIsSelected(1);
                                    break;
                                }
                            }
                        }
                        // The model now holds the whole catalogue, selected or not, until save
                        // replaces it with the adapter's selected list.
                        yuesaoWorkingInfo.setExpertiseList(data);
                        adapter = new YsServiceInfoAdapter(getActivity(), data, false);
                        ysDetailWorkExpList.setAdapter(adapter);
                        // The adapter supplies its own click listener, so taps in the grid change
                        // the selection the adapter tracks.
                        ysDetailWorkExpList.setOnItemClickListener(adapter.getItemClickListener());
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
                fail(error, msg);
            }
        });
    }

    @OnClick(R.id.ys_detail_work_save)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ys_detail_work_save:
                // All four values are trimmed, so input of only spaces counts as empty.
                String babyNum = ysDetailWorkBabyNum.getText().toString().trim();
                String expTime = ysDetailWorkExpTime.getText().toString().trim();
                String service = ysDetailWorkService.getText().toString().trim();
                String self = ysDetailWorkSelf.getText().toString().trim();
                // The checks run in field order and only the first empty field gets a toast.
                if (TextUtils.isEmpty(babyNum)) {
                    showToast("照顾宝宝数不能为空");
                } else if (TextUtils.isEmpty(expTime)) {
                    showToast("工作时长不能为空");
                } else if (TextUtils.isEmpty(service)) {
                    showToast("服务内容不能为空");
                } else if (TextUtils.isEmpty(self)) {
                    showToast("自我评价不能为空");
                } else {
                    // Both counts must be whole numbers in decimal text, e.g. "12" becomes 12.
                    yuesaoWorkingInfo.setCareBabyNum(Integer.valueOf(babyNum));
                    yuesaoWorkingInfo.setExperience(Integer.valueOf(expTime));
                    yuesaoWorkingInfo.setServiceContent(service);
                    yuesaoWorkingInfo.setSelfEvaluation(self);
                    // Taken from the adapter so selections made in the grid are included. Without
                    // the grid (its list did not load) the held expertises stay as they are.
                    if (adapter != null)
                        yuesaoWorkingInfo.setExpertiseList(adapter.getSelectedList());

                    // Only the nurse id goes into the basic info, tying the working section to
                    // that record.
                    YuesaoInfo yuesaoInfo = new YuesaoInfo();
                    String id = sharedFileUtils.getString("yuesaoId");
                    // Without a stored id nothing is uploaded, although the model has already
                    // taken the new values.
                    if (id == null) {
                        showToast("用户信息为空");
                    } else {
                        yuesaoInfo.setYuesaoId(id);
                        YuesaoDetailInfo yuesaoDetailInfo = new YuesaoDetailInfo();
                        yuesaoDetailInfo.setYuesaoBasicInfo(yuesaoInfo);
                        yuesaoDetailInfo.setYuesaoWorkingInfo(yuesaoWorkingInfo);
                        uploadYuesaoInfo(yuesaoDetailInfo);
                    }
                }
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refills the fields from the model, which after a save holds the submitted values.
        initData(yuesaoWorkingInfo);
    }
}
