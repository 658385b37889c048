package com.lorbetor.butterflies.wallpapers.backgrounds.photos.neonbutterfly.beautifulwallpaper.fondodepentalla;

import android.support.v7.graphics.Target;

/**
 * Eight palette targets, one for each eighth of the lightness range. Their weights add up to 1,
 * so Palette's normalisation leaves them, and PaletteHolder's keys, unchanged.
 */
public final class PaletteTargets {

    public static final Target FIRST = lightnessBand(0);
    public static final Target SECOND = lightnessBand(1);
    public static final Target THIRD = lightnessBand(2);
    public static final Target FOURTH = lightnessBand(3);
    public static final Target FIFTH = lightnessBand(4);
    public static final Target SIXTH = lightnessBand(5);
    public static final Target SEVENTH = lightnessBand(6);
    public static final Target EIGHTH = lightnessBand(7);

    private static Target lightnessBand(int band) {
        return new Target.Builder()
                .setMinimumLightness(band / 8f)
                .setTargetLightness((band + 0.5f) / 8f)
                .setMaximumLightness((band + 1) / 8f)
                .setMinimumSaturation(0f)
                .setTargetSaturation(0.5f)
                .setMaximumSaturation(1f)
                .setSaturationWeight(0.25f)
                .setLightnessWeight(0.5f)
                .setPopulationWeight(0.25f)
                .build();
    }

}
