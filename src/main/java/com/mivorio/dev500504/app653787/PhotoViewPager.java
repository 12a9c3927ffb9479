package com.mivorio.dev500504.app653787;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * The photo viewer's pager. It fades page images in and out for PhotoPagerController.
 */
public class PhotoViewPager extends ViewPager {
    private static final long FADE_DURATION = 300;

    /**
     * A page waiting to be selected; cleared once a page is selected.
     */
    Integer pendingPage = null;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fades the image in, or out and then hides it.
     */
    void animateImage(ImageView image, boolean in) {
        Animation fade = in ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        fade.setDuration(FADE_DURATION);
        if (in) {
            image.setVisibility(View.VISIBLE);
        } else {
            fade.setAnimationListener(new VisibilityAnimationListener(image));
        }
        image.startAnimation(fade);
    }
}
