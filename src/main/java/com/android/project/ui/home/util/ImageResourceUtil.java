/*
 * Sets an ImageView's drawable from AppConstants.categoryIcons. index must lie within that array's
 * bounds.
 */
package com.android.project.ui.home.util;

import android.widget.ImageView;

import com.android.project.config.AppConstants;

public class ImageResourceUtil {

    public static void setResourceIcon(ImageView image, int index) {
        image.setImageResource(AppConstants.categoryIcons[index]);
    }
}
