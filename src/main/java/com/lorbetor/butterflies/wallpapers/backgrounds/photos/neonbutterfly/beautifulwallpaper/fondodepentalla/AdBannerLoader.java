package com.lorbetor.butterflies.wallpapers.backgrounds.photos.neonbutterfly.beautifulwallpaper.fondodepentalla;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Fills a screen's banner slot. This build has no ad network, so the slot stays empty.
 */
public final class AdBannerLoader {

    public static boolean load(Activity activity, LinearLayout container) {
        return load(activity, container, AdConfig.AdUnits.CONTENT);
    }

    public static boolean load(Activity activity, LinearLayout container, AdConfig.AdUnits unit) {
        return new NullBannerAds().loadInto(activity, container, unit.ordinal());
    }

}
