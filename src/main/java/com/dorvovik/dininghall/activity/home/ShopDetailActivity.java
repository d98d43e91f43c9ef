/*
 * Shows one merchant's ordering screen: a category column, a dish list with a pinned category
 * header, and a cart panel with a count, a total and a checkout button. init reads the merchant id
 * from the intent. When that id is non-zero, it requests the merchant details and the categorized
 * menu, and also the cart if the user is logged in. Every reply comes back through showSuccess and
 * is dispatched on its request code. Plus and minus taps on either list send cart requests and
 * record which row was tapped, so the reply can adjust that row before the cart is fetched again
 * to refresh the totals. Results from the dish screen and bus events keep the dish rows in step
 * with changes made elsewhere.
 */
package com.dorvovik.dininghall.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.dorvovik.dininghall.adapter.home.ShopFoodAdapter;
import com.dorvovik.dininghall.adapter.home.ShopTypeAdapter;
import com.dorvovik.dininghall.base.BaseActivity;
import com.dorvovik.dininghall.bean.LoginBean;
import com.dorvovik.dininghall.bean.ShareBean;
import com.dorvovik.dininghall.bean.home.AddCarBean;
import com.dorvovik.dininghall.bean.home.ShopCarNumBean;
import com.dorvovik.dininghall.bean.home.ShopDetailBean;
import com.dorvovik.dininghall.bean.home.ShopFoodDetailBean;
import com.dorvovik.dininghall.bean.home.ShopInfoDetailBean;
import com.dorvovik.dininghall.bean.home.ShopMenuListBean;
import com.dorvovik.dininghall.bean.home.ShoppingCarBean;
import com.dorvovik.dininghall.dialog.FoodSelecteDialog;
import com.dorvovik.dininghall.dialog.ShareInfoDialog;
import com.dorvovik.dininghall.net.HttpRequestPresenter;
import com.dorvovik.dininghall.net.ConfigConstant;
import com.dorvovik.dininghall.net.NetMethod;
import com.dorvovik.dininghall.utils.AppManager;
import com.dorvovik.dininghall.utils.ButtonUtils;
import com.dorvovik.dininghall.utils.GsonUtil;
import com.dorvovik.dininghall.utils.SPUtils;
import com.dorvovik.dininghall.utils.StatusBarUtil;
import com.dorvovik.dininghall.utils.ToastUtils;
import com.dorvovik.dininghall.utils.UtilsDialog;
import com.dorvovik.dininghall.view.ScaleRoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One screen drives three lists: dishes, categories and cart rows. Row positions are kept in
 * fields between a tap and its server reply.
 */
public class ShopDetailActivity extends BaseActivity {

    @BindView(R.id.recType)
    RecyclerView recType;

    @BindView(R.id.recFood)
    RecyclerView recFood;

    @BindView(R.id.tableTv)
    TextView tableTv;

    @BindView(R.id.recShopCar)
    RecyclerView recShopCar;

    @BindView(R.id.coverIv)
    ImageView coverIv;

    @BindView(R.id.logoIv)
    ScaleRoundedImageView logoIv;

    @BindView(R.id.titleTv)
    TextView titleTv;

    @BindView(R.id.desTv)
    TextView desTv;

    @BindView(R.id.shopNumTv)
    TextView shopNumTv;

    @BindView(R.id.monTv)
    TextView monTv;

    @BindView(R.id.shopcarRl)
    RelativeLayout shopcarRl;

    @BindView(R.id.submitTv)
    TextView submitTv;


    /**
     * Sends the server requests whose replies this screen handles in showSuccess and showError,
     * matched by request code.
     */
    @Prestener
    NetMethod netMethod;

    private ShopTypeAdapter shopTypeAdapter;
    private ShopCarAdapter shopCarAdapter;
    private ShopFoodAdapter shopFoodAdapter;

    //是否是点击切换商品的
    private boolean isClickType = false;
    /**
     * Height of the pinned category header, measured on each scroll-state change. A next row whose
     * top rises above this height pushes the header up.
     */
    private int mSuspensionHeight;

    //点击加减的位置
    private int clickAddNum = -1;
    /**
     * Dish row whose minus reply is awaited. It is read only when isClickCar is false, and a
     * second tap before the reply replaces it.
     */
    private int clickJianNum = -1;

