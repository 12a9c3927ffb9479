package com.mivorio.dev500504.app653787;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {

    @Override
    public final void a(final GlideBuilder builder) {
        // Stores DecodeFormat.PREFER_ARGB_8888 in the builder, which favours colour quality over
        // memory.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
