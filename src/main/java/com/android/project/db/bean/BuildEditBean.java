/*
 * Row for one editable line, under its own caller-set string key. tag links the line to its owning
 * project row, so the lines of one project can be found together. Unlike the UI-only isSelect
 * flags of ALbumBean and ImageBean, isSelect and isClick here are persisted columns.
 */
package com.android.project.db.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 工程水印的一行可编辑内容
 */
@Table(name = "BuildEditBean")
public class BuildEditBean implements Serializable {

    @Column(name = "buildEditBeanId", isId = true, autoGen = false)
    public String buildEditBeanId;

    @Column(name = "type")
    public int type;

    /**
     * 所属工程（BuildProjectBean/BuildCustomBean 的 BuildProjectBeanId）
     */
    @Column(name = "tag")
    public String tag;

    @Column(name = "tag1")
    public String tag1;

    @Column(name = "tag2")
    public String tag2;

    @Column(name = "title")
    public String title;

    @Column(name = "content")
    public String content;

    @Column(name = "isSelect")
    public boolean isSelect;

    @Column(name = "isClick")
    public boolean isClick;

    @Column(name = "position")
    public int position;

    @Column(name = "timePosition")
    public int timePosition;

    @Column(name = "latlonPosition")
    public int latlonPosition;
}
