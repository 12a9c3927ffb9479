/*
 * Robolectric tests for the photo viewer activity. openViewer starts it with the same intent the
 * index uses and runs it through setup, and page reaches into its pager adapter to get the view of
 * one page. The tests check that the viewer opens on the requested position with the photo loaded,
 * fitted and captioned, that the captions option hides the panels on every page and after
 * recreation, and that home starts the index and finishes the viewer. Photo loading and panel
 * animations finish on the main looper after setup returns, so the tests idle it themselves.
 */
package com.mivorio.dev500504.app653787;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    /** Opens the viewer the way the photo index does, at the given position. */
    static ActivityController<Gallery99250_Content> openViewer(int position) {
        // The position travels in the "index_position" extra with CLEAR_TOP, and setup() runs
        // create, start, resume and visible, so the pager has built its pages by the time the
        // controller is returned.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), Gallery99250_Content.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("index_position", position);
        return Robolectric.buildActivity(Gallery99250_Content.class, intent).setup();
    }

    static View page(Gallery99250_Content viewer, int position) {
        // Dereferences the adapter's entry for the position, so only pages the pager has already
        // built can be asked for; the tests only ask for the current page and its immediate
        // neighbours.
        return viewer.pagerAdapter.fragmentRefs.get(position).get().getView();
    }

    @Test
    public void opensAtThePositionWithThatPhotoFittedAndItsTitleAndCaption() throws Exception {
        Gallery99250_Content viewer = openViewer(2).get();
        assertEquals(2, viewer.pager.getCurrentItem());

        View page = page(viewer, 2);
        PhotoPagerImageView photo = (PhotoPagerImageView) page.findViewById(R.id.photo);
        // The photo arrives asynchronously, so this polls up to 500 times with 20 ms sleeps (about
        // 10 s at most) and idles the main looper each round so posted results are delivered; it
        // stops as soon as a drawable is set.
        for (int tries = 0; tries < 500 && photo.getDrawable() == null; tries++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap bitmap = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        assertEquals(480, bitmap.getWidth());
        // The bitmap is 480 by 320, so (240, 160) is its centre pixel.
        PhotoIndexTest.assertColourNear(0x1565C0, bitmap.getPixel(240, 160));

        // The whole photo fits the view, centred.
        float[] values = new float[9];
        photo.getImageMatrix().getValues(values);
        // Fit-centre scale is the smaller of the two ratios; for a 1080 by 1600 view it is
        // min(2.25, 5.0) = 2.25, which draws the photo at 1080 by 720 with offsets of 0
        // horizontally and (1600 - 720) / 2 = 440 vertically.
        float scale = Math.min(photo.getWidth() / 480f, photo.getHeight() / 320f);
        assertEquals(scale, values[Matrix.MSCALE_X], 1e-4);
        assertEquals(scale, values[Matrix.MSCALE_Y], 1e-4);
        // A half-pixel tolerance allows the translation to be rounded to whole pixels.
        assertEquals((photo.getWidth() - 480 * scale) / 2, values[Matrix.MTRANS_X], 0.5);
        assertEquals((photo.getHeight() - 320 * scale) / 2, values[Matrix.MTRANS_Y], 0.5);

        assertEquals(View.VISIBLE, page.findViewById(R.id.caption_panel).getVisibility());
        assertEquals("Blue Skyline", ((TextView) page.findViewById(R.id.title)).getText().toString());
        // The expected caption is the entry at the viewer's position in the captions array.
        assertEquals(viewer.getResources().getStringArray(R.array.Gallery99250_photo_captions)[2],
                ((TextView) page.findViewById(R.id.caption)).getText().toString());
    }

    @Test
    public void captionsOptionHidesThePanelsAndRecreationKeepsThemHidden() {
        ActivityController<Gallery99250_Content> controller = openViewer(1);
        Gallery99250_Content viewer = controller.get();

        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        // The neighbour hides at once, the current page once its animation has run.
        assertEquals(View.GONE, page(viewer, 2).findViewById(R.id.caption_panel).getVisibility());
        assertEquals(View.VISIBLE, page(viewer, 1).findViewById(R.id.caption_panel).getVisibility());
        // One second is enough for the current page's hide animation to end, after which it is
        // GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, page(viewer, 1).findViewById(R.id.caption_panel).getVisibility());

        // recreate destroys and rebuilds the activity from its saved state, and controller.get()
        // then returns the new instance, so viewer must be fetched again.
        controller.recreate();
        viewer = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, viewer.pager.getCurrentItem());
        assertEquals(View.GONE, page(viewer, 1).findViewById(R.id.caption_panel).getVisibility());
        // Page 0 did not exist when the option was chosen, so this shows that pages built after
        // recreation also start hidden.
        assertEquals(View.GONE, page(viewer, 0).findViewById(R.id.caption_panel).getVisibility());
    }

    @Test
    public void upLeadsBackToTheIndex() {
        Gallery99250_Content viewer = openViewer(0).get();
        assertTrue(viewer.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        Intent up = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Gallery99250.class.getName(), up.getComponent().getClassName());
        assertTrue(viewer.isFinishing());
    }
}
