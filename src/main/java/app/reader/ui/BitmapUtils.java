/*
 * Loads bitmaps from file paths and shrinks a bitmap's JPEG encoding by retrying at falling
 * quality until it fits a byte limit.
 */
package app.reader.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {
    static {
        new Canvas();
    }

    public static Bitmap loadBitmap(String path) {
        // BitmapFactory returns null when the file is missing or can't be decoded.
        return BitmapFactory.decodeFile(path);
    }

    public static byte[] compressToSize(Bitmap bitmap, int maxBytes) {
        if (bitmap == null) {
            return null;
        }

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int quality = 80;
        // The first pass uses quality 90; the loop then tries 80, 60, 40 and 20 and stops once
        // quality reaches 0, returning the last attempt even if it is still above maxBytes.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);

        byte[] bytes = outputStream.toByteArray();
        int size = bytes.length;
        // Lower the JPEG quality step by step until the data fits or quality runs out.
        while (size > maxBytes && quality > 0) {
            outputStream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            bytes = outputStream.toByteArray();
            size = bytes.length;
            quality -= 20;
        }
        return bytes;
    }
}
