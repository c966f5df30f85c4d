package com.android.project.ui.main.watermark.util;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.android.project.R;
import com.android.project.application.BaseApplication;
import com.android.project.ui.gaodelbs.GaoDeLocationManager;
import com.android.project.util2.PrefsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Ways to name the city on a watermark, built from the current fix. LocationFragment stores the
 * picked index under KEY_CITY_POSITION; the last option, R.string.no_show_city, hides the city.
 */
public class LocationNameOptions {

    public static final String KEY_CITY_POSITION = "key_cityshowlist_position";

    /**
     * The stored choice, or "" when none is stored or it is out of range for the current options
     * (the watermark then uses the city of the fix).
     */
    public static String getSelectedCityName() {
        long position = PrefsManager.getInstance().getLong(KEY_CITY_POSITION, -1);
        List<String> options = getCityNameOptions();
        if (position < 0 || position >= options.size()) {
            return "";
        }
        return options.get((int) position);
    }

    /**
     * With a fix, e.g. for 北京市 / 北京市 / 朝阳区: 北京, 北京市, 北京·朝阳区, 朝阳区, then
     * no_show_city. Empty and repeated names are left out. Without a fix only no_show_city.
     */
    public static List<String> getCityNameOptions() {
        List<String> options = new ArrayList<>();
        AMapLocation location = null;
        if (GaoDeLocationManager.getInstance().locationInfo != null) {
            location = GaoDeLocationManager.getInstance().locationInfo.aMapLocation;
        }
        if (location != null) {
            String city = location.getCity();
            String shortCity = city;
            if (!TextUtils.isEmpty(city) && city.contains("市")) {
                shortCity = city.substring(0, city.indexOf("市"));
            }
            String district = location.getDistrict();
            String province = location.getProvince();
            addOption(options, shortCity);
            addOption(options, city);
            if (!TextUtils.isEmpty(province) && !province.equals(city)) {
                addOption(options, province + city);
            }
            if (!TextUtils.isEmpty(shortCity) && !TextUtils.isEmpty(district)) {
                addOption(options, shortCity + "·" + district);
            }
            addOption(options, district);
        }
        options.add(BaseApplication.getResString(R.string.no_show_city));
        return options;
    }

    private static void addOption(List<String> options, String name) {
        if (!TextUtils.isEmpty(name) && !options.contains(name)) {
            options.add(name);
        }
    }
}
