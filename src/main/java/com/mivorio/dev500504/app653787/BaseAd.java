package com.mivorio.dev500504.app653787;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * An ad that AdLoader may place: the one with the highest priority that can show wins.
 */
public abstract class BaseAd {
    protected abstract boolean canShow();

    protected abstract boolean canShowOn(Activity activity, View adContainer);

    protected abstract int getPriority();

    /**
     * Puts the ad into adContainer; returns whether it is shown.
     */
    public abstract boolean show(Activity activity, ViewGroup adContainer, int margin);
}
