/*
 * Holds the pager and a weakly referenced image, and asks the pager to animate that image in or
 * out. Each call does nothing once the image has been collected or the pager is null.
 */
package com.mivorio.dev500504.app653787;

import android.widget.ImageView;

import java.lang.ref.WeakReference;

@SuppressWarnings("unused")
public final class PhotoPagerController {
    PhotoViewPager pager = null;
    private WeakReference<ImageView> imageRef = null;

    public PhotoPagerController(PhotoViewPager pager) {
        this.pager = pager;
        // Starts with a reference to null, so imageRef is never null after construction.
        setImage(null);
    }

    private ImageView getImage() {
        return (imageRef != null) ? imageRef.get() : null;
    }

    public final void animateIn() {
        ImageView image = getImage();
        if ((null != image) && (null != pager)) {
            pager.animateImage(image, true);
        }
    }

    public final void setImage(ImageView image) {
        imageRef = new WeakReference<>(image);
    }

    public final void animateOut() {
        ImageView image = getImage();
        if ((null != image) && (null != pager)) {
            pager.animateImage(image, false);
        }
    }
}
