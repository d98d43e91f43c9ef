/*
 * Writes a bitmap to the app's external files directory so other code can reuse the file by name,
 * for example for sharing.
 */
package com.dorvovik.dininghall.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * Saves the bitmap as context.getExternalFilesDir(null)/fileName (PNG for a .png name, JPEG
     * otherwise). Returns the file, or null when it could not be written.
     */
    public static File saveBitmapFile(Context context, Bitmap bitmap, String fileName) {
        File file = new File(context.getExternalFilesDir(null), fileName);
        // The check ignores case, so photo.PNG is saved as PNG. Any other name, such as
        // photo.webp, gets JPEG bytes whatever its extension.
        Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 only affects JPEG output; PNG is lossless and ignores it.
            bitmap.compress(format, 100, out);
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
