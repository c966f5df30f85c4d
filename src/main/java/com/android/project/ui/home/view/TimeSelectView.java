/*
 * Shows a drop-down of six preset date ranges and turns the chosen one into begin and end date
 * strings for a request. A tap in the list saves its index in PrefsManager under
 * SELECT_POSITION_KEY, hides the view and notifies SelectTimeListener. show2, getCurrentSelect and
 * getRequestMap each read that stored index back, so the choice survives across instances and
 * restarts, with 0 (today) when nothing is stored. Tapping the begin or end row opens a date
 * picker that stores the picked day in actionTimeMillis or endTimeMillis.
 */
package com.android.project.ui.home.view;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.ui.home.quanzi.adapter.TimeSelectAdapter;
import com.android.project.util2.DateFormatUtil;
import com.android.project.util2.PrefsManager;

import java.util.Calendar;
import java.util.HashMap;

public class TimeSelectView extends RelativeLayout implements View.OnClickListener {

    /**
     * Written by the item-select callback and read by show2, getCurrentSelect and getRequestMap;
     * each read falls back to 0 when the key is absent.
     */
    public static final String SELECT_POSITION_KEY = "key_timeselect_position";

    private RecyclerView optionList;
    private LinearLayout customDateLayout;
    private TextView actionTimeText;
    private TextView endTimeText;

    /**
     * The array order fixes what each stored index means: 0 today, 1 yesterday, 2 this week, 3
     * last week, 4 this month, 5 last month. The switch in getRequestMap relies on this order, so
     * the two must change together.
     */
    private static String[] timeOptions = {"今天", "昨天", "本周", "上周", "本月", "上月"};
    private TimeSelectAdapter optionAdapter;
    public SelectTimeListener selectTimeListener;

    /**
     * Epoch milliseconds of the days picked in the date dialog; both stay 0 until a date is set.
     */
    private long actionTimeMillis;
    private long endTimeMillis;

    public TimeSelectView(Context context) {
        super(context);
        initView();
    }

    public TimeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @SuppressLint("WrongConstant")
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_timeselect, this);
        optionList = findViewById(R.id.view_timeSelect_recycle);
        customDateLayout = findViewById(R.id.view_timeSelect_customDateLinear);
        actionTimeText = findViewById(R.id.view_time_actionTimeText);
        endTimeText = findViewById(R.id.view_time_endTimeText);

        findViewById(R.id.view_timeSelect_empty).setOnClickListener(this);
        findViewById(R.id.view_timeselect_actionTimeRel).setOnClickListener(this);
        findViewById(R.id.view_timeselect_endTimeRel).setOnClickListener(this);
        findViewById(R.id.view_timeselect_sureTimeRel).setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        optionList.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        optionAdapter = new TimeSelectAdapter(getContext(), timeOptions);
        optionList.setAdapter(optionAdapter);

        optionAdapter.setOnItemSelectListener(new TimeSelectAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position) {
                // The index is saved before hiding and calling back, so a listener that calls
                // getRequestMap or getCurrentSelect in onTimeSelected already gets the new range.
                PrefsManager.getInstance().putInt(SELECT_POSITION_KEY, position);
                TimeSelectView.this.setVisibility(GONE);
                if (selectTimeListener != null) {
                    selectTimeListener.onTimeSelected(position);
                }
            }
        });
    }

    public void show2() {
        setVisibility(VISIBLE);
        // Each time the view opens, the highlighted row is restored from the stored index rather
        // than from adapter state.
        int posi = PrefsManager.getInstance().getInt(SELECT_POSITION_KEY, 0);
        optionAdapter.setSelectedPos(posi);
    }

    public String getCurrentSelect() {
        int posi = PrefsManager.getInstance().getInt(SELECT_POSITION_KEY, 0);
        // The stored index is used directly as an array index, so it must lie in 0–5, the range of
        // timeOptions.
        return timeOptions[posi];
    }

    /**
     * Returns an untyped HashMap with two string entries, beginTime and endTime, taken from
     * DateFormatUtil for the stored index. For example, index 2 yields the current week's start
     * and end, while indexes 0 and 1 give a single day with beginTime equal to endTime.
     */
    public HashMap getRequestMap() {
        int selectPosition = PrefsManager.getInstance().getInt(SELECT_POSITION_KEY, 0);
        HashMap hashMap = new HashMap();
        //获取时间
        String beginTime = "";
        String endTime = "";
        switch (selectPosition) {
            case 0:
                beginTime = DateFormatUtil.getToday();
                endTime = DateFormatUtil.getToday();
                break;
            case 1:
                beginTime = DateFormatUtil.getYesterday();
                endTime = DateFormatUtil.getYesterday();
                break;
            case 2:
                beginTime = DateFormatUtil.getWeekStartString();
                endTime = DateFormatUtil.getWeekEndString();
                break;
            case 3:
                beginTime = DateFormatUtil.getPreviousWeekStartString();
                endTime = DateFormatUtil.getPreviousWeekEndString();
                break;
            case 4:
                beginTime = DateFormatUtil.getMonthStartString();
                endTime = DateFormatUtil.getMonthEndString();
                break;
            case 5:
                beginTime = DateFormatUtil.getPreviousMonthStartString();
                endTime = DateFormatUtil.getPreviousMonthEndString();
                break;
            // Any index outside 0–5 falls back to today's single-day range.
            default:
                beginTime = DateFormatUtil.getToday();
                endTime = DateFormatUtil.getToday();

                break;
        }
        Log.e("ceshi", "getRequestMap: startTime == " + beginTime + ", " + endTime);
        hashMap.put("beginTime", beginTime);
        hashMap.put("endTime", endTime);
        return hashMap;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_timeselect_actionTimeRel:
                showDatePicker(true);
                break;
            case R.id.view_timeselect_endTimeRel:
                showDatePicker(false);
                break;
            case R.id.view_timeSelect_empty:
                setVisibility(GONE);
                break;
            case R.id.view_timeselect_sureTimeRel:
                break;
        }
    }

    /**
     * Opens a DatePickerDialog preset to today's year, month and day; isActionTime chooses which
     * of the two millisecond fields receives the pick.
     */
    private void showDatePicker(final boolean isActionTime) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Calendar.set(year, month, dayOfMonth) changes only the date fields, so the
                // stored millis keep the current time of day. The month is zero-based, as
                // DatePicker reports it and as Calendar expects.
                Calendar selectedDate = Calendar.getInstance();
                selectedDate.set(year, month, dayOfMonth);
                if (isActionTime) {
                    actionTimeMillis = selectedDate.getTimeInMillis();
                } else {
                    endTimeMillis = selectedDate.getTimeInMillis();
                }
            }
        }, year, month, day).show();
    }

    public void setSelectTimeListener(SelectTimeListener selectTimeListener) {
        this.selectTimeListener = selectTimeListener;
    }

    /**
     * Receives the index 0–5 of the chosen preset, matching the order of timeOptions.
     */
    public interface SelectTimeListener {
        void onTimeSelected(int timePosi);
    }
}
