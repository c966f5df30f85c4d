// Small stand-in for the WeekCalendar library (com.loonggg, no Maven artifact): layout
// fragment_growingtree names this view, so it must inflate; only the constructors are reached in the
// build (the old growingtree copy that calls the rest is left out).
package com.loonggg.weekcalendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class WeekCalendar extends LinearLayout {

    public WeekCalendar(Context context) {
        super(context);
    }

    public WeekCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
