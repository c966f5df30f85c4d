/*
 * Keeps native library files in the app-private "libs" directory. installLibs copies them there
 * from a source tree once, and getLibsDir returns the directory only after it holds at least one
 * such file. hasLibFiles decides presence by looking for any file name containing ".so".
 * copyLibDir does the copying: it walks subdirectories recursively and passes each matching file
 * to copyFile.
 */
package com.android.project.util2;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * so工具类
 *
 */

public class NativeLibUtils {

    /**
     * 获取可用so目录
     *
     * @param context
     * @return
     */
    public static File getLibsDir(Context context) {
        // Returns null rather than an empty directory, so a null result means installLibs has not
        // yet succeeded.
        File libsDir = context.getDir("libs", Context.MODE_PRIVATE);
        if (hasLibFiles(libsDir)) {
            return libsDir;
        }
        return null;
    }

    /**
     * 安装so库
     *
     * @param context
     * @param src
     * @return
     */
    public static boolean installLibs(Context context, String src) {
        File libsDir = context.getDir("libs", Context.MODE_PRIVATE);
        // Copying is skipped when any library file is already present, so files from an earlier
        // partial install are not refreshed. The return value describes the directory after the
        // attempt, not copyLibDir's result.
        if (!hasLibFiles(libsDir)) {
            copyLibDir(src, libsDir.getAbsolutePath());
        }
        return hasLibFiles(libsDir);
    }

    /**
     * 判断目录中是否存在so文件
     *
     * @param src
     * @return
     */
    public static boolean hasLibFiles(File src) {
        File[] files = src.listFiles();
        if (files == null) {
            return false;
        }
        boolean result = false;
        for (int i = 0; i < files.length; i++) {
            // This is a substring match, so a name such as "a.so.1" also counts. The loop keeps
            // running after a match, but the result stays true.
            if (files[i].getName().contains(".so")) {
                result = true;
            }
        }
        return result;
    }

    /**
     * copy库文件
     *
     * @param src
     * @param dest
     * @return
     */
    public static int copyLibDir(String src, String dest) {
        File source = new File(src);
        if (!source.exists()) {
            // src目录不存在，返回-1
            return -1;
        }
        File[] files = source.listFiles();
        File target = new File(dest);
        if (!target.exists()) {
            target.mkdirs();// 创建存放目录
        }
        // Subdirectories are mirrored under dest, and only files whose name contains ".so" are
        // copied. copyFile failures do not change the 0 returned here.
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                copyLibDir(files[i].getPath() + "/", dest + File.separator + files[i].getName() + "/");// 递归调用复制函数
            } else {
                if (files[i].getName().contains(".so")) {
                    copyFile(files[i].getPath(), dest + File.separator + files[i].getName());
                }
            }
        }
        return 0;
    }

    /**
     * copy 文件
     *
     * @param src
     * @param dest
     * @return
     */
    public static int copyFile(String src, String dest) {
        FileInputStream fi = null;
        FileOutputStream fo = null;
        try {
            // 文件复制
            fi = new FileInputStream(src);
            fo = new FileOutputStream(dest);
            // The whole file is held in memory before a single write, so memory use grows with
            // file size.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] bb = new byte[1024];
            while (true) {
                int len = fi.read(bb);
                if (len == -1) {
                    break;
                }
                baos.write(bb, 0, len);
            }
            fo.write(baos.toByteArray());
            baos.close();
            fo.close();
            fi.close();
            return 0;
        } catch (Exception e) {
            // On any failure the partly written destination is closed and deleted. The second
            // close in the finally block is swallowed by closeQuietly.
            if (fo != null) {
                closeQuietly(fo);
                new File(dest).delete();
            }
            return -1;
        } finally {
            closeQuietly(fi);
            closeQuietly(fo);
        }
    }

    /**
     * Swallows any exception from close, so cleanup can call it on streams that are already
     * closed.
     */
    private static void closeQuietly(java.io.Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }
}
