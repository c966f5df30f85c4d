/*
 * Lists saved audio records from the local database, lets the user delete or pick one, and reports
 * the pick to the hosting WorksActivity. newInstance stores whether this is a selection page.
 * initViews reads that flag, sets up the vertical list, adapter and scroll watcher, and then
 * loads. onFirstInvisible is the single load path: it reloads all records, picks the empty-state
 * variant, and reselects the record held in AppConstants.currentRecordRadio. Deleting an item and
 * calling loadLazily both go back through it.
 */
package com.android.project.ui.home.detail;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.config.AppConstants;
import com.android.project.db.Util.home.DBRecordRadioUtil;
import com.android.project.db.bean.home.RecordRadioBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.share.storage.FileUtil;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.home.adapter.RecordRadioAdapter;
import com.android.project.ui.home.util.ScrollVisibilityWatcher;

import java.util.List;

public class WorksRadioFragment extends BaseFragment implements RecordRadioAdapter.RecordListener {

    public boolean isLoaded;
    /**
     * Watches list scrolling and reports visibility to whichever listener onPlayStateChanged last
     * set.
     */
    private ScrollVisibilityWatcher itemTouchHelper;

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void handleEvent(EventCenter eventCenter) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_workspicture;
    }

    @Override
    public void onMessage(Message msg) {

    }

    @BindView(R.id.activity_workspicture_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.activity_workspicture_empty)
    View emptyView;
    @BindView(R.id.list_empty_view_text)
    View emptyTextView;
    @BindView(R.id.list_empty_view_btn)
    Button emptyBtnView;
    private RecordRadioAdapter adapter;

    private boolean selectMode;

    /**
     * Create the fragment here, because initViews reads the flag from the arguments bundle that
     * this sets.
     */
    public static WorksRadioFragment newInstance(boolean isSelectPage) {
        WorksRadioFragment fragment = new WorksRadioFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSelectPage", isSelectPage);
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void initViews() {
        isLoaded = true;
        selectMode = getArguments().getBoolean("isSelectPage");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new RecordRadioAdapter(getContext(),selectMode);
        adapter.setRecordListener(this);
        recyclerView.setAdapter(adapter);
        itemTouchHelper = new ScrollVisibilityWatcher();
        itemTouchHelper.attachTo(recyclerView);
        // Loading comes last, after the adapter and its listener are in place, because
        // preselection calls back into onSelectChanged.
        onFirstInvisible();
    }

    public void onFirstInvisible() {
        // Every call replaces the adapter's list with a full fresh query, so deletions and new
        // records show up.
        List<RecordRadioBean> records = DBRecordRadioUtil.findAllData();
        adapter.setRecords(records);
        adapter.notifyDataSetChanged();
        if (adapter.records.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            // On a selection page the empty state offers a button to go and record. Otherwise only
            // the text is shown.
            if (selectMode) {
                emptyTextView.setVisibility(View.GONE);
                emptyBtnView.setVisibility(View.VISIBLE);
                emptyBtnView.setText("无数据去录制");
            } else {
                emptyTextView.setVisibility(View.VISIBLE);
                emptyBtnView.setVisibility(View.GONE);
            }

        } else {
            emptyView.setVisibility(View.GONE);
            // Preselect the record that is currently chosen, if it is in the list
            if (AppConstants.currentRecordRadio != null) {
                for (int i = 0; i < adapter.records.size(); i++) {
                    // For example, if the current record's id is 7 and it sits at index 2,
                    // position 2 is marked selected and the activity receives that record through
                    // onSelectChanged(2). With no match, nothing is preselected.
                    if (adapter.records.get(i).recordRadioId == AppConstants.currentRecordRadio.recordRadioId) {
                        adapter.selectedPosition = i;
                        adapter.notifyDataSetChanged();

                        onSelectChanged(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Reloads only while the empty view is visible, so a list that already has records is left as
     * it is.
     */
    public void loadLazily() {
        if (emptyView.getVisibility() == View.VISIBLE) {
            onFirstInvisible();
        }
    }

    @OnClick({R.id.list_empty_view_btn})
    public void onClick(View view) {
        if (view.getId() == R.id.list_empty_view_btn) {
            ((WorksActivity) getActivity()).openMainActivity();
        }
    }

    @Override
    public void onDeleteClick(int i) {
        // The record is read from the adapter before reloading, because onFirstInvisible replaces
        // the list and index i would then point elsewhere.
        FileUtil.deleteFile(adapter.records.get(i).filePath);
        DBRecordRadioUtil.deleteItemData(adapter.records.get(i));
        onFirstInvisible();
    }

    @Override
    public void onSelectChanged(int i) {
        if (getActivity() instanceof WorksActivity) {
            WorksActivity activity = (WorksActivity) getActivity();
            // An index of -1 means the selection was cleared, and it is reported as null.
            if (i == -1) {
                activity.onRadioSelected(null);
            } else {
                activity.onRadioSelected(adapter.records.get(i));
            }
        }
    }

    @Override
    public void onPlayStateChanged(int state) {
        // Each call installs a new listener together with the latest state, replacing the previous
        // one.
        itemTouchHelper.setListener(new ScrollVisibilityWatcher.VisibilityListener() {
            @Override
            public void onVisibilityReached(final boolean itemIsStillVisible) {
               adapter.setRecordViewVisible(itemIsStillVisible);
            }
        }, state);
    }
}
