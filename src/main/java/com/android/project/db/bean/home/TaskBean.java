/*
 * Row for a task with running totals. It repeats QuDaKaBean's columns under the same quDaKaId and
 * adds times and updateTime. taskTimesBean is not a column and stays null on load until filled.
 */
package com.android.project.db.bean.home;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 任务（打卡后更新）
 */
@Table(name = "TaskBean")
public class TaskBean implements Serializable {

    @Column(name = "quDaKaId", isId = true, autoGen = false)
    public long quDaKaId;

    @Column(name = "name")
    public String name;

    @Column(name = "description")
    public String description;

    @Column(name = "taskType")
    public int taskType;

    @Column(name = "setDay")
    public int setDay;

    @Column(name = "setTimes")
    public int setTimes;

    /**
     * 累计打卡次数
     */
    @Column(name = "times")
    public int times;

    /**
     * 最近一次打卡的毫秒数
     */
    @Column(name = "updateTime")
    public long updateTime;

    /**
     * 查询时由 DBTaskTimesUtil 填入，不入库
     */
    public TaskTimesBean taskTimesBean;
}
