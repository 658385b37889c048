/*
 * Sets a view to GONE when the animation it listens to ends, holding the view only weakly so the
 * listener does not keep it alive.
 */
package com.lorbetor.butterflies.wallpapers.backgrounds.photos.neonbutterfly.beautifulwallpaper.fondodepentalla;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class HideOnAnimationEndListener implements Animation.AnimationListener {

    final WeakReference<View> viewRef;
    final int hiddenVisibility;

    public HideOnAnimationEndListener(View view) {
        this.viewRef = new WeakReference<>(view);
        this.hiddenVisibility = View.GONE;
    }

    @Override
    public void onAnimationStart(Animation animation) { }

    @Override
    public void onAnimationEnd(Animation animation) {
        final View view = this.viewRef.get();
        // If the view has already been collected, the end event is ignored.
        if (view!=null) {
            view.setVisibility(this.hiddenVisibility);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) { }
}
