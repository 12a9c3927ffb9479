/*
 * Launches the index screen through AppLauncher, waits for its thumbnails, and prints the screen
 * title, its class and every visible text and bitmap image in its view tree. It then draws the
 * window's decor view into an ARGB bitmap and saves it as a PNG. Native graphics mode makes
 * drawing and pixel reads produce real pixel values.
 */
package com.mivorio.dev500504.app653787;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start under Robolectric, its host here (see README): launches the launcher screen,
 * waits for its thumbnails, prints what it shows and writes target/photo-index.png.
 * Left out of the test suite; run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity screen = AppLauncher.launch().get();
        AppLauncher.waitForThumbnails(screen);
        System.out.println("Screen: " + ((MivorioActivity) screen).getScreenTitle()
                + " (" + screen.getClass().getSimpleName() + "), title: " + screen.getTitle());
        View window = screen.getWindow().getDecorView();
        print(window);

        // The bitmap takes the decor view's laid-out size, so the whole window is drawn into it.
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        // The relative path resolves against the working directory; if no target folder exists
        // there, FileOutputStream throws FileNotFoundException.
        try (OutputStream out = new FileOutputStream("target/photo-index.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window " + shot.getWidth() + "x" + shot.getHeight() + " written to target/photo-index.png");
    }

    /**
     * Walks the tree depth first, parents before children; a view that is not VISIBLE returns at
     * once, so its whole subtree is skipped.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews with empty text are left out, and images are reported only when their drawable
        // is a BitmapDrawable.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("Text: " + ((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            Drawable image = ((ImageView) view).getDrawable();
            Bitmap bitmap = ((BitmapDrawable) image).getBitmap();
            System.out.printf("Image: %dx%d bitmap, colour #%06X at its centre, shown at %dx%d%n",
                    bitmap.getWidth(), bitmap.getHeight(),
                    bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) & 0xFFFFFF,
                    view.getWidth(), view.getHeight());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
