/*
 * Fills a watermark panel of labelled rows (phone, time, address, latitude/longitude, altitude,
 * device ID and remark), and puts a colon before each value. setData reads the build edit list to
 * decide which rows show. It takes the phone and remark text from entries 0 and 6, and pulls
 * coordinates and address from the shared location manager, letting CoordinateConverter replace
 * the raw latitude and longitude. It then starts tickHandler, which rewrites the time row every
 * second until the window going GONE clears ticking. setLocation can later replace the address row
 * from outside.
 */
package com.android.project.ui.main.watermark.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.project.R;
import com.android.project.application.BaseApplication;
import com.android.project.db.bean.BuildEditBean;
import com.android.project.ui.gaodelbs.GaoDeLocationManager;
import com.android.project.ui.main.watermark.util.BuildEditUtil;
import com.android.project.ui.main.watermark.util.CoordinateConverter;
import com.android.project.ui.main.watermark.util.TimeUtil;
import com.android.project.util2.DeviceUtils;
import com.android.project.util2.TextStyle;
import com.android.project.view.AlignTextView;

import java.util.List;

public class WaterMarkCurrencyView6 extends BaseWaterMarkView {

    TextView telValue;
    TextView latValue;
    TextView lngValue;
    TextView altitudeValue;
    TextView locationValue;
    TextView timeValue;
    TextView imeiValue;
    TextView remarkValue;
    LinearLayout telLinear;
    LinearLayout latlngLinear;
    LinearLayout locationLinear;
    LinearLayout timeLinear;
    LinearLayout altitudeLinear;
    LinearLayout imeiLinear;
    LinearLayout remarkLinear;
    AlignTextView imeiTitle;
    /**
     * All eight value text views, gathered in initViews so each one gets the same TextStyle.
     */
    private TextView[] valueViews;
    /**
     * True while the once-per-second time refresh is scheduled; initView sets it, a GONE window
     * clears it, and tickHandler checks it before each re-post.
     */
    private boolean ticking;

    // Row order follows the positions of the build edit list
    private LinearLayout[] rowLayouts = {telLinear, timeLinear, locationLinear, latlngLinear, altitudeLinear, imeiLinear, remarkLinear};

    public WaterMarkCurrencyView6(@NonNull Context context) {
        super(context);
    }

    public WaterMarkCurrencyView6(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        imeiTitle = findViewById(R.id.item_watermark_currency6_imeiTitle);
        telValue = findViewById(R.id.item_watermark_currency6_telVaue);
        latValue = findViewById(R.id.item_watermark_currency6_latVaue);
        lngValue = findViewById(R.id.item_watermark_currency6_lngValue);
        altitudeValue = findViewById(R.id.item_watermark_currency6_altitudeValue);
        locationValue = findViewById(R.id.item_watermark_currency6_locationValue);
        timeValue = findViewById(R.id.item_watermark_currency6_timeValue);
        imeiValue = findViewById(R.id.item_watermark_currency6_imeiValue);
        remarkValue = findViewById(R.id.item_watermark_currency6_remarkValue);

        telLinear = findViewById(R.id.item_watermark_currency6_telLinear);
        latlngLinear = findViewById(R.id.item_watermark_currency6_latlngLinear);
        altitudeLinear = findViewById(R.id.item_watermark_currency6_altitudeLinear);
        locationLinear = findViewById(R.id.item_watermark_currency6_locationLinear);
        timeLinear = findViewById(R.id.item_watermark_currency6_timeLinear);
        imeiLinear = findViewById(R.id.item_watermark_currency6_imeiLinear);
        remarkLinear = findViewById(R.id.item_watermark_currency6_remarkLinear);

        valueViews = new TextView[]{telValue, latValue, lngValue, altitudeValue, locationValue, timeValue, imeiValue, remarkValue};

        imeiTitle.setTextStr();

        for (TextView textView : valueViews) {
            TextStyle.apply(textView);
        }
    }

