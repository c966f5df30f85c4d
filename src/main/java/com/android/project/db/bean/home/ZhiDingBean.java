/*
 * Row keyed by qudakaId stored as a String, unlike the long quDaKaId of the task tables;
 * updateTime is a String too.
 */
package com.android.project.db.bean.home;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 置顶的任务
 */
@Table(name = "ZhiDingBean")
public class ZhiDingBean implements Serializable {

    @Column(name = "qudakaId", isId = true, autoGen = false)
    public String qudakaId;

    /**
     * 置顶时间
     */
    @Column(name = "updateTime")
    public String updateTime;
}
