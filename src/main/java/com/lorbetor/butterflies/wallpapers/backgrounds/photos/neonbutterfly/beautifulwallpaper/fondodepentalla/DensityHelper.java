package com.lorbetor.butterflies.wallpapers.backgrounds.photos.neonbutterfly.beautifulwallpaper.fondodepentalla;

import android.content.Context;

/**
 * The screen density in dots per inch, such as 160 for mdpi or 480 for xxhdpi.
 */
public final class DensityHelper {

    public static int getDensity(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

}
