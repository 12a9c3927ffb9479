/*
 * A Glide target that asks for the source at its original size and hands the finished Palette to a
 * PaletteCallback, with no view involved. getSize reports the fixed size given at construction,
 * Glide then decodes, and onResourceReady forwards the result.
 */
package com.mivorio.dev500504.app653787;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

public final class PaletteTarget extends BaseTarget<Palette> {
    private final int width;
    private final int height;

    /**
     * Package-visible, so other classes in the package can swap the receiver after construction.
     */
    PaletteCallback callback;


    public PaletteTarget(PaletteCallback callback) {
        // Target.SIZE_ORIGINAL for both sides, which the size check accepts.
        this(callback, Target.SIZE_ORIGINAL);
    }

    /**
     * The private constructors allow other sizes, but the only public path passes SIZE_ORIGINAL.
     */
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
    public final void getSize(SizeReadyCallback cb) {
        // Valid means both sides are above zero or equal to SIZE_ORIGINAL; any other pair throws
        // instead of calling back.
        if (Util.isValidDimensions(width, height)) {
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
    public final void onResourceReady(Palette palette, GlideAnimation<? super Palette> transition) {
        // With a null callback the result is dropped.
        if (null != callback) {
            callback.onPaletteGenerated(palette);
        }
    }
}
