/*
 * Row linking a local path to a download URL under a caller-assigned id; the id, not the path, is
 * unique, so one path may appear twice.
 */
package com.android.project.db.bean.home;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 已上传的音视频：本地路径与下载地址的对应
 */
@Table(name = "VideoVoiceBean")
public class VideoVoiceBean implements Serializable {

    @Column(name = "videoVoiceId", isId = true, autoGen = false)
    public long videoVoiceId;

    @Column(name = "path")
    public String path;

    @Column(name = "downloadUrl")
    public String downloadUrl;
}
