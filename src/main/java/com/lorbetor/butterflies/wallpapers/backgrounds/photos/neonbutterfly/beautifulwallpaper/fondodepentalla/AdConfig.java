package com.lorbetor.butterflies.wallpapers.backgrounds.photos.neonbutterfly.beautifulwallpaper.fondodepentalla;

public final class AdConfig {

    /**
     * The places on a screen that can hold an ad.
     */
    public enum AdUnits {
        CONTENT
    }

}
