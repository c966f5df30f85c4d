/*
 * Serializable values describing a work to publish: ids and names of the circle and clock task,
 * media links with durations, and text content.
 */
package com.android.project.pro.bean.home;

import java.io.Serializable;

public class ReleaseWorkBean implements Serializable {
    public long dakaItemId;
    /**
     * String fields start empty rather than null, and dakaItemId starts at 0 until assigned.
     */
    public String circleClockId = "";
    public String circleId = "";
    public String circleName = "";
    public String userClockId = "";
    public String clockName = "";
    public String videoTime = "";
    public String videoUrl = "";
    public String voiceTime = "";
    public String voiceUrl = "";
    public String content = "";
}
