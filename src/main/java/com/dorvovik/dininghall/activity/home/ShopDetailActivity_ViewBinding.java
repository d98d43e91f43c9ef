/*
 * Connects ShopDetailActivity's views to its fields and its click handler using ButterKnife.
 * Twelve fields are assigned by id. Five views get a debounced listener that forwards to
 * onViewClicked, and two of those five are also among the twelve fields. unbind clears the same
 * fields and listeners in one pass and throws if it is called a second time.
 */
package com.dorvovik.dininghall.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.view.ScaleRoundedImageView;

public class ShopDetailActivity_ViewBinding implements Unbinder {
  private ShopDetailActivity target;

  /**
   * shopcarRlView and shopCarRlView track two different ids that differ only in letter case; each
   * gets its own listener.
   */
  private View shopcarRlView;

  private View submitTvView;

  private View backIvView;

  private View shareIvView;

  private View shopCarRlView;

  public ShopDetailActivity_ViewBinding(ShopDetailActivity target) {
    // The lookup root is the decor view, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public ShopDetailActivity_ViewBinding(final ShopDetailActivity target, View source) {
    this.target = target;

    target.coverIv = Utils.findRequiredViewAsType(source, R.id.coverIv, "field 'coverIv'", ImageView.class);
    // The layout must hold a ScaleRoundedImageView under logoIv, or the lookup throws.
    target.logoIv = Utils.findRequiredViewAsType(source, R.id.logoIv, "field 'logoIv'", ScaleRoundedImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.desTv = Utils.findRequiredViewAsType(source, R.id.desTv, "field 'desTv'", TextView.class);
    target.recType = Utils.findRequiredViewAsType(source, R.id.recType, "field 'recType'", RecyclerView.class);
    target.recFood = Utils.findRequiredViewAsType(source, R.id.recFood, "field 'recFood'", RecyclerView.class);
    target.recShopCar = Utils.findRequiredViewAsType(source, R.id.recShopCar, "field 'recShopCar'", RecyclerView.class);
    target.tableTv = Utils.findRequiredViewAsType(source, R.id.tableTv, "field 'tableTv'", TextView.class);
    target.shopNumTv = Utils.findRequiredViewAsType(source, R.id.shopNumTv, "field 'shopNumTv'", TextView.class);
    target.monTv = Utils.findRequiredViewAsType(source, R.id.monTv, "field 'monTv'", TextView.class);
    View view;
    // For a view that is both a field and a click target, findRequiredView fetches it once,
    // castView checks its type for the field, and the same view then gets the listener.
    view = Utils.findRequiredView(source, R.id.shopcarRl, "field 'shopcarRl' and method 'onViewClicked'");
    target.shopcarRl = Utils.castView(view, R.id.shopcarRl, "field 'shopcarRl'", RelativeLayout.class);
    shopcarRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submitTv, "field 'submitTv' and method 'onViewClicked'");
    target.submitTv = Utils.castView(view, R.id.submitTv, "field 'submitTv'", TextView.class);
    submitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // backIv and shareIv are click-only and get no activity field.
    view = Utils.findRequiredView(source, R.id.backIv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareIv, "method 'onViewClicked'");
    shareIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // shopCarRl, with a capital C, is a separate id from shopcarRl above and is click-only.
    view = Utils.findRequiredView(source, R.id.shopCarRl, "method 'onViewClicked'");
    shopCarRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShopDetailActivity target = this.target;
    // Guards against a second unbind, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverIv = null;
    target.logoIv = null;
    target.titleTv = null;
    target.desTv = null;
    target.recType = null;
    target.recFood = null;
    target.recShopCar = null;
    target.tableTv = null;
    target.shopNumTv = null;
    target.monTv = null;
    // The shopcarRl and submitTv fields are cleared here with the rest; their listeners are
    // removed below through the saved views.
    target.shopcarRl = null;
    target.submitTv = null;

    // Listeners are removed through the saved views, since backIv, shareIv and shopCarRl have no
    // activity field assigned here.
    shopcarRlView.setOnClickListener(null);
    shopcarRlView = null;
    submitTvView.setOnClickListener(null);
    submitTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    shareIvView.setOnClickListener(null);
    shareIvView = null;
    shopCarRlView.setOnClickListener(null);
    shopCarRlView = null;
  }
}
