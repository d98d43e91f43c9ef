/*
 * Renders text into a QR code bitmap with ZXing. Hints are built from the optional string
 * arguments and the encoder produces a module matrix. Each cell is then mapped to one of two ARGB
 * colours, and an optional logo is painted over the centre. Empty content and an encoding failure
 * both return null, so callers must handle a missing bitmap.
 */
package com.dorvovik.dininghall.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

public class QRCodeUtil {

    /**
     * errorCorrection is "L", "M", "Q" or "H"; margin is the quiet zone in modules. A non-null
     * logo is drawn centred at logoPercent of the code's width. Null for empty content.
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height, String charset,
                                            String errorCorrection, String margin, int colorBlack,
                                            int colorWhite, Bitmap logo, float logoPercent) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // Only non-empty options become hints, so a null or empty argument leaves the encoder's
        // own default for that setting.
        Map<EncodeHintType, Object> hints = new HashMap<>();
        if (!TextUtils.isEmpty(charset)) {
            hints.put(EncodeHintType.CHARACTER_SET, charset);
        }
        if (!TextUtils.isEmpty(errorCorrection)) {
            hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
        }
        if (!TextUtils.isEmpty(margin)) {
            hints.put(EncodeHintType.MARGIN, margin);
        }
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            return null;
        }
        // The matrix size is used instead of width and height because the writer may return a size
        // different from the one requested.
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Row-major index: with w = 300, cell (x=5, y=2) lands at 2*300+5 = 605.
                pixels[y * w + x] = matrix.get(x, y) ? colorBlack : colorWhite;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        if (logo != null && logo.getWidth() > 0) {
            // Scale is relative to the logo's own width: a 600 px code, logoPercent 0.2 and a 200
            // px logo give 600*0.2/200 = 0.6, so the logo is drawn 120 px wide; scaling about the
            // bitmap centre keeps the centred draw position centred.
            float scale = w * logoPercent / logo.getWidth();
            Canvas canvas = new Canvas(bitmap);
            canvas.scale(scale, scale, w / 2f, h / 2f);
            canvas.drawBitmap(logo, (w - logo.getWidth()) / 2f, (h - logo.getHeight()) / 2f, null);
        }
        return bitmap;
    }
}
