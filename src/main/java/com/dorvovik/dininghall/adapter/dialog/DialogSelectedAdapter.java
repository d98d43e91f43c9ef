/*
 * Lists location entries by building name and reports each tap to the item listener with its
 * position; no selection state is kept here.
 */
package com.dorvovik.dininghall.adapter.dialog;

import android.content.Context;

import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.baseadapter.BaseAdapter;
import com.dorvovik.dininghall.baseadapter.BaseViewHolder;
import com.dorvovik.dininghall.bean.home.HomeLocationBean;

import java.util.List;

public class DialogSelectedAdapter extends BaseAdapter<HomeLocationBean.DataBean> {

    public DialogSelectedAdapter(Context context, List<HomeLocationBean.DataBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void onBindData(BaseViewHolder holder, HomeLocationBean.DataBean bean, int position) {
        holder.getText(R.id.infoTv).setText(bean.getBuildingName());
        // A new listener is set on every bind, replacing the one left from the cell's previous
        // position.
        holder.itemView.setOnClickListener(v -> {
            if(itemListener!=null) {
                itemListener.onItemClick(v,position);
            }
        });
    }
}
