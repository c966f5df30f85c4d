/*
 * Paged response wrapper: data holds an int next value and a returnList of MemberListBean entries,
 * alongside the inherited state and msg.
 */
package com.android.project.pro.bean.home;

import com.android.project.pro.bean.BaseBean;

import java.util.ArrayList;

public class ApplyMemberBean extends BaseBean {

    public Data data;

    public static class Data {

        public int next;
        public ArrayList<MemberListBean> returnList;
    }
}