    @Override
    public void setData() {
        List<BuildEditBean> data = BuildEditUtil.getBuildEditList();

        // Ends up holding the last non-zero latlonPosition in the list, or 0 when no entry sets
        // one; it is handed to CoordinateConverter below.
        int latLong = 0;
        // Entry i controls rowLayouts[i], so the list must have at most seven entries or the
        // lookup goes out of bounds; rows past the list size keep their current visibility.
        for (int i = 0; i < data.size(); i++) {
            BuildEditBean bean = data.get(i);
            if (bean.latlonPosition != 0) {
                latLong = bean.latlonPosition;
            }

            if (bean.isSelect) {
                rowLayouts[i].setVisibility(VISIBLE);
            } else {
                rowLayouts[i].setVisibility(GONE);
            }
        }

        // Entry 0 supplies the phone text unless it is empty or equals the content_hidden string,
        // in which case the device phone number from DeviceUtils is shown instead.
        if (data == null || data.size() == 0 || TextUtils.isEmpty(data.get(0).content) || data.get(0).content.equals(BaseApplication.getResString(R.string.content_hidden))) {
            telValue.setText(getPoint() + DeviceUtils.getPhoneNumber());
        } else {
            telValue.setText(getPoint() + data.get(0).content);
        }

        // The raw latitude and longitude are written first as a fallback, and are replaced below
        // when the converter yields usable text.
        latValue.setText(getPoint() + GaoDeLocationManager.getInstance().locationInfo.latitude);
        lngValue.setText(getPoint() + GaoDeLocationManager.getInstance().locationInfo.longitude);

        String latLng = CoordinateConverter.getLocationText(latLong);
        if (!TextUtils.isEmpty(latLng)) {
            String[] split = latLng.split(",");
            // Only text with exactly one comma is used: "a,b" puts a in the latitude row and b in
            // the longitude row, while a three-part text keeps the raw values.
            if (split.length == 2) {
                latValue.setText(getPoint() + split[0]);
                lngValue.setText(getPoint() + split[1]);
            }
        }

        altitudeValue.setText(getPoint() + GaoDeLocationManager.getInstance().locationInfo.altitude);
        // With no stored location the row shows the full city and street; otherwise setLocation
        // rebuilds it as the full city plus the stored text.
        if (TextUtils.isEmpty(location)) {
            locationValue.setText(getPoint() + getFullCityStreet());
        } else {
            setLocation(location);
        }
        timeValue.setText(getPoint() + TimeUtil.getDateTime());

        String IMEI = DeviceUtils.getImei();
        // When DeviceUtils returns no ID, the no_permission string is shown in its place.
        if (TextUtils.isEmpty(IMEI) || IMEI == null) {
            IMEI = BaseApplication.getResString(R.string.no_permission);
        }
        imeiValue.setText(getPoint() + IMEI);

        String buildRemark = "";
        // Entry 6 is the remark; a list of six or fewer entries leaves the row showing only the
        // colon.
        if (data.size() > 6) {
            buildRemark = data.get(6).content;
        }

        remarkValue.setText(getPoint() + buildRemark);

        // Starts the per-second refresh of the time row; repeated setData calls do not stack extra
        // timers, because initView returns while ticking is set.
        initView();
    }

    // Refreshes the time row once per second while ticking is on
    Handler tickHandler = new Handler() {
        // Message 0 rewrites the time row and re-posts itself one second later, which forms a
        // chain that ends the first time ticking is found false; other message codes are ignored.
        @Override
        public void handleMessage(Message msg) {
            if (!ticking || timeValue == null) {
                return;
            }
            if (msg.what == 0) {
                timeValue.setText(getPoint() + TimeUtil.getDateTime());
                tickHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    /**
     * Synchronized so two callers cannot both see ticking as false and start two chains.
     */
    private synchronized void initView() {
        if (ticking) {
            return;
        }
        ticking = true;

        // Drops any message left from an earlier chain so only one stays queued; the first tick
        // waits 1000 ms because setData has just written the current time.
        tickHandler.removeMessages(0);
        tickHandler.sendEmptyMessageDelayed(0, 1000);
    }


    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Only GONE stops the refresh, and INVISIBLE keeps it running; clearing the flag lets the
        // pending message end the chain, and a later setData restarts it.
        if (visibility == GONE) {
            ticking = false;
        }
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.item_watermark_currency6;
    }

    @Override
    public void setLocation(String newLocation) {
        // Empty text is ignored, so the row and the stored location keep their previous values;
        // otherwise the text is stored for later setData calls.
        if (!TextUtils.isEmpty(newLocation)) {
            location = newLocation;
            locationValue.setText(getPoint() + getFullCity() + location);
        }
    }

    /**
     * Separator placed before every value in this view.
     */
    private String getPoint() {
        String point = ":";
        return point;
    }
}
