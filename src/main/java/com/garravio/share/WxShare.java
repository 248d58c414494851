/*
 * Shares a web page to WeChat, either to the timeline or to a chat session; both public methods
 * call shareWebPage with the matching scene constant. shareWebPage creates an IWXAPI client on
 * each call from the WX_APPKEY string resource. If WeChat is not installed, it stops with a toast.
 * Otherwise it builds a WXMediaMessage around the URL with a title, a description and the
 * thumbnail as PNG bytes, then sends it, showing a toast if sendReq returns false.
 */
package com.garravio.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.garravio.share.Res.ResIds;
import com.garravio.util.CommonUtils;
import com.garravio.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public final class WxShare {

    private static void shareWebPage(Activity activity, int scene, Bitmap thumb, String title, String shareUrl, String descri) {
        IWXAPI api;
        api = WXAPIFactory.createWXAPI(activity, activity.getString(ResIds.WX_APPKEY), true);
        if (!api.isWXAppInstalled()) {
            ToastUtils.show("设备未安装微信");
        } else {
            WXWebpageObject webpage = new WXWebpageObject(shareUrl); //参数是用户点击分享之后跳转的页面
            final WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = descri;
            msg.thumbData = CommonUtils.bitmapToPngBytes(thumb);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The tag is "ShareWeb" followed by the current millisecond count, so two shares in
            // the same millisecond carry the same tag.
            req.transaction = "ShareWeb" + System.currentTimeMillis();
            req.message = msg;
            req.scene = scene;
            //调用api接口发送数据到微信
            boolean isSendSuccess = api.sendReq(req);
            // Only the hand-off to WeChat is checked here; this class registers no callback for
            // the share's final outcome.
            if (!isSendSuccess) {
                ToastUtils.show("分享失败");
            }
        }
    }

    public static void shareToTimeline(Activity activity, Bitmap thumb, String title, String shareUrl, String descri) {
        shareWebPage(activity, SendMessageToWX.Req.WXSceneTimeline, thumb, title, shareUrl, descri);
    }

    public static void shareToSession(Activity activity, Bitmap thumb, String title, String shareUrl, String descri) {
        shareWebPage(activity, SendMessageToWX.Req.WXSceneSession, thumb, title, shareUrl, descri);

    }
}
