/*
 * Sends web links and images to WeChat through the open SDK. The constructor creates and registers
 * an IWXAPI with APP_ID. sendWeb and WXsharePic build a WXMediaMessage, and send wraps it in a
 * request for the chosen scene. thumbData shrinks each thumbnail to fit the SDK limit.
 */
package com.dorvovik.dininghall.third.wechatshare;

import android.app.Activity;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享（好友 / 朋友圈）
 */
public class WechatShare {

    /**
     * 微信开放平台分配的 AppID（分享用；支付的 AppID 由服务端下发）
     */
    public static final String APP_ID = "wx0000000000000000";
    private static final int THUMB_SIZE = 150;

    private final IWXAPI api;

    public WechatShare(Activity activity) {
        api = WXAPIFactory.createWXAPI(activity, APP_ID, false);
        api.registerApp(APP_ID);
    }

    public IWXAPI api() {
        return api;
    }

    /**
     * @param scene 0 微信好友，1 朋友圈
     */
    public void sendWeb(String title, String content, String url, Bitmap thumb, int scene) {
        WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(url));
        msg.title = title;
        msg.description = content;
        if (thumb != null) {
            msg.thumbData = thumbData(thumb);
        }
        // Any scene other than 1 goes to a chat session; for example, both 0 and 5 share to a
        // friend.
        send("webpage", msg, scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * 分享图片；图片数据取自 bitmap，fileName 仅为已保存文件的名字，可为 null
     */
    public void WXsharePic(boolean toFriend, Bitmap bitmap, String fileName) {
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        msg.thumbData = thumbData(bitmap);
        // The boolean here runs the opposite way from sendWeb's int: true means chat session,
        // false means timeline.
        send("img", msg, toFriend ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline);
    }

    private void send(String type, WXMediaMessage msg, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Appending the current millis keeps transaction ids distinct unless two requests of the
        // same type are sent within one millisecond.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * 缩略图不能超过 32K
     */
    private static byte[] thumbData(Bitmap bitmap) {
        // The longer side is scaled to 150 px. For example, 1200x600 gives a scale of 0.125 and a
        // 150x75 thumb. max(1, ...) keeps a very thin image from scaling to a zero size.
        float scale = (float) THUMB_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        // Quality starts at 90 and drops by 10 until the JPEG fits the limit or quality 10 has
        // been tried. The last attempt is returned even if it is still too large.
        do {
            out.reset();
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > WXMediaMessage.THUMB_LENGTH_LIMIT && quality > 0);
        return out.toByteArray();
    }
}
