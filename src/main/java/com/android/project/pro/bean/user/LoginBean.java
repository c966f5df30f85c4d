/*
 * Login response whose data wraps the returned user as a UserBean.
 */
package com.android.project.pro.bean.user;

import com.android.project.db.user.UserBean;
import com.android.project.pro.bean.BaseBean;

public class LoginBean extends BaseBean {

  public Data data;

  public static class Data {

    public UserBean returnUser;

  }

}
