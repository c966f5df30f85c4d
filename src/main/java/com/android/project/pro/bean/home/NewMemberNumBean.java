/*
 * Response pairing circles with applicant counts: each MemberNum holds a circleId and an int
 * applyNum, collected in data.returnList.
 */
package com.android.project.pro.bean.home;

import com.android.project.pro.bean.BaseBean;

import java.util.ArrayList;

public class NewMemberNumBean extends BaseBean {

    public Data data;

    public static class Data {
        public ArrayList<MemberNum> returnList;
    }

    public static class MemberNum{
        // 申请人数
        public int applyNum;
        // 圈子id
        public String circleId;
    }

}
