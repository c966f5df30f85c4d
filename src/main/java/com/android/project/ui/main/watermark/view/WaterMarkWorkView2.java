/*
 * Builds the engineering watermark overlay with phone, time, location, coordinates, altitude, IMEI
 * and remark rows, and updates the time line once per second. setData() shows or hides rows by
 * edit-list index and fills each value with a getPoint() prefix, then starts the timer. The timer
 * is a Handler message chain that posts itself again while timerRunning is true.
 * onWindowVisibilityChanged() clears the flag when the window becomes GONE, and the next setData()
 * can start the chain again.
 */
package com.android.project.ui.main.watermark.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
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

/**
 * 工程水印
 */
public class WaterMarkWorkView2 extends BaseWaterMarkView {
    AlignTextView imeiTitleTextView;//imei标题

    TextView telValue;//电话号码
    TextView latValue;//纬度
    TextView lngValue;//经度
    TextView altitudeValue;//海拔
    TextView locationValue;//地点
    TextView timeValue;//时间
    TextView imeiValue;//imei值
    TextView remarkValue;//备注

    LinearLayout telLinear;//电话号码
    LinearLayout latLngLinear;//经纬度
    LinearLayout locationLinear;//地点
    LinearLayout timeLinear;//时间
    LinearLayout altitudeLinear;//海拔
    LinearLayout imeiLinear;//imei
    LinearLayout remarkLinear;//备注

    private boolean timerRunning;//是否执行定时器
    private TextView[] valueViews;//所有的TextView控件
    /**
     * Index order must match BuildEditUtil's list: 0 phone, 1 time, 2 location, 3 lat/lng, 4
     * altitude, 5 IMEI, 6 remark.
     */
    private LinearLayout[] rowLinears = {telLinear, timeLinear, locationLinear, latLngLinear, altitudeLinear, imeiLinear, remarkLinear};

    /**
     * The no-argument Handler runs on the Looper of the thread that creates the view. Each message
     * with what 0 writes the current time and posts the next one a second later. Once timerRunning
     * is false, the next message returns without reposting, which ends the chain.
     */
    Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (timerRunning && timeValue != null) {
                if (msg.what == 0) {
                    timeValue.setText(getPoint() + TimeUtil.getDateTime());
                    timeHandler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    };

    public WaterMarkWorkView2(@NonNull Context context) {
        super(context);
    }

    public WaterMarkWorkView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.item_watermark_work2;
    }

    @Override
    protected void initViews() {
        imeiTitleTextView = (AlignTextView) findViewById(R.id.item_watermark_work2_imeiTitle);
        telValue = (TextView) findViewById(R.id.item_watermark_work2_telVaue);
        latValue = (TextView) findViewById(R.id.item_watermark_work2_latVaue);
        lngValue = (TextView) findViewById(R.id.item_watermark_work2_lngValue);
        altitudeValue = (TextView) findViewById(R.id.item_watermark_work2_altitudeValue);
        locationValue = (TextView) findViewById(R.id.item_watermark_work2_locationValue);
        timeValue = (TextView) findViewById(R.id.item_watermark_work2_timeValue);
        imeiValue = (TextView) findViewById(R.id.item_watermark_work2_imeiValue);
        remarkValue = (TextView) findViewById(R.id.item_watermark_work2_remarkValue);

        telLinear = (LinearLayout) findViewById(R.id.item_watermark_work2_telLinear);
        latLngLinear = (LinearLayout) findViewById(R.id.item_watermark_work2_latlngLinear);
        altitudeLinear = (LinearLayout) findViewById(R.id.item_watermark_work2_altitudeLinear);
        locationLinear = (LinearLayout) findViewById(R.id.item_watermark_work2_locationLinear);
        timeLinear = (LinearLayout) findViewById(R.id.item_watermark_work2_timeLinear);
        imeiLinear = (LinearLayout) findViewById(R.id.item_watermark_work2_imeiLinear);
        remarkLinear = (LinearLayout) findViewById(R.id.item_watermark_work2_remarkLinear);

        // altitudeValue is not in this array, so it does not get the shared TextStyle.
        valueViews = new TextView[]{
                telValue, latValue, lngValue, locationValue, timeValue, imeiValue, remarkValue};

        imeiTitleTextView.setTextStr();

        for (TextView textView : valueViews) {
            TextStyle.apply(textView);
        }
    }

