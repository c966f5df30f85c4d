/*
 * Lists the check-in items stored for one date, queried from the local database, in a
 * RecyclerView, or shows an empty state when there are none. setData records the date, then
 * loadData queries DBDaKaItemUtil and either hands the list to the adapter or shows the empty
 * view. onDeleteRequested reloads using the recorded date, so setData or setDate must have run
 * before it. The empty-state button is shown only for today; a tap notifies EmptyClickListener
 * and, inside HomeActivity, switches to tab 0.
 */
package com.android.project.ui.home.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.db.Util.home.DBDaKaItemUtil;
import com.android.project.db.bean.home.DaKaItemBean;
import com.android.project.pro.bean.home.WorkPictureBean;
import com.android.project.ui.adapter.TaskListAdapter;
import com.android.project.ui.home.HomeActivity;
import com.android.project.ui.home.util.ClockWorkListHelper;
import com.android.project.ui.home.util.ScrollVisibilityWatcher;
import com.android.project.util2.DateFormatUtil;

import java.util.List;

public class TimeTreeView extends RelativeLayout implements View.OnClickListener, ClockWorkListHelper.ItemActionListener {

    private RecyclerView taskList;
    private View emptyView;
    private Button emptyButton;
    /**
     * Result of the last query; null or an empty list both lead to the empty state.
     */
    private List<DaKaItemBean> dakaItems;
    private TaskListAdapter adapter;
    /**
     * Date last passed to setData or setDate, reused by onDeleteRequested to reload; it stays null
     * until one of them is called.
     */
    private String currentDate;
    private ScrollVisibilityWatcher treeHelper;
    private EmptyClickListener clickListener;

    public TimeTreeView(Context context) {
        super(context);
        initView();
    }

    public TimeTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TimeTreeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @SuppressLint("WrongConstant")
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_timetree, this);
        taskList = findViewById(R.id.view_timetree_taskRecycle);
        emptyView = findViewById(R.id.view_timetree_empty);
        emptyButton = findViewById(R.id.empty_layout_btn);
        emptyButton.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        taskList.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new TaskListAdapter(getContext(), false);
        taskList.setAdapter(adapter);

        // The watcher is attached once to the task list here and is not referenced again in this
        // view.
        treeHelper = new ScrollVisibilityWatcher();
        treeHelper.attachTo(taskList);
    }

    /**
     * loadData does not update currentDate; calling it alone with a new date leaves a later delete
     * reload pointing at the old date.
     */
    public void loadData(String date) {
        long startTime = System.currentTimeMillis();
        dakaItems = DBDaKaItemUtil.findAllDataByTodayTime(date);
        if (dakaItems == null || dakaItems.size() == 0) {
            emptyView.setVisibility(VISIBLE);
            // The empty-state button is only offered for today's date
            if (DateFormatUtil.isToday(date)) {
                emptyButton.setVisibility(VISIBLE);
            } else {
                // INVISIBLE keeps the button's space in the layout, and onClick also ignores taps
                // unless the button is VISIBLE.
                emptyButton.setVisibility(INVISIBLE);
            }
            taskList.setVisibility(GONE);
        } else {
            emptyView.setVisibility(GONE);
            taskList.setVisibility(VISIBLE);
            adapter.setItems(dakaItems);
        }
        // Logs, at error level, the milliseconds spent on the query and the binding.
        Log.e("qudakatime", "GrowingTreeFragment initData: time == " + (System.currentTimeMillis() - startTime));
    }

    public void setData(String date) {
        setDate(date);
        loadData(date);
    }

    public void setDate(String date) {
        currentDate = date;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.empty_layout_btn:
                if (emptyButton.getVisibility() != VISIBLE)
                    return;
                // The listener runs before the tab switch, so it acts while this view is still
                // showing.
                if (clickListener != null)
                    clickListener.onEmptyButtonClick();
                // If this view's context is not a HomeActivity, no tab is selected.
                if (getContext() instanceof HomeActivity)
                    ((HomeActivity) getContext()).selectTab(0);
                break;
        }
    }

    @Override
    public void onVoiceStateChanged(int status) {

    }

    /**
     * The position is ignored: the whole list is queried again for currentDate instead of removing
     * one row.
     */
    @Override
    public void onDeleteRequested(int position) {
        setData(currentDate);
    }

    @Override
    public void onPictureClicked(List<WorkPictureBean> pictureBeans, int position) {

    }

    /**
     * This overload takes an EmptyClickListener and does not replace
     * View.setOnClickListener(View.OnClickListener); it only sets the callback for the empty-state
     * button.
     */
    public void setOnClickListener(EmptyClickListener listener) {
        this.clickListener = listener;
    }


    public interface EmptyClickListener {
        void onEmptyButtonClick();
    }
}
