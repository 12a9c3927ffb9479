package com.mivorio.dev500504.app653787;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a 0 marker byte before delegating to encoder, giving the layout PaletteResourceDecoder
 * expects.
 */
public class PaletteResourceEncoder implements com.bumptech.glide.load.f {
    private final com.bumptech.glide.load.f<android.support.v7.d.b> encoder;

    public PaletteResourceEncoder(com.bumptech.glide.load.f<android.support.v7.d.b> encoder) {
        this.encoder = encoder;
    }

    private boolean encodePalette(com.bumptech.glide.load.b.l<android.support.v7.d.b> resource, OutputStream os) {
        boolean encoded = false;

        try {
            // We don't want to encode as a Bitmap, so to indicate the type we're encoding
            // we write a 0 byte to the stream. On the other side we'll check that to figure out
            // what we're decoding
            os.write(0);

            // The encoder's result is returned as is. An IOException yields false.
            encoded = encoder.a(resource, os);
        } catch (IOException ex) {
            // NOP
        }

        return encoded;
    }

    @Override
    public final String a() {
        return PaletteResourceEncoder.class.getSimpleName();
    }

    @Override
    public final boolean a(Object resource, OutputStream os) {
        boolean encoded = encodePalette((com.bumptech.glide.load.b.l) resource, os);

        return encoded;
    }
}
