package com.mivorio.dev500504.app653787;

import android.graphics.drawable.Drawable;

/**
 * Glide target that passes the loaded palette to a PaletteCallback instead of showing it in a
 * view.
 */
public final class PaletteTarget extends com.bumptech.glide.request.target.BaseTarget {
    private final int width;
    private final int height;

    PaletteCallback callback;


    public PaletteTarget(PaletteCallback callback) {
        // Integer.MIN_VALUE for both sides is Glide's Target.SIZE_ORIGINAL value, which the size
        // check accepts.
        this(callback, Integer.MIN_VALUE);
    }

    private PaletteTarget(PaletteCallback callback, int size) {
        this(callback, size, size);
    }

    private PaletteTarget(PaletteCallback callback, int width, int height) {
        this.callback = callback;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }

    @Override
    public final void getSize(com.bumptech.glide.request.target.SizeReadyCallback cb) {
        // Reports the fixed size at once. Any size the check rejects throws instead of leaving the
        // request waiting.
        if (com.bumptech.glide.util.Util.isValidDimensions(width, height)) {
            cb.onSizeReady(width, height);
        } else {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                    + " width: " + width
                    + " and height: " + height
                    + ", either provide dimensions in the constructor or call override()");
        }
    }

    @Override
    public final void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }

    @Override
    public final void onResourceReady(Object resource, com.bumptech.glide.request.animation.GlideAnimation transition) {
        android.support.v7.graphics.Palette palette = (android.support.v7.graphics.Palette) resource;
        // The resource must be a palette, or the cast throws. With a null callback the result is
        // dropped.
        if (null != callback) {
            callback.onPaletteGenerated(palette);
        }
    }
}
