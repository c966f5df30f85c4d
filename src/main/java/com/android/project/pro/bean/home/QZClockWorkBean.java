/*
 * Same shape as ClockWorkBean: a paged wrapper with an int next and a list of ClockWorkItem
 * entries.
 */
package com.android.project.pro.bean.home;

import com.android.project.pro.bean.BaseBean;

import java.util.ArrayList;

public class QZClockWorkBean extends BaseBean {

    public Data data;

    public static class Data {

        public int next;
        public ArrayList<ClockWorkItem> list;
    }
}
