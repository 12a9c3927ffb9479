/*
 * Robolectric tests of the launcher's photo index screen. They check that thumbnails load and open
 * the matching photo, that the ad container stays empty and hidden, and that screen start and stop
 * are logged for analytics. Each test launches the app afresh through AppLauncher. Colours are
 * compared with a tolerance, so small shifts in pixel values from decoding and scaling still pass.
 */
package com.mivorio.dev500504.app653787;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {
    /** The placeholder thumbnails' colours, in R.array.Gallery99250_photo_index_files order. */
    private static final int[] THUMBNAIL_COLOURS = {0xC62828, 0x2E7D32, 0x1565C0, 0xFF8F00};

    @Test
    public void launcherShowsEveryThumbnailAndTapOpensThatPhoto() throws Exception {
        Activity index = AppLauncher.launch().get();
        assertTrue(index instanceof Gallery99250);

        List<ImageView> thumbnails = AppLauncher.waitForThumbnails(index);
        assertEquals(THUMBNAIL_COLOURS.length, thumbnails.size());
        for (int i = 0; i < thumbnails.size(); i++) {
            Bitmap bitmap = ((BitmapDrawable) thumbnails.get(i).getDrawable()).getBitmap();
            // Each thumbnail bitmap must be 96x96. Its centre pixel at (48, 48) is sampled, away
            // from the edges.
            assertEquals(96, bitmap.getWidth());
            assertEquals(96, bitmap.getHeight());
            assertColourNear(THUMBNAIL_COLOURS[i], bitmap.getPixel(48, 48));
        }

        RecyclerView recycler = (RecyclerView) index.findViewById(R.id.recycler);
        // Clicking position 1 must start the content screen with index_position set to that same
        // position.
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery99250_Content.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("index_position", -1));
    }

    @Test
    public void adFreeScreenLeavesTheAdContainerEmptyAndGone() throws Exception {
        Activity index = AppLauncher.launch().get();
        View ads = index.findViewById(R.id.contentAdLayout);
        // The launcher screen shows no ad, so its container must be GONE and have no children.
        assertEquals(View.GONE, ads.getVisibility());
        assertEquals(0, ((android.view.ViewGroup) ads).getChildCount());
    }

    @Test
    public void startAndStopReachAnalyticsWithTheScreensLabel() throws Exception {
        // Cleared first, so only this launch's log lines are read.
        ShadowLog.clear();
        ActivityController<? extends Activity> controller = AppLauncher.launch();
        controller.pause().stop();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Analytics");
        // The first Analytics line must be the start report carrying the screen title. The last
        // must be the stop report carrying the class name.
        assertTrue(logs.get(0).msg.startsWith("start Photo Index"));
        assertTrue(logs.get(logs.size() - 1).msg.startsWith("stop Gallery99250"));
    }

    static void assertColourNear(int expected, int actual) {
        // Sums the red, green and blue differences. For example, #C62828 against #C42A29 gives 2 +
        // 2 + 1 = 5, well under the limit of 24.
        int distance = Math.abs(Color.red(expected) - Color.red(actual))
                + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(String.format("#%06X is not near #%06X", actual & 0xFFFFFF, expected), distance < 24);
    }
}
