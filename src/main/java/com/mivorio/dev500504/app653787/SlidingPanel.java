/*
 * A bottom-docked panel that shows or hides itself, optionally with an animation. Showing slides
 * it up from one panel height below; hiding slides it down by its height while fading, and only
 * then sets it GONE. panelShown records the last requested state, and the slide duration comes
 * from the slideDuration attribute, 300 ms by default.
 */
package com.mivorio.dev500504.app653787;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SlidingPanel extends LinearLayout {
    private int animationDuration = 300;
    /**
     * Starts false whatever the view's initial visibility, so a first call to setShown(false, ...)
     * does nothing.
     */
    private boolean panelShown = false;
    private Animation fadeAnimation = null;
    /**
     * Attached to the hide slide, so GONE is applied only after the panel has moved out of view.
     */
    Animation.AnimationListener hideAnimationListener = new Animation.AnimationListener() {
        @Override
        public final void onAnimationEnd(Animation animation) {
            setVisibility(View.GONE);
        }

        @Override
        public final void onAnimationRepeat(Animation animation) {}

        @Override
        public final void onAnimationStart(Animation animation) {}
    };

    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);
        animationDuration = a.getInt(R.styleable.SlidingPanel_slideDuration, 300);
        a.recycle();

        fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
    }

    public final void setShown(boolean shown, boolean animate) {
        if (shown != panelShown) {
            Rect rect = new Rect();
            // True when any part of the panel is on screen; a panel already out of view is hidden
            // at once, without animating.
            boolean originallyVisible = getLocalVisibleRect(rect);
            AnimationSet set = new AnimationSet(true);

            Animation slideAnimation = null;
            panelShown = shown;
            if (panelShown) {
                // Showing replaces the layout params with full width and content height, aligned
                // to the parent's bottom.
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                setLayoutParams(rlp);
                // Stops a hide animation that is still running, so its end cannot hide the panel.
                clearAnimation();
                setVisibility(View.VISIBLE);
                if (animate) {
                    // getHeight() is the last laid-out height; if the panel has never been laid
                    // out it is 0, and the slide covers no distance.
                    final int margin = getHeight();
                    slideAnimation = new TranslateAnimation(0, 0, margin, 0);
                }
            } else {
                if (animate && originallyVisible) {
                    final int margin = getHeight();
                    slideAnimation = new TranslateAnimation(0, 0, 0, margin);
                    slideAnimation.setAnimationListener(hideAnimationListener);
                    // The fade joins the set only when hiding. setDuration on the set overrides
                    // the children's durations, so the fade and the slide both run for
                    // animationDuration.
                    set.addAnimation(fadeAnimation);
                } else {
                    setVisibility(View.GONE);
                }
            }

            if (animate && (null != slideAnimation)) {
                set.addAnimation(slideAnimation);
                set.setDuration(animationDuration);
                set.setInterpolator(new AccelerateInterpolator(1.0f));
                startAnimation(set);
            }
        }
    }

    /**
     * Parcelable state holding one int; the parcel is read in the order it is written, super state
     * first and then savedValue.
     */
    static class SavedState extends BaseSavedState {
        int savedValue;

        private SavedState(Parcel in) {
            super(in);
            savedValue = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(savedValue);
        }

        public static final Creator<SavedState> CREATOR
                = new Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
