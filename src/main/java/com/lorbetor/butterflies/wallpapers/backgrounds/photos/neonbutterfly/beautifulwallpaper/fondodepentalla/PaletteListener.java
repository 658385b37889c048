/*
 * Callback that receives the Palette once a palette load has finished.
 */
package com.lorbetor.butterflies.wallpapers.backgrounds.photos.neonbutterfly.beautifulwallpaper.fondodepentalla;

public interface PaletteListener {
    void onPaletteReady(android.support.v7.graphics.Palette palette);
}
