/*
 * Binds one coupon row in the order flow: merchant name, amount, minimum spend line and a
 * claim-state button. Status 0 gets the highlighted claim button with white text. Any other status
 * shows a claimed label on the plain background with dark text. A tap on the row forwards its
 * position to the inherited listener when one is set.
 */
package com.dorvovik.dininghall.adapter.home;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.baseadapter.BaseAdapter;
import com.dorvovik.dininghall.baseadapter.BaseViewHolder;
import com.dorvovik.dininghall.bean.home.OrderQuanBean;

import java.util.List;

public class OrderQuanAdapter extends BaseAdapter<OrderQuanBean.DataBean> {
    public OrderQuanAdapter(Context context, List<OrderQuanBean.DataBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void onBindData(BaseViewHolder holder, OrderQuanBean.DataBean dataBean, final int position) {
        if (dataBean!=null){
            TextView shopNameTv=holder.getText(R.id.shopNameTv);
            TextView priceTv=holder.getText(R.id.priceTv);
            TextView desTv=holder.getText(R.id.desTv);
            TextView useTv=holder.getText(R.id.useTv);

            shopNameTv.setText(dataBean.getMerchantName());
            // Amounts are joined as plain strings, without the BigDecimal trimming used in the
            // home coupon list, so a double price of 5.0 shows "5.0" here.
            priceTv.setText(""+dataBean.getPrice());
            desTv.setText("满"+dataBean.getMinOrderPrice()+"元可用");

            // 0 表示未领取
            if (dataBean.getStatus()==0){
                useTv.setText("领取");
                useTv.setTextColor(Color.WHITE);
                useTv.setBackgroundResource(R.drawable.bg_dialog_getfoodtime_selected);
            }else{
                useTv.setText("已领取");
                useTv.setBackgroundResource(R.drawable.bg_dialog_getfoodtime_normal);
                useTv.setTextColor(context.getResources().getColor(R.color.color_222222));
            }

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
}
