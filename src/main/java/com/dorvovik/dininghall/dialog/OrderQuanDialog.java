/*
 * Centered coupon-list dialog ("优惠券") in which tapping a coupon claims it. The constructor
 * registers this object with PresenterManager as an IBaseView and builds the list, and setData
 * fills it. Tapping an item whose status is 0 records the position in clickPos, shows a loading
 * dialog and requests getReceiveCoupon. The result comes back in showSuccess or showError, which
 * both hide the loading dialog. On success the claimed coupon's id goes to OnQuanUseListener and
 * the dialog closes; a 401 error opens LoginDialog.
 */
package com.dorvovik.dininghall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.yatoooon.screenadaptation.ScreenAdapterTools;
import com.dorvovik.dininghall.Presenter.IBaseView;
import com.dorvovik.dininghall.Presenter.PresenterManager;
import com.dorvovik.dininghall.Presenter.Prestener;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.adapter.home.OrderQuanAdapter;
import com.dorvovik.dininghall.bean.home.OrderQuanBean;
import com.dorvovik.dininghall.net.ConfigConstant;
import com.dorvovik.dininghall.net.NetMethod;
import com.dorvovik.dininghall.utils.ToastUtils;
import com.dorvovik.dininghall.utils.UtilsDialog;

import java.util.List;

/**************************************************
 * @description: 优惠券
 **************************************************/
public class OrderQuanDialog extends Dialog implements IBaseView {
    Context mcontext;
    public Dialog dialog;
    /**
     * Request object for claiming coupons; it is not assigned in this class and must be non-null
     * before a status-0 coupon is tapped.
     */
    @Prestener
    NetMethod netMethod;
    private RecyclerView recyclerView;
    private OrderQuanAdapter orderQuanAdapter;
    private ImageView closeIv;

    public void setOnQuanUseListener(OnQuanUseListener onQuanUseListener) {
        this.onQuanUseListener = onQuanUseListener;
    }

    public OnQuanUseListener onQuanUseListener;

    public OrderQuanDialog(Context context) {
        super(context);
        mcontext = context;
        initDialog();
    }

    public void setData(List<OrderQuanBean.DataBean> data) {
        // A null or empty list is ignored, so the previously shown coupons stay.
        if (data != null && data.size() > 0) {
            orderQuanAdapter.setDatas(data);
            orderQuanAdapter.notifyDataSetChanged();
        }
    }

    public void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Position of the last valid tap, -1 until then; showSuccess uses it to find which coupon was
     * claimed.
     */
    private int clickPos = -1;

    public void initDialog() {
        // Registration lets request results reach showSuccess and showError.
        PresenterManager.getSingleton().register(this);
        dialog = new Dialog(mcontext, R.style.dialogNoSoft);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.popwin_anim_style);
        View view = View.inflate(mcontext, R.layout.dialog_order_quan, null);
        ScreenAdapterTools.getInstance().loadView(view);

        // 初始化弹窗中的控件 各种点击事件处理
        recyclerView = view.findViewById(R.id.recyclerView);
        closeIv = view.findViewById(R.id.closeIv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mcontext));
        // The adapter starts with null data until setData supplies coupons.
        orderQuanAdapter = new OrderQuanAdapter(mcontext, null, R.layout.item_order_quan);
        recyclerView.setAdapter(orderQuanAdapter);
        orderQuanAdapter.setItemListener((v, position) -> {
            // Rejects stale positions; with 3 coupons, position 2 passes and 3 is rejected.
            if (orderQuanAdapter != null && orderQuanAdapter.getItem(position) != null && position < orderQuanAdapter.getDatas().size()) {
                // Recorded for any valid tap, although only status 0 sends a request.
                clickPos = position;
                if (orderQuanAdapter.getItem(position).getStatus() == 0) {
                    UtilsDialog.showDialog(mcontext);
                    netMethod.getReceiveCoupon(orderQuanAdapter.getItem(position).getId());
                }
            }


        });

        closeIv.setOnClickListener(v -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });

        window.setContentView(view);
    }

    @Override
    public void showSuccess(Object o, int type) {
        switch (type) {
            case ConfigConstant.Home.HOME_RECEIVECOUPON:
                // clickPos is checked again because setData may have replaced the list while the
                // request was pending.
                if (orderQuanAdapter != null && clickPos != -1 && orderQuanAdapter.getItem(clickPos) != null && clickPos < orderQuanAdapter.getDatas().size()) {
                    if (onQuanUseListener != null) {
                        onQuanUseListener.getQuanUse(orderQuanAdapter.getItem(clickPos).getId());
                    }
                }
                // Closes after a successful claim whether or not a listener is set.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                break;
        }
        // The loading dialog is hidden for every response type, including ones the switch does not
        // handle.
        UtilsDialog.hintDialog();
    }

    @Override
    public void showError(int code, String msg, int type) {
        UtilsDialog.hintDialog();
        ToastUtils.showShortToast(mcontext, msg);
        // A 401 code shows the toast and then opens a login dialog.
        if (code == 401) {
            new LoginDialog(mcontext).show();
        }
    }

    public interface OnQuanUseListener {
        void getQuanUse(int id);
    }
}
