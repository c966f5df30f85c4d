package com.android.project.ui.Localalbum.common;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.android.project.ui.Localalbum.bean.FolderBean;
import com.android.project.ui.Localalbum.bean.ImageBean2;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 本地相册加载
 * Reads the device's photos from MediaStore, newest first, and groups them by folder. The first
 * folder is always "所有照片" (every photo); the others follow in the order their newest photo
 * appears. Runs where it is started (new Thread(loader).start()), and the callback comes on that
 * thread.
 */
public class AlbumLoader implements Runnable {

    /** Name of the folder that holds every photo; callers compare against this text. */
    public static final String ALL_PICTURES = "\u6240\u6709\u7167\u7247";

    public interface LoadCallback {
        /**
         * @param folders "所有照片" first, then one entry per folder
         * @param images  every photo, newest first
         */
        void onLoaded(ArrayList<FolderBean> folders, ArrayList<ImageBean2> images);

        /** No photo was found, or MediaStore could not be read. */
        void onEmpty();
    }

    private final Context context;
    private final LoadCallback callback;

    public AlbumLoader(Context context, LoadCallback callback) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.callback = callback;
    }

    @Override
    public void run() {
        ArrayList<ImageBean2> images = queryImages();
        if (images.isEmpty()) {
            callback.onEmpty();
            return;
        }
        LinkedHashMap<String, FolderBean> folderMap = new LinkedHashMap<>();
        for (ImageBean2 image : images) {
            File parent = new File(image.path).getParentFile();
            if (parent == null) {
                continue;
            }
            FolderBean folder = folderMap.get(parent.getPath());
            if (folder == null) {
                folder = new FolderBean();
                folder.dir = parent.getPath();
                folder.folderName = parent.getName();
                // Images come newest first, so the first one met is the cover.
                folder.firstImagePath = image.path;
                folderMap.put(folder.dir, folder);
            }
            folder.count++;
        }
        FolderBean all = new FolderBean();
        all.folderName = ALL_PICTURES;
        all.count = images.size();
        all.firstImagePath = images.get(0).path;
        // Every photo lies under the shared storage root.
        all.dir = Environment.getExternalStorageDirectory().getPath();
        ArrayList<FolderBean> folders = new ArrayList<>();
        folders.add(all);
        folders.addAll(folderMap.values());
        callback.onLoaded(folders, images);
    }

    private ArrayList<ImageBean2> queryImages() {
        ArrayList<ImageBean2> images = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        String[] projection = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.SIZE};
        Cursor cursor = null;
        try {
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            if (cursor == null) {
                return images;
            }
            int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int takenIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
            int modifiedIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
            int sizeIndex = cursor.getColumnIndex(MediaStore.Images.Media.SIZE);
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataIndex);
                // Rows of files that are gone (deleted without a media scan) are skipped.
                if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
                    continue;
                }
                ImageBean2 image = new ImageBean2();
                image.path = path;
                image.mediaType = 0;
                // DATE_TAKEN is in milliseconds; without it DATE_MODIFIED (seconds) stands in.
                long taken = takenIndex >= 0 ? cursor.getLong(takenIndex) : 0;
                if (taken <= 0 && modifiedIndex >= 0) {
                    taken = cursor.getLong(modifiedIndex) * 1000;
                }
                image.dateTaken = taken;
                image.size = sizeIndex >= 0 ? (int) cursor.getLong(sizeIndex) : (int) new File(path).length();
                images.add(image);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return images;
    }
}
