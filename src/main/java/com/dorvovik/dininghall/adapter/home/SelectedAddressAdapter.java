/*
 * Binds one address choice per row, with the building name on the first line and the full address
 * beneath it. A tap forwards the row position to the inherited listener when one is set.
 */
package com.dorvovik.dininghall.adapter.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.baseadapter.BaseAdapter;
import com.dorvovik.dininghall.baseadapter.BaseViewHolder;
import com.dorvovik.dininghall.bean.home.SelectedAddressBean;

import java.util.List;

public class SelectedAddressAdapter extends BaseAdapter<SelectedAddressBean.DataBean> {
    public SelectedAddressAdapter(Context context, List<SelectedAddressBean.DataBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void onBindData(BaseViewHolder holder, SelectedAddressBean.DataBean dataBean, final int position) {
        // A null entry leaves the recycled row's old texts and click listener in place, because
        // nothing is reset in that case.
        if (dataBean!=null){
            TextView addressTv=holder.getText(R.id.addressTv);
            TextView desTv=holder.getText(R.id.desTv);

            addressTv.setText(dataBean.getBuildingName());
            desTv.setText(dataBean.getAddress());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        itemListener.onItemClick(v, position);
                    }
                }
            });
        }

    }
}
