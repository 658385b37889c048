/*
 * Tints a menu item's icon with one colour and does nothing when the item or its icon is null.
 */
package com.lorbetor.butterflies.wallpapers.backgrounds.photos.neonbutterfly.beautifulwallpaper.fondodepentalla;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

public final class MenuIcons {

    public static void tintMenuIcon(MenuItem menuItem, int color) {
        if (menuItem != null) {
            Drawable icon = menuItem.getIcon();
            if (icon != null) {
                icon = android.support.v4.graphics.drawable.DrawableCompat.wrap(icon);
                // mutate keeps the tint off other drawables sharing this icon's state, and the
                // icon is set back because wrap may return a new object.
                android.support.v4.graphics.drawable.DrawableCompat.setTint(icon.mutate(), color);
                menuItem.setIcon(icon);
            }
        }
    }

}
