/*
 * Tests sharing and wallpaper actions from both the viewer and the index. Each share request is
 * expected to start a chooser wrapping ACTION_SEND whose stream is a content URI of the asset
 * provider, and the provider test reads that URI back and compares it with the raw asset. The
 * wallpaper tests cover the copy saved to the public pictures folder, the storage permission
 * request on the index, the single toast across repeated change broadcasts, and a user who may not
 * set wallpapers. Context menu choices are simulated with contextItem; in these tests group 3
 * selects sharing and group 1 the wallpaper action.
 */
package com.mivorio.dev500504.app653787;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ShareAndWallpaperTest {
    /**
     * Asset path of the photo at position 2, the photo both the viewer tests and the index's share
     * entry expect.
     */
    private static final String BLUE = "Gallery99250/gallery_653787_500504_99250/skyline_blue.jpg";
    /**
     * The provider authority followed by the asset path; every share is expected to carry exactly
     * this URI.
     */
    private static final String SHARED =
            "content://com.mivorio.dev500504.app653787.provider.FileAssetProvider/" + BLUE;

    /**
     * The group id is set because, in these tests, the context menu handlers pick the action by
     * group and the photo by item.
     */
    private static RoboMenuItem contextItem(int group, int id) {
        RoboMenuItem item = new RoboMenuItem(id);
        item.setGroupId(group);
        return item;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies in 4096-byte chunks until read returns -1, then closes the stream, so whole
        // contents can be compared byte for byte.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static void assertChooserAround(Intent chooser, String action) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A chooser carries the real request in EXTRA_INTENT, so the inner action is checked
        // there.
        assertEquals(action, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void shareEntriesSendTheProvidersUriForThePhoto() throws Exception {
        Gallery99250_Content viewer = PhotoViewerTest.openViewer(2).get();
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        viewer.onContextItemSelected(contextItem(3, 0));
        Activity index = AppLauncher.launch().get();
        index.onContextItemSelected(contextItem(3, 2));

        // getNextStartedActivity returns started intents in order, so the viewer's two choosers
        // come from the options item and then the context item.
        for (Intent chooser : new Intent[]{shadowOf(viewer).getNextStartedActivity(),
                shadowOf(viewer).getNextStartedActivity(), shadowOf(index).getNextStartedActivity()}) {
            assertChooserAround(chooser, Intent.ACTION_SEND);
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("image/jpeg", send.getType());
            assertEquals(Uri.parse(SHARED), send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void providerServesTheAssetAndReportsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContentResolver resolver = app.getContentResolver();
        byte[] asset = read(app.getAssets().open(BLUE));

        // The provider must stream exactly the asset's bytes.
        assertArrayEquals(asset, read(resolver.openInputStream(Uri.parse(SHARED))));
        assertEquals("image/jpeg", resolver.getType(Uri.parse(SHARED)));
        // A query is expected to return one row with the file name as DISPLAY_NAME and the asset's
        // byte length as SIZE.
        try (Cursor cursor = resolver.query(Uri.parse(SHARED), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("skyline_blue.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(asset.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }

        // Replacing the file name yields a URI for an asset that does not exist; opening it must
        // fail with FileNotFoundException whose message is "Unable to open " followed by the URI.
        Uri missing = Uri.parse(SHARED.replace("skyline_blue", "missing"));
        try {
            resolver.openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open " + missing, e.getMessage());
        }
    }

    @Test
    public void viewerSavesTheWallpaperCopyUnderANewNameAndOffersIt() throws Exception {
        // Granting storage access first means the viewer saves straight away instead of asking for
        // the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery99250_Content viewer = PhotoViewerTest.openViewer(2).get();
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Skyline Wallpaper");
        byte[] asset = read(viewer.getAssets().open(BLUE));

        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        // The first save is written as wallpaper.jpg, and the attach chooser below is started only
        // after it.
        assertArrayEquals(asset, Files.readAllBytes(new File(folder, "wallpaper.jpg").toPath()));
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertChooserAround(chooser, Intent.ACTION_ATTACH_DATA);
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        // A second save finds wallpaper.jpg already there and writes wallpaper1.jpg instead of
        // overwriting it.
        viewer.onContextItemSelected(contextItem(1, 0));
        assertArrayEquals(asset, Files.readAllBytes(new File(folder, "wallpaper1.jpg").toPath()));
    }

    @Test
    public void indexAsksForStorageThenSetsTheWallpaperAndToastsOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity index = AppLauncher.launch().get();

        index.onContextItemSelected(contextItem(1, 0));
        // Without the permission, the index only requests it, using request code 2.
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // No activity takes the chooser or the picker here, so the wallpaper is set directly.
        shadowOf(app).checkActivities(true);
        // Replaying the grant result for code 2 makes the index carry out the pending wallpaper
        // action.
        index.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});

        // Two change broadcasts produce one toast, so the success message is shown only once per
        // wallpaper set.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restrictedUserIsOfferedNoWallpaperEntry() {
        Application app = RuntimeEnvironment.getApplication();
        // Marks the user as not allowed to set wallpapers before the viewer builds its menu.
        shadowOf(WallpaperManager.getInstance(app)).setIsSetWallpaperAllowed(false);
        Gallery99250_Content viewer = PhotoViewerTest.openViewer(0).get();

        Menu options = shadowOf(viewer).getOptionsMenu();
        // The wallpaper item is left out of the menu, while the other items stay visible.
        assertNull(options.findItem(R.id.set_as_wallpaper));
        assertTrue(options.findItem(R.id.captions).isVisible());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Even with storage granted, the wallpaper context entry writes no file for such a user.
        viewer.onContextItemSelected(contextItem(1, 0));
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Skyline Wallpaper/wallpaper.jpg").exists());
    }
}
