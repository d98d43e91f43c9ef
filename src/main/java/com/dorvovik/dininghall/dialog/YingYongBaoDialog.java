/*
 * Shows a centered agreement dialog whose text holds two tappable links, each opening
 * WebViewActivity with a URL taken from MyApplication. showDialog builds a fresh inner Dialog
 * through initShareDialog and shows that inner one, not this instance. initShareDialog assigns
 * desTv before calling setDes, which needs it. Either button dismisses the inner dialog and then
 * passes the tapped view to the constructor's listener, so the caller tells the buttons apart by
 * view id.
 */
package com.dorvovik.dininghall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.yatoooon.screenadaptation.ScreenAdapterTools;
import com.dorvovik.dininghall.MyApplication;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.activity.WebViewActivity;
import com.dorvovik.dininghall.utils.click.CircleMovementMethod;
import com.dorvovik.dininghall.utils.click.SpannableClickable;

public class YingYongBaoDialog extends Dialog {

    public  Dialog dialog;
    Context mcontext;

    private View.OnClickListener mListener;
    public YingYongBaoDialog(Context context, View.OnClickListener listener) {
        super(context);
        this.mcontext=context;
        this.mListener = listener;
    }

    /**
     * Each call rebuilds the inner dialog, so the text and click handlers are attached anew to a
     * new view every time.
     */
    public void showDialog() {
        initShareDialog();
        if (dialog != null){
            dialog.show();
        }

    }
    /**
     * Set only in initShareDialog; setDes dereferences it, so calling setDes first throws
     * NullPointerException.
     */
    private TextView desTv;
    public void initShareDialog(){
        dialog = new Dialog(mcontext,R.style.dialogNoSoft);
        // With both flags off, neither a touch outside nor the back key closes the dialog; only
        // the two buttons below dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.popwin_anim_style); // 添加动画

        View view = View.inflate(mcontext, R.layout.dialog_yingyongbao, null);
        ScreenAdapterTools.getInstance().loadView(view);

        desTv= view.findViewById(R.id.desTv);
        setDes();
        // The cancel and OK handlers are identical; the listener gets the clicked view v, whose id
        // (cancelTv or OkTv) is the only sign of which was pressed.
        view.findViewById(R.id.cancelTv).setOnClickListener(v -> {
            if (dialog != null){
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            if (mListener != null)
                mListener.onClick(v);
        });

        view.findViewById(R.id.OkTv).setOnClickListener(v -> {
            if (dialog != null){
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            if (mListener != null)
                mListener.onClick(v);
        });

        window.setContentView(view);
        // Makes the dialog span the full width while its height follows the content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setDes(){
        CircleMovementMethod circleMovementMethod = new CircleMovementMethod(
                mcontext.getResources().getColor(R.color.color_efefef),
                mcontext.getResources().getColor(R.color.color_efefef)
        );
        desTv.setVisibility(View.VISIBLE);

        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder();

        mSpannableStringBuilder.append("为提供更好的服务，在使用产品之前请查看");
        mSpannableStringBuilder.append(
                setClickableSpan("《用户使用协议》",MyApplication.resgistStr));
        mSpannableStringBuilder.append("和");
        mSpannableStringBuilder.append(
                setClickableSpan("《用户隐私政策》",MyApplication.yinSiStr));
        mSpannableStringBuilder.append("，如您同意，请点击“同意”开始接受我们的服务。");


        desTv.setText(mSpannableStringBuilder);
        // Taps on the link spans reach their onClick through the movement method set here.
        desTv.setMovementMethod(circleMovementMethod);
    }

    /**
     * Wraps the whole keyString in one clickable span from 0 to its length; EXCLUSIVE_EXCLUSIVE
     * keeps neighbouring appended text such as "和" out of the link, so for "《用户使用协议》" the span
     * covers exactly 8 characters.
     */
    private SpannableString setClickableSpan(String keyString, String url) {
        SpannableString spanableInfoFl02 = new SpannableString(keyString);
        spanableInfoFl02.setSpan(new SpannableClickable() {

            @Override
            public void onClick(View widget) {
                Intent intentxy = new Intent(mcontext, WebViewActivity.class);
                intentxy.putExtra("url", url);
                mcontext.startActivity(intentxy);
            }
        }, 0, spanableInfoFl02.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanableInfoFl02;
    }



}
