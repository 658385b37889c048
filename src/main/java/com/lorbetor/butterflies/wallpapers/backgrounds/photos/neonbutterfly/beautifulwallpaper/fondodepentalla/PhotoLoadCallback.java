package com.lorbetor.butterflies.wallpapers.backgrounds.photos.neonbutterfly.beautifulwallpaper.fondodepentalla;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

/**
 * Applies a loaded drawable to an ImageView, held softly, only if the view still exists and its
 * String tag matches the expected tag ignoring case, and then clears the tag.
 */
public final class PhotoLoadCallback implements ViewerSettings.ImageLoadListener {

    private final SoftReference<ImageView> viewRef;

    private final String expectedTag;

    public PhotoLoadCallback(ImageView view, String expectedTag) {
        this.viewRef = new SoftReference<>(view);
        this.expectedTag = expectedTag;
    }

    @Override
    public void onResourceLoaded(BitmapDrawable drawable) {
        final ImageView view = viewRef.get();
        if (view!=null) {
            final Object tag = view.getTag();
            if (tag!=null && tag instanceof String) {
                final String currTag = (String) tag;
                // For example, tag "Abc" matches expectedTag "abc", a null expectedTag never
                // matches, and clearing the tag makes later callbacks for this view skip.
                if (currTag!=null?currTag.equalsIgnoreCase(expectedTag):true) {
                    view.setImageDrawable(drawable);
                    view.setTag(null);
                }
            }
        }
    }
}
