/*
 * Row for one attached file, linked to its record through dakaItemId and keyed by a
 * caller-assigned imageId, so each attachment needs a distinct value. isSelect is never stored.
 */
package com.android.project.db.bean.home;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 打卡附带的图片/视频
 */
@Table(name = "ImageBean")
public class ImageBean implements Serializable {

    @Column(name = "imageId", isId = true, autoGen = false)
    public long imageId;

    @Column(name = "dakaItemId")
    public long dakaItemId;

    /**
     * 0 图片，1 视频
     */
    @Column(name = "type")
    public int type;

    @Column(name = "path")
    public String path;

    @Column(name = "downloadUrl")
    public String downloadUrl;

    /**
     * 视频时长，图片为 0
     */
    @Column(name = "time")
    public int time;

    /* 只用于界面，不入库 */
    public boolean isSelect;
}
