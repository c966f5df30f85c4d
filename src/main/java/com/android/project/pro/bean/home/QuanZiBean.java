/*
 * Paged response wrapper: data holds an int next and an ArrayList of CircleListBean circles.
 */
package com.android.project.pro.bean.home;

import com.android.project.pro.bean.BaseBean;

import java.util.ArrayList;

public class QuanZiBean extends BaseBean {

    public Data data;

    public static class Data {

        public int next;
        public ArrayList<CircleListBean> circleList;
    }
}
