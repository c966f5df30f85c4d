/*
 * Plain holder for a watermark label's content, title and subtitle strings.
 */
package com.android.project.ui.main.watermark.bean;

public class WatermarkLabel {
    public String content;
    // title
    public String title;
    // subtitle
    public String subtitle;
}
