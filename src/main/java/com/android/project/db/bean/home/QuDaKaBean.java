/*
 * Row for a locally stored task under a caller-assigned quDaKaId, the same id the record, count
 * and delete tables use as their key or link. quDaKaTimesBean has no @Column, so it is not stored.
 */
package com.android.project.db.bean.home;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 本地的打卡任务
 */
@Table(name = "QuDaKaBean")
public class QuDaKaBean implements Serializable {

    @Column(name = "quDaKaId", isId = true, autoGen = false)
    public long quDaKaId;

    @Column(name = "name")
    public String name;

    @Column(name = "description")
    public String description;

    @Column(name = "taskType")
    public int taskType;

    /**
     * 设定打卡天数
     */
    @Column(name = "setDay")
    public int setDay;

    /**
     * 设定每天打卡次数
     */
    @Column(name = "setTimes")
    public int setTimes;

    /**
     * 查询时由 DBTaskTimesUtil 填入，不入库
     */
    public TaskTimesBean quDaKaTimesBean;
}
