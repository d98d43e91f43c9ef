/*
 * Binds address-option strings into cells styled like the pickup-time grid. The option at clickPos
 * gets the selected background and white text, the rest get the normal background and dark text,
 * and taps go to the item listener with their position.
 */
package com.dorvovik.dininghall.adapter.dialog;

import android.content.Context;
import android.graphics.Color;

import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.baseadapter.BaseAdapter;
import com.dorvovik.dininghall.baseadapter.BaseViewHolder;

import java.util.List;

public class OrderAddressInfoAdapter extends BaseAdapter<String> {

    /**
     * Index of the highlighted option, 0 by default; a change only shows after the adapter is
     * refreshed.
     */
    private int clickPos = 0;
    public OrderAddressInfoAdapter(Context context, List<String> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public void setClickPos(int clickPos) {
        this.clickPos = clickPos;
    }

    @Override
    protected void onBindData(BaseViewHolder holder, String bean, int position) {
        // Setting the style in both branches resets cells reused from another position.
        holder.getText(R.id.timeTv).setText(bean);
        if (clickPos == position)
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
