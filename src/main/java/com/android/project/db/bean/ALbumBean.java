/*
 * Table row for one saved album entry. albumkId is a caller-assigned key (autoGen false), so two
 * entries saved in the same millisecond share one key. isSelect and fileSize have no @Column and
 * are never stored.
 */
package com.android.project.db.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 相册条目（相机拍的照片/视频）
 */
@Table(name = "ALbumBean")
public class ALbumBean implements Serializable {

    /**
     * 保存时的毫秒数
     */
    @Column(name = "albumkId", isId = true, autoGen = false)
    public long albumkId;

    @Column(name = "albumPath")
    public String albumPath;

    /**
     * 0 图片，1 视频
     */
    @Column(name = "type")
    public int type;

    /**
     * 无水印原图路径（只有图片有）
     */
    @Column(name = "originPicturePath")
    public String originPicturePath;

    /* 以下只用于界面，不入库 */
    public boolean isSelect;

    /**
     * 文件大小（MB）
     */
    public double fileSize;
}
