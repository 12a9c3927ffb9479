package com.mivorio.dev500504.app653787;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class PaletteSerializedEncoder implements com.bumptech.glide.load.ResourceEncoder {
    /**
     * Counterpart of PaletteSerializedDecoder: wraps the palette in SerializablePalette and writes
     * it as one serialized object.
     */
    private static boolean serializePalette(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> resource, OutputStream os) {
        boolean encoded = false;

        SerializablePalette palette = new SerializablePalette(resource.get());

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
    public final String getId() {
        return PaletteSerializedEncoder.class.getSimpleName();
    }

    @Override
    public final boolean encode(Object resource, OutputStream os) {
        boolean encoded = serializePalette((com.bumptech.glide.load.engine.Resource) resource, os);

        return encoded;
    }
}
