/*
 * Binds one product inside an order's horizontal strip: its name and its image, loaded with Glide
 * behind the shared default placeholder. A tap on the whole item forwards the item's position to
 * the inherited listener when one is set.
 */
package com.dorvovik.dininghall.adapter.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.baseadapter.BaseAdapter;
import com.dorvovik.dininghall.baseadapter.BaseViewHolder;
import com.dorvovik.dininghall.bean.home.GetFoodBean;
import com.dorvovik.dininghall.view.ScaleRoundedImageView;

import java.util.List;

public class GetFoodItemAdapter extends BaseAdapter<GetFoodBean.DataBean.OrderProductsBean> {

    public GetFoodItemAdapter(Context context, List<GetFoodBean.DataBean.OrderProductsBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void onBindData(BaseViewHolder holder, GetFoodBean.DataBean.OrderProductsBean dataBean, final int position) {
        if (dataBean!=null){
            TextView foodNameTv=holder.getText(R.id.foodNameTv);
            ScaleRoundedImageView foodIv=holder.getImageView(R.id.foodIv);

            foodNameTv.setText(dataBean.getProductName());
            String productImg=dataBean.getProductImg();
            Object tag=foodIv.getTag(R.id.foodIv);
            // This uses the same tag check as the order rows. Glide is asked again only when the
            // view's stored URL differs from this product's image, so scrolling back over a
            // recycled item with the same picture does not restart the load.
            if (tag==null || !tag.equals(productImg)){
                Glide.with(context).load(productImg).apply(new RequestOptions().placeholder(R.drawable.bg_default).error(R.drawable.bg_default)).into(foodIv);
                foodIv.setTag(R.id.foodIv,productImg);
            }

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
