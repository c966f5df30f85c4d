/*
 * Runs a process-wide polling loop that keeps a shared LocationInfo filled with the latest
 * position, live weather and nearby place names. startLocating posts message 0. Each time the
 * handler sees it, it destroys any old LocationHelper, creates a new one and, unless stopped,
 * posts itself again after LOCATION_INTERVAL ms. Each helper reports a fix to onLocationResult,
 * which stores the coordinates and then starts an async weather search (which fills weatherLive)
 * and an async POI search (which rebuilds poiNames and then notifies the registered callback).
 * releaseLocation only tears down the current client and leaves queued ticks alone, so polling
 * ends only through stopLocating.
 */
package com.android.project.ui.gaodelbs;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.android.project.application.BaseApplication;
import com.android.project.ui.main.watermark.view.BaseWaterMarkView;

import java.util.ArrayList;

public class GaoDeLocationManager implements WeatherSearch.OnWeatherSearchListener, LocationHelper.LocationResultListener {
    private static final String LOG_TAG = "GaoDeLocation";
    /**
     * Created eagerly when the class loads; every caller shares this instance, its locationInfo
     * and its single callback slot.
     */
    private static final GaoDeLocationManager INSTANCE = new GaoDeLocationManager();
    /**
     * Milliseconds between client restarts: starting at t=0, new clients are created at 0, 3000,
     * 6000 ms and so on.
     */
    private static final int LOCATION_INTERVAL = 3000;

    private LocationHelper locationHelper;
    private PoiSearchCallback callback;
    public LocationInfo locationInfo = new LocationInfo();
    /**
     * Static and public; the handler checks it after each restart to decide whether to post the
     * next tick.
     */
    public static boolean stopped = false;

    private GaoDeLocationManager() {
    }

    public static GaoDeLocationManager getInstance() {
        return INSTANCE;
    }

    /**
     * Destroys the previous client before creating a new one, so at most one client from this
     * manager exists. The application context keeps the helper from holding on to an activity.
     */
    private void restartLocating() {
        if (locationHelper != null) {
            locationHelper.stopLocation();
            locationHelper.destroyClient();
        }

        locationHelper = new LocationHelper(BaseApplication.getContext(), this);
        locationHelper.startLocation();
    }

    public void startLocating() {
        stopped = false;
        // Each call queues another message, and each message reschedules itself, so calling this
        // twice while running gives two interleaved restart chains.
        handler.sendEmptyMessage(0);
    }

    public void stopLocating() {
        stopped = true;
        // Removes queued ticks; together with the flag, this keeps a tick that is already running
        // from posting a new one.
        handler.removeMessages(0);
    }

