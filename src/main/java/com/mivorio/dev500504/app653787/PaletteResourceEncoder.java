package com.mivorio.dev500504.app653787;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a 0 marker byte before delegating to encoder, giving the layout PaletteResourceDecoder
 * expects.
 */
public class PaletteResourceEncoder implements com.bumptech.glide.load.ResourceEncoder {
    private final com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> encoder;

    public PaletteResourceEncoder(com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> encoder) {
        this.encoder = encoder;
    }

    private boolean encodePalette(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> resource, OutputStream os) {
        boolean encoded = false;

        try {
            // We don't want to encode as a Bitmap, so to indicate the type we're encoding
            // we write a 0 byte to the stream. On the other side we'll check that to figure out
            // what we're decoding
            os.write(0);

            // The encoder's result is returned as is. An IOException yields false.
            encoded = encoder.encode(resource, os);
        } catch (IOException ex) {
            // NOP
        }

        return encoded;
    }

    @Override
    public final String getId() {
        return PaletteResourceEncoder.class.getSimpleName();
    }

    @Override
    public final boolean encode(Object resource, OutputStream os) {
        boolean encoded = encodePalette((com.bumptech.glide.load.engine.Resource) resource, os);

        return encoded;
    }
}
