/*
 * Response listing CircleClockInfo tasks; unlike most other paged wrappers, next is held as a
 * String.
 */
package com.android.project.pro.bean.home;

import com.android.project.pro.bean.BaseBean;

import java.util.List;

public class QZRenWuListBean extends BaseBean {

    public Data data;

    public static class Data {

        public String next;
        public List<CircleClockInfo> circleClockInfoList;
    }
}
