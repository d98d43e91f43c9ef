/*
 * Bottom share sheet with WeChat friend, WeChat Moments, QQ and cancel buttons. Callers set either
 * a code through setData or web-page fields through setDeta, then call showDialog, which builds a
 * new inner dialog on each call. When code equals "图片分享", each share button hands the click to the
 * listener given to the constructor; otherwise it shares a web page with title, content, url and a
 * thumbnail. The two WeChat buttons first check that WeChat is installed; QQ does not. The context
 * must be an Activity, because every share handler casts mcontext to Activity.
 */
package com.dorvovik.dininghall.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.yatoooon.screenadaptation.ScreenAdapterTools;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.third.qqshare.share.TencentShare;
import com.dorvovik.dininghall.third.wechatshare.WechatShare;
import com.dorvovik.dininghall.utils.ButtonUtils;
import com.dorvovik.dininghall.utils.ToastUtils;
import com.dorvovik.dininghall.utils.UtilsDialog;

/**************************************************
 * @description: 分享弹出dialog
 **************************************************/
public class ShareInfoDialog extends Dialog {
    Context mcontext;
    public Dialog dialog;
    private String title;//分享的标题
    private String content;//分享的内容
    private String url;//网页链接
    private String imgUrl;//图片地址（用于qq分享）
    private Bitmap bit;//微信分享的参数(缩略图)
    /**
     * Mode switch read at click time; any value other than "图片分享", including null, selects
     * web-page sharing.
     */
    private String code = "";
    private Bitmap bitmap;
    private String photoName;
    /**
     * Image argument QQ falls back to when imgUrl is empty.
     */
    private String qqUrl = "";
    /**
     * Receives share clicks in image mode; with the one-argument constructor it stays null, and
     * those clicks then only close the sheet.
     */
    private View.OnClickListener mListener;

    public ShareInfoDialog(Context context) {
        super(context);
        mcontext = context;
    }

    public ShareInfoDialog(Context context, View.OnClickListener mListener) {
        super(context);
        mcontext = context;
        this.mListener = mListener;
    }

    /**
     * 提供单独改变code的方法
     *
     * @param code 标识
     */
    public void setData(String code) {
        this.code = code;
    }

    /**
     * 同时设置code、bitmap、photoName
     *
     * @param code      标识
     * @param photoName 图片名称
     * @param bitmap    图片
     */

    public void setData(String code, String photoName, Bitmap bitmap) {
        this.code = code;
        this.bitmap = bitmap;
        this.photoName = photoName;
        // Logs the photo name with a trailing marker to help debugging.
        Log.i("图片", photoName + "-----");
    }

    /**
     * 应用内分享网页参数
     *
     * @param title
     * @param content
     * @param url
     * @param imgUrl  图片地址（用于qq分享）
     * @param bit     网页缩略图
     */
    public void setDeta(String title, String content, String url, String imgUrl, Bitmap bit) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.imgUrl = imgUrl;
        this.bit = bit;
    }

    public void showDialog() {
        // A fresh inner dialog is built on every call rather than reusing an earlier one.
        initShareDialog();
        dialog.show();
    }

    public void initShareDialog() {
        // Hides any UtilsDialog loading dialog before the sheet appears.
        UtilsDialog.hintDialog();
        dialog = new Dialog(mcontext, R.style.dialog_bottom_full);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popwin_anim_style);
        View view = View.inflate(mcontext, R.layout.dialog_share_info, null);
        ScreenAdapterTools.getInstance().loadView(view);

        // 初始化弹窗中的控件 各种点击事件处理
        //点击微信好友
        view.findViewById(R.id.friendLl).setOnClickListener(v -> {
            // Throttled through ButtonUtils by this button's id with a value of 5000, half the
            // 10000 used for Moments.
            if (ButtonUtils.isFastDoubleClick(R.id.friendLl, 5000)) {
                // 节流处理
                return;
            }

            //判断用户是否安装微信客户端
            if (!new WechatShare((Activity) mcontext).api().isWXAppInstalled()) {
                //弹出未安装的提示
                ToastUtils.showShortToast(mcontext, "您还未安装微信客户端");
                // Returning here skips the dismiss below, so the sheet stays open after the toast.
                return;
            }
            // Both branches fall through to the dismiss; in web mode the last argument 0 targets a
            // WeChat friend.
            if ("图片分享".equals(code)) {

                if (mListener != null) {
                    mListener.onClick(v);
                }


            } else {
                //0代表微信好友分享
                new WechatShare((Activity) mcontext).sendWeb(title, content, url, bit, 0);
            }

            // Closes the sheet after the share or the delegated click.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

        });

        //微信朋友圈
        view.findViewById(R.id.friendQuanLl).setOnClickListener(v -> {
            // Uses a larger throttle value, 10000, than the friend button.
            if (ButtonUtils.isFastDoubleClick(R.id.friendQuanLl, 10000)) {
                // 节流处理
                return;
            }
            //判断用户是否安装微信客户端
            if (!new WechatShare((Activity) mcontext).api().isWXAppInstalled()) {
                //弹出未安装的提示
                ToastUtils.showShortToast(mcontext, "您还未安装微信客户端");
                return;
            }

            // Same flow as the friend button, except that the web share passes 1, which targets
            // Moments.
            if ("图片分享".equals(code)) {
                if (mListener != null) {
                    mListener.onClick(v);
                }

            } else {
                //1代表微信朋友圈
                new WechatShare((Activity) mcontext).sendWeb(title, content, url, bit, 1);
            }

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });

        //QQ
        view.findViewById(R.id.qqLl).setOnClickListener(v -> {
            // Unlike the WeChat buttons, QQ has no throttle and no install check.
            if ("图片分享".equals(code)) {
                if (mListener != null) {
                    mListener.onClick(v);
                }
            } else {
                // Uses imgUrl when it is non-empty and qqUrl otherwise.
                if (!TextUtils.isEmpty(imgUrl)) {
                    //判断url是否为空
                    new TencentShare((Activity) mcontext).qqShareNormal(title, content, url, imgUrl);
                } else {
                    new TencentShare((Activity) mcontext).qqShareNormal(title, content, url, qqUrl);
                }
            }

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });


        //点击取消按钮

        view.findViewById(R.id.cancelTv).setOnClickListener(v -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        window.setContentView(view);
        // Full screen width, height fitted to content, anchored to the bottom.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, (WindowManager.LayoutParams.WRAP_CONTENT));
    }
}
