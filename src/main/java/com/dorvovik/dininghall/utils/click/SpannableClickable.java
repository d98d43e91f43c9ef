/*
 * Base for clickable text spans: subclasses supply onClick, keep the default link colour and draw
 * no underline.
 */
package com.dorvovik.dininghall.utils.click;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A clickable span drawn in the link colour without an underline.
 */
public abstract class SpannableClickable extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
