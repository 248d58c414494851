/*
 * Shares a link to QQ. shareToQq creates a Tencent client from the QQ_APPKEY string resource. It
 * packs the image URL, title, summary and target URL into a Bundle under the SDK's parameter keys.
 * It then hands the Bundle to shareToQQ with a fresh listener.
 */
package com.garravio.share;

import android.app.Activity;
import android.os.Bundle;

import com.garravio.share.Res.ResIds;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public final class QqShare {

    /**
     * All three callbacks are empty, so errors, completion and cancel give the user no feedback
     * from this class.
     */
    private static final class QqShareListener implements IUiListener {
        @Override
        public final void onError(UiError uiError) {
        }

        @Override
        public final void onComplete(Object o) {
            //分享完成
        }

        @Override
        public final void onCancel() {
            //取消分享
        }
    }

    public static void shareToQq(Activity activity, String shareUrl, String imageUrl, String title, String summary) {
        Tencent tencent = Tencent.createInstance(activity.getString(ResIds.QQ_APPKEY), activity);
        QqShareListener qqShareListener = new QqShareListener();
        Bundle params = new Bundle();
        params.putString("imageUrl", imageUrl);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", shareUrl);
        tencent.shareToQQ(activity, params, qqShareListener);
    }

}
