package com.lorbetor.butterflies.wallpapers.backgrounds.photos.neonbutterfly.beautifulwallpaper.fondodepentalla;

import android.graphics.drawable.Drawable;

/**
 * Glide target that asks for the resource at its original size and hands the decoded Palette to a
 * PaletteListener. Its start and failure callbacks only pass through to BaseTarget.
 */
public final class PaletteImageTarget extends com.bumptech.glide.request.target.BaseTarget {

    PaletteListener callback;
    private final int width;
    private final int height;

    public PaletteImageTarget(PaletteListener callback) {
        this.callback = callback;
        // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so getSize passes the validity check
        // and requests the unscaled image.
        this.width = Integer.MIN_VALUE;
        this.height = Integer.MIN_VALUE;
    }

    @Override
    public void onLoadFailed(Exception exception, Drawable error) {
        super.onLoadFailed(exception, error);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }

    @Override
    public void getSize(com.bumptech.glide.request.target.SizeReadyCallback cb) {
        if (!com.bumptech.glide.util.Util.isValidDimensions(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or"
                    + " Target#SIZE_ORIGINAL, but given width: " + width + " and height: " + height
                    + ", either provide dimensions in the constructor or call override()");
        }
        cb.onSizeReady(width, height);
    }

    @Override
    public void onResourceReady(Object resource, com.bumptech.glide.request.animation.GlideAnimation transition) {
        // Any resource that is not a Palette makes this cast throw ClassCastException, and a null
        // callback simply drops the result.
        final android.support.v7.graphics.Palette palette = ((android.support.v7.graphics.Palette) resource);
        if (callback!=null) {
            callback.onPaletteReady(palette);
        }
    }


}
