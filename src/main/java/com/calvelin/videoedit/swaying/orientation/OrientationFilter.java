/*
 * Estimates device orientation by blending gyroscope integration with angles from the
 * accelerometer and magnetometer, then removes gravity from the latest acceleration.
 * setAccelerometer uses whatever magnetic vector was stored last, and once Android yields a
 * rotation matrix it turns gyro handling on. onGyroscope then integrates each interval into the
 * shared rotation and orientation. getLinearAcceleration does the blend and writes the blended
 * angles back, so later gyro steps start from them. It then subtracts gravity computed from pitch
 * and roll.
 */
package com.calvelin.videoedit.swaying.orientation;

import android.hardware.SensorManager;

public class OrientationFilter implements OrientationEstimator {
    private static final String TAG = "a";
    /**
     * Converts sensor timestamps, given in nanoseconds, to seconds.
     */
    public static final float NANOS_TO_SECONDS = 0.000000001f;
    /**
     * Below this gyro magnitude the axis is not normalised, which avoids dividing by nearly zero.
     */
    private static final float EPSILON = 0.000000001f;

    private boolean initialized = false;
    /**
     * Weight of the gyro-integrated angles in the blend; the reference angles get 1 - alpha, so
     * 0.5 weights them equally.
     */
    public float alpha = 0.5f;

    // 方向传感器
    private float[] accelOrientation = new float[3];

    // 陀螺仪传感器
    private float[] gyro = new float[3];

    private float deltaSeconds = 0.0f;
    private float accelMagnitude = 0.0f;
    private float halfAngle = 0.0f;
    private float sinHalfAngle = 0.0f;
    private float cosHalfAngle = 0.0f;
    private float[] gravity = new float[3];
    /**
     * Current orientation as a row-major 3×3 matrix. It starts as the identity, is advanced by
     * gyro steps and is replaced by each blend.
     */
    private float[] rotation = new float[9];
    /**
     * Azimuth, pitch and roll in radians, as produced by SensorManager.getOrientation.
     */
    private float[] orientation = new float[3];

    private float[] magnetic = new float[3];
    private float[] accel = new float[3];

    private float[] fusedOrientation = new float[3];
    private float[] accelRotation = new float[9];

    // 减去重力数组之后的线性加速度
    private float[] linearAccel = new float[3];
    /**
     * Rotation vector for one gyro interval, laid out x, y, z, w as getRotationMatrixFromVector
     * expects.
     */
    private float[] quaternion = new float[4];
    private float[] gyroRotation = new float[9];

    /**
     * Timestamp of the previous gyro sample; 0 means no interval can be formed yet.
     */
    private long lastTimestamp;

    /**
     * Set once the accelerometer-magnetometer matrix has been folded into rotation on the first
     * gyro sample.
     */
    private boolean rotationInitialized = false;

    public OrientationFilter() {
        orientation[0] = 0.0f;
        orientation[1] = 0.0f;
        orientation[2] = 0.0f;

        rotation[0] = 1.0f;
        rotation[1] = 0.0f;
        rotation[2] = 0.0f;
        rotation[3] = 0.0f;
        rotation[4] = 1.0f;
        rotation[5] = 0.0f;
        rotation[6] = 0.0f;
        rotation[7] = 0.0f;
        rotation[8] = 1.0f;
    }

    /**
     * 移除重力加速度后的线性加速度
     *
     * @return 数组[X轴,Y轴,Z轴]
     */
    @Override
    public float[] getLinearAcceleration() {
        fuseOrientation();
        // Gravity vector from pitch (orientation[1]) and roll (orientation[2]) at standard
        // gravity. With pitch and roll at 0 it is (0, 0, 9.81), so a device lying flat at rest
        // reads about zero linear acceleration.
        gravity[0] = (float) (-Math.cos(orientation[1]) * 9.8066501617431640625D * Math.sin(orientation[2]));
        gravity[1] = (float) (-Math.sin(orientation[1]) * 9.8066501617431640625D);
        gravity[2] = (float) (Math.cos(orientation[1]) * 9.8066501617431640625D * Math.cos(orientation[2]));
        linearAccel[0] = accel[0] - gravity[0];
        linearAccel[1] = accel[1] - gravity[1];
        linearAccel[2] = accel[2] - gravity[2];
        // Returns the internal array, which the next call overwrites.
        return linearAccel;
    }

    @Override
    public void setAccelerometer(float[] arrayOfFloat) {
        // Copies as many values as are given, so more than three throws
        // ArrayIndexOutOfBoundsException.
        System.arraycopy(arrayOfFloat, 0, accel, 0, arrayOfFloat.length);
        updateAccelOrientation();
    }

    @Override
    public void setAlpha(float paramFloat) {
        // There is no range check: 1 uses only the gyro angles and 0 only the reference angles.
        alpha = paramFloat;
    }

