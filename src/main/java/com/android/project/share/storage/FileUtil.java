/*
 * Resolves and creates app folders and handles plain file tasks: existence checks, PNG saving,
 * copying, moving, renaming, deleting and recursive listing. Folder getters build on two roots,
 * app files and app cache, each falling back to internal storage when external storage is
 * unavailable, and create the folder before returning it. Copy and move both create a missing
 * target parent first, and moveFile falls back to copyFile plus deleteFile when a rename fails.
 * Streams are closed in finally blocks through closeQuietly, so a close failure never replaces the
 * result.
 */
package com.android.project.share.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.android.project.application.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Locale;

/**
 * 文件与目录工具
 * <p/>
 * App-private folders live under the external files dir (internal files dir when there is no
 * external storage) and the cache dir; each getter creates its folder when missing.
 */
public class FileUtil {

    /* 数据库 */
    private static final String DB_FOLDER = "db";
    /* 临时文件 */
    private static final String TEMP_FOLDER = "temp";
    /* 视频缓存 */
    private static final String VIDEO_CACHE_FOLDER = "video";
    /* 下载（apk） */
    private static final String DOWNLOAD_FOLDER = "download";
    /* 分享 */
    private static final String SHARE_FOLDER = "share";
    /* 打卡的语音等文件 */
    private static final String FILE_FOLDER = "file";
    /* 录音中的文件 */
    private static final String RECORD_FOLDER = "record";
    /* 录音作品 */
    private static final String AUDIO_FOLDER = "audio";

    /**
     * Matched against the lower-cased end of the path, so entries must stay lower case with their
     * leading dot.
     */
    private static final String[] VIDEO_EXTENSIONS = {".mp4", ".3gp", ".mkv", ".avi", ".mov", ".flv", ".wmv", ".m4v", ".webm", ".ts"};

    /**
     * Base of the persistent folders; getExternalFilesDir returns null when shared storage is
     * unavailable, so the internal files dir stands in.
     */
    private static File getAppFilesRoot() {
        Context context = BaseApplication.getContext();
        File root = context.getExternalFilesDir(null);
        return root != null ? root : context.getFilesDir();
    }

    private static File getAppCacheRoot() {
        Context context = BaseApplication.getContext();
        File root = context.getExternalCacheDir();
        return root != null ? root : context.getCacheDir();
    }

    /**
     * Unlike getDirectory, returns dir whether or not mkdirs succeeded, so callers get the path
     * back either way.
     */
    private static File makeDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 绝对路径的目录，不存在则创建；创建失败返回 null
     */
    public static File getDirectory(String path) {
        File dir = new File(path);
        // exists is checked first because mkdirs returns false for a folder that is already there.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    /**
     * 应用私有目录下的子目录（relativePath 如 "DaKaCamera/filter"）
     */
    public static File getAppDirectory(Context context, String relativePath) {
        // Uses the caller's context rather than the application one, otherwise the same fallback
        // as getAppFilesRoot.
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        return getDirectory(new File(root, relativePath).getPath());
    }

    /**
     * 外部存储根目录下的子目录（relativePath 如 "DaKaCamera/video"）
     */
    public static File getStorageDirectory(String relativePath) {
        return getDirectory(new File(Environment.getExternalStorageDirectory(), relativePath).getPath());
    }

    public static File getDbDir() {
        return makeDir(new File(getAppFilesRoot(), DB_FOLDER));
    }

    public static String getCacheDir() {
        return makeDir(getAppCacheRoot()).getPath();
    }

    public static String getTempDir() {
        return makeDir(new File(getAppCacheRoot(), TEMP_FOLDER)).getPath();
    }

    /**
     * 缓存目录下名为 dir 的子目录；dir 已是绝对路径时直接用它
     */
    public static String getCacheSubDir(String dir) {
        File file = new File(dir);
        // A relative name such as "thumbs" becomes <cache root>/thumbs, while "/x/y" is kept as
        // given.
        if (!file.isAbsolute()) {
            file = new File(getAppCacheRoot(), dir);
        }
        return makeDir(file).getPath();
    }

    public static String getVideoCacheDir() {
        return makeDir(new File(getAppCacheRoot(), VIDEO_CACHE_FOLDER)).getPath();
    }

    public static String getDownloadDir() {
        return makeDir(new File(getAppFilesRoot(), DOWNLOAD_FOLDER)).getPath();
    }

    public static String getShareDir() {
        return makeDir(new File(getAppFilesRoot(), SHARE_FOLDER)).getPath();
    }


    public static String getFileDir() {
        return makeDir(new File(getAppFilesRoot(), FILE_FOLDER)).getPath();
    }

    /**
     * 作品保存目录（用户设置的作品路径，默认相机目录）
     */
    public static String getSaveDir() {
        // When the work folder cannot be made, the app's own folder under the files root is used
        // instead.
        File dir = getDirectory(FilePaths.getWorkPath());
        return dir != null ? dir.getPath() : makeDir(new File(getAppFilesRoot(), FilePaths.APP_FOLDER_NAME)).getPath();
    }

    public static File getRecordDirectory() {
        return makeDir(new File(getAppFilesRoot(), RECORD_FOLDER));
    }


    public static String getAudioDirectory() {
        return makeDir(new File(getAppFilesRoot(), AUDIO_FOLDER)).getPath();
    }

    public static File getFile(String path) {
        return new File(path);
    }

    /**
     * 路径（或网址）最后一个 "/" 之后的部分
     */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        // lastIndexOf gives -1 when there is no slash, so "a.jpg" comes back whole; "x/y/a.jpg"
        // gives "a.jpg".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }




    /**
     * 存在、是文件且不为空
     */
    public static boolean isValidFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // isFile excludes folders, and the length check excludes zero-byte files.
        return file.isFile() && file.length() > 0;
    }

