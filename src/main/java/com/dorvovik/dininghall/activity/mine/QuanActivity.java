/*
 * Coupon list. init reads the id saved under spLocation and requests the coupons for it.
 * showSuccess then shows the coupons or an empty view. Tapping a coupon with status 0 opens
 * ShopDetailActivity with that coupon's mid and id.
 */
package com.dorvovik.dininghall.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvovik.dininghall.Presenter.Prestener;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.activity.home.ShopDetailActivity;
import com.dorvovik.dininghall.adapter.mine.QuanAdapter;
import com.dorvovik.dininghall.base.BaseActivity;
import com.dorvovik.dininghall.bean.mine.QuanBean;
import com.dorvovik.dininghall.net.ConfigConstant;
import com.dorvovik.dininghall.net.NetMethod;
import com.dorvovik.dininghall.utils.GsonUtil;
import com.dorvovik.dininghall.utils.StatusBarUtil;
import com.dorvovik.dininghall.utils.UtilsDialog;

/**
 * 我的优惠券
 */
public class QuanActivity extends BaseActivity {

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.no_result_ll)
    LinearLayout noResultLl;
    @Prestener
    NetMethod netMethod;

    /**
     * Built empty; rows appear only when the coupon reply holds at least one item.
     */
    private QuanAdapter quanAdapter;

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBar(this, false, Color.TRANSPARENT, false);
        titleTv.setText("我的优惠券");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        quanAdapter = new QuanAdapter(this, null, R.layout.item_quan);
        recyclerView.setAdapter(quanAdapter);
        quanAdapter.setItemListener((view, i) -> {
            // A null item, or any status other than 0, makes the tap do nothing.
            QuanBean.DataBean bean = quanAdapter.getItem(i);
            // Only a usable coupon ("去使用") opens its shop.
            if (bean != null && bean.getStatus() == 0) {
                Intent intent = new Intent(this, ShopDetailActivity.class);
                // The extras are named mid and quanId and carry the bean's getMid and getId
                // values.
                intent.putExtra("mid", bean.getMid());
                intent.putExtra("quanId", bean.getId());
                startActivity(intent);
            }
        });
        // Reads id from the private spLocation preferences, or 0 when nothing was saved, and sends
        // it as the coupon query.
        int buildingId = getSharedPreferences("spLocation", Context.MODE_PRIVATE).getInt("id", 0);
        UtilsDialog.showDialog(this);
        // The loading dialog opened here is closed in showSuccess.
        netMethod.getMerchantCoupons(buildingId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_quan;
    }

    @OnClick({R.id.backIv, R.id.backRl})
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    public void showSuccess(Object data, int code) {
        super.showSuccess(data, code);
        if (code == ConfigConstant.Mine.MINE_MERCHANTCOUPONS) {
            QuanBean quanBean = GsonUtil.GsonToBean(data.toString(), QuanBean.class);
            // A null bean, null data or an empty list shows the empty view and hides the list, and
            // any rows already in the adapter stay there unseen.
            if (quanBean != null && quanBean.getData() != null && quanBean.getData().size() > 0) {
                noResultLl.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                quanAdapter.setDatas(quanBean.getData());
                quanAdapter.notifyDataSetChanged();
            } else {
                noResultLl.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
        // Hidden for every reply code, including ones not handled above.
        UtilsDialog.hintDialog();
    }
}
