/*
 * Grid layout manager that changes its column count to suit the width of the RecyclerView it is
 * attached to. On attach it keeps a weak reference to the view and recomputes the span count at
 * once. If the view has no width yet, a one-shot global layout listener runs the computation again
 * after layout. When DisplayUtils enables adaptive columns, the computation tries counts from
 * spanCount up to spanCount+8 and keeps the one whose column width is closest to the screen width
 * divided by spanCount. setSpanCount keeps the spanCount field in step with the grid, so each new
 * computation starts from the last count applied.
 */
package com.mivorio.dev500504.app653787;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {

    /**
     * Weak, so the manager does not hold the view alive. It is emptied on detach, and then
     * computeSpanCount returns its input unchanged.
     */
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);
    /**
     * Holds the last count passed to setSpanCount and is the base for each recomputation.
     */
    protected int spanCount;

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * Removes itself before doing any work, so it runs for one layout pass only.
     */
    protected final class LayoutSpanListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private RecyclerView recyclerView;

        public LayoutSpanListener(RecyclerView recyclerView){
            this.recyclerView = recyclerView;
        }

        @SuppressWarnings("deprecation")
        @Override
        public final void onGlobalLayout() {

            // Jelly Bean renamed the removal method; older releases have only the deprecated name.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            // Expects a GridLayoutManager on the view. It reads the outer spanCount field as it is
            // when layout finishes, not as it was when the listener was created.
            GridLayoutManager layoutManager = (GridLayoutManager)recyclerView.getLayoutManager();
            layoutManager.setSpanCount(computeSpanCount(spanCount));
        }
    }

    /**
     * Returns the input unchanged when no view is attached, when adaptive columns are off, or when
     * the width is zero; in the zero-width case it first schedules the listener.
     */
    protected final int computeSpanCount(int spanCount) {

        int newSpanCount = spanCount;

        RecyclerView recyclerView = recyclerViewRef.get();

        if (recyclerView != null) {
            if (recyclerView.getWidth() == 0) {
                // Not laid out yet; recompute once the layout pass is done.
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutSpanListener(recyclerView));
            } else {
                Context context = recyclerView.getContext();

                if (DisplayUtils.useAdaptiveColumns(context)) {

                    int rvWidth = recyclerView.getWidth();
                    // Target column width. Example: a 1080 screen width with spanCount 3 gives
                    // 360.
                    int deviceProportionalWidth = DisplayUtils.getScreenWidth(context) / spanCount;

                    int smallestDeviceProportionDiff = Integer.MAX_VALUE;
                    int previousDeviceProportionDiff = Integer.MAX_VALUE;

                    // Example: rvWidth 1440 and target 360 give diff 120 at 3 columns, 0 at 4 and
                    // 72 at 5. The diff rises at 5, so the loop stops and the result is 4.
                    for (int span = 0; span < 9; span++) {
                        int calculatedWidth = rvWidth / (spanCount + span);

                        int deviceProportionalDiff = Math.abs(calculatedWidth - deviceProportionalWidth);
                        if (deviceProportionalDiff < smallestDeviceProportionDiff) {
                            newSpanCount = spanCount + span;
                            smallestDeviceProportionDiff = deviceProportionalDiff;
                        } else if (deviceProportionalDiff > previousDeviceProportionDiff) {
                            // the difference is growing again, no point in checking higher column counts
                            break;
                        }
                        // Only the previous step is compared, so the search stops at the first
                        // rise after a minimum.
                        previousDeviceProportionDiff = deviceProportionalDiff;
                    }
                }
            }
        }

        return newSpanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);

        recyclerViewRef = new WeakReference<>(recyclerView);
        // Runs as soon as the view is known; at zero width the listener handles it later.
        setSpanCount(computeSpanCount(spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(recyclerView, recycler);

        // With the reference gone, later computations leave the count as it is.
        recyclerViewRef = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {

        super.setSpanCount(spanCount);
        // Keeps the field equal to the count the grid actually uses.
        this.spanCount = spanCount;
    }
}
