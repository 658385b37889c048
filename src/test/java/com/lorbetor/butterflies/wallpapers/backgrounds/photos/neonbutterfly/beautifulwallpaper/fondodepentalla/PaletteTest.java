/*
 * Robolectric tests of the palette path the photo viewer uses. Before each test, the static Glide
 * singleton and its disk-cache wrapper are set to null by reflection, so the next Glide call
 * builds new ones. The tests open the viewer at a photo and read the page background, round-trip
 * palettes through the encoder and the stream decoder, check that the serialised-palette decoder
 * refuses an unexpected class, and check that an image whose colours the default filter drops
 * still yields a palette. The encode and decode helpers use the same encoder and decoder classes
 * as the viewer's Glide request.
 */
package com.lorbetor.butterflies.wallpapers.backgrounds.photos.neonbutterfly.beautifulwallpaper.fondodepentalla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaletteTest {

    @Before
    public void newGlide() throws Exception {
        // Glide and its disk cache outlive a test's application; each test gets its own.
        for (Class<?> type : new Class<?>[]{Glide.class, DiskLruCacheWrapper.class}) {
            // Nulling the static field makes the next Glide.get build a fresh instance and disk
            // cache.
            Field instance = type.getDeclaredField(type == Glide.class ? "glide" : "wrapper");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    // Opens the viewer at the photo, waits for the page's palette colour, then closes the viewer.
    private static int pageColor(int position) {
        ActivityController<Photogallery_1583660838_f6949e2002_Content> controller = Robolectric.buildActivity(Photogallery_1583660838_f6949e2002_Content.class, new Intent().putExtra("index_position", position)).setup();
        View page = ((PhotoViewerFragment) controller.get().pagerAdapter.instantiateItem(controller.get().pager, position)).getView();
        // Waits until the background is a ColorDrawable, which onPaletteReady's setBackgroundColor
        // produces.
        TestSupport.waitFor(() -> page.getBackground() instanceof ColorDrawable);
        // The viewer is taken down fully so the next call builds a new one; the colour is then
        // read from the page view kept in the local variable.
        controller.pause().stop().destroy();
        return ((ColorDrawable) page.getBackground()).getColor();
    }

    private static void assertNear(int expected, int actual) {
        // Each of red, green and blue may differ by at most 8; alpha is not compared, and the
        // failure message shows the actual colour in hex.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) <= 8
                && Math.abs(Color.green(expected) - Color.green(actual)) <= 8 && Math.abs(Color.blue(expected) - Color.blue(actual)) <= 8);
    }

    private static byte[] encode(Palette palette) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // SimpleResource wraps the palette the way Glide hands a decoded result to the encoder.
        assertTrue(new PaletteResourceEncoder(new SerializedPaletteEncoder()).encode(new SimpleResource<>(palette), out));
        return out.toByteArray();
    }

    @SuppressWarnings("unchecked")
    private static Palette decode(byte[] stream) throws IOException {
        // Uses the same combined decoder the viewer builds, which accepts either a serialised
        // palette or image bytes, as the last test shows.
        Resource<Palette> resource = new PaletteStreamDecoder(new SerializedPaletteDecoder(), new StreamBitmapDecoder(RuntimeEnvironment.getApplication())).decode(new ByteArrayInputStream(stream), 100, 100);
        return resource.get();
    }

    @Test
    public void pageTakesItsColourFromThePaletteAndGlideCachesIt() throws Exception {
        int pageColor = pageColor(0);
        assertNear(TestSupport.assetColor(TestSupport.GALLERY + "butterfly_1.jpg"), pageColor);

        // The result cache holds the marker and the serialised palette of each page made so far.
        // Entries of another colour show that the second load, after the memory cache is
        // cleared, reads them.
        int blue = 0;
        // Only the files ending in .0, the cache's data files, are read.
        for (File entry : Glide.getPhotoCacheDir(RuntimeEnvironment.getApplication()).listFiles((dir, name) -> name.endsWith(".0"))) {
            byte[] cached = java.nio.file.Files.readAllBytes(entry.toPath());
            assertEquals(0, cached[0]);
            // Exactly one entry, the one for the first page, must decode to the colour that page
            // showed.
            if (decode(cached).getDominantColor(0) == pageColor) {
                blue++;
            }
            // Each entry is overwritten with a one-swatch yellow palette in the same encoding.
            try (OutputStream out = new FileOutputStream(entry)) {
                out.write(encode(Palette.from(Arrays.asList(new Palette.Swatch(Color.YELLOW, 10)))));
            }
        }
        assertEquals(1, blue);
        Glide.get(RuntimeEnvironment.getApplication()).clearMemory();
        assertEquals(Color.YELLOW, pageColor(0));
    }

    @Test
    public void holderKeepsSwatchesTargetsAndSelections() throws Exception {
        // A 20×20 bitmap whose top 10 rows are orange and bottom 10 rows blue, so the palette sees
        // two colours.
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 60, 200));
        int[] orange = new int[200];
        Arrays.fill(orange, Color.rgb(250, 180, 40));
        bitmap.setPixels(orange, 0, 20, 0, 0, 20, 10);
        // Two custom lightness bands and the built-in VIBRANT target check that both kinds survive
        // the round trip.
        Palette palette = new Palette.Builder(bitmap).clearTargets()
                .addTarget(PaletteTargets.THIRD).addTarget(PaletteTargets.SIXTH).addTarget(Target.VIBRANT).generate();

        Palette read = decode(encode(palette));
        assertEquals(palette.getSwatches(), read.getSwatches());
        assertEquals(palette.getTargets(), read.getTargets());
        // Each target's chosen swatch must match after the round trip, not only the overall swatch
        // list.
        for (Target target : palette.getTargets()) {
            assertEquals(palette.getSwatchForTarget(target), read.getSwatchForTarget(target));
        }
    }

    @Test
    public void streamWithAClassOutsideJavaLangAndUtilIsRefused() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // java.io.File lies outside java.lang and java.util, so the decoder must refuse it.
        new ObjectOutputStream(out).writeObject(new File("palette"));
        try {
            new SerializedPaletteDecoder().decode(new ByteArrayInputStream(out.toByteArray()), 0, 0);
            fail();
        } catch (IOException expected) {
            // The refusal surfaces as an IOException whose cause is InvalidClassException, the
            // exception ObjectInputStream's class checks throw.
            assertTrue(expected.getCause() instanceof java.io.InvalidClassException);
        }
    }

    @Test
    public void imageOfFilteredColoursIsBuiltAgainWithoutFilters() throws Exception {
        Bitmap white = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        white.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Palette's default filter drops near-white colours, so an all-white image generated the
        // usual way gives no swatches.
        assertTrue(Palette.from(white).generate().getSwatches().isEmpty());

        // Decoding the same PNG through PaletteStreamDecoder still gives a white dominant colour,
        // so that path builds the palette again without the filters.
        assertNear(Color.WHITE, decode(png.toByteArray()).getDominantColor(0));
    }
}
