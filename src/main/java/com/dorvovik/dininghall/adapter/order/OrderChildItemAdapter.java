/*
 * Binds an order's products into small rows of product name and image, serving as the nested
 * horizontal list inside each order row; row taps go to the item listener with the position.
 */
package com.dorvovik.dininghall.adapter.order;

import android.content.Context;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.baseadapter.BaseAdapter;
import com.dorvovik.dininghall.baseadapter.BaseViewHolder;
import com.dorvovik.dininghall.bean.order.OrderChildBean;
import com.dorvovik.dininghall.view.ScaleRoundedImageView;

import java.util.List;

public class OrderChildItemAdapter extends BaseAdapter<OrderChildBean.DataBean.OrderProductsBean> {

    public OrderChildItemAdapter(Context context, List<OrderChildBean.DataBean.OrderProductsBean> datas, int mLayoutid) {
        super(context, datas, mLayoutid);
    }

    @Override
    protected void onBindData(BaseViewHolder holder, OrderChildBean.DataBean.OrderProductsBean bean, final int position) {
        if (bean != null) {

            TextView foodNameTv = holder.getText(R.id.foodNameTv);
            ScaleRoundedImageView foodIv = holder.getImageView(R.id.foodIv);

            foodNameTv.setText(bean.getProductName());

            String productImg = bean.getProductImg();
            // The image URL is kept as a tag under the view's id, so a recycled row already
            // showing the same URL skips a new Glide load. The default drawable stands in while
            // loading or on error.
            Object foodIvTag = foodIv.getTag(R.id.foodIv);
            if (foodIvTag == null || !foodIvTag.equals(productImg)) {
                Glide.with(context).load(productImg).apply(new RequestOptions().placeholder(R.drawable.bg_default).error(R.drawable.bg_default)).into(foodIv);
                foodIv.setTag(R.id.foodIv, productImg);
            }

            // The position is captured at bind time and is the product's index within this order.
            holder.itemView.setOnClickListener(v -> {
                if (itemListener != null) itemListener.onItemClick(v, position);
            });
        }
    }
}