    /**
     * The add positions are both set from the oldest clickAdds entry inside the add reply, and
     * they are read only there.
     */
    private int clickCarAddNum = -1;
    /**
     * Cart row whose minus reply is awaited. It is read only when isClickCar is true.
     */
    private int clickCarJianNum = -1;
    //等待回复的加号点击，按点击顺序：{1 购物车行 / 0 菜品行, 位置}
    private List<int[]> clickAdds = new ArrayList<>();

    /**
     * Dish row that opened the dish screen, or -1 when no such row is pending.
     */
    private int clickPosition = -1;

    /**
     * Tells the shared minus and delete reply which list the last minus tap came from. The latest
     * tap overwrites it, so one pending minus per screen is assumed.
     */
    private boolean isClickCar = false;

    /**
     * Index of the first visible dish row. The header text and the highlighted category follow it.
     */
    private int mCurrentPosition = 0;
    private ShareInfoDialog shareInfoDialog;
    /**
     * Flattened menu built by initData. It is null until the menu reply arrives, and its list is
     * the same list the dish adapter shows, so positions in one match the other.
     */
    private ShopDetailBean shopDetailBean;
    /**
     * Merchant id from the intent. 0 means init sends no requests at all.
     */
    private int mid = 0;
    /**
     * Dish id of the last spec tap, handed to the spec dialog when the product reply arrives,
     * because that reply is not matched back to a row here.
     */
    private int id = 0;
    /**
     * Passed unchanged to the dish screen and the order screen; it defaults to 0 when the intent
     * lacks it.
     */
    private int quanId = 0;

    /**
     * Last share reply, kept so mHandler can read its title, content and links once the image is
     * ready.
     */
    private ShareBean shareBean;

    /**
     * The lists are built by initRec before any request is sent, so replies always find their
     * adapters. The cart is requested only when the stored login flag is true.
     */
    @Override
    protected void init(Bundle savedInstanceState) {

        AppManager.getInstance().addActivity(this);
        StatusBarUtil.setStatusBar(this,false,Color.TRANSPARENT,false);

        mid = getIntent().getIntExtra("mid",0);
        quanId = getIntent().getIntExtra("quanId",0);
        shareInfoDialog = new ShareInfoDialog(this);

        initRec();
        if (mid!=0){
            UtilsDialog.showDialog(this);
            netMethod.getMerchantDetail(mid);
            netMethod.getClassify(mid);
            if (SPUtils.get(this,"isLogin",false)){
                netMethod.getShoppingCart(mid);
            }
        }
    }


    /**
     * Flattens the category-to-dishes tree into one list with one entry per dish, each tagged with
     * its category name and id, so a single list can drive both the header and the category
     * lookups. Example: category A with 2 dishes and category B with 1 give 3 entries, tagged A,
     * A, B. A null category list gives an empty list.
     */
    private ShopDetailBean initData(ShopMenuListBean menuListBean) {
        ShopDetailBean result = new ShopDetailBean();
        List<ShopDetailBean.ListBean> listBeans = new ArrayList<>();
        if (menuListBean.getData().getList() != null) {
            for (int i = 0; i < menuListBean.getData().getList().size(); i++) {
                for (int j = 0; j < menuListBean.getData().getList().get(i).getMenu().size(); j++) {
                    ShopDetailBean.ListBean listBean = new ShopDetailBean.ListBean();
                    listBean.setId(menuListBean.getData().getList().get(i).getMenu().get(j).getId());
                    listBean.setAllowSpec(menuListBean.getData().getList().get(i).getMenu().get(j).getAllowSpec());
                    listBean.setProductImg(menuListBean.getData().getList().get(i).getMenu().get(j).getProductImg());
                    listBean.setAllowTaste(menuListBean.getData().getList().get(i).getMenu().get(j).getAllowTaste());
                    listBean.setProductName(menuListBean.getData().getList().get(i).getMenu().get(j).getProductName());
                    listBean.setProductPrice(menuListBean.getData().getList().get(i).getMenu().get(j).getProductPrice());
                    listBean.setSpec(menuListBean.getData().getList().get(i).getMenu().get(j).getSpec());
                    listBean.setSelectedNum(menuListBean.getData().getList().get(i).getMenu().get(j).getSelectedNum());
                    listBean.setsId(menuListBean.getData().getList().get(i).getMenu().get(j).getSId());
                    listBean.setClassifyName(menuListBean.getData().getList().get(i).getClassifyName());
                    listBean.setClsssifyId(menuListBean.getData().getList().get(i).getId());
                    listBeans.add(listBean);
                }
            }
        }
        result.setList(listBeans);
        return result;
    }

