/*
 * Runs a location loop tied to this activity and only logs what it gets. initViews posts message 0
 * to handler2. Each tick destroys the previous LocationHelper, creates a new one with this
 * activity as context and listener, and posts the next tick after 2000 ms. Each fix is logged, and
 * then a weather search and a POI search run; both write their results only to the log. onDestroy
 * removes all queued ticks before tearing down the current client, and that is the only place the
 * loop ends.
 */
package com.android.project.ui.gaodelbs;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.android.project.R;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;

import java.util.ArrayList;

public class MapLocatActivity extends BaseActivity implements WeatherSearch.OnWeatherSearchListener ,LocationHelper.LocationResultListener{

    /**
     * Replaced on every tick and set to null in onDestroy.
     */
    LocationHelper locationHelper;
    private static final String TAG = "MapLocatActivity";

    /**
     * Starts the screen with no extras.
     */
    public static void start(Context context){
        Intent intent = new Intent(context,MapLocatActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gaodemaplocat;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void initViews() {
        // The first tick is posted right away, so locating begins as soon as the views are set up.
        handler2.sendEmptyMessage(0);
    }

    @Override
    protected void onDestroy() {
        // Removes the queued ticks first, so no tick can create a new client after the teardown
        // below.
        handler2.removeCallbacksAndMessages(null);
        if(locationHelper != null){
            locationHelper.stopLocation();
            locationHelper.destroyClient();
            locationHelper = null;
        }
        super.onDestroy();
    }

    /**
     * The previous client is destroyed even if it has not delivered a fix yet, so a slow fix can
     * be lost when the next tick arrives.
     */
    private void onDataChanged() {
        if(locationHelper != null){
            locationHelper.stopLocation();
            locationHelper.destroyClient();
        }

        // The helper holds this activity both as its context and as its listener until onDestroy
        // releases it.
        locationHelper = new LocationHelper(MapLocatActivity.this,this);
        locationHelper.startLocation();
    }

    @Override
    protected void handleEvent(EventCenter event) {

    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            default:
                break;
        }
    }

    @Override
    public void onLocationResult(AMapLocation aMapLocation) {
        // Unlike the shared manager, this accepts fixes with an empty address or city and passes
        // the city to the weather search as it is.
        Log.d(TAG, "Address：" + aMapLocation.getAddress());
        Log.d(TAG,"getDescription()："+ aMapLocation.getDescription());
        Log.d(TAG,"getDistrict()："+ aMapLocation.getDistrict());
        Log.d(TAG,"getAoiName()："+ aMapLocation.getAoiName());
        Log.d(TAG,"getPoiName()："+ aMapLocation.getPoiName());
        Log.d(TAG,"City：" + aMapLocation.getCity());
        Log.d(TAG,"CityCode：" + aMapLocation.getCityCode());
        Log.d(TAG,"Country：" + aMapLocation.getCountry());
        Log.d(TAG,"Province：" + aMapLocation.getProvince());
        Log.d(TAG,"Latitude：" + aMapLocation.getLatitude());
        Log.d(TAG,"Longitude：" + aMapLocation.getLongitude());

        searchWeather(aMapLocation.getCity());
        searchPois(aMapLocation.getLatitude(),aMapLocation.getLongitude());
    }

    /**
     * Built while the activity is constructed on the main thread, so its ticks run on the main
     * looper.
     */
    Handler handler2 = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    onDataChanged();

                    // Reschedules without any condition: ticks run at 0, 2000, 4000 ms and so on
                    // until onDestroy removes them.
                    handler2.sendEmptyMessageDelayed(0,2000);
                    break;
                default:
                    break;
            }
        }
    };

    private void searchPois(double lat ,double lon){
        // Uses the same query as the shared manager: empty keyword, fixed category, 20 per page,
        // 100000 m radius.
        PoiSearch.Query query = new PoiSearch.Query("", "生活服务", "");
        query.setPageSize(20);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lon),
                100000));
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(com.amap.api.services.poisearch.PoiResult poiResult, int i) {
                // The status code is ignored, but a null result or a null list ends the callback
                // without logging.
                if(poiResult == null || poiResult.getPois() == null){
                    return;
                }
                poiResult.getQuery();
                ArrayList<com.amap.api.services.core.PoiItem> pois = poiResult.getPois();
                for(com.amap.api.services.core.PoiItem poi:pois){
                    poi.getAdName();
                    // Each result is logged as "poi" followed by its snippet, a comma and its
                    // title.
                    Log.d("MapLocatActivity","poi"+poi.getSnippet()+", "+poi.getTitle());
                }
            }

            @Override
            public void onPoiItemSearched(com.amap.api.services.core.PoiItem poiItem, int i) {

            }
        });
        poiSearch.searchPOIAsyn();
    }

    private void searchWeather(String cityName){
        // A new search is built for every fix, and its live result is handled by this activity's
        // onWeatherLiveSearched.
        WeatherSearchQuery query = new WeatherSearchQuery(cityName, 1);
        WeatherSearch weatherSearch = new WeatherSearch(this);
        //设置监听
        weatherSearch.setOnWeatherSearchListener(this);
        //设置查询
        weatherSearch.setQuery(query);
        weatherSearch.searchWeatherAsyn();
    }

    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult, int i) {
        // A null result or a null live part is skipped without logging anything.
        if(localWeatherLiveResult != null && localWeatherLiveResult.getLiveResult() != null){
            LocalWeatherLive liveResult = localWeatherLiveResult.getLiveResult();
            Log.d(TAG,"发布："+liveResult.getReportTime());
            Log.d(TAG,"getWeather："+liveResult.getWeather());
            Log.d(TAG,"风："+liveResult.getWindDirection());
            Log.d(TAG,"级："+liveResult.getWindPower());
            Log.d(TAG,"湿度："+liveResult.getHumidity());
            Log.d(TAG,"温度："+liveResult.getTemperature());
        }
    }

    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int i) {

    }
}
