/*
 * Receives a generated Palette; PaletteTarget calls it when a load completes.
 */
package com.mivorio.dev500504.app653787;

import android.support.v7.graphics.Palette;

public interface PaletteCallback {
    void onPaletteGenerated(Palette palette);
}
