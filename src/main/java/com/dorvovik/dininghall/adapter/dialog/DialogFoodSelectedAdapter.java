/*
 * Binds each option of a food spec into a grid cell that shows the option's name. A selected
 * option gets the selected background with white text, and any other option gets the normal
 * background and dark text. Taps are passed to the item listener with their position, and the
 * listener set by the owning adapter decides how the selection changes. selectedNum only holds the
 * allowed number of picks for that listener to read; it never affects binding.
 */
package com.dorvovik.dininghall.adapter.dialog;

import android.content.Context;
import android.graphics.Color;

import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.baseadapter.BaseAdapter;
import com.dorvovik.dininghall.baseadapter.BaseViewHolder;
import com.dorvovik.dininghall.bean.home.ShopFoodDetailBean;

import java.util.List;

public class DialogFoodSelectedAdapter extends BaseAdapter<ShopFoodDetailBean.DataBean.ProductBean.SpecsBean.ChildrenBean> {

    /**
     * Defaults to 1, which the owning listener treats as single choice.
     */
    private int selectedNum = 1;
    public DialogFoodSelectedAdapter(Context context, List<ShopFoodDetailBean.DataBean.ProductBean.SpecsBean.ChildrenBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public void setSelectedNum(int selectedNum) {
        this.selectedNum = selectedNum;
    }

    public int getSelectedNum() {
        return selectedNum;
    }

    @Override
    protected void onBindData(BaseViewHolder holder, ShopFoodDetailBean.DataBean.ProductBean.SpecsBean.ChildrenBean bean, int position) {
        // A null option leaves the recycled cell exactly as it was last bound.
        if (bean!=null)
        {
            holder.getText(R.id.timeTv).setText(bean.getSpecName());
            if (bean.isSelected())
            {
                holder.getText(R.id.timeTv).setBackgroundResource(R.drawable.bg_dialog_getfoodtime_selected);
                holder.getText(R.id.timeTv).setTextColor(Color.WHITE);
            }else {
                holder.getText(R.id.timeTv).setBackgroundResource(R.drawable.bg_dialog_getfoodtime_normal);
                holder.getText(R.id.timeTv).setTextColor(context.getResources().getColor(R.color.color_222222));
            }
            holder.itemView.setOnClickListener(v -> {
                if(itemListener!=null) {
                    itemListener.onItemClick(v,position);
                }
            });
        }
    }
}
