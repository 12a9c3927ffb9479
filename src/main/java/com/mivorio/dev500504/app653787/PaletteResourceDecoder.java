package com.mivorio.dev500504.app653787;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Produces a palette either from raw image data or from a palette stored by PaletteResourceEncoder
 * behind a leading 0 byte.
 */
public class PaletteResourceDecoder implements ResourceDecoder<InputStream, Palette> {
    private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;
    private final ResourceDecoder<InputStream, Palette> paletteDecoder;

    public PaletteResourceDecoder(ResourceDecoder<InputStream, Palette> paletteDecoder,
            ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    /**
     * The first byte decides the path. Non-zero means image data, decoded and analysed here. Zero
     * means a stored palette, handed to paletteDecoder.
     */
    private Resource<Palette> decodePalette(InputStream stream, int outWidth, int outHeight) throws IOException {
        Resource<Palette> result = null;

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
            Resource<Bitmap> resource = bitmapDecoder.decode(stream, outWidth, outHeight);

            try {
                // Built with all eight PaletteTargets added. resource.recycle() runs in the finally
                // block even when generation throws.
                Palette palette = new Palette.Builder(resource.get()).clearTargets()
                        .addTarget(PaletteTargets.FIRST).addTarget(PaletteTargets.SECOND).addTarget(PaletteTargets.THIRD).addTarget(PaletteTargets.FOURTH)
                        .addTarget(PaletteTargets.FIFTH).addTarget(PaletteTargets.SIXTH).addTarget(PaletteTargets.SEVENTH).addTarget(PaletteTargets.EIGHTH).generate();
                if (palette.getSwatches().isEmpty()) {
                    // No swatches found; generate again without the filters
                    Palette.Builder builder = new Palette.Builder(resource.get()).clearTargets()
                            .addTarget(PaletteTargets.FIRST).addTarget(PaletteTargets.SECOND).addTarget(PaletteTargets.THIRD).addTarget(PaletteTargets.FOURTH)
                            .addTarget(PaletteTargets.FIFTH).addTarget(PaletteTargets.SIXTH).addTarget(PaletteTargets.SEVENTH).addTarget(PaletteTargets.EIGHTH);
                    builder.clearFilters();
                    palette = builder.generate();
                }

                result = new SimpleResource<>(palette);
            } finally {
                resource.recycle();
            }
        } else {
            // A leading 0 marks a palette written by PaletteResourceEncoder
            int magicNumber = stream.read();

            if (magicNumber == 0) {
                // The marker byte has been consumed, so paletteDecoder starts at the stored
                // palette data.
                result = paletteDecoder.decode(stream, outWidth, outHeight);
            } else {
                throw new IOException("Cannot read palette magic.");
            }
        }

        return result;
    }

    @Override
    public final Resource<Palette> decode(InputStream source, int width, int height) throws IOException {
        return decodePalette(source, width, height);
    }

    @Override
    public final String getId() {
        return PaletteResourceDecoder.class.getSimpleName();
    }
}
