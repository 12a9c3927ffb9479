package com.mivorio.dev500504.app653787;

import android.content.Context;
import android.content.res.Configuration;

final class DisplayUtils {
    private DisplayUtils() {
    }

    static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Columns adapt to the width on a wide screen: a landscape one, or one at least 600dp wide.
     */
    static boolean useAdaptiveColumns(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                || configuration.screenWidthDp >= 600;
    }
}
