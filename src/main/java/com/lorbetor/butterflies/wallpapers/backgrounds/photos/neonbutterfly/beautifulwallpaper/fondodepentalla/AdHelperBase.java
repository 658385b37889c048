package com.lorbetor.butterflies.wallpapers.backgrounds.photos.neonbutterfly.beautifulwallpaper.fondodepentalla;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * An ad that is shown inside a container of the screen.
 */
public abstract class AdHelperBase {

    public abstract boolean loadInto(Activity activity, ViewGroup viewContainer, int requestCode);

    protected abstract int getAdType();

    protected abstract boolean canShowIn(Activity activity, View adWrapper);

    protected abstract boolean isReady();

}
