/*
 * Row pairing a caller-chosen string key with a title; same columns as BuildCustomBean, but in a
 * separate table.
 */
package com.android.project.db.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 工程水印保存的工程名称
 */
@Table(name = "BuildProjectBean")
public class BuildProjectBean implements Serializable {

    @Column(name = "BuildProjectBeanId", isId = true, autoGen = false)
    public String BuildProjectBeanId;

    @Column(name = "title")
    public String title;
}
