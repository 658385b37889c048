/*
 * One process-wide instance, built from the application context, keeps an LRU memory cache of
 * decoded asset bitmaps keyed by asset path. getBitmap answers from that cache when it can. On a
 * miss it queues the decode on a single worker thread, stores the result in the cache, posts it to
 * the listener through a main-looper handler, and returns null in the meantime. Because there is
 * one worker, queued loads run one at a time in request order.
 */
package com.lorbetor.butterflies.wallpapers.backgrounds.photos.neonbutterfly.beautifulwallpaper.fondodepentalla;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads photos from the app's assets, off the main thread, and keeps the recent ones in memory.
 * A cached photo is returned at once; otherwise the listener gets it on the main thread.
 */
public final class ViewerSettings {

    public interface ImageLoadListener {
        void onResourceLoaded(BitmapDrawable drawable);
    }

    private static ViewerSettings instance;

    private final AssetManager assets;
    private final Resources resources;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService loader = Executors.newSingleThreadExecutor();
    // Sized in kilobytes, an eighth of the memory the app may use.
    private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
        @Override
        protected int sizeOf(String path, BitmapDrawable drawable) {
            // Each entry costs its bitmap's size in kilobytes plus one, so no entry counts as
            // zero; a 1080×1920 ARGB_8888 bitmap of 8,294,400 bytes costs 8,100 + 1 = 8,101.
            return drawable.getBitmap().getByteCount() / 1024 + 1;
        }
    };

    private ViewerSettings(Context context) {
        this.assets = context.getAssets();
        this.resources = context.getResources();
    }

    public static synchronized ViewerSettings getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding on to an activity.
            instance = new ViewerSettings(context.getApplicationContext());
        }
        return instance;
    }

    public BitmapDrawable getBitmap(final String path, final ImageLoadListener listener) {
        // Two requests for the same uncached path each queue a load; the second result replaces
        // the first in the cache.
        BitmapDrawable cached = cache.get(path);
        if (cached != null) {
            return cached;
        }
        loader.execute(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = assets.open(path)) {
                    final BitmapDrawable drawable = new BitmapDrawable(resources, BitmapFactory.decodeStream(in));
                    cache.put(path, drawable);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResourceLoaded(drawable);
                        }
                    });
                } catch (IOException e) {
                    // On a read failure the listener is never called for that path.
                    e.printStackTrace();
                }
            }
        });
        return null;
    }

}
