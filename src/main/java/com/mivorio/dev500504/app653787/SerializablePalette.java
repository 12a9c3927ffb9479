package com.mivorio.dev500504.app653787;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Wrapper that lets a palette be written and read back with Java object streams.
 */
final class SerializablePalette implements Serializable {
    /**
     * Maps a key string for each built-in target and each of the eight PaletteTargets to that
     * target. Equal keys overwrite, so the last put wins.
     */
    private static final Map<String, android.support.v7.d.c> paletteKeys = new HashMap<String, android.support.v7.d.c>();

    static {
        paletteKeys.put(buildKey(android.support.v7.d.c.b), android.support.v7.d.c.b);
        paletteKeys.put(buildKey(android.support.v7.d.c.a), android.support.v7.d.c.a);
        paletteKeys.put(buildKey(android.support.v7.d.c.c), android.support.v7.d.c.c);
        paletteKeys.put(buildKey(android.support.v7.d.c.e), android.support.v7.d.c.e);
        paletteKeys.put(buildKey(android.support.v7.d.c.f), android.support.v7.d.c.f);
        paletteKeys.put(buildKey(android.support.v7.d.c.d), android.support.v7.d.c.d);
        paletteKeys.put(buildKey(PaletteTargets.FIRST), PaletteTargets.FIRST);
        paletteKeys.put(buildKey(PaletteTargets.SECOND), PaletteTargets.SECOND);
        paletteKeys.put(buildKey(PaletteTargets.THIRD), PaletteTargets.THIRD);
        paletteKeys.put(buildKey(PaletteTargets.FOURTH), PaletteTargets.FOURTH);
        paletteKeys.put(buildKey(PaletteTargets.FIFTH), PaletteTargets.FIFTH);
        paletteKeys.put(buildKey(PaletteTargets.SIXTH), PaletteTargets.SIXTH);
        paletteKeys.put(buildKey(PaletteTargets.SEVENTH), PaletteTargets.SEVENTH);
        paletteKeys.put(buildKey(PaletteTargets.EIGHTH), PaletteTargets.EIGHTH);
    }

    android.support.v7.d.b palette;

    public SerializablePalette(android.support.v7.d.b palette) {
        this.palette = palette;
    }

    /**
     * Joins ten field values with "_" in this fixed order. Changing the order or the fields
     * changes every key.
     */
    private static String buildKey(android.support.v7.d.c swatch) {
        StringBuilder builder = new StringBuilder();
        builder.append(swatch.j);
        builder.append("_").append(swatch.i[2]);
        builder.append("_").append(swatch.i[1]);
        builder.append("_").append(swatch.h[0]);
        builder.append("_").append(swatch.h[1]);
        builder.append("_").append(swatch.h[2]);
        builder.append("_").append(swatch.i[0]);
        builder.append("_").append(swatch.g[0]);
        builder.append("_").append(swatch.g[1]);
        builder.append("_").append(swatch.g[2]);

        return builder.toString();
    }
}
