/*
 * Robolectric tests of the viewer activity. They cover opening it from a grid tap with
 * index_position and falling back to page 0, and the pager's four pages with their texts and
 * long-press dialog. They also cover captions hiding at once or after an animation, caption state
 * surviving recreation, and the drawer starting the grid only once it has closed. open builds a
 * fully set-up viewer. page fetches a page's fragment through the viewer's own adapter. animate
 * drives drawer slides frame by frame, since nothing draws the window.
 */
package com.lorbetor.butterflies.wallpapers.backgrounds.photos.neonbutterfly.beautifulwallpaper.fondodepentalla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerTest {

    private static Photogallery_1583660838_f6949e2002_Content open(Intent intent) {
        return Robolectric.buildActivity(Photogallery_1583660838_f6949e2002_Content.class, intent).setup().get();
    }

    private static PhotoViewerFragment page(Photogallery_1583660838_f6949e2002_Content viewer, int position) {
        // The cast holds only if every page of the adapter is a PhotoViewerFragment.
        return (PhotoViewerFragment) viewer.pagerAdapter.instantiateItem(viewer.pager, position);
    }

    @Test
    public void tapOnThirdThumbnailOpensViewerOnThirdPhoto() throws Exception {
        Photogallery_1583660838_f6949e2002 grid = Robolectric.setupActivity(Photogallery_1583660838_f6949e2002.class);
        RecyclerView recycler = grid.findViewById(R.id.recycler);
        // All four thumbnails must be bound before child 2, the third, is clicked.
        TestSupport.waitFor(() -> recycler.getChildCount() == 4);
        recycler.getChildAt(2).performClick();

        Intent started = shadowOf(grid).getNextStartedActivity();
        assertEquals(Photogallery_1583660838_f6949e2002_Content.class.getName(), started.getComponent().getClassName());
        // Positions are zero-based: the third thumbnail sends 2, and -1 is the default when the
        // extra is absent.
        assertEquals(2, started.getIntExtra("index_position", -1));
        Photogallery_1583660838_f6949e2002_Content viewer = open(started);
        assertEquals(2, viewer.pager.getCurrentItem());
        ImageView photo = (ImageView) page(viewer, 2).getView().findViewById(R.id.photo);
        TestSupport.waitFor(() -> photo.getDrawable() != null);
        // Comparing center colors with butterfly_3.jpg shows that the third file was loaded, not
        // merely some image.
        assertEquals(TestSupport.assetColor(TestSupport.GALLERY + "butterfly_3.jpg"), TestSupport.centerColor(photo.getDrawable()));
    }

    @Test
    public void viewerStartsOnFirstPhotoWithoutAnIndex() {
        assertEquals(0, open(new Intent()).pager.getCurrentItem());
        // Both a missing extra and -1 must fall back to page 0.
        assertEquals(0, open(new Intent().putExtra("index_position", -1)).pager.getCurrentItem());
    }

    @Test
    public void pagerShowsEachPhotoWithItsTextsAndLongPressOpensContextMenu() {
        Photogallery_1583660838_f6949e2002_Content viewer = open(new Intent());
        assertEquals(4, viewer.pagerAdapter.getCount());
        viewer.pager.setCurrentItem(3);
        // Idling lets the page change settle before the fragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, viewer.pager.getCurrentItem());
        View page = page(viewer, 3).getView();
        assertEquals("Red placeholder", ((android.widget.TextView) page.findViewById(R.id.title)).getText().toString());
        // The fourth caption is empty, and captions start hidden.
        assertEquals(View.GONE, page.findViewById(R.id.caption).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.captions).getVisibility());

        View photo = page.findViewById(R.id.photo);
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, with no UP, and two seconds of idle time let the long-press
        // timeout pass, so the dialog can only come from a long press.
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void captionsHideAtOnceOrAfterTheirAnimation() {
        Photogallery_1583660838_f6949e2002_Content viewer = open(new Intent());
        PhotoViewerFragment fragment = page(viewer, 0);
        View captions = fragment.getView().findViewById(R.id.captions);
        // The second argument chooses animation; false applies the new visibility at once.
        fragment.setCaptionsVisible(true, false);
        assertEquals(View.VISIBLE, captions.getVisibility());
        fragment.setCaptionsVisible(false, false);
        assertEquals(View.GONE, captions.getVisibility());

        fragment.setCaptionsVisible(true, false);
        fragment.setCaptionsVisible(false, true);
        // An animated hide keeps the view VISIBLE until the animation ends, which the two idle
        // seconds cover.
        assertEquals(View.VISIBLE, captions.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, captions.getVisibility());
    }

    @Test
    public void captionsStateSurvivesRecreation() {
        ActivityController<Photogallery_1583660838_f6949e2002_Content> controller = Robolectric.buildActivity(Photogallery_1583660838_f6949e2002_Content.class).setup();
        // Hidden captions stay hidden, though a restored state without the value would show them.
        controller.recreate();
        // Idling runs the work that recreation posts before the new page is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page(controller.get(), 0).getView().findViewById(R.id.captions).getVisibility());

        // Selecting the captions item switches them to shown, which the second recreation must
        // keep.
        controller.get().onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page(controller.get(), 0).getView().findViewById(R.id.captions).getVisibility());
    }

    @Test
    public void drawerListsTheGridAndStartsItOnceClosed() {
        Photogallery_1583660838_f6949e2002_Content viewer = open(new Intent());
        DrawerLayout drawer = viewer.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        // openDrawer only starts the slide; animate runs it to the end before isDrawerOpen is
        // checked.
        animate(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        ListView list = viewer.findViewById(R.id.drawer_list);
        // The drawer holds exactly one entry, the grid activity's title.
        assertEquals(1, list.getCount());
        assertEquals(viewer.getString(R.string.Photogallery_1583660838_f6949e2002_activity_title), list.getItemAtPosition(0));

        list.performItemClick(list.getChildAt(0), 0, 0);
        // Nothing may start while the drawer is still open; peek leaves the queue intact for the
        // later get.
        assertEquals(null, shadowOf(viewer).peekNextStartedActivity());
        animate(drawer);
        assertTrue(!drawer.isDrawerOpen(GravityCompat.START));
        // After the closing slide has run, the grid activity's start must be queued.
        assertEquals(Photogallery_1583660838_f6949e2002.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
    }

    // Runs the drawer's slide, a frame at a time, as drawing the window would.
    private static void animate(DrawerLayout drawer) {
        // 100 frames of 16 ms advance the clock 1.6 s, and computeScroll moves the drawer after
        // each frame.
        for (int frame = 0; frame < 100; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }
}
