/*
 * Rotates or mirrors captured bitmaps and saves them as JPEG files named by timestamp in the app's
 * external pictures folder.
 */
package org.apache.cordova.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    public static Bitmap rotateBitmap(Bitmap source, int degrees, boolean mirror, boolean recycleSource) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        if (mirror) {
            // Applied after the rotation, so the flip is left to right in the rotated image.
            matrix.postScale(-1, 1);
        }
        Bitmap result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        // createBitmap can hand back the source itself, so the source is recycled only when a new
        // bitmap came back.
        if (recycleSource && result != source) {
            source.recycle();
        }
        return result;
    }

    public static String saveBitmapWithPath(Context context, Bitmap bitmap) {
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            // An empty string signals failure; callers must check it before using it as a path.
            return "";
        }
    }
}
