/*
 * Shows a list of orders, each with the shop logo, order number, amount, item count, a nested
 * horizontal list of product images and action buttons chosen by the order's status. Setting data
 * through setDatas starts a one-second timer that lowers each order's deadline by 1000 ms and asks
 * for a rebind. Each bind runs setTime, which shows a pending order's remaining time as mm:ss, or
 * marks the order failed once at most one second is left. The timer and the binding share the
 * beans, so the deadline and status written by one are read by the other.
 */
package com.dorvovik.dininghall.adapter.order;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.baseadapter.BaseAdapter;
import com.dorvovik.dininghall.baseadapter.BaseViewHolder;
import com.dorvovik.dininghall.bean.order.OrderChildBean;
import com.dorvovik.dininghall.view.ScaleRoundedImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class OrderChildAdapter extends BaseAdapter<OrderChildBean.DataBean> {

    public OrderChildAdapter(Context context, List<OrderChildBean.DataBean> datas, int mLayoutid) {
        super(context, datas, mLayoutid);
    }


    /**
     * Holds the single countdown timer. startTime cancels the old timer before creating another,
     * so repeated setDatas calls never leave two timers ticking.
     */
    private Timer timer;
    /**
     * Replaces the data through the base adapter and then restarts the countdown on the new list.
     */
    public void setDatas(List<OrderChildBean.DataBean> datas) {
        super.setDatas(datas);
        startTime();
    }
    private void startTime() {

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();

        // The task starts at once and repeats every 1000 ms on the timer thread. UI work moves to
        // the main thread, so the context must be an Activity or the cast throws. Once that
        // Activity is destroyed, the timer is cancelled.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                // The check runs on the timer thread before anything is posted, so once the
                // Activity is gone no further UI work is queued.
                if (((Activity) context).isDestroyed()) {
                    timer.cancel();
                    return;
                }

                ((Activity) context).runOnUiThread(() -> {

                    // Every tick walks the whole list, whatever each order's status, and calls
                    // notifyItemChanged for each item still above 1000 ms, so every such row
                    // rebinds once per second.
                    for (int j = 0; j < getDatas().size(); j++) {

                        //获取剩余时间
                        long remaining = getDatas().get(j).getDeadline();
                        Log.i("时间", remaining + "--" + getItem(j).getDeadline());
                        //减去1秒
                        if (remaining > 1000) {
                            long time = remaining - 1000;
                            getDatas().get(j).setDeadline(remaining - 1000);

                            // Example: a deadline of 2500 becomes 1500, which sets the flag. The
                            // next tick makes it 500, which is at most 1000 with the flag set, so
                            // the flag clears and the row refreshes. After that, 500 is skipped.
                            // Both branches notify, so the flag only records the crossing.
                            if (time <= 1000 && getDatas().get(j).isTimeFlag()) {
                                getDatas().get(j).setTimeFlag(false);
                                notifyItemChanged(j);   //倒计时刷新
                            } else {
                                getDatas().get(j).setTimeFlag(true);
                                notifyItemChanged(j);   //待支付倒计时刷新
                            }
                        }

                    }

                });
            }
        }, 0, 1000);
    }


    @Override
    protected void onBindData(BaseViewHolder holder, OrderChildBean.DataBean bean, final int position) {
        if (bean != null) {

            ScaleRoundedImageView shopLogoIv = holder.getImageView(R.id.shopLogoIv);
            TextView foodNoTv = holder.getText(R.id.foodNoTv);
            TextView shopNameTv = holder.getText(R.id.shopNameTv);
            TextView timeTv = holder.getText(R.id.timeTv);
            // The time text and all four buttons have their visibility reset on each bind, since
            // rows are recycled; setTime then shows the buttons the status calls for.
            timeTv.setVisibility(View.GONE);
            RecyclerView recyclerView = holder.getRecyclerView(R.id.recyclerView);
            TextView monTotalTv = holder.getText(R.id.monTotalTv);
            TextView foodNumTv = holder.getText(R.id.foodNumTv);

            TextView againOrderTv = holder.getText(R.id.againOrderTv);
            againOrderTv.setVisibility(View.VISIBLE);
            TextView scanTv = holder.getText(R.id.scanTv);
            scanTv.setVisibility(View.GONE);
            TextView afterTv = holder.getText(R.id.afterTv);
            afterTv.setVisibility(View.GONE);
            TextView payTv = holder.getText(R.id.payTv);
            payTv.setVisibility(View.GONE);

            String logo = bean.getLogo();
            Object tag = shopLogoIv.getTag(R.id.shopLogoIv);
            if (tag == null || !tag.equals(logo)) {
                Glide.with(context).load(logo).apply(new RequestOptions().placeholder(R.drawable.bg_default).error(R.drawable.bg_default)).into(shopLogoIv);
                shopLogoIv.setTag(R.id.shopLogoIv, logo);
            }


            foodNoTv.setText("订单编号：" + bean.getOrderNo());
            shopNameTv.setText(bean.getMerchantName());
            monTotalTv.setText(bean.getPayPrice() + "");
            foodNumTv.setText("共" + bean.getProductNum() + "件");

            // A new layout manager and a new nested adapter are created on every bind, including
            // every one-second rebind from the countdown.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);

            OrderChildItemAdapter adapter = new OrderChildItemAdapter(context, null, R.layout.item_payresult);
            adapter.setDatas(bean.getOrderProducts());
            recyclerView.setAdapter(adapter);

            bean.setAdd(true);

            //待支付倒计时
            try {
                setTime(holder, position);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The lambdas capture this bean, so a tap sends the ids of the order bound to the row
            // at that moment.
            payTv.setOnClickListener(v -> {
                if (onOrderListener != null)
                    onOrderListener.onPay(bean.getMid(), bean.getOrderNo(), bean.getCouponId());
            });
            againOrderTv.setOnClickListener(v -> {
                if (onOrderListener != null)
                    onOrderListener.onAgain(bean.getMid(), bean.getOrderNo(), bean.getIsOpen());
            });
            afterTv.setOnClickListener(v -> {
                if (onOrderListener != null) onOrderListener.onAfter(bean.getMid(), bean.getOrderNo());
            });
            scanTv.setOnClickListener(v -> {
                if (onOrderListener != null) onOrderListener.onScan(bean.getMid(), bean.getOrderNo());
            });

            holder.itemView.setOnClickListener(v -> {
                if (itemListener != null) itemListener.onItemClick(v, position);
            });
        }
    }

    /**
     * Maps statuses 0 to 8 to the state label, its color and the button shown. A status outside
     * that range leaves the label as the recycled view had it.
     */
    private void setTime(BaseViewHolder holder, int position) throws ParseException {
        TextView stateTv = holder.getText(R.id.stateTv);
        TextView againOrderTv = holder.getText(R.id.againOrderTv);
        TextView scanTv = holder.getText(R.id.scanTv);
        TextView afterTv = holder.getText(R.id.afterTv);
        TextView payTv = holder.getText(R.id.payTv);
        OrderChildBean.DataBean dataBean = getDatas().get(position);

        if (dataBean.getStatus() == 0) {  //待支付

            stateTv.setText("待支付");
            payTv.setVisibility(View.VISIBLE);
            againOrderTv.setVisibility(View.GONE);
            stateTv.setTextColor(context.getResources().getColor(R.color.color_fe4c40));

            // Above one second, the deadline in milliseconds is printed as minutes and seconds in
            // UTC so no local offset is added: 754000 becomes 12:34. Only minutes and seconds are
            // shown, so 3661000 also reads 01:01.
            if (dataBean.getDeadline() > 1000) {
                holder.getText(R.id.stateTv).setTextColor(context.getResources().getColor(R.color.color_fe4c40));
                SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss", Locale.CHINA);
                dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                String hms = dateFormat.format(new Date(dataBean.getDeadline()));
                stateTv.setText("待支付 " + hms);
            } else {
                stateTv.setText("订单失败");
                // Writing status 2 into the bean makes later binds take the failed branch
                // directly, whatever the deadline.
                dataBean.setStatus(2);
                payTv.setVisibility(View.GONE);
                againOrderTv.setVisibility(View.VISIBLE);
                stateTv.setTextColor(context.getResources().getColor(R.color.color_888888));
            }
        } else if (dataBean.getStatus() == 1) {
            stateTv.setText("待配餐");
            stateTv.setTextColor(context.getResources().getColor(R.color.color_fe4c40));

        } else if (dataBean.getStatus() == 2) {
            stateTv.setText("订单失败");
            stateTv.setTextColor(context.getResources().getColor(R.color.color_888888));

        } else if (dataBean.getStatus() == 3) {
            stateTv.setText("待取餐");
            // Status 3 reveals the scan button and status 5 the after-sale button; onBindData
            // hides both first.
            scanTv.setVisibility(View.VISIBLE);
            stateTv.setTextColor(context.getResources().getColor(R.color.color_fe4c40));

        } else if (dataBean.getStatus() == 4) {
            stateTv.setText("已取餐");
            stateTv.setTextColor(context.getResources().getColor(R.color.color_888888));

        } else if (dataBean.getStatus() == 5) {
            stateTv.setText("已送达");
            afterTv.setVisibility(View.VISIBLE);
            stateTv.setTextColor(context.getResources().getColor(R.color.color_888888));

        } else if (dataBean.getStatus() == 6) {
            stateTv.setText("已完成");
            stateTv.setTextColor(context.getResources().getColor(R.color.color_888888));

        } else if (dataBean.getStatus() == 7) {
            stateTv.setText("售后中");
            stateTv.setTextColor(context.getResources().getColor(R.color.color_888888));

        } else if (dataBean.getStatus() == 8) {
            stateTv.setText("订单关闭");
            stateTv.setTextColor(context.getResources().getColor(R.color.color_888888));

        }
    }


    /**
     * Receives taps on the pay, again, after-sale and scan buttons; while it is null, those taps
     * are ignored.
     */
    public OnOrderListener onOrderListener;

    public void setOnOrderListener(OnOrderListener l) {
        this.onOrderListener = l;
    }

    /**
     * 订单状态监听
     */
    public interface OnOrderListener {
        /**
         * Each callback gets the order's mid as supplierId along with its order number; onPay adds
         * the coupon id and onAgain adds the bean's isOpen value.
         */
        void onPay(int supplierId, long orderNo, int couponId);

        void onAgain(int supplierId, long orderNo, int isOpen);

        void onAfter(int supplierId, long orderNo);

        void onScan(int supplierId, long orderNo);
    }

}
