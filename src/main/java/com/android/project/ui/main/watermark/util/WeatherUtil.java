/*
 * Reads the live weather that GaoDeLocationManager holds on its shared locationInfo, returning an
 * empty string or null until both locationInfo and its weatherLive are set.
 */
package com.android.project.ui.main.watermark.util;

import com.amap.api.services.weather.LocalWeatherLive;
import com.android.project.ui.gaodelbs.GaoDeLocationManager;

public class WeatherUtil {

    public static String getWeatherDescription() {
        String desc = "";
        if (GaoDeLocationManager.getInstance().locationInfo == null || GaoDeLocationManager.getInstance().locationInfo.weatherLive == null) {
            return desc;
        }
        LocalWeatherLive liveWeather = GaoDeLocationManager.getInstance().locationInfo.weatherLive;
        // Joins the condition, the wind direction followed by 风 and the temperature followed by
        // °C, separated by spaces, from the LocalWeatherLive getters.
        desc = liveWeather.getWeather() + " " + liveWeather.getWindDirection() + "风 " + liveWeather.getTemperature() + "°C";
        return desc;
    }

    public static LocalWeatherLive getLiveWeather() {
        if (GaoDeLocationManager.getInstance().locationInfo == null || GaoDeLocationManager.getInstance().locationInfo.weatherLive == null) {
            return null;
        }
        return GaoDeLocationManager.getInstance().locationInfo.weatherLive;
    }
}
