/*
 * Connects HomeFragment to its inflated layout. The constructor finds each required view by id,
 * stores it in the matching fragment field, and gives four of them debouncing click listeners that
 * all call onViewClicked. The clickable views are kept in fields so unbind can detach their
 * listeners after clearing the fragment's view fields.
 */
package com.dorvovik.dininghall.fragment.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorvovik.dininghall.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private HomeFragment target;

  /**
   * Each of these four fields holds one clickable view, kept only so that unbind can remove its
   * listener.
   */
  private View view2131230953;

  private View view2131231077;

  private View view2131231069;

  private View view2131230961;

  /**
   * Each required lookup throws when its id is missing from the layout, so a renamed or deleted
   * view fails here instead of leaving a null field.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.noResultLl = Utils.findRequiredViewAsType(source, R.id.no_result_ll, "field 'noResultLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.locationTv, "field 'locationTv' and method 'onViewClicked'");
    target.locationTv = Utils.castView(view, R.id.locationTv, "field 'locationTv'", TextView.class);
    view2131230953 = view;
    // ButterKnife's debouncing listener filters rapid repeat taps before onViewClicked applies its
    // own 1000 ms check for each view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.messageNumTv = Utils.findRequiredViewAsType(source, R.id.messageNumTv, "field 'messageNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.searchInfoEdt, "field 'searchInfoEdt' and method 'onViewClicked'");
    target.searchInfoEdt = Utils.castView(view, R.id.searchInfoEdt, "field 'searchInfoEdt'", TextView.class);
    view2131231077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    // scanIv and messageRl only get click listeners; no fragment field receives these views.
    view = Utils.findRequiredView(source, R.id.scanIv, "method 'onViewClicked'");
    view2131231069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.messageRl, "method 'onViewClicked'");
    view2131230961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noResultLl = null;
    target.locationTv = null;
    target.messageNumTv = null;
    target.searchInfoEdt = null;
    target.recyclerView = null;
    target.refresh = null;

    view2131230953.setOnClickListener(null);
    view2131230953 = null;
    view2131231077.setOnClickListener(null);
    view2131231077 = null;
    view2131231069.setOnClickListener(null);
    view2131231069 = null;
    view2131230961.setOnClickListener(null);
    view2131230961 = null;
  }
}
