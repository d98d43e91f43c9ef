/*
 * Shares to QQ through the Tencent SDK for one activity. The constructor creates the SDK instance
 * with APP_ID. qqShareNormal sends a titled link with summary and image url, and qqShareImg sends
 * a local image file. Both report through the same listener, which only acts on errors.
 */
package com.dorvovik.dininghall.third.qqshare.share;

import android.app.Activity;
import android.os.Bundle;

import com.dorvovik.dininghall.utils.ToastUtils;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;

/**
 * QQ 分享（图文链接 / 本地图片）
 */
public class TencentShare {

    /**
     * QQ 互联分配的 AppID
     */
    public static final String APP_ID = "1000000000";

    private final Activity activity;
    private final Tencent tencent;

    /**
     * Completion and cancel are ignored; only an error produces a toast with the SDK's message.
     */
    private final IUiListener listener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
        }

        @Override
        public void onError(UiError error) {
            ToastUtils.showShortToast(activity, error.errorMessage);
        }

        @Override
        public void onCancel() {
        }
    };

    public TencentShare(Activity activity) {
        this.activity = activity;
        // The SDK instance gets the application context, while the share calls below pass the
        // activity itself.
        tencent = Tencent.createInstance(APP_ID, activity.getApplicationContext());
    }

    public void qqShareNormal(String title, String summary, String targetUrl, String imageUrl) {
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, targetUrl);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);
        tencent.shareToQQ(activity, params, listener);
    }

    /**
     * @param localFileName ImageUtils.saveBitmapFile 保存的文件名（位于 getExternalFilesDir(null)）
     */
    public void qqShareImg(String localFileName) {
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
        // The path is built the same way ImageUtils.saveBitmapFile builds it, so the name given
        // here must match the one used when the bitmap was saved.
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, new File(activity.getExternalFilesDir(null), localFileName).getPath());
        tencent.shareToQQ(activity, params, listener);
    }
}
