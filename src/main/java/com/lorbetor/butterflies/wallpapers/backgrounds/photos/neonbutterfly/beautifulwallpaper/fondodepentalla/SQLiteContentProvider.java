/*
 * Abstract ContentProvider base that keeps a per-thread Boolean flag; subclasses implement the
 * provider's operations.
 */
package com.lorbetor.butterflies.wallpapers.backgrounds.photos.neonbutterfly.beautifulwallpaper.fondodepentalla;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {
    private final ThreadLocal<Boolean> threadFlag = new ThreadLocal();
}
