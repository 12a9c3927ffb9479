/*
 * An interstitial slot that never shows: both checks return false, show reports false, and the
 * priority is 0.
 */
package com.mivorio.dev500504.app653787;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class DisabledInterstitialAd extends BaseAd {
    @Override
    protected final boolean canShow() {
        return false;
    }

    @Override
    protected final boolean canShowOn(Activity activity, View adContainer) {
        return false;
    }

    @Override
    protected final int getPriority() {
        return 0;
    }

    @Override
    public final boolean show(Activity activity, ViewGroup adContainer, int margin) {
        // Returning false reports that no ad was shown.
        return false;
    }
}
