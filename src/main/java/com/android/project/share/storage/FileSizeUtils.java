/*
 * Measures the size in bytes of a file, or of a folder tree summed recursively. The size is
 * reported either as a number rounded to two decimals in a chosen unit, or as text with the unit
 * picked from the magnitude. Any exception during measuring is logged, and the size then counts as
 * 0. Asking for the size of a path that does not exist creates an empty file there.
 */
package com.android.project.share.storage;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;

public class FileSizeUtils {
	
	public static final int UNIT_BYTE = 1;
	public static final int UNIT_KB = 2;
	public static final int UNIT_MB = 3;
	public static final int UNIT_GB = 4;

	private static final String TAG = "b";


	/**
	 * 根据单位和路径，获取路径下的文件大小。
	 * @param path  文件路径
	 * @param unit  1->Byte, 2->KB,  3->MB,  4->GB
	 * @return  double类型的文件大小
	 */
    public static double getSizeInUnit(String path, int unit) {
		long blockSize = 0;

		 // An exception anywhere in the walk discards any partial total, so the result becomes 0.
		 try {
            File file = new File(path);
            if (file.isDirectory()) {
                blockSize = getDirectorySize(file);
            } else {
                blockSize = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "获取文件大小失败!");
        }

		return convertSize(blockSize, unit);
	}

    /**
     * 根据路径，获取路径下的文件大小。
     * @param path  文件路径
     * @return  String类型的文件大小
     */
    public static String getSizeText(String path) {
        long blockSize = 0;

        try {
            File file = new File(path);
            if (file.isDirectory()) {
                blockSize = getDirectorySize(file);
            } else {
                blockSize = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "获取文件大小失败!");
        }

        return formatSize(blockSize);
    }

    /**
     * 获取指定文件大小，文件不存在时创建空文件
     */
    private static long getFileSize(File f) throws Exception {
        long size = 0;
        // A missing path is created as an empty file and reported as 0 bytes, so this size query
        // can change the file system.
        if (f.exists()) {
            FileInputStream fis = new FileInputStream(f);
            try {
                size = f.length();
            } finally {
                fis.close();
            }
        } else {
        	f.createNewFile();
            Log.e(TAG, "获取文件大小不存在!");
        }
        return size;
    }
    
    /**
     * 获取指定文件夹大小
     */
    private static long getDirectorySize(File f) throws Exception {
        long size = 0;
        // listFiles returns null for a path it cannot list. Indexing that null throws, and the
        // public caller catches the exception and reports 0.
        File[] flist = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getDirectorySize(flist[i]);
            } else {
                size = size + getFileSize(flist[i]);
            }
        }
        return size;
    }


	/**
	 * Divides by powers of 1024 and keeps two decimals. For example, 1536 bytes becomes 1536/1024
	 * = 1.5, shown as "1.50KB", and 500 bytes shows as "500.00B". The "#.00" pattern drops the
	 * leading zero, so values below 1 appear as ".50".
	 */
	private static String formatSize(long blockSize) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (blockSize == 0) {
            fileSizeString = "0B";
        } else if (blockSize < 1024) {
            fileSizeString = df.format((double) blockSize) + "B";
        } else if (blockSize < 1024 * 1024) {
            fileSizeString = df.format((double) blockSize / 1024) + "KB";
        } else if (blockSize < 1024 * 1024 * 1024) {
            fileSizeString = df.format((double) blockSize / (1024 * 1024))
                    + "MB";
        } else {
            fileSizeString = df.format((double) blockSize / (1024 * 1024 * 1024))
                    + "GB";
        }
        return fileSizeString;
    }

	/**
	 * Rounds through the formatted string and parses it back into a double. For example, 1536
	 * bytes with unit 2 gives "1.50", which parses to 1.5. An unknown unit leaves the result at 0.
	 */
	private static double convertSize(long blockSize, int unit) {
		double fileSizeDouble = 0;
	    DecimalFormat df = new DecimalFormat("#.00");

	    switch(unit) {
	    case UNIT_BYTE:
	    	fileSizeDouble = Double.valueOf(df.format((double) blockSize));
	    	break;
	    case UNIT_KB:
			fileSizeDouble = Double.valueOf(df.format((double) blockSize / 1024));
	    	break;
	    case UNIT_MB:
			fileSizeDouble = Double.valueOf(df.format((double) blockSize / (1024 * 1024)));
	    	break;
	    case UNIT_GB:
			fileSizeDouble = Double.valueOf(df.format((double) blockSize / (1024 * 1024 * 1024)));
	    	break;
	    default:
			break;
	    }
	    
	    return fileSizeDouble;
	}
}
