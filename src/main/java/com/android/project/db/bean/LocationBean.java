/*
 * Row for a saved place name, keyed by a caller-assigned long id (autoGen false), with a path
 * string and an integer type.
 */
package com.android.project.db.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 用户输入的地点名称
 */
@Table(name = "LocationBean")
public class LocationBean implements Serializable {

    @Column(name = "locationID", isId = true, autoGen = false)
    public long locationID;

    @Column(name = "locationPath")
    public String locationPath;

    @Column(name = "type")
    public int type;
}
