// Stand-in for the QQ open SDK (Tencent open_sdk, not on Maven Central) Tencent class; only the members the app
// calls. shareToQQ hands the share to the QQ app (com.tencent.mobileqq) as an ACTION_SEND intent; when no QQ app
// can take it, the listener gets onError.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.connect.share.QQShare;

import java.io.File;

public class Tencent {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(QQ_PACKAGE);
        if (params.getInt(QQShare.SHARE_TO_QQ_KEY_TYPE) == QQShare.SHARE_TO_QQ_TYPE_IMAGE) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(params.getString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL))));
        } else {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, params.getString(QQShare.SHARE_TO_QQ_TITLE));
            intent.putExtra(Intent.EXTRA_TEXT, params.getString(QQShare.SHARE_TO_QQ_TITLE) + "\n"
                    + params.getString(QQShare.SHARE_TO_QQ_SUMMARY) + "\n" + params.getString(QQShare.SHARE_TO_QQ_TARGET_URL));
        }
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            listener.onError(new UiError(-1, "您还未安装QQ客户端", null));
            return;
        }
        activity.startActivity(intent);
        listener.onComplete(null);
    }
}
