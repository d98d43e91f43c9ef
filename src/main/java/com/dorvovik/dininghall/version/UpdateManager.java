/*
 * Downloads an APK behind a modal progress dialog and passes on the saved file as an event.
 * showDownloadDialog opens the dialog, then starts BaseModel.downFile into the app's external
 * "apk" directory under a fixed request id. Both callbacks dismiss the dialog; success posts an
 * UpdataBean and error shows a toast. setCancel must be called before showDownloadDialog, because
 * the flag is read only while the dialog is built.
 */
package com.dorvovik.dininghall.version;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.dorvovik.dininghall.Presenter.BaseModel;
import com.dorvovik.dininghall.net.HttpRequestPresenter;
import com.dorvovik.dininghall.net.IRequestCallback;
import com.dorvovik.dininghall.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * 下载新版本 APK，完成后发出 UpdataBean 由 MainActivity 安装
 */
public class UpdateManager {

    private static final String APK_NAME = "dininghall.apk";
    /**
     * The same id goes to downFile and to cancel, so the dialog's cancel button stops this
     * download.
     */
    private static final String REQUEST_ID = "downloadApk";

    private Context context;
    private boolean cancel = true;
    private Dialog downloadDialog;

    public UpdateManager(Context context) {
        this.context = context;
    }

    /**
     * false 时下载框不显示取消按钮（强制更新）
     */
    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public void showDownloadDialog(String url) {
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Indeterminate, because no progress amounts are passed to the bar.
        progressBar.setIndeterminate(true);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        progressBar.setPadding(padding, padding, padding, padding);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("正在下载新版本")
                .setView(progressBar)
                .setCancelable(false);
        if (cancel) {
            builder.setNegativeButton("取消", (dialog, which) -> HttpRequestPresenter.getSingleton().cancel(REQUEST_ID));
        }
        downloadDialog = builder.show();

        new BaseModel(context).downFile(url, context.getExternalFilesDir("apk").getPath(), APK_NAME, REQUEST_ID, new IRequestCallback() {
            @Override
            public void success(String filePath) {
                downloadDialog.dismiss();
                EventBus.getDefault().post(new UpdataBean(new File(filePath)));
            }

            @Override
            public void error(int errorCode, String msg) {
                downloadDialog.dismiss();
                // With an empty message only the failure text is shown; otherwise the message is
                // appended after it.
                ToastUtils.showShortToast(context, TextUtils.isEmpty(msg) ? "下载失败" : "下载失败：" + msg);
            }
        });
    }
}