    @Override
    public void setData() {
        List<BuildEditBean> list = BuildEditUtil.getBuildEditList();
        int latLon = 0;

        // Unlike the site watermark, latlonPosition is taken from every entry, selected or not,
        // and the last non-zero value wins.
        for (int i = 0; i < list.size(); i++) {
            BuildEditBean bean = list.get(i);
            if (bean.latlonPosition != 0) {
                latLon = bean.latlonPosition;
            }
            if (bean.isSelect) {
                rowLinears[i].setVisibility(View.VISIBLE);
            } else {
                rowLinears[i].setVisibility(View.GONE);
            }
        }

        // The phone line falls back to the device number when entry 0 is missing, empty, or equal
        // to the content_hidden string.
        if (list == null || list.size() == 0 || TextUtils.isEmpty(list.get(0).content) || list.get(0).content.equals(BaseApplication.getResString(R.string.content_hidden))) {
            telValue.setText(getPoint() + DeviceUtils.getPhoneNumber());
        } else {
            telValue.setText(getPoint() + list.get(0).content);
        }

        latValue.setText(getPoint() + GaoDeLocationManager.getInstance().locationInfo.latitude);
        lngValue.setText(getPoint() + GaoDeLocationManager.getInstance().locationInfo.longitude);

        String wgs84 = CoordinateConverter.getLocationText(latLon);
        if (!TextUtils.isEmpty(wgs84)) {
            String[] latlon = wgs84.split(",");
            if (latlon.length == 2) {
                latValue.setText(getPoint() + latlon[0]);
                lngValue.setText(getPoint() + latlon[1]);
            }
        }
        // Altitude is written before the location line; neither depends on which rows are
        // selected.
        altitudeValue.setText(getPoint() + GaoDeLocationManager.getInstance().locationInfo.altitude);
        if (TextUtils.isEmpty(location)) {
            locationValue.setText(getPoint() + getFullCityStreet());
        } else {
            setLocation(location);
        }

        timeValue.setText(getPoint() + TimeUtil.getDateTime());

        String imeiStr = DeviceUtils.getImei();
        // An empty IMEI is replaced by the no_permission string so the line is never just the
        // prefix.
        if (TextUtils.isEmpty(imeiStr) || imeiStr == null) {
            imeiStr = BaseApplication.getResString(R.string.no_permission);
        }
        imeiValue.setText(getPoint() + imeiStr);

        String remark = "";
        // The remark comes from entry 6 only when the list has at least seven entries; otherwise
        // the line shows only the colon.
        if (list.size() > 6) {
            remark = list.get(6).content;
        }
        remarkValue.setText(getPoint() + remark);

        // setData() may run many times; startTimer() returns early while a chain is running, so no
        // extra chain is added.
        startTimer();
    }

    /**
     * 启动时间计时器，防止重复计时
     */
    private synchronized void startTimer() {
        if (timerRunning) {
            return; // 已经在运行，避免重复启动
        }
        timerRunning = true;
        // Removing pending what-0 messages before posting drops a tick left over from a stopped
        // run, so only one chain exists after a restart.
        timeHandler.removeMessages(0);
        timeHandler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Only GONE stops the timer; INVISIBLE leaves it running. The pending message is not
        // removed: it still fires once, sees the cleared flag and does not repost.
        if (visibility == View.GONE) {
            timerRunning = false;
        }
    }

    @Override
    public void setLocation(String locationName) {
        if (!TextUtils.isEmpty(locationName)) {
            location = locationName;
            // An empty name is ignored; otherwise the line becomes the colon, the city and the
            // stored name with no separator.
            locationValue.setText(getPoint() + getFullCity() + location);
        }
    }

    /**
     * 获取标点符号
     */
    private String getPoint() {
        // Every value line starts with this prefix; for example, the IMEI line reads ":" followed
        // by the IMEI.
        return ":";
    }
}
