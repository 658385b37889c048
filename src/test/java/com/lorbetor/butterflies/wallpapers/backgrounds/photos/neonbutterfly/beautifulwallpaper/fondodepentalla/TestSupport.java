/*
 * Helpers shared by the Robolectric tests. waitFor is a looper-pumping wait with a deadline;
 * assetColor and centerColor sample a center pixel so a shown drawable can be matched to its asset
 * file; readAll reads a stream fully and closes it. GALLERY is the asset folder holding the
 * photos.
 */
package com.lorbetor.butterflies.wallpapers.backgrounds.photos.neonbutterfly.beautifulwallpaper.fondodepentalla;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.util.function.BooleanSupplier;

final class TestSupport {

    /**
     * Asset folder prefix; tests append file names such as butterfly_2.jpg.
     */
    static final String GALLERY = "Photogallery_1583660838_f6949e2002/gallery_0/";

    // Runs the main looper until the condition holds, while background loads finish.
    static void waitFor(BooleanSupplier condition) {
        // 10000 ms deadline; the condition is tested first, so one that already holds returns
        // without idling.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling runs posted main-thread work such as adapter binds, and the 5 ms sleep gives
            // background loads time before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interruption becomes a test failure, since waitFor declares no checked
                // exception.
                throw new AssertionError(e);
            }
        }
    }

    static int assetColor(String path) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // Center of the full-size decoded asset, at (width/2, height/2), to compare against
            // centerColor.
            return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        }
    }

    static int centerColor(Drawable drawable) {
        // The drawable is drawn at 16x16 and pixel (8,8) is read, so images of any size are
        // compared by their middle color.
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 16, 16);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(8, 8);
    }

    static byte[] readAll(InputStream in) throws IOException {
        // try-with-resources closes the caller's stream even when the read fails.
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }
}
