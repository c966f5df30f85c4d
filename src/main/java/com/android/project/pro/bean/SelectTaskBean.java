/*
 * Clock task entry with name, icon, description and timestamps, plus an isSelect flag that starts
 * false.
 */
package com.android.project.pro.bean;

public class SelectTaskBean extends BaseBean {

    public String clockDescription;
    public String clockIcon;
    public String clockName;
    public String createTime;
    public String updateTime;
  public boolean isSelect;
}
