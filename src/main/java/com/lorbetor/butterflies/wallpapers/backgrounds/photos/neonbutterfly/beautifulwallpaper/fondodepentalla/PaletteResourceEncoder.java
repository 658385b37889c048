/*
 * Glide encoder that writes one zero byte and then lets the wrapped palette encoder write the
 * palette after it. This gives the layout that PaletteStreamDecoder reads as a stored palette
 * rather than an image.
 */
package com.lorbetor.butterflies.wallpapers.backgrounds.photos.neonbutterfly.beautifulwallpaper.fondodepentalla;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteResourceEncoder implements com.bumptech.glide.load.ResourceEncoder {
    private final com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> paletteEncoder;

    public PaletteResourceEncoder(com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    private boolean writePalette(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> resource, OutputStream os) {
        try {
            // a leading zero byte marks the stream as a stored palette
            os.write(0);
            return paletteEncoder.encode(resource, os);
        } catch (IOException ignored) {
            return false;
        }
    }

    @Override
    public String getId() {
        return PaletteResourceEncoder.class.getSimpleName();
    }

    @Override
    public boolean encode(Object resource, OutputStream os) {
        return writePalette((com.bumptech.glide.load.engine.Resource) resource, os);
    }
}
