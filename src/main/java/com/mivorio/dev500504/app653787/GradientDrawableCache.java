/*
 * Builds, once, a rectangle drawable painted with a vertical gradient that runs from transparent
 * black at the top to mostly opaque black at the bottom, and keeps it in a small LruCache under
 * one fixed key. Later calls return that same Drawable instance while it stays cached, so a change
 * one caller makes to it is seen by every other holder.
 */
package com.mivorio.dev500504.app653787;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

@SuppressWarnings("ConstantConditions")
public final class GradientDrawableCache {
    private static final LruCache<Integer, Drawable> drawableCache;

    static {
        drawableCache = new LruCache<>(10);
    }

    public static Drawable getGradientDrawable() {
        final Integer key = -1526726204; // Cache key

        Drawable drawable = drawableCache.get(key);
        if (null == drawable) {
            final int numTransitionColors = 12;
            final int transitionStartColor = 0xe5000000;
            // At least two stops are kept, so the division by colors.length - 1 never divides by
            // zero.
            final int count = Math.max(numTransitionColors, 2);
            final PaintDrawable paintDrawable = new PaintDrawable();
            paintDrawable.setShape(new RectShape());
            drawable = paintDrawable;
            final int[] colors = new int[count];
            final int red = Color.red(transitionStartColor);
            final int green = Color.green(transitionStartColor);
            final int blue = Color.blue(transitionStartColor);
            final int alpha = Color.alpha(transitionStartColor);
            for (int i = 0; i < colors.length; i++) {
                final float ratio = (i / (float) (colors.length - 1));
                final float f = 3;
                // Cubing the position makes the alpha rise slowly and then fast. With 12 stops,
                // stop 6 has ratio 6/11≈0.545, which cubes to ≈0.162, so its alpha is
                // ≈0.162×229≈37; the last stop gets the full 229 taken from 0xe5.
                final float ratioFactor = Math.max(0, Math.min(1, (float) Math.pow(ratio, f)));
                colors[i] = Color.argb((int) (ratioFactor * alpha), red, green, blue);
            }
            paintDrawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
                private final float startX = 0;
                private final float startY = 0;
                private final float endX = 0;
                private final float endY = 1;

                @Override
                public Shader resize(int width, int height) {
                    // The gradient is rebuilt for each size the drawable gets and runs from the
                    // top edge to the bottom edge; CLAMP repeats the end colors beyond it.
                    return new LinearGradient(startX * width, startY * height,
                            endX * width, endY * height,
                            colors, null, Shader.TileMode.CLAMP);
                }
            });
            drawableCache.put(key, drawable);
        }

        return drawable;
    }
}
