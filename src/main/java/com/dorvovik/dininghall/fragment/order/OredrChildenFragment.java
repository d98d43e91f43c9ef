/*
 * Shows one tab of the order list, filtered by a status chosen from its title, with
 * pull-to-refresh and per-order actions to scan, ask for after-sales, reorder or pay. On start and
 * on a refresh event, autoRefresh calls onRefresh, which calls initData. The reply returns to
 * showSuccess or showError by tag, and both stop the spinner. Action callbacks record the order's
 * merchant in shopId and open a loading dialog before network calls. The matching reply handler
 * uses shopId and closes the dialog. A login event reloads the list directly.
 */
package com.dorvovik.dininghall.fragment.order;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorvovik.dininghall.Presenter.Prestener;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.activity.home.OrderDetailActivity;
import com.dorvovik.dininghall.activity.home.PayActivity;
import com.dorvovik.dininghall.activity.home.ScanActivity;
import com.dorvovik.dininghall.adapter.order.OrderChildAdapter;
import com.dorvovik.dininghall.base.BaseFragment;
import com.dorvovik.dininghall.bean.LoginBean;
import com.dorvovik.dininghall.bean.order.AfterSaleBean;
import com.dorvovik.dininghall.bean.order.OrderChildBean;
import com.dorvovik.dininghall.dialog.LoginDialog;
import com.dorvovik.dininghall.dialog.ShowInfoDialog;
import com.dorvovik.dininghall.net.ConfigConstant;
import com.dorvovik.dininghall.net.NetMethod;
import com.dorvovik.dininghall.utils.ButtonUtils;
import com.dorvovik.dininghall.utils.GsonUtil;
import com.dorvovik.dininghall.utils.PermissionUtils;
import com.dorvovik.dininghall.utils.ToastUtils;
import com.dorvovik.dininghall.utils.UtilsDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OredrChildenFragment extends BaseFragment implements OnRefreshListener {
    private Context context;
    @Prestener
    NetMethod netMethod;
    @BindView(R.id.no_result_ll)
    LinearLayout noResultLl;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Selects which orders initData requests. A null title would make its string switch throw.
     */
    private String mTitle;

    private OrderChildAdapter orderChildAdapter;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * The title must be one of the three in initData, otherwise no request is ever sent. It is
     * also kept in the arguments, which a fragment recreated by the system gets back.
     */
    public static OredrChildenFragment getInstance(String title) {
        OredrChildenFragment sf = new OredrChildenFragment();
        sf.mTitle = title;
        Bundle args = new Bundle();
        args.putString("title", title);
        sf.setArguments(args);
        return sf;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Must be set before initRefresh, whose immediate autoRefresh leads to initData(mTitle).
        mTitle = getArguments().getString("title");
        initRec();
        initRefresh();

    }

    private void initRec() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Starts with no data, and the first HOME_GETORDERS reply fills it through setDatas.
        orderChildAdapter = new OrderChildAdapter(context, null, R.layout.layout_food);
        // Stable ids plus disabled change animations let notifyDataSetChanged rebind rows in place
        // without a cross-fade. The cast on the next line assumes the default item animator.
        orderChildAdapter.setHasStableIds(true);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        orderChildAdapter.setItemListener((view, position) -> {
        });
        orderChildAdapter.setOnOrderListener(new OrderChildAdapter.OnOrderListener() {
            @Override
            public void onScan(int mid, long orderNum) {

                // shopId is written before the double-click check, so even a dropped tap changes
                // it.
                shopId = mid;
                if (!ButtonUtils.isFastDoubleClick1000()) {
                    openCamera();
                }

            }

            @Override
            public void onAfter(int mid, long orderNum) {
                shopId = mid;
                if (!ButtonUtils.isFastDoubleClick1000()) {
                    UtilsDialog.showDialog(context);
                    // The reply lands in showSuccess under HOME_APPLYFORAFTERSALES, which shows
                    // the returned text as a phone number. showSuccess or showError closes the
                    // loading dialog.
                    netMethod.applyForAfterSales(orderNum);

                }

            }

            @Override
            public void onAgain(int mid, long orderNum, int shopStatus) {
                shopId = mid;
                if (!ButtonUtils.isFastDoubleClick1000()) {

                    //判断商店是否营业
                    if (shopStatus == 0) {
                        ShowInfoDialog showInfoDialog = new ShowInfoDialog(context, "温馨提示", view -> {
                        });
                        showInfoDialog.setDes("商家已停止接单了\n明天早点来哦~");
                        showInfoDialog.setSubmitInfo("知道啦");
                        showInfoDialog.setCancelVis(false);
                        showInfoDialog.show();

                    } else {
                        UtilsDialog.showDialog(context);
                        // On success, showSuccess opens OrderDetailActivity for shopId, the
                        // merchant stored above.
                        netMethod.submitOrderAgain(orderNum, mid);
                    }


                }


            }

            @Override
            public void onPay(int mid, long orderNum, int CouponId) {
                shopId = mid;
                OredrChildenFragment.this.CouponId = CouponId;
                if (!ButtonUtils.isFastDoubleClick1000()) {
                    // PayActivity gets the order number as a long and the coupon and merchant ids
                    // as ints, under these extra keys.
                    Intent intent = new Intent(context, PayActivity.class);
                    intent.putExtra("orderNum", orderNum);

                    intent.putExtra("CouponId", CouponId);
                    intent.putExtra("mid", mid);

                    startActivity(intent);
                }

            }
        });
        recyclerView.setAdapter(orderChildAdapter);

    }


    private void initRefresh() {
        refresh.setOnRefreshListener(this);
        refresh.setRefreshHeader(new ClassicsHeader(context));
        refresh.setRefreshFooter(new ClassicsFooter(context));
        // Only pull-down refresh is used, because the whole list comes in one reply.
        refresh.setEnableLoadMore(false);
        // A zero delay starts refreshing at once, which is how the first load is triggered.
        refresh.autoRefresh(0);
    }


    private void initData(String title) {
        // Each title maps to one status for getOrders: -1 for 全部, 3 for 待取餐 and 0 for 待支付. Status
        // 0 is also the one for which showSuccess computes a countdown. A title outside these
        // three matches no case, and no request is sent.
        switch (title) {
            case "全部":
                netMethod.getOrders(-1);
                break;
            case "待取餐":
                netMethod.getOrders(3);

                break;
            case "待支付":
                netMethod.getOrders(0);

                break;
        }
    }

    /**
     * Only the camera is requested. Request code 16 links openCamera to
     * onRequestPermissionsResult.
     */
    private String[] permissionArray = new String[]{
            Manifest.permission.CAMERA
    };

    //有相机权限时打开扫码页
    private void openCamera() {

        //检查权限
        if (PermissionUtils.checkPermissionArray(this, permissionArray, 16)) {
            // Opens the scanner directly only when the check passes. Otherwise the case 16 branch
            // of onRequestPermissionsResult opens it once the camera is granted.
            startActivity(new Intent(context, ScanActivity.class));
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        // Reloads the list for this tab's title. The spinner stops when showSuccess or showError
        // handles the reply.
        initData(mTitle);
    }

    //登录成功后
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(LoginBean loginBean) {
        if (loginBean != null) {
            // After a login the list is fetched directly, without the refresh animation.
            initData(mTitle);
        }
    }

    //刷新当前页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeData(OredrChildenFragment oredrChildenFragment) {
        Log.i("订单", "======================");

        refresh.autoRefresh(0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 16:
                // An empty result array means the request was interrupted, and nothing happens.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {//拒绝还是允许
                        startActivity(new Intent(context, ScanActivity.class));
                    } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {//被拒绝
                        // The rationale check is true after a plain denial and false once the user
                        // has chosen not to be asked again, which is what selects between the two
                        // toasts. The cast requires the host context to be an Activity.
                        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permissionArray[0])) {
                            //禁止
                            ToastUtils.showShortToast(context, "权限被拒绝，设置头像功能无法使用");
                        } else {
                            //点击了不再提醒
                            ToastUtils.showShortToast(context, "请前往设置界面打开摄像头权限");
                        }
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }

    }

    /**
     * shopId holds the merchant id from the latest adapter callback, and the reorder reply reads
     * it to open that shop's details. CouponId is only recorded here.
     */
    private int shopId, CouponId;

    @Override
    public void showSuccess(Object object, int tag) {
        super.showSuccess(object, tag);
        switch (tag) {
            case ConfigConstant.Home.HOME_GETORDERS:
                OrderChildBean orderChildBean = GsonUtil.GsonToBean(object.toString(), OrderChildBean.class);
                // These checks skip replies that arrive after the views have been released.
                if (orderChildAdapter != null && noResultLl != null && recyclerView != null && refresh != null) {
                    if (orderChildBean != null && orderChildBean.getData() != null) {
                        if (orderChildBean.getData().size() > 0) {
                            noResultLl.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            for (int i = 0; i < orderChildBean.getData().size(); i++) {
                                // For status 0, the deadline is compared with
                                // System.currentTimeMillis and becomes time left. For example, a
                                // deadline of 1,000,000 ms at a current time of 940,000 gives
                                // 60,000, one minute. A deadline already passed gives a negative
                                // value. Every other status gets 0.
                                if (orderChildBean.getData().get(i).getStatus() == 0) {
                                    orderChildBean.getData().get(i).setDeadline(orderChildBean.getData().get(i).getDeadline() - System.currentTimeMillis());//设置倒计时
                                } else {
                                    orderChildBean.getData().get(i).setDeadline(0L);//设置倒计时
                                }
                            }
                            // The converted list replaces the adapter's data in full.
                            orderChildAdapter.setDatas(orderChildBean.getData());

                            orderChildAdapter.notifyDataSetChanged();

                        } else {
                            // An empty list, or a reply without data, shows the empty view and
                            // hides the old rows instead of clearing them.
                            noResultLl.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        noResultLl.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    // Runs for every list reply once the views exist, whether the list was empty
                    // or not.
                    refresh.finishRefresh();
                }
                break;
            //再来一单
            case ConfigConstant.Home.HOME_SUBMITORDERAGAIN:

                //跳转订单详情
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("mid", shopId);
                startActivity(intent);


                break;
            case ConfigConstant.Home.HOME_APPLYFORAFTERSALES:
                AfterSaleBean afterSaleBean = GsonUtil.GsonToBean(object.toString(), AfterSaleBean.class);
                if (afterSaleBean != null && !TextUtils.isEmpty(afterSaleBean.getData())) {
                    ShowInfoDialog showInfoDialog = new ShowInfoDialog(context, "温馨提示", view -> {
                    });
                    showInfoDialog.setPhone(afterSaleBean.getData());
                    showInfoDialog.setCancelVis(false);
                    showInfoDialog.setSubmitInfo("知道啦");
                    showInfoDialog.show();

                }
                break;
        }


        // Runs for every tag, including list loads that opened no dialog.
        UtilsDialog.hintDialog();
    }

    @Override
    public void showError(int errorType, String message, int tag) {
        // Clears the loading dialog and the spinner for any failed request. As on success, views
        // already unbound when a late reply arrives are skipped.
        UtilsDialog.hintDialog();
        if (refresh != null) {
            refresh.finishRefresh();
        }
        // Both this message and errorType 401 open the login dialog, but only the message case
        // also switches to the empty view.
        if ("请先登录".equals(message)) {
            if (noResultLl != null && recyclerView != null) {
                noResultLl.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            new LoginDialog(context).show();
        } else if (errorType == 401) {
            new LoginDialog(context).show();
        } else {
            ToastUtils.showShortToast(context, message);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_childen;
    }


}