    /**
     * Row-major 3×3 product A·B written into a new array, so neither input is changed.
     */
    private float[] multiplyMatrices(float[] matrixA, float[] matrixB) {
        float[] result = new float[9];

        result[0] = matrixA[0] * matrixB[0] + matrixA[1] * matrixB[3] + matrixA[2] * matrixB[6];//11
        result[1] = matrixA[0] * matrixB[1] + matrixA[1] * matrixB[4] + matrixA[2] * matrixB[7];//12
        result[2] = matrixA[0] * matrixB[2] + matrixA[1] * matrixB[5] + matrixA[2] * matrixB[8];//13
        result[3] = matrixA[3] * matrixB[0] + matrixA[4] * matrixB[3] + matrixA[5] * matrixB[6];//21
        result[4] = matrixA[3] * matrixB[1] + matrixA[4] * matrixB[4] + matrixA[5] * matrixB[7];//22
        result[5] = matrixA[3] * matrixB[2] + matrixA[4] * matrixB[5] + matrixA[5] * matrixB[8];//23
        result[6] = matrixA[6] * matrixB[0] + matrixA[7] * matrixB[3] + matrixA[8] * matrixB[6];//31
        result[7] = matrixA[6] * matrixB[1] + matrixA[7] * matrixB[4] + matrixA[8] * matrixB[7];//32
        result[8] = matrixA[6] * matrixB[2] + matrixA[7] * matrixB[5] + matrixA[8] * matrixB[8];//33

        return result;
    }

    @Override
    public void onGyroscope(float[] values, long timestamp) {
        // Gyro samples are ignored until getRotationMatrix has succeeded once.
        if (!initialized) {
            return;
        }

        if (!rotationInitialized) {
            // Seeds the identity rotation with the reference matrix, so integration starts from
            // the measured attitude.
            rotation = multiplyMatrices(rotation, accelRotation);
            rotationInitialized = true;
        }

        // 相对变化
        if (lastTimestamp != 0) {
            // Example: samples 20,000,000 ns apart give 0.02 s.
            deltaSeconds = (timestamp - lastTimestamp) * NANOS_TO_SECONDS;
            System.arraycopy(values, 0, gyro, 0, 3);
            integrateGyro(deltaSeconds);
            SensorManager.getRotationMatrixFromVector(gyroRotation, quaternion);
            // The step is applied by right-multiplication, and the angles are then derived again
            // from the result.
            rotation = multiplyMatrices(rotation, gyroRotation);
            SensorManager.getOrientation(rotation, orientation);
        }

        // Also recorded on the first sample, so the next one has an interval.
        lastTimestamp = timestamp;
    }

    @Override
    public void setMagnetometer(float[] arrayOfFloat) {
        System.arraycopy(arrayOfFloat, 0, magnetic, 0, arrayOfFloat.length);
    }

    private void updateAccelOrientation() {
        // getRotationMatrix returns false, for instance in free fall; the earlier reference angles
        // and initialized are then left unchanged.
        if (SensorManager.getRotationMatrix(accelRotation, null, accel, magnetic)) {
            SensorManager.getOrientation(accelRotation, accelOrientation);
            initialized = true; // 方向传感器和重力传感器初始化成功
        }
    }

    private void fuseOrientation() {
        // Each angle is blended on its own. When one source is below -π/2 and the other is
        // positive, they sit across the ±π seam, so 2π is added to the negative one before
        // averaging and taken off again if the result passes π. Example with alpha 0.5: gyro -2.9
        // and reference 3.1 give (3.383 + 3.1) / 2 = 3.242, which wraps to -3.042.
        float kk = 1 - alpha;
        // 修复值刷动时方向值出现多余跳跃
        // 类型1：方向：方向传感器 || 趋势：负值向正值靠拢
        if (orientation[0] < -Math.PI / 2 && accelOrientation[0] > 0) {
            fusedOrientation[0] = (float) (alpha * (orientation[0] + 2 * Math.PI) + kk * accelOrientation[0]);
            fusedOrientation[0] -= (fusedOrientation[0] > Math.PI) ? 2 * Math.PI : 0;

            // 类型2：方向：陀螺仪 || 趋势：负值向正值靠拢
        } else if (accelOrientation[0] < -Math.PI / 2 && orientation[0] > 0) {
            fusedOrientation[0] = (float) (alpha * orientation[0] + kk * (accelOrientation[0] + 2 * Math.PI));
            fusedOrientation[0] -= (fusedOrientation[0] > Math.PI) ? 2 * Math.PI : 0;

        } else {
            fusedOrientation[0] = alpha * orientation[0] + kk * accelOrientation[0];
        }

        if (orientation[1] < -Math.PI / 2 && accelOrientation[1] > 0) {
            fusedOrientation[1] = (float) (alpha * (orientation[1] + 2 * Math.PI) + kk * accelOrientation[1]);
            fusedOrientation[1] -= (fusedOrientation[1] > Math.PI) ? 2 * Math.PI : 0;

        } else if (accelOrientation[1] < -Math.PI / 2 && orientation[1] > 0) {
            fusedOrientation[1] = (float) (alpha * orientation[1] + kk * (accelOrientation[1] + 2 * Math.PI));
            fusedOrientation[1] -= (fusedOrientation[1] > Math.PI) ? 2 * Math.PI : 0;

        } else {
            fusedOrientation[1] = alpha * orientation[1] + kk * accelOrientation[1];
        }


        if (orientation[2] < -Math.PI / 2 && accelOrientation[2] > 0) {
            fusedOrientation[2] = (float) (alpha * (orientation[2] + 2 * Math.PI) + kk * accelOrientation[2]);
            fusedOrientation[2] -= (fusedOrientation[2] > Math.PI) ? 2 * Math.PI : 0;

        } else if (accelOrientation[2] < -Math.PI / 2 && orientation[2] > 0) {
            fusedOrientation[2] = (float) (alpha * orientation[2] + kk * (accelOrientation[2] + 2 * Math.PI));
            fusedOrientation[2] -= (fusedOrientation[2] > Math.PI) ? 2 * Math.PI : 0;

        } else {
            fusedOrientation[2] = alpha * orientation[2] + kk * accelOrientation[2];
        }

        // The blend is written back into rotation and orientation, so later gyro steps start from
        // the blended attitude.
        rotation = toRotationMatrix(fusedOrientation);
        System.arraycopy(fusedOrientation, 0, orientation, 0, 3);
    }

