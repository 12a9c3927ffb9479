package com.mivorio.dev500504.app653787;

import android.support.v7.graphics.Target;

/**
 * Eight palette targets beside the six defaults, from dark to light. They accept any swatch and
 * share swatches, so each finds one in any palette. Their weights add up to 1, so Palette's
 * normalising leaves them, and SerializablePalette's keys, unchanged.
 */
final class PaletteTargets {
    static final Target FIRST = build(0.1f, 0.2f);
    static final Target SECOND = build(0.2f, 0.8f);
    static final Target THIRD = build(0.3f, 0.2f);
    static final Target FOURTH = build(0.4f, 0.8f);
    static final Target FIFTH = build(0.6f, 0.2f);
    static final Target SIXTH = build(0.7f, 0.8f);
    static final Target SEVENTH = build(0.8f, 0.2f);
    static final Target EIGHTH = build(0.9f, 0.8f);

    private PaletteTargets() {
    }

    private static Target build(float lightness, float saturation) {
        return new Target.Builder()
                .setMinimumLightness(0f).setTargetLightness(lightness).setMaximumLightness(1f)
                .setMinimumSaturation(0f).setTargetSaturation(saturation).setMaximumSaturation(1f)
                .setSaturationWeight(0.25f).setLightnessWeight(0.5f).setPopulationWeight(0.25f)
                .setExclusive(false)
                .build();
    }
}
