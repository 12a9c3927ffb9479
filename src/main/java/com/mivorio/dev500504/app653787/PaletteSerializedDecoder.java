package com.mivorio.dev500504.app653787;

import com.bumptech.glide.load.resource.c_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Reads back a SerializablePalette written by PaletteSerializedEncoder using Java serialization.
 */
public class PaletteSerializedDecoder implements com.bumptech.glide.load.e {
    private static com.bumptech.glide.load.b.l<android.support.v7.d.b> deserializePalette(InputStream stream) throws IOException {
        com.bumptech.glide.load.b.l<android.support.v7.d.b> result = null;

        try {
            ObjectInputStream in = new ObjectInputStream(stream);
            SerializablePalette palette = (SerializablePalette) in.readObject();

            result = new c_2<>(palette.palette);
        } catch (Exception ex) {
            // Every failure, including a different object type or an unknown class, surfaces as
            // IOException with the cause kept.
            throw new IOException("Cannot read palette", ex);
        }

        return result;
    }

    @Override
    public final com.bumptech.glide.load.b.l a(Object source, int width, int height) throws IOException {
        return deserializePalette((InputStream) source);
    }

    @Override
    public final String a() {
        return PaletteSerializedDecoder.class.getSimpleName();
    }
}
