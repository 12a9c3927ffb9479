package com.mivorio.dev500504.app653787;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a 0 marker byte before delegating to encoder, giving the layout PaletteResourceDecoder
 * expects.
 */
public class PaletteResourceEncoder implements ResourceEncoder<Palette> {
    private final ResourceEncoder<Palette> encoder;

    public PaletteResourceEncoder(ResourceEncoder<Palette> encoder) {
        this.encoder = encoder;
    }

    private boolean encodePalette(Resource<Palette> resource, OutputStream os) {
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
    public final boolean encode(Resource<Palette> resource, OutputStream os) {
        return encodePalette(resource, os);
    }
}
