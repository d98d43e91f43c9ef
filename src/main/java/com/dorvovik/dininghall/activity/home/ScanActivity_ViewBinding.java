/*
 * Binds the scan screen's viewfinder, info text, back icon and phone text to ScanActivity fields.
 * Each lookup throws an exception naming the field if an id is missing or the view has the wrong
 * type. No click listeners are attached here; the activity sets its own on backIv.
 */
package com.dorvovik.dininghall.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.zxing.view.ViewfinderView;

public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  public ScanActivity_ViewBinding(ScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanActivity_ViewBinding(ScanActivity target, View source) {
    this.target = target;

    target.viewfinderView = Utils.findRequiredViewAsType(source, R.id.viewfinder_view, "field 'viewfinderView'", ViewfinderView.class);
    target.txtInfo = Utils.findRequiredViewAsType(source, R.id.txt_info, "field 'txtInfo'", TextView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.backIv, "field 'backIv'", ImageView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'phoneTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ScanActivity target = this.target;
    // unbind may run only once; afterwards the four fields are null and must not be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewfinderView = null;
    target.txtInfo = null;
    target.backIv = null;
    target.phoneTv = null;
  }
}
