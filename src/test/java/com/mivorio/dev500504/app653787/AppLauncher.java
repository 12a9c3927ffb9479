/*
 * Test helper that starts the app's launcher activity under Robolectric and polls until the index
 * screen's thumbnails have images. launch() takes the launch intent from the manifest, so it
 * follows whichever activity is declared as the launcher. waitForThumbnails() runs the work queued
 * on the main looper before each check, so posted work such as image callbacks gets to run.
 */
package com.mivorio.dev500504.app653787;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as a launcher does, and waits for the photo index's thumbnails.
 */
final class AppLauncher {
    private AppLauncher() {
    }

    static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The component names the class only as a string, so the class is loaded by reflection to
        // build the controller.
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, post-create, resume and visible.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /**
     * The thumbnails in adapter order, once each has its image; fails after ten seconds.
     */
    static List<ImageView> waitForThumbnails(Activity index) throws InterruptedException {
        RecyclerView recycler = (RecyclerView) index.findViewById(R.id.recycler);
        // 500 tries with a 20 ms sleep each give the ten-second limit, plus the time spent idling
        // the looper.
        for (int tries = 0; tries < 500; tries++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<ImageView> thumbnails = new ArrayList<>();
            for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
                // This is null for positions the RecyclerView has not laid out, which count as not
                // loaded yet.
                RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(i);
                ImageView thumbnail = holder == null ? null : (ImageView) holder.itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null && thumbnail.getDrawable() != null) {
                    thumbnails.add(thumbnail);
                }
            }
            // Only a full set is returned, so each list index equals its adapter position.
            if (thumbnails.size() == recycler.getAdapter().getItemCount()) {
                return thumbnails;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the thumbnails did not load");
    }
}
