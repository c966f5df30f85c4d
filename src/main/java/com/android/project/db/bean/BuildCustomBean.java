/*
 * Row pairing a caller-chosen string key with a title; that key is what BuildEditBean.tag refers
 * to.
 */
package com.android.project.db.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 工程水印保存的自定义名称
 */
@Table(name = "BuildCustomBean")
public class BuildCustomBean implements Serializable {

    @Column(name = "BuildProjectBeanId", isId = true, autoGen = false)
    public String BuildProjectBeanId;

    @Column(name = "title")
    public String title;
}
