// Small stand-in for the xcamera library's touch layer over the preview (the camera library is
// not served by any Maven artifact). Only the members the app calls.
package com.calvelin.xcamera.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Turns touches into camera gestures: a tap focuses there, a pinch zooms one step per 10 %
 * change, and a quick horizontal fling swipes left or right (filters).
 */
public class CameraGestureCaptureView extends View {

    public interface CameraGestureListener {
        void onFocus(float x, float y);

        /**
         * @param isOpen true to zoom in (fingers apart), false to zoom out
         */
        void onZoom(boolean isOpen);

        void onSwipeLeft();

        void onSwipeRight();
    }

    private static final int SWIPE_MIN_DISTANCE = 100;
    private static final int SWIPE_MIN_VELOCITY = 200;

    private CameraGestureListener listener;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private float scaleSinceStep = 1f;

    public CameraGestureCaptureView(Context context) {
        this(context, null);
    }

    public CameraGestureCaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (listener != null) {
                    listener.onFocus(e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || listener == null || scaleDetector.isInProgress()) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                if (Math.abs(dx) > Math.abs(dy) && Math.abs(dx) > SWIPE_MIN_DISTANCE
                        && Math.abs(velocityX) > SWIPE_MIN_VELOCITY) {
                    if (dx < 0) {
                        listener.onSwipeLeft();
                    } else {
                        listener.onSwipeRight();
                    }
                    return true;
                }
                return false;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                scaleSinceStep = 1f;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scaleSinceStep *= detector.getScaleFactor();
                if (listener != null && (scaleSinceStep > 1.1f || scaleSinceStep < 0.9f)) {
                    listener.onZoom(scaleSinceStep > 1f);
                    scaleSinceStep = 1f;
                }
                return true;
            }
        });
    }

    public void setCameraGestrueListener(CameraGestureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (event.getPointerCount() > 1) {
            return true;
        }
        gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
