/*
 * Connects FreeFragment to its layout: the constructor looks up shareTv in the source view and
 * routes its clicks to onViewClicked through a debouncing listener, and unbind detaches that
 * listener and drops both references.
 */
package com.dorvovik.dininghall.fragment.free;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvovik.dininghall.R;

public class FreeFragment_ViewBinding implements Unbinder {
  private FreeFragment target;

  private View view7f080177;

  public FreeFragment_ViewBinding(FreeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.shareTv, "method 'onViewClicked'");
    view7f080177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f080177.setOnClickListener(null);
    view7f080177 = null;
  }
}
