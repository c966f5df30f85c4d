package com.android.project.opengl.picture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Loads a colour lookup table (LUT) image, e.g. a 512x512 filter png:
 * 64 blue levels as 8x8 tiles, each tile 64x64 with red along x and green along y. Any square
 * layout of N^3 pixels (N levels, tiles of N x N) is read the same way.
 */
public class FilterLutLoader {

    private int[] lut;
    private int lutWidth;
    private int levels;
    private int tilesPerRow;

    /**
     * Reads the LUT from the stream; the stream is not closed here. A stream that does not hold an
     * image leaves the loader without a table, and the filter then changes nothing.
     */
    public void load(InputStream is) {
        release();
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        if (bitmap == null) {
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int n = (int) Math.round(Math.cbrt((double) w * h));
        if (n < 2 || w % n != 0 || h % n != 0 || (w / n) * (h / n) < n) {
            bitmap.recycle();
            return;
        }
        lut = new int[w * h];
        bitmap.getPixels(lut, 0, w, 0, 0, w, h);
        bitmap.recycle();
        lutWidth = w;
        levels = n;
        tilesPerRow = w / n;
    }

    public boolean isLoaded() {
        return lut != null;
    }

    /**
     * Looks up one ARGB colour; alpha is kept. Blue picks two neighbouring tiles and the result is
     * blended between them, as the GL lookup shader does.
     */
    public int lookup(int color) {
        if (lut == null) {
            return color;
        }
        int max = levels - 1;
        float r = ((color >> 16) & 0xff) / 255f * max;
        float g = ((color >> 8) & 0xff) / 255f * max;
        float b = (color & 0xff) / 255f * max;
        int b0 = (int) Math.floor(b);
        int b1 = Math.min(max, b0 + 1);
        float fb = b - b0;
        int x = Math.round(r);
        int y = Math.round(g);
        int c0 = lut[index(b0, x, y)];
        int c1 = lut[index(b1, x, y)];
        int outR = mix((c0 >> 16) & 0xff, (c1 >> 16) & 0xff, fb);
        int outG = mix((c0 >> 8) & 0xff, (c1 >> 8) & 0xff, fb);
        int outB = mix(c0 & 0xff, c1 & 0xff, fb);
        return (color & 0xff000000) | (outR << 16) | (outG << 8) | outB;
    }

    private int index(int blue, int x, int y) {
        int tileX = blue % tilesPerRow;
        int tileY = blue / tilesPerRow;
        return (tileY * levels + y) * lutWidth + tileX * levels + x;
    }

    private static int mix(int a, int b, float f) {
        return Math.round(a + (b - a) * f);
    }

    public void release() {
        lut = null;
        lutWidth = 0;
        levels = 0;
        tilesPerRow = 0;
    }
}
