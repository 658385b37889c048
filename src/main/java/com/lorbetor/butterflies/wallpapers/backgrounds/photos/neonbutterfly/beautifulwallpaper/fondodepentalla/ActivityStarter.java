/*
 * Wraps a context and an intent in a Runnable whose run calls startActivity, so the launch can be
 * handed to any code that accepts a Runnable.
 */
package com.lorbetor.butterflies.wallpapers.backgrounds.photos.neonbutterfly.beautifulwallpaper.fondodepentalla;

import android.content.Context;
import android.content.Intent;

public final class ActivityStarter implements Runnable {

    private final Context context;
    private final Intent intent;

    public ActivityStarter(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        context.startActivity(intent);
    }

}
