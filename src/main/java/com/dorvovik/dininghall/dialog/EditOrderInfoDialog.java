/*
 * Bottom-sheet form for a pickup address, consignee name, phone and sex, which saves them to the
 * server and passes the server's reply to a listener. The constructor builds a separate full-width
 * Dialog and wires its views, setData fills the form from an AddressBean.DataBean, and showDialog
 * displays it. OK validates the fields and calls netMethod.dealWithConsigneeInfo. The result comes
 * back through the IBaseView callbacks showSuccess or showError, and both hide the progress
 * dialog. The address and sex fields are shared state: taps and setData write them, and submit
 * reads them.
 */
package com.dorvovik.dininghall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.yatoooon.screenadaptation.ScreenAdapterTools;
import com.dorvovik.dininghall.Presenter.IBaseView;
import com.dorvovik.dininghall.Presenter.PresenterManager;
import com.dorvovik.dininghall.Presenter.Prestener;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.adapter.dialog.DialogGetFoodTimeAdapter;
import com.dorvovik.dininghall.bean.home.AddressBean;
import com.dorvovik.dininghall.bean.home.OrderAddressBean;
import com.dorvovik.dininghall.net.ConfigConstant;
import com.dorvovik.dininghall.net.NetMethod;
import com.dorvovik.dininghall.utils.ButtonUtils;
import com.dorvovik.dininghall.utils.GsonUtil;
import com.dorvovik.dininghall.utils.StringUtils;
import com.dorvovik.dininghall.utils.ToastUtils;
import com.dorvovik.dininghall.utils.UtilsDialog;

import java.util.ArrayList;

/**
 * Display goes through showDialog, which shows the inner dialog field; the Dialog this class
 * extends is given no content view in this class.
 */
public class EditOrderInfoDialog extends Dialog implements IBaseView {

    private EditText nameEdt;
    private EditText phoneEdt;
    private ImageView manIv, womanIv;
    public Dialog dialog;
    private RecyclerView recyclerView;
    private DialogGetFoodTimeAdapter dialogGetFoodTimeAdapter;
    /**
     * Index of the last tapped address cell, -1 until a tap; handed to the adapter to mark the
     * selection.
     */
    private int clickPos = -1;
    /**
     * Sex as sent to the server: 0 pairs with the woman icon checked, 1 with the man icon;
     * defaults to 1.
     */
    private int sex = 1;
    Context mcontext;
    /**
     * Address that OK submits; an empty value blocks submit.
     */
    private String address = "";


    public OnOrderInfoListener onOrderInfoListener;
    /**
     * Sent as the first argument of dealWithConsigneeInfo; only setData sets it, and it is 0
     * before that.
     */
    private int buildId = 0;

    /**
     * Never assigned in this class; the register call at the start of initShareDialog is the only
     * hook shown for supplying it.
     */
    @Prestener
    NetMethod netMethod;

    public interface OnOrderInfoListener {
        /**
         * Called after a successful save; address here is the data string from the server's
         * OrderAddressBean, which is not necessarily the tapped entry.
         */
        void getOrderInfo(String address, int sex, String name, String phone);
    }

    public EditOrderInfoDialog(Context context) {
        super(context);
        this.mcontext = context;
        initShareDialog();
    }


    public void setOnOrderInfoListener(OnOrderInfoListener onOrderInfoListener) {
        this.onOrderInfoListener = onOrderInfoListener;
    }

    /**
     * dataBean must be non-null because it is dereferenced at once. The address defaults to the
     * first entry, so OK can submit without a tap; a null or empty list clears it, and OK then
     * shows the missing-details toast.
     */
    public void setData(int buildId, AddressBean.DataBean dataBean) {
        this.buildId = buildId;
        if (dataBean.getAddress() != null && dataBean.getAddress().size() > 0) {
            address = dataBean.getAddress().get(0);
            dialogGetFoodTimeAdapter.setDatas(dataBean.getAddress());
        } else {
            address = "";
            dialogGetFoodTimeAdapter.setDatas(new ArrayList<>());
        }
        dialogGetFoodTimeAdapter.notifyDataSetChanged();
        // Without consignee info the form resets to an empty name and phone, sex 1 and the man
        // icon checked, so values from an earlier setData don't carry over.
        if (dataBean.getConsigneeInfo() != null) {
            nameEdt.setText(dataBean.getConsigneeInfo().getConsigneeName());
            phoneEdt.setText(dataBean.getConsigneeInfo().getConsigneeMobile());
            sex = dataBean.getConsigneeInfo().getSex();
            if (dataBean.getConsigneeInfo().getSex() == 0) {
                manIv.setImageResource(R.drawable.img_dialog_normal);
                womanIv.setImageResource(R.drawable.img_dialog_checked);
            } else {
                womanIv.setImageResource(R.drawable.img_dialog_normal);
                manIv.setImageResource(R.drawable.img_dialog_checked);
            }
        } else {
            sex = 1;
            womanIv.setImageResource(R.drawable.img_dialog_normal);
            manIv.setImageResource(R.drawable.img_dialog_checked);
            nameEdt.setText("");
            phoneEdt.setText("");
        }


    }

