/*
 * Binds a shop's food list into menu rows showing name, spec and taste, price, selected count and
 * image, and puts a category heading above the first row of each run of equal classify names.
 * Products whose getAllowSpec is 0 get inline minus and plus controls; any other value shows only
 * guiGeTv, whose tap goes to onSelected. Quantity taps first read the "isLogin" flag through
 * SPUtils and open a LoginDialog when it is false. Otherwise they forward the position to the
 * OnSelectedListener and leave the count change to it.
 */
package com.dorvovik.dininghall.adapter.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.baseadapter.BaseAdapter;
import com.dorvovik.dininghall.baseadapter.BaseViewHolder;
import com.dorvovik.dininghall.bean.home.ShopDetailBean;
import com.dorvovik.dininghall.dialog.LoginDialog;
import com.dorvovik.dininghall.utils.SPUtils;
import com.dorvovik.dininghall.view.ScaleRoundedImageView;

import java.util.List;

public class ShopFoodAdapter extends BaseAdapter<ShopDetailBean.ListBean> {

    /**
     * onSelected fires only from guiGeTv, which is visible only for items whose getAllowSpec is
     * not 0.
     */
    public interface OnSelectedListener {
        void onJianNum(int position);
        void onAddNum(int position);
        void onSelected(int position);
    }

    public OnSelectedListener onSelectedListener;

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public ShopFoodAdapter(Context context, List<ShopDetailBean.ListBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void onBindData(BaseViewHolder holder, final ShopDetailBean.ListBean item, final int position) {

        // A null item binds nothing and sets no listeners, so a reused row keeps whatever it
        // showed last.
        if (item != null){


        TextView line = holder.getText(R.id.line);
        // table0 is the heading used only at position 0 and table is the one for later rows; both
        // always hold the classify name, and only their visibility decides which one shows.
        TextView table0 = holder.getText(R.id.table0Tv);
        TextView table = holder.getText(R.id.tableTv);
        ScaleRoundedImageView foodIv = holder.getImageView(R.id.picIv);
        TextView titleTv = holder.getText(R.id.titleTv);
        TextView desTv = holder.getText(R.id.desTv);
        TextView priceTv = holder.getText(R.id.priceTv);
        TextView numTv = holder.getText(R.id.numTv);
        TextView guiGeTv = holder.getText(R.id.guiGeTv);
        ImageView numJianIv = holder.getImageView(R.id.numJianIv);
        ImageView numAddIv = holder.getImageView(R.id.numAddIv);

        titleTv.setText(item.getProductName());
        desTv.setText(item.getSpec()+ " " + item.getAllowTaste());
        priceTv.setText(item.getProductPrice()+"");
        table.setText(item.getClassifyName());
        table0.setText(item.getClassifyName());

        numTv.setText(item.getSelectedNum() + "");

        // only reload the image when the view does not already show this url
        String photo = item.getProductImg();
        // The view keeps its last loaded URL under the picIv key, so rebinding with the same URL
        // skips Glide and keeps the current picture instead of restarting the load.
        Object tag = foodIv.getTag(R.id.picIv);
        if (tag == null || !tag.equals(photo)) {
            RequestOptions options = new RequestOptions().placeholder(R.drawable.bg_default).error(R.drawable.bg_default);
            Glide.with(context).load(photo).apply(options).into(foodIv);
            foodIv.setTag(R.id.picIv, photo);
        }

        // With getAllowSpec 0 the add button always shows, while minus and count appear only once
        // selectedNum is above 0; for example, 0 shows just plus, and 2 shows minus, 2 and plus.
        if (item.getAllowSpec() == 0){
            guiGeTv.setVisibility(View.GONE);
            numAddIv.setVisibility(View.VISIBLE);
            if (item.getSelectedNum() > 0){
                numJianIv.setVisibility(View.VISIBLE);
                numTv.setVisibility(View.VISIBLE);
            }else {
                numJianIv.setVisibility(View.GONE);
                numTv.setVisibility(View.GONE);
            }
        }else {
            // Any other getAllowSpec value hides all counter controls, so quantity can only be
            // chosen through guiGeTv.
            guiGeTv.setVisibility(View.VISIBLE);
            numJianIv.setVisibility(View.GONE);
            numAddIv.setVisibility(View.GONE);
            numTv.setVisibility(View.GONE);
        }

        if (position == 0){
            table.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            table0.setVisibility(View.VISIBLE);
        }else {
            table0.setVisibility(View.GONE);
            // The heading is chosen by comparing with the previous item: equal names show the
            // divider line instead. For example, names Drinks, Drinks, Noodles give table0 at 0,
            // the line at 1 and table at 2.
            ShopDetailBean.ListBean tempBean = getDatas().get(position - 1);
            if (!TextUtils.isEmpty(item.getClassifyName()) && !TextUtils.isEmpty(tempBean.getClassifyName())){
                //都不等于空
                if (item.getClassifyName().equals(tempBean.getClassifyName())){
                    table.setVisibility(View.GONE);
                    line.setVisibility(View.VISIBLE);
                }else {
                    table.setVisibility(View.VISIBLE);
                    line.setVisibility(View.GONE);
                }
            }else {
                //有一个是空的
                if (!TextUtils.isEmpty(item.getClassifyName()) && TextUtils.isEmpty(tempBean.getClassifyName())){
                    table.setVisibility(View.VISIBLE);
                    line.setVisibility(View.GONE);
                }else if (TextUtils.isEmpty(item.getClassifyName()) && !TextUtils.isEmpty(tempBean.getClassifyName())) {
                    table.setVisibility(View.VISIBLE);
                    line.setVisibility(View.GONE);
                }else if (TextUtils.isEmpty(item.getClassifyName()) && TextUtils.isEmpty(tempBean.getClassifyName())) {
                    table.setVisibility(View.GONE);
                    line.setVisibility(View.VISIBLE);
                }

            }

        }


        holder.itemView.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.onItemClick(v, position);
            }
        });
        guiGeTv.setOnClickListener(v -> {
            if (onSelectedListener != null){
                onSelectedListener.onSelected(position);
            }
        });

        numJianIv.setOnClickListener(v -> {
            // Login is read on each tap rather than at bind time, so logging in takes effect
            // without a rebind; a missing key counts as logged out.
            if (SPUtils.get(context, "isLogin", false)){
                // This count guard matches the visibility rule, under which minus is shown only
                // when selectedNum is above 0.
                if (item.getSelectedNum() > 0){
                    if (onSelectedListener != null){
                        onSelectedListener.onJianNum(position);
                    }
                }
            }else {
                LoginDialog dialog = new LoginDialog(context);
                dialog.show();
            }

        });
        numAddIv.setOnClickListener(v -> {
            if (SPUtils.get(context, "isLogin", false)){
                if (onSelectedListener != null){
                    onSelectedListener.onAddNum(position);
                }
            }else {
                LoginDialog dialog = new LoginDialog(context);
                dialog.show();
            }

        });
        }
    }
}
