/*
 * Shows the home screen: a two-column grid of merchants for the user's chosen dining location,
 * with an optional full-width banner row at the top. The location id comes from several paths: a
 * geolocation lookup whose reply picks one match itself, offers several through SelectDialog, or
 * on none shows a retry dialog; an EventBus address event; or getShopInfo. The shared field id is
 * the key for every merchant and coupon request, and 0 means no location has been chosen yet. Each
 * network reply reaches showSuccess with a ConfigConstant.Home mode, which fills the adapter,
 * toggles the empty view, updates the unread badge and saves the chosen id and address in the
 * "spLocation" preferences.
 */
package com.dorvovik.dininghall.fragment.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.dorvovik.dininghall.MyApplication;
import com.dorvovik.dininghall.Presenter.Prestener;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.activity.home.HomeMessageActivity;
import com.dorvovik.dininghall.activity.home.ScanActivity;
import com.dorvovik.dininghall.activity.home.SearchActivity;
import com.dorvovik.dininghall.activity.home.SelectedAddressActivity;
import com.dorvovik.dininghall.activity.home.ShopDetailActivity;
import com.dorvovik.dininghall.adapter.home.HomeAdapter;
import com.dorvovik.dininghall.base.BaseFragment;
import com.dorvovik.dininghall.bean.LoginBean;
import com.dorvovik.dininghall.bean.home.BannerBean;
import com.dorvovik.dininghall.bean.home.FindShopBean;
import com.dorvovik.dininghall.bean.home.HomeLocationBean;
import com.dorvovik.dininghall.bean.home.HomeQuanBean;
import com.dorvovik.dininghall.bean.home.MessageCountBean;
import com.dorvovik.dininghall.bean.home.SelectedAddressBean;
import com.dorvovik.dininghall.dialog.HomeQuanDialog;
import com.dorvovik.dininghall.dialog.LoginDialog;
import com.dorvovik.dininghall.dialog.SelectDialog;
import com.dorvovik.dininghall.dialog.ShowInfoDialog;
import com.dorvovik.dininghall.net.ConfigConstant;
import com.dorvovik.dininghall.net.NetMethod;
import com.dorvovik.dininghall.utils.ButtonUtils;
import com.dorvovik.dininghall.utils.GridSpaceItemDecoration;
import com.dorvovik.dininghall.utils.GsonUtil;
import com.dorvovik.dininghall.utils.LocationUtils;
import com.dorvovik.dininghall.utils.PermissionUtils;
import com.dorvovik.dininghall.utils.SPUtils;
import com.dorvovik.dininghall.utils.StatusBarUtil;
import com.dorvovik.dininghall.utils.TimeUtils;
import com.dorvovik.dininghall.utils.ToastUtils;
import com.dorvovik.dininghall.utils.UtilsDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @Prestener
    NetMethod netMethod;
    @BindView(R.id.no_result_ll)
    LinearLayout noResultLl;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.locationTv)
    TextView locationTv;
    @BindView(R.id.messageNumTv)
    TextView messageNumTv;
    @BindView(R.id.searchInfoEdt)
    TextView searchInfoEdt;
    /**
     * Filled by setAddressInfo, and read only by that method's own lookup call.
     */
    private double Longitude, Latitude;
    private GridLayoutManager gridLayoutManager;
    private HomeAdapter homeAdapter;
    private HomeQuanDialog homeQuanDialog;
    /**
     * Set to true the first time the coupon popup opens and never reset here, so each fragment
     * instance shows that popup at most once.
     */
    private boolean isShowQuan = false;
    /**
     * Index into the adapter's merchant list, not a raw adapter position; the two differ by one
     * when a banner occupies position 0.
     */
    private int clickPos = -1;
    /**
     * Search opens with -1 while this is not positive.
     */
    private int id = 0;
    private boolean isVis = true;
    /**
     * Guards the retry listener in initDialog so that a burst of location callbacks leads to a
     * single lookup request.
     */
    private boolean isLocationSuccess = false;
    /**
     * View layouts handed to HomeAdapter: the banner layout first, then the merchant card layout.
     */
    private int[] layoutId=new int[]{R.layout.item_banner,R.layout.item_home};

    private ShowInfoDialog showInfoDialog;
    private SharedPreferences spLocation;
    /**
     * Requested with code 16, the same code that onRequestPermissionsResult handles.
     */
    private String[] permissionArray = new String[]{Manifest.permission.CAMERA};
    /**
     * Saves the coordinates, and only when isVis is true shows the loading dialog and asks the
     * server which locations match them. The answer is handled in the HOME_GETDHBYLOCATION branch
     * of showSuccess. The isVis parameter shadows the field, so the field is left unchanged.
     */
    public void setAddressInfo(double longitude, double latitude, boolean isVis) {

        this.Longitude = longitude;
        this.Latitude = latitude;
        if (isVis) {
            UtilsDialog.showDialog(context);
            netMethod.getDHByLocation(Longitude, Latitude);
        }
    }

    /**
     * Only records the id and sends no request; the next refresh, login event or search tap picks
     * it up.
     */
    public void getShopInfo(int id) {
        this.id = id;
    }
    private Context context;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBar(getActivity(), false, Color.TRANSPARENT, false);
        homeQuanDialog = new HomeQuanDialog(context);
        initRec();
        initRefresh();
        initDialog();
        netMethod.getBanner();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (SPUtils.get(context, "isLogin", false)) {
            netMethod.getMsgCount();
        }
    }


    private void initRec() {
        // Two columns; a banner is made to span both later, in the HOME_GETBANNER branch.
        gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        homeAdapter = new HomeAdapter(context, null, layoutId);
        // Stable ids, together with turning off change animations on the next line, keep the
        // whole-list notifyDataSetChanged calls from cross-fading every card.
        homeAdapter.setHasStableIds(true);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(homeAdapter);
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(context));
        homeAdapter.setItemListener((view, pos) -> {
            // Taps on the grid closer together than 1000 ms are ignored.
            if (!ButtonUtils.isFastDoubleClick1000()) {
                // Converts the adapter position to a data index; for example, with a banner
                // present, a tap on position 3 opens data item 2.
                if (homeAdapter.getBannerList().size()>0){
                    clickPos=pos-1;
                }else{
                    clickPos=pos;
                }
                // Only an existing item whose isOpen equals 1 opens ShopDetailActivity with its
                // mid. Any other case, including a closed merchant, shows the notice dialog
                // instead.
                if (homeAdapter!=null&&homeAdapter.getItem(clickPos) != null&&clickPos<homeAdapter.getDatas().size()&&homeAdapter.getDatas().get(clickPos).getIsOpen()==1) {
                    Intent intent = new Intent(context, ShopDetailActivity.class);
                    intent.putExtra("mid", homeAdapter.getItem(clickPos).getMid());
                    startActivity(intent);
                }else{
                    // A new notice dialog is built for each such tap; its click callback does
                    // nothing.
                    ShowInfoDialog showInfoDialog = new ShowInfoDialog(context, "温馨提示", view12 -> {
                    });
                    showInfoDialog.setDes("商家已停止接单了\n明天早点来哦~");
                    showInfoDialog.setSubmitInfo("知道啦");
                    showInfoDialog.setCancelVis(false);
                    showInfoDialog.show();
                }
            }
        });

    }

    /**
     * 刷新
     */
    private void initRefresh() {
        // Load-more is switched off, so only onRefresh ever fires. autoRefresh(0) starts a refresh
        // at once, which with id still 0 ends straight away in onRefresh.
        refresh.setOnRefreshLoadMoreListener(this);
        refresh.setEnableLoadMore(false);
        refresh.setRefreshHeader(new ClassicsHeader(context));
        refresh.setRefreshFooter(new ClassicsFooter(context));
        refresh.autoRefresh(0);
    }

    /**
     * dialog
     */
    private void initDialog() {
        // This one dialog is shown when the location lookup returns no usable result. OkTv sends
        // the user to choose an address by hand; cancelTv restarts geolocation.
        showInfoDialog = new ShowInfoDialog(context, "温馨提示", view -> {
            switch (view.getId()) {
                case R.id.OkTv:
                    //打开选择地址页面
                    startActivity(new Intent(context, SelectedAddressActivity.class));
                    break;
                case R.id.cancelTv:
                    //重新定位
                    // Each retry allows one new lookup: only its first passing fix triggers one.
                    isLocationSuccess = false;
                    // The listener is attached before startLocation, so the first fix cannot
                    // arrive with no listener in place.
                    LocationUtils.getInstance().initLocation(context);
                    LocationUtils.getInstance().setOnAddressListener((type, longitude, latitude, addr, ispass) -> {
                        if (!isLocationSuccess&&ispass) {
                            isLocationSuccess = true;
                            UtilsDialog.showDialog(context);
                            netMethod.getDHByLocation(longitude, latitude);
                            // Stores today's date as yyyy-MM-dd under "time" in the same
                            // preferences that hold the saved id and address.
                            spLocation = context.getSharedPreferences("spLocation", Context.MODE_PRIVATE);
                            spLocation.edit().putString("time", TimeUtils.fromatDate(System.currentTimeMillis(), "yyyy-MM-dd")).commit();
                        }
                    });
                    LocationUtils.getInstance().startLocation();
                    break;
            }
        });
    }

    private void openCamera() {
        // When the check passes, the scanner opens at once. Otherwise the outcome arrives in
        // onRequestPermissionsResult under code 16.
        if (PermissionUtils.checkPermissionArray(this, permissionArray, 16)) {
            startActivity(new Intent(context, ScanActivity.class));
        }
    }

    @OnClick({R.id.searchInfoEdt, R.id.messageRl, R.id.locationTv, R.id.scanIv})
    public void onViewClicked(View view) {
        // The login flag is read before the debounce check. The debounce applies per view id, with
        // a 1000 ms window.
        boolean isLogin = SPUtils.get(context, "isLogin", false);
        if (ButtonUtils.isFastDoubleClick(view.getId(), 1000)) return;
        switch (view.getId()) {
            //打开扫码页面
            case R.id.scanIv:
                if (isLogin) {
                    openCamera();
                } else {
                    new LoginDialog(context).show();
                }
                break;
                //打开消息列表
            case R.id.messageRl:
                if (isLogin) {
                    startActivity(new Intent(context, HomeMessageActivity.class));
                } else {
                    new LoginDialog(context).show();
                }
                break;
                //打开当前地址选择页面
            case R.id.locationTv:
                startActivity(new Intent(context, SelectedAddressActivity.class));
                break;
                //打开搜索页面
            case R.id.searchInfoEdt:
                Intent intent = new Intent(context, SearchActivity.class);
                // For example, id 12 opens search with mid 12, while id 0 sends mid -1.
                if (id > 0) {
                    intent.putExtra("mid", id);
                } else {
                    intent.putExtra("mid", -1);
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取到的餐厅数据
     *
     * @param list
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setShopData(List<FindShopBean.DataBean> list) {
        // A null list and an empty list are treated alike: the adapter gets a fresh empty list and
        // the no-result view appears. A non-empty list goes to the adapter as it is.
        List<FindShopBean.DataBean> dataBeans = new ArrayList<>();
        if (list != null) {
            if (list.size() > 0) {
                noResultLl.setVisibility(View.GONE);
                homeAdapter.setDatas(list);
            } else {
                homeAdapter.setDatas(dataBeans);
                noResultLl.setVisibility(View.VISIBLE);
            }
        } else {
            homeAdapter.setDatas(dataBeans);
            noResultLl.setVisibility(View.VISIBLE);
        }
        homeAdapter.notifyDataSetChanged();
    }

    /**
     * 监听登录
     *
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(LoginBean bean) {
        // Calls onResume to refresh the badge for the newly logged-in user. If a location is
        // already known, it restores the saved address text and reloads both the merchants and the
        // coupons.
        if (bean != null) {
            onResume();
            if (id != 0) {
                spLocation = MyApplication.getApplication().getSharedPreferences("spLocation", Context.MODE_PRIVATE);
                // The view may already be unbound when an event arrives, hence the null check on
                // locationTv.
                if (spLocation != null && locationTv != null) {
                    locationTv.setText(spLocation.getString("address", ""));
                }
                netMethod.findMerchants(id, "");
                netMethod.getCouponsPopups(id);
            }

        }
    }

    /**
     * 监听地址变化
     *
     * @param dataBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeAddress(SelectedAddressBean.DataBean dataBean) {
        // An event with id 0 keeps the current id, yet the reload still runs. For example, with a
        // previous id of 12 it calls findMerchants(12, "").
        if (dataBean != null) {
            if (dataBean.getId() != 0) {
                id = dataBean.getId();
            }
            if (!TextUtils.isEmpty(dataBean.getBuildingName()))
                locationTv.setText(dataBean.getBuildingName());
            netMethod.findMerchants(id, "");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            isVis = true;
            onResume();
        } else {
            isVis = false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 16:
                // An empty grantResults array, as Android delivers when the request is
                // interrupted, leads to no action.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        startActivity(new Intent(context, ScanActivity.class));
                    } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        // A true rationale means the user may be asked again. A false one after a
                        // denial points the user to the system settings instead.
                        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.CAMERA)) {
                            ToastUtils.showShortToast(context, "权限被拒绝，设置头像功能无法使用");
                        } else {
                            ToastUtils.showShortToast(context, "请前往设置界面打开摄像头权限");
                        }
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void showSuccess(Object o, int mode) {
        // The loading dialog is hidden first, for every reply mode, before the mode is examined.
        super.showSuccess(o, mode);
        UtilsDialog.hintDialog();
        switch (mode) {
            case ConfigConstant.Home.HOME_GETDHBYLOCATION:
                //根据定位返回的地址列表
                spLocation = context.getSharedPreferences("spLocation", Context.MODE_PRIVATE);
                HomeLocationBean bean = GsonUtil.GsonToBean(o.toString(), HomeLocationBean.class);
                if (bean != null && bean.getData() != null) {
                    // With two or more matches, the user picks one. The callback parameter id
                    // shadows the field, hence this.id. A pick saves the id and address, updates
                    // the label, and loads the merchants and coupons.
                    if (bean.getData().size() >= 2) {
                        SelectDialog selectDialog = new SelectDialog(context);
                        selectDialog.setData(bean.getData());
                        selectDialog.show();
                        selectDialog.setOnSelectedListener((id, addr) -> {
                            this.id = id;
                            if (spLocation != null) {
                                spLocation.edit().putInt("id", id).commit();
                                spLocation.edit().putString("address", addr).commit();
                            }
                            locationTv.setText(addr);
                            UtilsDialog.showDialog(context);
                            netMethod.findMerchants(id, "");
                            netMethod.getCouponsPopups(id);
                        });
                    } else if (bean.getData().size() == 1) {
                        id = bean.getData().get(0).getId();
                        if (spLocation != null) {
                            spLocation.edit().putInt("id", bean.getData().get(0).getId()).commit();
                            spLocation.edit().putString("address", bean.getData().get(0).getBuildingName()).commit();
                        }
                        UtilsDialog.showDialog(context);
                        netMethod.findMerchants(bean.getData().get(0).getId(), "");
                        netMethod.getCouponsPopups(bean.getData().get(0).getId());
                    } else {
                        if (showInfoDialog != null) {
                            showInfoDialog.show();
                        }
                    }
                } else {
                    if (showInfoDialog != null) {
                        showInfoDialog.show();
                    }
                }
                break;
            case ConfigConstant.Home.HOME_FINDMERCHANTS:
                // The spinner stops on every merchant reply, including an empty one, which clears
                // the grid and shows the no-result view.
                refresh.finishRefresh();
                FindShopBean shopBean = GsonUtil.GsonToBean(o.toString(), FindShopBean.class);
                List<FindShopBean.DataBean> datas = new ArrayList<>();
                if (shopBean != null && shopBean.getData() != null) {
                    if (shopBean.getData().size() > 0) {
                        noResultLl.setVisibility(View.GONE);
                        homeAdapter.setDatas(shopBean.getData());
                    } else {
                        homeAdapter.setDatas(datas);
                        noResultLl.setVisibility(View.VISIBLE);
                    }
                } else {
                    homeAdapter.setDatas(datas);
                    noResultLl.setVisibility(View.VISIBLE);
                }
                homeAdapter.notifyDataSetChanged();
                break;
            case ConfigConstant.Home.HOME_COUPONSPOPUPS:
                //优惠券弹框
                HomeQuanBean quanBean = GsonUtil.GsonToBean(o.toString(), HomeQuanBean.class);
                // Fresh coupon data always reaches the dialog, but it is shown only when it is not
                // already open and has never been shown before.
                if (quanBean != null && quanBean.getData() != null && quanBean.getData().size() > 0) {
                    homeQuanDialog.setData(quanBean.getData());
                    if (!homeQuanDialog.isShowing() && !isShowQuan) {
                        isShowQuan = true;
                        homeQuanDialog.showDialog();
                    }
                }
                break;
            case ConfigConstant.Home.HOME_GETMSGCOUNT:
                //返回消息数量
                MessageCountBean countBean = GsonUtil.GsonToBean(o.toString(), MessageCountBean.class);
                if (countBean != null) {
                    // The badge shows the count when it is above zero and is hidden otherwise; a
                    // reply that cannot be parsed leaves it as it was.
                    if (countBean.getData() > 0) {
                        messageNumTv.setVisibility(View.VISIBLE);
                        messageNumTv.setText(countBean.getData() + "");
                    } else {
                        messageNumTv.setVisibility(View.GONE);
                    }
                }
                break;
            case ConfigConstant.Home.HOME_GETBANNER:
                BannerBean  mBannerBean  = GsonUtil.GsonToBean(o.toString(), BannerBean.class);
                if (mBannerBean!=null&&mBannerBean.getData()!=null) {
                    if (mBannerBean.getData().size() > 0) {
                        // The span lookup is installed only when banners exist. Position 0 then
                        // spans both columns and every other position takes one, so with two
                        // columns the merchants start on the second row.
                        homeAdapter.setBannerList(mBannerBean.getData());
                        homeAdapter.notifyDataSetChanged();
                        //banner独占一行
                        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                return position == 0 ? gridLayoutManager.getSpanCount() : 1;
                            }
                        });
                    }
                }
                break;
        }
    }

    @Override
    public void showError(int errorCode, String msg, int tag) {
        super.showError(errorCode, msg, tag);
        // Any failed request ends the refresh spinner, so it cannot stay spinning, unless the
        // view is already unbound when a late reply arrives.
        if (refresh != null) {
            // Also reached when a merchant reload started by onRefresh fails.
            refresh.finishRefresh();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        onResume();
        Log.i("id", id + "=============");
        if (id != 0) {
            spLocation = MyApplication.getApplication().getSharedPreferences("spLocation", Context.MODE_PRIVATE);
            if (spLocation != null && locationTv != null) {
                locationTv.setText(spLocation.getString("address", ""));
            }
            netMethod.findMerchants(id, "");
        } else {
            refresh.finishRefresh();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }
}
