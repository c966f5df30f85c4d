/*
 * Upload progress report with speed, position, length and duration, whose inherited data slot is
 * reused to hold an Integer status code; setters return N for chaining.
 */
package com.android.project.net.request;

public abstract class MetricsResult<N extends MetricsResult> extends RequestResult {

    private float speed;
    private long position;
    private long length;
    private long duration;

    /**
     * A non-Integer argument throws ClassCastException here; null passes and clears the code.
     */
    @Override
    public RequestResult setData(Object data) {
        return setStatusCode((Integer) data);
    }

    @Override
    public Object getData() {
        return getStatusCode();
    }

    public N setStatusCode(Integer statusCode) {
        // Must go to super.setData: the overridden setData delegates here, so calling it instead
        // would recurse without end.
        return (N) super.setData(statusCode);
    }

    public Integer getStatusCode() {
        return (Integer) super.getData();
    }

    public long getPosition() {
        return position;
    }

    public N setPosition(long position) {
        this.position = position;
        return (N) this;
    }

    public long getLength() {
        return length;
    }

    public N setLength(long length) {
        this.length = length;
        return (N) this;
    }

    public float getSpeed() {
        return speed;
    }

    public N setSpeed(float speed) {
        this.speed = speed;
        return (N) this;
    }

    public long getDuration() {
        return duration;
    }

    public N setDuration(long duration) {
        this.duration = duration;
        return (N) this;
    }
}
