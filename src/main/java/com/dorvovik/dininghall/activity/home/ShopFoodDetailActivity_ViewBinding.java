/*
 * Connects ShopFoodDetailActivity's views and click handling, and later releases them. The
 * constructor looks up each required id under source, casts it and stores it on the target. For
 * eight clickable ids it sets a listener that forwards to onViewClicked, and it keeps each of
 * those views so unbind can detach them later. unbind clears the target's view fields and
 * listeners, and a second call throws.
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

public class ShopFoodDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that as its guard against a second call.
   */
  private ShopFoodDetailActivity target;

  /**
   * Kept only so unbind can remove the listeners. backIv, shareIv and shopCarRl have no activity
   * field, so these are their only references.
   */
  private View numJianIvView;
  private View numAddIvView;
  private View guiGeTvView;
  private View submitTvView;
  private View shopcarRlView;
  private View backIvView;
  private View shareIvView;
  private View shopCarRlView;

  public ShopFoodDetailActivity_ViewBinding(ShopFoodDetailActivity target) {
    // Uses the window's decor view as the root, so every bound id must exist in the activity's
    // inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  public ShopFoodDetailActivity_ViewBinding(final ShopFoodDetailActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class raises an error, and the quoted text names the
    // field in that message.
    target.coverIv = Utils.findRequiredViewAsType(source, R.id.coverIv, "field 'coverIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.foodNameTv = Utils.findRequiredViewAsType(source, R.id.foodNameTv, "field 'foodNameTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", TextView.class);
    // Found and cast in two steps because the same view also receives a click listener below.
    view = Utils.findRequiredView(source, R.id.numJianIv, "field 'numJianIv' and method 'onViewClicked'");
    target.numJianIv = Utils.castView(view, R.id.numJianIv, "field 'numJianIv'", ImageView.class);
    numJianIvView = view;
    // Every click listener here forwards to the one onViewClicked, which tells the views apart by
    // id. That method also applies its own 1000 ms per-id check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.numTv = Utils.findRequiredViewAsType(source, R.id.numTv, "field 'numTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.numAddIv, "field 'numAddIv' and method 'onViewClicked'");
    target.numAddIv = Utils.castView(view, R.id.numAddIv, "field 'numAddIv'", ImageView.class);
    numAddIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.guiGeTv, "field 'guiGeTv' and method 'onViewClicked'");
    target.guiGeTv = Utils.castView(view, R.id.guiGeTv, "field 'guiGeTv'", TextView.class);
    guiGeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recShopCar = Utils.findRequiredViewAsType(source, R.id.recShopCar, "field 'recShopCar'", RecyclerView.class);
    target.shopNumTv = Utils.findRequiredViewAsType(source, R.id.shopNumTv, "field 'shopNumTv'", TextView.class);
    target.monTv = Utils.findRequiredViewAsType(source, R.id.monTv, "field 'monTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submitTv, "field 'submitTv' and method 'onViewClicked'");
    target.submitTv = Utils.castView(view, R.id.submitTv, "field 'submitTv'", TextView.class);
    submitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // shopcarRl is both a field and clickable. Its clicks close the overlay in onViewClicked.
    view = Utils.findRequiredView(source, R.id.shopcarRl, "field 'shopcarRl' and method 'onViewClicked'");
    target.shopcarRl = Utils.castView(view, R.id.shopcarRl, "field 'shopcarRl'", RelativeLayout.class);
    shopcarRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // backIv is bound only for its click, so nothing is stored on the target.
    view = Utils.findRequiredView(source, R.id.backIv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareIv, "method 'onViewClicked'");
    shareIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // shopCarRl differs from shopcarRl only in letter case. It is a separate id, and its click
    // toggles the overlay.
    view = Utils.findRequiredView(source, R.id.shopCarRl, "method 'onViewClicked'");
    shopCarRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ShopFoodDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverIv = null;
    target.titleTv = null;
    target.foodNameTv = null;
    target.priceTv = null;
    target.numJianIv = null;
    target.numTv = null;
    target.numAddIv = null;
    target.guiGeTv = null;
    target.recyclerView = null;
    target.recShopCar = null;
    target.shopNumTv = null;
    target.monTv = null;
    target.submitTv = null;
    target.shopcarRl = null;

    // Removing each listener drops the reference from these views to the target. The view fields
    // are then nulled.
    numJianIvView.setOnClickListener(null);
    numJianIvView = null;
    numAddIvView.setOnClickListener(null);
    numAddIvView = null;
    guiGeTvView.setOnClickListener(null);
    guiGeTvView = null;
    submitTvView.setOnClickListener(null);
    submitTvView = null;
    shopcarRlView.setOnClickListener(null);
    shopcarRlView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    shareIvView.setOnClickListener(null);
    shareIvView = null;
    shopCarRlView.setOnClickListener(null);
    shopCarRlView = null;
  }
}
