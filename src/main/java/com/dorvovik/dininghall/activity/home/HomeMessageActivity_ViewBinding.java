/*
 * Connects HomeMessageActivity to its layout. The constructor finds the title, the refresh layout,
 * the list and the empty view, and sends both back controls to onViewClicked. unbind clears all of
 * these once, and a second call throws.
 */
package com.dorvovik.dininghall.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorvovik.dininghall.R;

public class HomeMessageActivity_ViewBinding implements Unbinder {
  private HomeMessageActivity target;

  private View backIvView;

  private View backRlView;

  public HomeMessageActivity_ViewBinding(HomeMessageActivity target) {
    // Uses the window's decor view as the root that every lookup searches.
    this(target, target.getWindow().getDecorView());
  }

  public HomeMessageActivity_ViewBinding(final HomeMessageActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once on a missing id or a view of the wrong type, naming the
    // field in the message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    // The refresh id must be a SmartRefreshLayout, because the activity sets its load-more
    // listener and flags on it.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.noResultLl = Utils.findRequiredViewAsType(source, R.id.no_result_ll, "field 'noResultLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.backIv, "method 'onViewClicked'");
    backIvView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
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
  }

  @Override
  public void unbind() {
    HomeMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind hits the check above.
    this.target = null;

    target.titleTv = null;
    target.refresh = null;
    target.recyclerView = null;
    target.noResultLl = null;

    // Removing the listeners lets the views drop their reference to the activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    backRlView.setOnClickListener(null);
    backRlView = null;
  }
}
