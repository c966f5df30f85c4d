package com.android.project.pro.bean;

import java.io.Serializable;

/**
 * 作品: one item of ui.preview.AlbumFragment, which shows drawableID as text.
 */
public class WorksBean implements Serializable {
    public String drawableID;
}
