// Part of the small stand-in for the xcamera library (not served by any Maven artifact): its
// filter, done on pixels because OpenGL does nothing under Robolectric.
package com.calvelin.xcamera.camera;

import android.graphics.Bitmap;

/**
 * A colour lookup table from a LUT image (e.g. 512x512: 64 blue levels as 8x8 tiles of 64x64,
 * red along x and green along y), applied the way the GL lookup shader does it.
 */
public class LutTable {
    private final int[] lut;
    private final int lutWidth;
    private final int levels;
    private final int tilesPerRow;

    private LutTable(int[] lut, int lutWidth, int levels) {
        this.lut = lut;
        this.lutWidth = lutWidth;
        this.levels = levels;
        this.tilesPerRow = lutWidth / levels;
    }

    /**
     * @return the table, or null when the bitmap is not a LUT image (N^3 pixels in N x N tiles)
     */
    public static LutTable from(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int n = (int) Math.round(Math.cbrt((double) w * h));
        if (n < 2 || w % n != 0 || h % n != 0 || (w / n) * (h / n) < n) {
            return null;
        }
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new LutTable(pixels, w, n);
    }

    public int apply(int color) {
        int max = levels - 1;
        float r = ((color >> 16) & 0xff) / 255f * max;
        float g = ((color >> 8) & 0xff) / 255f * max;
        float b = (color & 0xff) / 255f * max;
        int out = color & 0xff000000;
        for (int shift = 16; shift >= 0; shift -= 8) {
            out |= Math.round(channel(r, g, b, shift)) << shift;
        }
        return out;
    }

    /**
     * One channel (shift 16 red, 8 green, 0 blue) of the table, blended between the 8 entries
     * around (r, g, b) in table levels, as the shader's two linear texture reads blend them.
     */
    private float channel(float r, float g, float b, int shift) {
        int max = levels - 1;
        int r0 = (int) r, g0 = (int) g, b0 = (int) b;
        int r1 = Math.min(max, r0 + 1), g1 = Math.min(max, g0 + 1), b1 = Math.min(max, b0 + 1);
        float lo = mix(mix(at(b0, r0, g0, shift), at(b0, r1, g0, shift), r - r0),
                mix(at(b0, r0, g1, shift), at(b0, r1, g1, shift), r - r0), g - g0);
        float hi = mix(mix(at(b1, r0, g0, shift), at(b1, r1, g0, shift), r - r0),
                mix(at(b1, r0, g1, shift), at(b1, r1, g1, shift), r - r0), g - g0);
        return mix(lo, hi, b - b0);
    }

    private int at(int blue, int x, int y, int shift) {
        return (lut[index(blue, x, y)] >> shift) & 0xff;
    }

    /**
     * A filtered copy of the bitmap.
     */
    public Bitmap apply(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        int lastIn = 0;
        int lastOut = apply(0);
        for (int i = 0; i < pixels.length; i++) {
            // Camera frames are mostly runs of one colour, so the last lookup is kept.
            if (pixels[i] != lastIn) {
                lastIn = pixels[i];
                lastOut = apply(lastIn);
            }
            pixels[i] = lastOut;
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    private int index(int blue, int x, int y) {
        return ((blue / tilesPerRow) * levels + y) * lutWidth + (blue % tilesPerRow) * levels + x;
    }

    private static float mix(float a, float b, float f) {
        return a + (b - a) * f;
    }
}
