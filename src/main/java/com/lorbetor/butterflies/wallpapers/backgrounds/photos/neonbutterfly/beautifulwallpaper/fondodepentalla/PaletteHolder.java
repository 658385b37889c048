package com.lorbetor.butterflies.wallpapers.backgrounds.photos.neonbutterfly.beautifulwallpaper.fondodepentalla;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializable wrapper written and read by the serialized palette encoder and decoder.
 */
final class PaletteHolder implements Serializable {

    /**
     * Maps a text key built from each target's fields to that target. The six d.c constants and
     * the eight PaletteTargets are registered.
     */
    private static final Map<String,android.support.v7.d.c> keyToTarget = new HashMap<>();
    static {
        keyToTarget.put(swatchKey(android.support.v7.d.c.b), android.support.v7.d.c.b);
        keyToTarget.put(swatchKey(android.support.v7.d.c.a), android.support.v7.d.c.a);
        keyToTarget.put(swatchKey(android.support.v7.d.c.c), android.support.v7.d.c.c);
        keyToTarget.put(swatchKey(android.support.v7.d.c.e), android.support.v7.d.c.e);
        keyToTarget.put(swatchKey(android.support.v7.d.c.f), android.support.v7.d.c.f);
        keyToTarget.put(swatchKey(android.support.v7.d.c.d), android.support.v7.d.c.d);
        keyToTarget.put(swatchKey(PaletteTargets.FIRST), PaletteTargets.FIRST);
        keyToTarget.put(swatchKey(PaletteTargets.SECOND), PaletteTargets.SECOND);
        keyToTarget.put(swatchKey(PaletteTargets.THIRD), PaletteTargets.THIRD);
        keyToTarget.put(swatchKey(PaletteTargets.FOURTH), PaletteTargets.FOURTH);
        keyToTarget.put(swatchKey(PaletteTargets.FIFTH), PaletteTargets.FIFTH);
        keyToTarget.put(swatchKey(PaletteTargets.SIXTH), PaletteTargets.SIXTH);
        keyToTarget.put(swatchKey(PaletteTargets.SEVENTH), PaletteTargets.SEVENTH);
        keyToTarget.put(swatchKey(PaletteTargets.EIGHTH), PaletteTargets.EIGHTH);
    }

    /**
     * The key joins fields j, i, h and g with underscores. Two targets with equal values collide,
     * and the later put wins.
     */
    private static String swatchKey(android.support.v7.d.c swatch) {
        return swatch.j + "_" + swatch.i[2] + "_" + swatch.i[1] + "_" + swatch.h[0] + "_" + swatch.h[1] + "_" + swatch.h[2] + "_" + swatch.i[0] + "_" + swatch.g[0] + "_" + swatch.g[1] + "_" + swatch.g[2];
    }

    android.support.v7.d.b palette;

    public PaletteHolder(android.support.v7.d.b palette) {
        this.palette = palette;
    }

}
