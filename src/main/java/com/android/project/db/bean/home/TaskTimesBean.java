/*
 * Row of per-task counters keyed by quDaKaId, so there is one row per task. It has the same
 * counter columns as DaKaConfigBean, but scoped to a single task.
 */
package com.android.project.db.bean.home;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 每个任务的打卡次数统计
 */
@Table(name = "TaskTimesBean")
public class TaskTimesBean implements Serializable {

    @Column(name = "quDaKaId", isId = true, autoGen = false)
    public long quDaKaId;

    /**
     * 最近一次打卡的日期（yyyy-MM-dd）
     */
    @Column(name = "todayTime")
    public String todayTime;

    /**
     * 当天打卡次数
     */
    @Column(name = "times")
    public int times;

    @Column(name = "continuityDays")
    public int continuityDays;

    @Column(name = "totalDays")
    public int totalDays;
}
