/*
 * Base for the watermark overlays: a FrameLayout that inflates a subclass layout, lets the
 * subclass bind its children, and renders itself to a bitmap. Subclasses fill their text in
 * setData using the address helpers here. Those helpers read the last fix from
 * GaoDeLocationManager, and a city name picked in LocationNameOptions overrides the located one.
 * The static location field holds a manually chosen address and is shared by every watermark view.
 */
package com.android.project.ui.main.watermark.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.android.project.R;
import com.android.project.application.BaseApplication;
import com.android.project.ui.gaodelbs.GaoDeLocationManager;
import com.android.project.ui.main.watermark.util.LocationNameOptions;

public abstract class BaseWaterMarkView extends FrameLayout {

    public void setTheme() {
    }

    // 用户手动选择的详细地址
    public static String location;

    /**
     * Does nothing here. Subclasses that show a chosen address override it.
     */
    public void setLocation(String location) {

    }

    public BaseWaterMarkView(@NonNull Context context) {
        super(context);
        initView();
    }

    public BaseWaterMarkView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Runs inside the super constructor. Subclass fields assigned in initViews must therefore have
     * no initializers, or those initializers would run afterwards and reset them to null.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(getContentViewLayoutID(), this);
        initViews();
    }

    protected abstract int getContentViewLayoutID();

    /**
     * 获取自绘
     */
    public Bitmap getWaterMarkBitmap() {
        // Pads the snapshot by 40 px in each dimension and draws it at (20, 25). For example, a
        // 300 x 100 view gives a 340 x 140 bitmap with 20 px on the left and right, 25 px above
        // and 15 px below.
        Bitmap bitmap0 = getThisBitMap();
        if (bitmap0 == null) return null;
        Bitmap bitmap = Bitmap.createBitmap(bitmap0.getWidth() + 40, bitmap0.getHeight() + 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bitmap0, 20, 25, null);
        return bitmap;
    }

    /**
     * Before the view has been measured, its width or height is 0 and null is returned. Otherwise
     * the view is laid out at the origin with its current size and drawn into a new ARGB_8888
     * bitmap.
     */
    public Bitmap getThisBitMap() {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        layout(0, 0, width, height);
        draw(canvas);
        return bitmap;
    }

    protected abstract void initViews();


    public abstract void setData();

    /**
     * The located name is cut at its first 市, so 杭州市 becomes 杭州. A name matching the no_show_city
     * string gives an empty string. Otherwise a · is appended so a street can follow.
     */
    public String getCity() {
        if (!hasLocation()) return BaseApplication.getResString(R.string.no_location);

        AMapLocation aMapLocation = GaoDeLocationManager.getInstance().locationInfo.aMapLocation;
        String city;
        if (TextUtils.isEmpty(LocationNameOptions.getSelectedCityName())) {
            city = aMapLocation.getCity();
            if (city.contains("市")) city = city.substring(0, city.indexOf("市"));
        } else {
            city = LocationNameOptions.getSelectedCityName();
        }
        if (BaseApplication.getResString(R.string.no_show_city).equals(city)) return "";
        return city + "·";
    }

    /**
     * 城市 + 详细地址
     */
    public String getCityStreet() {
        if (!hasLocation()) return BaseApplication.getResString(R.string.no_location);

        AMapLocation aMapLocation = GaoDeLocationManager.getInstance().locationInfo.aMapLocation;
        // The street is the AOI name, or the road name when the AOI name is empty.
        String street = aMapLocation.getAoiName();
        if (TextUtils.isEmpty(street)) street = aMapLocation.getRoad();
        return getCity() + street;
    }

    /**
     * Same street choice as getCityStreet, but joined without the · separator.
     */
    public String getFullCityStreet() {
        if (!hasLocation()) return BaseApplication.getResString(R.string.no_location);

        AMapLocation aMapLocation = GaoDeLocationManager.getInstance().locationInfo.aMapLocation;
        String street = aMapLocation.getAoiName();
        if (TextUtils.isEmpty(street)) street = aMapLocation.getRoad();
        return getFullCity() + street;
    }

    /**
     * 获取城市
     */
    public String getFullCity() {
        // Same city rules as getCity, but with no trailing separator.
        if (!hasLocation()) return BaseApplication.getResString(R.string.no_location);

        AMapLocation aMapLocation = GaoDeLocationManager.getInstance().locationInfo.aMapLocation;
        String city;
        if (TextUtils.isEmpty(LocationNameOptions.getSelectedCityName())) {
            // 直接从定位得到 xxx市
            city = aMapLocation.getCity();
            if (city.contains("市")) city = city.substring(0, city.indexOf("市"));
        } else {
            // 选择的城市如:北京
            city = LocationNameOptions.getSelectedCityName();
        }
        if (BaseApplication.getResString(R.string.no_show_city).equals(city)) return "";
        return city;
    }

    /**
     * 获取城市·区·详细地址
     */
    public String getCityDistrictStreet() {
        // Uses the located city only, ignoring a selected city name and no_show_city. 区 is cut the
        // same way as 市, so 杭州市 and 西湖区 become 杭州·西湖 before the street.
        if (!hasLocation()) return BaseApplication.getResString(R.string.no_location);

        AMapLocation aMapLocation = GaoDeLocationManager.getInstance().locationInfo.aMapLocation;
        String city = aMapLocation.getCity();
        if (city.contains("市")) city = city.substring(0, city.indexOf("市"));

        String district = aMapLocation.getDistrict();
        if (district.contains("区")) district = district.substring(0, district.indexOf("区"));

        String street = aMapLocation.getAoiName();
        if (TextUtils.isEmpty(street)) street = aMapLocation.getRoad();
        return String.format("%s·%s·%s", city, district, street);
    }

    /**
     * 是否已有定位结果
     */
    private boolean hasLocation() {
        // Every address getter checks this first and returns the no_location text when there is no
        // fix.
        if (GaoDeLocationManager.getInstance().locationInfo == null) return false;
        return GaoDeLocationManager.getInstance().locationInfo.aMapLocation != null;
    }
}
