package com.lorbetor.butterflies.wallpapers.backgrounds.photos.neonbutterfly.beautifulwallpaper.fondodepentalla;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serializable wrapper written and read by the serialized palette encoder and decoder.
 */
final class PaletteHolder implements Serializable {

    /**
     * Maps a text key built from each target's fields to that target. The six default Target
     * constants and the eight PaletteTargets are registered.
     */
    private static final Map<String,android.support.v7.graphics.Target> keyToTarget = new HashMap<>();
    static {
        keyToTarget.put(swatchKey(android.support.v7.graphics.Target.VIBRANT), android.support.v7.graphics.Target.VIBRANT);
        keyToTarget.put(swatchKey(android.support.v7.graphics.Target.LIGHT_VIBRANT), android.support.v7.graphics.Target.LIGHT_VIBRANT);
        keyToTarget.put(swatchKey(android.support.v7.graphics.Target.DARK_VIBRANT), android.support.v7.graphics.Target.DARK_VIBRANT);
        keyToTarget.put(swatchKey(android.support.v7.graphics.Target.MUTED), android.support.v7.graphics.Target.MUTED);
        keyToTarget.put(swatchKey(android.support.v7.graphics.Target.DARK_MUTED), android.support.v7.graphics.Target.DARK_MUTED);
        keyToTarget.put(swatchKey(android.support.v7.graphics.Target.LIGHT_MUTED), android.support.v7.graphics.Target.LIGHT_MUTED);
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
     * The key joins the exclusive flag, the weights and the lightness and saturation
     * ranges with underscores. Two targets with equal values collide,
     * and the later put wins.
     */
    private static String swatchKey(android.support.v7.graphics.Target swatch) {
        return swatch.isExclusive() + "_" + swatch.getPopulationWeight() + "_" + swatch.getLightnessWeight() + "_" + swatch.getMinimumLightness() + "_" + swatch.getTargetLightness() + "_" + swatch.getMaximumLightness() + "_" + swatch.getSaturationWeight() + "_" + swatch.getMinimumSaturation() + "_" + swatch.getTargetSaturation() + "_" + swatch.getMaximumSaturation();
    }

    transient android.support.v7.graphics.Palette palette;

    public PaletteHolder(android.support.v7.graphics.Palette palette) {
        this.palette = palette;
    }

    /**
     * Writes the swatches as colour and population arrays and the targets by key, so that the
     * stream holds only primitive arrays and java.lang/java.util classes.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        List<android.support.v7.graphics.Palette.Swatch> swatches = palette.getSwatches();
        int[] colors = new int[swatches.size()];
        int[] populations = new int[swatches.size()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = swatches.get(i).getRgb();
            populations[i] = swatches.get(i).getPopulation();
        }
        ArrayList<String> targetKeys = new ArrayList<>();
        for (android.support.v7.graphics.Target target : palette.getTargets()) {
            targetKeys.add(swatchKey(target));
        }
        out.writeObject(colors);
        out.writeObject(populations);
        out.writeObject(targetKeys);
    }

    /**
     * Rebuilds the palette from the stored swatches and the targets found under their keys, which
     * selects the same swatch for each target again.
     */
    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        int[] colors = (int[]) in.readObject();
        int[] populations = (int[]) in.readObject();
        List<String> targetKeys = (List<String>) in.readObject();
        List<android.support.v7.graphics.Palette.Swatch> swatches = new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            swatches.add(new android.support.v7.graphics.Palette.Swatch(colors[i], populations[i]));
        }
        android.support.v7.graphics.Palette.Builder builder = new android.support.v7.graphics.Palette.Builder(swatches).clearTargets();
        for (String key : targetKeys) {
            builder.addTarget(keyToTarget.get(key));
        }
        palette = builder.generate();
    }

}
