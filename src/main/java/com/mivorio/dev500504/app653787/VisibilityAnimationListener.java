/*
 * An animation listener that sets a view to GONE when the animation ends, if the view has not been
 * collected; start and repeat do nothing.
 */
package com.mivorio.dev500504.app653787;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class VisibilityAnimationListener implements Animation.AnimationListener {
    /**
     * A weak reference, so a pending animation does not keep the view alive.
     */
    final WeakReference<View> viewRef;
    final int visibility;

    public VisibilityAnimationListener(View view) {
        this.viewRef = new WeakReference<>(view);
        this.visibility = View.GONE;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        View view = viewRef.get();
        if (null != view) {
            view.setVisibility(visibility);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }
}
