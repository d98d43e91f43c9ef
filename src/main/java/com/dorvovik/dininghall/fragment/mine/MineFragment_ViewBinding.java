package com.dorvovik.dininghall.fragment.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.view.ScaleRoundedImageView;

/**
 * Connects MineFragment's layout to its fields and click handler, and undoes that in unbind. The
 * constructor looks up each view by id in the inflated source and fails at once if a required view
 * is missing or has the wrong type. It gives the five clickable views a listener that forwards to
 * onViewClicked. Those five views are kept in fields only so unbind can detach the listeners
 * later. unbind may run once, and a second call throws.
 */
public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View headIvClick;
  private View nameTvClick;
  private View shareRecordRlClick;
  private View quanLlClick;
  private View feedBackRlClick;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.headIv, "field 'headIv' and method 'onViewClicked'");
    target.headIv = Utils.castView(view, R.id.headIv, "field 'headIv'", ScaleRoundedImageView.class);
    headIvClick = view;
    // The debouncing listener filters rapid repeat clicks before onViewClicked, which then applies
    // its own per-view 1000 ms guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nameTv, "field 'nameTv' and method 'onViewClicked'");
    target.nameTv = Utils.castView(view, R.id.nameTv, "field 'nameTv'", TextView.class);
    nameTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // priceTv and quanNumTv are only looked up and get no listener.
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", TextView.class);
    target.quanNumTv = Utils.findRequiredViewAsType(source, R.id.quanNumTv, "field 'quanNumTv'", TextView.class);
    // Views bound only for clicks are not stored on the fragment, so the error message names just
    // the method.
    view = Utils.findRequiredView(source, R.id.shareRecordRl, "method 'onViewClicked'");
    shareRecordRlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.quanLl, "method 'onViewClicked'");
    quanLlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedBackRl, "method 'onViewClicked'");
    feedBackRlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the exception above.
    this.target = null;

    target.headIv = null;
    target.nameTv = null;
    target.priceTv = null;
    target.quanNumTv = null;

    // Each listener captures the fragment, so removing it lets the fragment be released even if
    // these views live on.
    headIvClick.setOnClickListener(null);
    headIvClick = null;
    nameTvClick.setOnClickListener(null);
    nameTvClick = null;
    shareRecordRlClick.setOnClickListener(null);
    shareRecordRlClick = null;
    quanLlClick.setOnClickListener(null);
    quanLlClick = null;
    feedBackRlClick.setOnClickListener(null);
    feedBackRlClick = null;
  }
}
