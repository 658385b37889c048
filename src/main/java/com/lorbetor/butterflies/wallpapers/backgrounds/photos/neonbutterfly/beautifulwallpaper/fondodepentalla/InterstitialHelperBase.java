/*
 * Abstract contract for full-screen ad helpers, with no shared state or logic; subclasses decide
 * enablement, loading and display, and show takes the activity it covers.
 */
package com.lorbetor.butterflies.wallpapers.backgrounds.photos.neonbutterfly.beautifulwallpaper.fondodepentalla;

import android.app.Activity;

/**
 * An ad that covers the whole screen.
 */
public abstract class InterstitialHelperBase {

    protected abstract int getAdType();

    protected abstract boolean isEnabled();

    protected abstract boolean isLoaded();

    protected abstract boolean canShow();

    protected abstract boolean show(Activity activity);

    protected abstract void release();

}
