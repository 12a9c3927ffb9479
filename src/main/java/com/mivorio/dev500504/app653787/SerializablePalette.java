/*
 * Makes a Palette storable with Java serialization by writing its swatches and a text key for each
 * target, then building a Palette from them again when read. Each key is built from a target's
 * numeric settings and looked up in a fixed table of the six standard targets and the eight
 * PaletteTargets. A palette reads back only if every one of its targets is in that table.
 */
package com.mivorio.dev500504.app653787;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SerializablePalette implements Serializable {
    /**
     * Maps each key string to its target. Two targets with identical settings would share a key,
     * and the later put would replace the earlier one.
     */
    private static final Map<String, Target> paletteKeys = new HashMap<String, Target>();

    static {
        paletteKeys.put(buildKey(Target.VIBRANT), Target.VIBRANT);
        paletteKeys.put(buildKey(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
        paletteKeys.put(buildKey(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
        paletteKeys.put(buildKey(Target.MUTED), Target.MUTED);
        paletteKeys.put(buildKey(Target.DARK_MUTED), Target.DARK_MUTED);
        paletteKeys.put(buildKey(Target.LIGHT_MUTED), Target.LIGHT_MUTED);
        paletteKeys.put(buildKey(PaletteTargets.FIRST), PaletteTargets.FIRST);
        paletteKeys.put(buildKey(PaletteTargets.SECOND), PaletteTargets.SECOND);
        paletteKeys.put(buildKey(PaletteTargets.THIRD), PaletteTargets.THIRD);
        paletteKeys.put(buildKey(PaletteTargets.FOURTH), PaletteTargets.FOURTH);
        paletteKeys.put(buildKey(PaletteTargets.FIFTH), PaletteTargets.FIFTH);
        paletteKeys.put(buildKey(PaletteTargets.SIXTH), PaletteTargets.SIXTH);
        paletteKeys.put(buildKey(PaletteTargets.SEVENTH), PaletteTargets.SEVENTH);
        paletteKeys.put(buildKey(PaletteTargets.EIGHTH), PaletteTargets.EIGHTH);
    }

    /**
     * Marked transient, so default serialization skips it and only the custom writeObject and
     * readObject carry its content.
     */
    transient Palette palette;

    public SerializablePalette(Palette palette) {
        this.palette = palette;
    }

    private static String buildKey(Target target) {
        StringBuilder builder = new StringBuilder();
        // The key is the exclusive flag followed by nine numeric settings, joined by underscores,
        // so targets with equal settings give equal keys.
        builder.append(target.isExclusive());
        builder.append("_").append(target.getPopulationWeight());
        builder.append("_").append(target.getLightnessWeight());
        builder.append("_").append(target.getMinimumLightness());
        builder.append("_").append(target.getTargetLightness());
        builder.append("_").append(target.getMaximumLightness());
        builder.append("_").append(target.getSaturationWeight());
        builder.append("_").append(target.getMinimumSaturation());
        builder.append("_").append(target.getTargetSaturation());
        builder.append("_").append(target.getMaximumSaturation());

        return builder.toString();
    }

    /**
     * Palette is not Serializable: its swatches (colour and population) and its targets' keys
     * are written instead.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        // The layout is the swatch count, then rgb and population for each swatch, then the target
        // count and one UTF key per target. readObject must read in exactly this order.
        List<Palette.Swatch> swatches = palette.getSwatches();
        out.writeInt(swatches.size());
        for (Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
        List<Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (Target target : targets) {
            out.writeUTF(buildKey(target));
        }
    }

    /**
     * Generates the palette again from the swatches, with the targets their keys name.
     */
    private void readObject(ObjectInputStream in) throws IOException {
        List<Palette.Swatch> swatches = new ArrayList<>();
        // A count of zero or less reads no entries.
        for (int i = in.readInt(); i > 0; i--) {
            int rgb = in.readInt();
            swatches.add(new Palette.Swatch(rgb, in.readInt()));
        }
        // The builder uses these swatches directly instead of sampling an image, and clearTargets
        // drops its default targets, so only the stored targets are matched.
        Palette.Builder builder = new Palette.Builder(swatches).clearTargets();
        for (int i = in.readInt(); i > 0; i--) {
            String key = in.readUTF();
            Target target = paletteKeys.get(key);
            if (target == null) {
                throw new IOException("Unknown palette target " + key);
            }
            builder.addTarget(target);
        }
        // Each target's chosen swatch is worked out again from the stored swatches rather than
        // being read from the stream.
        palette = builder.generate();
    }
}
