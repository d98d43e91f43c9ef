/*
 * Shows each hot search string in a single text view and forwards a tap on the item, with its
 * position, to the inherited listener when one is set.
 */
package com.dorvovik.dininghall.adapter.home;

import android.content.Context;
import android.view.View;

import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.baseadapter.BaseAdapter;
import com.dorvovik.dininghall.baseadapter.BaseViewHolder;

import java.util.List;

public class HotTagsAdapter extends BaseAdapter<String> {
    public HotTagsAdapter(Context context, List<String> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void onBindData(BaseViewHolder holder, String hotTagsBean, final int position) {
        holder.getText(R.id.infoTv).setText(hotTagsBean);
        // Only the position is passed on; the listener must read the tag text from its own list.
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
