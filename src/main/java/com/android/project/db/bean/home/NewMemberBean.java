/*
 * Row storing an integer count per circleId, keyed by a separate caller-assigned id rather than by
 * circleId itself.
 */
package com.android.project.db.bean.home;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 圈子新成员数
 */
@Table(name = "NewMemberBean")
public class NewMemberBean implements Serializable {

    @Column(name = "id", isId = true, autoGen = false)
    public long id;

    @Column(name = "circleId")
    public String circleId;

    @Column(name = "number")
    public int number;
}
