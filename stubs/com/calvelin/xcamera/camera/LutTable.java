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
        float b = (color & 0xff) / 255f * max;
        int b0 = (int) Math.floor(b);
        int b1 = Math.min(max, b0 + 1);
        float fb = b - b0;
        int x = Math.round(((color >> 16) & 0xff) / 255f * max);
        int y = Math.round(((color >> 8) & 0xff) / 255f * max);
        int c0 = lut[index(b0, x, y)];
        int c1 = lut[index(b1, x, y)];
        int r = mix((c0 >> 16) & 0xff, (c1 >> 16) & 0xff, fb);
        int g = mix((c0 >> 8) & 0xff, (c1 >> 8) & 0xff, fb);
        int bl = mix(c0 & 0xff, c1 & 0xff, fb);
        return (color & 0xff000000) | (r << 16) | (g << 8) | bl;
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

    private static int mix(int a, int b, float f) {
        return Math.round(a + (b - a) * f);
    }
}
