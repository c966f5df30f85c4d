/*
 * Tracks open activities in one static list, in the order they were pushed, so the last entry is
 * the top. Callers push an activity when it opens and remove it when it closes. The finish methods
 * walk the list from the end, finishing either every entry, every entry below the top, or every
 * entry whose class is not the main screen.
 */
package com.android.project.ui.base;

import android.app.Activity;

import com.android.project.ui.main.MainActivity;

import java.util.LinkedList;
import java.util.List;

public class ActivityStack {

  /**
   * Static, so every caller shares this order no matter how many instances exist; index 0 is the
   * oldest push.
   */
  private static List<Activity> activities = new LinkedList<>();
  private static final String exemptName = "a";
  public static String mainActivityName = MainActivity.class.getSimpleName();

  private static ActivityStack instance;

  private ActivityStack() {
  }

  public static synchronized ActivityStack getInstance() {
    if (instance == null) {
      instance = new ActivityStack();
    }
    return instance;
  }

  public int size() {
    return activities.size();
  }

  public synchronized Activity top() {
    return size() > 0 ? activities.get(size() - 1) : null;
  }

  public synchronized void push(Activity object) {
    activities.add(object);
  }

  public synchronized void remove(Activity object) {
    if (activities.contains(object)) {
      activities.remove(object);
    }
  }

  public void finishAll() {
    synchronized (this) {
      // The size is re-read after each removal. With entries A, B, C the index goes 2, 1, 0 and
      // then -1, which ends the loop.
      int index = activities.size() - 1;
      while (index > -1) {
        Activity activity = activities.get(index);
        remove(activity);
        activity.finish();
        index = activities.size() - 1;
      }
    }
  }

  public void finishAllExceptTop() {
    synchronized (this) {
      int index = activities.size() - 2;
      while (index > -1) {
        Activity activity = activities.get(index);
        remove(activity);
        activity.finish();
        // Always points one below the current top. With A, B, C it finishes B, then A, and leaves
        // C as the only entry; with one entry the loop never runs.
        index = activities.size() - 1 - 1;
      }
    }
  }


  public void finishAllExceptMain() {
    for (int i = activities.size() - 1; i >= 0; i--) {
      Activity activity = activities.get(i);
      if (activity != null && !activity.getClass().getSimpleName().equals(mainActivityName)) {
        activity.finish();
      }
    }
    // The list is emptied even when a main-screen activity is kept open, so that activity is no
    // longer tracked.
    activities.clear();
  }

}
