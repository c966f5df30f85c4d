/*
 * Statistics record whose fields are repeated one level down in StatisticsItme, so a record can
 * hold a list of items of the same shape.
 */
package com.android.project.pro.bean;

import java.util.ArrayList;
import java.util.List;

public class StatisticsBean {

    public String name;
    public String date;
    public long time;
    public String userClockId;
    public String clockIcon;
    /**
     * Starts as an empty ArrayList, so it is never null until reassigned.
     */
    public List<StatisticsItme> statisticsItmes = new ArrayList<>();
    public static class StatisticsItme{
        public String name;
        public String date;
        public long time;
        public String userClockId;
        public String clockIcon;
    }
}
