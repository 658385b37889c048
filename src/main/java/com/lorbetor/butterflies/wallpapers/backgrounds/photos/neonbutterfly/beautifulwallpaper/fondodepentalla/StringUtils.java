/*
 * Tests whether a string is null or has length zero.
 */
package com.lorbetor.butterflies.wallpapers.backgrounds.photos.neonbutterfly.beautifulwallpaper.fondodepentalla;

public final class StringUtils {

    public static boolean isNullOrEmpty(String string) {
        return string==null || string.isEmpty();
    }

}
