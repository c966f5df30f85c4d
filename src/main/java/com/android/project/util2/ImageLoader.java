/*
 * Loads the image at url into the ImageView through Glide with 8-pixel rounded corners; the
 * request is tied to the application context, not the view's activity, so it is not cancelled when
 * that activity stops.
 */
package com.android.project.util2;

import android.widget.ImageView;

import com.android.project.application.BaseApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {

    public static void loadInto(String url, ImageView imageView) {
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(8));

        Glide.with(BaseApplication.getContext())
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }
}
