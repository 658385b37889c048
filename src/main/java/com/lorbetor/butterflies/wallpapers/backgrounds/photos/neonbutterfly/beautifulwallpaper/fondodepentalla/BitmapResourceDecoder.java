/*
 * Declares no members of its own and only extends ImageSource under another name.
 */
package com.lorbetor.butterflies.wallpapers.backgrounds.photos.neonbutterfly.beautifulwallpaper.fondodepentalla;

public interface BitmapResourceDecoder extends ImageSource {
}
