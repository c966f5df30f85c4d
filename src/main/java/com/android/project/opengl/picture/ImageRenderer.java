package com.android.project.opengl.picture;

import android.graphics.Bitmap;

/**
 * Applies a LUT filter to a picture. OpenGL is not used: the filter is applied to the pixels
 * directly, with the same lookup the GL shader does.
 */
public class ImageRenderer {

    private final FilterLutLoader lutLoader;
    private int[] pixels;
    private int width;
    private int height;

    public ImageRenderer(FilterLutLoader lutLoader) {
        this.lutLoader = lutLoader;
    }

    /**
     * Takes the picture to render.
     *
     * @param recycle true to recycle the bitmap once its pixels are taken
     */
    public void setImageBitmap(Bitmap bitmap, boolean recycle) {
        if (bitmap == null) {
            deleteImage();
            return;
        }
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        if (recycle) {
            bitmap.recycle();
        }
    }

    /**
     * Draws the filtered picture into a width x height bitmap, scaled to fill it. Null when no
     * picture is set.
     */
    Bitmap render(int outWidth, int outHeight) {
        if (pixels == null || outWidth <= 0 || outHeight <= 0) {
            return null;
        }
        int[] out = new int[outWidth * outHeight];
        for (int y = 0; y < outHeight; y++) {
            int srcY = Math.min(height - 1, (int) ((long) y * height / outHeight));
            for (int x = 0; x < outWidth; x++) {
                int srcX = Math.min(width - 1, (int) ((long) x * width / outWidth));
                out[y * outWidth + x] = lutLoader == null ? pixels[srcY * width + srcX]
                        : lutLoader.lookup(pixels[srcY * width + srcX]);
            }
        }
        Bitmap result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, outWidth, 0, 0, outWidth, outHeight);
        return result;
    }

    public void deleteImage() {
        pixels = null;
        width = 0;
        height = 0;
    }
}
