/*
 * Response splitting members into finishList and notFinishList of TongJiItemBean entries, each
 * with nickname, icon, user and task ids, clock and join-day counts as Strings, and a long
 * createTime.
 */
package com.android.project.pro.bean.home;

import com.android.project.pro.bean.BaseBean;

import java.util.List;

public class TongJiBean extends BaseBean{

    public Data data;

    public static class Data {
        public List<TongJiItemBean> finishList;
        public List<TongJiItemBean> notFinishList;
    }
    public static class TongJiItemBean {

        public String clockNum;
        public String nickName;
        public String iconUrl;
        public String circleClockId;
        public String userId;
        public String joinDayNum;
        public long createTime;

    }
}
