/*
 * Writes a Palette through Java serialization by wrapping it in SerializablePalette, whose
 * writeObject stores the swatches and target keys. PaletteSerializedDecoder reads the same layout
 * back.
 */
package com.mivorio.dev500504.app653787;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class PaletteSerializedEncoder implements ResourceEncoder<Palette> {
    private static boolean serializePalette(Resource<Palette> resource, OutputStream os) {
        boolean encoded = false;

        SerializablePalette palette = new SerializablePalette(resource.get());

        try {
            ObjectOutputStream out = new ObjectOutputStream(os);
            out.writeObject(palette);
            // Flushing pushes the buffered bytes to os before returning; the stream is not closed,
            // so os stays with the caller.
            out.flush();
            encoded = true;
        } catch (IOException ex) {
            // NOP
        }

        // An IOException yields false instead of propagating.
        return encoded;
    }

    @Override
    public final String getId() {
        return PaletteSerializedEncoder.class.getSimpleName();
    }

    @Override
    public final boolean encode(Resource<Palette> resource, OutputStream os) {
        return serializePalette(resource, os);
    }
}
