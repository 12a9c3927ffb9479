/*
 * Pairs a bitmap with a rotation in degrees and caches its size before and after rotation.
 * setBitmap refreshes both, and rotatedWidth and rotatedHeight are the bounding box of the rotated
 * rectangle.
 */
package com.mivorio.dev500504.app653787;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

public final class RotatedBitmap {
    Bitmap bitmap;
    int rotation;
    int width;
    int height;
    int rotatedWidth;
    int rotatedHeight;

    public RotatedBitmap(Bitmap bitmap, int rotation) {
        // Java's % keeps the sign, so -90 stays -90 and 450 becomes 90.
        this.rotation = rotation % 360;
        setBitmap(bitmap);
    }

    public final int getRotation() {
        return rotation % 360;
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // A null bitmap leaves the earlier sizes in place.
        if (null != this.bitmap) {
            this.width = this.bitmap.getWidth();
            this.height = this.bitmap.getHeight();
            updateRotatedSize();
        }
    }

    final void updateRotatedSize() {
        Matrix m = new Matrix();
        m.preTranslate(-width / 2, -height / 2);
        m.postRotate(rotation);
        m.postTranslate(width / 2, width / 2);
        RectF rect = new RectF(0, 0, width, height);
        m.mapRect(rect);
        // Example: 400x300 at 90 degrees maps to a 300x400 box; the translations move the box but
        // do not change its size.
        rotatedWidth = (int) rect.width();
        rotatedHeight = (int) rect.height();
    }
}
