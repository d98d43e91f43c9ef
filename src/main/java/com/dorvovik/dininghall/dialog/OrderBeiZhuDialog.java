/*
 * Bottom sheet for typing an order remark ("备注"). The constructor builds an inner Dialog holding
 * the input plus cancel and confirm buttons, and showDialog displays that inner dialog. Confirm
 * passes non-empty text to the registered OnOrderListener and closes; otherwise it shows a toast
 * asking for a remark. The outer Dialog object only holds these parts; everything the user sees
 * lives in the dialog field.
 */
package com.dorvovik.dininghall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.yatoooon.screenadaptation.ScreenAdapterTools;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.utils.ButtonUtils;
import com.dorvovik.dininghall.utils.ToastUtils;

public class OrderBeiZhuDialog extends Dialog {
    Context mcontext;
    /**
     * The dialog that is actually shown; the constructor creates it, so showDialog has something
     * to show from construction onward.
     */
    public Dialog dialog;
    private int clickPos = -1;
    public OnOrderListener onOrderListener;
    private EditText orderEdt;

    public void setOnOrderListener(OnOrderListener onOrderListener) {
        this.onOrderListener = onOrderListener;
    }

    public OrderBeiZhuDialog(Context context) {
        super(context);
        mcontext = context;
        initShareDialog();
    }


    public void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void initShareDialog() {

        dialog = new Dialog(mcontext, R.style.dialog_bottom_full);
        // With both flags off, neither an outside tap nor back closes the sheet; only the two
        // buttons do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popwin_anim_style);
        View view = View.inflate(mcontext, R.layout.dialog_orderbeizhu, null);
        ScreenAdapterTools.getInstance().loadView(view);

        // 初始化弹窗中的控件 各种点击事件处理
        orderEdt = view.findViewById(R.id.orderEdt);

        //点击取消按钮

        view.findViewById(R.id.cancelTv).setOnClickListener(v -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });


        //点击确定按钮
        view.findViewById(R.id.OkTv).setOnClickListener(v -> {
            // ButtonUtils, keyed by this button's id with a value of 5000, decides whether a tap
            // counts as a fast repeat; repeats are ignored.
            if (ButtonUtils.isFastDoubleClick(R.id.OkTv, 5000)) {
                return;
            }
            // The toast appears both when the text is empty and when no listener is set; the sheet
            // stays open in either case.
            if (onOrderListener != null && !TextUtils.isEmpty(orderEdt.getText().toString())) {
                onOrderListener.getOrderInfo(orderEdt.getText().toString());
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } else {
                ToastUtils.showShortToast(mcontext, "请添加备注信息");
            }
        });
        window.setContentView(view);
        // Full screen width, height fitted to content, anchored to the bottom by the gravity set
        // above.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, (WindowManager.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Receives the remark text exactly as typed.
     */
    public interface OnOrderListener {
        void getOrderInfo(String userInfo);
    }
}
