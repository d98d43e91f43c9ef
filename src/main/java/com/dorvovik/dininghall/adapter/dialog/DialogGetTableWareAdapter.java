/*
 * Binds tableware-count strings into rows. The row at clickPos gets the darker text color and
 * every other row the lighter one, with no background change. Taps are forwarded to the item
 * listener with the row position.
 */
package com.dorvovik.dininghall.adapter.dialog;

import android.content.Context;

import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.baseadapter.BaseAdapter;
import com.dorvovik.dininghall.baseadapter.BaseViewHolder;

import java.util.List;

public class DialogGetTableWareAdapter extends BaseAdapter<String> {

    /**
     * Defaults to the first row; set it, then refresh the adapter to move the highlight.
     */
    private int clickPos = 0;
    public DialogGetTableWareAdapter(Context context, List<String> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public void setClickPos(int clickPos) {
        this.clickPos = clickPos;
    }

    @Override
    protected void onBindData(BaseViewHolder holder, String bean, int position) {
        holder.getText(R.id.numTv).setText(bean);
        if (clickPos == position)
        {
            holder.getText(R.id.numTv).setTextColor(context.getResources().getColor(R.color.color_222222));
        }else {
            holder.getText(R.id.numTv).setTextColor(context.getResources().getColor(R.color.color_888888));
        }
        holder.itemView.setOnClickListener(v -> {
            if(itemListener!=null) {
                itemListener.onItemClick(v,position);
            }
        });
    }
}
