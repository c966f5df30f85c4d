/*
 * Row of summary counters under a caller-supplied string key. times belongs only to the day named
 * in todayTime; once the date changes, it describes an earlier day.
 */
package com.android.project.db.bean.home;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 全局打卡统计（每台设备一行，按设备 id）
 */
@Table(name = "DaKaConfigBean")
public class DaKaConfigBean implements Serializable {

    @Column(name = "daKaConfigId", isId = true, autoGen = false)
    public String daKaConfigId;

    /**
     * 最近一次打卡的日期（yyyy-MM-dd）
     */
    @Column(name = "todayTime")
    public String todayTime;

    /**
     * 最近打卡那天的打卡次数
     */
    @Column(name = "times")
    public int times;

    @Column(name = "continuityDays")
    public int continuityDays;

    @Column(name = "totalDays")
    public int totalDays;
}
