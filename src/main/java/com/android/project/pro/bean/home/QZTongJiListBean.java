/*
 * Response carrying CircleClockInfo entries in returnList with a String next; Data is a non-static
 * inner class.
 */
package com.android.project.pro.bean.home;

import com.android.project.pro.bean.BaseBean;

import java.util.List;

public class QZTongJiListBean extends BaseBean {

    public Data data;

    public class Data {
        public String next;
        public List<CircleClockInfo> returnList;
    }
}
