/*
 * Keeps at most one modal spinner dialog, which cannot be cancelled, in a static field. showDialog
 * always dismisses the previous one through hintDialog before building a new one on the given
 * context.
 */
package com.dorvovik.dininghall.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The single app-wide loading dialog. showDialog replaces any dialog still showing.
 */
public class UtilsDialog {
    private static Dialog dialog;

    public static void showDialog(Context context) {
        hintDialog();
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        // A transparent window background leaves only the spinner visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    public static void hintDialog() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                // the owning activity is already gone
            }
        }
        // Cleared even when nothing was showing, so the next showDialog starts from no dialog.
        dialog = null;
    }
}
