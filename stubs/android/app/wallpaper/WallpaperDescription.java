package android.app.wallpaper;

/**
 * Stand-in, on the test class path only, for the Android 16 (API 36) class of this name.
 * Robolectric 4.18.1's ShadowWallpaperManager names it in a method signature, and the SDK 35
 * android-all jar that the tests run on lacks it, so without it WallpaperManager cannot load.
 * Nothing calls it.
 */
public final class WallpaperDescription {
}
