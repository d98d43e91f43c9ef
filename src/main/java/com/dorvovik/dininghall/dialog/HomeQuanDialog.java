/*
 * Shows a centered list of coupons. A logged-in user can claim an unclaimed coupon through a
 * network request, after which the shop detail screen for that coupon opens. Item taps first check
 * the stored isLogin flag. Items with status 0 go to netMethod.getReceiveCoupon, whose reply
 * returns through the IBaseView callbacks showSuccess and showError; other items open the shop
 * screen at once. clickPos links the tap to the later success callback.
 */
package com.dorvovik.dininghall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.dorvovik.dininghall.activity.home.ShopDetailActivity;
import com.dorvovik.dininghall.adapter.home.HomeQuanAdapter;
import com.dorvovik.dininghall.bean.home.HomeQuanBean;
import com.dorvovik.dininghall.net.ConfigConstant;
import com.dorvovik.dininghall.net.NetMethod;
import com.dorvovik.dininghall.utils.SPUtils;
import com.dorvovik.dininghall.utils.ToastUtils;
import com.dorvovik.dininghall.utils.UtilsDialog;

import java.util.List;

public class HomeQuanDialog extends Dialog implements IBaseView {
    Context mcontext;
    public Dialog dialog;
    private RecyclerView recyclerView;
    private ImageView closeIv;
    private HomeQuanAdapter homeQuanAdapter;
    @Prestener
    NetMethod netMethod;
    /**
     * Starts at -1 and is set in the item listener before a claim request, so showSuccess reads
     * the coupon that was tapped.
     */
    private int clickPos=-1;
    public HomeQuanDialog(Context context) {
        super(context);
        this.mcontext = context;
        initDialog();
    }
    /**
     * A null list is ignored, and the adapter keeps its current items.
     */
    public void setData(List<HomeQuanBean.DataBean> datas){
        if(datas!=null){
            homeQuanAdapter.setDatas(datas);
            homeQuanAdapter.notifyDataSetChanged();
        }

    }
    public void showDialog() {
        if (null != dialog) {
            dialog.show();
        }
    }
    public void initDialog() {
        // Registration comes before the views are built, so it is in place before any tap can
        // reach netMethod.
        PresenterManager.getSingleton().register(this);
        dialog = new Dialog(mcontext, R.style.dialogNoSoft);
        dialog.setCanceledOnTouchOutside(false);
        // Outside touches and the back key do not close it; the close icon, or opening the shop
        // screen, dismisses it.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.popwin_anim_style);
        View view = View.inflate(mcontext, R.layout.dialog_home_quan, null);
        ScreenAdapterTools.getInstance().loadView(view);
        recyclerView=view.findViewById(R.id.recyclerView);
        closeIv=view.findViewById(R.id.closeIv);
        //创建布局管理
        recyclerView.setLayoutManager(new LinearLayoutManager(mcontext));
        homeQuanAdapter=new HomeQuanAdapter(mcontext,null,R.layout.item_home_quan);
        recyclerView.setAdapter(homeQuanAdapter);
        homeQuanAdapter.setItemListener((view1, position) -> {
            // Without the stored isLogin flag, a LoginDialog opens and the coupon is left
            // untouched.
            if(SPUtils.get(mcontext,"isLogin",false)){
                if(homeQuanAdapter!=null){
                    if(homeQuanAdapter.getItem(position)!=null){
                        // Only a non-null item at a position inside the current list is acted on.
                        if(position<homeQuanAdapter.getDatas().size()){
                            clickPos=position;
                            // For status 0, a loading dialog shows and a claim request carrying
                            // the coupon id is sent, and the shop screen opens later in
                            // showSuccess. Any other status opens the screen right away.
                            if(homeQuanAdapter.getItem(position).getStatus()==0){
                                UtilsDialog.showDialog(mcontext);
                                netMethod.getReceiveCoupon(homeQuanAdapter.getItem(position).getId());
                            }else {
                                Intent intent=new Intent(mcontext, ShopDetailActivity.class);
                                // The shop screen receives the coupon's mid, plus its id under
                                // "quanId".
                                intent.putExtra("mid",homeQuanAdapter.getItem(position).getMid());
                                intent.putExtra("quanId",homeQuanAdapter.getItem(position).getId());
                                mcontext.startActivity(intent);
                                if (null != dialog && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        }
                    }

                }
            }else {
                new LoginDialog(mcontext).show();
            }
        });
        closeIv.setOnClickListener(view1 -> {
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        window.setContentView(view);
    }

    @Override
    public void showSuccess(Object data, int requestCode) {
        switch (requestCode){
            // Uses the same extras as the direct path. They are read from the item at clickPos,
            // not from the response data.
            case ConfigConstant.Home.HOME_RECEIVECOUPON:
                Intent intent=new Intent(mcontext, ShopDetailActivity.class);
                intent.putExtra("mid",homeQuanAdapter.getItem(clickPos).getMid());
                intent.putExtra("quanId",homeQuanAdapter.getItem(clickPos).getId());
                mcontext.startActivity(intent);
                if (null != dialog && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
        }
        // The loading dialog is hidden for every request code, including codes the switch does not
        // handle.
        UtilsDialog.hintDialog();
    }

    @Override
    public void showError(int errorCode, String error, int tag) {
        // The loading dialog is hidden first, whichever way the error is then reported.
        UtilsDialog.hintDialog();
        // The error text "请先登录" or error code 401 opens the login dialog; every other error is
        // shown as a toast.
        if("请先登录".equals(error)){
            new LoginDialog(mcontext).show();
        }else if(errorCode==401){
            new LoginDialog(mcontext).show();
        }else {
            ToastUtils.showShortToast(mcontext,error);
        }
    }
}
