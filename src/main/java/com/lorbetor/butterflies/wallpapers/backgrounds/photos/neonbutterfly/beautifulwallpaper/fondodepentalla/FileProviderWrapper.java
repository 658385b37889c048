package com.lorbetor.butterflies.wallpapers.backgrounds.photos.neonbutterfly.beautifulwallpaper.fondodepentalla;

import android.support.v4.content.FileProvider;

/**
 * The app's FileProvider, under the authority "<package>.provider", for the paths in
 * res/xml/file_paths.xml.
 */
public class FileProviderWrapper extends FileProvider {
}
