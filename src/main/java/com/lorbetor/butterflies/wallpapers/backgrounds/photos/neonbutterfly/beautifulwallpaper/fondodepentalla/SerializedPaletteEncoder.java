/*
 * Glide encoder that wraps the palette in a PaletteHolder and writes it with Java serialization,
 * returning false if writing fails.
 */
package com.lorbetor.butterflies.wallpapers.backgrounds.photos.neonbutterfly.beautifulwallpaper.fondodepentalla;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializedPaletteEncoder implements com.bumptech.glide.load.ResourceEncoder {

    private static boolean writeSerialized(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> resource, OutputStream os) {
        final PaletteHolder paletteHolder = new PaletteHolder(resource.get());
        try {
            ObjectOutputStream oos = new ObjectOutputStream(os);
            oos.writeObject(paletteHolder);
            // flush pushes ObjectOutputStream's buffered bytes into os, and os is not closed, so
            // it stays open for the caller.
            oos.flush();
            return true;
        } catch (IOException ignored) {
            return false;
        }
    }

    @Override
    public String getId() {
        return SerializedPaletteEncoder.class.getSimpleName();
    }

    @Override
    public boolean encode(Object resource, OutputStream os) {
        return writeSerialized((com.bumptech.glide.load.engine.Resource) resource, os);
    }
}
