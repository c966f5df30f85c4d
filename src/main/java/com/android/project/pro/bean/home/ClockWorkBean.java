/*
 * Paged response wrapper: data carries an int next value and a list of ClockWorkItem entries.
 */
package com.android.project.pro.bean.home;

import com.android.project.pro.bean.BaseBean;

import java.util.ArrayList;

public class ClockWorkBean extends BaseBean {

  public Data data;

  public static class Data {

    public int next;
    public ArrayList<ClockWorkItem> list;
  }
}
