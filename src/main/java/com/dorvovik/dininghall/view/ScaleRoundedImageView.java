/*
 * ImageView that clips its drawing to a rounded rectangle with a fixed 6 dp corner radius,
 * computed once from the display density. onDraw rebuilds the path from the current size on every
 * draw, so a resize needs no extra handling.
 */
package com.dorvovik.dininghall.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片，按固定圆角裁剪
 */
public class ScaleRoundedImageView extends ImageView {

    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final float radius;

    public ScaleRoundedImageView(Context context) {
        this(context, null);
    }

    public ScaleRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 6 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // save and restore limit the clip to this image's own drawing.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
