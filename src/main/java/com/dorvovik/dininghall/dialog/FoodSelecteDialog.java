/*
 * Bottom-sheet picker that adds one dish to the cart with chosen specs, a taste and a quantity
 * from 1 to 5. The constructor builds an inner full-width Dialog that holds the dish header, a
 * spec list and a fixed quantity grid. setData stores the dish ids and fills the header and spec
 * list, and showDialog displays the picker. Submit reads the selected spec children, uses the
 * group names to decide whether a dish spec, a taste or both are required, and calls
 * netMethod.addtoCart. The reply arrives through showSuccess, which posts the cart count on
 * EventBus and closes, or through showError. numSelected and taste are shared between the taps,
 * submit and that callback.
 */
package com.dorvovik.dininghall.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yatoooon.screenadaptation.ScreenAdapterTools;
import com.dorvovik.dininghall.Presenter.IBaseView;
import com.dorvovik.dininghall.Presenter.PresenterManager;
import com.dorvovik.dininghall.Presenter.Prestener;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.adapter.dialog.DialogGetFoodTimeAdapter;
import com.dorvovik.dininghall.adapter.dialog.ShopFoodSelectedAdapter;
import com.dorvovik.dininghall.bean.home.AddCarBean;
import com.dorvovik.dininghall.bean.home.ShopCarNumBean;
import com.dorvovik.dininghall.bean.home.ShopFoodDetailBean;
import com.dorvovik.dininghall.net.ConfigConstant;
import com.dorvovik.dininghall.net.NetMethod;
import com.dorvovik.dininghall.utils.ButtonUtils;
import com.dorvovik.dininghall.utils.GsonUtil;
import com.dorvovik.dininghall.utils.SPUtils;
import com.dorvovik.dininghall.utils.StringUtils;
import com.dorvovik.dininghall.utils.ToastUtils;
import com.dorvovik.dininghall.utils.UtilsDialog;
import com.dorvovik.dininghall.view.ScaleRoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FoodSelecteDialog extends Dialog implements IBaseView {
    public Dialog dialog;
    private TextView priceTv;
    private ScaleRoundedImageView picIv;
    private TextView titleTv;
    private TextView desTv;
    private TextView submitTv;
    private RecyclerView recyclerView, recNum;
    private ShopFoodSelectedAdapter shopFoodSelectedAdapter;
    /**
     * Dish id, sent second to addtoCart; while it is 0, no add request is sent.
     */
    private int id;
    /**
     * Sent first to addtoCart; while it is 0, no add request is sent either.
     */
    private int mid;
    @Prestener
    NetMethod netMethod;
    Context mcontext;
    /**
     * Filled during submit from a selected child whose id is 0. Each submit clears it first.
     */
    private String taste;
    /**
     * Quantity sent with the order and posted in ShopCarNumBean; starts at 1 and only quantity
     * taps change it.
     */
    private int numSelected = 1;

    public FoodSelecteDialog(Context context) {
        super(context);
        this.mcontext = context;
        initDialog();
    }


    /**
     * The ids are stored even when dataBean or its product is null, and in that case the header
     * and spec list keep their previous contents. getSpecs() must be non-null when a product is
     * present.
     */
    public void setData(int id, int mid, ShopFoodDetailBean.DataBean dataBean) {
        this.id = id;
        this.mid = mid;
        if (dataBean != null && dataBean.getProduct() != null) {

            Glide.with(mcontext)
                    .load(dataBean.getProduct().getProductImg())
                    .apply(new RequestOptions().placeholder(R.drawable.bg_default).error(R.drawable.bg_default))
                    .into(picIv);
            titleTv.setText(dataBean.getProduct().getProductName());
            priceTv.setText(dataBean.getProduct().getProductPrice() + "");

            // The description is each spec group name followed by a space, so groups A and B give
            // "A B ".
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < dataBean.getProduct().getSpecs().size(); i++) {
                stringBuilder.append(dataBean.getProduct().getSpecs().get(i).getSpecName() + " ");
            }
            desTv.setText(stringBuilder);

            // These spec groups drive submit: their children carry the selected flags, and isGuiGe
            // and isTaste read their names.
            shopFoodSelectedAdapter.setDatas(dataBean.getProduct().getSpecs());
            shopFoodSelectedAdapter.notifyDataSetChanged();
        }
    }

    public void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Called once by the constructor; registering with PresenterManager first is the only hook
     * shown for supplying netMethod. Back presses and outside touches are disabled, so closeIv and
     * a successful add are the ways to close.
     */
    public void initDialog() {
        PresenterManager.getSingleton().register(this);
        dialog = new Dialog(mcontext, R.style.dialog_bottom_full);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popwin_anim_style);

        View view = View.inflate(mcontext, R.layout.dialog_food_selected, null);
        ScreenAdapterTools.getInstance().loadView(view);

        recyclerView = view.findViewById(R.id.recyclerView);
        recNum = view.findViewById(R.id.recNum);
        picIv = view.findViewById(R.id.picIv);
        titleTv = view.findViewById(R.id.titleTv);
        desTv = view.findViewById(R.id.desTv);
        priceTv = view.findViewById(R.id.priceTv);
        submitTv = view.findViewById(R.id.submitTv);


        recyclerView.setLayoutManager(new LinearLayoutManager(mcontext));
        shopFoodSelectedAdapter = new ShopFoodSelectedAdapter(mcontext, null, R.layout.item_dialog_selectedfood);
        recyclerView.setAdapter(shopFoodSelectedAdapter);


        // Quantity choices are fixed at 1 to 5 and laid out three per row.
        List<String> list = new ArrayList<>();
        list.add("1");
        list.add("2");
        list.add("3");
        list.add("4");
        list.add("5");

        recNum.setLayoutManager(new GridLayoutManager(mcontext, 3));
        DialogGetFoodTimeAdapter dialogGetFoodTimeAdapter = new DialogGetFoodTimeAdapter(mcontext, null, R.layout.item_dialog_getfoodtime);
        dialogGetFoodTimeAdapter.setDatas(list);
        recNum.setAdapter(dialogGetFoodTimeAdapter);

        dialogGetFoodTimeAdapter.setItemListener((view1, i) -> {
            if (dialogGetFoodTimeAdapter == null) {
                return;
            }

            // Taps outside the list are ignored. Position i means quantity i + 1, so the third
            // cell (i = 2) gives 3.
            if (dialogGetFoodTimeAdapter.getDatas() == null || i >= dialogGetFoodTimeAdapter.getItemCount()) {
                return;
            }
            numSelected = i + 1;
            dialogGetFoodTimeAdapter.setClickPos(i);
            dialogGetFoodTimeAdapter.notifyDataSetChanged();

        });

        submitTv.setOnClickListener(view1 -> {
            // Logged-out users get a LoginDialog instead, behind the same 5000 ms click guard.
            if (SPUtils.get(mcontext, "isLogin", false)) {
                if (shopFoodSelectedAdapter == null) return;
                // Clearing taste first stops a taste from an earlier submit from being sent with
                // this one.
                taste = null;
                StringBuilder stringBuilder = new StringBuilder();
                // Selected children with id 0 are tastes; the others are collected as spec ids
                for (int i = 0; i < shopFoodSelectedAdapter.getDatas().size(); i++) {
                    if (shopFoodSelectedAdapter.getDatas() != null && shopFoodSelectedAdapter.getDatas().get(i) != null) {
                        if (shopFoodSelectedAdapter.getDatas().get(i).getChildren() == null)
                            continue;

                        for (int j = 0; j < shopFoodSelectedAdapter.getDatas().get(i).getChildren().size(); j++) {
                            if (shopFoodSelectedAdapter.getDatas().get(i).getChildren().get(j).isSelected()) {
                                if (shopFoodSelectedAdapter.getDatas().get(i).getChildren().get(j).getId() == 0) {
                                    taste = shopFoodSelectedAdapter.getDatas().get(i).getChildren().get(j).getSpecName();
                                } else {
                                    // Each id gets a trailing comma: selected ids 12 and 15 build
                                    // "12,15,", which the substring calls below trim to "12,15".
                                    stringBuilder.append(shopFoodSelectedAdapter.getDatas().get(i).getChildren().get(j).getId() + ",");
                                }

                            }
                        }

                    }
                }

                // With no spec groups the dish is added with empty spec and taste strings. The
                // branches below are chosen by which group names exist, not by what the user
                // picked.
                if (shopFoodSelectedAdapter == null || shopFoodSelectedAdapter.getItemCount() <= 0) {
                    if (id != 0 && mid != 0 && !ButtonUtils.isFastDoubleClick(R.id.submitTv, 5000)) {
                        UtilsDialog.showDialog(mcontext);
                        netMethod.addtoCart(mid, id, "", numSelected, "");
                    }

                } else if (isGuiGe() && isTaste()) {
                    // Both a 菜品 group and a 口味 group exist, so a spec id list and a taste are both
                    // required; an empty id list shows the spec toast.
                    if (stringBuilder.toString().length() > 0) {
                        String guige = stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
                        Log.i("数据", guige + "===" + taste + "====" + numSelected + "--" + mid + "--" + id);
                        // The request goes out only when id, mid, spec and taste are all present.
                        // Otherwise a toast names the first missing choice, spec before taste; if
                        // id or mid is 0 while both are chosen, no toast appears.
                        if (id != 0 && mid != 0 && !TextUtils.isEmpty(guige) && !TextUtils.isEmpty(taste)) {
                            if (!ButtonUtils.isFastDoubleClick(R.id.submitTv, 5000)) {
                                UtilsDialog.showDialog(mcontext);
                                netMethod.addtoCart(mid, id, guige, numSelected, taste);
                            }

                        } else {
                            if (TextUtils.isEmpty(guige)) {
                                ToastUtils.showShortToast(mcontext, "请选择菜品规格");
                            } else if (TextUtils.isEmpty(taste)) {
                                ToastUtils.showShortToast(mcontext, "请选择口味");
                            }
                        }


                    } else {
                        ToastUtils.showShortToast(mcontext, "请选择菜品规格");
                    }

                } else if (!isGuiGe() && isTaste()) {
                    // Only a 口味 group exists, so a taste is required and the spec is sent empty.
                    if (id != 0 && mid != 0 && !TextUtils.isEmpty(taste)) {
                        if (!ButtonUtils.isFastDoubleClick(R.id.submitTv, 5000)) {
                            UtilsDialog.showDialog(mcontext);
                            netMethod.addtoCart(mid, id, "", numSelected, taste);
                        }

                    } else {
                        if (TextUtils.isEmpty(taste)) {
                            ToastUtils.showShortToast(mcontext, "请选择口味");
                        }
                    }
                } else if (isGuiGe() && !isTaste()) {
                    // Only a 菜品 group exists, so the spec id list is required and the taste is
                    // sent empty, even if a child with id 0 was selected.
                    if (stringBuilder.toString().length() > 0) {
                        String guige = stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
                        Log.i("数据", guige + "===" + taste + "====" + numSelected + "--" + mid + "--" + id);
                        if (id != 0 && mid != 0 && !TextUtils.isEmpty(guige)) {
                            if (!ButtonUtils.isFastDoubleClick(R.id.submitTv, 5000)) {
                                UtilsDialog.showDialog(mcontext);
                                netMethod.addtoCart(mid, id, guige, numSelected, "");
                            }

                        } else {
                            if (TextUtils.isEmpty(guige)) {
                                ToastUtils.showShortToast(mcontext, "请选择菜品规格");
                            }
                        }


                    } else {
                        ToastUtils.showShortToast(mcontext, "请选择菜品规格");
                    }
                }
            } else {
                if (!ButtonUtils.isFastDoubleClick(R.id.submitTv,5000)) {
                    LoginDialog loginDialog = new LoginDialog(mcontext);
                    loginDialog.show();
                }

            }
        });

        view.findViewById(R.id.closeIv).setOnClickListener(view1 -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });


        window.setContentView(view);
        // The height is the screen height minus 318, read through an Activity cast, so the context
        // passed in must be an Activity or construction throws ClassCastException.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, StringUtils.screenH((Activity) mcontext) - 318);
    }

    /**
     * 是否是规格数据
     */
    private boolean isGuiGe() {
        // True if any group is named 菜品; the loop checks every item without stopping early.
        boolean result = false;
        for (int i = 0; i < shopFoodSelectedAdapter.getItemCount(); i++) {
            if ("菜品".equals(shopFoodSelectedAdapter.getItem(i).getSpecName())) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 是否是口味数据
     */
    private boolean isTaste() {
        // The same scan as isGuiGe, matching 口味 instead.
        boolean result = false;
        for (int i = 0; i < shopFoodSelectedAdapter.getItemCount(); i++) {
            if ("口味".equals(shopFoodSelectedAdapter.getItem(i).getSpecName())) {
                result = true;
            }
        }
        return result;
    }


    @Override
    public void showSuccess(Object o, int tag) {
        // Other tags only hide the progress dialog. ShopCarNumBean pairs the quantity just sent
        // with the reply's data; if parsing returns null, the picker stays open.
        if (tag == ConfigConstant.Home.HOME_ADDTOCAR) {
            AddCarBean addCarBean = GsonUtil.GsonToBean(o.toString(), AddCarBean.class);
            if (addCarBean != null) {
                ShopCarNumBean shopCarNumBean = new ShopCarNumBean(numSelected, addCarBean.getData());
                EventBus.getDefault().post(shopCarNumBean);
                // The guard is called here with -1 and 0, and its result is ignored.
                ButtonUtils.isFastDoubleClick(-1, 0);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
        UtilsDialog.hintDialog();
    }


    @Override
    public void showError(int errorType, String error, int tag) {
        UtilsDialog.hintDialog();
        ToastUtils.showShortToast(mcontext, error);
        // An error type of 401 also opens a LoginDialog after the toast, and the picker stays open
        // behind it.
        if (errorType == 401) {
            LoginDialog loginDialog = new LoginDialog(mcontext);
            loginDialog.show();
        }
    }
}
