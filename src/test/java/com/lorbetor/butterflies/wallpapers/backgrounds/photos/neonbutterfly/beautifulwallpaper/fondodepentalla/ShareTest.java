/*
 * Robolectric tests of photo sharing from the two activities. A long press on a grid thumbnail, or
 * the viewer's share menu item, must start a chooser that wraps an ACTION_SEND intent. The
 * application's content resolver must be able to open that intent's stream URI, and its bytes must
 * match the bundled asset. The grid's URI names an asset path under the FileAssetProvider
 * authority, while the viewer's URI uses the package's ".provider" authority and carries a read
 * grant. Further tests check that the asset provider rejects an unknown path, and that the viewer
 * starts nothing when its copy for sharing cannot be written.
 */
package com.lorbetor.butterflies.wallpapers.backgrounds.photos.neonbutterfly.beautifulwallpaper.fondodepentalla;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Used to open the stream URIs the tests get back and to ask the provider for their MIME type.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Unwraps a chooser: checks the outer action and that the wrapped EXTRA_INTENT is ACTION_SEND,
     * then returns the inner intent so callers can check its type and stream.
     */
    private static Intent shared(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    /**
     * Reads the whole bundled asset at GALLERY + name as the expected bytes; readAll closes the
     * stream.
     */
    private byte[] asset(String name) throws Exception {
        return TestSupport.readAll(RuntimeEnvironment.getApplication().getAssets().open(TestSupport.GALLERY + name));
    }

    @Test
    public void gridSharesThePhotoThroughTheAssetProvider() throws Exception {
        Photogallery_1583660838_f6949e2002 grid = Robolectric.setupActivity(Photogallery_1583660838_f6949e2002.class);
        RecyclerView recycler = grid.findViewById(R.id.recycler);
        // Thumbnails bind asynchronously, so the looper is pumped until all four rows exist; child
        // 1 is the second photo, butterfly_2.jpg.
        TestSupport.waitFor(() -> recycler.getChildCount() == 4);
        recycler.getChildAt(1).performLongClick();
        ListView items = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Menu item 1 must be the share entry, so clicking position 1 below really shares.
        assertEquals(grid.getString(R.string.photo_context_menu_share), items.getAdapter().getItem(1).toString());
        items.performItemClick(null, 1, 1);

        Intent send = shared(shadowOf(grid).getNextStartedActivity());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The path after the authority is the asset path itself, e.g.
        // ".../gallery_0/butterfly_2.jpg", which the provider must resolve back to that asset.
        assertEquals("content://" + grid.getPackageName() + ".provider.FileAssetProvider/" + TestSupport.GALLERY + "butterfly_2.jpg", stream.toString());
        assertEquals("image/jpeg", resolver.getType(stream));
        assertArrayEquals(asset("butterfly_2.jpg"), TestSupport.readAll(resolver.openInputStream(stream)));
    }

    @Test(expected = FileNotFoundException.class)
    public void assetProviderRefusesAnUnknownPath() throws Exception {
        // No asset named missing.jpg exists, so opening must throw FileNotFoundException.
        resolver.openInputStream(Uri.parse("content://" + RuntimeEnvironment.getApplication().getPackageName() + ".provider.FileAssetProvider/missing.jpg"));
    }

    @Test
    public void viewerSharesItsCurrentPhotoThroughTheFileProvider() throws Exception {
        // The value 2 for index_position selects the third photo, which is why the shared bytes
        // must equal butterfly_3.jpg.
        Photogallery_1583660838_f6949e2002_Content viewer = Robolectric.buildActivity(Photogallery_1583660838_f6949e2002_Content.class, new Intent().putExtra("index_position", 2)).setup().get();
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.share));

        Intent send = shared(shadowOf(viewer).getNextStartedActivity());
        // The receiving app needs this grant flag to read a URI from this app's own provider.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(viewer.getPackageName() + ".provider", stream.getAuthority());
        assertArrayEquals(asset("butterfly_3.jpg"), TestSupport.readAll(resolver.openInputStream(stream)));
    }

    @Test
    public void viewerShareStartsNothingWhenTheCopyFails() throws Exception {
        Photogallery_1583660838_f6949e2002_Content viewer = Robolectric.buildActivity(Photogallery_1583660838_f6949e2002_Content.class).setup().get();
        // A plain file where the files folder should be: the copy for sharing cannot be written.
        File files = viewer.getFilesDir();
        // delete fails on a non-empty folder, so the assert guards the setup from silently proving
        // nothing.
        assertTrue(files.delete() && files.createNewFile());
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.share));
        // getNextStartedActivity gives null only if no activity, chooser included, was started.
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }
}
