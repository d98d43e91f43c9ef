/*
 * Connects OrderDetailActivity's annotated view fields and its click handler to the inflated
 * layout. The constructor looks up each view by id and stores it in the activity field. For the
 * eight clickable views it also installs a DebouncingOnClickListener that forwards to
 * onViewClicked. unbind reverses this: it nulls the activity's fields, detaches the listeners and
 * drops its own references. It may run only once per binding.
 */
package com.dorvovik.dininghall.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvovik.dininghall.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private OrderDetailActivity target;

    /**
     * Clickable views are kept here so unbind can remove their listeners later; quanGetTv is both
     * a bound field and a click target.
     */
    private View quanGetTvView;
    private View backIvView;
    private View backRlView;
    private View addressLlView;
    private View timeLlView;
    private View canJuNumLlView;
    private View orderBeiZhuLlView;
    private View submitTvView;

    /**
     * Uses the window's decor view as the root, so every id is searched across the whole activity
     * window; the layout must already be set.
     */
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws if the id is missing from source, so a layout lacking one of
     * these views fails here instead of leaving a null field. The description strings name the
     * field or method for that error.
     */
    public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
        target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.shopNameTv, "field 'shopNameTv'", TextView.class);
        // Looked up as a plain View first, so one reference serves both the typed field cast and
        // the click listener.
        view = Utils.findRequiredView(source, R.id.quanGetTv, "field 'quanGetTv' and method 'onViewClicked'");
        target.quanGetTv = Utils.castView(view, R.id.quanGetTv, "field 'quanGetTv'", TextView.class);
        quanGetTvView = view;
        // doClick forwards to onViewClicked, which adds its own 1000 ms check per view id on top
        // of this listener's debouncing.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.priceBaoZhuangTv = Utils.findRequiredViewAsType(source, R.id.priceBaoZhuangTv, "field 'priceBaoZhuangTv'", TextView.class);
        target.priceYouHuiTv = Utils.findRequiredViewAsType(source, R.id.priceYouHuiTv, "field 'priceYouHuiTv'", TextView.class);
        target.priceTotalTv = Utils.findRequiredViewAsType(source, R.id.priceTotalTv, "field 'priceTotalTv'", TextView.class);
        target.canJuNumTv = Utils.findRequiredViewAsType(source, R.id.canJuNumTv, "field 'canJuNumTv'", TextView.class);
        target.beiZhuTv = Utils.findRequiredViewAsType(source, R.id.beiZhuTv, "field 'beiZhuTv'", TextView.class);
        target.monTv = Utils.findRequiredViewAsType(source, R.id.monTv, "field 'monTv'", TextView.class);
        // The back icon and the back row have no fields, only click forwarding; both end in
        // finish().
        view = Utils.findRequiredView(source, R.id.backIv, "method 'onViewClicked'");
        backIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.backRl, "method 'onViewClicked'");
        backRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.addressLl, "method 'onViewClicked'");
        addressLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.timeLl, "method 'onViewClicked'");
        timeLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.canJuNumLl, "method 'onViewClicked'");
        canJuNumLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.orderBeiZhuLl, "method 'onViewClicked'");
        orderBeiZhuLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.submitTv, "method 'onViewClicked'");
        submitTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target to a local and clearing the field first makes a second call throw instead
        // of touching the activity again.
        OrderDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleTv = null;
        target.addressTv = null;
        target.timeTv = null;
        target.shopNameTv = null;
        target.quanGetTv = null;
        target.recyclerView = null;
        target.priceBaoZhuangTv = null;
        target.priceYouHuiTv = null;
        target.priceTotalTv = null;
        target.canJuNumTv = null;
        target.beiZhuTv = null;
        target.monTv = null;

        // Listeners are removed before the references are dropped, so the views stop calling into
        // the activity.
        quanGetTvView.setOnClickListener(null);
        quanGetTvView = null;
        backIvView.setOnClickListener(null);
        backIvView = null;
        backRlView.setOnClickListener(null);
        backRlView = null;
        addressLlView.setOnClickListener(null);
        addressLlView = null;
        timeLlView.setOnClickListener(null);
        timeLlView = null;
        canJuNumLlView.setOnClickListener(null);
        canJuNumLlView = null;
        orderBeiZhuLlView.setOnClickListener(null);
        orderBeiZhuLlView = null;
        submitTvView.setOnClickListener(null);
        submitTvView = null;
    }
}
