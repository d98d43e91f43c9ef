/*
 * Binds one product line of an order's details: image, name, a description made of spec detail
 * plus taste, the quantity and the product price. An empty or null taste is shown as a default
 * label rather than left blank. A tap on the line forwards its position to the inherited listener
 * when one is set.
 */
package com.dorvovik.dininghall.adapter.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.baseadapter.BaseAdapter;
import com.dorvovik.dininghall.baseadapter.BaseViewHolder;
import com.dorvovik.dininghall.bean.home.OrderFoodListBean;
import com.dorvovik.dininghall.view.ScaleRoundedImageView;

import java.util.List;

public class OrderDetailAdapter extends BaseAdapter<OrderFoodListBean.DataBean.ProductsBean> {

    public OrderDetailAdapter(Context context, List<OrderFoodListBean.DataBean.ProductsBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void onBindData(BaseViewHolder holder, OrderFoodListBean.DataBean.ProductsBean dataBean, final int position) {
        if (dataBean!=null){
            TextView foodNameTv=holder.getText(R.id.foodNameTv);
            ScaleRoundedImageView foodIv=holder.getImageView(R.id.foodIv);
            TextView foodDesTv=holder.getText(R.id.foodDesTv);
            TextView foodNumTv=holder.getText(R.id.foodNumTv);
            TextView priceTv=holder.getText(R.id.priceTv);

            Glide.with(context).load(dataBean.getProductImg()).apply(new RequestOptions().placeholder(R.drawable.bg_default).error(R.drawable.bg_default)).into(foodIv);
            foodNameTv.setText(dataBean.getProductName());
            // TextUtils.isEmpty treats null and "" alike, so both get the default label. For
            // example, spec "L" with taste "mild" gives "L 口味：mild".
            if (!TextUtils.isEmpty(dataBean.getTaste())){
                foodDesTv.setText(dataBean.getProductSpecDetail()+" "+"口味："+dataBean.getTaste());
            }else{
                foodDesTv.setText(dataBean.getProductSpecDetail()+" "+"口味："+"默认");
            }

            // A quantity of 3 shows as "x3". The price is joined as it is, so if the getter
            // returns a double, 12.5 shows "12.5" and 12.0 shows "12.0".
            foodNumTv.setText("x"+dataBean.getProductNum());
            priceTv.setText(""+dataBean.getProductPrice());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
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
