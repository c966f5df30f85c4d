/*
 * Pairs an event code with an optional payload; the one-argument constructor leaves data null.
 */
package com.android.project.pro.eventbus;

/**
 * EventBus 事件，BaseActivity/BaseFragment.onEventMainThread 收到后交给 handleEvent
 */
public class EventCenter {
  /**
   * 事件码
   */
  public int code;
  /**
   * 附带的数据，例如登录成功时的 EventSuccess
   */
  public Object data;

  public EventCenter(int code) {
    this.code = code;
  }

  public EventCenter(int code, Object data) {
    this.code = code;
    this.data = data;
  }
}
