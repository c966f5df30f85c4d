/*
 * Shows a title and a dotted date-time string in two styled text views from this view's own
 * layout. setData relies on initViews having run first, because it writes into the two fields that
 * initViews assigns. The title is read from BuildContentPrefs and replaced by a string resource
 * when that value is missing.
 */
package com.android.project.ui.main.watermark.view;

import android.content.Context;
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

public class WaterMarkRecordNewView5 extends BaseWaterMarkView {

    TextView titleText;
    TextView dateText;

    public WaterMarkRecordNewView5(@NonNull Context context) {
        super(context);
    }

    public WaterMarkRecordNewView5(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.item_watermark_recordnew5;
    }

    @Override
    protected void initViews() {
        titleText = findViewById(R.id.item_watermark_recordnew5_travel_title);
        dateText = findViewById(R.id.item_watermark_recordnew5_dateTextView);

        // Each view gets the shared TextStyle once, right after it is looked up, so setData only
        // has to change text.
        TextStyle.apply(titleText);
        TextStyle.apply(dateText);
    }

    @Override
    public void setData() {
        String jiaoyingContent = BuildContentPrefs.getJiaoyingContent();

        // TextUtils.isEmpty is true for both null and "", so either case shows the
        // jiaoyin_title_default resource instead of a blank title.
        if (TextUtils.isEmpty(jiaoyingContent)) {
            jiaoyingContent = BaseApplication.getResString(R.string.jiaoyin_title_default);
        }

        titleText.setText(jiaoyingContent);

        String dotDateTime = TimeUtil.getDotDateTime();
        dateText.setText(dotDateTime);

    }

}
