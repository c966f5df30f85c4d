package com.android.project.pro.bean;

import java.io.Serializable;

/**
 * 滤镜
 * One camera filter: its id, shown name, LUT image under assets (path) and list icon (imgResId).
 * isSelected marks the filter in use.
 */
public class FilterBean implements Serializable {
    public String id;
    public String name;
    public String path;
    public int imgResId;
    public boolean isSelected;

    public FilterBean(String id, String name, String path, int imgResId) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.imgResId = imgResId;
    }
}
