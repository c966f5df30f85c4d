/*
 * Shows a three-column grid of plan templates that a shared list manager loads, with a button that
 * opens a custom-plan screen. Tapping a template opens AddTaskActivity prefilled from it. When
 * either child screen reports RESULT_OK, this screen passes RESULT_OK up to its own caller and
 * closes, so a single result reaches the screen that called start().
 */
package com.android.project.ui.home.selecttask;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.pro.bean.home.NewDaKaListBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.home.adapter.NewTaskAdapter;
import com.android.project.ui.home.listener.PositionListener;
import com.android.project.ui.home.util.DaKaListManager;
import com.umeng.analytics.MobclickAgent;

/**
 * 新建打卡计划界面
 */

public class NewTaskActivity extends BaseActivity implements PositionListener {

    public static final String SELECT_TASK_KEY = "key_selecttask";
    private static final int REQUEST_CODE_EDIT = 100; // 从列表编辑
    /**
     * Request code for the custom-plan screen. onActivityResult treats it the same as
     * REQUEST_CODE_EDIT.
     */
    private static final int REQUEST_CODE_CREATE = 101;

    @BindView(R.id.activity_newtask_taskRecycle)
    RecyclerView taskRecycle;
    @BindView(R.id.view_progressRel)
    RelativeLayout progressRel;
    @BindView(R.id.activity_newtask_contentRel)
    RelativeLayout contentRel;

    private NewTaskAdapter taskAdapter;

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, NewTaskActivity.class), requestCode);
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void initViews() {
        setTransparentStatusBar();

        headerView.setLeftButton(R.drawable.arrow_left);
        headerView.setTitle("新建打卡计划");

        // A vertical grid with three templates per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        taskRecycle.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        taskAdapter = new NewTaskAdapter(this);
        taskRecycle.setAdapter(taskAdapter);
        taskAdapter.setOnTaskSelectListener(this);

        // Records an analytics event for this page, with the class name as its label.
        MobclickAgent.onEvent(this, "qudaka_page", NewTaskActivity.class.getSimpleName());

        onDataChanged();
    }

    @OnClick(R.id.activity_newtask_btn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_newtask_btn:
                AddCustomTaskActivity.start(this, REQUEST_CODE_CREATE);
                break;
        }
    }

    private void onDataChanged() {
        // The spinner stays visible until the loader calls back. A null bean hides the content
        // area; otherwise data.clockInfoList fills the grid.
        progressRel.setVisibility(View.VISIBLE);
        DaKaListManager.getInstance().loadDaKaList(new DaKaListManager.DaKaListListener() {
            @Override
            public void onLoaded(NewDaKaListBean bean) {
                progressRel.setVisibility(View.GONE);
                if (bean != null) {
                    contentRel.setVisibility(View.VISIBLE);
                    taskAdapter.setTasks(bean.data.clockInfoList);
                } else {
                    contentRel.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onPositionChanged(int position) {
        // The position indexes the adapter's current tasks, so it refers to the list that was last
        // passed to setTasks.
        AddTaskActivity.startFromSelect(this, taskAdapter.tasks.get(position), REQUEST_CODE_EDIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Success from either child is passed upward and closes this screen. A cancelled child
        // leaves this screen open.
        if (requestCode == REQUEST_CODE_EDIT || requestCode == REQUEST_CODE_CREATE) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_newtask;
    }

    @Override
    public void onMessage(Message message) {

    }

    @Override
    protected void handleEvent(EventCenter eventCenter) {

    }

    @Override
    protected boolean useEventBus() {
        return false;
    }
}
