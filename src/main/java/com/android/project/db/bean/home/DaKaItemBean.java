/*
 * Row for one record, keyed by its caller-assigned millisecond id and tied to its task through
 * quDaKaId. voiceTime is a long here, while RecordRadioBean keeps an int. list has no @Column, so
 * it is null on a freshly loaded row until something fills it.
 */
package com.android.project.db.bean.home;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.List;

/**
 * 一条打卡记录
 */
@Table(name = "DaKaItemBean")
public class DaKaItemBean implements Serializable {

    /**
     * 打卡时的毫秒数
     */
    @Column(name = "dakaItemId", isId = true, autoGen = false)
    public long dakaItemId;

    @Column(name = "quDaKaId")
    public long quDaKaId;

    @Column(name = "name")
    public String name;

    @Column(name = "description")
    public String description;

    @Column(name = "taskType")
    public int taskType;

    @Column(name = "content")
    public String content;

    /**
     * 语音文件路径
     */
    @Column(name = "voice")
    public String voice;

    /**
     * 语音时长（秒），数据库第 2 版加的列
     */
    @Column(name = "voiceTime")
    public long voiceTime;

    /**
     * 打卡日期（yyyy-MM-dd）
     */
    @Column(name = "todayTime")
    public String todayTime;

    /**
     * 查询时由 DBImageUtil 填入，不入库
     */
    public List<ImageBean> list;
}
