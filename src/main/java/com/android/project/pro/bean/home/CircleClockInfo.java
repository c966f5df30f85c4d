/*
 * Serializable record of one circle clock task, combining the task's name, icon and description
 * with its circle, plus int counters named for times and days set and finished, today's sign count
 * and finished and unfinished numbers.
 */
package com.android.project.pro.bean.home;

import java.io.Serializable;

public class CircleClockInfo implements Serializable {


    public String circleClockDescription;
    public String circleClockIcon;
    public String circleClockName;
    public String circleId;
    public String circleName;
    public String createTime;
    public String id;
    public int isUse;
    public String remark;
    public String remark1;
    public String remark2;
    public String updateTime;
    public String userClockInfoId;
    public int isOpen;
    public int finishTimes;
    public int setTimes;
    public int todaySignNum;
    public int setDay;
    public int finishDay;
    public int finishNum;
    public int notFinishNum;
    public int userId;

}
