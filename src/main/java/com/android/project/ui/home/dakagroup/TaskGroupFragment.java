/*
 * Lists every task group and lets the user open, edit or delete one. initViews attaches a
 * TaskGroupAdapter and calls loadData, which reads all groups from RecordStore and switches
 * between the list and the empty view. A tap opens TaskDetailActivity for the group's id. A long
 * press offers options: index 0 reopens AddTaskActivity for editing, and any other index goes
 * through a confirm dialog to deleteGroup. Deletion runs on a new thread while a progress overlay
 * shows, then posts loadData through handler, which hides the overlay and refreshes the list.
 */
package com.android.project.ui.home.dakagroup;

import android.annotation.SuppressLint;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.data.access.dao.CheckInDao;
import com.android.project.data.access.dao.RecordStore;
import com.android.project.data.model.entity.CheckIn;
import com.android.project.data.model.entity.TaskGroup;
import com.android.project.util.DialogUtils;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.home.AddTaskActivity;
import com.android.project.ui.home.HomeActivity;
import com.android.project.ui.home.adapter.TaskGroupAdapter;

import java.util.List;

public class TaskGroupFragment extends BaseFragment implements TaskGroupAdapter.OnTaskGroupClickListener {

    @BindView(R.id.fragment_dakagroup_taskRecycle)
    RecyclerView recyclerView;
    @BindView(R.id.fragment_dakagroup_empty)
    View emptyView;
    @BindView(R.id.fragment_dakagroup_progressRel)
    RelativeLayout progressRel;
    private TaskGroupAdapter adapter;
    /**
     * Holds the list from the last loadData; click positions from the adapter index into it,
     * including inside the delete thread.
     */
    private List<TaskGroup> taskGroups;

    @Override
    protected boolean needsEventBus() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dakgroup;
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void initViews() {

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The raw 1 is vertical orientation, hence the WrongConstant suppression on this method.
        linearLayoutManager.setOrientation(1);
        adapter=new TaskGroupAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.setOnTaskGroupClickListener(this);

        // Loads only after the adapter exists, since loadData passes the groups to it.
        loadData();
    }


    /**
     * The empty view's button switches HomeActivity to its first tab; the cast requires this
     * fragment to be hosted by HomeActivity.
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
     * 加载数据
     */
    public void loadData() {
        // Hiding the overlay first also ends the one confirmDelete shows, because the delete
        // thread finishes by posting this method.
        progressRel.setVisibility(View.GONE);
        long startTime=System.currentTimeMillis();
        taskGroups = RecordStore.getAllGroups();

        // Null and empty both show the empty view, and in that case the adapter is not given new
        // data.
        if (taskGroups == null || taskGroups.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setData(taskGroups);
            adapter.notifyDataChanged();
        }

        long endTime=System.currentTimeMillis();
        Log.e("qudakatime",  "TaskGroupFragment initData: time == " + (endTime - startTime));
    }

    @Override
    public void onChildClick(int position) {
        // position is an index into taskGroups, so it must match the data the adapter currently
        // shows.
        TaskDetailActivity.start(getActivity(),taskGroups.get(position).id);
    }

    @Override
    public void onChildLongClick(final int position) {
        DialogUtils.showOptions(getActivity(), new DialogUtils.OnOptionListener() {
            @Override
            public void onOptionSelected(int index) {
                // Index 0 opens AddTaskActivity for this group's id with request code 100 and the
                // true flag; every other index leads to the delete confirmation.
                if (index == 0) {
                    AddTaskActivity.startForResult(
                            getActivity(),
                            100,
                            taskGroups.get(position).id, true);
                } else {
                    confirmDelete(position);
                }
            }
        });
    }

    private void confirmDelete(final int position) {
        // The prompt quotes the group's name, and nothing is removed unless the dialog reports
        // confirmed as true.
        DialogUtils.showConfirm(getActivity(),
                "确定要删除\"" + taskGroups.get(position).name + "\"吗?",
                new DialogUtils.OnConfirmListener() {
                    @Override
                    public void onConfirm(boolean confirmed) {
                        if (confirmed) {
                            progressRel.setVisibility(View.VISIBLE);
                            // Storage work runs on a new thread, and the reload is handed to
                            // handler instead of being called here, so the views are not touched
                            // from this thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    deleteGroup(position);
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadData();
                                        }
                                    });
                                }
                            }).start();
                        }
                    }
                });
    }

    // Removes the group and every check-in that belongs to it
    private void deleteGroup(int position) {
        // The group is removed first, then its check-ins are looked up by the same id and deleted
        // one at a time; a null list deletes nothing.
        RecordStore.removeGroup(taskGroups.get(position));
        List<CheckIn> checkIns = CheckInDao.getCheckInsByPlan(taskGroups.get(position).id);
        if (checkIns != null) {
            for (int j = 0; j < checkIns.size(); j++) {
                CheckInDao.deleteCheckIn(checkIns.get(j));
            }
        }
    }



}
