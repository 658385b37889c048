package com.lorbetor.butterflies.wallpapers.backgrounds.photos.neonbutterfly.beautifulwallpaper.fondodepentalla;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The viewer's pager of photos.
 */
public class PhotoViewPager extends ViewPager {

    // A value kept for the current page; the viewer clears it when another page is selected.
    Object currentPageState;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
