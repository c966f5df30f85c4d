/*
 * Lets a user tick one or more plan templates and create them all before moving on to the home
 * screen. onDataChanged fetches the templates into an adapter whose tasks carry isSelect flags.
 * Both buttons pass through a login check first. The create button sends one add request per
 * selected template, in list order, chaining each request from the previous success. It goes home
 * when none are left, or after a failure if an earlier template was already created. The skip
 * button goes home at once.
 */
package com.android.project.ui.home.selecttask;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.api.ApiEndpoints;
import com.android.project.net.callback.ResultCallback;
import com.android.project.net.http.HttpClient;
import com.android.project.pro.bean.BaseBean;
import com.android.project.pro.bean.SelectTaskBean;
import com.android.project.pro.bean.home.NewDaKaListBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.home.HomeActivity;
import com.android.project.ui.home.adapter.TaskSelectAdapter2;
import com.android.project.ui.home.listener.PositionListener;
import com.android.project.ui.home.user.UserManager;
import com.android.project.util2.LoginChecker;
import com.android.project.util2.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 创建打卡计划的界面
 */

public class SelectTaskActivity extends BaseActivity implements PositionListener {


    @BindView(R.id.activity_selecttask_taskRecycle)
    RecyclerView taskRecycle;
    @BindView(R.id.activity_selecttask_btn)
    Button btn;

    /**
     * The adapter's tasks list holds the isSelect flags read by hasSelection and findSelectedFrom.
     */
    private TaskSelectAdapter2 taskAdapter;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SelectTaskActivity.class);
        activity.startActivity(intent);
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void initViews() {
        setTransparentStatusBar();

        headerView.setTitle("添加1个或多个计划");

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        taskRecycle.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        taskAdapter = new TaskSelectAdapter2(this, false);
        taskRecycle.setAdapter(taskAdapter);
        // A tap on a template calls onPositionChanged, which restyles the create button.
        taskAdapter.setListener(this);

        onDataChanged();
    }

    @OnClick({R.id.activity_selecttask_btn, R.id.activity_selecttask_jumpBtn})
    public void onClick(final View view) {
        // Both buttons run handleButtonClick only from onLoggedIn.
        LoginChecker.checkLogin(this, new LoginChecker.LoginCallback() {
            @Override
            public void onLoggedIn() {
                handleButtonClick(view);
            }
        });
    }

    private void onDataChanged() {
        showProgress();
        // Loads every template. A non-null response fills the grid; a failure only hides progress,
        // which leaves the grid empty.
        HttpClient.post(ApiEndpoints.queryAllClockInfoUrl, null, NewDaKaListBean.class, new ResultCallback() {
            @Override
            public void onSuccess(Object response, int code, String message) {
                if (response != null) {
                    hideProgress();
                    NewDaKaListBean bean = (NewDaKaListBean) response;
                    taskAdapter.setTasks(bean.data.clockInfoList);
                } else {
                    cancelLoadingDialog();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                hideProgress();
            }
        });
    }

    private void handleButtonClick(View view) {
        switch (view.getId()) {
            case R.id.activity_selecttask_btn:
                // At least one template must be ticked, or a toast asks for one. If the user
                // manager reports no login, loginWeChat runs instead of creating.
                if (hasSelection()) {
                    if (!UserManager.getInstance().isLoggedIn()) {
                        loginWeChat();
                    } else {
                        createTasksFrom(0);
                    }
                } else {
                    ToastUtil.show("请选择1个或多个打卡计划");
                }
                break;
            case R.id.activity_selecttask_jumpBtn:
                goHome();
                break;
        }
    }

    /**
     * Sends the first selected template at or after index. For example, with templates 2 and 5
     * ticked: createTasksFrom(0) sends 2; its success calls createTasksFrom(3), which sends 5;
     * that success calls createTasksFrom(6), which finds -1 and goes home.
     */
    private void createTasksFrom(int index) {
        Log.e("ceshi", "createTask: index == " + index);
        int taskIndex = findSelectedFrom(index);
        if (taskIndex == -1) {
            hideProgress();
            goHome();
        } else {
            SelectTaskBean task = taskAdapter.tasks.get(taskIndex);
            requestCreate(task, taskIndex);
        }
    }

    /**
     * Every template is created with setDay and setTimes of "0", the same values AddTaskActivity
     * sends for unlimited counts.
     */
    public void requestCreate(SelectTaskBean bean, final int index) {
        Log.e("ceshi", "requestNewTaskData: index == " + index);
        showProgress();
        Map<String, String> params = new HashMap<>();
        String url = ApiEndpoints.addUserClockInfoUrl;
        params.put("clockName", bean.clockName);
        params.put("clockIcon", bean.clockIcon);
        params.put("clockDescription", bean.clockDescription);
        params.put("setDay", "0"); // 一开始就是无限制
        params.put("setTimes", "0");

        HttpClient.post(url, params, BaseBean.class, new ResultCallback() {
            @Override
            public void onSuccess(Object response, int code, String message) {
                if (response != null) {
                    // Moving on only from this callback keeps at most one add request in flight.
                    createTasksFrom(index + 1);
                } else { // 成功，但是数据为空
                    // The screen is left only when an earlier selected template was already created;
                    // index is a list position, not a count of tasks already created.
                    if (index > findSelectedFrom(0)) {
                        goHome();
                    }
                    hideProgress();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // With templates 2 and 5 ticked, a failure at 5 goes home because 2 was already
                // created. A failure at 2 stays on this screen with the toast.
                if (index > findSelectedFrom(0)) {
                    goHome();
                }
                hideProgress();
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * Returns the first ticked position at or after from, or -1. A value of from at or beyond the
     * list size also gives -1.
     */
    private int findSelectedFrom(int from) {
        int taskIndex = -1;
        for (int i = from; i < taskAdapter.tasks.size(); i++) {
            if (taskAdapter.tasks.get(i).isSelect) {
                taskIndex = i;
                break;
            }
        }
        return taskIndex;
    }

    private boolean hasSelection() {
        for (int i = 0; i < taskAdapter.tasks.size(); i++) {
            if (taskAdapter.tasks.get(i).isSelect) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dark text on back_btn while anything is ticked, white text on back_btn_gray otherwise.
     */
    private void updateButtonState() {
        if (hasSelection()) {
            btn.setTextColor(0xFF333333);
            btn.setBackgroundResource(R.drawable.back_btn);
        } else {
            btn.setTextColor(Color.WHITE);
            btn.setBackgroundResource(R.drawable.back_btn_gray);
        }
    }

    /**
     * Opens HomeActivity and finishes this screen, so this screen is not left on the back stack.
     */
    private void goHome() {
        HomeActivity.start(this);
        finish();
    }

    @Override
    public void onPositionChanged(int position) {
        updateButtonState();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_selecttask;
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
