/*
 * Sets a Glide module whose only option makes Glide prefer ARGB_8888 when decoding images; it
 * registers no extra components.
 */
package com.mivorio.dev500504.app653787;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.module.GlideModule {

    @Override
    public final void applyOptions(final Context context, final GlideBuilder builder) {
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public final void registerComponents(final Context context, final Glide glide) {
        // Nothing to register.
    }
}
