/*
 * Event object carrying one mutable boolean; ActionActivity reacts to it by rerunning its login
 * decision.
 */
package com.android.project.pro.eventbus;

/**
 * 成功后通知
 */
public class EventSuccess {
  public boolean isSuccess;

  public EventSuccess(boolean isSuccess) {
    this.isSuccess = isSuccess;
  }
}
