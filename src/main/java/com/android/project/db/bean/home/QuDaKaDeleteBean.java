/*
 * Row holding only a quDaKaId key; saving the same id twice maps to one row.
 */
package com.android.project.db.bean.home;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 已删除任务的标记（只存任务 id）
 */
@Table(name = "QuDaKaDeleteBean")
public class QuDaKaDeleteBean implements Serializable {

    @Column(name = "quDaKaId", isId = true, autoGen = false)
    public long quDaKaId;
}
