/*
 * Plain Serializable holder without table annotations; its id and userToken feed
 * HttpConfigurator.configure's common parameters.
 */
package com.android.project.db.user;

import java.io.Serializable;

/**
 * 登录用户: 服务器登录接口返回 (LoginBean.data.returnUser), 由 UserManager 保存在偏好设置里
 */
public class UserBean implements Serializable {

    public int id;
    public String uuid;
    public String nickName;
    public String iconUrl;
    public String gender;
    public String userDescribe;
    public String userToken;
    public String wxCode;
}
