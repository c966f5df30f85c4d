/*
 * Sets up the task-management screen for a circle. initViews sets the header, the empty-state text
 * and a vertically laid out RecyclerView backed by a ClockTaskAdapter. start passes the circle id
 * under the "id" extra and starts the screen without a result.
 */
package com.android.project.ui.home.quanzi.renwu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.project.R;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.home.quanzi.adapter.ClockTaskAdapter;
import com.android.project.ui.home.quanzi.member.MemberListActivity;

/**
 * 管理圈子的任务
 */
public class ManageQZRenWuActivity extends BaseActivity{

    /**
     * Created in initViews and null before it.
     */
    private ClockTaskAdapter adapter;

    @BindView(R.id.empty_layout_text)
    TextView emptyText;
    @BindView(R.id.activity_manageqzrenwu_progressRel)
    RelativeLayout progressRel;
    @BindView(R.id.activity_manageqzrenwu_recycle)
    RecyclerView recyclerView;

    public static void start(Activity activity, String circleId){
        Intent intent = new Intent(activity, ManageQZRenWuActivity.class);
        intent.putExtra("id", circleId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return  R.layout.activity_manageqzrenwu;
    }

    @Override
    protected void handleEvent(EventCenter eventCenter) {

    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    public void onMessage(Message msg) {

    }

    /**
     * WrongConstant is suppressed for the setOrientation call below, which passes
     * RecyclerView.VERTICAL.
     */
    @SuppressLint("WrongConstant")
    @Override
    protected void initViews() {
        setTransparentStatusBar();

        headerView.setLeftButton(R.drawable.icon_close_black);
        headerView.setTitle("任务管理");
        emptyText.setText("还未添加任务");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The orientation is set after the manager is attached. LinearLayoutManager defaults to
        // vertical anyway, so the list scrolls top to bottom either way.
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        adapter = new ClockTaskAdapter(this);
        recyclerView.setAdapter(adapter);

    }
}
