/*
 * Connects a NoticeDialog's four TextView fields to views in its layout and routes OK clicks to
 * onViewClicked; unbind undoes both. It must be constructed after setContentView so that the ids
 * resolve. Each instance can be unbound only once.
 */
package com.dorvovik.dininghall.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvovik.dininghall.R;

public class NoticeDialog_ViewBinding implements Unbinder {
  private NoticeDialog target;

  private View view2131230734;

  @UiThread
  public NoticeDialog_ViewBinding(NoticeDialog target) {
    // The window's decor view is the search root, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeDialog_ViewBinding(final NoticeDialog target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.desTv = Utils.findRequiredViewAsType(source, R.id.desTv, "field 'desTv'", TextView.class);
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancelTv, "field 'cancelTv'", TextView.class);
    // OK is fetched as a plain View first so the same reference can be kept and its listener
    // detached in unbind.
    view = Utils.findRequiredView(source, R.id.OkTv, "field 'OkTv' and method 'onViewClicked'");
    target.OkTv = Utils.castView(view, R.id.OkTv, "field 'OkTv'", TextView.class);
    view2131230734 = view;
    // ButterKnife's debouncing listener forwards each accepted click to the activity's
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeDialog target = this.target;
    // Clearing target first means a second unbind throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.desTv = null;
    target.cancelTv = null;
    target.OkTv = null;

    // Removing the listener drops the listener's reference to the activity.
    view2131230734.setOnClickListener(null);
    view2131230734 = null;
  }
}
