/*
 * Delivers a loaded bitmap to an ImageView only while the view exists and its String tag still
 * equals the key, ignoring case. The tag acts as the view's current request, so results for an
 * older key are dropped and the tag is cleared after a match.
 */
package com.mivorio.dev500504.app653787;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ImageViewCallback implements ImageCache.Callback {
    private final String imageKey;
    /**
     * A soft reference, so a pending load does not keep the view from being collected.
     */
    private final SoftReference<ImageView> viewRef;

    public ImageViewCallback(ImageView imageView, String key) {
        this.viewRef = new SoftReference<>(imageView);
        this.imageKey = key;
    }

    @Override
    public final void onBitmapLoaded(BitmapDrawable drawable) {
        ImageView imageView = viewRef.get();
        if (null != imageView) {
            final Object keyObject = imageView.getTag();
            if ((keyObject != null) && (keyObject instanceof String)) {
                String key = (String) keyObject;
                if ((null == key) || key.equalsIgnoreCase(imageKey)) {
                    imageView.setImageDrawable(drawable);

                    // Clear the tag so we don't process again
                    imageView.setTag(null);
                }
            }
        }
    }
}
