/*
 * Shows one dish of a shop with its specs, price and cover, lets the user add or remove it from
 * the cart, and keeps a bottom cart list in step. init reads id, mid, sid, count and quanId from
 * the intent, then asks netMethod for the product detail and the cart list. Each reply comes back
 * through showSuccess, keyed by a tag, and that method updates the views. Add, cut and delete
 * requests can start from this screen's own +/- buttons or from a cart row; both paths share
 * selectedNum, sid and isClickCar. Each add, cut or delete reply posts a ShopCarNumBean, and
 * shopCarNum reloads the cart for mid when it receives one. When leaving a product whose AllowSpec
 * is 0, id, sid and the count are returned as the result.
 */
package com.dorvovik.dininghall.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvovik.dininghall.Presenter.Prestener;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.adapter.home.ShopCarAdapter;
import com.dorvovik.dininghall.adapter.home.ShopFoodDetailAdapter;
import com.dorvovik.dininghall.base.BaseActivity;
import com.dorvovik.dininghall.bean.ShareBean;
import com.dorvovik.dininghall.bean.home.AddCarBean;
import com.dorvovik.dininghall.bean.home.ShopCarNumBean;
import com.dorvovik.dininghall.bean.home.ShopFoodDetailBean;
import com.dorvovik.dininghall.bean.home.ShoppingCarBean;
import com.dorvovik.dininghall.dialog.FoodSelecteDialog;
import com.dorvovik.dininghall.dialog.LoginDialog;
import com.dorvovik.dininghall.dialog.ShareInfoDialog;
import com.dorvovik.dininghall.net.HttpRequestPresenter;
import com.dorvovik.dininghall.net.ConfigConstant;
import com.dorvovik.dininghall.net.NetMethod;
import com.dorvovik.dininghall.utils.ButtonUtils;
import com.dorvovik.dininghall.utils.GsonUtil;
import com.dorvovik.dininghall.utils.SPUtils;
import com.dorvovik.dininghall.utils.StatusBarUtil;
import com.dorvovik.dininghall.utils.ToastUtils;
import com.dorvovik.dininghall.utils.UtilsDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopFoodDetailActivity extends BaseActivity {

    @BindView(R.id.coverIv)
    ImageView coverIv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.foodNameTv)
    TextView foodNameTv;
    @BindView(R.id.priceTv)
    TextView priceTv;
    @BindView(R.id.numJianIv)
    ImageView numJianIv;
    @BindView(R.id.numTv)
    TextView numTv;
    @BindView(R.id.numAddIv)
    ImageView numAddIv;
    @BindView(R.id.guiGeTv)
    TextView guiGeTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recShopCar)
    RecyclerView recShopCar;
    @BindView(R.id.shopNumTv)
    TextView shopNumTv;
    @BindView(R.id.monTv)
    TextView monTv;
    @BindView(R.id.submitTv)
    TextView submitTv;
    @BindView(R.id.shopcarRl)
    RelativeLayout shopcarRl;

    @Prestener
    NetMethod netMethod;

    private ShopFoodDetailAdapter shopFoodDetailAdapter;
    private ShopFoodDetailBean shopFoodDetailBean;
    private ShopCarAdapter shopCarAdapter;
    //选中的商品id
    private int id = 0;
    /**
     * Position of the cart row whose plus was tapped, or -1 before any tap. The add reply reads it
     * to decide whether the add counts toward this product.
     */
    private int clickCarAddNum = -1;
    /**
     * Position of the cart row whose minus was tapped. The cut and delete replies read it in the
     * same way.
     */
    private int clickCarJianNum = -1;
    /**
     * True when the pending cart request came from a cart row. Every own-button path sets it back
     * to false before sending its request.
     */
    private boolean isClickCar = false;
    /**
     * Copied from the product detail. 0 shows the +/- controls and returns the count on exit; any
     * other value shows the spec button instead.
     */
    private int AllowSpec;
    //选中的商品的sid
    private int sid = 0;
    private int mid = 0;
    //选中的商品的数量
    private int selectedNum = 0;
    /**
     * Not used on this screen except to pass it on to OrderDetailActivity.
     */
    private int quanId = 0;

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBar(this, false, Color.TRANSPARENT, false);
        // Every extra defaults to 0. An id of 0 stops both requests below, so the screen stays
        // empty.
        id = getIntent().getIntExtra("id", 0);
        mid = getIntent().getIntExtra("mid", 0);
        sid = getIntent().getIntExtra("sid", 0);
        selectedNum = getIntent().getIntExtra("num", 0);
        quanId = getIntent().getIntExtra("quanId", 0);
        // The incoming count is shown at once, but its visibility is only settled when the detail
        // reply arrives.
        numTv.setText("" + selectedNum);
        shareInfoDialog = new ShareInfoDialog(this);
        initRec();

        if (id != 0) {
            // The loading dialog is hidden by the hintDialog call at the end of showSuccess.
            UtilsDialog.showDialog(this);
            netMethod.getProductDetail(id);
            // The cart is requested alongside the detail. The two replies are handled separately
            // by tag, so their order does not matter.
            netMethod.getShoppingCart(mid);
        }
    }

    private ShareBean shareBean;
    private ShareInfoDialog shareInfoDialog;

    /**
     * Both adapters start with no data; showSuccess fills them once the replies arrive.
     */
    private void initRec() {
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        shopFoodDetailAdapter = new ShopFoodDetailAdapter(this, null, R.layout.item_food_detail);
        recyclerView.setAdapter(shopFoodDetailAdapter);

        this.recShopCar.setLayoutManager(new LinearLayoutManager(this));
        shopCarAdapter = new ShopCarAdapter(this, null, R.layout.item_shopcar);
        recShopCar.setAdapter(shopCarAdapter);

        shopCarAdapter.setOnSelectedListener(new ShopCarAdapter.OnSelectedListener() {
            @Override
            public void onAddNum(final int position) {
                if (shopCarAdapter != null && shopCarAdapter.getItem(position) != null && position < shopCarAdapter.getDatas().size()) {
                    clickCarAddNum = position;
                    isClickCar = true;
                    // The add is flagged as coming from a cart row. Code 12 then counts it toward
                    // selectedNum only when that row is this product. The row's spec ids and
                    // taste are sent so that the same cart entry grows.
                    netMethod.addtoCart(mid, shopCarAdapter.getItem(position).getProductId(), shopCarAdapter.getItem(position).getSpecIds(), 1, shopCarAdapter.getItem(position).getTaste());
                }
            }

            @Override
            public void onJianNum(int position) {
                // The row is cut by one only when the whole cart holds more than one item and this
                // row holds more than one; otherwise the row is deleted. Example: cart 3 and row 2
                // gives cutBack; cart 3 and row 1 gives delete; cart 1 gives delete.
                if (shopCarAdapter != null && shopCarAdapter.getItem(position) != null && position < shopCarAdapter.getDatas().size()) {
                    clickCarJianNum = position;
                    isClickCar = true;
                    if (Integer.parseInt(shopNumTv.getText().toString()) > 1) {
                        if (shopCarAdapter.getItem(position).getProductNum() > 1) {
                            netMethod.cutBackShoppingCart(shopCarAdapter.getItem(position).getId());
                        } else {
                            netMethod.deleteShoppingCart(shopCarAdapter.getItem(position).getId());
                        }
                    } else {
                        netMethod.deleteShoppingCart(shopCarAdapter.getItem(position).getId());
                    }
                }
            }
        });
    }

    @OnClick({R.id.guiGeTv, R.id.shopCarRl, R.id.numJianIv, R.id.backIv, R.id.numAddIv, R.id.shareIv, R.id.submitTv, R.id.shopcarRl})
    public void onViewClicked(View view) {
        boolean isLogin = SPUtils.get(this, "isLogin", false);
        if (ButtonUtils.isFastDoubleClick(view.getId(), 1000L)) {
            return;
        }
        switch (view.getId()) {
            // shopcarRl is the cart overlay itself, so tapping it closes it. shopCarRl, below, is
            // the id that toggles it.
            case R.id.shopcarRl:
                shopcarRl.setVisibility(View.GONE);
                break;
            case R.id.submitTv:
                // Opens the order screen for mid with quanId and closes this screen, so no result
                // is returned on this path.
                Intent intent1 = new Intent(this, OrderDetailActivity.class);
                intent1.putExtra("mid", mid);
                intent1.putExtra("quanId", quanId);
                startActivity(intent1);
                finish();
                break;
            case R.id.shopCarRl:
                // The overlay only opens while the cart count shown is above 0.
                if (shopcarRl.getVisibility() == View.VISIBLE) {
                    shopcarRl.setVisibility(View.GONE);
                } else {
                    if (Integer.parseInt(shopNumTv.getText().toString()) > 0) {
                        shopcarRl.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.shareIv:
                UtilsDialog.showDialog(this);
                // The reply is handled by the MINE_GETINVITElINK case, which shows the share
                // dialog through mHandler.
                netMethod.getInviteLink(2, "" + id);
                break;
            case R.id.numAddIv:
                if (isLogin) {
                    isClickCar = false;
                    // Adds one unit with empty spec ids and empty taste, as used for products
                    // without specs.
                    netMethod.addtoCart(mid, id, "", 1, "");
                } else {
                    LoginDialog loginDialog = new LoginDialog(this);
                    loginDialog.show();
                }
                break;
            case R.id.numJianIv:
                if (isLogin) {
                    isClickCar = false;
                    // Same rule as a cart row's minus, but using this product's selectedNum and
                    // sid. Example: cart 4 and selectedNum 2 gives cutBack(sid); selectedNum 1
                    // gives delete(sid).
                    if (Integer.parseInt(shopNumTv.getText().toString()) > 1) {
                        if (selectedNum > 1) {
                            netMethod.cutBackShoppingCart(sid);
                        } else {
                            netMethod.deleteShoppingCart(sid);
                        }
                    } else {
                        netMethod.deleteShoppingCart(sid);
                    }

                } else {
                    LoginDialog loginDialog = new LoginDialog(this);
                    loginDialog.show();
                }
                break;
            case R.id.guiGeTv:
                // The spec dialog opens only after the detail reply has loaded. It receives id,
                // mid and the whole detail data.
                if (shopFoodDetailBean != null && shopFoodDetailBean.getData() != null) {
                    isClickCar = false;
                    FoodSelecteDialog foodSelecteDialog = new FoodSelecteDialog(this);
                    foodSelecteDialog.setData(id, mid, shopFoodDetailBean.getData());
                    foodSelecteDialog.showDialog();
                }
                break;
            case R.id.backIv:
                // Only products without specs return id, sid and count to the caller. Others just
                // finish without setting a result here.
                if (AllowSpec == 0) {
                    Intent intent = new Intent(this, ShopDetailActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("sid", sid);
                    intent.putExtra("num", selectedNum);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
        }
    }

    @Override
    public void showSuccess(Object data, int tag) {
        super.showSuccess(data, tag);
        switch (tag) {
            //商品详情
            case ConfigConstant.Home.HOME_GETPRODUCTDETAIL:
                shopFoodDetailBean = GsonUtil.GsonToBean(data.toString(), ShopFoodDetailBean.class);
                if (shopFoodDetailBean != null && shopFoodDetailBean.getData() != null && shopFoodDetailBean.getData().getProduct() != null) {
                    shopFoodDetailAdapter.setDatas(shopFoodDetailBean.getData().getProduct().getSpecs());
                    shopFoodDetailAdapter.notifyDataSetChanged();
                    Glide.with(this).load(shopFoodDetailBean.getData().getProduct().getProductImg()).apply(new RequestOptions().placeholder(R.drawable.bg_default).error(R.drawable.bg_default)).into(coverIv);
                    titleTv.setText(shopFoodDetailBean.getData().getProduct().getProductName());
                    foodNameTv.setText(shopFoodDetailBean.getData().getProduct().getProductName());
                    priceTv.setText("" + shopFoodDetailBean.getData().getProduct().getProductPrice());
                    // Stored for the click handlers, the reply checks and the exit result.
                    AllowSpec = shopFoodDetailBean.getData().getProduct().getAllowSpec();
                    if (shopFoodDetailBean.getData().getProduct().getAllowSpec() == 0) {
                        guiGeTv.setVisibility(View.GONE);
                        numAddIv.setVisibility(View.VISIBLE);
                        // With AllowSpec 0, the minus button and count appear only when some units
                        // are already selected.
                        if (selectedNum > 0) {
                            numJianIv.setVisibility(View.VISIBLE);
                            numTv.setVisibility(View.VISIBLE);
                        } else {
                            numJianIv.setVisibility(View.GONE);
                            numTv.setVisibility(View.GONE);
                        }
                    } else {
                        guiGeTv.setVisibility(View.VISIBLE);
                        numJianIv.setVisibility(View.GONE);
                        numAddIv.setVisibility(View.GONE);
                        numTv.setVisibility(View.GONE);
                    }
                }
                break;
            //加入购物车
            case ConfigConstant.Home.HOME_ADDTOCAR:
                // On every non-null reply, whether counted or not, a ShopCarNumBean with
                // selectedNum and sid is then posted, which leads to a cart reload.
                AddCarBean addCarBean = GsonUtil.GsonToBean(data.toString(), AddCarBean.class);
                if (addCarBean != null) {
                    // The add counts when it came from this screen's own buttons, or from a cart
                    // row for this same product while AllowSpec is 0. Example: with id 7, a tap on
                    // the row for 7 takes selectedNum from 2 to 3; a tap on the row for 9 leaves
                    // it at 2.
                    if ((isClickCar && shopCarAdapter.getItem(clickCarAddNum) != null && shopCarAdapter.getItem(clickCarAddNum).getProductId() == id && AllowSpec == 0) || !isClickCar) {
                        selectedNum = selectedNum + 1;
                        numJianIv.setVisibility(View.VISIBLE);
                        numTv.setText("" + selectedNum);
                        numTv.setVisibility(View.VISIBLE);
                        // sid takes the value in the reply's data field, and that value is then
                        // sent with the posted event.
                        sid = addCarBean.getData();
                    }
                    //更新该item买的数量
                    EventBus.getDefault().post(new ShopCarNumBean(selectedNum, sid));
                }
                break;
            //从购物车删除
            case ConfigConstant.Home.HOME_DELETESHOPPINGCART:
                // This uses the same condition as code 15, so a delete made from another
                // product's cart row leaves this product's count as it is.
                if ((isClickCar && shopCarAdapter.getItem(clickCarJianNum) != null && shopCarAdapter.getItem(clickCarJianNum).getProductId() == id && AllowSpec == 0) || !isClickCar) {
                    // Delete removes the whole entry, so the count drops straight to 0 rather than
                    // by one.
                    selectedNum = 0;
                    numTv.setText("0");
                    numJianIv.setVisibility(View.GONE);
                    numTv.setVisibility(View.GONE);
                }
                //更新该item买的数量
                EventBus.getDefault().post(new ShopCarNumBean(selectedNum, sid));
                break;
            //购物车数量减一
            case ConfigConstant.Home.HOME_CUTBACKSHOPPINGCART:
                // After a cut, the minus button and count hide when the result reaches 0. Example:
                // 1 becomes 0 and both hide; 3 becomes 2 and both stay.
                if ((isClickCar && shopCarAdapter.getItem(clickCarJianNum) != null && shopCarAdapter.getItem(clickCarJianNum).getProductId() == id && AllowSpec == 0) || !isClickCar) {
                    selectedNum = selectedNum - 1;
                    numTv.setText("" + selectedNum);
                    if (selectedNum == 0) {
                        numJianIv.setVisibility(View.GONE);
                        numTv.setVisibility(View.GONE);
                    } else {
                        numJianIv.setVisibility(View.VISIBLE);
                        numTv.setVisibility(View.VISIBLE);
                    }
                }
                //更新该item买的数量
                EventBus.getDefault().post(new ShopCarNumBean(selectedNum, sid));
                break;
            //购物车列表
            case ConfigConstant.Home.HOME_GETSHOPPINGCART:
                // This reply sets the cart rows, the total price and the count that the minus and
                // toggle checks parse. A count of 0 also disables submit and closes the overlay.
                ShoppingCarBean shoppingCarBean = GsonUtil.GsonToBean(data.toString(), ShoppingCarBean.class);
                if (shoppingCarBean != null && shoppingCarBean.getData() != null) {
                    shopCarAdapter.setDatas(shoppingCarBean.getData().getProducts());
                    shopCarAdapter.notifyDataSetChanged();
                    monTv.setText("" + shoppingCarBean.getData().getTotalPrice());
                    shopNumTv.setText("" + shoppingCarBean.getData().getCount());
                    if (shoppingCarBean.getData().getCount() > 0) {
                        submitTv.setEnabled(true);
                        submitTv.setBackgroundResource(R.drawable.bg_home_detail_btn);
                    } else {
                        submitTv.setEnabled(false);
                        submitTv.setBackgroundResource(R.drawable.bg_default);
                        shopcarRl.setVisibility(View.GONE);
                    }
                }
                break;
            //分享信息
            case ConfigConstant.Mine.MINE_GETINVITElINK:
                // shareBean is kept in a field because mHandler reads its title, content, jump URL
                // and image URL later.
                shareBean = GsonUtil.GsonToBean(data.toString(), ShareBean.class);
                if (shareBean != null && shareBean.getData() != null) {
                    final String img = shareBean.getData().getImgUrl();
                    // Only an image URL containing "http" is downloaded; otherwise the launcher
                    // icon is used. Both paths send the bitmap to mHandler with what 0.
                    if (shareBean != null && shareBean.getData() != null && !TextUtils.isEmpty(img) && img.contains("http")) {
                        new Thread(() -> {
                            // The download runs on a new thread, and the bitmap then goes to the
                            // UI thread through mHandler. A failed download falls back to the
                            // launcher icon.
                            Bitmap bitmap = HttpRequestPresenter.getSingleton().getBitmap(img);
                            if (bitmap == null) {
                                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                            }
                            Message message = new Message();
                            message.obj = bitmap;
                            message.what = 0;
                            mHandler.sendMessage(message);
                        }).start();
                    } else {
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                        Message message = new Message();
                        message.obj = bitmap;
                        message.what = 0;
                        mHandler.sendMessage(message);
                    }
                }
                break;
        }
        // For the share path this runs before the image arrives; the handler calls hintDialog
        // again once it has shown the dialog.
        UtilsDialog.hintDialog();
    }

    //分享图片加载完成后弹出分享框
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (msg.obj != null) {
                        if (shareInfoDialog != null && shareBean != null && shareBean.getData() != null) {
                            shareInfoDialog.setDeta(shareBean.getData().getTitle(), shareBean.getData().getContent(), shareBean.getData().getJumpUrl(), shareBean.getData().getImgUrl(), (Bitmap) msg.obj);
                            shareInfoDialog.showDialog();
                        }
                    } else {
                        ToastUtils.showShortToast(ShopFoodDetailActivity.this, "分享信息获取失败");
                    }
                    UtilsDialog.hintDialog();
                    break;
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shopCarNum(ShopCarNumBean numBean) {
        if (numBean != null) {
            sid = numBean.getSid();
            netMethod.getShoppingCart(mid);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_food_detail;
    }

    @Override
    public void onBackPressed() {
        if (shopcarRl.getVisibility() == View.VISIBLE) {
            shopcarRl.setVisibility(View.GONE);
        } else {
            if (AllowSpec == 0) {
                Log.i("数据", selectedNum + "------");
                Intent intent = new Intent(this, ShopDetailActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("sid", sid);
                intent.putExtra("num", selectedNum);
                setResult(RESULT_OK, intent);
            }
            finish();
        }
    }
}
