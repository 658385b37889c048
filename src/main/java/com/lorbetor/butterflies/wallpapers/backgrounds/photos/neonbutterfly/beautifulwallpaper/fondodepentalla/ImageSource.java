package com.lorbetor.butterflies.wallpapers.backgrounds.photos.neonbutterfly.beautifulwallpaper.fondodepentalla;

/**
 * Marks a source of images.
 */
public interface ImageSource {
}
