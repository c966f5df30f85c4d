/*
 * Serializable holder for one watermark entry: type, text, color, text size, and enabled and
 * visible flags.
 */
package com.android.project.ui.main.watermark.bean;

import java.io.Serializable;

public class WatermarkSettings implements Serializable {

    public int type;
    public String text;
    public boolean enabled;
    public int color;
    public int textSize;
    public boolean visible;

}