    /**
     * Does nothing if the inner dialog is null; the constructor always creates it through
     * initShareDialog.
     */
    public void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Called by the constructor; a second call would register again and build a new inner dialog
     * with fresh views. Back presses and outside touches are disabled, so cancel and a successful
     * save are the only ways the form closes.
     */
    public void initShareDialog() {
        PresenterManager.getSingleton().register(this);
        dialog = new Dialog(mcontext, R.style.dialog_bottom_full);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popwin_anim_style);
        View view = View.inflate(mcontext, R.layout.dialog_edtorderinfo, null);
        ScreenAdapterTools.getInstance().loadView(view);
        nameEdt = view.findViewById(R.id.nameEdt);
        phoneEdt = view.findViewById(R.id.phoneEdt);
        manIv = view.findViewById(R.id.manIv);
        womanIv = view.findViewById(R.id.womanIv);
        recyclerView = view.findViewById(R.id.recyclerView);
        // Addresses are laid out three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(mcontext, 3));
        dialogGetFoodTimeAdapter = new DialogGetFoodTimeAdapter(mcontext, null, R.layout.item_dialog_getfoodtime);
        recyclerView.setAdapter(dialogGetFoodTimeAdapter);

        // A tap makes the tapped address the one OK submits, and redraws the grid so the adapter
        // can highlight clickPos.
        dialogGetFoodTimeAdapter.setItemListener((view1, i) -> {
            clickPos = i;
            address = dialogGetFoodTimeAdapter.getItem(clickPos);
            dialogGetFoodTimeAdapter.setClickPos(clickPos);
            dialogGetFoodTimeAdapter.notifyDataSetChanged();
        });

        womanIv.setOnClickListener(view1 -> {
            sex = 0;
            manIv.setImageResource(R.drawable.img_dialog_normal);
            womanIv.setImageResource(R.drawable.img_dialog_checked);
        });

        manIv.setOnClickListener(view1 -> {
            sex = 1;
            womanIv.setImageResource(R.drawable.img_dialog_normal);
            manIv.setImageResource(R.drawable.img_dialog_checked);
        });


        view.findViewById(R.id.cancelTv).setOnClickListener(view1 -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.OkTv).setOnClickListener(view1 -> {
            // Any empty field stops submit with a toast; the address check also catches the empty
            // list case from setData.
            if (TextUtils.isEmpty(address) || TextUtils.isEmpty(nameEdt.getText().toString()) || TextUtils.isEmpty(phoneEdt.getText().toString())) {
                ToastUtils.showShortToast(mcontext, "请添加详细信息");
                return;
            }

            // The phone format check runs first, then the 5000 ms click guard keyed on the OK id.
            // The progress dialog shows and the request goes out only when both pass.
            if (StringUtils.isBasePhone(phoneEdt.getText().toString())) {
                if (!ButtonUtils.isFastDoubleClick(R.id.OkTv, 5000)) {
                    UtilsDialog.showDialog(mcontext);
                    netMethod.dealWithConsigneeInfo(buildId, nameEdt.getText().toString(), phoneEdt.getText().toString(), sex, address);
                }
            } else {
                ToastUtils.showShortToast(mcontext, "请填写正确的手机号");
            }

        });

        window.setContentView(view);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }


    @Override
    public void showSuccess(Object o, int tag) {
        // Other tags only hide the progress dialog. On this tag the form closes even if parsing
        // fails or data is empty, but the listener fires only for non-empty data.
        if (tag == ConfigConstant.Home.HOME_DealWithConsigneeInfo) {
            OrderAddressBean orderAddressBean = GsonUtil.GsonToBean(o.toString(), OrderAddressBean.class);
            if (orderAddressBean != null && !TextUtils.isEmpty(orderAddressBean.getData())) {
                if (onOrderInfoListener != null) {
                    onOrderInfoListener.getOrderInfo(orderAddressBean.getData(), sex, nameEdt.getText().toString(), phoneEdt.getText().toString());
                }
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        UtilsDialog.hintDialog();
    }


    @Override
    public void showError(int errorType, String error, int tag) {
        // The form stays open with its values after the error toast, so the user can submit again.
        UtilsDialog.hintDialog();
        ToastUtils.showShortToast(mcontext, error);
    }
}
