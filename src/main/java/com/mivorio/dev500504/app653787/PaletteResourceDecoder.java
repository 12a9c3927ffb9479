package com.mivorio.dev500504.app653787;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.c_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Produces a palette either from raw image data or from a palette stored by PaletteResourceEncoder
 * behind a leading 0 byte.
 */
public class PaletteResourceDecoder implements com.bumptech.glide.load.e {
    private final com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder;
    private final com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder;

    public PaletteResourceDecoder(com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder,
            com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    /**
     * The first byte decides the path. Non-zero means image data, decoded and analysed here. Zero
     * means a stored palette, handed to paletteDecoder.
     */
    private com.bumptech.glide.load.b.l<android.support.v7.d.b> decodePalette(InputStream stream, int outWidth, int outHeight) throws IOException {
        com.bumptech.glide.load.b.l<android.support.v7.d.b> result = null;

        // Wrapping adds mark/reset support, so the first byte can be peeked and pushed back.
        if (!stream.markSupported()) {
            stream = new BufferedInputStream(stream);
        }

        // Set a mark (so we can rewind the stream as needed).
        // "The readlimit arguments tells this input stream to allow that many bytes
        // to be read before the mark position gets invalidated."
        if (stream.markSupported()) {
            // A limit of 1 covers the single byte read before reset().
            stream.mark(1);
        } else {
            throw new IllegalArgumentException("Cannot peek");
        }

        // See if the stream contains a bitmap
        boolean isBitmap = stream.read() != 0;

        // reset back to the beginning, so the magic number is part of the decode
        stream.reset();

        if (isBitmap) {
            com.bumptech.glide.load.b.l<Bitmap> resource = bitmapDecoder.a(stream, outWidth, outHeight);

            try {
                // Built with all eight PaletteTargets added. resource.c() runs in the finally
                // block even when generation throws.
                android.support.v7.d.b palette = new android.support.v7.d.b.a(resource.a()).a()
                        .a(PaletteTargets.FIRST).a(PaletteTargets.SECOND).a(PaletteTargets.THIRD).a(PaletteTargets.FOURTH)
                        .a(PaletteTargets.FIFTH).a(PaletteTargets.SIXTH).a(PaletteTargets.SEVENTH).a(PaletteTargets.EIGHTH).b();
                if (Collections.unmodifiableList(palette.a).isEmpty()) {
                    // No swatches found; generate again with the builder's list cleared
                    android.support.v7.d.b.a builder = new android.support.v7.d.b.a(resource.a()).a()
                            .a(PaletteTargets.FIRST).a(PaletteTargets.SECOND).a(PaletteTargets.THIRD).a(PaletteTargets.FOURTH)
                            .a(PaletteTargets.FIFTH).a(PaletteTargets.SIXTH).a(PaletteTargets.SEVENTH).a(PaletteTargets.EIGHTH);
                    builder.a.clear();
                    palette = builder.b();
                }

                result = new c_2<>(palette);
            } finally {
                resource.c();
            }
        } else {
            // A leading 0 marks a palette written by PaletteResourceEncoder
            int magicNumber = stream.read();

            if (magicNumber == 0) {
                // The marker byte has been consumed, so paletteDecoder starts at the stored
                // palette data.
                result = paletteDecoder.a(stream, outWidth, outHeight);
            } else {
                throw new IOException("Cannot read palette magic.");
            }
        }

        return result;
    }

    @Override
    public final com.bumptech.glide.load.b.l a(Object source, int width, int height) throws IOException {
        // The source must be an InputStream. Any other type throws ClassCastException.
        return decodePalette((InputStream) source, width, height);
    }

    @Override
    public final String a() {
        return PaletteResourceDecoder.class.getSimpleName();
    }
}
