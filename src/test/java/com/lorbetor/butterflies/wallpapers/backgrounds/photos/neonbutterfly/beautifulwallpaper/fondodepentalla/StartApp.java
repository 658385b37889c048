/*
 * Boots the app the way a launcher would. It asks the package manager for this package's
 * MAIN/LAUNCHER activity, builds that class, and pumps the looper until as many ImageViews hold a
 * drawable as the photo index array has entries. Only then does it report and take the screenshot.
 * countImages walks the decor view's tree recursively.
 */
package com.lorbetor.butterflies.wallpapers.backgrounds.photos.neonbutterfly.beautifulwallpaper.fondodepentalla;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The README's start command (not part of the test run): boots the manifest's launcher activity,
 * lets it load, prints what the screen shows and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match; if the manifest declares no launcher, the empty list makes
        // it throw.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        // The class is loaded by the name from the manifest, and asSubclass throws if it is not an
        // Activity.
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class)).setup().get();
        View window = activity.getWindow().getDecorView();
        // With 4 entries in the index array, the wait ends once 4 thumbnails show an image;
        // waitFor fails after 10 seconds otherwise.
        int expected = activity.getResources().getStringArray(R.array.Photogallery_1583660838_f6949e2002_photo_index_files).length;
        TestSupport.waitFor(() -> countImages(window) >= expected);

        System.out.println("Screen: " + launcher.activityInfo.name);
        System.out.println("Title: " + activity.getTitle());
        System.out.println("Thumbnails with an image: " + countImages(window));
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // The class's NATIVE graphics mode is what lets this draw produce real pixels.
        window.draw(new Canvas(shot));
        // The path is relative to the working directory, and the quality value 100 has no effect
        // on lossless PNG.
        try (OutputStream out = new FileOutputStream("target/start-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the window: target/start-screen.png");
    }

    /**
     * An ImageView counts 1 only once it has a drawable, so empty placeholders don't end the wait;
     * groups sum their children and other views count 0.
     */
    private static int countImages(View view) {
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable() != null ? 1 : 0;
        }
        int count = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += countImages(((ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }
}
