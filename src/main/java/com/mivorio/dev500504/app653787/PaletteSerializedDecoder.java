/*
 * Reads back a palette written by PaletteSerializedEncoder. Java deserialization yields a
 * SerializablePalette, whose own readObject rebuilds the Palette, and the result is wrapped as a
 * Glide resource. The requested width and height are ignored.
 */
package com.mivorio.dev500504.app653787;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class PaletteSerializedDecoder implements ResourceDecoder<InputStream, Palette> {
    private static Resource<Palette> deserializePalette(InputStream stream) throws IOException {
        Resource<Palette> result = null;

        try {
            ObjectInputStream in = new ObjectInputStream(stream);
            SerializablePalette palette = (SerializablePalette) in.readObject();

            result = new SimpleResource<>(palette.palette);
        } catch (Exception ex) {
            throw new IOException("Cannot read palette", ex);
        }

        return result;
    }

    @Override
    public final Resource<Palette> decode(InputStream source, int width, int height) throws IOException {
        return deserializePalette(source);
    }

    @Override
    public final String getId() {
        return PaletteSerializedDecoder.class.getSimpleName();
    }
}