    private void integrateGyro(float paramFloat) {
        // Angular speed in rad/s; the rates are then divided by it to give a unit rotation axis.
        accelMagnitude = ((float) Math.sqrt(Math.pow(gyro[0], 2.0D) + Math.pow(gyro[1], 2.0D) + Math.pow(gyro[2], 2.0D)));
        // 标准化陀螺仪数据
        if (accelMagnitude > EPSILON) {
            gyro[0] /= accelMagnitude;
            gyro[1] /= accelMagnitude;
            gyro[2] /= accelMagnitude;
        }
        // The angle turned is speed times interval, halved for the rotation vector. Example: 1
        // rad/s over 0.02 s gives a half angle of 0.01, so w = cos 0.01 ≈ 0.99995.
        halfAngle = accelMagnitude * paramFloat / 2.0F;
        sinHalfAngle = ((float) Math.sin(halfAngle));
        cosHalfAngle = ((float) Math.cos(halfAngle));
        quaternion[0] = (sinHalfAngle * gyro[0]);
        quaternion[1] = (sinHalfAngle * gyro[1]);
        quaternion[2] = (sinHalfAngle * gyro[2]);
        quaternion[3] = cosHalfAngle;
    }

    /**
     * Builds the matrix as Z · (X · Y), with X taken from pitch, Y from roll and Z from azimuth.
     */
    private float[] toRotationMatrix(float[] paramArray) {
        float[] arrayLast = new float[9];
        float[] arrayYaw = new float[9];
        float[] arrayRoll = new float[9];

        float sinX = (float) Math.sin(paramArray[1]);
        float cosX = (float) Math.cos(paramArray[1]);
        float sinY = (float) Math.sin(paramArray[2]);
        float cosY = (float) Math.cos(paramArray[2]);
        float sinZ = (float) Math.sin(paramArray[0]);
        float cosZ = (float) Math.cos(paramArray[0]);

        //Rotation about x-axis (pitch)  [pitch处理]
        arrayRoll[0] = 1.0F;
        arrayRoll[1] = 0.0F;
        arrayRoll[2] = 0.0F;
        arrayRoll[3] = 0.0F;
        arrayRoll[4] = cosX;
        arrayRoll[5] = sinX;
        arrayRoll[6] = 0.0F;
        arrayRoll[7] = (-sinX);
        arrayRoll[8] = cosX;

        //Rotation about y-axis (roll)  [roll处理]
        arrayYaw[0] = cosY;
        arrayYaw[1] = 0.0F;
        arrayYaw[2] = sinY;
        arrayYaw[3] = 0.0F;
        arrayYaw[4] = 1.0F;
        arrayYaw[5] = 0.0F;
        arrayYaw[6] = (-sinY);
        arrayYaw[7] = 0.0F;
        arrayYaw[8] = cosY;

        //Rotation about z-axis (azimuth)  [ 大拇指指向 处理]
        arrayLast[0] = cosZ;
        arrayLast[1] = sinZ;
        arrayLast[2] = 0.0F;
        arrayLast[3] = (-sinZ);
        arrayLast[4] = cosZ;
        arrayLast[5] = 0.0F;
        arrayLast[6] = 0.0F;
        arrayLast[7] = 0.0F;
        arrayLast[8] = 1.0F;

        // 组合旋转矩阵
        return multiplyMatrices(arrayLast, multiplyMatrices(arrayRoll, arrayYaw));
    }
}
