/*
 * Binds coupon entries into list rows: it loads the merchant logo, fills in the name, use time,
 * price, minimum order and remark, then styles the row by the coupon's status. Status 0 gets the
 * active look with a 去使用 label. Statuses 1, 2 and 3 gray the texts, swap the button background and
 * drain all color from the logo through a saturation matrix. Row taps go to the shared item
 * listener with the bound position.
 */
package com.dorvovik.dininghall.adapter.mine;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.baseadapter.BaseAdapter;
import com.dorvovik.dininghall.baseadapter.BaseViewHolder;
import com.dorvovik.dininghall.bean.mine.QuanBean;
import com.dorvovik.dininghall.view.ScaleRoundedImageView;

import java.math.BigDecimal;
import java.util.List;

public class QuanAdapter extends BaseAdapter<QuanBean.DataBean> {

    public QuanAdapter(Context context, List<QuanBean.DataBean> datas, int mLayoutid) {
        super(context, datas, mLayoutid);
    }

    @Override
    protected void onBindData(BaseViewHolder holder, QuanBean.DataBean bean, final int position) {
        if (bean != null) {

            ScaleRoundedImageView logoIv = holder.getImageView(R.id.logoIv);
            TextView shopTv = holder.getText(R.id.shopTv);
            TextView timeTv = holder.getText(R.id.timeTv);
            TextView tableTv = holder.getText(R.id.tableTv);
            TextView priceTv = holder.getText(R.id.priceTv);
            TextView desTv = holder.getText(R.id.desTv);
            TextView useDesTv = holder.getText(R.id.useDesTv);
            TextView useTv = holder.getText(R.id.useTv);

            String logo = bean.getLogo();
            // The logo URL is stored as a tag under the view's own id. A recycled view that
            // already holds the same URL skips a new Glide request, while the null tag on a fresh
            // view always triggers a load.
            Object tag = logoIv.getTag(R.id.logoIv);
            if (tag == null || !tag.equals(logo)) {
                // The placeholder and the error image are the same default drawable, so a missing
                // or failing logo URL shows that image.
                Glide.with(context).load(logo).apply(new RequestOptions().placeholder(R.drawable.bg_default).error(R.drawable.bg_default)).into(logoIv);
                logoIv.setTag(R.id.logoIv, logo);
            }

            shopTv.setText(bean.getMerchantName());
            timeTv.setText(bean.getUseTime());
            // Concatenating with an empty string turns the price into a String for setText,
            // without the trailing-zero stripping used for the minimum below.
            priceTv.setText(bean.getPrice() + "");
            // A whole minimum shows without decimals, so 30.0 shows as 30 and 29.9 as 29.9.
            desTv.setText("满" + BigDecimal.valueOf(bean.getMinOrderPrice()).stripTrailingZeros().toPlainString() + "元可用");
            useDesTv.setText(bean.getRemark());

            //设置滤镜
            ColorMatrix cm = new ColorMatrix();

            // Status 0 alone gets the active scheme, with the selected button background and the
            // price and table texts in color_fe4c40.
            if (bean.getStatus() == 0) {
                useTv.setText("去使用");
                shopTv.setTextColor(context.getResources().getColor(R.color.color_222222));
                tableTv.setTextColor(context.getResources().getColor(R.color.color_fe4c40));
                priceTv.setTextColor(context.getResources().getColor(R.color.color_fe4c40));
                useDesTv.setTextColor(context.getResources().getColor(R.color.color_888888));
                desTv.setTextColor(context.getResources().getColor(R.color.color_888888));
                timeTv.setTextColor(context.getResources().getColor(R.color.color_888888));
                useTv.setBackgroundResource(R.drawable.bg_dialog_getfoodtime_selected);
                // Saturation 1 yields the identity matrix, so the logo keeps full color once the
                // filter below replaces any gray filter left from an earlier bind.
                cm.setSaturation(1);
            } else if (bean.getStatus() == 1) {
                // Used (1), expired (2) and in-use (3) coupons share one gray scheme and the
                // used-button background; only the label differs.
                useTv.setText("已使用");
                shopTv.setTextColor(context.getResources().getColor(R.color.color_888888));
                tableTv.setTextColor(context.getResources().getColor(R.color.color_888888));
                priceTv.setTextColor(context.getResources().getColor(R.color.color_888888));
                desTv.setTextColor(context.getResources().getColor(R.color.color_b5b5b5));
                useDesTv.setTextColor(context.getResources().getColor(R.color.color_b5b5b5));
                timeTv.setTextColor(context.getResources().getColor(R.color.color_b5b5b5));
                useTv.setBackgroundResource(R.drawable.bg_quan_used);
                // Saturation 0 maps each pixel to its luminance, turning the logo into grayscale.
                cm.setSaturation(0);
            } else if (bean.getStatus() == 2) {
                useTv.setText("已过期");
                shopTv.setTextColor(context.getResources().getColor(R.color.color_888888));
                tableTv.setTextColor(context.getResources().getColor(R.color.color_888888));
                priceTv.setTextColor(context.getResources().getColor(R.color.color_888888));
                useDesTv.setTextColor(context.getResources().getColor(R.color.color_b5b5b5));
                desTv.setTextColor(context.getResources().getColor(R.color.color_b5b5b5));
                timeTv.setTextColor(context.getResources().getColor(R.color.color_b5b5b5));
                useTv.setBackgroundResource(R.drawable.bg_quan_used);
                cm.setSaturation(0);

            } else if (bean.getStatus() == 3) {
                useTv.setText("使用中");
                shopTv.setTextColor(context.getResources().getColor(R.color.color_888888));
                tableTv.setTextColor(context.getResources().getColor(R.color.color_888888));
                priceTv.setTextColor(context.getResources().getColor(R.color.color_888888));
                useDesTv.setTextColor(context.getResources().getColor(R.color.color_b5b5b5));
                desTv.setTextColor(context.getResources().getColor(R.color.color_b5b5b5));
                timeTv.setTextColor(context.getResources().getColor(R.color.color_b5b5b5));
                useTv.setBackgroundResource(R.drawable.bg_quan_used);
                cm.setSaturation(0);
            }

            //设置滤镜
            // The filter is applied on every bind. For a status outside 0 to 3 the new matrix
            // stays the identity, so the logo shows in full color while the texts keep whatever
            // colors the recycled view had.
            logoIv.setColorFilter(new ColorMatrixColorFilter(cm));


            // The listener field is read when the row is tapped, so a listener set after binding
            // still receives taps; the position is the one captured at bind time.
            holder.itemView.setOnClickListener(v -> {
                if (itemListener != null) itemListener.onItemClick(v, position);
            });
        }
    }
}
