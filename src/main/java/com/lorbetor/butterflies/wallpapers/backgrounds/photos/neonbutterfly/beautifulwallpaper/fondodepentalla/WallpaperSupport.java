package com.lorbetor.butterflies.wallpapers.backgrounds.photos.neonbutterfly.beautifulwallpaper.fondodepentalla;

import android.app.Activity;
import android.content.Intent;

/**
 * Where a device needs another way to set the wallpaper than the "Set as" chooser. This build
 * knows of none: the chooser is used from API 9, and without a handler the wallpaper is set
 * directly.
 */
public final class WallpaperSupport {

    public static boolean isChooserRequired() {
        return false;
    }

    public static boolean hasFallback() {
        return false;
    }

    // Opens the system's wallpaper picker.
    public static void runFallback(Activity activity) {
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), activity.getString(R.string.set_as_chooser_title)));
    }

}
