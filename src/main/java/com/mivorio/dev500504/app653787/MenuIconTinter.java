/*
 * Tints a menu item's icon; a null item or a missing icon is a no-op.
 */
package com.mivorio.dev500504.app653787;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

public final class MenuIconTinter {
    public static void tintMenuIcon(MenuItem item, int color) {
        if (null != item) {
            Drawable drawable = item.getIcon();
            if (null != drawable) {
                drawable = DrawableCompat.wrap(drawable);
                // mutate() keeps the tint from reaching other users of the same drawable.
                DrawableCompat.setTint(drawable.mutate(), color);
                item.setIcon(drawable);
            }
        }
    }
}
