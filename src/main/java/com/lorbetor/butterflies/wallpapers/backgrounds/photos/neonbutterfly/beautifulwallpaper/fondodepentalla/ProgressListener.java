package com.lorbetor.butterflies.wallpapers.backgrounds.photos.neonbutterfly.beautifulwallpaper.fondodepentalla;

/**
 * Receives a count of bytes read, passed as an int.
 */
public interface ProgressListener {
    void onProgress(int bytesRead);
}
