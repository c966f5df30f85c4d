/*
 * Small stand-in for PhotoView (com.github.chrisbanes.photoview), whose artifact is served only
 * from JitPack, which this build does not use. The app calls no PhotoView member: it loads
 * pictures into it as an ImageView and hands it to the player as a cover view. This one shows the
 * whole picture centred; pinch-zoom is not part of it.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public PhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        // PhotoView's starting scale: the whole picture fitted in and centred.
        setScaleType(ScaleType.FIT_CENTER);
    }
}
