package com.mivorio.dev500504.app653787;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class PaletteSerializedEncoder implements com.bumptech.glide.load.f {
    /**
     * Counterpart of PaletteSerializedDecoder: wraps the palette in SerializablePalette and writes
     * it as one serialized object.
     */
    private static boolean serializePalette(com.bumptech.glide.load.b.l<android.support.v7.d.b> resource, OutputStream os) {
        boolean encoded = false;

        SerializablePalette palette = new SerializablePalette(resource.a());

        try {
            ObjectOutputStream out = new ObjectOutputStream(os);
            out.writeObject(palette);
            // Pushes the buffered object data into os before success is reported. An IOException
            // returns false.
            out.flush();
            encoded = true;
        } catch (IOException ex) {
            // NOP
        }

        return encoded;
    }

    @Override
    public final String a() {
        return PaletteSerializedEncoder.class.getSimpleName();
    }

    @Override
    public final boolean a(Object resource, OutputStream os) {
        boolean encoded = serializePalette((com.bumptech.glide.load.b.l) resource, os);

        return encoded;
    }
}
