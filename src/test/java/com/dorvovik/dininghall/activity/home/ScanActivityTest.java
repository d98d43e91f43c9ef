/*
 * Tests the QR scanner by feeding it a made-up camera frame. scan() silences the ringer, launches
 * ScanActivity and calls surfaceCreated by hand so that the camera start creates the decode
 * handler. It then encodes the text as a ZXing QR code, draws it into the luma plane of an NV21
 * frame and posts a decode message. Each test reads the result from the next started intent or
 * from the latest toast.
 */
package com.dorvovik.dininghall.activity.home;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.SurfaceView;

import com.dorvovik.dininghall.AppTestBase;
import com.dorvovik.dininghall.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ScanActivityTest extends AppTestBase {

    /**
     * Width and height in pixels of both the encoded code and the frame; the frame's byte count is
     * derived from it.
     */
    private static final int SIZE = 240;

    /** Opens the scanner, lets the camera start on the surface and hands it one NV21 frame showing this text as QR code. */
    private static ScanActivity scan(String text) throws Exception {
        // a phone on silent: no beep player (its asset descriptor cannot be closed on this JVM)
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
        ScanActivity a = launch(ScanActivity.class, null);
        a.surfaceCreated(((SurfaceView) a.findViewById(R.id.preview_view)).getHolder());
        assertNotNull("camera handler", a.getHandler());
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
        // NV21 is a full-size luma plane followed by interleaved chroma at quarter resolution, so
        // 240 × 240 × 3 / 2 = 86400 bytes.
        byte[] nv21 = new byte[SIZE * SIZE * 3 / 2];
        // 128 is the neutral chroma value, so the frame is grey and only the luma bytes written
        // next carry the code.
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < SIZE; y++)
            for (int x = 0; x < SIZE; x++) nv21[y * SIZE + x] = (byte) (qr.get(x, y) ? 0 : 255);
        // arg1 and arg2 carry the frame width and height, and obj carries the bytes.
        a.getHandler().obtainMessage(R.id.decode, SIZE, SIZE, nv21).sendToTarget();
        return a;
    }

    /** A shop's code opens take-food for that shop, which lists the user's paid order there. */
    @Test
    public void shopCodeListsPaidOrderToTake() throws Exception {
        String token = signIn();
        post("Users/AddtoCart", "mId=101&productId=1001&selectNum=1", token);
        long order = post("Users/SubmitOrder", "MID=101&CouponId=0", token).getAsJsonObject("data").get("order").getAsLong();
        // Pays from the balance so that the take-food screen has a paid order to list; code 0 is
        // the success answer.
        assertEquals(0, post("Users/Pay", "OrderNo=" + order + "&PayType=0", token).get("code").getAsInt());
        // The code's text is the shop number itself, which comes back as the mid extra of the
        // started intent.
        ScanActivity a = scan("101");
        Intent[] started = new Intent[1];
        until("take-food started", () -> (started[0] = nextStarted(a)) != null);
        assertEquals(GetFoodActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(101, started[0].getIntExtra("mid", 0));
        GetFoodActivity food = launch(GetFoodActivity.class, started[0]);
        until("order listed", () -> texts(food).contains(String.valueOf(order)));
        assertTrue(texts(food).contains("老北京炸酱面"));
    }

    @Test
    public void otherCodeIsNotAShop() throws Exception {
        // A text that is not a shop number gives a toast and starts nothing.
        ScanActivity a = scan("https://example.com/x");
        until("toast", () -> "二维码未识别，请扫描楼下食堂商家取餐码".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted(a));
    }
}
