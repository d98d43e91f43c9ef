/*
 * Binds the search screen's edit text, both tag lists and their containers to SearchActivity
 * fields. Taps on cancelRl go to onViewClicked, which takes no arguments, so the clicked view is
 * dropped. Each lookup throws an exception naming the field if the id is missing or the view has
 * the wrong type. unbind clears the fields and the listener, and may run only once.
 */
package com.dorvovik.dininghall.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvovik.dininghall.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View view7f080052;

  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.infoSearchEdt = Utils.findRequiredViewAsType(source, R.id.info_search_edt, "field 'infoSearchEdt'", EditText.class);
    target.hotRec = Utils.findRequiredViewAsType(source, R.id.hotRec, "field 'hotRec'", RecyclerView.class);
    target.hisRec = Utils.findRequiredViewAsType(source, R.id.hisRec, "field 'hisRec'", RecyclerView.class);
    target.hotLl = Utils.findRequiredViewAsType(source, R.id.hotLl, "field 'hotLl'", LinearLayout.class);
    target.hisLl = Utils.findRequiredViewAsType(source, R.id.hisLl, "field 'hisLl'", LinearLayout.class);
    // The cancel view is not a field of the activity, so only view7f080052 keeps a reference to
    // it, for removing the listener in unbind.
    view = Utils.findRequiredView(source, R.id.cancelRl, "method 'onViewClicked'");
    view7f080052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind fails here instead of touching the cleared listener view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoSearchEdt = null;
    target.hotRec = null;
    target.hisRec = null;
    target.hotLl = null;
    target.hisLl = null;

    view7f080052.setOnClickListener(null);
    view7f080052 = null;
  }
}
