/*
 * Binds feedback type entries into list rows, each a single text view showing the entry's text.
 * Each row is styled as selected or normal from the entry's own selected flag, and row taps go to
 * the shared item listener with the bound position.
 */
package com.dorvovik.dininghall.adapter.mine;

import android.content.Context;
import android.graphics.Color;

import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.baseadapter.BaseAdapter;
import com.dorvovik.dininghall.baseadapter.BaseViewHolder;
import com.dorvovik.dininghall.bean.mine.FeedBackTypeBean;

import java.util.List;

public class FeedBackAdapter extends BaseAdapter<FeedBackTypeBean.DataBean> {

    private int clickPos = -1;

    public FeedBackAdapter(Context context, List<FeedBackTypeBean.DataBean> datas, int mLayoutid) {
        super(context, datas, mLayoutid);
    }

    public void setClickPos(int pos) {
        this.clickPos = pos;
    }

    @Override
    protected void onBindData(BaseViewHolder holder, FeedBackTypeBean.DataBean bean, final int position) {
        if (bean != null) {

            holder.getText(R.id.timeTv).setText(bean.getText());
            // Both branches set the background and the text color, so a recycled row never keeps
            // the styling of the entry it showed before.
            if (bean.isSelected()) {
                holder.getText(R.id.timeTv).setBackgroundResource(R.drawable.bg_dialog_getfoodtime_selected);
                holder.getText(R.id.timeTv).setTextColor(Color.WHITE);
            } else {
                holder.getText(R.id.timeTv).setBackgroundResource(R.drawable.bg_dialog_getfoodtime_normal);
                holder.getText(R.id.timeTv).setTextColor(context.getResources().getColor(R.color.color_222222));
            }

            // The position is captured when the row is bound, not read again when it is tapped.
            holder.itemView.setOnClickListener(v -> {
                if (itemListener != null) itemListener.onItemClick(v, position);
            });
        }
    }
}
