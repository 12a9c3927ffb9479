/*
 * Keeps decoded asset bitmaps in one process-wide memory cache and decodes missing ones on a pool
 * of two threads. load() returns a cached drawable at once. Otherwise it returns null and queues a
 * decode, which stores the result in the cache from the worker thread. The result is then posted
 * to the callback through a Handler on the main looper. A failed decode is only logged, and its
 * callback is never called.
 */
package com.mivorio.dev500504.app653787;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's one cache of decoded assets. load() answers at once from the cache, or decodes the
 * asset in the background and hands it to the callback on the main thread.
 */
public final class ImageCache {
    private static ImageCache instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService decoder = Executors.newFixedThreadPool(2);
    /**
     * The limit is in bytes: one eighth of the VM's maximum heap, with each entry weighed by its
     * bitmap's byte count. For example, a 256 MB heap gives a 32 MB cache, which evicts the least
     * recently used entries beyond that.
     */
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, BitmapDrawable value) {
                    return value.getBitmap().getByteCount();
                }
            };

    public interface Callback {
        void onBitmapLoaded(BitmapDrawable drawable);
    }

    private ImageCache(Context context) {
        this.context = context;
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton does not hold the first activity
            // that asks; later calls ignore their context.
            instance = new ImageCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The cached drawable, or null while the asset is decoded for the callback.
     */
    public BitmapDrawable load(final String assetPath, final Callback callback) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable drawable = decode(assetPath);
                if (drawable != null) {
                    // Posted to the main thread so that the callback may touch views.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onBitmapLoaded(drawable);
                        }
                    });
                }
            }
        });
        return null;
    }

    private BitmapDrawable decode(String assetPath) {
        // BitmapLoader reads the stream twice, rewinding it to the mark set here.
        try (InputStream stream = new BufferedInputStream(context.getAssets().open(assetPath))) {
            stream.mark(Integer.MAX_VALUE);
            Bitmap bitmap = BitmapLoader.decodeSampled(stream);
            if (bitmap == null) {
                return null;
            }
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            cache.put(assetPath, drawable);
            return drawable;
        } catch (IOException e) {
            Log.w("ImageCache", "Cannot decode " + assetPath, e);
            return null;
        }
    }
}
