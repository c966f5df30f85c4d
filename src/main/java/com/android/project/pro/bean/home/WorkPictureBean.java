/*
 * Serializable picture entry of a ClockWorkItem: a path and an int time.
 */
package com.android.project.pro.bean.home;

import java.io.Serializable;

public class WorkPictureBean implements Serializable {
    public String path;
    public int time;
}
