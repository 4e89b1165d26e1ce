package com.dralazo.canyouescapemorelevelsbanner;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Helper class for turning a Bitmap into encoded image bytes.
 */
public class BitmapHelper {

    /**
     * PNG bytes of the bitmap, which libGDX's Pixmap can decode.
     */
    public byte[] bitmapToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        return outputStream.toByteArray();
    }
}
