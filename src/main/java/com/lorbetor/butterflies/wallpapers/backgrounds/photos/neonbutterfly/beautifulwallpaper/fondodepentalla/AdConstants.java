/*
 * A single shared integer constant, NO_INTERSTITIAL, set to zero.
 */
package com.lorbetor.butterflies.wallpapers.backgrounds.photos.neonbutterfly.beautifulwallpaper.fondodepentalla;

public final class AdConstants {

    public static final int NO_INTERSTITIAL = 0;

}
