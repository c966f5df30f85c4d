/*
 * Shows a live clock watermark with a date line, a time line, a title and a location, refreshed
 * every second. setData fills all the texts and then calls initView, which starts a
 * once-per-second loop on tickHandler, and each tick calls setData again. Both share the
 * timerRunning flag, which keeps a second loop from starting and stops ticking once the window
 * goes GONE.
 */
package com.android.project.ui.main.watermark.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.project.R;
import com.android.project.application.BaseApplication;
import com.android.project.ui.main.watermark.util.BuildContentPrefs;
import com.android.project.ui.main.watermark.util.TimeUtil;
import com.android.project.util2.TextStyle;

import java.util.List;

/**
 * 新风格 记录仪4
 */
public class WaterMarkRecordNewView4 extends BaseWaterMarkView {
    public WaterMarkRecordNewView4(@NonNull Context context) {
        super(context);
    }

    public WaterMarkRecordNewView4(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    TextView topTimeDefaultText, topTimeText, bottomTimeDefaultText, bottomTimeText, contentText, locationText;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.item_watermark_recordnew4;
    }

    @Override
    protected void initViews() {
        topTimeDefaultText = findViewById(R.id.item_watermark_recordnew4_topTimeDefault);
        topTimeText = findViewById(R.id.item_watermark_recordnew4_topTime);
        bottomTimeDefaultText = findViewById(R.id.item_watermark_recordnew4_bottomTimeDefault);
        bottomTimeText = findViewById(R.id.item_watermark_recordnew4_bottomTime);
        contentText = findViewById(R.id.item_watermark_recordnew4_content);
        locationText = findViewById(R.id.item_watermark_recordnew4_location);
        TextStyle.applyTimeStyle(topTimeText);
        TextStyle.applyTimeStyle(topTimeDefaultText);
        TextStyle.applyTimeStyle(bottomTimeText);
        TextStyle.applyTimeStyle(bottomTimeDefaultText);
        TextStyle.apply(contentText);
        TextStyle.apply(locationText);
    }

    @Override
    public void setData() {
        List<String> dateTime = TimeUtil.getDateCombinations();

        String date = dateTime.get(3);
        String day = dateTime.get(0);

        // An empty saved title falls back to the real-time title resource.
        String content = BuildContentPrefs.getDinggeTimeContent();
        if (TextUtils.isEmpty(content)) {
            content = BaseApplication.getResString(R.string.real_time_title_default);
        }
        contentText.setText(content);

        // The fixed digit patterns are written again on every refresh, together with the live
        // texts.
        topTimeDefaultText.setText("8888·88·88");
        bottomTimeDefaultText.setText("88:88:88");

        topTimeText.setText(TimeUtil.getDateWithDots());
        String[] dateTimeParts = TimeUtil.getDateTimeParts();
        // Requires getDateTimeParts to return at least two parts, since the second one fills the
        // bottom line.
        bottomTimeText.setText(dateTimeParts[1]);

        // 有自定义地址时显示自定义地址，否则显示城市街道
        if (TextUtils.isEmpty(location)) {
            locationText.setText(getCityStreet());
        } else {
            setLocation(location);
        }

        // Runs on every refresh, including each tick, but only starts the loop when it is not
        // already running.
        initView();
    }

    @Override
    public void setLocation(String customLocation) {
        location = customLocation;
        locationText.setText(getCity() + location);
    }

    /**
     * True while the one-second loop should run; initView sets it and a GONE window clears it.
     */
    private boolean timerRunning;

    // 每秒刷新一次时间
    Handler tickHandler = new Handler() {
        // The handler is created without a Looper, so it is bound to the looper of the thread that
        // constructs the view. Each tick refreshes before it schedules the next, so there is one
        // chain. A message delivered after timerRunning became false, or after bottomTimeText is
        // null, is dropped and the chain ends.
        @Override
        public void handleMessage(Message msg) {
            if (timerRunning && bottomTimeText != null) {
                switch (msg.what) {
                    case 0:
                        setData();
                        tickHandler.sendEmptyMessageDelayed(0, 1000);
                        break;
                }
            }
        }
    };

    /**
     * The guard keeps the repeat calls from setData from starting extra chains. Clearing pending
     * what-0 messages before posting means a restart after a stop, such as a stop and a new
     * setData within one second, leaves only one chain.
     */
    private synchronized void initView() {
        if (timerRunning) return;
        timerRunning = true;
        tickHandler.removeMessages(0);
        tickHandler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Only GONE stops the clock; INVISIBLE or VISIBLE leave it running. After a stop, the next
        // setData call restarts it.
        if (visibility == GONE) {
            timerRunning = false;
        }
    }
}
