/*
 * Gives RecyclerView items even gaps of 2dp. Each item gets the spacing on all sides and the list
 * gets the same padding, so the edges and the gaps between items both total twice the spacing.
 */
package com.mivorio.dev500504.app653787;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacingItemDecoration(Context context) {
        final float SPACING = 2;
        // Example: a density of 2.625 gives 5.25 + 0.5 = 5.75, which truncates to 5 px.
        this.spacing = (int) ((SPACING * context.getResources().getDisplayMetrics().density) + 0.5);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Have we padded the parent yet?
        if (parent.getPaddingLeft() != spacing) {
            // Add the padding
            parent.setPadding(spacing, spacing, spacing, spacing);
            // Items can then draw into the padding while scrolling instead of being clipped at it.
            parent.setClipToPadding(false);
        }

        // Same spacing on every side of the item
        outRect.top = spacing;
        outRect.bottom = spacing;
        outRect.left = spacing;
        outRect.right = spacing;
    }
}
