/*
 * Contract for combining accelerometer, magnetometer and gyroscope samples into linear
 * acceleration with gravity removed.
 */
package com.calvelin.videoedit.swaying.orientation;

public interface OrientationEstimator {
    void setAccelerometer(float[] arrayOfFloat);

    void setAlpha(float paramFloat);

    void onGyroscope(float[] arrayOfFloat, long paramLong);

    float[] getLinearAcceleration();

    void setMagnetometer(float[] arrayOfFloat);
}
