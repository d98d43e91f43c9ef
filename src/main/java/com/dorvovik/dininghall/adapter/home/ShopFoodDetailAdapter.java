/*
 * Lists a product's spec groups, one row each, with the group name followed by a full-width colon
 * and the names of its child specs joined into one line; row taps go to the inherited
 * itemListener.
 */
package com.dorvovik.dininghall.adapter.home;

import android.content.Context;
import android.widget.TextView;

import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.baseadapter.BaseAdapter;
import com.dorvovik.dininghall.baseadapter.BaseViewHolder;
import com.dorvovik.dininghall.bean.home.ShopFoodDetailBean;

import java.util.List;

public class ShopFoodDetailAdapter extends BaseAdapter<ShopFoodDetailBean.DataBean.ProductBean.SpecsBean> {

    public ShopFoodDetailAdapter(Context context, List<ShopFoodDetailBean.DataBean.ProductBean.SpecsBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void onBindData(BaseViewHolder holder, final ShopFoodDetailBean.DataBean.ProductBean.SpecsBean item, final int position) {

        TextView nameTv = holder.getText(R.id.nameTv);
        TextView desTv = holder.getText(R.id.desTv);


        if (item != null){

            nameTv.setText(item.getSpecName() + "：");
            StringBuilder builder = new StringBuilder();

            if (item.getChildren() != null){
                // The separator goes only between names, so children A, B, C give A、B、C, a single
                // child gives just its name, and an empty list gives empty text.
                for (int i = 0 ;i < item.getChildren().size(); i++){
                    builder.append(item.getChildren().get(i).getSpecName());
                    if (i != item.getChildren().size() - 1){
                        builder.append("、");
                    }
                }
                desTv.setText(builder);
            }else {
                // Null children clear any text a reused row may still hold.
                desTv.setText("");
            }



            holder.itemView.setOnClickListener(v -> {
                if (itemListener != null) {
                    itemListener.onItemClick(v, position);
                }
            });
        }
    }
}
