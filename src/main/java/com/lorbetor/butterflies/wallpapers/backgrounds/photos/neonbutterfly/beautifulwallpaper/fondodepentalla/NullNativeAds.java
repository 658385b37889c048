/*
 * Native ad helper that never loads or shows anything: loadInto, canShowIn and isReady all return
 * false, and getAdType returns 0.
 */
package com.lorbetor.butterflies.wallpapers.backgrounds.photos.neonbutterfly.beautifulwallpaper.fondodepentalla;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NullNativeAds extends AdHelperBase {

    @Override
    public boolean loadInto(
            Activity activity,
            ViewGroup viewContainer,
            int requestCode) {
        // The container is left untouched, and false is the only result.
        return false;
    }

    @Override
    protected int getAdType() {
        return 0;
    }

    @Override
    protected boolean canShowIn(Activity activity, View adWrapper) {
        return false;
    }

    @Override
    protected boolean isReady() {
        return false;
    }
}
