package com.mivorio.dev500504.app653787;

import android.support.v7.graphics.Palette;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wrapper that lets a palette be written and read back with Java object streams.
 */
final class SerializablePalette implements Serializable {
    /**
     * Maps a key string for each built-in target and each of the eight PaletteTargets to that
     * target. Equal keys overwrite, so the last put wins.
     */
    private static final Map<String, android.support.v7.graphics.Target> paletteKeys = new HashMap<String, android.support.v7.graphics.Target>();

    static {
        paletteKeys.put(buildKey(android.support.v7.graphics.Target.VIBRANT), android.support.v7.graphics.Target.VIBRANT);
        paletteKeys.put(buildKey(android.support.v7.graphics.Target.LIGHT_VIBRANT), android.support.v7.graphics.Target.LIGHT_VIBRANT);
        paletteKeys.put(buildKey(android.support.v7.graphics.Target.DARK_VIBRANT), android.support.v7.graphics.Target.DARK_VIBRANT);
        paletteKeys.put(buildKey(android.support.v7.graphics.Target.MUTED), android.support.v7.graphics.Target.MUTED);
        paletteKeys.put(buildKey(android.support.v7.graphics.Target.DARK_MUTED), android.support.v7.graphics.Target.DARK_MUTED);
        paletteKeys.put(buildKey(android.support.v7.graphics.Target.LIGHT_MUTED), android.support.v7.graphics.Target.LIGHT_MUTED);
        paletteKeys.put(buildKey(PaletteTargets.FIRST), PaletteTargets.FIRST);
        paletteKeys.put(buildKey(PaletteTargets.SECOND), PaletteTargets.SECOND);
        paletteKeys.put(buildKey(PaletteTargets.THIRD), PaletteTargets.THIRD);
        paletteKeys.put(buildKey(PaletteTargets.FOURTH), PaletteTargets.FOURTH);
        paletteKeys.put(buildKey(PaletteTargets.FIFTH), PaletteTargets.FIFTH);
        paletteKeys.put(buildKey(PaletteTargets.SIXTH), PaletteTargets.SIXTH);
        paletteKeys.put(buildKey(PaletteTargets.SEVENTH), PaletteTargets.SEVENTH);
        paletteKeys.put(buildKey(PaletteTargets.EIGHTH), PaletteTargets.EIGHTH);
    }

    transient android.support.v7.graphics.Palette palette;

    public SerializablePalette(android.support.v7.graphics.Palette palette) {
        this.palette = palette;
    }

    /**
     * Joins ten field values with "_" in this fixed order. Changing the order or the fields
     * changes every key.
     */
    private static String buildKey(android.support.v7.graphics.Target swatch) {
        StringBuilder builder = new StringBuilder();
        builder.append(swatch.isExclusive());
        builder.append("_").append(swatch.getPopulationWeight());
        builder.append("_").append(swatch.getLightnessWeight());
        builder.append("_").append(swatch.getMinimumLightness());
        builder.append("_").append(swatch.getTargetLightness());
        builder.append("_").append(swatch.getMaximumLightness());
        builder.append("_").append(swatch.getSaturationWeight());
        builder.append("_").append(swatch.getMinimumSaturation());
        builder.append("_").append(swatch.getTargetSaturation());
        builder.append("_").append(swatch.getMaximumSaturation());

        return builder.toString();
    }

    /**
     * Palette is not Serializable: its swatches (colour and population) and its targets' keys
     * are written instead.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        List<Palette.Swatch> swatches = palette.getSwatches();
        out.writeInt(swatches.size());
        for (Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
        List<android.support.v7.graphics.Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (android.support.v7.graphics.Target target : targets) {
            out.writeUTF(buildKey(target));
        }
    }

    /**
     * Generates the palette again from the swatches, with the targets their keys name.
     */
    private void readObject(ObjectInputStream in) throws IOException {
        List<Palette.Swatch> swatches = new ArrayList<>();
        for (int i = in.readInt(); i > 0; i--) {
            int rgb = in.readInt();
            swatches.add(new Palette.Swatch(rgb, in.readInt()));
        }
        Palette.Builder builder = new Palette.Builder(swatches).clearTargets();
        for (int i = in.readInt(); i > 0; i--) {
            String key = in.readUTF();
            android.support.v7.graphics.Target target = paletteKeys.get(key);
            if (target == null) {
                throw new IOException("Unknown palette target " + key);
            }
            builder.addTarget(target);
        }
        palette = builder.generate();
    }
}
