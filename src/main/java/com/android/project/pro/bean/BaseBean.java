/*
 * Common response fields, a numeric state and a message, inherited by many beans.
 */
package com.android.project.pro.bean;

import java.io.Serializable;

/**
 * 基类
 */
public class BaseBean implements Serializable {

  public int state;
  public String msg;
}
