package com.lorbetor.butterflies.wallpapers.backgrounds.photos.neonbutterfly.beautifulwallpaper.fondodepentalla;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.c_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Stream format: if the first byte is 0, a stored palette follows it and goes to paletteDecoder.
 * Any other first byte means an encoded image, and the palette is built from its bitmap.
 */
public class PaletteStreamDecoder implements com.bumptech.glide.load.e {
    private final com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder;
    private final com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder;

    public PaletteStreamDecoder(com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder, com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private com.bumptech.glide.load.b.l<android.support.v7.d.b> decodePalette(InputStream inputStream, int w, int h) throws IOException {
        // The marker has to be peeked without being consumed, so a stream that cannot be marked is
        // wrapped in a buffer first.
        if (!inputStream.markSupported()) {
            inputStream = new BufferedInputStream(inputStream);
        }
        if (!inputStream.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }
        // mark(1) allows reading exactly one byte before reset(). An empty stream reads -1 and is
        // treated as an image.
        inputStream.mark(1);
        int magicByte = inputStream.read();
        boolean rawImage = magicByte != 0;
        inputStream.reset();
        if (rawImage) {
            // no stored palette marker: decode the image and generate the palette from the bitmap
            com.bumptech.glide.load.b.l<Bitmap> bitmapLoadable = bitmapDecoder.a(inputStream, w, h);
            try {
                final android.support.v7.d.b.a_2 builder = new android.support.v7.d.b.a_2(bitmapLoadable.a()).a();
                android.support.v7.d.b palette = builder
                        .a(PaletteTargets.FIRST)
                        .a(PaletteTargets.SECOND)
                        .a(PaletteTargets.THIRD)
                        .a(PaletteTargets.FOURTH)
                        .a(PaletteTargets.FIFTH)
                        .a(PaletteTargets.SIXTH)
                        .a(PaletteTargets.SEVENTH)
                        .a(PaletteTargets.EIGHTH)
                        .b();
                // If the first build gives an empty list, the palette is built again from the same
                // bitmap with builder2.a cleared, and that result is returned.
                if (Collections.unmodifiableList(palette.a).isEmpty()) {
                    final android.support.v7.d.b.a_2 builder2 = new android.support.v7.d.b.a_2(bitmapLoadable.a()).a()
                            .a(PaletteTargets.FIRST)
                            .a(PaletteTargets.SECOND)
                            .a(PaletteTargets.THIRD)
                            .a(PaletteTargets.FOURTH)
                            .a(PaletteTargets.FIFTH)
                            .a(PaletteTargets.SIXTH)
                            .a(PaletteTargets.SEVENTH)
                            .a(PaletteTargets.EIGHTH);
                    builder2.a.clear();
                    palette = builder2.b();
                }
                return new c_2<>(palette);
            } finally {
                bitmapLoadable.c();
            }
        } else {
            // After reset() the marker byte is read again here, so paletteDecoder starts just past
            // it.
            final int paletteFlag = inputStream.read();
            if (paletteFlag != 0) {
                throw new IOException("Cannot read palette magic.");
            }
            return paletteDecoder.a(inputStream, w, h);
        }
    }

    @Override
    public com.bumptech.glide.load.b.l a(Object source, int width, int height) throws IOException {
        return decodePalette((InputStream) source, width, height);
    }

    @Override
    public String a() {
        return PaletteStreamDecoder.class.getSimpleName();
    }
}
