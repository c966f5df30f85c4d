/*
 * Serializable record of one local media file: its path, capture time, media type and size.
 */
package com.android.project.ui.Localalbum.bean;

import java.io.Serializable;

public class ImageBean2 implements Serializable {
    public String path;
    public long dateTaken;
    public int mediaType;//0照片，非0视频
    public int size;
}
