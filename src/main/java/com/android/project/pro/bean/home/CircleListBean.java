/*
 * Serializable circle record holding description, rule content with optional image, voice and
 * video links, owner details, member count, a price and several int flags; it is the element type
 * of QuanZiBean's circleList.
 */
package com.android.project.pro.bean.home;

import java.io.Serializable;

public class CircleListBean implements Serializable {

    public String circleDesc;
    public String circleIconUrl;
    public String circleName;
    public String circleNickName;
    public String circleNumber;
    public String circleRule;
    public String circleRuleContent;
    public String circleRuleImg;
    public String circleRuleVideoTime;
    public String circleRuleVideoUrl;
    public String circleRuleVoiceTime;
    public String circleRuleVoiceUrl;
    public int circleType;
    public String circleUserNum;
    public String createUserId;
    public String ownerUserNickName; // 圈主昵称
    public String ownerUserId; // 圈主id
    public String ownerUserUuid; // 圈主uuid
    public String ownerUserIconUrl; // 圈主头像
    public int isSpeak;
    public long joinTime;//加入时间

    /**
     * Starts at 1 instead of the int default 0, so an instance whose isJoin is never assigned
     * reads 1.
     */
    public int isJoin = 1;

    public String remark;
    public String remark1;
    public String createTime;
    public String id;
    public int isFree;
    public int isOpen;
    public int isUse;
    public String updateTime;
    public int isApply;

    public int circleRole; //成员身份
    /**
     * Held as a double here, while ClockWorkItem.price is an int.
     */
    public double price; //圈子价格

}
