/*
 * Take-food screen for one mid. On start it shows a loading dialog and asks for the orders to
 * collect, then lists them or shows an empty view. Tapping again on an order resubmits it through
 * netMethod. A successful resubmission opens OrderDetailActivity with the same mid. Every reply
 * reaching showSuccess hides the loading dialog.
 */
package com.dorvovik.dininghall.activity.home;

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
import com.dorvovik.dininghall.adapter.home.GetFoodAdapter;
import com.dorvovik.dininghall.base.BaseActivity;
import com.dorvovik.dininghall.bean.home.GetFoodBean;
import com.dorvovik.dininghall.net.ConfigConstant;
import com.dorvovik.dininghall.net.NetMethod;
import com.dorvovik.dininghall.utils.ButtonUtils;
import com.dorvovik.dininghall.utils.GsonUtil;
import com.dorvovik.dininghall.utils.StatusBarUtil;
import com.dorvovik.dininghall.utils.UtilsDialog;

/**
 * 扫码取餐
 */
public class GetFoodActivity extends BaseActivity {

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.no_result_ll)
    LinearLayout noResultLl;
    @Prestener
    NetMethod netMethod;

    private GetFoodAdapter getFoodAdapter;
    /**
     * Read once from the intent in init, or 0 when the extra is absent. It is reused for the
     * reorder request and the detail screen.
     */
    private int mid;

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBar(this, false, Color.TRANSPARENT, false);
        titleTv.setText("取餐");
        mid = getIntent().getIntExtra("mid", 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data, and the list is filled when the scan reply arrives.
        getFoodAdapter = new GetFoodAdapter(this, null, R.layout.item_get_food);
        recyclerView.setAdapter(getFoodAdapter);
        // The adapter reports only againOrderTv clicks, with the order's position.
        getFoodAdapter.setItemListener((view, i) -> {
            // Taps that ButtonUtils flags as a fast repeat are dropped, so a quick double tap does
            // not send two reorders.
            if (ButtonUtils.isFastDoubleClick1000()) {
                return;
            }
            GetFoodBean.DataBean bean = getFoodAdapter.getItem(i);
            // When getItem returns null, no dialog is shown and no request is sent.
            if (bean != null) {
                UtilsDialog.showDialog(this);
                netMethod.submitOrderAgain(bean.getOrderNo(), mid);
            }
        });
        UtilsDialog.showDialog(this);
        // The loading dialog opened here is closed in showSuccess.
        netMethod.scanTakeFood(mid);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_get_food;
    }

    @OnClick({R.id.backIv, R.id.backRl})
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    public void showSuccess(Object data, int code) {
        super.showSuccess(data, code);
        switch (code) {
            case ConfigConstant.Home.HOME_SCANTAKEFOOD: {
                GetFoodBean getFoodBean = GsonUtil.GsonToBean(data.toString(), GetFoodBean.class);
                // A null bean, null data or an empty list all show the empty view and hide the
                // list.
                if (getFoodBean != null && getFoodBean.getData() != null && getFoodBean.getData().size() > 0) {
                    noResultLl.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    getFoodAdapter.setDatas(getFoodBean.getData());
                    getFoodAdapter.notifyDataSetChanged();
                } else {
                    noResultLl.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
            break;
            //再来一单
            case ConfigConstant.Home.HOME_SUBMITORDERAGAIN: {
                // Opens the detail screen with the same mid, without reading the reply data.
                Intent intent = new Intent(this, OrderDetailActivity.class);
                intent.putExtra("mid", mid);
                startActivity(intent);
            }
            break;
        }
        // Runs for every code, including codes not handled above.
        UtilsDialog.hintDialog();
    }
}
