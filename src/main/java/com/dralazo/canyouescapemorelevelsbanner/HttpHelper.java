/*
 * Fetches one HTTP resource per call and hands it back either as text or as a decoded Android
 * Bitmap. Each method opens its own connection, reads through the stream, disconnects in a finally
 * block, and logs any exception before returning null.
 */
package com.dralazo.canyouescapemorelevelsbanner;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;

/**
 * Helper class for HTTP GET requests. Both methods block, so they run on CanYouEscapeBanner's
 * thread, and return null on any failure, a null URI or a non-2xx answer included.
 */
public class HttpHelper {

    public String readRepositoryJsonFile(URI repositoryJsonFileUri) {
        try {
            HttpURLConnection connection =
                    (HttpURLConnection) repositoryJsonFileUri.toURL().openConnection();
            // Try-with-resources closes the stream before the finally block disconnects the
            // connection.
            try (InputStream inputStream = connection.getInputStream()) {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int length;
                // Copies in 4096-byte chunks until read returns -1; a 10000-byte body takes three
                // reads, of 4096, 4096 and 1808 bytes.
                while ((length = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, length);
                }
                // The whole body is collected first, so a multi-byte character split across two
                // reads still decodes correctly.
                return outputStream.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.e("HttpHelper => readRepositoryJsonFile()", String.valueOf(e));
            return null;
        }
    }

    public Bitmap decodeBitmapStream(URI bitmapUri) {
        try {
            HttpURLConnection connection = (HttpURLConnection) bitmapUri.toURL().openConnection();
            try (InputStream inputStream = connection.getInputStream()) {
                // decodeStream returns null for bytes it cannot read as an image, so null can also
                // come back without an exception.
                return BitmapFactory.decodeStream(inputStream);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.e("HttpHelper => decodeBitmapStream()", String.valueOf(e));
            return null;
        }
    }
}
