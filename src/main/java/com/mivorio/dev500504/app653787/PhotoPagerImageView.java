/*
 * Shows a bitmap scaled to fit wholly inside the view and centred, through its own image matrix.
 * setImageBitmapReset() records the bitmap with rotation 0 and computes the matrix. onLayout()
 * recomputes it whenever the view's bounds change.
 */
package com.mivorio.dev500504.app653787;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A page's photo, fitted whole into the view and centred by its image matrix.
 */
public class PhotoPagerImageView extends ImageView {
    private RotatedBitmap rotatedBitmap = null;

    public PhotoPagerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setImageBitmapReset(Bitmap bitmap) {
        setImageBitmap(bitmap);
        rotatedBitmap = new RotatedBitmap(bitmap, 0);
        resetMatrix();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            resetMatrix();
        }
    }

    private void resetMatrix() {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        // Before the first layout the size is zero, so the matrix waits for onLayout.
        if (rotatedBitmap == null || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        // The smaller ratio keeps the whole image inside the view. For example, a rotated size of
        // 1000x500 in a 500x500 view gives min(0.5, 1.0) = 0.5. It is drawn at 500x250 and moved
        // down by (500 - 250) / 2 = 125.
        float scale = Math.min(viewWidth / rotatedBitmap.rotatedWidth,
                viewHeight / rotatedBitmap.rotatedHeight);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate((viewWidth - rotatedBitmap.rotatedWidth * scale) / 2,
                (viewHeight - rotatedBitmap.rotatedHeight * scale) / 2);
        setImageMatrix(matrix);
    }
}
