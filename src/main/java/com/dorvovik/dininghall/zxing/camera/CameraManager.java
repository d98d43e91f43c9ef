/*
 * Opens the device's default camera onto a preview surface and hands out preview frames one at a
 * time. Each requestPreviewFrame arms a one-shot callback, and that callback posts at most one
 * message to the handler it was given, then forgets the handler. Whether the preview is running is
 * tracked in previewing, so start and stop calls can be repeated without effect. Every frame
 * request is ignored unless the camera is open and previewing. The single instance lives in a
 * static field that init must set before get is used.
 */
package com.dorvovik.dininghall.zxing.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * 相机预览，按需把单帧预览数据交给解码线程
 */
public final class CameraManager {

    /**
     * Null until init runs; get returns whatever is here, so a caller that runs before init gets
     * null.
     */
    private static CameraManager cameraManager;

    private Camera camera;
    private boolean previewing;
    private Handler previewHandler;
    private int previewMessage;

    /**
     * 预览帧以 what=previewMessage, arg1=宽, arg2=高, obj=NV21 数据发给 previewHandler
     */
    private final Camera.PreviewCallback previewCallback = (data, cam) -> {
        Camera.Size size = cam.getParameters().getPreviewSize();
        if (previewHandler != null) {
            previewHandler.obtainMessage(previewMessage, size.width, size.height, data).sendToTarget();
            // Clearing the handler means a late callback posts nothing, so each request yields at
            // most one frame message.
            previewHandler = null;
        }
    };

    public static void init(Context context) {
        cameraManager = new CameraManager();
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            // Camera.open takes the first back-facing camera and returns null when there is none;
            // that case is turned into the IOException below.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            camera.setPreviewDisplay(holder);
            // Rotates only the on-screen preview; the frames handed to the callback keep the
            // sensor's orientation.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous focus is set only when the camera lists it; otherwise the camera's
            // default focus mode stays.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
        }
        // Runs even when the camera was already open, so calling openDriver again restarts a
        // stopped preview.
        startPreview();
    }

    public void closeDriver() {
        if (camera != null) {
            // Stopping first also drops any pending one-shot callback and handler before the
            // camera is released.
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
        // Cleared even when the preview was not running, so a stale handler gets no frame after a
        // stop.
        previewHandler = null;
    }

    /**
     * Does nothing when the camera is closed or stopped. A second call before a frame arrives
     * replaces the handler and the what code of the first.
     */
    public void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = message;
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }
}
