/*
 * Binds three views of an OredrChildenFragment layout into its fields by id and clears them again.
 * The constructor looks up each id in source and throws an exception naming the field if a view is
 * absent or of the wrong type. unbind() may run only once.
 */
package com.dorvovik.dininghall.fragment.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorvovik.dininghall.R;

public class OredrChildenFragment_ViewBinding implements Unbinder {
  private OredrChildenFragment target;

  public OredrChildenFragment_ViewBinding(OredrChildenFragment target, View source) {
    this.target = target;

    target.noResultLl = Utils.findRequiredViewAsType(source, R.id.no_result_ll, "field 'noResultLl'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OredrChildenFragment target = this.target;
    // A null target means unbind() already ran. The next line nulls target, so any later call ends
    // here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noResultLl = null;
    target.recyclerView = null;
    target.refresh = null;
  }
}
