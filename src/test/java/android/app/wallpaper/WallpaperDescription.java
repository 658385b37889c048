/*
 * Test-only stand-in: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class in
 * its methods, so WallpaperManager can't load on SDK 35 without it. Nothing calls it.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
