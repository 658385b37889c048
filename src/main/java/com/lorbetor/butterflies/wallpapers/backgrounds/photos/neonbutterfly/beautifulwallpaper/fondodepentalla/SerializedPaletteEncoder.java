package com.lorbetor.butterflies.wallpapers.backgrounds.photos.neonbutterfly.beautifulwallpaper.fondodepentalla;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializedPaletteEncoder implements com.bumptech.glide.load.f {

    /**
     * The ObjectOutputStream is flushed but not closed, so os stays open for the caller. An
     * IOException gives false.
     */
    private static boolean writeSerialized(com.bumptech.glide.load.b.l<android.support.v7.d.b> resource, OutputStream os) {
        final PaletteHolder paletteHolder = new PaletteHolder(resource.a());
        try {
            ObjectOutputStream oos = new ObjectOutputStream(os);
            oos.writeObject(paletteHolder);
            oos.flush();
            return true;
        } catch (IOException ignored) {
            return false;
        }
    }

    @Override
    public String a() {
        return SerializedPaletteEncoder.class.getSimpleName();
    }

    @Override
    public boolean a(Object resource, OutputStream os) {
        return writeSerialized((com.bumptech.glide.load.b.l) resource, os);
    }
}
