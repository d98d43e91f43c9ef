/*
 * Connects FreeShareActivity to its layout. The constructor finds the title view and the three
 * click targets and routes each click to onViewClicked. unbind reverses this exactly once, and a
 * second call throws.
 */
package com.dorvovik.dininghall.activity.free;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvovik.dininghall.R;

public class FreeShareActivity_ViewBinding implements Unbinder {
  private FreeShareActivity target;

  private View backIvView;

  private View backRlView;

  private View shareTvView;

  public FreeShareActivity_ViewBinding(FreeShareActivity target) {
    // Uses the window's decor view as the root that every lookup searches.
    this(target, target.getWindow().getDecorView());
  }

  public FreeShareActivity_ViewBinding(final FreeShareActivity target, View source) {
    this.target = target;

    View view;
    // Fails at once when the id is missing or the view is not a TextView, naming the field in the
    // message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backIv, "method 'onViewClicked'");
    backIvView = view;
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
    view = Utils.findRequiredView(source, R.id.shareTv, "method 'onViewClicked'");
    shareTvView = view;
    // All three controls share onViewClicked, which tells them apart by view id; the debouncing
    // listener drops rapid repeats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FreeShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind hits the check above.
    this.target = null;

    target.titleTv = null;

    // Removing the listeners lets the views drop their reference to the activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    backRlView.setOnClickListener(null);
    backRlView = null;
    shareTvView.setOnClickListener(null);
    shareTvView = null;
  }
}
