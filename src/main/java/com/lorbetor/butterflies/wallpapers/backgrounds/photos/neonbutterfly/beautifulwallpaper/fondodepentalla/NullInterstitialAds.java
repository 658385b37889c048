/*
 * Interstitial helper that is never enabled, loaded or showable, reports
 * AdConstants.NO_INTERSTITIAL as its type, and has an empty release.
 */
package com.lorbetor.butterflies.wallpapers.backgrounds.photos.neonbutterfly.beautifulwallpaper.fondodepentalla;

import android.app.Activity;

public final class NullInterstitialAds extends InterstitialHelperBase {

    @Override
    protected boolean isEnabled() {
        return false;
    }

    @Override
    protected boolean isLoaded() {
        return false;
    }

    @Override
    protected boolean canShow() {
        return false;
    }

    @Override
    protected int getAdType() {
        return AdConstants.NO_INTERSTITIAL;
    }

    @Override
    protected boolean show(Activity activity) {
        // The activity is ignored, and show always reports that nothing was shown.
        return false;
    }

    @Override
    protected void release() { }
}
