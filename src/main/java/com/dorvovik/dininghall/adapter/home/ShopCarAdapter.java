/*
 * Binds shopping-cart products into rows showing name, spec detail, count and price. Minus and
 * plus taps go to an OnSelectedListener as the row position, and the listener is left to change
 * the data. A product whose id is -1 is drawn with a fixed box image and hidden quantity controls;
 * every other product loads its picture through Glide. Row taps go to the inherited itemListener.
 */
package com.dorvovik.dininghall.adapter.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.baseadapter.BaseAdapter;
import com.dorvovik.dininghall.baseadapter.BaseViewHolder;
import com.dorvovik.dininghall.bean.home.ShoppingCarBean;
import com.dorvovik.dininghall.view.ScaleRoundedImageView;

import java.util.List;

public class ShopCarAdapter extends BaseAdapter<ShoppingCarBean.DataBean.ProductsBean> {

    /**
     * Callback for the quantity buttons; each method receives only the position captured when the
     * row was bound.
     */
    public interface OnSelectedListener {
        void onJianNum(int position);
        void onAddNum(int position);
    }

    public OnSelectedListener onSelectedListener;

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }


    public ShopCarAdapter(Context context, List<ShoppingCarBean.DataBean.ProductsBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void onBindData(BaseViewHolder holder, final ShoppingCarBean.DataBean.ProductsBean item, final int position) {

        ScaleRoundedImageView foodIv = holder.getImageView(R.id.foodIv);
        TextView nameTv = holder.getText(R.id.nameTv);
        TextView desTv = holder.getText(R.id.desTv);
        TextView priceTv = holder.getText(R.id.priceTv);
        TextView numTv = holder.getText(R.id.numTv);
        ImageView numJianIv = holder.getImageView(R.id.numJianIv);
        ImageView numAddIv = holder.getImageView(R.id.numAddIv);

        nameTv.setText(item.getProductName());
        desTv.setText(item.getProductSpecDetail());
        // Appending an empty string passes text rather than a number; an int passed bare to
        // setText would be read as a string resource id.
        numTv.setText(item.getProductNum() + "");
        priceTv.setText(item.getProductPrice() + "");
        // productId -1 marks the box entry, which has no quantity controls
        if (item.getProductId() == -1){
            numTv.setVisibility(View.INVISIBLE);
            numJianIv.setVisibility(View.INVISIBLE);
            numAddIv.setVisibility(View.INVISIBLE);
            // A product image still loading into this recycled row must not replace the box.
            Glide.with(context).clear(foodIv);
            foodIv.setImageResource(R.drawable.img_box);
        }else {
            // Both branches set all three visibilities because a reused row last bound to the box
            // entry would otherwise keep its controls hidden for a product.
            numTv.setVisibility(View.VISIBLE);
            numJianIv.setVisibility(View.VISIBLE);
            numAddIv.setVisibility(View.VISIBLE);
            // bg_default is shown both while the image loads and when loading fails.
            RequestOptions options = new RequestOptions().placeholder(R.drawable.bg_default).error(R.drawable.bg_default);
            Glide.with(context).load(item.getProductImg()).apply(options).into(foodIv);
        }


        // Minus is forwarded only while the count is above zero, so a row at 0 ignores the tap;
        // plus has no upper bound here.
        numJianIv.setOnClickListener(v -> {
            if (item.getProductNum() > 0){
                if (onSelectedListener != null){
                    onSelectedListener.onJianNum(position);
                }
            }
        });
        numAddIv.setOnClickListener(v -> {
            if (onSelectedListener != null){
                onSelectedListener.onAddNum(position);
            }
        });

        // The position passed on is the one captured at bind time, not looked up again at tap
        // time.
        holder.itemView.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.onItemClick(v, position);
            }
        });
    }
}
