/*
 * Shows the photos listed in a string-array resource as a swipeable full-screen pager with one
 * PhotoViewerFragment per page, and lets the user share the current photo, set it as wallpaper or
 * toggle captions. Sharing wraps a content URI for the asset in a chooser. Setting a wallpaper
 * goes through requestStoragePermission, then setPhotoAsWallpaper, which copies the asset to a
 * public Pictures subfolder, finds or inserts its MediaStore row and offers a "set as" chooser,
 * with WallpaperManager as a fallback. Caption visibility is one activity-wide flag, kept in the
 * instance state and pushed to fragments on page selection, scrolling and toggling.
 */
package com.mivorio.dev500504.app653787;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Full-screen pager over the photos listed in R.array.Gallery99250_photo_files. It offers share,
 * set as wallpaper and a caption toggle. It is its pager's ViewPager.OnPageChangeListener.
 */
public class Gallery99250_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

    /**
     * Request code used when requesting the storage write permission.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 2;

    /**
     * Static, so one helper serves every instance of this screen; only isAdsEnabled queries it.
     */
    private static MivorioActivity.ActivityHelper adGate = new MivorioActivity.ActivityHelper();

    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    int savedPosition = -1;

    private boolean restorePosition = true;
    /**
     * Computed once per instance; when false, the wallpaper menu entries are hidden and
     * setPhotoAsWallpaper does nothing.
     */
    private boolean wallpaperEnabled = !DeviceCheck.isRestricted();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    /**
     * Read by the rationale dialog's positive button, which runs later, so it is stored here on
     * each requestStoragePermission call.
     */
    private int permissionRequestCode;

    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    private PhotoPagerController currentPageHolder = null;

    /**
     * Set just before this screen writes a wallpaper itself, so the receiver only reports changes
     * started here; cleared on failure or after the toast.
     */
    private boolean wallpaperChangePending = false;
    /**
     * The initializer runs before onCreate, which overwrites this from the saved state when there
     * is one.
     */
    private boolean captionsVisible = captionsEnabled;
    private ImageCache imageCache = null;

    /**
     * Registered for ACTION_WALLPAPER_CHANGED in onCreate and unregistered in onDestroy.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {

        private WallpaperReceiver() {
        }

        @Override
        public final void onReceive(final Context context, final Intent intent) {
            // Clearing the flag after the toast means later wallpaper changes from other sources
            // are not reported.
            if (wallpaperChangePending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperChangePending = false;
            }
        }
    }

    private Uri exportPhotoToStorage(final int position, boolean forWallpaper) {
        String path = getPhotoPath(position);
        Uri fileUri = null;
        if (path != "") {
            Uri uri = Uri.parse(path);

            if (uri != null) {
                String fileName = uri.getLastPathSegment();
                // The extension keeps its dot and is taken after the last '.', so ".../beach.jpg"
                // gives ".jpg".
                String ext = fileName.substring(fileName.lastIndexOf("."));
                String name = "image";

                if (forWallpaper) {
                    if (fileName == null || "".equals(fileName)) {
                        name = "wallpaper";
                        ext = ".jpg";
                    } else {
                        ext = fileName.substring(fileName.lastIndexOf("."));
                        name = "wallpaper";
                    }
                } else {
                    if (fileName == null || "".equals(fileName)) {
                        name = "image";
                        ext = ".jpg";
                    } else {
                        name = fileName;
                    }
                }

                File saveDirectory = null;
                // From Froyo on, the public Pictures directory comes from its own API; older
                // builds assemble the same location from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    saveDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Skyline Wallpaper");
                } else {
                    saveDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Skyline Wallpaper");
                }

                // Creates the folder and any missing parents on first use.
                if (!saveDirectory.exists()) {
                    saveDirectory.mkdirs();
                }

                String localFileUri = null;
                String directory = saveDirectory.getAbsolutePath();
                if (directory != null) {
                    // A fresh name is chosen, so earlier exports are never overwritten.
                    localFileUri = uniqueFileUri(directory, name, ext);
                }

                File localFile = null;

                if (localFileUri != null) {
                    fileUri = Uri.parse(localFileUri);
                    if (fileUri != null) {
                        localFile = new File(fileUri.getPath());
                    }
                }

                if (localFile != null) {
                    try {
                        // openFd works only for assets stored uncompressed in the package.
                        // Otherwise it throws an IOException, which is caught here: nothing is
                        // copied and the user is told.
                        copyAssetToFile(getResources().getAssets().openFd(path), localFile);
                        // Asks the media scanner to index the new file, which lets it appear in
                        // gallery apps and in MediaStore.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partial copy is removed, so it is neither registered nor offered.
                        localFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

        // Null when the position has no photo; otherwise the chosen target's URI, whose file
        // setPhotoAsWallpaper checks for existence before inserting it into MediaStore.
        return fileUri;
    }

    private static String uniqueFileUri(String pathName, String fileName, String ext) {
        String nameAndExt = fileName + ext;
        File fileRef = new File(pathName, nameAndExt);
        int i = 0;
        while (fileRef.exists()) {
            i++;
            nameAndExt = fileName + i + ext;
            fileRef = new File(pathName, nameAndExt);
        }

        return "file://" + pathName + File.separator + nameAndExt;
    }

    /**
     * Out-of-range indexes are ignored; onPageScrolled passes position+1, which is past the end on
     * the last page. instantiateItem returns the fragment already attached for that index or
     * creates one, and records it in fragmentRefs.
     */
    private void updateFragmentCaption(int index, boolean visible, boolean animate) {
        if (index < 0 || index >= pagerAdapter.getCount()) {
            return;
        }

        PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, index);
        if (fragment != null) {
            fragment.setCaptionVisible(visible, animate);
        }
    }

    /**
     * Streams the asset into target in 8 KB chunks, creating or truncating the file. Errors are
     * logged and rethrown, so the caller can delete a partial copy.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File target) throws IOException {
        BufferedInputStream is = null;
        BufferedOutputStream os = null;
        try {
            byte[] buffer = new byte[8192];
            int read;
            is = new BufferedInputStream(afd.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(target));
            while (true) {
                read = is.read(buffer);
                // read returns -1 only at end of stream; any other count is written out as-is,
                // including a short final chunk.
                if (read != -1) {
                    os.write(buffer, 0, read);
                } else {
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    // Closing the buffered output stream flushes its last buffered bytes into the
                    // file.
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Returns a chooser around an image/jpeg ACTION_SEND whose stream is a content URI made of the
     * provider authority plus the asset path, so the photo is served from the package rather than
     * copied. Returns null when sharing is off or the position has no photo.
     */
    private Intent createShareIntent(final int position) {
        Intent shareIntent = null;

        if (shareEnabled) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");
            String path = getPhotoPath(position);
            Uri assetFileUri = null;
            if (path != "") {
                assetFileUri = Uri.parse("content://com.mivorio.dev500504.app653787.provider.FileAssetProvider/" + path);
                intent.putExtra(Intent.EXTRA_STREAM, assetFileUri);

                shareIntent = intent;
            }

            if (shareIntent != null) {
                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }

        return shareIntent;
    }

    /**
     * Maps a pager position to its asset path, or "" when the position is out of range or its
     * entry is blank. Example: an entry "a.jpg" gives
     * "Gallery99250/gallery_653787_500504_99250/a.jpg".
     */
    private String getPhotoPath(int position) {
        String photoPath = "";
        // The array is read from resources on each call rather than cached.
        String[] files = getResources().getStringArray(R.array.Gallery99250_photo_files);

        if (position >= 0 && position < files.length && !"".equals(files[position])) {
            photoPath = "Gallery99250/gallery_653787_500504_99250/" + files[position];
        }
        return photoPath;
    }

    /**
     * On Gingerbread and later, or when WallpaperHelper.supportsSetAs() is true, this exports the
     * photo and hands a MediaStore URI to a "set as" chooser. Otherwise it writes the asset
     * straight into WallpaperManager.
     */
    private void setPhotoAsWallpaper(final int position) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.supportsSetAs()) {
                String path = getPhotoPath(position);

                Uri mediaUri = null;
                if (path != "") {
                    Uri exportedUri = exportPhotoToStorage(position, wallpaperEnabled);
                    File exportedFile = new File(exportedUri.getPath());
                    String exportedPath = exportedFile.getAbsolutePath();

                    // Looks for an existing MediaStore image row whose DATA column equals the
                    // exported file's absolute path.
                    Cursor cursor = getContentResolver().query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{BaseColumns._ID},
                            MediaStore.Images.Media.DATA + "=? ",
                            new String[]{exportedPath}, null);
                    // An existing row is reused through its _ID, which avoids a duplicate entry
                    // for the same file.
                    if (cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
                        mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if (exportedFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, exportedPath);
                        mediaUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }

                    // Without a MediaStore URI no chooser is shown.
                    if (mediaUri != null) {
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(mediaUri, "image/*");
                        intent.putExtra("mimeType", "image/*");

                        Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        // The chooser is started in a new task.
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        Analytics.trackEvent("Photo", "Set picture as", path);
                        Analytics.trackEvent("Photo", "Set picture as");

                        // If nothing can handle the chooser, this falls back first to
                        // WallpaperHelper's picker and then to setting the wallpaper directly.
                        try {
                            startActivity(chooser);
                        } catch (ActivityNotFoundException e) {
                            if (WallpaperHelper.hasWallpaperPicker()) {
                                WallpaperHelper.openWallpaperPicker(this);
                            } else {
                                try {
                                    if (path != "") {
                                        try {
                                            // Set before setStream, so the WALLPAPER_CHANGED
                                            // broadcast that the call causes is reported by the
                                            // receiver.
                                            wallpaperChangePending = true;
                                            InputStream is = getResources().getAssets().open(path);
                                            WallpaperManager manager = WallpaperManager.getInstance(this);
                                            manager.setStream(is);
                                            is.close();

                                            Analytics.trackEvent("Photo", "Set as wallpaper", path);
                                            Analytics.trackEvent("Photo", "Set as wallpaper");
                                        } catch (IOException e2) {
                                            wallpaperChangePending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException e2) {
                                }
                            }
                        }
                    }
                }
            } else {
                // Pre-Gingerbread path without "set as" support: the asset stream goes directly to
                // WallpaperManager, with no copy to storage.
                String path = getPhotoPath(position);
                if (path != "") {
                    try {
                        wallpaperChangePending = true;
                        InputStream is = getResources().getAssets().open(path);
                        WallpaperManager manager = WallpaperManager.getInstance(this);
                        manager.setStream(is);
                        is.close();

                        Analytics.trackEvent("Photo", "Set as wallpaper", path);
                        Analytics.trackEvent("Photo", "Set as wallpaper");
                    } catch (IOException e) {
                        wallpaperChangePending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }

                }
            }
        }
    }

    /**
     * Entry point for both wallpaper menu items. If write permission is already granted, the
     * current page is set at once. Otherwise permission is requested, either after a rationale
     * dialog or directly, and the answer arrives in onRequestPermissionsResult under
     * REQUEST_STORAGE_PERMISSION. Cancelling the dialog does nothing.
     */
    private void requestStoragePermission() {
        permissionRequestCode = REQUEST_STORAGE_PERMISSION;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Show an explanation to the user; the positive button requests the permission.
                String message = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener buttonClickHandler = new DialogInterface.OnClickListener() {

                    @Override
                    public final void onClick(final DialogInterface dialog, final int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery99250_Content.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }
                };

                new AlertDialog.Builder(this)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, buttonClickHandler)
                        .setNegativeButton(android.R.string.cancel, buttonClickHandler)
                        .create()
                        .show();
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_STORAGE_PERMISSION);
            }
        } else {
            // Permission already held: no request, no dialog.
            setPhotoAsWallpaper(pager.getCurrentItem());
        }
    }

    @Override
    public final void onPageSelected(final int position) {
        pager.pendingPage = null;
        // No animation, so a newly selected page shows the current caption state at once.
        updateFragmentCaption(position, captionsVisible, false);
    }

    @Override
    public final String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenTitle() {
        return "Photo";
    }

    @Override
    protected final boolean isAdsEnabled() {
        // Whether ads show on this screen is decided by the shared helper under the key "none".
        return adGate.isEnabled(this, "none");
    }

    @Override
    protected final void setupLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Group IDs match those added in onCreateContextMenu: 1 is wallpaper and 3 is share; group
        // 2 is consumed with no action.
        int position = pager.getCurrentItem();
        if (position == -1) {
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId()) {
            case 3:
                if (shareEnabled) {
                    Intent shareIntent = createShareIntent(position);
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }
                break;
            case 1:
                if (wallpaperEnabled) {
                    requestStoragePermission();
                }
                break;
            case 2:
                break;
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    /**
     * Restores the caption flag before the adapter exists, so the first fragments built by getItem
     * receive the right state. It also registers the wallpaper receiver, wires the pager and jumps
     * to the page given by the "index_position" extra.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initNavigation();

        if (savedInstanceState != null) {
            // Defaults to visible when the key is absent.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = captionsEnabled;
        }

        // Fetched before the adapter is created because getItem passes this cache to every
        // fragment.
        imageCache = ImageCache.getInstance(this);

        IntentFilter wallpaperChanged = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wallpaperChanged);

        pagerAdapter = new PhotoPagerAdapter(super.getSupportFragmentManager());
        pager = findViewById(R.id.pager);

        // Converts 20 dp to pixels for the gap between pages; at a density of 2.0 this is 40 px.
        int pageMarginPx = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics() );
        pager.setPageMargin(pageMarginPx);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        if (restorePosition) {
            Bundle extras = getIntent().getExtras();
            int position;
            if (extras != null) {
                position = extras.getInt("index_position", -1);
            } else {
                position = -1;
            }
            // -1 means no extra or no position given, so the pager stays on its first page.
            if (position != -1) {
                pager.setCurrentItem(position, false);
            }
        }

        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdConfig.Position.CONTENT);

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        // The group ID, not the item ID, carries the action that onContextItemSelected dispatches
        // on.
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        // Entries for disabled features are removed from the inflated menu.
        if (menu != null) {
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (shareEnabled) {
            // The share item is added in code and always shown as an action in the bar.
            MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon( R.drawable.ic_share_black_24dp );
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.share:
                int currentItem = pager.getCurrentItem();
                Intent shareIntent = createShareIntent(currentItem);
                startActivity(shareIntent);
                break;
            case R.id.captions:
                // Flips the shared flag, animates the change on the current page, then applies it
                // without animation to every other fragment still reachable through the adapter's
                // weak references. Fragments created later get the flag through getItem or
                // onPageScrolled.
                captionsVisible = !captionsVisible;
                currentItem = pager.getCurrentItem();
                updateFragmentCaption(currentItem, captionsVisible, true);
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    WeakReference<Fragment> fragRef = pagerAdapter.fragmentRefs.get(i);
                    PhotoViewerFragment frag = null;
                    // The reference or its target can be gone, because destroyItem clears
                    // references and the garbage collector may reclaim fragments.
                    if (fragRef != null) {
                        frag = (PhotoViewerFragment)fragRef.get();
                    }
                    if (i != currentItem && frag != null) {
                        frag.setCaptionVisible(captionsVisible, false);
                    }
                }
                break;
            case R.id.set_as_wallpaper:
                requestStoragePermission();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only the storage request is handled here; on a grant the current page is set as
        // wallpaper, and other codes go to the superclass.
        switch (requestCode) {
            case REQUEST_STORAGE_PERMISSION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setPhotoAsWallpaper(pager.getCurrentItem());
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Reads the same "CaptionState" key as onCreate, defaulting to visible.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Saved for onCreate and onRestoreInstanceState to read back.
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public final void onPageScrollStateChanged(final int state) {
    }

    /**
     * During a swipe both the page at position and the one to its right receive the caption state,
     * so neither shows a stale one; the right index can be past the end, which
     * updateFragmentCaption ignores.
     */
    @Override
    public final void onPageScrolled(final int position, final float pct, final int pixels) {
        updateFragmentCaption(position, captionsVisible, false);
        updateFragmentCaption(position + 1, captionsVisible, false);
    }

    @Override
    protected final boolean isContentScreen() {
        return true;
    }

    /**
     * fragmentRefs maps a page position to a weak reference to its live fragment, so the caption
     * toggle can reach pages other than the current one without keeping them alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // The entry stays in the map but is cleared, so later lookups for this position get a
            // reference whose get() returns null.
            WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
            if (fragmentRef != null) {
                fragmentRef.clear();
            }
        }

        @Override
        public final int getCount() {
            // The page count is the length of the photo files array, re-read on each call.
            String[] files = getResources().getStringArray(R.array.Gallery99250_photo_files);
            return files.length;
        }

        @Override
        public final Fragment getItem(int position) {
            PhotoViewerFragment frag = null;
            Resources res = getResources();
            if (res != null) {
                String[] files = res.getStringArray(R.array.Gallery99250_photo_files);
                String[] titles = res.getStringArray(R.array.Gallery99250_photo_titles);
                String[] captions = res.getStringArray(R.array.Gallery99250_photo_captions);
                if (files != null && titles != null && captions != null) {
                    frag = PhotoViewerFragment.newInstance("Gallery99250/gallery_653787_500504_99250/" + files[position], titles[position], captions[position], captionsVisible, imageCache);
                }
            }
            return frag;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // Returns either a newly created fragment or one already attached, and in both cases
            // replaces the stored reference for this position.
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) obj;
                WeakReference<Fragment> existingFragmentRef = fragmentRefs.get(position);
                if (existingFragmentRef != null) {
                    existingFragmentRef.clear();
                }
                WeakReference<Fragment> fragRef = new WeakReference<Fragment>(fragment);
                fragmentRefs.put(position, fragRef);
            }

            return obj;
        }
    }
}
