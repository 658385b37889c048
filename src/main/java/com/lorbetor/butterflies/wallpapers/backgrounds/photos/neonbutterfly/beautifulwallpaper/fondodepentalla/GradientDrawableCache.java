/*
 * Builds a rectangle drawable filled with one fixed colour whose alpha rises from zero at the top
 * to the colour's own alpha at the bottom, and caches it. The colour stops are computed once, and
 * a shader factory turns them into a LinearGradient sized to the drawable's bounds.
 */
package com.lorbetor.butterflies.wallpapers.backgrounds.photos.neonbutterfly.beautifulwallpaper.fondodepentalla;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class GradientDrawableCache {

    private static final LruCache<Integer, Drawable> drawableCache = new LruCache<>(10);

    public static Drawable getGradientDrawable() {
        // Only this one key is used, so the ten-entry cache holds at most one drawable and later
        // callers all share the same instance.
        final int key = -1526726204;
        Drawable drawable = drawableCache.get(key);
        if (drawable != null) {
            return drawable;
        }
        final int steps = 12;

        PaintDrawable gradient = new PaintDrawable();
        gradient.setShape(new RectShape());
        final int[] gradientColors = new int[steps];
        final int rgb = -452984832;
        final int red = Color.red(rgb), green = Color.green(rgb), blue = Color.blue(rgb), baseAlpha = Color.alpha(rgb);
        for (int i = 0; i < steps; i++) {
            float skew = i * 1.0f / (steps - 1);
            // Cubing keeps the top mostly clear: stop 5 of 12 sits at 5/11 ≈ 0.455, cubed ≈ 0.094,
            // so it gets about 9% of the base alpha.
            float blendFactor = (float) Math.pow(skew, 3);
            int alpha = (int) (baseAlpha * Math.max(0f, Math.min(1f, blendFactor)));
            gradientColors[i] = Color.argb(alpha, red, green, blue);
        }
        gradient.setShaderFactory(new ShapeDrawable.ShaderFactory() {
            private final float startX = 0.0f;
            private final float startY = 0.0f;
            private final float endX = 0.0f;
            private final float endY = 1.0f;
            private final int[] colors = gradientColors;
            @Override
            public Shader resize(int width, int height) {
                // Both ends use x = 0 and run from y = 0 to y = height, so colour changes only
                // vertically, and CLAMP holds the end colours beyond.
                return new LinearGradient(
                        width * startX,
                        height * startY,
                        width * endX,
                        height * endY,
                        colors,
                        null,
                        Shader.TileMode.CLAMP);
            }
        });
        drawableCache.put(key, gradient);
        return gradient;
    }

}
