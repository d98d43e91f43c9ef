/*
 * Binds SelectedAddressActivity's views with ButterKnife. The constructor looks up each field's
 * view by id in the source view and wires three click targets to onViewClicked; unbind reverses
 * all of it. The click views are kept in fields because unbind needs them to remove the listeners,
 * and unbind may run only once per binding.
 */
package com.dorvovik.dininghall.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvovik.dininghall.R;

public class SelectedAddressActivity_ViewBinding implements Unbinder {
  private SelectedAddressActivity target;

  private View backIvView;

  private View backRlView;

  private View cityLlView;

  public SelectedAddressActivity_ViewBinding(SelectedAddressActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SelectedAddressActivity_ViewBinding(final SelectedAddressActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.cityTv = Utils.findRequiredViewAsType(source, R.id.cityTv, "field 'cityTv'", TextView.class);
    target.downIv = Utils.findRequiredViewAsType(source, R.id.downIv, "field 'downIv'", ImageView.class);
    target.infoSearchEdt = Utils.findRequiredViewAsType(source, R.id.info_search_edt, "field 'infoSearchEdt'", EditText.class);
    target.noResultLl = Utils.findRequiredViewAsType(source, R.id.no_result_ll, "field 'noResultLl'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    // backIv, backRl and cityLl are bound only for clicks and get no field on the activity.
    view = Utils.findRequiredView(source, R.id.backIv, "method 'onViewClicked'");
    backIvView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before they reach onViewClicked.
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
    view = Utils.findRequiredView(source, R.id.cityLl, "method 'onViewClicked'");
    cityLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectedAddressActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields means the activity no longer holds these views after
    // unbinding.
    target.titleTv = null;
    target.cityTv = null;
    target.downIv = null;
    target.infoSearchEdt = null;
    target.noResultLl = null;
    target.recyclerView = null;

    // Removing the listeners means the views no longer reference this binding's listeners or,
    // through them, the activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    backRlView.setOnClickListener(null);
    backRlView = null;
    cityLlView.setOnClickListener(null);
    cityLlView = null;
  }
}
