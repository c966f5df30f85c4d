/*
 * Response for a user's clock tasks: data gives int totals for running days, today's signs, task
 * count and days, plus a list of QuDakaBean entries holding per-task counters together with circle
 * details.
 */
package com.android.project.pro.bean.home;

import com.android.project.pro.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class QuDakaListBean extends BaseBean {

    public Data data;

    /**
     * Non-static inner class, so a Data needs an enclosing QuDakaListBean instance, unlike the
     * static QuDakaBean below.
     */
    public class Data {
        public int runningDays;
        public int todaySignNum;
        public int totalClockInfoNum;
        public int totalDayNum;
        public List<QuDakaBean> userClockInfolist;

    }

    /**
     * Static and Serializable, so entries can be created and serialized independently of the
     * response that carried them.
     */
    public static class QuDakaBean implements Serializable {
        public String clockDescription;
        public String clockIcon;
        public String clockName;
        public String circleId;
        public String circleName;
        public String circleIconUrl;
        public String circleDesc;
        public String id;
        public int isUse;
        public long zhidingTime;
        public long updateTime;
        public long createTime;
        public int userId;
        public long dakaItemId;
        public int runningDays;
        public int totalSignNum;
        public int totalDayNum;
        public int todaySignNum;
        public int setTimes;
        public int finishTimes;
        public int setDay;
        public int finishDay;
        public int isOpen;
    }


}
