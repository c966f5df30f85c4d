/*
 * Paged response wrapper like ApplyMemberBean, but its MemberListBean entries arrive in a field
 * named list rather than returnList.
 */
package com.android.project.pro.bean.home;

import com.android.project.pro.bean.BaseBean;

import java.util.ArrayList;

public class MemberBean extends BaseBean {

    public Data data;

    public static class Data {

        public int next;
        public ArrayList<MemberListBean> list;
    }
}
