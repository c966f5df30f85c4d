/*
 * Holds one album folder for the folder list: its item count, directory, display name and cover
 * image path, with a toString for debugging.
 */
package com.android.project.ui.Localalbum.bean;

public class FolderBean {
    public int count;
    /**
     * 第一张图片的路径
     */
    public String firstImagePath;
    /**
     * 文件夹的路径
     */
    public String dir;
    /**
     * 名字
     */
    public String folderName;

    @Override
    public String toString() {
        return "FloderBean{" +
                "count=" + count +
                ", firstImagePath='" + firstImagePath + '\'' +
                ", dir='" + dir + '\'' +
                ", clockName='" + folderName + '\'' +
                '}';
    }
}
