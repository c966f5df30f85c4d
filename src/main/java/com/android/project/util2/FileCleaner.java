package com.android.project.util2;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 目录清理
 */
public class FileCleaner {

    /**
     * 删除目录下的所有文件和子目录，目录本身保留；目录为空或不存在时什么也不做
     */
    public static void clearDirectory(String dir) {
        if (dir == null) {
            return;
        }
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteRecursively(file);
        }
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /**
     * 清理目录，直到剩余文件总大小不超过 keepBytes（0 即全部删除），先删最旧的
     */
    public static void cleanFiles(Context context, String dir, long keepBytes) {
        cleanFiles(context, dir, keepBytes, 0L);
    }

    /**
     * 同上，但只删除最后修改时间早于 expireMillis 毫秒之前的文件，刚写入的文件保留
     */
    public static void cleanFiles(Context context, String dir, long keepBytes, long expireMillis) {
        if (dir == null) {
            return;
        }
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        List<File> candidates = new ArrayList<>();
        long deadline = System.currentTimeMillis() - expireMillis;
        for (File file : files) {
            if (!file.isFile()) {
                continue;
            }
            total += file.length();
            if (file.lastModified() <= deadline) {
                candidates.add(file);
            }
        }
        Collections.sort(candidates, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                return Long.compare(o1.lastModified(), o2.lastModified());
            }
        });
        for (File file : candidates) {
            if (total <= keepBytes) {
                break;
            }
            long length = file.length();
            if (file.delete()) {
                total -= length;
            }
        }
    }
}
