/*
 * Picks one ad for a screen's ad container, places it, and remembers that screen so refresh() can
 * repeat the choice. loadAd() stores the activity, the container and the position as the last
 * ones. It then scans ADS only when the activity is a MivorioActivity with ads enabled. The
 * container is emptied before any ad is shown, and its visibility follows what show() reports.
 */
package com.mivorio.dev500504.app653787;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

/**
 * Shows the highest-priority ad that can show into a screen's ad container, where the screen
 * allows ads. The container is emptied and gone when no ad shows.
 */
final class AdLoader {
    /**
     * Scanned in this order; because the priority comparison is strict, an earlier entry keeps its
     * place on a tie.
     */
    private static final BaseAd[] ADS = {
            new DisabledBannerAd(), new DisabledNativeAd(), new DisabledInterstitialAd()};

    /**
     * These are weak references, so remembering a screen does not keep a finished activity or its
     * views alive. Once either is collected, refresh() does nothing.
     */
    private static WeakReference<Activity> lastActivity = new WeakReference<>(null);
    private static WeakReference<LinearLayout> lastContainer = new WeakReference<>(null);
    private static AdConfig.Position lastPosition = AdConfig.Position.CONTENT;

    private AdLoader() {
    }

    static void loadAd(Activity activity, LinearLayout container) {
        loadAd(activity, container, AdConfig.Position.CONTENT);
    }

    static void loadAd(Activity activity, LinearLayout container, AdConfig.Position position) {
        if (container == null) {
            return;
        }
        lastActivity = new WeakReference<>(activity);
        lastContainer = new WeakReference<>(container);
        lastPosition = position;

        BaseAd best = null;
        if (activity instanceof MivorioActivity && ((MivorioActivity) activity).isAdsEnabled()) {
            for (BaseAd ad : ADS) {
                if (ad.canShow() && ad.canShowOn(activity, container)
                        && (best == null || ad.getPriority() > best.getPriority())) {
                    best = ad;
                }
            }
        }

        // The container is emptied even when no ad was chosen, so an ad from an earlier call never
        // stays behind.
        container.removeAllViews();
        boolean shown = best != null && best.show(activity, container, 0);
        container.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    /**
     * Loads the last container again.
     */
    static void refresh() {
        Activity activity = lastActivity.get();
        LinearLayout container = lastContainer.get();
        if (activity != null && container != null) {
            loadAd(activity, container, lastPosition);
        }
    }
}
