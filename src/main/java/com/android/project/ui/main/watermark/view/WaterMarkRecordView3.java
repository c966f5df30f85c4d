/*
 * Shows a title, a date and a time each layered with a fixed default text, and a location, and
 * redraws them every second while the window is shown. setData fills the views and then calls
 * initView. initView starts a Handler loop at most once, and each loop message calls setData again
 * and posts the next message one second later. The refreshing flag ties the loop to visibility:
 * onWindowVisibilityChanged clears it on GONE, the next message then does nothing, and the chain
 * ends until a later setData restarts it.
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
import com.android.project.ui.main.watermark.util.TimeUtil;
import com.android.project.util2.PrefsManager;
import com.android.project.util2.TextStyle;

import java.util.List;

public class WaterMarkRecordView3 extends BaseWaterMarkView {
    /**
     * Preference key the title is read from; public so other code can write under the same key.
     */
    public static final String KEY_CONTENT = "key_content";


    TextView topTimeDefaultText;
    TextView topTimeText;
    TextView bottomTimeDefaultText;
    TextView bottomTimeText;
    TextView contentText;
    TextView locationText;

    public WaterMarkRecordView3(@NonNull Context context) {
        super(context);
    }

    public WaterMarkRecordView3(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.item_watermark_record3;
    }

    @Override
    protected void initViews() {
        topTimeDefaultText = findViewById(R.id.item_watermark_record3_topTimeDefault);
        topTimeText = findViewById(R.id.item_watermark_record3_topTime);
        bottomTimeDefaultText = findViewById(R.id.item_watermark_record3_bottomTimeDefault);
        bottomTimeText = findViewById(R.id.item_watermark_record3_bottomTime);
        contentText = findViewById(R.id.item_watermark_record3_content);
        locationText = findViewById(R.id.item_watermark_record3_location);


        TextStyle.applyTimeStyle(topTimeText);
        TextStyle.applyTimeStyle(topTimeDefaultText);
        TextStyle.applyTimeStyle(bottomTimeText);
        TextStyle.applyTimeStyle(bottomTimeDefaultText);
        TextStyle.apply(contentText);
        TextStyle.apply(locationText);
    }


    @Override
    public void setData() {
        List<String> dateCombinations = TimeUtil.getDateCombinations();

        String date = dateCombinations.get(3);
        String tempL = dateCombinations.get(0);
        String content = PrefsManager.getInstance().getString(KEY_CONTENT);
        // A missing or empty saved title falls back to the real_time_title_default resource.
        if (TextUtils.isEmpty(content)) {
            content = BaseApplication.getResString(R.string.real_time_title_default);
        }
        contentText.setText(content);
        // Fixed text shaped like the date and time is written to the separate default views, so
        // those stay constant while the live views change each second.
        topTimeDefaultText.setText("8888·88·88");
        bottomTimeDefaultText.setText("88:88:88");

        // The date comes from getDateWithDots and the time from element 1 of getDateTimeParts,
        // independent of the list entries read above.
        topTimeText.setText(TimeUtil.getDateWithDots());
        bottomTimeText.setText(TimeUtil.getDateTimeParts()[1]);
        if (!TextUtils.isEmpty(location)) {
            setLocation(location);
        } else {
            locationText.setText(getCityStreet());
        }

        // Called last so the first refresh is scheduled after every view is filled; when setData
        // runs from the loop, refreshing is already true and initView returns at once.
        initView();
    }

    @Override
    public void setLocation(String location) {
        this.location = location;

        String str = getCity() + this.location;

        locationText.setText(str);
    }

    /**
     * A Handler created without a Looper binds to the Looper of the thread constructing this view,
     * so setData runs on that thread.
     */
    Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // All three checks must hold; once refreshing is false, no new message is posted and
            // the one-second chain stops.
            if (refreshing && null != bottomTimeText && msg.what == 0) {
                setData();
                refreshHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    private boolean refreshing = false;

    /**
     * synchronized makes checking and setting refreshing a single step for callers of this method,
     * so two calls cannot both start a chain.
     */
    private synchronized void initView() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        // Dropping any queued message first keeps a single chain. Example: after GONE, a message
        // may still be queued; if refreshing became true again, that message plus a new one would
        // double the refresh rate.
        refreshHandler.removeMessages(0);
        refreshHandler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Only GONE stops the loop; INVISIBLE leaves refreshing true, so redraws continue.
        if (visibility == GONE) {
            refreshing = false;
        }
    }
}
