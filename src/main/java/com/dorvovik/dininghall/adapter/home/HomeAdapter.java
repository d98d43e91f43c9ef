/*
 * Drives the home list, which puts an optional banner carousel at the top and one row per shop
 * below it. Banner data lives in its own list beside the shop list held by the base class. When
 * that list is non-empty, position 0 becomes the banner, the count grows by one, and every shop
 * row reads its data one index earlier. getItemType, getItemCount and onBinds must all apply this
 * same offset; changing one without the others misaligns the rows.
 */
package com.dorvovik.dininghall.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.activity.WebViewActivity;
import com.dorvovik.dininghall.baseadapter.BaseViewHolder;
import com.dorvovik.dininghall.baseadapter.MutiLayoutBaseAdapter;
import com.dorvovik.dininghall.bean.home.BannerBean;
import com.dorvovik.dininghall.bean.home.FindShopBean;
import com.dorvovik.dininghall.utils.UIUtils;
import com.dorvovik.dininghall.view.ScaleRoundedImageView;
import com.dorvovik.dininghall.view.XXBanner;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends MutiLayoutBaseAdapter<FindShopBean.DataBean> {

    /**
     * Starts empty rather than null because the type, count and shop index checks call size() on
     * it directly.
     */
    private List<BannerBean.DataBean> bannerList=new ArrayList<>();

    public HomeAdapter(Context context, List<FindShopBean.DataBean> datas, int[] layouts) {
        super(context, datas, layouts);
    }

    /**
     * Only the reference is swapped. The new list is used from the next getItemType or
     * getItemCount call, and nothing here triggers a redraw.
     */
    public void setBannerList(List<BannerBean.DataBean> bannerList){
        this.bannerList=bannerList;
    }

    public List<BannerBean.DataBean> getBannerList(){
        return this.bannerList;
    }

    @Override
    public int getItemType(int position) {
        // Type 0 is the banner and type 1 a shop row; with an empty banner list every position,
        // including 0, is a shop.
        if (bannerList.size()>0 && position == 0)
            return 0;
        return 1;
    }

    @Override
    protected void onBinds(BaseViewHolder holder, FindShopBean.DataBean dataBean, final int position, int itemType) {

        switch (itemType){
            case 0:
                XXBanner bannerView= (XXBanner) holder.getView(R.id.banner);
                // Height and side margins go through UIUtils scaling, so the banner keeps its
                // proportions across screens instead of using fixed pixels.
                RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) UIUtils.getInstance(context).getScaleValue(260));
                params.leftMargin=(int)UIUtils.getInstance(context).getScaleValue(44);
                params.rightMargin=(int)UIUtils.getInstance(context).getScaleValue(44);
                bannerView.setLayoutParams(params);
                // Auto-play runs only with two or more banners; a single banner stays still.
                bannerView.setAutoPlayAble(bannerList.size()>1);
                bannerView.setIsClipChildrenMode(true);
                bannerView.setData(R.layout.item_banner_info, bannerList, null);

                // The loader takes the image from bannerList by page position, not from the model
                // argument, so the page order must match bannerList.
                bannerView.loadImage(new XXBanner.XXBannerAdapterListener() {
                    @Override
                    public void loadBanner(XXBanner banner, Object model, View view, int position) {
                        ScaleRoundedImageView bannerIv=view.findViewById(R.id.iv_banner);
                        Glide.with(context).load(bannerList.get(position).getImg()).apply(new RequestOptions().placeholder(R.drawable.bg_default).error(R.drawable.bg_default)).into(bannerIv);
                    }
                });

                bannerView.setOnItemClickListener(new XXBanner.OnItemClickListener() {
                    @Override
                    public void onItemClick(XXBanner banner, Object o, View view, int i) {
                        //处理跳转
                        if (bannerList.get(i)!=null){
                            // A banner opens WebViewActivity with the "url" extra only when its
                            // jump URL is non-empty; banners without one do nothing when tapped.
                            String url=bannerList.get(i).getJumpUrl();
                            if (!TextUtils.isEmpty(url)){
                                Intent intent=new Intent(context, WebViewActivity.class);
                                intent.putExtra("url",bannerList.get(i).getJumpUrl());
                                context.startActivity(intent);
                            }
                        }
                    }
                });

                break;
            case 1:
                ScaleRoundedImageView picIv=holder.getImageView(R.id.picIv);
                TextView titleTv=holder.getText(R.id.titleTv);
                TextView tableTv=holder.getText(R.id.tableTv);
                ImageView fentIv=holder.getImageView(R.id.fentIv);

                FindShopBean.DataBean homeBean=null;
                // Shop rows read one index back when a banner is present. With 2 banners and 3
                // shops the count is 4: row 0 is the banner and row 2 binds shop index 1.
                if (bannerList.size()>0){
                    homeBean=getDatas().get(position-1);
                }else {
                    homeBean=getDatas().get(position);
                }
                if (homeBean!=null){
                    String logo=homeBean.getLogo();
                    //优化
                    Object tag=picIv.getTag(R.id.picIv);
                    if (tag==null || !(tag.equals(logo))){
                        Glide.with(context).load(logo).apply(new RequestOptions().placeholder(R.drawable.bg_default).error(R.drawable.bg_default)).into(picIv);
                        picIv.setTag(R.id.picIv, logo);
                    }
                    titleTv.setText(homeBean.getMerchantName());
                    ColorMatrix cm = new ColorMatrix();

                    // Each branch sets the text color, the closed marker's visibility, the
                    // saturation and the label background. Rows are recycled, so without this a
                    // closed shop's gray look would carry over to an open shop.
                    if (homeBean.getIsOpen()==1){
                        titleTv.setTextColor(context.getResources().getColor(R.color.color_222222));
                        fentIv.setVisibility(View.INVISIBLE);
                        cm.setSaturation(1);  //饱和度 0灰色 1原色
                        tableTv.setBackgroundResource(R.drawable.bg_home_item_table_selected);

                    }else{
                        fentIv.setVisibility(View.VISIBLE);
                        titleTv.setTextColor(context.getResources().getColor(R.color.color_888888));
                        cm.setSaturation(0);
                        tableTv.setBackgroundResource(R.drawable.bg_home_item_table);
                    }
                    picIv.setColorFilter(new ColorMatrixColorFilter(cm));

                    // INVISIBLE rather than GONE keeps the label's space, so rows stay the same
                    // height with or without a branch address.
                    if (!TextUtils.isEmpty(homeBean.getBranchAddress())){
                        tableTv.setText(homeBean.getBranchAddress());
                        tableTv.setVisibility(View.VISIBLE);
                    }else{
                        tableTv.setText("");
                        tableTv.setVisibility(View.INVISIBLE);
                    }

                    // The position passed on is the adapter position, which counts the banner row,
                    // so a listener must subtract one when banners are present to find the shop.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (itemListener!=null){
                                itemListener.onItemClick(v,position);
                            }
                        }
                    });
                }

                break;
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the banner; the shop rows come from the base count.
        if (bannerList.size()>0){
            return super.getItemCount()+1;
        }
        return super.getItemCount();
    }
}
