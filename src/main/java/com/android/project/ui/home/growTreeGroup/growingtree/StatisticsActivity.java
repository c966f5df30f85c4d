/*
 * Shows one month's clock-in statistics: the total number of clock-ins, the number of distinct
 * clock buttons used, a two-column grid of per-button groups and a list of per-day groups.
 * onDataChanged fetches every record in the selected year and month in one request and turns each
 * into a StatisticsItme. It feeds that list through groupByDate and groupByClock, then refreshUi
 * passes totalCount, clockStats and dateStats to the two adapters. The month picker updates year,
 * month and day and calls onDataChanged again. loadLocalStatistics builds the same groups from
 * database rows on a background executor and posts refreshUi back to the UI thread. The share
 * button captures the screen, saves it as a PNG and shares that file.
 */
package com.android.project.ui.home.growTreeGroup.growingtree;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.api.ApiEndpoints;
import com.android.project.db.Util.home.DBDaKaItemUtil;
import com.android.project.db.bean.home.DaKaItemBean;
import com.android.project.net.callback.ResultCallback;
import com.android.project.net.http.HttpClient;
import com.android.project.pro.bean.StatisticsBean;
import com.android.project.pro.bean.home.ClockWorkBean;
import com.android.project.pro.bean.home.ClockWorkItem;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.home.growTreeGroup.growingtree.adapter.DakaNameAdapter;
import com.android.project.ui.home.growTreeGroup.growingtree.adapter.StatisticsAdapter;
import com.android.project.util2.DateFormatUtil;
import com.android.project.util2.ExecutorManager;
import com.android.project.util2.ShareUtils2;
import com.android.project.util2.ToastUtil;
import com.android.project.util2.UiHelper;
import com.android.project.share.storage.FileUtil;
import com.android.project.view.YearMonthPickerDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class StatisticsActivity extends BaseActivity {

    @BindView(R.id.activity_statistics_dakaNameRecycle)
    RecyclerView dakaNameRecycle;
    @BindView(R.id.activity_statistics_taskRecycle)
    RecyclerView taskRecycle;

    @BindView(R.id.activity_statistics_dakaTimesText)
    TextView dakaTimesText;
    @BindView(R.id.activity_statistics_dakaNameText)
    TextView dakaNameText;

    @BindView(R.id.activity_statistics_dateText)
    TextView dateText;

    @BindView(R.id.activity_statistics_timeImg)
    ImageView timeImg;

    @BindView(R.id.activity_statistics_progressRel)
    RelativeLayout progressRel;

    @BindView(R.id.activity_statistics_content)
    View contentView;

    @BindView(R.id.activity_statistics_empty)
    LinearLayout emptyLinear;
    @BindView(R.id.activity_statistics_closeImg)
    ImageView closeImg;
    @BindView(R.id.activity_statistics_share)
    ImageView shareImg;

    @BindView(R.id.activity_statistics_titleRel)
    RelativeLayout titleRel;

    private DakaNameAdapter nameAdapter;
    private StatisticsAdapter taskAdapter;
    /**
     * The number of records in the last load. refreshUi shows the empty layout when it is 0.
     */
    private int totalCount;

    /**
     * Groups keyed by userClockId, in the order each id first appears. Each grouping pass clears
     * and rebuilds its list.
     */
    private List<StatisticsBean> clockStats = new ArrayList<>();
    /**
     * Groups keyed by the formatted date string, in the order each date first appears.
     */
    private List<StatisticsBean> dateStats = new ArrayList<>();
    /**
     * These follow Calendar conventions, so month is zero-based: March is stored as 2.
     * updateDateText adds one for display.
     */
    private int year;
    private int month;
    private int day;

    /**
     * Launches this screen from the given activity with no extras. The month shown always starts
     * at the current one.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, StatisticsActivity.class);
        activity.startActivity(intent);
    }


    @SuppressLint("WrongConstant")
    @Override
    protected void initViews() {
        setTransparentStatusBar();
        MobclickAgent.onEvent(this, "qudaka_page", "StatisticsActivity");
        // The first load covers the month that contains today.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);


        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        dakaNameRecycle.setLayoutManager(gridLayoutManager);
        nameAdapter = new DakaNameAdapter(this);
        dakaNameRecycle.setAdapter(nameAdapter);
        dakaNameRecycle.setNestedScrollingEnabled(false);
        dakaNameRecycle.setHasFixedSize(false);
        dakaNameRecycle.setFocusable(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        taskRecycle.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        taskAdapter = new StatisticsAdapter(this);
        taskRecycle.setAdapter(taskAdapter);
        taskRecycle.setNestedScrollingEnabled(false);
        taskRecycle.setHasFixedSize(false);
        taskRecycle.setFocusable(false);


        // Loads statistics for the current month as soon as the views are set up.
        onDataChanged();
    }

    private void onDataChanged() {
        // The header is updated before the request, so it shows the new month while the data
        // loads.
        updateDateText();
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", "1");
        // A page size of Integer.MAX_VALUE with page 1 asks for the whole month in a single page.
        map.put("pageSize", "" + Integer.MAX_VALUE);
        // The range runs from the start to the end of the selected month, as computed by DateFormatUtil.
        map.put("beginTime", DateFormatUtil.formatDate(DateFormatUtil.getMonthStartOfYearMonth(year, month).getTime()));
        map.put("endTime", DateFormatUtil.formatDate(DateFormatUtil.getMonthEndOfYearMonth(year, month).getTime()));
        progressRel.setVisibility(View.VISIBLE);
        HttpClient.request(ApiEndpoints.queryUserClockWorkStatisticsUrl, map, ClockWorkBean.class, new ResultCallback() {
            @Override
            public void onSuccess(Object result, int code, String msg) {
                // progressRel is null once the views are unbound. Nothing is updated then.
                if (progressRel == null) {
                    return;
                }
                // Stays empty when the result is null or has no records. totalCount then becomes 0
                // and the empty layout appears.
                List<StatisticsBean.StatisticsItme> statisticsItmes = new ArrayList<>();
                progressRel.setVisibility(View.GONE);
                if (result != null) {
                    ClockWorkBean bean = (ClockWorkBean) result;
                    List<ClockWorkItem> items = bean.data.list;
                    if (items != null && items.size() > 0) {
                        for (ClockWorkItem item : items) {
                            StatisticsBean.StatisticsItme itme = new StatisticsBean.StatisticsItme();
                            itme.userClockId = item.userClockId;
                            itme.clockIcon = item.clockIcon;
                            itme.name = item.clockName;
                            // The record's updateTime is used as its timestamp. The date derived
                            // from it becomes the grouping key in groupByDate, so two records on
                            // the same day share one group.
                            itme.time = item.updateTime;
                            itme.date = DateFormatUtil.formatDate(itme.time);
                            statisticsItmes.add(itme);
                        }
                    }
                }

                // The order is count, then both groupings, then refreshUi, so refreshUi reads
                // freshly built groups.
                totalCount = statisticsItmes.size();
                groupByDate(statisticsItmes);
                groupByClock(statisticsItmes);
                refreshUi();
            }

            @Override
            public void onFailure(int code, String msg) {
                if (progressRel == null) {
                    return;
                }
                progressRel.setVisibility(View.GONE);
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * Builds statistics from locally stored rows whose dakaItemId lies between startTime and
     * endTime, inclusive, treating that id as a timestamp. The work runs on the shared executor,
     * so totalCount and both group lists are written off the UI thread before refreshUi is posted
     * back.
     */
    private void loadLocalStatistics(final long startTime, final long endTime) {
        progressRel.setVisibility(View.VISIBLE);
        ExecutorManager.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                List<DaKaItemBean> clockStatisticsBeans = DBDaKaItemUtil.findAllStatisticsData();
                if (clockStatisticsBeans != null && clockStatisticsBeans.size() > 0) {
                    List<StatisticsBean.StatisticsItme> statisticsItmes = new ArrayList<>();
                    int start = 0;
                    int end = clockStatisticsBeans.size() - 1;
                    // Walks from the last row to the first, so the matching items come out in
                    // reverse of the order the database returned.
                    for (int k = end; k >= start; k--) {
                        DaKaItemBean item = clockStatisticsBeans.get(k);
                        if (item.dakaItemId <= endTime && item.dakaItemId >= startTime) {
                            StatisticsBean.StatisticsItme itme = new StatisticsBean.StatisticsItme();
                            itme.name = item.name;
                            itme.time = item.dakaItemId;
                            itme.date = DateFormatUtil.formatDate(itme.time);
                            statisticsItmes.add(itme);
                        }
                    }
                    totalCount = statisticsItmes.size();
                    groupByDate(statisticsItmes);
                    groupByClock(statisticsItmes);
                } else {
                    // The group lists are not touched here. refreshUi shows the empty layout
                    // because totalCount is 0, so it does not read them.
                    totalCount = 0;
                }
                // Reports an analytics event whose value is the number of date groups just built.
                MobclickAgent.onEvent(StatisticsActivity.this, "statistics_dakasize", dateStats.size() + "");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshUi();
                    }
                });

            }
        });
    }

    /**
     * 以打卡按钮归类为维度
     */
    private void groupByClock(List<StatisticsBean.StatisticsItme> items) {
        // A linear lookup per item groups the items by userClockId. The first item of each group
        // supplies the header fields, and later items are appended in input order. For example,
        // A(x), B(y), C(x) becomes [x: A, C] and [y: B].
        clockStats.clear();
        for (int k = 0; k < items.size(); k++) {
            int position = findClockPosition(items.get(k).userClockId);
            if (position < 0) {
                StatisticsBean statisticsBean = new StatisticsBean();
                statisticsBean.date = items.get(k).date;
                statisticsBean.userClockId = items.get(k).userClockId;
                statisticsBean.clockIcon = items.get(k).clockIcon;
                statisticsBean.time = items.get(k).time;
                statisticsBean.name = items.get(k).name;
                statisticsBean.statisticsItmes.add(items.get(k));
                clockStats.add(statisticsBean);
            } else {
                clockStats.get(position).statisticsItmes.add(items.get(k));
            }
        }
    }

    /**
     * 以日期为维度
     */
    private void groupByDate(List<StatisticsBean.StatisticsItme> items) {
        // Groups the items the same way, keyed by date string. For example, items dated d1, d1, d2
        // produce two groups holding two items and one item.
        dateStats.clear();
        for (int k = 0; k < items.size(); k++) {
            int position = findDatePosition(items.get(k).date);
            if (position < 0) {
                StatisticsBean statisticsBean = new StatisticsBean();
                statisticsBean.date = items.get(k).date;
                statisticsBean.userClockId = items.get(k).userClockId;
                statisticsBean.clockIcon = items.get(k).clockIcon;
                statisticsBean.time = items.get(k).time;
                statisticsBean.name = items.get(k).name;
                statisticsBean.statisticsItmes.add(items.get(k));
                dateStats.add(statisticsBean);
            } else {
                dateStats.get(position).statisticsItmes.add(items.get(k));
            }
        }
    }

    /**
     * Returns the index of the group with this userClockId, or -1 if there is none. equals is
     * called on each stored id, so ids already in clockStats must not be null. Every call also
     * writes a log line.
     */
    private int findClockPosition(String id) {
        Log.e("ceshi", "getDataNamesPosition: id == " + id);
        for (int k = 0; k < clockStats.size(); k++) {
            if (clockStats.get(k).userClockId.equals(id)) {
                return k;
            }
        }
        return -1;
    }

    /**
     * Returns the index of the date group for this string, or -1. As above, stored dates must be
     * non-null.
     */
    private int findDatePosition(String date) {
        for (int k = 0; k < dateStats.size(); k++) {
            if (dateStats.get(k).date.equals(date)) {
                return k;
            }
        }
        return -1;
    }

    /**
     * Hides the progress overlay, then shows either the content or the empty layout depending on
     * totalCount. The second counter shows the number of distinct clock groups, not the number of
     * records.
     */
    private void refreshUi() {
        progressRel.setVisibility(View.GONE);
        if (totalCount > 0) {
            emptyLinear.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            dakaTimesText.setText("" + totalCount);
            dakaNameText.setText("" + clockStats.size());
            nameAdapter.setData(clockStats);
            taskAdapter.setData(dateStats);
        } else {
            emptyLinear.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_statistics;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected void handleEvent(EventCenter eventCenter) {

    }

    /**
     * Opens a year-and-month picker preset to the current fields. Choosing a value stores all
     * three fields and reloads that month.
     */
    private void showDatePicker() {
        YearMonthPickerDialog dialog = new YearMonthPickerDialog(this, 3, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                StatisticsActivity.this.year = i;
                StatisticsActivity.this.month = i1;
                StatisticsActivity.this.day = i2;
                onDataChanged();
            }
        }, year, month, day);
        dialog.show();
    }

    private void updateDateText() {
        // Converts the zero-based month for display and pads single digits. A stored month of 2
        // becomes 3 and is shown as "03". A stored 9 becomes 10 and is shown without padding.
        int monthF = month + 1;
        if (monthF >= 10) {
            dateText.setText(year + "年" + monthF + "月");
        } else {
            dateText.setText(year + "年0" + monthF + "月");
        }
    }

    /**
     * Shows the progress overlay and hides it again 1000 ms later through the inherited handler,
     * whatever else is happening.
     */
    private void hideProgressLater() {
        progressRel.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressRel.setVisibility(View.GONE);
            }
        }, 1000);

    }

    /**
     * 截图
     */
    private Bitmap captureBitmap() {
        // The close, date and share icons are hidden around the capture and made visible again
        // before the bitmap is returned.
        closeImg.setVisibility(View.GONE);
        timeImg.setVisibility(View.GONE);
        shareImg.setVisibility(View.GONE);
        Bitmap image = UiHelper.captureScreen(this);
        closeImg.setVisibility(View.VISIBLE);
        timeImg.setVisibility(View.VISIBLE);
        shareImg.setVisibility(View.VISIBLE);
        return image;
    }

    @OnClick({2131296527, 2131296526, 2131296534, 2131296536})
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Ids that match no case do nothing.
        switch (v.getId()) {
            case R.id.activity_statistics_timeImg:
                showDatePicker();
                break;
            case R.id.activity_statistics_closeImg:
                finish();
                break;
            case R.id.activity_statistics_share:
                // Captures the screen, writes it to a PNG file and shares that file, all
                // synchronously within the click.
                Bitmap bitmap = captureBitmap();
                String path = saveBitmap(bitmap);
                ShareUtils2.shareImage(this, new File(path), "去打卡");
                break;
        }
    }



    private String saveBitmap(Bitmap b) {
        // The file is named with the current time in milliseconds plus ".png". The path comes back
        // from FileUtil.saveBitmap.
        String ROOTPATH = FileUtil.saveBitmap(b, System.currentTimeMillis() + ".png");
        return ROOTPATH;
    }
}
