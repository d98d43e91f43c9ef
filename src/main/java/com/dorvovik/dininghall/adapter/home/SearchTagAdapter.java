/*
 * Shows each search tag string in one text view and forwards taps on the item, with the bound
 * position, to the inherited listener when one is set.
 */
package com.dorvovik.dininghall.adapter.home;

import android.content.Context;
import android.view.View;

import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.baseadapter.BaseAdapter;
import com.dorvovik.dininghall.baseadapter.BaseViewHolder;

import java.util.List;

public class SearchTagAdapter extends BaseAdapter<String> {
    public SearchTagAdapter(Context context, List<String> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void onBindData(BaseViewHolder holder, String s, final int position) {
        holder.getText(R.id.infoTv).setText(s);
        // The listener is attached again on each bind, so the captured position matches the data
        // now shown in the recycled view.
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
