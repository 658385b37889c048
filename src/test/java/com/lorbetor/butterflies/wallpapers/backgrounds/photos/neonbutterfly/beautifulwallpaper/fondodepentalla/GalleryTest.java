/*
 * Robolectric tests that run real activities with native graphics. The first starts the gallery
 * and waits until every thumbnail row exists and has a drawable. It then checks the grid's column
 * count, each thumbnail's size and its sampled colour against the matching asset, and that the ad
 * slot is empty. The second resets the request-code state by reflection, starts the gallery's
 * content screen, and checks its theme, title, tinted share icon and the request code saved on
 * pause.
 */
package com.lorbetor.butterflies.wallpapers.backgrounds.photos.neonbutterfly.beautifulwallpaper.fondodepentalla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    @Test
    public void gridBindsOneLoadedSquareThumbnailPerEntry() throws Exception {
        Photogallery_1583660838_f6949e2002 activity = Robolectric.setupActivity(Photogallery_1583660838_f6949e2002.class);
        final RecyclerView grid = activity.findViewById(R.id.recycler);
        String[] thumbnails = activity.getResources().getStringArray(R.array.Photogallery_1583660838_f6949e2002_photo_index_files);

        // Waits for both the rows and their images, because thumbnails arrive through asynchronous
        // loads.
        TestSupport.waitFor(() -> grid.getChildCount() == thumbnails.length && loaded(grid) == thumbnails.length);
        // 320 px wide: a first guess of 106 px gives 3.02 columns, rounded up to 4 of 80 px.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        for (int i = 0; i < thumbnails.length; i++) {
            ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
            assertEquals(80, thumbnail.getLayoutParams().width);
            assertEquals(80, thumbnail.getLayoutParams().height);
            // Pixel (5, 5) must equal the colour TestSupport reads from the matching gallery
            // asset, so row i shows photo i.
            assertEquals(TestSupport.assetColor(TestSupport.GALLERY + thumbnails[i]), ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getPixel(5, 5));
        }
        // AdBannerLoader adds no view, so the content ad layout must have no children.
        assertEquals(0, ((android.widget.LinearLayout) activity.findViewById(R.id.contentAdLayout)).getChildCount());
    }

    /**
     * Counts rows whose thumbnail already has a drawable; rows still loading are not counted.
     */
    private static int loaded(RecyclerView grid) {
        int count = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() != null) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void baseActivitySetsThemeTitleTintAndSavesRequestCodeOnPause() throws Exception {
        // A new process: no request code in memory or in the preferences.
        for (String name : new String[]{"requestCounter", "lastSavedCode"}) {
            // Reflection reaches the private static fields: the counter is an AtomicInteger reset
            // in place, and the last saved code is a plain int.
            Field field = RequestCodes.class.getDeclaredField(name);
            field.setAccessible(true);
            if (name.equals("requestCounter")) {
                ((AtomicInteger) field.get(null)).set(0);
            } else {
                field.setInt(null, 0);
            }
        }
        ActivityController<Photogallery_1583660838_f6949e2002_Content> controller = Robolectric.buildActivity(Photogallery_1583660838_f6949e2002_Content.class).setup();
        Photogallery_1583660838_f6949e2002_Content activity = controller.get();

        // The content screen uses the pinned theme instead of the base class's unpinned default.
        assertEquals(R.style.DetailOverrides_PinnedNoImage, activity.getThemeResId());
        assertEquals(activity.getString(R.string.Photogallery_1583660838_f6949e2002_activity_title), activity.getTitle().toString());
        // Makes the activity build its options menu, so the shadow can return it with the icons
        // already tinted.
        activity.invalidateOptionsMenu();
        android.view.MenuItem share = org.robolectric.Shadows.shadowOf(activity).getOptionsMenu().findItem(R.id.share);
        // Opaque white at the icon's centre is expected as the action_bar_icon tint applied in
        // onCreateOptionsMenu.
        assertEquals(0xFFFFFFFF, TestSupport.centerColor(share.getIcon()));

        controller.pause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // Starting from zero in memory and in storage, a nonzero stored value shows that a code
        // was written on pause.
        assertNotEquals(0, preferences.getInt("last_request_code", 0));
    }
}