    /**
     * Wires the three lists and their listeners. It runs once from init before any data arrives,
     * so each adapter starts with null data and is filled later by showSuccess.
     */
    private void initRec() {

        //菜品列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recFood.setLayoutManager(linearLayoutManager);
        shopFoodAdapter = new ShopFoodAdapter(this, null, R.layout.item_shop_food);
        // Stable ids and switched-off change animations let single-row notifyItemChanged calls
        // redraw a count in place, without the default cross-fade.
        shopFoodAdapter.setHasStableIds(true);
        ((DefaultItemAnimator) recFood.getItemAnimator()).setSupportsChangeAnimations(false);
        recFood.setAdapter(shopFoodAdapter);

        // A tap on a dish row opens the dish screen for a result with request code 0. A tap within
        // 1000 ms of the previous one is dropped.
        shopFoodAdapter.setItemListener((view, position) -> {
            if (ButtonUtils.isFastDoubleClick1000()) {
                return;
            }
            if (shopFoodAdapter != null && shopFoodAdapter.getItem(position) != null && position < shopFoodAdapter.getDatas().size()) {
                // clickPosition remembers which row opened the dish screen so the ShopCarNumBean
                // event can update that row.
                clickPosition = position;
                Intent shopDetail = new Intent(ShopDetailActivity.this,ShopFoodDetailActivity.class);
                shopDetail.putExtra("id",shopFoodAdapter.getItem(position).getId());
                shopDetail.putExtra("mid",mid);
                // The row's current count and cart entry id go along, so the dish screen starts
                // from this row's state.
                shopDetail.putExtra("num",shopFoodAdapter.getItem(position).getSelectedNum());
                shopDetail.putExtra("sid",shopFoodAdapter.getItem(position).getsId());
                shopDetail.putExtra("quanId",quanId);
                startActivityForResult(shopDetail,0);
            }
        });

        // A spec tap fetches the product detail for the selection dialog. Plus adds one unit, and
        // minus removes one.
        shopFoodAdapter.setOnSelectedListener(new ShopFoodAdapter.OnSelectedListener() {
            @Override
            public void onSelected(int pos) {
                if (shopFoodAdapter != null && shopFoodAdapter.getItem(pos) != null && pos < shopFoodAdapter.getDatas().size()) {
                    // Stored because the product reply is dispatched by request code only; the
                    // dialog needs this dish id later.
                    id = shopFoodAdapter.getItem(pos).getId();
                    UtilsDialog.showDialog(ShopDetailActivity.this);
                    netMethod.getProductDetail(shopFoodAdapter.getItem(pos).getId());
                }
            }

            @Override
            public void onAddNum(int pos) {
                if (shopFoodAdapter != null && shopFoodAdapter.getItem(pos) != null && pos < shopFoodAdapter.getDatas().size()) {
                    // The add response carries no position. clickAdds keeps each pending click
                    // in order, and showSuccess takes the oldest to know which list and row to
                    // update.
                    clickAdds.add(new int[]{0, pos});

                    // Adds one unit with empty spec and taste, which is the request for a dish
                    // without choices.
                    netMethod.addtoCart(mid,shopFoodAdapter.getItem(pos).getId(),"",1,"");
                }
            }

            @Override
            public void onJianNum(int pos) {
                if (shopFoodAdapter != null && shopFoodAdapter.getItem(pos) != null && pos < shopFoodAdapter.getDatas().size()) {
                    clickJianNum = pos;
                    isClickCar = false;

                    // Reads the total cart count from the footer text. At a total of 1 or less,
                    // the entry is deleted. Above that, a row holding more than one unit is cut
                    // back, and a row holding one is deleted. Example: total 3 and row count 1
                    // gives delete, while total 3 and row count 2 gives cut back.
                    int shopNum = Integer.parseInt(shopNumTv.getText().toString());
                    if (shopNum>1){
                        if (shopFoodAdapter.getItem(pos).getSelectedNum()>1){
                            netMethod.cutBackShoppingCart(shopFoodAdapter.getItem(pos).getsId());
                        }else {
                            netMethod.deleteShoppingCart(shopFoodAdapter.getItem(pos).getsId());
                        }
                    }else {
                        netMethod.deleteShoppingCart(shopFoodAdapter.getItem(pos).getsId());
                    }
                }
            }
        });

        // Keeps the pinned header and the highlighted category in step with the dish list as it
        // scrolls.
        recFood.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                isClickType = false;
                // The header is measured here rather than at setup, so its laid-out height is
                // used.
                mSuspensionHeight = tableTv.getHeight();

                if (ShopDetailActivity.this != null && !ShopDetailActivity.this.isFinishing()) {
                    // Image loading is paused while the list moves and resumed once it stops.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        Glide.with(ShopDetailActivity.this).resumeRequests();
                    } else {
                        Glide.with(ShopDetailActivity.this).pauseRequests();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取下一个item的view
                View firstView = linearLayoutManager.findViewByPosition(mCurrentPosition + 1);
                if (firstView != null) {
                    //下一个item的Top小于悬停高度
                    if (firstView.getTop() <= mSuspensionHeight) {
                        // When the next row starts a different category, or only one of the two
                        // rows has a name, the header is shifted up by as far as that row has
                        // crossed it, so the new section pushes the old header out. Within the
                        // same category it stays at 0. Example: header height 40 and next row top
                        // 25 give a header y of -15.
                        if (shopFoodAdapter != null && shopFoodAdapter.getDatas().size() > mCurrentPosition + 1) {
                            ShopDetailBean.ListBean currentBean = shopFoodAdapter.getDatas().get(mCurrentPosition);
                            ShopDetailBean.ListBean nextBean = shopFoodAdapter.getDatas().get(mCurrentPosition + 1);
                            if (!TextUtils.isEmpty(nextBean.getClassifyName()) && !TextUtils.isEmpty(currentBean.getClassifyName())) {
                                if (!nextBean.getClassifyName().equals(currentBean.getClassifyName())) {
                                    tableTv.setY(-(mSuspensionHeight - firstView.getTop()));
                                } else {
                                    tableTv.setY(0);
                                }
                            } else if (!TextUtils.isEmpty(nextBean.getClassifyName()) && TextUtils.isEmpty(currentBean.getClassifyName())) {
                                tableTv.setY(-(mSuspensionHeight - firstView.getTop()));
                            } else if (TextUtils.isEmpty(nextBean.getClassifyName()) && !TextUtils.isEmpty(currentBean.getClassifyName())) {
                                tableTv.setY(-(mSuspensionHeight - firstView.getTop()));
                            } else {
                                tableTv.setY(0);
                            }
                        }
                    } else {
                        //重置标题栏位置
                        tableTv.setY(0);
                    }
                }
                // When the first visible row changes, the header returns to 0 and takes that row's
                // category name.
                int pos = linearLayoutManager.findFirstVisibleItemPosition();
                if (mCurrentPosition != pos) {
                    mCurrentPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    tableTv.setY(0);
                    if (shopFoodAdapter != null && shopFoodAdapter.getDatas().size() > mCurrentPosition) {
                        tableTv.setText(shopDetailBean.getList().get(mCurrentPosition).getClassifyName());

                        //解决滑动的时候停留在两个分类中间位置(商品种类栏)
                        if (!isClickType) {
                            // Skipped while isClickType is set, so a tapped category stays
                            // highlighted. Otherwise the first category matching the top row's
                            // name is highlighted, but only when the current highlight differs.
                            if (shopTypeAdapter != null && shopTypeAdapter.getClickPos()>=0) {
                                //滑动时对比前后不是同一个分类
                                if (!shopTypeAdapter.getItem(shopTypeAdapter.getClickPos()).getClassifyName().equals(shopDetailBean.getList().get(mCurrentPosition).getClassifyName())) {
                                    for (int i = 0; i < shopTypeAdapter.getItemCount(); i++) {
                                        // Both name and id must match, so two categories sharing a
                                        // name are told apart.
                                        if (shopTypeAdapter != null && shopTypeAdapter.getItem(i).getClassifyName().equals(shopDetailBean.getList().get(mCurrentPosition).getClassifyName()) && shopTypeAdapter.getItem(i).getId()==shopDetailBean.getList().get(mCurrentPosition).getClsssifyId()) {
                                            shopTypeAdapter.setClickPos(i);
                                            shopTypeAdapter.notifyDataSetChanged();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

        //分类栏
        recType.setLayoutManager(new LinearLayoutManager(this));
        shopTypeAdapter = new ShopTypeAdapter(this, null, R.layout.item_shop_type);
        recType.setAdapter(shopTypeAdapter);

        // A category tap highlights that category and scrolls its first dish to the top of the
        // list. The dish is matched by category name only, so the first entry with that name wins.
        shopTypeAdapter.setItemListener((view, position) -> {
            if (shopTypeAdapter !=null && shopTypeAdapter.getDatas()!=null && position<shopTypeAdapter.getDatas().size()){
                isClickType = true;
                shopTypeAdapter.setClickPos(position);
                shopTypeAdapter.notifyDataSetChanged();
                //未找到对应分类时滚动到顶部
                int target = 0;
                for (int i = 0; i < shopFoodAdapter.getDatas().size(); i++) {
                    if (shopFoodAdapter.getItem(i).getClassifyName().equals(shopTypeAdapter.getItem(position).getClassifyName())) {
                        target = i;
                        break;
                    }
                }
                // An offset of 0 puts the target row flush with the top edge.
                linearLayoutManager.scrollToPositionWithOffset(target, 0);
            }
        });

        //购物车
        recShopCar.setLayoutManager(new LinearLayoutManager(this));
        // Cart rows mirror the dish list setup so that a single count change redraws in place.
        shopCarAdapter = new ShopCarAdapter(this, null, R.layout.item_shopcar);
        shopCarAdapter.setHasStableIds(true);
        ((DefaultItemAnimator) recShopCar.getItemAnimator()).setSupportsChangeAnimations(false);
        recShopCar.setAdapter(shopCarAdapter);

        shopCarAdapter.setOnSelectedListener(new ShopCarAdapter.OnSelectedListener() {
            @Override
            public void onAddNum(int pos) {
                if (shopCarAdapter != null && shopCarAdapter.getItem(pos) != null && pos < shopCarAdapter.getDatas().size()) {
                    // A cart row is re-added with its own product id, spec ids and taste, so the
                    // request names the same variant as the row.
                    clickAdds.add(new int[]{1, pos});
                    netMethod.addtoCart(mid,shopCarAdapter.getItem(pos).getProductId(),shopCarAdapter.getItem(pos).getSpecIds(),1,shopCarAdapter.getItem(pos).getTaste());
                }
            }

            @Override
            public void onJianNum(int pos) {
                if (shopCarAdapter != null && shopCarAdapter.getItem(pos) != null && pos < shopCarAdapter.getDatas().size()) {
                    // Follows the same rules as a dish-row minus, but uses the cart entry id and
                    // the row's product count.
                    clickCarJianNum = pos;
                    isClickCar = true;
                    int shopNum = Integer.parseInt(shopNumTv.getText().toString());
                    if (shopNum>1){
                        if (shopCarAdapter.getItem(pos).getProductNum()>1){
                            netMethod.cutBackShoppingCart(shopCarAdapter.getItem(pos).getId());
                        }else {
                            netMethod.deleteShoppingCart(shopCarAdapter.getItem(pos).getId());
                        }
                    }else {
                        netMethod.deleteShoppingCart(shopCarAdapter.getItem(pos).getId());
                    }
                }
            }
        });
    }

    /**
     * A repeat tap on the same view within 1000 ms is ignored. The cart icon toggles the cart
     * panel and opens it only when the footer count is above 0. Tapping the panel itself closes
     * it.
     */
    @OnClick({R.id.backIv, R.id.shopCarRl, R.id.shopcarRl, R.id.shareIv, R.id.submitTv})
    public void onViewClicked(View v) {
        if (ButtonUtils.isFastDoubleClick(v.getId(), 1000))
            return;
        switch (v.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.shareIv:
                UtilsDialog.showDialog(this);
                // Share first fetches the invite link. The dialog opens later from mHandler, once
                // the image is in hand.
                netMethod.getInviteLink(1, mid + "");
                break;
            case R.id.shopCarRl:
                if (shopcarRl.getVisibility() == View.VISIBLE) {
                    shopcarRl.setVisibility(View.GONE);
                } else {
                    if (Integer.parseInt(shopNumTv.getText().toString()) > 0) {
                        shopcarRl.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.shopcarRl:
                shopcarRl.setVisibility(View.GONE);
                break;

            case R.id.submitTv:
                // Checkout passes the merchant and quanId on to the order screen. The button is
                // enabled only while the cart count is above 0.
                Intent detail = new Intent(this, OrderDetailActivity.class);
                detail.putExtra("mid",mid);
                detail.putExtra("quanId",quanId);
                startActivity(detail);
                break;
        }
    }

    /**
     * Applies the count and cart entry id returned by the dish screen to every dish row with that
     * id and no specs. Rows with specs are skipped. A missing extra reads as 0.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK && requestCode==0 && data!=null){
            int id = data.getIntExtra("id",0);
            int num = data.getIntExtra("num",0);
            int sid = data.getIntExtra("sid",0);
            for (int i = 0; i < shopFoodAdapter.getItemCount(); i++) {
                if (shopFoodAdapter.getItem(i).getId() == id && shopFoodAdapter.getItem(i).getAllowSpec() == 0) {
                    shopFoodAdapter.getItem(i).setSelectedNum(num);
                    shopFoodAdapter.getItem(i).setsId(sid);
                    shopFoodAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Dispatches each reply by request code. Add and minus replies change the tapped row locally,
     * then fetch the cart again so that the footer totals come from the server.
     */
    @Override
    public void showSuccess(Object obj, int reqCode) {
        super.showSuccess(obj, reqCode);
        switch (reqCode) {

            //商品分类
            case ConfigConstant.Home.HOME_GETMENULIST:
                ShopMenuListBean shopMenuListBean = GsonUtil.GsonToBean(obj.toString(), ShopMenuListBean.class);
                if (shopMenuListBean!=null && shopMenuListBean.getData() != null) {
                    if (shopMenuListBean.getData().getList() != null && shopMenuListBean.getData().getList().size() > 0) {
                        // The header shows the first category before any scrolling happens.
                        tableTv.setText(shopMenuListBean.getData().getList().get(0).getClassifyName());
                    }

                    // The dish adapter receives the flattened list, and the category column
                    // receives the raw category list. onScrolled indexes shopDetailBean with
                    // adapter positions, so the two must stay the same list.
                    shopDetailBean = initData(shopMenuListBean);

                    shopFoodAdapter.setDatas(shopDetailBean.getList());
                    shopFoodAdapter.notifyDataSetChanged();

                    shopTypeAdapter.setDatas(shopMenuListBean.getData().getList());
                    shopTypeAdapter.notifyDataSetChanged();
                }

                // Hides the loading dialog opened in init, even when the reply did not parse.
                UtilsDialog.hintDialog();
                break;

            //商家详情
            case ConfigConstant.Home.HOME_GETMERCHANTDETAIL:
                ShopInfoDetailBean shopInfoDetailBean = GsonUtil.GsonToBean(obj.toString(), ShopInfoDetailBean.class);
                if (shopInfoDetailBean != null && shopInfoDetailBean.getData() != null) {
                    // The logo is loaded into both the cover and the round logo views, with a
                    // default image shown while loading and on error.
                    Glide.with(this).load(shopInfoDetailBean.getData().getLogo()).apply(new RequestOptions().error(R.drawable.bg_default).placeholder(R.drawable.bg_default)).into(coverIv);
                    Glide.with(this).load(shopInfoDetailBean.getData().getLogo()).apply(new RequestOptions().error(R.drawable.bg_default).placeholder(R.drawable.bg_default)).into(logoIv);
                    titleTv.setText(shopInfoDetailBean.getData().getMerchantName());
                    desTv.setText(shopInfoDetailBean.getData().getIntroduction());
                }

                break;

            //商品详情
            case ConfigConstant.Home.HOME_GETPRODUCTDETAIL:
                // The spec dialog opens only after the details arrive, using the dish id stored at
                // tap time.
                ShopFoodDetailBean shopFoodDetailBean = GsonUtil.GsonToBean(obj.toString(), ShopFoodDetailBean.class);
                if (shopFoodDetailBean!=null && shopFoodDetailBean.getData()!=null) {
                    FoodSelecteDialog foodSelecteDialog = new FoodSelecteDialog(this);
                    foodSelecteDialog.setData(id,mid,shopFoodDetailBean.getData());
                    foodSelecteDialog.showDialog();
                }
                UtilsDialog.hintDialog();
                break;

            //添加购物车
            case ConfigConstant.Home.HOME_ADDTOCAR:
                AddCarBean addCarBean = GsonUtil.GsonToBean(obj.toString(), AddCarBean.class);
                // The oldest pending click is the one this response answers.
                int[] click = clickAdds.remove(0);
                // Both add positions take the row from that entry, and the flag in slot 0 picks
                // the list: 1 for the cart, 0 for the dishes.
                clickCarAddNum = clickAddNum = click[1];
                if (addCarBean != null) {
                    if (click[0] == 1) {
                        // The cart row goes up by 1, and every spec-free dish with the same
                        // product id copies the new count. Example: cart row 2 becomes 3, and the
                        // matching dish row also shows 3.
                        shopCarAdapter.getItem(clickCarAddNum).setProductNum(shopCarAdapter.getItem(clickCarAddNum).getProductNum()+1);
                        shopCarAdapter.notifyItemChanged(clickCarAddNum);
                        for (int i = 0; i < shopFoodAdapter.getDatas().size(); i++) {
                            if (shopCarAdapter.getItem(clickCarAddNum).getProductId()==(shopFoodAdapter.getItem(i).getId()) && shopFoodAdapter.getItem(i).getAllowSpec() == 0) {
                                shopFoodAdapter.getItem(i).setSelectedNum(shopCarAdapter.getItem(clickCarAddNum).getProductNum());
                                shopFoodAdapter.notifyItemChanged(i);
                            }
                        }
                    }else {
                        // The dish row takes the cart entry id from the reply and grows by 1.
                        // Example: a count of 2 becomes 3.
                        shopFoodAdapter.getItem(clickAddNum).setsId(addCarBean.getData());
                        shopFoodAdapter.getItem(clickAddNum).setSelectedNum(shopFoodAdapter.getItem(clickAddNum).getSelectedNum()+1);
                        shopFoodAdapter.notifyItemChanged(clickAddNum);
                    }
                    // The cart is fetched again so the panel rows and footer totals match the
                    // server.
                    netMethod.getShoppingCart(mid);
                }

                break;

            //减少购物车
            case ConfigConstant.Home.HOME_DELETESHOPPINGCART:
            case ConfigConstant.Home.HOME_CUTBACKSHOPPINGCART:
                // Delete and cut-back share one path, and either way the tapped row loses one
                // unit. Example: a cart row at 1 reads 0 after a delete, until the fetched cart
                // replaces the list.
                if (isClickCar) {
                    shopCarAdapter.getItem(clickCarJianNum).setProductNum(shopCarAdapter.getItem(clickCarJianNum).getProductNum()-1);
                    shopCarAdapter.notifyItemChanged(clickCarJianNum);
                    for (int i = 0; i < shopFoodAdapter.getDatas().size(); i++) {
                        if (shopCarAdapter.getItem(clickCarJianNum).getProductId()==(shopFoodAdapter.getItem(i).getId()) && shopFoodAdapter.getItem(i).getAllowSpec() == 0) {
                            shopFoodAdapter.getItem(i).setSelectedNum(shopCarAdapter.getItem(clickCarJianNum).getProductNum());
                            shopFoodAdapter.notifyItemChanged(i);
                        }
                    }
                }else {
                    shopFoodAdapter.getItem(clickJianNum).setSelectedNum(shopFoodAdapter.getItem(clickJianNum).getSelectedNum()-1);
                    shopFoodAdapter.notifyItemChanged(clickJianNum);
                }
                netMethod.getShoppingCart(mid);
                break;

            //购物车
            case ConfigConstant.Home.HOME_GETSHOPPINGCART:
                // Replaces the cart panel rows and the footer. A count of 0 disables checkout,
                // swaps its background and closes the panel.
                ShoppingCarBean shoppingCarBean = GsonUtil.GsonToBean(obj.toString(), ShoppingCarBean.class);
                if (shoppingCarBean != null && shoppingCarBean.getData() != null) {
                    shopCarAdapter.setDatas(shoppingCarBean.getData().getProducts());
                    shopCarAdapter.notifyDataSetChanged();

                    // Total and count are shown as plain numbers, with no formatting.
                    monTv.setText(shoppingCarBean.getData().getTotalPrice()+"");
                    shopNumTv.setText(shoppingCarBean.getData().getCount()+"");

                    if (shoppingCarBean.getData().getCount()>0){
                        submitTv.setEnabled(true);
                        submitTv.setBackgroundResource(R.drawable.bg_home_detail_btn);
                    }else {
                        submitTv.setEnabled(false);
                        submitTv.setBackgroundResource(R.drawable.bg_default);
                        shopcarRl.setVisibility(View.GONE);
                    }

                }

                break;

            case ConfigConstant.Mine.MINE_GETINVITElINK:
                //分享信息
                shareBean = GsonUtil.GsonToBean(obj.toString(), ShareBean.class);
                if (shareBean != null && shareBean.getData() != null) {
                    // The image is downloaded on a worker thread only when the URL contains http.
                    // Otherwise the launcher icon is sent to the handler at once.
                    String shareUrl = shareBean.getData().getImgUrl();
                    if (shareBean != null && shareBean.getData() != null && !TextUtils.isEmpty(shareUrl) && shareUrl.contains("http")) {
                        new Thread(() -> {
                            // A failed download falls back to the launcher icon.
                            Bitmap bitmap = HttpRequestPresenter.getSingleton().getBitmap(shareUrl);
                            if (bitmap == null) {
                                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                            }

                            Message msg = new Message();
                            msg.obj = bitmap;
                            msg.what = 0;
                            // Posting through mHandler brings the bitmap back to the handler's
                            // thread before any dialog work is done.
                            mHandler.sendMessage(msg);
                        }).start();
                    } else {
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                        Message msg = new Message();
                        msg.obj = bitmap;
                        msg.what = 0;
                        mHandler.sendMessage(msg);
                    }
                }
                break;

        }
    }

    /**
     * Created as a field, so it runs on the thread that built the activity. That lets the share
     * dialog be shown from the download thread's result, unless the screen is finishing by then. A
     * null bitmap shows a failure toast. The loading dialog is hidden either way.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (msg.obj != null) {
                    if (shareInfoDialog != null && shareBean != null && shareBean.getData() != null && !isFinishing()) {
                        shareInfoDialog.setDeta(shareBean.getData().getTitle(), shareBean.getData().getContent()
                                , shareBean.getData().getJumpUrl(), shareBean.getData().getImgUrl(), (Bitmap) (msg.obj));
                        shareInfoDialog.showDialog();
                    }
                } else {
                    ToastUtils.showShortToast(ShopDetailActivity.this, "分享信息获取失败");
                }
                // Hides the loading dialog opened by the share tap, whether or not the dialog was
                // shown.
                UtilsDialog.hintDialog();
            }
        }
    };

    /**
     * Each add request removes one clickAdds entry, on success or on failure, so later replies
     * still map to their own clicks.
     */
    @Override
    public void showError(int errorCode, String msg, int reqCode) {
        super.showError(errorCode, msg, reqCode);
        // A failed add answers its click too.
        if (reqCode == ConfigConstant.Home.HOME_ADDTOCAR) {
            clickAdds.remove(0);
        }
    }

    /**
     * Bus event delivered on the main thread, carrying a cart entry id and a count for the dish
     * row stored in clickPosition.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shopCarNum(ShopCarNumBean shopCarNumBean) {
        if (shopCarNumBean != null) {
            // Only the row that opened the dish screen is updated. clickPosition is then reset to -1
            // so a later event leaves the row alone. The cart is fetched whether or not a row
            // matched.
            if (clickPosition!=-1 && shopFoodAdapter!=null && shopFoodAdapter.getItem(clickPosition)!=null){
                shopFoodAdapter.getItem(clickPosition).setsId(shopCarNumBean.getSid());
                shopFoodAdapter.getItem(clickPosition).setSelectedNum(shopCarNumBean.getNum());
                shopFoodAdapter.notifyItemChanged(clickPosition);
                clickPosition = -1;
            }
            netMethod.getShoppingCart(mid);
        }
    }

    /**
     * After a login event, the menu and cart are requested again if the stored flag is set, so
     * that dish counts and the footer reflect the user's cart.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(LoginBean loginBean){
        if (loginBean!=null){
            if (SPUtils.get(this,"isLogin",false)) {
                netMethod.getClassify(mid);
                netMethod.getShoppingCart(mid);
            }
        }
    }

    /**
     * Back closes an open cart panel first. A second back leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (shopcarRl.getVisibility() == View.VISIBLE) {
            shopcarRl.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_detail;
    }
}
