/*
 * Tests the custom views one at a time, each built with attributes from
 * Robolectric.buildAttributeSet and driven by direct measure calls, state changes or looper
 * idling. The cases are AspectRatioImageView sizing, TintableImageView's colour filter,
 * SlidingPanel hiding and showing, PhotoPagerController's fade, ColumnGridLayoutManager's column
 * count and RotatedBitmap's sides. A plain activity hosts the views; JUnit makes a new test
 * instance for each method, so each test gets its own activity.
 */
package com.mivorio.dev500504.app653787;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static int exactly(int size) {
        // An EXACTLY spec makes the view measure against a fixed box.
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    @Test
    public void aspectRatioImageViewFitsItsDrawableAndHonoursTheAncestorCap() {
        AspectRatioImageView fitted = new AspectRatioImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.fitMode, "width|height").build());
        fitted.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        // A 200 by 100 image in a 400 by 300 box scales by min(400/200, 300/100) = 2, giving 400
        // by 200.
        fitted.measure(exactly(400), exactly(300));
        assertEquals(400, fitted.getMeasuredWidth());
        assertEquals(200, fitted.getMeasuredHeight());
        // Under an unspecified height, as in a vertical scroll, the width alone limits it.
        fitted.measure(exactly(400), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(400, fitted.getMeasuredWidth());
        assertEquals(200, fitted.getMeasuredHeight());

        AspectRatioImageView capped = new AspectRatioImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.fitMode, "width|height")
                .addAttribute(R.attr.ratioAncestor, "@id/pref_content")
                .addAttribute(R.attr.widthRatio, "0.5").build());
        capped.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        FrameLayout ancestor = new FrameLayout(activity);
        ancestor.setId(R.id.pref_content);
        ancestor.setLayoutParams(new ViewGroup.LayoutParams(300, 300));
        ancestor.addView(capped);
        // The ancestor is never measured here, so its 300 px comes from its layout params; 300
        // times the 0.5 width ratio caps the width at 150, and the 2:1 image then gives a height
        // of 75.
        capped.measure(exactly(400), exactly(300));
        assertEquals(150, capped.getMeasuredWidth());
        assertEquals(75, capped.getMeasuredHeight());
    }

    @Test
    public void tintableImageViewColoursItsImageByState() {
        TintableImageView view = new TintableImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tintColors, "@android:color/primary_text_light").build());
        ColorStateList tints = AppCompatResources.getColorStateList(activity, android.R.color.primary_text_light);

        int enabled = tints.getColorForState(view.getDrawableState(), 0);
        // PorterDuffColorFilter compares by colour and mode, so equality shows an SRC_IN filter in
        // the colour for the current state.
        assertEquals(new PorterDuffColorFilter(enabled, PorterDuff.Mode.SRC_IN), view.getColorFilter());
        view.setEnabled(false);
        int disabled = tints.getColorForState(view.getDrawableState(), 0);
        // The two colours must differ, otherwise the second check could not show that the filter
        // follows the state.
        assertNotEquals(enabled, disabled);
        assertEquals(new PorterDuffColorFilter(disabled, PorterDuff.Mode.SRC_IN), view.getColorFilter());
    }

    @Test
    public void slidingPanelHidesWithAnAnimationAndShowsPinnedToTheBottom() {
        RelativeLayout parent = new RelativeLayout(activity);
        SlidingPanel panel = new SlidingPanel(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.slideDuration, "200").build());
        panel.addView(new View(activity), new LinearLayout.LayoutParams(100, 50));
        parent.addView(panel);
        activity.setContentView(parent);
        // An unanimated show followed by idling gives a laid-out, visible starting point.
        panel.setShown(true, false);
        shadowOf(Looper.getMainLooper()).idle();

        // During an animated hide the panel stays VISIBLE and runs the 200 ms slide; after 500 ms
        // the animation has ended and it is GONE.
        panel.setShown(false, true);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(200, panel.getAnimation().getDuration());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, panel.getVisibility());

        // An unanimated show makes it visible at once, with RelativeLayout params that align it to
        // the parent's bottom at full width.
        panel.setShown(true, false);
        assertEquals(View.VISIBLE, panel.getVisibility());
        RelativeLayout.LayoutParams pinned = (RelativeLayout.LayoutParams) panel.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, pinned.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, pinned.width);

        // Shown again before the hide animation ends: it stays shown.
        shadowOf(Looper.getMainLooper()).idle();
        panel.setShown(false, true);
        // Showing again before the hide finishes means the end of that animation must not set
        // GONE.
        panel.setShown(true, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    @Test
    public void photoPagerControllerFadesTheImageOutThenHidesIt() {
        PhotoViewPager pager = new PhotoViewPager(activity);
        ImageView image = new ImageView(activity);
        activity.setContentView(image);
        PhotoPagerController controller = new PhotoPagerController(pager);
        controller.setImage(image);

        // animateOut leaves the image VISIBLE while its animation runs and hides it only once the
        // animation has ended.
        controller.animateOut();
        assertNotNull(image.getAnimation());
        assertEquals(View.VISIBLE, image.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, image.getVisibility());

        // animateIn makes the image visible immediately.
        controller.animateIn();
        assertEquals(View.VISIBLE, image.getVisibility());
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp")
    public void columnGridLayoutManagerPicksTheClosestCountButNeverFewerThanItsBase() {
        LinearLayout parent = new LinearLayout(activity);
        RecyclerView wide = new RecyclerView(activity);
        RecyclerView narrow = new RecyclerView(activity);
        wide.setLayoutManager(new ColumnGridLayoutManager(activity, 3));
        narrow.setLayoutManager(new ColumnGridLayoutManager(activity, 3));
        parent.addView(wide, new LinearLayout.LayoutParams(1600, 100));
        parent.addView(narrow, new LinearLayout.LayoutParams(600, 100));
        activity.setContentView(parent);
        shadowOf(Looper.getMainLooper()).idle();

        // Cells closest to 800 / 3 px: 1600 px makes six columns, 600 px stays at three.
        assertEquals(6, ((ColumnGridLayoutManager) wide.getLayoutManager()).getSpanCount());
        // At the default density 800 dp is 800 px, so a base cell is 800 / 3, about 266.7 px; 1600
        // / 266.7 = 6 columns, while 600 / 266.7 = 2.25 rounds to 2 and is raised to the base of
        // 3.
        assertEquals(3, ((ColumnGridLayoutManager) narrow.getLayoutManager()).getSpanCount());
    }

    @Test
    public void rotatedBitmapSwapsItsSidesAtAQuarterTurn() {
        // A quarter turn swaps the sides, so 200 by 100 becomes 100 by 200.
        RotatedBitmap rotated = new RotatedBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888), 90);
        assertEquals(100, rotated.rotatedWidth);
        assertEquals(200, rotated.rotatedHeight);
    }
}
