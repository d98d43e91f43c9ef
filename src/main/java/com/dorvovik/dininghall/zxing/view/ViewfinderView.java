/*
 * Draws the scan overlay on every frame: a square frame sized from the view, a dark mask around
 * it, corner brackets, and a laser line that moves down and wraps. onDraw schedules its own redraw
 * of the frame area, so once drawn, the animation keeps running without outside calls.
 */
package com.dorvovik.dininghall.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 扫描框：半透明遮罩、取景框四角和上下移动的扫描线
 */
public final class ViewfinderView extends View {

    private static final long ANIMATION_DELAY = 20L;
    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = Color.parseColor("#fe4c40");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private final float density;
    private int laserTop;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // For a 720×1280 px view: size = 720×3/5 = 432, left = (720−432)/2 = 144, top =
        // (1280−432)×2/5 = 339, so the frame sits slightly above centre.
        int size = Math.min(width, height) * 3 / 5;
        int left = (width - size) / 2;
        int top = (height - size) * 2 / 5;
        frame.set(left, top, left + size, top + size);

        paint.setColor(MASK_COLOR);
        // Four rectangles cover everything outside the frame: full-width bands above and below it,
        // and side pieces between them.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        // At density 2 the brackets are 40 px long and 6 px thick.
        int corner = (int) (20 * density);
        int thick = (int) (3 * density);
        paint.setColor(FRAME_COLOR);
        canvas.drawRect(frame.left, frame.top, frame.left + corner, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + corner, paint);
        canvas.drawRect(frame.right - corner, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + corner, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + corner, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - corner, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - corner, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - corner, frame.right, frame.bottom, paint);

        // laserTop starts at 0, so the first draw snaps it to the frame top. It also wraps once
        // the line reaches the bottom bracket's thickness, or when a resize has moved the frame.
        if (laserTop < frame.top || laserTop >= frame.bottom - thick) {
            laserTop = frame.top;
        }
        // Moves 2 dp on each frame, one frame every 20 ms. At density 2 a 432 px frame is crossed
        // in about 107 frames, just over 2 s.
        laserTop += (int) (2 * density);
        canvas.drawRect(frame.left + thick, laserTop, frame.right - thick, laserTop + 2 * density, paint);

        // Only the frame rectangle is invalidated, since the mask and brackets do not change
        // between frames.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }

    public void drawViewfinder() {
        invalidate();
    }
}
