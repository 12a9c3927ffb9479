package com.mivorio.dev500504.app653787;

/**
 * Receives the palette once a PaletteTarget has loaded it.
 */
public interface PaletteCallback {
    void onPaletteGenerated(android.support.v7.graphics.Palette palette);
}