    /**
     * 扩展名是视频格式的有效文件
     */
    public static boolean isVideoFile(String path) {
        // Checked first so an empty or missing file is rejected before the name is examined.
        if (!isValidFile(path)) {
            return false;
        }
        // Locale.US keeps lower-casing stable across device languages, so "CLIP.MP4" matches
        // ".mp4".
        String lower = path.toLowerCase(Locale.US);
        for (String extension : VIDEO_EXTENSIONS) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 保存为 PNG。path 只是文件名（不含 "/"）时存到作品保存目录。返回保存的路径，失败返回 null
     */
    public static String saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return null;
        }
        // A name with no slash, such as "a.png", goes to getSaveDir()/a.png; anything with a slash
        // is used as the full path.
        File file = path.contains("/") ? new File(path) : new File(getSaveDir(), path);
        File parent = file.getParentFile();
        // FileOutputStream fails when the parent folder is missing, so it is made first.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on both the success and failure paths, after the return value is computed.
            closeQuietly(out);
        }
    }

    /**
     * 复制文件，目标所在目录不存在时创建；成功返回 true
     */
    public static boolean copyFile(String from, String to) {
        if (!isFileExists(from) || to == null) {
            return false;
        }
        File target = new File(to);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            // An existing target file is truncated and overwritten.
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at end of stream; only the len bytes actually read are written.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * 移动文件：先尝试重命名，跨分区失败时复制后删除源文件
     */
    public static boolean moveFile(String from, String to) {
        if (!isFileExists(from) || to == null) {
            return false;
        }
        File target = new File(to);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // renameTo is cheap but cannot move across mount points, hence the copy-then-delete
        // fallback.
        if (new File(from).renameTo(target)) {
            return true;
        }
        // deleteFile runs only when copyFile succeeds, so a failed copy leaves the source
        // untouched.
        return copyFile(from, to) && deleteFile(from);
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // A missing file gives false, not an exception.
        return file.exists() && file.delete();
    }

    /**
     * 在原目录内改名为 name（保留原扩展名），返回新路径；改名失败时返回原路径
     */
    public static String rename(String path, String name) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        String fileName = file.getName();
        // The extension starts at the last dot: "clip.tar.gz" renamed to "new" becomes "new.gz";
        // with no dot none is added.
        int dot = fileName.lastIndexOf('.');
        String extension = dot >= 0 ? fileName.substring(dot) : "";
        File target = new File(file.getParentFile(), name + extension);
        // Success shows only as a returned path that differs from the one passed in.
        if (file.renameTo(target)) {
            return target.getPath();
        }
        return path;
    }

    /**
     * 递归收集 dir 下的文件：文件名 -> 路径
     */
    public static void collectFiles(File dir, HashMap<String, String> files) {
        if (dir == null || !dir.exists()) {
            return;
        }
        if (dir.isFile()) {
            // Keyed by name alone, so a later file with the same name in another folder replaces
            // the earlier path.
            files.put(dir.getName(), dir.getPath());
            return;
        }
        File[] children = dir.listFiles();
        // listFiles returns null for an unreadable folder or on an I/O error; such a folder is
        // skipped.
        if (children == null) {
            return;
        }
        for (File child : children) {
            collectFiles(child, files);
        }
    }

    /**
     * Close errors are swallowed so they cannot replace the calling method's return value.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