    public void releaseLocation() {
        if (locationHelper != null) {
            locationHelper.stopLocation();
            locationHelper.destroyClient();
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds this field, which is
     * the thread that first loads the class.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    restartLocating();

                    if(!stopped){
                        handler.sendEmptyMessageDelayed(0,LOCATION_INTERVAL);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onLocationResult(AMapLocation aMapLocation) {
        // A fix without an address or a city is dropped entirely: locationInfo keeps its old
        // values and no searches start.
        if (TextUtils.isEmpty(aMapLocation.getAddress()) || TextUtils.isEmpty(aMapLocation.getCity())) {
            return;
        }

        // The watermark's cached location is cleared only when there was a previous fix and the
        // new AOI name is non-null and differs from it. For example, "A" followed by "B" clears
        // it, and "A" followed by null does not.
        if (locationInfo.aMapLocation == null || aMapLocation.getAoiName() == null) {
        } else if (!aMapLocation.getAoiName().equals(locationInfo.aMapLocation.getAoiName())) {
            BaseWaterMarkView.location = null;
        }

        locationInfo.aMapLocation = aMapLocation;
        // Numbers are stored as their string form, for example 39.9 becomes "39.9".
        locationInfo.latitude = aMapLocation.getLatitude() + "";
        locationInfo.longitude = aMapLocation.getLongitude() + "";
        locationInfo.altitude = aMapLocation.getAltitude() + "";
        locationInfo.address = aMapLocation.getAddress();

        Log.d(LOG_TAG, "Address：" + aMapLocation.getAddress());
        Log.d(LOG_TAG,"getDescription()："+ aMapLocation.getDescription());
        Log.d(LOG_TAG,"getDistrict()："+ aMapLocation.getDistrict());
        Log.d(LOG_TAG,"getAoiName()："+ aMapLocation.getAoiName());
        Log.d(LOG_TAG,"getPoiName()："+ aMapLocation.getPoiName());
        Log.d(LOG_TAG,"City：" + aMapLocation.getCity());
        Log.d(LOG_TAG,"CityCode：" + aMapLocation.getCityCode());
        Log.d(LOG_TAG,"Country：" + aMapLocation.getCountry());
        Log.d(LOG_TAG,"Province：" + aMapLocation.getProvince());
        Log.d(LOG_TAG,"Latitude：" + aMapLocation.getLatitude());
        Log.d(LOG_TAG,"Longitude：" + aMapLocation.getLongitude());
        Log.d(LOG_TAG,"road：" + aMapLocation.getRoad());

        // Both searches finish later and read locationInfo.aMapLocation at that time, which may by
        // then be a newer fix.
        searchWeather(aMapLocation.getCity());
        searchPois(aMapLocation.getLatitude(), aMapLocation.getLongitude());
    }

    private void searchPois(double lat, double lon) {
        // Searches with an empty keyword and a fixed category, 20 results per page, within a
        // 100000 m radius of the fix.
        PoiSearch.Query query = new PoiSearch.Query("", "生活服务", "");
        query.setPageSize(20);
        PoiSearch poiSearch = new PoiSearch(BaseApplication.getContext(), query);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lon),
                100000));
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(com.amap.api.services.poisearch.PoiResult poiResult, int i) {
                // On a failure code or a null result, poiNames and the callback are left
                // untouched.
                if (i != AMapException.CODE_AMAP_SUCCESS || poiResult == null) {
                    return;
                }
                poiResult.getQuery();
                ArrayList<com.amap.api.services.core.PoiItem> pois = poiResult.getPois();

                // A fresh list is assigned, so code holding the old list still sees it unchanged.
                // The first three entries come from the stored fix and may be null, so 20 results
                // give 23 entries.
                locationInfo.poiNames = new ArrayList<>();
                locationInfo.poiNames.add(locationInfo.aMapLocation.getAoiName());
                locationInfo.poiNames.add(locationInfo.aMapLocation.getDistrict());
                locationInfo.poiNames.add(locationInfo.aMapLocation.getRoad());

                for (com.amap.api.services.core.PoiItem poi : pois) {
                    poi.getSnippet();
                    locationInfo.poiNames.add(poi.getTitle());
                }

                // The callback fires only after a successful search has replaced poiNames.
                if (callback != null) {
                    callback.onPoiSearchDone();
                }
            }

            @Override
            public void onPoiItemSearched(com.amap.api.services.core.PoiItem poiItem, int i) {

            }
        });
        poiSearch.searchPOIAsyn();
    }

    private void searchWeather(String cityName) {
        // A new search object is built for every fix, and its result comes back to this instance's
        // onWeatherLiveSearched.
        WeatherSearchQuery query = new WeatherSearchQuery(cityName, 1);
        WeatherSearch weatherSearch = new WeatherSearch(BaseApplication.getContext());
        //设置监听
        weatherSearch.setOnWeatherSearchListener(this);
        //设置查询
        weatherSearch.setQuery(query);
        weatherSearch.searchWeatherAsyn();
    }

    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult, int i) {
        // The status code is not checked; any non-null live result replaces weatherLive, and
        // otherwise the previous value stays.
        if (localWeatherLiveResult != null && localWeatherLiveResult.getLiveResult() != null) {
            LocalWeatherLive liveResult = localWeatherLiveResult.getLiveResult();
            locationInfo.weatherLive = liveResult;

            Log.d(LOG_TAG, "发布：" + locationInfo.weatherLive.getReportTime());
            Log.d(LOG_TAG, "getWeather：" + locationInfo.weatherLive.getWeather());
            Log.d(LOG_TAG, "风：" + locationInfo.weatherLive.getWindDirection());
            Log.d(LOG_TAG, "级：" + locationInfo.weatherLive.getWindPower());
            Log.d(LOG_TAG, "湿度：" + locationInfo.weatherLive.getHumidity());
            Log.d(LOG_TAG, "温度：" + locationInfo.weatherLive.getTemperature());
        }
    }

    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int i) {

    }

    /**
     * Holds a single slot: a new callback replaces the old one, and null turns notifications off.
     */
    public void setCallback(PoiSearchCallback callback) {
        this.callback = callback;
    }

    public interface PoiSearchCallback {
        void onPoiSearchDone();
    }
}
