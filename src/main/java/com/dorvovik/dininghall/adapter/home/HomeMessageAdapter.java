/*
 * Binds one message row: the image, a title line, the message text, and time text built by
 * TimeUtils. Rows with message type 0 show their own title, while any other type shows a fixed
 * notice label. A tap on the row forwards its position to the inherited listener when one is set.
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
import com.dorvovik.dininghall.bean.home.MessageBean;
import com.dorvovik.dininghall.utils.TimeUtils;
import com.dorvovik.dininghall.view.ScaleRoundedImageView;

import java.util.Date;
import java.util.List;

public class HomeMessageAdapter extends BaseAdapter<MessageBean.DataBean.ListBean> {
    public HomeMessageAdapter(Context context, List<MessageBean.DataBean.ListBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void onBindData(BaseViewHolder holder, MessageBean.DataBean.ListBean dataBean, final int position) {
        if (dataBean!=null){
            TextView nameTv=holder.getText(R.id.nameTv);
            ScaleRoundedImageView picIv=holder.getImageView(R.id.picIv);
            TextView desTv=holder.getText(R.id.desTv);
            TextView timeTv=holder.getText(R.id.timeTv);
            TextView numTv=holder.getText(R.id.numTv);

            String logo=dataBean.getImgUrl();
            //优化
            Object tag=picIv.getTag(R.id.picIv);
            // The image URL is cached in the view tag, so a recycled row showing the same image
            // skips the Glide request.
            if (tag==null || !(tag.equals(logo))){
                Glide.with(context).load(logo).apply(new RequestOptions().placeholder(R.drawable.bg_default).error(R.drawable.bg_default)).into(picIv);
                picIv.setTag(R.id.picIv, logo);
            }

            // Only type 0 shows its title; any other type value, including new ones, gets the same
            // fixed label.
            if (dataBean.getMsgType()==0){
                nameTv.setText(dataBean.getTitle());
            }else{
                nameTv.setText("通知");
            }
            desTv.setText(dataBean.getMessage());
            // The stored add time goes through the Date constructor before TimeUtils turns it into
            // display text.
            timeTv.setText(TimeUtils.getInstance().getTimeFormatText(new Date(dataBean.getAddTime())));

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
