package com.lorbetor.butterflies.wallpapers.backgrounds.photos.neonbutterfly.beautifulwallpaper.fondodepentalla;

import android.graphics.drawable.Drawable;

/**
 * Glide target that hands the decoded resource to a PaletteListener and does not display it.
 */
public final class PaletteImageTarget extends com.bumptech.glide.f.b.a_2 {

    PaletteListener callback;
    private final int width;
    private final int height;

    public PaletteImageTarget(PaletteListener callback) {
        this.callback = callback;
        // Both sizes are Integer.MIN_VALUE, the value the exception message calls
        // Target#SIZE_ORIGINAL, so the size check is expected to pass.
        this.width = Integer.MIN_VALUE;
        this.height = Integer.MIN_VALUE;
    }

    @Override
    public void a(Exception exception, Drawable error) {
        super.a(exception, error);
    }

    @Override
    public void b(Drawable placeholder) {
        super.b(placeholder);
    }

    @Override
    public void a(com.bumptech.glide.f.b.g cb) {
        if (!com.bumptech.glide.h.h.a(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or"
                    + " Target#SIZE_ORIGINAL, but given width: " + width + " and height: " + height
                    + ", either provide dimensions in the constructor or call override()");
        }
        cb.a(width, height);
    }

    @Override
    public void a(Object resource, com.bumptech.glide.f.a.c transition) {
        final android.support.v7.d.b palette = ((android.support.v7.d.b) resource);
        // With a null callback the loaded palette is dropped.
        if (callback!=null) {
            callback.onPaletteReady(palette);
        }
    }


}
