package com.lorbetor.butterflies.wallpapers.backgrounds.photos.neonbutterfly.beautifulwallpaper.fondodepentalla;

import android.os.Build;

/**
 * Amazon's Fire devices give apps no way to change the wallpaper.
 */
public final class DeviceInfo {

    public static boolean isWallpaperUnsupported() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

}
