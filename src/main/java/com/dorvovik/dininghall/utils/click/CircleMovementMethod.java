/*
 * Adds a pressed highlight to link handling in a TextView. On touch down it finds the clickable
 * span under the finger and overlays a background colour span on the same range. On up or cancel
 * it removes that overlay. The added span is kept in a field so that the later event can remove
 * exactly that one.
 */
package com.dorvovik.dininghall.utils.click;

import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * LinkMovementMethod that paints the touched clickable span with pressedColor while it is held.
 * Released spans go back to their normal look (normalColor is the unpressed background).
 */
public class CircleMovementMethod extends LinkMovementMethod {
    private final int pressedColor;
    private BackgroundColorSpan pressedSpan;

    public CircleMovementMethod(int pressedColor, int normalColor) {
        this.pressedColor = pressedColor;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        // A pressedColor of 0 turns the highlight off entirely.
        if (action == MotionEvent.ACTION_DOWN && pressedColor != 0) {
            // Converts the touch point to layout coordinates by removing padding and adding
            // scroll, then maps it to a character offset through the line under y.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            ClickableSpan[] spans = buffer.getSpans(off, off, ClickableSpan.class);
            // Only the first span at that offset is highlighted, across its full start-to-end
            // range.
            if (spans.length > 0) {
                pressedSpan = new BackgroundColorSpan(pressedColor);
                buffer.setSpan(pressedSpan, buffer.getSpanStart(spans[0]), buffer.getSpanEnd(spans[0]),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && pressedSpan != null) {
            buffer.removeSpan(pressedSpan);
            pressedSpan = null;
        }
        // The parent still handles every event, so clicks fire as they would for a plain link.
        return super.onTouchEvent(widget, buffer, event);
    }
}
