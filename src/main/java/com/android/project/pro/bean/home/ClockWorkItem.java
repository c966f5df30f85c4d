/*
 * Serializable record of one posted clock work: text content, optional image, video and voice
 * links with durations, the poster's profile, like and reply counts, and a list of WorkPictureBean
 * entries.
 */
package com.android.project.pro.bean.home;

import java.io.Serializable;
import java.util.List;

public class ClockWorkItem implements Serializable {

    public String content;
    public String title;
    public String id;
    public String circleId; //圈子id
    public String circleName; //圈子名称
    public String circleClockId;
    public String userClockId;
    public String clockName; //打卡任务名称
    public String clockIcon; //打卡任务图标
    public String imgUrl;
    public String fontImgUrl;
    public int type;
    public String videoTime;
    public String videoUrl;
    public String voiceTime;
    public String voiceUrl;
    public String nickName;
    public long createTime; // 创建时间
    public long updateTime; // 更新时间
    public int userId; // 用户id
    public String userIcon; // 用户头像
    public int likeCount;
    public int replyCount;
    /**
     * isUse is a String here, while CircleClockInfo and CircleListBean hold it as an int.
     */
    public String isUse;
    public int hostSort;
    public int isOpen;
    public String remark;
    public String remark1;
    public List<WorkPictureBean> list;
    public int price;
    public int isFree;
    public int isOriginal;
    public String userDescribe;
    public String uuid;

}
