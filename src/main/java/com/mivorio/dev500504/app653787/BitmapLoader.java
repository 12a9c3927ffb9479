/*
 * Decodes an image stream in two passes. A bounds-only pass reads the pixel size,
 * calculateInSampleSize picks a power-of-two reduction, and a full decode then applies it. The
 * static limits maxWidth and maxHeight are shared by every call, and decodeSampled caps them at
 * 1024.
 */
package com.mivorio.dev500504.app653787;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapLoader {
    /**
     * Zero or less means fall back to 1024.
     */
    static int maxWidth = 0;
    static int maxHeight = 0;

    private static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        // Starting at 1 and only doubling keeps the result a power of two. Example: a 4000x3000
        // image with both limits at 1024 goes 1, 2, 4, because 4000/2=2000 still exceeds 1024,
        // while 4000/4=1000 and 3000/4=750 both fit.
        int inSampleSize = 1;

        int maxWidthValue = (maxWidth > 0) ? maxWidth : 1024;
        int maxHeightValue = (maxHeight > 0) ? maxHeight : 1024;
        if (maxWidthValue > reqWidth) {
            maxWidthValue = reqWidth;
        }
        if (maxHeightValue > reqHeight) {
            maxHeightValue = reqHeight;
        }

        // Double the sample size until both dimensions fit within the limits
        while (height / inSampleSize > maxHeightValue || width / inSampleSize > maxWidthValue) {
            inSampleSize *= 2;
        }

        return inSampleSize;
    }

    public static Bitmap decodeSampled(InputStream inputStream) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStream, null, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, 1024, 1024);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        try {
            // The second decode reads from wherever reset() leaves the stream, so the stream must
            // be able to return to its start; an IOException here is ignored and decoding goes on.
            inputStream.reset();
        } catch (IOException ex) {
        }
        return BitmapFactory.decodeStream(inputStream, null, options);
    }
}
