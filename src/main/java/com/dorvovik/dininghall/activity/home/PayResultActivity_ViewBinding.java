/*
 * Binds the payment result screen's views to PayResultActivity fields. It wires clicks on submitTv
 * and backRl into the same onViewClicked on the activity, passing the clicked view. Each lookup
 * throws an exception naming the field if the id is missing or the view has the wrong type. unbind
 * undoes all of this and may run only once.
 */
package com.dorvovik.dininghall.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvovik.dininghall.R;

public class PayResultActivity_ViewBinding implements Unbinder {
  private PayResultActivity target;

  private View view7f08019c;

  private View view7f08003d;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * before this runs.
   */
  public PayResultActivity_ViewBinding(PayResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
    this.target = target;

    View view;
    target.resultIv = Utils.findRequiredViewAsType(source, R.id.resultIv, "field 'resultIv'", ImageView.class);
    target.resultTv = Utils.findRequiredViewAsType(source, R.id.resultTv, "field 'resultTv'", TextView.class);
    target.payDesTv = Utils.findRequiredViewAsType(source, R.id.payDesTv, "field 'payDesTv'", TextView.class);
    // submitTv is looked up once as a plain view, so the same instance serves the field, the click
    // listener and view7f08019c, which unbind uses to detach the listener.
    view = Utils.findRequiredView(source, R.id.submitTv, "field 'submitTv' and method 'onViewClicked'");
    target.submitTv = Utils.castView(view, R.id.submitTv, "field 'submitTv'", TextView.class);
    view7f08019c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.payQuestionTv = Utils.findRequiredViewAsType(source, R.id.payQuestionTv, "field 'payQuestionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backRl, "method 'onViewClicked'");
    view7f08003d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayResultActivity target = this.target;
    // A second call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resultIv = null;
    target.resultTv = null;
    target.payDesTv = null;
    target.submitTv = null;
    target.payQuestionTv = null;

    view7f08019c.setOnClickListener(null);
    view7f08019c = null;
    view7f08003d.setOnClickListener(null);
    view7f08003d = null;
  }
}
