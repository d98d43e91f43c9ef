/*
 * Centered confirmation dialog that shows a pickup address, time, consignee name and phone, with
 * an OK button that closes it and notifies the caller. The constructor builds an inner Dialog and
 * binds its views. setDes fills the views, and show displays the inner dialog rather than this
 * one.
 */
package com.dorvovik.dininghall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.yatoooon.screenadaptation.ScreenAdapterTools;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.utils.ButtonUtils;

public class GetFoodAddressDialog extends Dialog {

    private TextView addressTv;
    private TextView nameTv;
    private TextView timeTv;
    private TextView phoneTv;
    private TextView OkTv;
    private Dialog mDialog;
    private Context mcontext;
    /**
     * Called with the OK view after OK closes the dialog; may be null.
     */
    private View.OnClickListener mListener;

    public GetFoodAddressDialog(Context context, View.OnClickListener listener) {
        super(context);
        this.mcontext = context;
        this.mListener = listener;
        initDialog();
    }

    @Override
    public void show() {
        // Sets the non-cancelable flags again before showing.
        if (mDialog != null) {
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setCancelable(false);
            mDialog.show();
        }
    }


    public void setDes(String address, String time, String name, String phone,int sex) {
        addressTv.setText(address);
        timeTv.setText(time);
        // Sex 0 appends the honorific 女士 to the name, and any other value appends 先生.
        if (sex==0){
            nameTv.setText(name+"女士");
        }else {
            nameTv.setText(name+"先生");
        }

        phoneTv.setText(phone);
    }


    private void initDialog() {
        mDialog = new Dialog(mcontext, R.style.dialogNoSoft);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // 设置显示动画
        window.setWindowAnimations(R.style.popwin_anim_style);
        View v = View.inflate(mcontext,
                R.layout.dialog_getfoodaddress, null);
        ScreenAdapterTools.getInstance().loadView(v);
        addressTv = v.findViewById(R.id.addressTv);
        nameTv = v.findViewById(R.id.nameTv);
        timeTv = v.findViewById(R.id.timeTv);
        phoneTv = v.findViewById(R.id.phoneTv);
        OkTv = v.findViewById(R.id.OkTv);


        // The dialog is dismissed before the listener runs, so the listener sees it already
        // closed; a tap that the 5000 ms guard rejects does neither.
        OkTv.setOnClickListener(view -> {
            if (!ButtonUtils.isFastDoubleClick(R.id.OkTv, 5000)) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                if (mListener != null) {
                    mListener.onClick(view);
                }
            }


        });


        // Closing here skips the listener.
        v.findViewById(R.id.closeIv).setOnClickListener(view -> {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        });

        window.setContentView(v);
    }

}
