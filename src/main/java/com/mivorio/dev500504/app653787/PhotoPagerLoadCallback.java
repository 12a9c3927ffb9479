/*
 * Applies the same tag check as ImageViewCallback, for a PhotoPagerImageView. The bitmap goes to
 * setImageBitmapReset only while the view exists and its String tag still equals the key, ignoring
 * case; other results are dropped.
 */
package com.mivorio.dev500504.app653787;

import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.SoftReference;

public final class PhotoPagerLoadCallback implements ImageCache.Callback {
    private final String imageKey;
    /**
     * A soft reference, so the callback alone never keeps the view alive.
     */
    private final SoftReference<PhotoPagerImageView> viewRef;

    public PhotoPagerLoadCallback(PhotoPagerImageView imageView, String key) {
        this.viewRef = new SoftReference<>(imageView);
        this.imageKey = key;
    }

    @Override
    public final void onBitmapLoaded(BitmapDrawable drawable) {
        PhotoPagerImageView imageView = viewRef.get();
        if (null != imageView) {
            Object tag = imageView.getTag();
            if ((tag != null) && (tag instanceof String)) {
                String key = (String) tag;
                if ((null == key) || key.equalsIgnoreCase(imageKey)) {
                    imageView.setImageBitmapReset(drawable.getBitmap());
                    // Clear the tag so we don't process again
                    imageView.setTag(null);
                }
            }
        }
    }
}
