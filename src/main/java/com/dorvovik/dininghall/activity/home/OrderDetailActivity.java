/*
 * Shows the confirm-order screen for one merchant and submits the order. init reads the merchant
 * id from the intent and, when it is non-zero, requests the order list, the saved consignee and
 * the merchant's coupons. Every reply comes back through showSuccess or showError, keyed by
 * request id, and fills the shared fields (address, contact, time, prices, CouponId) and the
 * views. The dialogs created in initDialog write the same fields when the user edits them. The
 * submit button checks those fields before it sends submitOrder, and a successful submit opens the
 * payment screen.
 */
package com.dorvovik.dininghall.activity.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvovik.dininghall.Presenter.Prestener;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.adapter.home.OrderDetailAdapter;
import com.dorvovik.dininghall.base.BaseActivity;
import com.dorvovik.dininghall.bean.home.AddressBean;
import com.dorvovik.dininghall.bean.home.OrderBean;
import com.dorvovik.dininghall.bean.home.OrderFoodListBean;
import com.dorvovik.dininghall.bean.home.OrderQuanBean;
import com.dorvovik.dininghall.dialog.EditOrderInfoDialog;
import com.dorvovik.dininghall.dialog.GetFoodAddressDialog;
import com.dorvovik.dininghall.dialog.GetFoodTimeDialog;
import com.dorvovik.dininghall.dialog.GetTableWareDialog;
import com.dorvovik.dininghall.dialog.LoginDialog;
import com.dorvovik.dininghall.dialog.OrderBeiZhuDialog;
import com.dorvovik.dininghall.dialog.OrderQuanDialog;
import com.dorvovik.dininghall.dialog.ShowInfoDialog;
import com.dorvovik.dininghall.net.ConfigConstant;
import com.dorvovik.dininghall.net.NetMethod;
import com.dorvovik.dininghall.utils.AppManager;
import com.dorvovik.dininghall.utils.ButtonUtils;
import com.dorvovik.dininghall.utils.GsonUtil;
import com.dorvovik.dininghall.utils.ToastUtils;
import com.dorvovik.dininghall.utils.UtilsDialog;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends BaseActivity {
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.addressTv)
    TextView addressTv;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.shopNameTv)
    TextView shopNameTv;
    @BindView(R.id.quanGetTv)
    TextView quanGetTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.priceBaoZhuangTv)
    TextView priceBaoZhuangTv;
    @BindView(R.id.priceYouHuiTv)
    TextView priceYouHuiTv;
    @BindView(R.id.priceTotalTv)
    TextView priceTotalTv;
    @BindView(R.id.canJuNumTv)
    TextView canJuNumTv;
    @BindView(R.id.beiZhuTv)
    TextView beiZhuTv;
    @BindView(R.id.monTv)
    TextView monTv;

    private OrderDetailAdapter orderDetailAdapter;
    private EditOrderInfoDialog editOrderInfoDialog;
    private OrderBeiZhuDialog orderBeiZhuDialog;
    private GetFoodTimeDialog getFoodTimeDialog;
    private GetTableWareDialog getTableWareDialog;
    /**
     * Delivery address, contact name, phone and time slot sent on submit; submitOrder is reached
     * only when all four are non-empty.
     */
    private String address;
    private String name;
    private String phone;
    private String time;
    /**
     * On submit, 0 appends one honorific to the name and any other value appends the other; set by
     * the consignee reply or the edit dialog.
     */
    private int sex = 0;
    /**
     * Totals copied from the latest order-list reply and sent unchanged with submitOrder; a
     * totalPrice under 10 blocks submitting.
     */
    private double totalPrice;
    /**
     * Price of the product with id -1, which is taken out of the displayed list.
     */
    private double PackingPrice;
    private double preferential;
    private double subtotal;
    private OrderQuanBean orderQuanBean;
    /**
     * Starts at 0, is replaced by each order-list reply or coupon pick, and is sent with every
     * order-list request and with submit.
     */
    private int CouponId;
    private AddressBean addressBean;
    @Prestener
    NetMethod netMethod;
    /**
     * Never reset once set, so an address the user typed stays for the life of this screen.
     */
    private boolean isSelectedAddress = false;
    /**
     * Set by the coupon tap and never cleared. A coupon reply that arrives while it is false only
     * shows or hides quanGetTv; once it is true, each reply with coupons opens the picker.
     */
    private boolean isGetQuan = false;
    /**
     * Merchant id from the intent; 0 means none was passed, and init then loads nothing.
     */
    private int mid = 0;
    /**
     * Count chosen in the tableware dialog, 0 until one is picked, sent as-is on submit.
     */
    private int TablewareNum;

    @Override
    protected void init(Bundle savedInstanceState) {
        mid = getIntent().getIntExtra("mid", 0);
        titleTv.setText("确认订单");
        initRec();
        initDialog();
        // 获取列表信息
        if (mid != 0) {
            // One loading dialog covers all three requests; the first reply through showSuccess or
            // showError hides it.
            UtilsDialog.showDialog(this);
            // The stored location id goes with both the order-list and consignee requests; it is 0
            // when none is stored.
            SharedPreferences spLocation = getSharedPreferences("spLocation", MODE_PRIVATE);
            // CouponId is still 0 here; the list reply carries a coupon id that then replaces it.
            netMethod.getConfirmOrderList(mid, spLocation.getInt("id", 0), CouponId);
            // 获取地址信息
            netMethod.getConsigneeInfo(spLocation.getInt("id", 0));
            netMethod.getMerchantCouponsInOrder(mid);
        }
    }

    /**
     * The adapter starts with no data and the order-list reply fills it; nested scrolling is off
     * so the list moves with the surrounding page.
     */
    private void initRec() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        orderDetailAdapter = new OrderDetailAdapter(this, null, R.layout.item_orderdetail);
        recyclerView.setAdapter(orderDetailAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        orderDetailAdapter.setItemListener((View v, int p) -> {
            if (orderDetailAdapter != null) {
                if (orderDetailAdapter.getDatas().size() > 0) {
                    orderDetailAdapter.getDatas().size();
                }
            }
        });
    }

    /**
     * Each dialog is created once, and its callback copies the user's choice into fields and
     * views; onViewClicked only shows the dialogs.
     */
    private void initDialog() {
        editOrderInfoDialog = new EditOrderInfoDialog(this);
        // Manual entry sets isSelectedAddress, which stops later order-list responses from
        // replacing the address and the text in addressTv.
        editOrderInfoDialog.setOnOrderInfoListener((String address, int sex, String name, String phone) -> {
            this.address = address;
            this.name = name;
            this.phone = phone;
            this.sex = sex;
            isSelectedAddress = true;
            addressTv.setText(address);
        });
        // 备注
        orderBeiZhuDialog = new OrderBeiZhuDialog(this);
        // Blank text leaves the earlier remark in beiZhuTv, and submit reads the remark from that
        // label.
        orderBeiZhuDialog.setOnOrderListener((String s) -> {

            if (!TextUtils.isEmpty(s)) {
                beiZhuTv.setText(s);
            }
        });
        // 餐具个数
        getTableWareDialog = new GetTableWareDialog(this);
        // TablewareNum is updated even when sNum is blank and the label keeps its old text.
        getTableWareDialog.setOnSelectedListener((int num, String sNum) -> {
            TablewareNum = num;
            if (!TextUtils.isEmpty(sNum)) {
                canJuNumTv.setText(sNum);
            }
        });
        // 送达时间
        getFoodTimeDialog = new GetFoodTimeDialog(this);
        // A blank time is ignored, so the previous slot stays both on screen and in the submit
        // request.
        getFoodTimeDialog.setOnSelectedListener((int position, String time) -> {
            if (!TextUtils.isEmpty(time)) {
                this.time = time;
                timeTv.setText(time + " 送达");
            }
        });
    }

    /**
     * Handles clicks on the eight views wired by the view binding. A repeat tap on the same view
     * within 1000 ms is dropped, so a double tap does not start a second request or dialog.
     */
    @OnClick({R.id.backRl, R.id.backIv, R.id.quanGetTv, R.id.addressLl, R.id.timeLl, R.id.canJuNumLl, R.id.orderBeiZhuLl, R.id.submitTv})
    public void onViewClicked(View view) {
        if (ButtonUtils.isFastDoubleClick(view.getId(), 1000L)) {
            return;
        }
        switch (view.getId()) {
            case R.id.backRl:
            case R.id.backIv:
                finish();
                break;
            // 优惠券
            case R.id.quanGetTv:
                // Records that the user asked, so the coupon reply opens the picker instead of
                // only toggling quanGetTv.
                isGetQuan = true;
                UtilsDialog.showDialog(this);
                netMethod.getMerchantCouponsInOrder(mid);
                break;
            // 地址信息
            case R.id.addressLl:
                // Reloads the consignee. Once an earlier reply has left addressBean holding data,
                // this reply opens the edit dialog.
                SharedPreferences spLocation = getSharedPreferences("spLocation", MODE_PRIVATE);
                UtilsDialog.showDialog(this);
                netMethod.getConsigneeInfo(spLocation.getInt("id", 0));
                break;
            // 送达时间
            case R.id.timeLl:
                if (getFoodTimeDialog != null) {
                    // The three fixed slots are rebuilt each time the row is tapped.
                    List<String> datas = new ArrayList<>();
                    datas.add("11:30-11:45");
                    datas.add("11:45-12:00");
                    datas.add("12:00-12:30");
                    getFoodTimeDialog.setData(datas);
                    getFoodTimeDialog.showDialog();
                }
                break;
            // 餐具个数信息
            case R.id.canJuNumLl:
                if (getTableWareDialog != null) {
                    getTableWareDialog.showDialog();
                }
                break;
            // 备注信息
            case R.id.orderBeiZhuLl:
                if (orderBeiZhuDialog != null) {
                    orderBeiZhuDialog.showDialog();
                }
                break;
            // 订单内容 提交订单
            case R.id.submitTv:
                // Minimum order check. With a totalPrice of 8.5 the notice appears, and its OK
                // button closes this screen so the user can add items. At 10 or more, the code
                // goes on to validation.
                if (totalPrice < 10) {
                    ShowInfoDialog showInfoDialog = new ShowInfoDialog(this, "温馨提示", view1 -> {
                        if (view1.getId() == R.id.OkTv) {
                            finish();
                        }
                    });
                    showInfoDialog.setDes("起送金额为10元，再挑选些其它商品吧");
                    showInfoDialog.setSubmitInfo("去拼单");
                    showInfoDialog.setCancelVis(false);
                    showInfoDialog.show();
                } else {
                    // Contact fields are checked before time. If address and time are both empty,
                    // only the contact toast shows; the time toast appears only when address, name
                    // and phone are all set.
                    if (TextUtils.isEmpty(address) || TextUtils.isEmpty(time) || TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
                        if (TextUtils.isEmpty(address) || TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
                            ToastUtils.showShortToast(this, "请填写完整的收货信息");
                        } else if (TextUtils.isEmpty(time)) {
                            ToastUtils.showShortToast(this, "请选择送达时间");
                        }
                    } else {
                        // Nothing is sent until the user presses OK in a confirmation dialog that
                        // repeats the address, time and contact.
                        GetFoodAddressDialog getFoodAddressDialog = new GetFoodAddressDialog(this, view1 -> {
                            if (view1.getId() == R.id.OkTv) {
                                UtilsDialog.showDialog(this);
                                // Only the honorific differs between the two calls. The remark is
                                // whatever text beiZhuTv shows at that moment.
                                if (sex == 0) {
                                    netMethod.submitOrder(mid, subtotal, totalPrice, preferential, PackingPrice, TablewareNum, name + "女士", beiZhuTv.getText().toString(), time, phone, address, CouponId);
                                } else {
                                    netMethod.submitOrder(mid, subtotal, totalPrice, preferential, PackingPrice, TablewareNum, name + "先生", beiZhuTv.getText().toString(), time, phone, address, CouponId);
                                }
                            }
                        });
                        getFoodAddressDialog.setDes(address, time, name, phone, sex);
                        getFoodAddressDialog.show();
                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }


    @Override
    public void showSuccess(Object data, int requestID) {
        super.showSuccess(data, requestID);
        switch (requestID) {
            // 获取优惠券列表
            case ConfigConstant.Home.HOME_GetMerchantCouponsInOrder:
                orderQuanBean = GsonUtil.GsonToBean(data.toString(), OrderQuanBean.class);
                // A null, empty or missing list hides quanGetTv, so the coupon row shows only when
                // the merchant has at least one coupon.
                if (orderQuanBean != null && orderQuanBean.getData() != null && orderQuanBean.getData().size() > 0) {
                    quanGetTv.setVisibility(View.VISIBLE);
                    if (isGetQuan) {
                        OrderQuanDialog orderQuanDialog = new OrderQuanDialog(this);
                        orderQuanDialog.setData(orderQuanBean.getData());
                        orderQuanDialog.showDialog();
                        // Picking a coupon fetches the order list again with that coupon so the
                        // totals are recomputed. The list response then gives back the coupon the
                        // server applied.
                        orderQuanDialog.setOnQuanUseListener((int id) -> {
                            CouponId = id;
                            SharedPreferences spLocation = getSharedPreferences("spLocation", MODE_PRIVATE);
                            netMethod.getConfirmOrderList(mid, spLocation.getInt("id", 0), CouponId);
                        });
                    }
                } else {
                    quanGetTv.setVisibility(View.GONE);
                }
                break;
            // 获取地址信息
            case ConfigConstant.Home.HOME_GETCONSIGEEINFO:
                // The test looks at the addressBean stored by an earlier reply. The first reply,
                // from init, takes the else branch and silently fills name, phone and sex. Once a
                // reply with data is stored, later replies (from tapping the address row) open the
                // edit dialog with the new data. Neither branch sets address; it comes from the
                // order-list reply or the edit dialog.
                if (addressBean != null && addressBean.getData() != null) {
                    addressBean = GsonUtil.GsonToBean(data.toString(), AddressBean.class);
                    if (addressBean.getData().getConsigneeInfo() != null) {
                        sex = addressBean.getData().getConsigneeInfo().getSex();
                    }
                    if (editOrderInfoDialog != null) {
                        SharedPreferences spLocation = getSharedPreferences("spLocation", MODE_PRIVATE);


                        editOrderInfoDialog.setData(spLocation.getInt("id", 0), addressBean.getData());
                        editOrderInfoDialog.showDialog();
                    }
                } else {
                    addressBean = GsonUtil.GsonToBean(data.toString(), AddressBean.class);
                    if (addressBean != null && addressBean.getData() != null && addressBean.getData().getConsigneeInfo() != null) {
                        name = addressBean.getData().getConsigneeInfo().getConsigneeName();
                        phone = addressBean.getData().getConsigneeInfo().getConsigneeMobile();
                        sex = addressBean.getData().getConsigneeInfo().getSex();
                    }
                }
                break;
            // 获取订单列表
            case ConfigConstant.Home.HOME_GETCONFIRMORDERLIST:
                OrderFoodListBean orderFoodListBean = GsonUtil.GsonToBean(data.toString(), OrderFoodListBean.class);
                if (orderFoodListBean != null && orderFoodListBean.getData() != null) {
                    // CouponId and all totals are replaced on every response. An address the
                    // user entered is protected by isSelectedAddress.
                    CouponId = orderFoodListBean.getData().getCouponId();
                    if (!isSelectedAddress) {
                        address = orderFoodListBean.getData().getMealAddress();
                        addressTv.setText(orderFoodListBean.getData().getMealAddress());
                    }
                    // These totals feed both the submit check and the submit request; PackingPrice
                    // is filled below from the product list.
                    totalPrice = orderFoodListBean.getData().getTotalPrice();
                    preferential = orderFoodListBean.getData().getPreferential();
                    subtotal = orderFoodListBean.getData().getSubtotal();


                    shopNameTv.setText(orderFoodListBean.getData().getMerchantName());
                    // Raw doubles are shown through string concatenation, so 12.5 reads "12.5" and
                    // 12 reads "12.0".
                    priceYouHuiTv.setText(orderFoodListBean.getData().getPreferential() + "");
                    priceTotalTv.setText(orderFoodListBean.getData().getSubtotal() + "");
                    monTv.setText(orderFoodListBean.getData().getTotalPrice() + "");
                    // 商品 id 为 -1 的项是包装费
                    if (orderFoodListBean.getData().getProducts() != null && orderFoodListBean.getData().getProducts().size() > 0) {
                        // A product with id -1 is the packing fee. Its price goes to
                        // priceBaoZhuangTv and PackingPrice, and the entry is removed before the
                        // list reaches the adapter. When no product has id -1, PackingPrice keeps
                        // its earlier value.
                        for (int i = 0; i < orderFoodListBean.getData().getProducts().size(); i++) {
                            if (orderFoodListBean.getData().getProducts().get(i).getProductId() == -1) {
                                priceBaoZhuangTv.setText(orderFoodListBean.getData().getProducts().get(i).getProductPrice() + "");
                                PackingPrice = orderFoodListBean.getData().getProducts().get(i).getProductPrice();
                                orderFoodListBean.getData().getProducts().remove(i);
                            }
                        }
                    }
                    // The server's list, minus the packing entry, replaces the adapter's data.
                    orderDetailAdapter.setDatas(orderFoodListBean.getData().getProducts());
                    orderDetailAdapter.notifyDataSetChanged();
                }
                break;
            // 提交订单
            case ConfigConstant.Home.HOME_SUBMITORDER:
                OrderBean orderBean = GsonUtil.GsonToBean(data.toString(), OrderBean.class);
                if (orderBean != null && orderBean.getData() != null) {
                    // 关闭商家详情页
                    AppManager.finishSingleActivityByClass(ShopDetailActivity.class);
                    // The pay screen receives the order number, CouponId and mid, and this screen
                    // then finishes.
                    Intent intent = new Intent(this, PayActivity.class);
                    intent.putExtra("orderNum", orderBean.getData().getOrder());
                    intent.putExtra("CouponId", CouponId);
                    intent.putExtra("mid", mid);
                    startActivity(intent);
                    finish();
                }
                break;
            default:
                break;
        }
        UtilsDialog.hintDialog();
    }

    @Override
    public void showError(int errorCode, String msg, int requestID) {
        UtilsDialog.hintDialog();
        if (requestID != ConfigConstant.Home.HOME_SUBMITORDER) {
            ToastUtils.showShortToast(this, msg);
        } else {
            if (errorCode == -1) {
                ShowInfoDialog showInfoDialog = new ShowInfoDialog(this, "温馨提示", (view) -> {
                });
                showInfoDialog.setDes("商家已停止接单了\n明天早点来哦~");
                showInfoDialog.setSubmitInfo("知道啦");
                showInfoDialog.setCancelVis(false);
                showInfoDialog.show();
            }
        }
        // Checked for every request id: 401 opens the login dialog, on top of any toast shown
        // above.
        if (errorCode == 401) {
            new LoginDialog(this).show();
        }
    }
}
