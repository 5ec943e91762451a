package me.ixnobex.utils;

import android.graphics.Bitmap;

public class BitmapUtils {

    /**
     * Size of the bitmap's pixel data in bytes.
     */
    public static int getBitmapSize(Bitmap bitmap) {
        return bitmap.getByteCount();
    }
}
