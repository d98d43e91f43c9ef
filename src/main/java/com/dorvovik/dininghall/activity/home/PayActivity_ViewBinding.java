/*
 * Connects PayActivity's bound fields and its click method to the views in the layout. The
 * constructor looks up each view by id in the given root, casts it to the field type and assigns
 * it. It also attaches listeners that call onViewClicked for the back, submit and three
 * payment-option views, and keeps those five views so unbind can detach them. unbind clears every
 * field and listener and can run only once.
 */
package com.dorvovik.dininghall.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvovik.dininghall.R;

public class PayActivity_ViewBinding implements Unbinder {
    private PayActivity target;

    private View view7f08003d;
    private View view7f08019c;
    private View view7f0801e5;
    private View view7f0801de;
    private View view7f0801e7;

    public PayActivity_ViewBinding(PayActivity target) {
        // Without an explicit root, the window's decor view is searched, so the views are found
        // only after the layout has been set.
        this(target, target.getWindow().getDecorView());
    }

    public PayActivity_ViewBinding(final PayActivity target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws when the id is missing from the layout, and the description
        // string names the field and method in the error message.
        view = Utils.findRequiredView(source, R.id.backRl, "field 'backRl' and method 'onViewClicked'");
        target.backRl = Utils.castView(view, R.id.backRl, "field 'backRl'", RelativeLayout.class);
        view7f08003d = view;
        // Every listener forwards to the same onViewClicked, which tells the views apart by id.
        // The debouncing listener drops further clicks on any bound view until the main thread has
        // handled the previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
        target.monTotalTv = Utils.findRequiredViewAsType(source, R.id.monTotalTv, "field 'monTotalTv'", TextView.class);
        target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.shopNameTv, "field 'shopNameTv'", TextView.class);
        target.orderNumTv = Utils.findRequiredViewAsType(source, R.id.orderNumTv, "field 'orderNumTv'", TextView.class);
        target.yuETv = Utils.findRequiredViewAsType(source, R.id.yuETv, "field 'yuETv'", TextView.class);
        target.yueSelectedIv = Utils.findRequiredViewAsType(source, R.id.yueSelectedIv, "field 'yueSelectedIv'", ImageView.class);
        target.wxSelectedIv = Utils.findRequiredViewAsType(source, R.id.wxSelectedIv, "field 'wxSelectedIv'", ImageView.class);
        target.zfbSelectedIv = Utils.findRequiredViewAsType(source, R.id.zfbSelectedIv, "field 'zfbSelectedIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.submitTv, "field 'submitTv' and method 'onViewClicked'");
        target.submitTv = Utils.castView(view, R.id.submitTv, "field 'submitTv'", TextView.class);
        view7f08019c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // yueLl, wxLl and zfbLl have only click handlers, so they get no field on the target.
        view = Utils.findRequiredView(source, R.id.yueLl, "method 'onViewClicked'");
        view7f0801e5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.wxLl, "method 'onViewClicked'");
        view7f0801de = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.zfbLl, "method 'onViewClicked'");
        view7f0801e7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        PayActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backRl = null;
        target.titleTv = null;
        target.timeTv = null;
        target.monTotalTv = null;
        target.shopNameTv = null;
        target.orderNumTv = null;
        target.yuETv = null;
        target.yueSelectedIv = null;
        target.wxSelectedIv = null;
        target.zfbSelectedIv = null;
        target.submitTv = null;

        // Removing the listeners stops the views from keeping the anonymous listeners, and through
        // them the activity, reachable.
        view7f08003d.setOnClickListener(null);
        view7f08003d = null;
        view7f08019c.setOnClickListener(null);
        view7f08019c = null;
        view7f0801e5.setOnClickListener(null);
        view7f0801e5 = null;
        view7f0801de.setOnClickListener(null);
        view7f0801de = null;
        view7f0801e7.setOnClickListener(null);
        view7f0801e7 = null;
    }
}
