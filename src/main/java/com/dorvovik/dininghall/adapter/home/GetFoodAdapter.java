/*
 * Binds each pickup order row: shop logo, order number, shop name, formatted time, paid amount,
 * item count, and a horizontal strip of the order's products. The strip is a nested RecyclerView
 * that gets a fresh GetFoodItemAdapter holding the order's product list on every bind. Only the
 * reorder button reports clicks, passing the row position to the inherited item listener when one
 * is set.
 */
package com.dorvovik.dininghall.adapter.home;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.baseadapter.BaseAdapter;
import com.dorvovik.dininghall.baseadapter.BaseViewHolder;
import com.dorvovik.dininghall.bean.home.GetFoodBean;
import com.dorvovik.dininghall.utils.TimeUtils;
import com.dorvovik.dininghall.view.ScaleRoundedImageView;

import java.util.List;

public class GetFoodAdapter extends BaseAdapter<GetFoodBean.DataBean> {
    public GetFoodAdapter(Context context, List<GetFoodBean.DataBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void onBindData(BaseViewHolder holder, GetFoodBean.DataBean dataBean, final int position) {
        if (dataBean!=null){
            ScaleRoundedImageView shopLogoIv=holder.getImageView(R.id.shopLogoIv);
            TextView foodNoTv=holder.getText(R.id.foodNoTv);
            TextView shopNameTv=holder.getText(R.id.shopNameTv);
            TextView timeTv=holder.getText(R.id.timeTv);
            RecyclerView recyclerView=holder.getRecyclerView(R.id.recyclerView);
            TextView monTotalTv=holder.getText(R.id.monTotalTv);
            TextView foodNumTv=holder.getText(R.id.foodNumTv);
            TextView againOrderTv=holder.getText(R.id.againOrderTv);

            String logo=dataBean.getLogo();
            Object tag=shopLogoIv.getTag(R.id.shopLogoIv);
            // The URL is kept in the view tag under the view's own id, so a recycled row that
            // already shows this logo skips another Glide request. A null logo leaves a null tag,
            // which triggers a load again on the next bind.
            if (tag==null || !tag.equals(logo)){
                Glide.with(context).load(logo).apply(new RequestOptions().placeholder(R.drawable.bg_default).error(R.drawable.bg_default)).into(shopLogoIv);
                shopLogoIv.setTag(R.id.shopLogoIv, logo);
            }

            foodNoTv.setText("订单编号："+dataBean.getOrderNo());
            shopNameTv.setText(dataBean.getMerchantName());
            monTotalTv.setText(""+dataBean.getPayPrice());
            foodNumTv.setText("共"+dataBean.getProductNum()+"件");
            // TimeUtils formats the time to minute precision, with no seconds.
            timeTv.setText(TimeUtils.fromatDate(dataBean.getAddTime(),"yyyy-MM-dd HH:mm"));

            LinearLayoutManager layoutManager=new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);

            // The adapter starts with a null list and receives the products right after through
            // setDatas. Because the layout manager and adapter are both replaced on every bind, a
            // recycled row never keeps the previous order's products.
            GetFoodItemAdapter adapter=new GetFoodItemAdapter(context,null,R.layout.item_payresult);
            adapter.setDatas(dataBean.getOrderProducts());
            recyclerView.setAdapter(adapter);


            // The listener sits on the button only, so tapping elsewhere in the row reports
            // nothing; the position is captured as final at bind time.
            againOrderTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener!=null){
                        itemListener.onItemClick(v,position);
                    }
                }
            });

        }
    }
}
