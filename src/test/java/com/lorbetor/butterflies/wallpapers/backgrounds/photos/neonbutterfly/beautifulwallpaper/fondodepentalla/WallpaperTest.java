/*
 * Robolectric tests of setting a photo as wallpaper from the grid's long-press menu and the
 * viewer's menu. With storage permission, the chosen asset must be copied into "Butterfly
 * Wallpaper" under public Pictures, taking a numbered name once wallpaper.jpg exists. A media-scan
 * broadcast for that copy must follow. Then a chooser of ACTION_ATTACH_DATA must start on a
 * media-store URI with read and write grants. After that, a WALLPAPER_CHANGED broadcast must toast
 * exactly once. If the chooser cannot start, the wallpaper is set directly through
 * WallpaperManager. Without the permission, a request is made, preceded by a rationale dialog when
 * one is due, and only a grant lets the copy go on.
 */
package com.lorbetor.butterflies.wallpapers.backgrounds.photos.neonbutterfly.beautifulwallpaper.fondodepentalla;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    /**
     * The permission the copy needs; each test either grants or withholds it.
     */
    private static final String PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Shared application used for assets, broadcasts and permission grants.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static File copy(String name) {
        // Expected path of a copy, e.g. copy("wallpaper1.jpg") is Pictures/Butterfly
        // Wallpaper/wallpaper1.jpg.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Butterfly Wallpaper/" + name);
    }

    // Long-presses the grid's thumbnail and picks "Set as wallpaper" in the context menu.
    private static void chooseSetAsWallpaper(Photogallery_1583660838_f6949e2002 grid, int position) {
        RecyclerView recycler = grid.findViewById(R.id.recycler);
        // Waits only until the wanted child exists, e.g. two rows for position 1.
        TestSupport.waitFor(() -> recycler.getChildCount() > position);
        recycler.getChildAt(position).performLongClick();
        ListView items = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 0 of the menu must be the wallpaper entry before it is clicked.
        assertEquals(grid.getString(R.string.photo_context_menu_wallpaper), items.getAdapter().getItem(0).toString());
        items.performItemClick(null, 0, 0);
    }

    private void assertChooserAndCopy(Activity activity, String copyName, String asset) throws Exception {
        File copy = copy(copyName);
        // The copy must be byte-for-byte the chosen asset.
        assertArrayEquals(TestSupport.readAll(app.getAssets().open(TestSupport.GALLERY + asset)), Files.readAllBytes(copy.toPath()));
        // Only the latest broadcast is read, so the scan must be the last broadcast sent before
        // the chooser.
        Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(copy.getPath(), scan.getData().getPath());

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        assertTrue(attach.getData().toString().startsWith("content://media/external/images/media/"));
        // Masking with 3 keeps only the read (1) and write (2) grant bits, so any other flags on
        // the intent are ignored.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION, attach.getFlags() & 3);
    }

    private void assertToastOnceOnWallpaperChange() {
        // Two changes in a row must produce a single toast after one request.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gridSetsWallpaperThroughChooserWithUniqueCopies() throws Exception {
        shadowOf(app).grantPermissions(PERMISSION);
        Photogallery_1583660838_f6949e2002 grid = Robolectric.setupActivity(Photogallery_1583660838_f6949e2002.class);
        // Another app's change before ours stays silent.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        chooseSetAsWallpaper(grid, 1);
        assertChooserAndCopy(grid, "wallpaper.jpg", "butterfly_2.jpg");
        assertToastOnceOnWallpaperChange();

        chooseSetAsWallpaper(grid, 2);
        // The first copy took wallpaper.jpg, so this second one must not overwrite it and gets
        // wallpaper1.jpg.
        assertChooserAndCopy(grid, "wallpaper1.jpg", "butterfly_3.jpg");
    }

    @Test
    public void viewerSetsWallpaperFromItsMenu() throws Exception {
        shadowOf(app).grantPermissions(PERMISSION);
        // The value 3 for index_position shows the fourth photo, so the copy must equal
        // butterfly_4.jpg.
        Photogallery_1583660838_f6949e2002_Content viewer = Robolectric.buildActivity(Photogallery_1583660838_f6949e2002_Content.class, new Intent().putExtra("index_position", 3)).setup().get();
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));
        assertChooserAndCopy(viewer, "wallpaper.jpg", "butterfly_4.jpg");
        assertToastOnceOnWallpaperChange();
    }

    @Test
    public void withoutChooserHandlerTheWallpaperIsSetDirectly() {
        shadowOf(app).grantPermissions(PERMISSION);
        // With checkActivities on, starting an intent that no activity resolves throws, so the
        // chooser cannot start and the app must fall back.
        shadowOf(app).checkActivities(true);
        Photogallery_1583660838_f6949e2002 grid = Robolectric.setupActivity(Photogallery_1583660838_f6949e2002.class);
        chooseSetAsWallpaper(grid, 0);
        // A system wallpaper bitmap and no started activity show that the direct path ran instead
        // of the chooser.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNull(shadowOf(grid).getNextStartedActivity());
    }

    @Test
    public void permissionIsAskedAndOnlyAGrantGoesOn() {
        Photogallery_1583660838_f6949e2002 grid = Robolectric.setupActivity(Photogallery_1583660838_f6949e2002.class);
        chooseSetAsWallpaper(grid, 0);
        // Without a grant, the item only requests the permission, with request code 2, and
        // Robolectric records that request as a started activity.
        assertEquals(2, shadowOf(grid).getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(grid).getNextStartedActivity().getAction());
        // A denial and an empty result, as a cancelled request returns, must both do nothing: no
        // chooser and no copy.
        grid.onRequestPermissionsResult(2, new String[]{PERMISSION}, new int[]{PackageManager.PERMISSION_DENIED});
        grid.onRequestPermissionsResult(2, new String[0], new int[0]);
        assertNull(shadowOf(grid).getNextStartedActivity());
        assertFalse(copy("wallpaper.jpg").exists());

        // Only a grant under the same code 2 goes on to copy the file and start the chooser.
        grid.onRequestPermissionsResult(2, new String[]{PERMISSION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNotNull(shadowOf(grid).getNextStartedActivity());
        assertTrue(copy("wallpaper.jpg").exists());
    }

    @Test
    public void rationaleDialogAsksOnlyOnItsPositiveButton() {
        // With a rationale due, the menu item must show a dialog before any request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSION, true);
        Photogallery_1583660838_f6949e2002_Content viewer = Robolectric.buildActivity(Photogallery_1583660838_f6949e2002_Content.class).setup().get();
        // Negative first, then positive: each round checks that nothing was requested yet, so only
        // the positive button leads to the request with code 2.
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertNull(shadowOf(viewer).getLastRequestedPermission());
            dialog.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
    }
}
