/*
 * Static helpers for an app-wide stack of file paths, for choosing cache and external files
 * directories, and for saving the current OpenGL frame as a JPEG. Other helpers decode bitmaps,
 * convert between dp and px, and copy files. The directory helpers fall back in steps: external
 * storage when it is mounted and usable, then the internal cache directory, then a path built from
 * the package name. Several methods get their context from BaseApplication.getContext(), so the
 * application must be set up before they run. The path stack is a public static list that every
 * caller shares.
 */
package com.android.project.util2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.android.project.application.BaseApplication;
import com.android.project.share.storage.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * 缓存工具类
 *
 */

public class CacheUtils {

    /**
     * Shared for the life of the process. push appends at the end and pop removes from the end, so
     * the most recently pushed path is dropped first.
     */
    public static LinkedList<String> stack = new LinkedList<>();

    /**
     * Paths that FileUtil.isFileExists rejects are skipped without notice, so the stack holds only
     * accepted paths. The same path can be pushed more than once and is kept each time.
     */
    public synchronized static void push(String path) {
        if (FileUtil.isFileExists(path)) stack.add(path);
    }

    /**
     * Popping an empty stack does nothing rather than throwing.
     */
    public static void pop() {
        if (stack != null && stack.size() > 0) stack.removeLast();
    }

    public static int size() {
        return stack != null && stack.size() > 0 ? stack.size() : 0;
    }

    public static void clear() {
        if (stack != null) stack.clear();
    }

