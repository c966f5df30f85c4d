/*
 * One member or applicant entry; as a BaseBean subclass each entry also carries its own state and
 * msg, and applyStatus is a String.
 */
package com.android.project.pro.bean.home;

import com.android.project.pro.bean.BaseBean;

public class MemberListBean extends BaseBean {

  public String applyReason;
  public String applyStatus;
  public String applyUserId;
  public String circleId;
  public String id;
  public String nickName;
  public String uuid;
  public String iconUrl;
  public String userDescribe; // 个性签名
  public String userId;
}
