/*
 * Glide decoder that reads either a stored palette or an image from one stream, choosing between
 * them by peeking at the first byte. A zero byte, as written by PaletteResourceEncoder, sends the
 * rest of the stream to the wrapped palette decoder. Any other first byte is decoded as a bitmap,
 * from which a palette is generated with the eight PaletteTargets and generated again without
 * filters if no swatch is found. The bitmap resource is recycled once the palette exists.
 */
package com.lorbetor.butterflies.wallpapers.backgrounds.photos.neonbutterfly.beautifulwallpaper.fondodepentalla;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PaletteStreamDecoder implements com.bumptech.glide.load.ResourceDecoder {
    private final com.bumptech.glide.load.ResourceDecoder<InputStream, android.support.v7.graphics.Palette> paletteDecoder;
    private final com.bumptech.glide.load.ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteStreamDecoder(com.bumptech.glide.load.ResourceDecoder<InputStream, android.support.v7.graphics.Palette> paletteDecoder, com.bumptech.glide.load.ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> decodePalette(InputStream inputStream, int w, int h) throws IOException {
        // The first byte is only peeked with mark and reset, which needs a stream that supports
        // marks, and BufferedInputStream does.
        if (!inputStream.markSupported()) {
            inputStream = new BufferedInputStream(inputStream);
        }
        if (!inputStream.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }
        inputStream.mark(1);
        int magicByte = inputStream.read();
        // End of stream reads as -1, so an empty stream also takes the image path, as do PNG or
        // JPEG data, whose first byte is non-zero.
        boolean rawImage = magicByte != 0;
        inputStream.reset();
        if (rawImage) {
            // no stored palette marker: decode the image and generate the palette from the bitmap
            com.bumptech.glide.load.engine.Resource<Bitmap> bitmapLoadable = bitmapDecoder.decode(inputStream, w, h);
            try {
                // Targets are cleared first so that only the eight PaletteTargets are scored, the
                // same set PaletteHolder can restore by key.
                final android.support.v7.graphics.Palette.Builder builder = new android.support.v7.graphics.Palette.Builder(bitmapLoadable.get()).clearTargets();
                android.support.v7.graphics.Palette palette = builder
                        .addTarget(PaletteTargets.FIRST)
                        .addTarget(PaletteTargets.SECOND)
                        .addTarget(PaletteTargets.THIRD)
                        .addTarget(PaletteTargets.FOURTH)
                        .addTarget(PaletteTargets.FIFTH)
                        .addTarget(PaletteTargets.SIXTH)
                        .addTarget(PaletteTargets.SEVENTH)
                        .addTarget(PaletteTargets.EIGHTH)
                        .generate();
                // If the first build gives an empty list, the palette is built again from the same
                // bitmap with builder2's filters cleared, and that result is returned.
                if (palette.getSwatches().isEmpty()) {
                    final android.support.v7.graphics.Palette.Builder builder2 = new android.support.v7.graphics.Palette.Builder(bitmapLoadable.get()).clearTargets()
                            .addTarget(PaletteTargets.FIRST)
                            .addTarget(PaletteTargets.SECOND)
                            .addTarget(PaletteTargets.THIRD)
                            .addTarget(PaletteTargets.FOURTH)
                            .addTarget(PaletteTargets.FIFTH)
                            .addTarget(PaletteTargets.SIXTH)
                            .addTarget(PaletteTargets.SEVENTH)
                            .addTarget(PaletteTargets.EIGHTH);
                    builder2.clearFilters();
                    palette = builder2.generate();
                }
                return new SimpleResource<>(palette);
            } finally {
                // The bitmap is released even when palette generation throws.
                bitmapLoadable.recycle();
            }
        } else {
            // reset left the zero marker unread, so it is consumed here before the palette decoder
            // sees the stream.
            final int paletteFlag = inputStream.read();
            if (paletteFlag != 0) {
                throw new IOException("Cannot read palette magic.");
            }
            return paletteDecoder.decode(inputStream, w, h);
        }
    }

    @Override
    public com.bumptech.glide.load.engine.Resource decode(Object source, int width, int height) throws IOException {
        // Glide passes the source as an InputStream, and width and height are forwarded to
        // whichever decoder runs.
        return decodePalette((InputStream) source, width, height);
    }

    @Override
    public String getId() {
        return PaletteStreamDecoder.class.getSimpleName();
    }
}
