/*
 * Binds a shop's menu categories into a side list. The row at clickPos is marked with a visible
 * line and the highlight color, and every other row gets a background picked by where it sits
 * relative to that row. clickPos starts at 0 and changes only through setClickPos; row taps are
 * forwarded with their position to the inherited itemListener.
 */
package com.dorvovik.dininghall.adapter.home;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.baseadapter.BaseAdapter;
import com.dorvovik.dininghall.baseadapter.BaseViewHolder;
import com.dorvovik.dininghall.bean.home.ShopMenuListBean;

import java.util.List;

public class ShopTypeAdapter extends BaseAdapter<ShopMenuListBean.DataBean.ListBean> {

    public ShopTypeAdapter(Context context, List<ShopMenuListBean.DataBean.ListBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }
    /**
     * Index of the selected category. Setting it changes no row by itself; rows pick it up only
     * when they are next bound, and the neighbors of both the old and new index need rebinding
     * because their backgrounds depend on it.
     */
    private int clickPos = 0;

    public void setClickPos(int clickPos) {
        this.clickPos = clickPos;
    }

    public int getClickPos() {
        return clickPos;
    }

    @Override
    protected void onBindData(BaseViewHolder holder, final ShopMenuListBean.DataBean.ListBean item, final int position) {

        if (item != null){

        TextView line = holder.getText(R.id.line);
        TextView typeTv = holder.getText(R.id.typeTv);
        LinearLayout itemll = holder.getLinearLayout(R.id.itemLl);

        typeTv.setText(item.getClassifyName());

        if (clickPos == position){
            line.setVisibility(View.VISIBLE);
            typeTv.setTextColor(context.getResources().getColor(R.color.color_fe4c40));
        }else {
            // INVISIBLE rather than GONE keeps the line's space, so the row's layout is the same
            // whether it is selected or not.
            line.setVisibility(View.INVISIBLE);
            typeTv.setTextColor(context.getResources().getColor(R.color.color_555555));
        }

        // With a single category, that row gets the selected background whatever clickPos holds.
        if (getItemCount() == 1){
            itemll.setBackgroundResource(R.drawable.bg_shop_type_selected);
        }else {
            //当前点击是0的时候
            if (clickPos == 0){
                if (position == clickPos){
                    itemll.setBackgroundResource(R.drawable.bg_shop_type_selected);
                }else if (position == clickPos + 1){
                    itemll.setBackgroundResource(R.drawable.bg_shop_type);
                }else {
                    itemll.setBackgroundResource(R.drawable.bg_shop_type2);
                }
            }//当前点击是1的时候
            else if (clickPos == 1){
                if (position == clickPos){
                    itemll.setBackgroundResource(R.drawable.bg_shop_type_selected);
                }else if (position == 0){
                    itemll.setBackgroundResource(R.drawable.bg_shop_type_top);
                }else if (position == clickPos + 1){
                    itemll.setBackgroundResource(R.drawable.bg_shop_type);
                }else {
                    itemll.setBackgroundResource(R.drawable.bg_shop_type2);
                }
            }//当前点击是最后一个时
            else if (clickPos == getItemCount() -1){
                if (position == clickPos){
                    itemll.setBackgroundResource(R.drawable.bg_shop_type_selected);
                }else if (position == 0){
                    itemll.setBackgroundResource(R.drawable.bg_shop_type);
                } else if (position == clickPos -1){
                    itemll.setBackgroundResource(R.drawable.bg_shop_type3);
                }else {
                    itemll.setBackgroundResource(R.drawable.bg_shop_type2);
                }
            }
            else {
                // For example, five items with clickPos 2 give rows 0 to 4 bg_shop_type,
                // bg_shop_type3, the selected background, bg_shop_type and bg_shop_type2.
                if (position == clickPos){
                    itemll.setBackgroundResource(R.drawable.bg_shop_type_selected);
                }else if (position == 0){
                    itemll.setBackgroundResource(R.drawable.bg_shop_type);
                }
                else if (position == clickPos -1){
                    itemll.setBackgroundResource(R.drawable.bg_shop_type3);
                }else if (position == clickPos + 1){
                    itemll.setBackgroundResource(R.drawable.bg_shop_type);
                }else {
                    itemll.setBackgroundResource(R.drawable.bg_shop_type2);
                }
            }
        }

        holder.itemView.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.onItemClick(v, position);
            }
        });
        }
    }
}
