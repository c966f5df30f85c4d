/*
 * Shows one plan's check-in history with three counters above it. start passes the plan id under
 * the "quDaKaId" extra, and initViews reads it back, sets up the title bar, counters and list,
 * then calls loadData. loadData fills the counters from PlanStore and the list from CheckInDao.
 * The title-bar action (request 101) and the image viewer (request 102) both return through
 * onActivityResult to loadData, so the screen is rebuilt from storage after either returns OK.
 * onChildClick indexes the checkIns list stored by the latest loadData.
 */
package com.android.project.ui.home.dakagroup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.project.R;
import com.android.project.data.access.dao.CheckInDao;
import com.android.project.data.access.dao.PlanStore;
import com.android.project.data.model.entity.CheckIn;
import com.android.project.data.model.entity.Plan;
import com.android.project.util.CategoryItemUtil;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.home.adapter.RecordAdapter;
import com.android.project.ui.home.detail.BigImageActivity;
import com.android.project.ui.home.release.ReleaseActivity;
import com.android.project.ui.preview.VideoActivity;

import java.util.ArrayList;
import java.util.List;

public class TaskDetailActivity extends BaseActivity implements RecordAdapter.OnRecordClickListener {

    @BindView(R.id.fragment_qudak_linear0)
    LinearLayout linear0;
    @BindView(R.id.fragment_qudak_linear1)
    LinearLayout linear1;
    @BindView(R.id.fragment_qudak_linear2)
    LinearLayout linear2;
    @BindView(R.id.activity_taskdetail_taskRecycle)
    RecyclerView recyclerView;
    @BindView(R.id.activity_taskdetail_empty)
    View emptyView;
    /**
     * Plan id from the launching intent; it stays 0 when the extra is absent, because 0 is also
     * the default passed to getLongExtra.
     */
    private long taskId;
    private Plan plan;
    private RecordAdapter adapter;
    /**
     * Holds the list from the last loadData; onChildClick indexes it with the adapter's positions,
     * so the adapter and this field must come from the same load.
     */
    private List<CheckIn> checkIns;

    /**
     * The extra key here must match the one read in initViews, and the activity is started without
     * waiting for a result.
     */
    public static void start(Activity activity, long quDaKaId) {
        Intent intent = new Intent(activity, TaskDetailActivity.class);
        intent.putExtra("quDaKaId",quDaKaId);
        activity.startActivity(intent);
    }

    @Override
    protected boolean needsEventBus() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_taskdetail;
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void initViews() {
        initTitleBar();
        taskId=getIntent().getLongExtra("quDaKaId",taskId);
        titleBar.setLeftButton(R.drawable.arrow_left);
        titleBar.setRightButton("去打卡", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 101 is one of the two codes onActivityResult answers with a reload;
                // the current time is passed along with the plan id.
                ReleaseActivity.startForResult(TaskDetailActivity.this,taskId,System.currentTimeMillis(),101);
            }
        });
        // Each counter cell gets its label and unit here; loadData later sets only the values.
        CategoryItemUtil.setItem(linear0,"今日打卡","次");
        CategoryItemUtil.setItem(linear1,"连续打卡","天");
        CategoryItemUtil.setItem(linear2,"打卡总次数","次");

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // 1 is the vertical orientation constant passed as a raw int, which is why the method
        // suppresses WrongConstant.
        linearLayoutManager.setOrientation(1);
        adapter=new RecordAdapter(this,true);
        recyclerView.setAdapter(adapter);
        adapter.setOnRecordClickListener(this);

        // Runs only after the adapter is attached, because loadData hands its results straight to
        // adapter.
        loadData();
    }

    private void loadData() {
        long startTime=System.currentTimeMillis();
        // The plan's name and statistics are read without a null check, so taskId must name an
        // existing plan.
        plan = PlanStore.getPlan(taskId);
        titleBar.setTitle(plan.name);
        // Today's count and the streak come from the plan's stored statistics, while the total in
        // linear2 is computed below from the size of the check-in list.
        CategoryItemUtil.setValue(linear0,""+plan.statistics.todayCount);
        CategoryItemUtil.setValue(linear1,""+plan.statistics.continuousDays);

        Log.e("ceshi", "initData: quDaKaId == "+taskId);
        checkIns = CheckInDao.getCheckInsByPlan(taskId);
        // A null list and an empty list both show the empty view and a total of "0"; otherwise the
        // total is the list size, so 5 check-ins show "5".
        if (checkIns == null || checkIns.size() == 0) {
            CategoryItemUtil.setValue(linear2,"0");
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            CategoryItemUtil.setValue(linear2,""+checkIns.size()+"");
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setData(checkIns);
            adapter.notifyDataChanged();
        }

        // The elapsed milliseconds of this load are written to the log.
        long endTime=System.currentTimeMillis();
        Log.e("qudakatime",  "GrowingTreeFragment initData: time == " + (endTime - startTime));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any result other than RESULT_OK, and any request code besides 101 and 102, leaves the
        // screen unchanged.
        if(resultCode==RESULT_OK){
            switch(requestCode){
                case 101:
                case 102:
                    loadData();
                    break;
            }
        }
    }

    @Override
    protected void onEventCenter(EventCenter eventCenter) {

    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * groupPosition picks the check-in and childPosition picks its media item. Videos open by
     * path, and images open a viewer that gets the whole media list and the tapped index with
     * request 102, so an OK result reloads this screen.
     */
    @Override
    public void onChildClick(int groupPosition, int childPosition) {
        // type 1 is a video, anything else is shown as an image
        if(checkIns.get(groupPosition).media.get(childPosition).type==1)
            VideoActivity.start(this,checkIns.get(groupPosition).media.get(childPosition).path);
        else
            BigImageActivity.startForResult(this, (ArrayList) checkIns.get(groupPosition).media,childPosition,102);
    }
}
