/*
 * Plain mutable holder for the latest fix, its coordinates as strings (default "0"), live weather,
 * and nearby place names.
 */
package com.android.project.ui.gaodelbs;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.weather.LocalWeatherLive;

import java.util.List;

public class LocationInfo{
    public String city = "0";
    public String latitude = "0";
    public String longitude = "0";
    public String altitude = "0";
    public String address;
    public AMapLocation aMapLocation;
    public LocalWeatherLive weatherLive;
    public List<String> poiNames;
}
