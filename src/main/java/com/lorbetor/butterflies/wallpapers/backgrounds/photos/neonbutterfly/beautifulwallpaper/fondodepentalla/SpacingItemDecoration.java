/*
 * Spaces items evenly by giving each one half the requested spacing on every side and giving the
 * RecyclerView matching padding.
 */
package com.lorbetor.butterflies.wallpapers.backgrounds.photos.neonbutterfly.beautifulwallpaper.fondodepentalla;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacingPx;

    public SpacingItemDecoration(Context context, float dp) {
        // For 8 dp, each side gets 4 dp, so neighbours end up 8 dp apart and the outer edge gets 4
        // dp of padding plus a 4 dp offset.
        this.spacingPx = DisplayUtils.dpToPx(context,dp / 2f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int spacing = this.spacingPx;
        if (parent.getPaddingLeft()!=spacing) {
            parent.setPadding(spacing, spacing, spacing, spacing);
            parent.setClipToPadding(false);
        }
        outRect.top = spacing;
        outRect.bottom = spacing;
        outRect.left = spacing;
        outRect.right = spacing;
    }

}
