/*
 * Wraps one AMap location client. The constructor creates the client, sets high-accuracy mode with
 * a 2000 ms interval and registers this object as its listener. startLocation and stopLocation
 * check the client's started state, so repeat calls do nothing. onLocationChanged stops the client
 * after every callback, success or error. As a result, one start delivers at most one fix to the
 * listener, and callers that want more must start again or build a new helper.
 */
package com.android.project.ui.gaodelbs;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationHelper implements AMapLocationListener {
    /**
     * Public, and set to null once destroyClient has run.
     */
    public AMapLocationClientOption clientOption = null;
    private AMapLocationClient locationClient;

    private Context context;
    private LocationResultListener listener;

    /**
     * Leaves listener null, so setListener must be called before a successful fix arrives;
     * onLocationChanged calls the listener without checking.
     */
    public LocationHelper(Context context) {
        this.context = context;
        initClient();
    }

    public LocationHelper(Context context, LocationResultListener listener) {
        this.context = context;
        this.listener = listener;

        initClient();
    }

    private void initClient() {
        locationClient = new AMapLocationClient(context);
        clientOption = new AMapLocationClientOption();
        // The listener is registered before the options are applied, so any callback from the
        // client reaches onLocationChanged.
        locationClient.setLocationListener(this);
        // 高精度定位
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Applies only while the client keeps running, and this class stops it after its first
        // callback.
        clientOption.setInterval(2000);

        locationClient.setLocationOption(clientOption);
    }

    public void setListener(LocationResultListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        // Starting an already running client is skipped, so calling this twice does not restart
        // it.
        if (locationClient != null && !locationClient.isStarted()) {
            locationClient.startLocation();
        }
    }

    public void stopLocation() {
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stopLocation();
        }
    }

    /**
     * Also after a stop: every callback stops the client, and a stopped client not destroyed keeps
     * its threads. Once destroyed, the client is null, so startLocation does nothing.
     */
    public void destroyClient() {
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            clientOption = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Error code 0 means success; the listener runs before the client is stopped.
            if (amapLocation.getErrorCode() == 0) {
                listener.onLocationResult(amapLocation);
                stopLocation();
            } else {
                // On a non-zero code the error is logged with its code and message, and the
                // listener is not called.
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
                stopLocation();
            }
        } else {
            stopLocation();
        }
    }

    public interface LocationResultListener {
        void onLocationResult(AMapLocation aMapLocation);
    }
}
