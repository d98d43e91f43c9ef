/*
 * General prompt dialog ("提示") with a title from the constructor, an optional description or
 * clickable phone line, and OK and cancel buttons. Callers can change the button labels and the
 * cancel button's visibility after construction. show() displays an inner dialog built in
 * initDialog rather than this Dialog itself. Both buttons dismiss and then call the same listener
 * with the clicked view, so the listener has to tell them apart by that view, for example by its
 * id.
 */
package com.dorvovik.dininghall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.yatoooon.screenadaptation.ScreenAdapterTools;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.utils.click.CircleMovementMethod;
import com.dorvovik.dininghall.utils.click.SpannableClickable;

/**
 * @ClassName ShowInfoDialog
 * @Description 提示dialog
 **/

   public class ShowInfoDialog extends Dialog {

    private Context mcontext;
    private Dialog mDialog;
    /**
     * Shared by both buttons; may be null, in which case the buttons only dismiss.
     */
    private View.OnClickListener mListener;//单击接口
    private TextView titleTv;
    private TextView desTv;
    private TextView cancelTv;
    private TextView OkTv;


    public ShowInfoDialog(Context context,String info,View.OnClickListener listener) {
        super(context);
        mcontext = context;
        mListener = listener;
        initDialog(info);
    }

    @Override
    public void show() {
        if (mDialog != null) {
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setCancelable(false);
            mDialog.show();
        }
    }

    public void setDes(String des) {
        // setDes and setPhone both write desTv, so whichever is called last wins.
        desTv.setVisibility(View.VISIBLE);
        desTv.setText(des);
    }

    public void setPhone(String phone) {
        desTv.setVisibility(View.VISIBLE);
        // A movement method is needed for the span inside desTv to receive taps.
        CircleMovementMethod circleMovementMethod = new CircleMovementMethod(0
                , 0);
        SpannableStringBuilder spBuilder = new SpannableStringBuilder();
        // "扫码遇到问题？\n请致电" means "Trouble scanning? Please call"; with phone "123" the text ends in
        // "请致电123", and only "123" is clickable.
        spBuilder.append("扫码遇到问题？\n请致电");
        spBuilder.append(setClickableSpan(phone));
        desTv.setText(spBuilder);
        desTv.setMovementMethod(circleMovementMethod);
    }

    public void setSubmitInfo(String info) {
        OkTv.setText(info);
    }

    public void setCancelInfo(String info) {
        cancelTv.setText(info);
    }
    public void setCancelVis(boolean status) {
        // true shows cancel; false removes it from the layout entirely rather than leaving a blank
        // gap.
        if (status) {
            cancelTv.setVisibility(View.VISIBLE);
        } else {
            cancelTv.setVisibility(View.GONE);
        }

    }
    private void initDialog(String info) {
        mDialog = new Dialog(mcontext, R.style.dialogNoSoft);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.popwin_anim_style);
        View view = View.inflate(mcontext, R.layout.dialog_show_info, null);
        ScreenAdapterTools.getInstance().loadView(view);
        titleTv = view.findViewById(R.id.titleTv);
        titleTv.setText(info);
        desTv = view.findViewById(R.id.desTv);
        cancelTv = view.findViewById(R.id.cancelTv);
        OkTv = view.findViewById(R.id.OkTv);
        //取消
        cancelTv.setOnClickListener(v -> {
            // The dialog closes before the listener runs, for both buttons.
            if (mDialog != null) {
                mDialog.dismiss();
            }
            if (mListener != null) {
                mListener.onClick(v);
            }
        });
        OkTv.setOnClickListener(v -> {
            if (mDialog != null) {
                mDialog.dismiss();
            }
            if (mListener != null) {
                mListener.onClick(v);
            }
        });
        window.setContentView(view);
    }
    /**
     * 获得带电话号码的点击spannableString
     *
     * @return 返回带点击的字符串
     */
    private SpannableString setClickableSpan(final String phoneNum) {
        // The span covers the whole number, from 0 to its length.
        SpannableString spStr = new SpannableString(phoneNum);
        spStr.setSpan(new SpannableClickable() {
            @Override
            public void onClick(View widget) {
                //用intent启动拨打电话
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL opens the dialer with the number filled in; the user still places
                // the call.
                intent.setData(Uri.parse("tel:" + phoneNum));
                mcontext.startActivity(intent);
            }
        }, 0, spStr.length(), spStr.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spStr;
    }
}
