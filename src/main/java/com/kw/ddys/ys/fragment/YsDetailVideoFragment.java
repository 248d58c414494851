/*
 * Edits the video part of a maternity-nurse profile: a link field and a description field, filled
 * from a YuesaoVideoInfo that comes either from the fragment arguments or from initData. Two
 * buttons open a link in WebViewActivity: one uses the typed link and the other uses the link
 * stored in the model. Saving copies the fields back into the model and wraps it with the nurse id
 * from sharedFileUtils into a YuesaoDetailInfo for uploadYuesaoInfo. onResume calls initData each
 * time the fragment returns, so the fields show the model's current values.
 */
package com.kw.ddys.ys.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.kw.ddys.ys.R;
import com.kw.ddys.ys.activity.WebViewActivity;
import com.kw.ddys.ys.model.YuesaoDetailInfo;
import com.kw.ddys.ys.model.YuesaoInfo;
import com.kw.ddys.ys.model.YuesaoVideoInfo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class YsDetailVideoFragment extends BaseFragment {

    @ViewInject(R.id.ys_detail_video_url)
    EditText ysDetailVideoUrl;
    @ViewInject(R.id.ys_detail_video_view_btn)
    TextView ysDetailVideoViewBtn;
    @ViewInject(R.id.play_video)
    ImageView playVideo;
    @ViewInject(R.id.ys_detail_video_desc)
    EditText ysDetailVideoDesc;
    @ViewInject(R.id.ys_detail_video_save)
    TextView ysDetailVideoSave;

    private Dialog mDialog;

    /**
     * Model read by the play button and changed in place by save; it is replaced whenever initData
     * runs.
     */
    private YuesaoVideoInfo yuesaoVideoInfo;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getArguments();
        // The key check leaves a model set earlier by initData in place when the arguments lack
        // it.
        if (bundle != null && bundle.containsKey("YUESAO_VIDEO_INFO")) {
            yuesaoVideoInfo = (YuesaoVideoInfo) bundle.getSerializable("YUESAO_VIDEO_INFO");
        }
    }

    public static YsDetailVideoFragment newInstance() {
        return new YsDetailVideoFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ys_detail_video, container, false);
        ViewUtils.inject(this, view);
        return view;
    }

    /**
     * A null argument is replaced by an empty YuesaoVideoInfo, so later clicks always find a
     * model. Views are filled only once injected, so this can run before onCreateView and the text
     * is applied on the next onResume.
     */
    public void initData(YuesaoVideoInfo yuesaoVideoInfo) {
        if (yuesaoVideoInfo == null) {
            yuesaoVideoInfo = new YuesaoVideoInfo();
        }
        this.yuesaoVideoInfo = yuesaoVideoInfo;
        // Both text views are injected together by onCreateView, so checking one is taken to cover
        // the link field too.
        if (ysDetailVideoDesc != null) {
            ysDetailVideoDesc.setText(yuesaoVideoInfo.getVideoDescription());
            ysDetailVideoUrl.setText(yuesaoVideoInfo.getVideoUrl());
        }
    }

    @OnClick({R.id.ys_detail_video_view_btn, R.id.play_video, R.id.ys_detail_video_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ys_detail_video_view_btn:
                // Uses the trimmed text the user typed, so an edited link can be previewed before
                // saving; the page title is the fixed word "Video".
                String url = ysDetailVideoUrl.getText().toString().trim();
                if (TextUtils.isEmpty(url)) {
                    showToast("视频链接为空");
                } else {
                    toWebViewActivity(url, "Video");
                }
                break;
            case R.id.play_video:
                // Unlike the view button, this reads the model, so an unsaved edit to the link
                // field is not what plays; the description serves as the page title.
                if (TextUtils.isEmpty(yuesaoVideoInfo.getVideoUrl())) {
                    showToast("视频链接为空");
                } else {
                    toWebViewActivity(yuesaoVideoInfo.getVideoUrl(), yuesaoVideoInfo.getVideoDescription());
                }
                break;
            case R.id.ys_detail_video_save:
                String videoUrl = ysDetailVideoUrl.getText().toString().trim();
                // An empty link field keeps the model's existing link instead of clearing it.
                if (!TextUtils.isEmpty(videoUrl)) {
                    yuesaoVideoInfo.setVideoUrl(videoUrl);
                }
                String desc = ysDetailVideoDesc.getText().toString().trim();
                // The description is required; on an empty one nothing is uploaded, though a
                // non-empty link has already been written into the model above.
                if (TextUtils.isEmpty(desc)) {
                    showToast("视频描述不能为空");
                } else {
                    yuesaoVideoInfo.setVideoDescription(desc);
                    // The basic info carries only the nurse id, which identifies the record the
                    // video section belongs to.
                    YuesaoInfo yuesaoInfo = new YuesaoInfo();
                    String id = sharedFileUtils.getString("yuesaoId");
                    // Without a stored id the upload is skipped and a toast is shown.
                    if (id == null) {
                        showToast("用户信息为空");
                    } else {
                        yuesaoInfo.setYuesaoId(id);
                        YuesaoDetailInfo yuesaoDetailInfo = new YuesaoDetailInfo();
                        yuesaoDetailInfo.setYuesaoBasicInfo(yuesaoInfo);
                        yuesaoDetailInfo.setYuesaoVideoInfo(yuesaoVideoInfo);
                        uploadYuesaoInfo(yuesaoDetailInfo);
                    }
                }
                break;
        }
    }

    /**
     * Passes the link and title as the "URL" and "TITLE" extras read by WebViewActivity.
     */
    private void toWebViewActivity(String url, String title) {
        Intent videoIntent = new Intent(getActivity(), WebViewActivity.class);
        videoIntent.putExtra("URL", url);
        videoIntent.putExtra("TITLE", title);
        getActivity().startActivity(videoIntent);
    }

    @Override
    public void onResume() {
        super.onResume();
        initData(yuesaoVideoInfo);
    }
}
