/*
 * Shows the check-ins for one day chosen on a week calendar. initViews registers calendar
 * callbacks, attaches a RecordAdapter and loads selectedDate, which starts as today's date from
 * DateUtils; picking a date stores it and reloads. loadRecords reads that day's check-ins from
 * CheckInDao and switches between the list and an empty view. The empty view's button appears only
 * when DateUtils.isEditable accepts the date. refresh reloads the stored date, and onChildClick
 * indexes the latest list to open a video or an image viewer.
 */
package com.android.project.ui.home.growingtree;

import android.annotation.SuppressLint;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.data.access.dao.CheckInDao;
import com.android.project.data.model.entity.CheckIn;
import com.android.project.util.DateUtils;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.home.HomeActivity;
import com.android.project.ui.home.adapter.RecordAdapter;
import com.android.project.ui.home.detail.BigImageActivity;
import com.android.project.ui.preview.VideoActivity;
import com.loonggg.weekcalendar.view.WeekCalendar;

import java.util.ArrayList;
import java.util.List;

public class GrowingTreeFragment extends BaseFragment implements RecordAdapter.OnRecordClickListener {

    @BindView(R.id.fragment_growingtree_weekCalendar)
    WeekCalendar weekCalendar;
    @BindView(R.id.fragment_growingtree_taskRecycle)
    RecyclerView recyclerView;
    @BindView(R.id.fragment_growingtree_empty)
    View emptyView;
    @BindView(R.id.empty_layout_btn)
    Button emptyBtn;
    private RecordAdapter adapter;
    private List<CheckIn> checkIns;
    /**
     * Set once when the fragment is built and replaced by each date the calendar reports; refresh
     * reloads whatever it holds.
     */
    private String selectedDate = DateUtils.getToday();

    @Override
    protected boolean needsEventBus() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_growingtree;
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void initViews() {
        List<String> mDatas = new ArrayList<>();
        mDatas.add("2011-08-13");
        mDatas.add("2011-08-15");
        // The calendar receives a fixed list of two date strings rather than dates read from
        // storage.
        weekCalendar.setSelectDates(mDatas);
        // The reported date is stored before loading, so a later refresh shows the same day; a
        // short toast echoes it.
        weekCalendar.setOnDateClickListener(new WeekCalendar.c() {
            @Override
            public void a(String date) {
                selectedDate = date;
                loadRecords(date);
                Toast.makeText(getContext(), date, Toast.LENGTH_SHORT).show();
            }
        });
        // The two strings passed in are only shown in a toast, joined by a hyphen, and nothing is
        // reloaded.
        weekCalendar.setOnCurrentMonthDateListener(new WeekCalendar.b() {
            @Override
            public void a(String fistDay, String lastDay) {
                Toast.makeText(getContext(), fistDay + "-" + lastDay, Toast.LENGTH_SHORT).show();
            }
        });

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The raw 1 is vertical orientation, which the WrongConstant suppression covers.
        linearLayoutManager.setOrientation(1);
        // Passing false here, against true in TaskDetailActivity, is the only difference in how
        // the two screens build RecordAdapter.
        adapter=new RecordAdapter(getContext(),false);
        recyclerView.setAdapter(adapter);
        adapter.setOnRecordClickListener(this);

        // Runs after the adapter is attached, because loadRecords hands the list to it.
        loadRecords(selectedDate);
    }


    /**
     * Switches HomeActivity to its first tab; the cast requires HomeActivity as host.
     */
    @OnClick(R.id.empty_layout_btn)
    public void onClick(View v) {
        if (v.getId() == R.id.empty_layout_btn) {
            ((HomeActivity) getActivity()).selectTab(0);
        }
    }

    @Override
    protected void onEventCenter(EventCenter eventCenter) {

    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * Reloads selectedDate rather than today, so the day the user picked stays on screen.
     */
    public void refresh() {
        loadRecords(selectedDate);
    }

    /**
     * 加载某一天的打卡数据
     * @param today
     */
    private void loadRecords(String today) {
        long startTime=System.currentTimeMillis();
        checkIns = CheckInDao.getCheckInsByDate(today);

        // For a null or empty list the empty view shows, and its button shows only for an editable
        // day; a date that DateUtils.isEditable rejects hides the button but keeps the empty view.
        if (checkIns == null || checkIns.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            if (DateUtils.isEditable(today)) {
                emptyBtn.setVisibility(View.VISIBLE);
            } else {
                emptyBtn.setVisibility(View.GONE);
            }
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setData(checkIns);
            adapter.notifyDataChanged();
        }
        long endTime=System.currentTimeMillis();
        Log.e("qudakatime",  "GrowingTreeFragment initData: time == " + (endTime - startTime));
    }


    /**
     * Video items open by path. Other items open the image viewer on the whole media list at the
     * tapped index, started from the host activity with request code 103.
     */
    @Override
    public void onChildClick(int groupPosition, int childPosition) {
        // type 1 is a video, anything else is shown as an image
        if(checkIns.get(groupPosition).media.get(childPosition).type==1)
            VideoActivity.start(getActivity(),checkIns.get(groupPosition).media.get(childPosition).path);
        else
            BigImageActivity.startForResult(getActivity(), (ArrayList) checkIns.get(groupPosition).media,childPosition,103);
    }
}
