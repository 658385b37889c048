/*
 * Converts a density-independent length to whole pixels for this screen, rounding to the nearest;
 * at 480 dpi, 10 dp becomes 30 px.
 */
package com.lorbetor.butterflies.wallpapers.backgrounds.photos.neonbutterfly.beautifulwallpaper.fondodepentalla;

import android.content.Context;
import android.util.TypedValue;

public final class DisplayUtils {

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

}
