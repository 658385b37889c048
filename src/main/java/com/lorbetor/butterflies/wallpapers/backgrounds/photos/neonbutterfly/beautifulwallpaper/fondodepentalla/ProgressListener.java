package com.lorbetor.butterflies.wallpapers.backgrounds.photos.neonbutterfly.beautifulwallpaper.fondodepentalla;

/**
 * Receives the position of the tapped photo.
 */
public interface ProgressListener {
    void onProgress(int index);
}
