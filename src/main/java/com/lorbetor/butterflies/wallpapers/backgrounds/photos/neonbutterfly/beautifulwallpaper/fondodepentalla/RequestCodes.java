/*
 * Keeps a request-code counter that is seeded once per process from the default shared
 * preferences. It is written back there when it differs from the value last saved. A stored 0
 * means nothing was saved.
 */
package com.lorbetor.butterflies.wallpapers.backgrounds.photos.neonbutterfly.beautifulwallpaper.fondodepentalla;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.concurrent.atomic.AtomicInteger;

public final class RequestCodes {

    private static final AtomicInteger requestCounter = new AtomicInteger(0);
    private static int lastSavedCode = 0;

    public static void loadRequestCode(Context context) {
        if (requestCounter.get()==0) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            if (prefs!=null) {
                int value = prefs.getInt("last_request_code", 0);
                if (value != 0) {
                    requestCounter.set(value);
                } else {
                    // With no stored value, the seed is the current time cast to int, which keeps
                    // only the low 32 bits and may be negative.
                    value = (int) System.currentTimeMillis();
                    requestCounter.set(value);
                }
            }
        }
    }

    public static void saveRequestCode(Context context) {
        if (requestCounter.get()!=lastSavedCode) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            if (prefs!=null) {
                if (requestCounter.get()==0) {
                    // A 0 is raised to 1 before storing, because loadRequestCode reads a stored 0
                    // as nothing stored.
                    requestCounter.incrementAndGet();
                }
                prefs.edit().putInt("last_request_code", requestCounter.get()).apply();
                lastSavedCode = requestCounter.get();
            }
        }
    }

}
