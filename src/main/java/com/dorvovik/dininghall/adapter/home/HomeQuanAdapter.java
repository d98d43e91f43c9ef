/*
 * Binds one coupon row on the home screen: merchant logo and name, the discount amount, the
 * minimum spend line, and a claim or use button. Status 0 gets the highlighted claim button. Any
 * other status shows the use action on the plain background.
 */
package com.dorvovik.dininghall.adapter.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.baseadapter.BaseAdapter;
import com.dorvovik.dininghall.baseadapter.BaseViewHolder;
import com.dorvovik.dininghall.bean.home.HomeQuanBean;
import com.dorvovik.dininghall.view.ScaleRoundedImageView;

import java.math.BigDecimal;
import java.util.List;

public class HomeQuanAdapter extends BaseAdapter<HomeQuanBean.DataBean> {

    public HomeQuanAdapter(Context context, List<HomeQuanBean.DataBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void onBindData(BaseViewHolder holder, HomeQuanBean.DataBean dataBean, final int position) {
        if (dataBean!=null){
            ScaleRoundedImageView logoIv=holder.getImageView(R.id.logoIv);
            TextView shopNameTv=holder.getText(R.id.shopNameTv);
            TextView priceTv=holder.getText(R.id.priceTv);
            TextView desTv=holder.getText(R.id.desTv);
            TextView useTv=holder.getText(R.id.useTv);

            // Unlike most of these list adapters, this one loads the logo on every bind with no
            // tag check, so each rebind issues a new Glide request.
            Glide.with(context).load(dataBean.getLogo()).apply(new RequestOptions().placeholder(R.drawable.bg_default).error(R.drawable.bg_default)).into(logoIv);
            shopNameTv.setText(dataBean.getMerchantName());
            // Whole amounts show without decimals, so 5.0 shows as "5" and 9.9 as "9.9". The
            // minimum order amount below is treated the same way.
            priceTv.setText(BigDecimal.valueOf(dataBean.getPrice()).stripTrailingZeros().toPlainString());
            // A minimum of 20.0 gives 满20元可用, and 15.5 gives 满15.5元可用.
            desTv.setText("满"+BigDecimal.valueOf(dataBean.getMinOrderPrice()).stripTrailingZeros().toPlainString()+"元可用");
            if (dataBean.getStatus()==0){
                // 0 表示未领取
                useTv.setText("领取");
                useTv.setBackgroundResource(R.drawable.bg_dialog_getfoodtime_selected);
            }else{
                useTv.setText("去使用");
                useTv.setBackgroundResource(R.drawable.bg_dialog_getfoodtime_normal);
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
