/*
 * Response listing apply records: data.returnList holds Apply entries, each giving the applicant
 * id, the target circle's name, icon and description, an int applyStatus, a failReason and
 * timestamps.
 */
package com.android.project.pro.bean.home;

import com.android.project.pro.bean.BaseBean;

import java.util.List;

public class CircleApplyBean extends BaseBean {

    public Data data;

    public static class Data {
        public List<Apply> returnList;
    }

    public static class Apply {

        public String applyReason;
        public int applyStatus;
        public String applyUserId;
        public String circleId;
        public String circleDesc;
        public String circleIconUrl;
        public String circleName;
        public String failReason;
        public String createTime;
        public String id;
        public String updateTime;
    }
}
