package com.mivorio.dev500504.app653787;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo, and its title and caption on a SlidingPanel over the
 * gradient fade. A long press on the photo opens the activity's context menu.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ASSET_PATH = "assetPath";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_VISIBLE = "captionsVisible";

    private ImageCache imageCache;
    private SlidingPanel captionPanel;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
            boolean captionsVisible, ImageCache cache) {
        Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        fragment.imageCache = cache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View page = inflater.inflate(R.layout.photo_page, container, false);
        if (imageCache == null) {
            // Restored by the pager after recreation, without the cache it was made with.
            imageCache = ImageCache.getInstance(inflater.getContext());
        }

        String assetPath = args.getString(ASSET_PATH);
        PhotoPagerImageView photo = page.findViewById(R.id.photo);
        photo.setTag(assetPath);
        BitmapDrawable cached = imageCache.load(assetPath, new PhotoPagerLoadCallback(photo, assetPath));
        if (cached != null) {
            photo.setImageBitmapReset(cached.getBitmap());
            photo.setTag(null);
        }
        registerForContextMenu(photo);

        ((TextView) page.findViewById(R.id.title)).setText(args.getString(TITLE));
        ((TextView) page.findViewById(R.id.caption)).setText(args.getString(CAPTION));
        captionPanel = page.findViewById(R.id.caption_panel);
        captionPanel.setBackgroundDrawable(GradientDrawableCache.getGradientDrawable());
        captionPanel.setShown(args.getBoolean(CAPTIONS_VISIBLE), false);
        return page;
    }

    /**
     * Shows or hides the caption panel; a page made later, or restored, keeps the state.
     */
    public void setCaptionVisible(boolean visible, boolean animate) {
        getArguments().putBoolean(CAPTIONS_VISIBLE, visible);
        if (captionPanel != null) {
            captionPanel.setShown(visible, animate);
        }
    }
}