    /**
     * 获取EXTERNAL CACHE
     *
     * @param context
     * @return
     */
    private static File externalCacheDir(Context context) {
        // Returns null when the platform gives no external cache directory or it cannot be
        // created, which makes getCacheDirectory fall back to internal storage.
        final File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir == null) {
            return null;
        }
        if (!externalCacheDir.exists()) {
            if (!externalCacheDir.mkdirs()) {
                Log.d(CacheUtils.class.getName(), "无法创建SDCard cache");
                return null;
            }
        }
        return externalCacheDir;
    }

    /**
     * 获取CacheDir
     *
     * @param context
     * @param preferExternal
     * @return
     */
    public static File getCacheDirectory(Context context, boolean preferExternal) {
        File appCacheDir = null;
        // External storage is tried only when it is requested and mounted. Each later step runs
        // only if the step before it left the value null.
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            appCacheDir = externalCacheDir(context);
        }
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        if (appCacheDir == null) {
            String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
            Log.d(CacheUtils.class.getName(), "Can't define system cache directory! use " + cacheDirPath);
            appCacheDir = new File(cacheDirPath);
        }
        return appCacheDir;
    }

    /**
     * 用来快速创建一个jpeg文件
     */
    public static File createJpegFile() {
        // Only builds a File object under the internal cache directory, named by the current time
        // in milliseconds. Nothing is written to disk, and two calls in the same millisecond get
        // the same name.
        String dir = BaseApplication.getContext().getCacheDir().getAbsolutePath();
        String fileName = dir + File.separator + System.currentTimeMillis() + ".jpg";
        return new File(fileName);
    }

    /**
     * 读取当前OpenGL Buffer画面保存到文件
     *
     * @param gl     OpenGL对象
     * @param w      OpenGL窗口的宽
     * @param h      OpenGL窗口的高
     * @param pngSrc 保存文件地址
     */
    public static Bitmap captureToFile(GL10 gl, int w, int h, File pngSrc) {
        // b receives the raw pixels from glReadPixels, and br holds the converted, vertically
        // flipped result that Bitmap.createBitmap takes.
        int b[] = new int[w * h];
        int br[] = new int[w * h];
        FileOutputStream fos = null;
        IntBuffer ib = IntBuffer.wrap(b);
        ((Buffer) ib).position(0);
        // Must run on the thread that owns the current GL context. It reads the w by h region
        // starting at the bottom-left origin.
        gl.glReadPixels(0, 0, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, ib);
        for (int i = 0, k = 0; i < h; i++, k++) {
            for (int j = 0; j < w; j++) {
                int pix = b[i * w + j];
                // Swaps the byte in bits 16–23 with the byte in bits 0–7 and keeps bits 24–31 and
                // 8–15. For example, 0xFF332211 becomes 0xFF112233.
                int pb = (pix >> 16) & 0xff;
                int pr = (pix << 16) & 0xff0000;
                int pix1 = (pix & 0xff00ff00) | pr | pb;
                // GL rows run bottom to top, so source row i is written to row h-1-i. With h = 4,
                // row 0 lands in row 3. k always equals i.
                br[(h - k - 1) * w + j] = pix1;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(br, w, h, Bitmap.Config.ARGB_8888);
        // If the file cannot be opened, the bitmap is still returned, just not saved.
        try {
            fos = new FileOutputStream(pngSrc);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            return bitmap;
        }
        // Writes JPEG at quality 100. A flush or close failure is only logged, and the bitmap is
        // returned either way.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        try {
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * 加载图片
     *
     * @param img
     * @return
     */
    public static Bitmap loadBitmap(String img) {
        // Returns null for a null path, for a file that cannot be decoded, or when decoding throws
        // any Exception or Error, such as running out of memory.
        if (img == null) return null;
        Bitmap d = null;
        try {
            d = BitmapFactory.decodeFile(img);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * 像素转成DPI
     *
     * @param px
     * @return
     */
    public static int pxToDp(int px) {
        // Divides by the system display density and rounds half up. For example, 100 px at density
        // 3 gives 33.83, truncated to 33.
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * DPI转像素
     *
     * @param dp
     * @return
     */
    public static float dpToPx(float dp) {
        // Adds 0.5 but keeps the float, so 10 dp at density 2 returns 20.5 rather than a whole
        // number.
        return dp * Resources.getSystem().getDisplayMetrics().density + 0.5f;
    }

    /**
     * Unlike getCacheDirectory, this neither creates the directory nor checks that it exists. It
     * only returns a path string.
     */
    public static String getCacheDirPath() {
        String result = "";
        // The built fallback paths are used only when the directory API returns no path or an empty one.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File externalCacheDir = BaseApplication.getContext().getExternalCacheDir();
            result = externalCacheDir != null ? externalCacheDir.getAbsolutePath() : "";
            if (TextUtils.isEmpty(result)) {
                result = Environment.getExternalStorageDirectory()
                        + File.separator + "Android"
                        + File.separator + BaseApplication.getContext().getPackageName()
                        + File.separator + "cache";
            }
        } else {
            result = BaseApplication.getContext().getCacheDir().getAbsolutePath();
            if (TextUtils.isEmpty(result)) {
                result = "/data/data/" + BaseApplication.getContext().getPackageName() + "/cache/";
            }
        }
        return result;
    }

    /**
     * DPI转像素
     *
     * @param pixelValue
     * @param cxt
     * @return
     */
    public static int dpToPx(Context cxt, float pixelValue) {
        // Uses the given context's density. For example, 10 dp at density 2.75 gives 27.5 + 0.5 =
        // 28.
        final float scale = cxt.getResources().getDisplayMetrics().density;
        return (int) (pixelValue * scale + 0.5f);
    }

    /**
     * 获取屏幕信息
     *
     * @return
     */
    public static Point getRealScreenSize() {
        Point realSize = new Point();
        WindowManager wm = (WindowManager) BaseApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
        // Below API 17 the Point stays at (0, 0), so callers have to treat a zero size as unknown.
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            wm.getDefaultDisplay().getRealSize(realSize);
        }
        return realSize;
    }


    public static Drawable getDrawable2(int id) {
        return BaseApplication.getContext().getResources().getDrawable(id);
    }

    public static String getFileName(String filePath) {
        // Returns the text after the last '/'. For example, "/a/b/c.jpg" gives "c.jpg". A path
        // ending in '/' gives an empty string, and a path with no '/' gives null.
        int index = filePath.lastIndexOf("/");
        if (index != -1) {
            String fileName = filePath.substring(index+1,filePath.length());
            return fileName;
        } else {
            return null;
        }
    }


    public static File getExternalFilesDirectory(String dirName) {
        // Returns null for a null or empty name, when external files storage is unavailable, or
        // when the directory cannot be created.
        if (dirName == null || dirName.length() == 0) return null;
        File appCacheDir = BaseApplication.getContext().getExternalFilesDir(dirName);
        if (appCacheDir == null) {
            return null;
        }
        if (!appCacheDir.exists()) {
            if (!appCacheDir.mkdirs()) return null;
        }
        return appCacheDir;
    }

    /**
     * 文件copy
     *
     * @param src
     * @param dir
     */
    public static void copyFiles(String src, String dir) {
        HashMap<String, String> files = new HashMap<String, String>();
        // Each map entry is copied from its value path to dir + "/" + its key. Map keys are
        // unique, so no two entries target the same name. Copy results are not checked.
        FileUtil.collectFiles(new File(src), files);
        for (Map.Entry<String, String> it : files.entrySet()) {
            String name = it.getKey();
            String path = it.getValue();
            FileUtil.copyFile(path, dir + "/" + name);
        }
    }

}
