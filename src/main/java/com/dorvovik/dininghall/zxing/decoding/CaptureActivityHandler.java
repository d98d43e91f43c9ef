/*
 * Runs the scan loop between the main thread and a private decode thread. The constructor
 * configures the reader, starts the thread and asks the camera for one frame aimed straight at the
 * decode handler. decode turns that frame into a result and posts decode_succeeded or
 * decode_failed back to this main-thread handler. A failure while still in PREVIEW requests the
 * next frame, so frames are decoded strictly one at a time. A success moves to SUCCESS, which
 * stops the loop until restart_preview arrives; quitSynchronously moves to DONE and shuts the
 * thread down.
 */
package com.dorvovik.dininghall.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.activity.home.ScanActivity;
import com.dorvovik.dininghall.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * 扫码流程：主线程请求预览帧，解码线程识别后把结果交回主线程。
 * 发给本 handler 的 R.id.decode（obj=NV21 数据, arg1=宽, arg2=高）会转交解码线程。
 */
public final class CaptureActivityHandler extends Handler {

    /**
     * PREVIEW keeps requesting frames after failures; SUCCESS and DONE make a failure end the
     * loop.
     */
    private enum State {PREVIEW, SUCCESS, DONE}

    private final ScanActivity activity;
    /**
     * Used only on the decode thread, one frame at a time, so its state is never shared between
     * frames in flight.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread decodeThread = new HandlerThread("decode");
    private final Handler decodeHandler;
    private State state;

    public CaptureActivityHandler(ScanActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // With no formats given, only QR codes are looked for.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats == null || decodeFormats.isEmpty()
                ? Collections.singletonList(BarcodeFormat.QR_CODE) : decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        decodeThread.start();
        // The decode thread's handler runs decode as its callback, so messages sent there never
        // reach this class's handleMessage.
        decodeHandler = new Handler(decodeThread.getLooper(), this::decode);
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case R.id.decode:
                // The copy is needed because the looper recycles the original once handleMessage
                // returns, while the decode thread reads it later.
                decodeHandler.sendMessage(Message.obtain(message));
                break;
            case R.id.decode_succeeded:
                // Set before the result is handed over, so a decode_failed still queued no longer
                // requests another frame.
                state = State.SUCCESS;
                Object[] obj = (Object[]) message.obj;
                activity.handleDecode((Result) obj[0], (Bitmap) obj[1]);
                break;
            case R.id.decode_failed:
                if (state == State.PREVIEW) {
                    // Asks for the next frame only while scanning; after SUCCESS or DONE the loop
                    // stays stopped.
                    CameraManager.get().requestPreviewFrame(decodeHandler, R.id.decode);
                }
                break;
            case R.id.restart_preview:
                restartPreviewAndDecode();
                break;
        }
    }

    public void quitSynchronously() {
        state = State.DONE;
        CameraManager.get().stopPreview();
        // The quit message is handled on the decode thread, which quits its own looper. join then
        // waits up to 500 ms for the thread to end and gives up silently on timeout or interrupt.
        Message.obtain(decodeHandler, R.id.quit).sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException ignored) {
        }
        // Drops results the decode thread posted before quitting, so none reaches the activity
        // after shutdown.
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    private void restartPreviewAndDecode() {
        state = State.PREVIEW;
        // The frame goes directly to the decode handler with what R.id.decode, not through this
        // handler's forwarding case.
        CameraManager.get().requestPreviewFrame(decodeHandler, R.id.decode);
        activity.drawViewfinder();
    }

    /**
     * 解码线程：整帧取亮度识别，结果附带缩略图发回主线程
     */
    private boolean decode(Message message) {
        if (message.what == R.id.quit) {
            // Ends this thread's loop; messages still queued behind the quit are discarded.
            Looper.myLooper().quit();
            return true;
        }
        if (message.what != R.id.decode) {
            // Returning false passes other codes on to the decode handler's own handleMessage, the
            // empty default.
            return false;
        }
        byte[] data = (byte[]) message.obj;
        int width = message.arg1;
        int height = message.arg2;
        // The crop spans the whole frame, width by height from the origin, unflipped; arg1 and
        // arg2 carry the camera's preview size.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        Result result = null;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException ignored) {
        } finally {
            // Reset runs on success and failure alike, so the next frame starts from a clean
            // reader.
            reader.reset();
        }
        if (result == null) {
            // obtainMessage here is this class's, so the result message targets the main-thread
            // handler.
            obtainMessage(R.id.decode_failed).sendToTarget();
        } else {
            // The thumbnail is rendered from the luminance source at half the frame's width and
            // height, not the full frame.
            Bitmap barcode = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
                    source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
            obtainMessage(R.id.decode_succeeded, new Object[]{result, barcode}).sendToTarget();
        }
        return true;
    }
}
