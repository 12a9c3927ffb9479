package com.mivorio.dev500504.app653787;

import android.graphics.drawable.Drawable;

/**
 * Glide target that passes the loaded palette to a PaletteCallback instead of showing it in a
 * view.
 */
public final class PaletteTarget extends com.bumptech.glide.f.b.a {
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
    public final void a(Drawable placeholder) {
        super.a(placeholder);
    }

    @Override
    public final void a(com.bumptech.glide.f.b.f cb) {
        // Reports the fixed size at once. Any size the check rejects throws instead of leaving the
        // request waiting.
        if (com.bumptech.glide.h.h.a(width, height)) {
            cb.a(width, height);
        } else {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                    + " width: " + width
                    + " and height: " + height
                    + ", either provide dimensions in the constructor or call override()");
        }
    }

    @Override
    public final void a(Exception e, Drawable errorDrawable) {
        super.a(e, errorDrawable);
    }

    @Override
    public final void a(Object resource, com.bumptech.glide.f.a.c transition) {
        android.support.v7.d.b palette = (android.support.v7.d.b) resource;
        // The resource must be a palette, or the cast throws. With a null callback the result is
        // dropped.
        if (null != callback) {
            callback.onPaletteGenerated(palette);
        }
    }
}
