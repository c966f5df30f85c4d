/*
 * Shows the user's check-in list under three summary counters, loading one page of up to 100 items
 * and replacing the adapter's items on each successful load. initViews sets the counter labels,
 * reads whether the first-application preference key is empty, wires the RecyclerView to a
 * QuDakaAdapter that reports row events back here by position, then calls loadData. refresh and
 * the delete path call loadData again, so the list is always rebuilt from the server rather than
 * edited in place. The swipe-menu actions close the open menu first and then start another screen,
 * submit a check-in with empty content through ReleaseUploader, or confirm and delete through the
 * API.
 */
package com.android.project.ui.home.qudaka;

import android.annotation.SuppressLint;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.api.ApiEndpoints;
import com.android.project.net.http.HttpClient;
import com.android.project.net.callback.ResultCallback;
import com.android.project.util2.PrefsManager;
import com.android.project.util2.ToastUtil;
import com.android.project.util2.UiHelper;
import com.android.project.util2.DialogUtil;
import com.android.project.pro.bean.BaseBean;
import com.android.project.pro.bean.home.QuDakaListBean;
import com.android.project.pro.bean.home.ReleaseWorkBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.home.HomeActivity;
import com.android.project.ui.home.adapter.QuDakaAdapter;
import com.android.project.ui.home.release.ReleaseActivity;
import com.android.project.ui.home.release.b.ReleaseUploader;
import com.android.project.ui.home.selecttask.AddTaskActivity;
import com.android.project.ui.home.selecttask.NewTaskActivity;
import com.android.project.ui.home.user.UserManager;
import com.android.project.view.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Row callbacks arrive as positions; each handler reads adapter.items at that position, so
 * positions must match the list most recently passed to setItems.
 */
public class QuDaKaFragment extends BaseFragment implements QuDakaAdapter.QuDakaClickListener {

    private QuDakaAdapter adapter;

    @BindView(R.id.fragment_qudak_taskNum)
    LinearLayout taskNum;
    @BindView(R.id.fragment_qudak_taskDays)
    LinearLayout taskDays;
    @BindView(R.id.fragment_qudak_taskTimes)
    LinearLayout taskTimes;

    @BindView(R.id.fragment_qudaka_taskRecycle)
    RecyclerView recyclerView;
    @BindView(R.id.fragment_qudaka_progressRel)
    RelativeLayout progressRel;

    /**
     * True when no successful load has stored the marker string under firstApplicationKey yet; it
     * decides whether an empty result opens NewTaskActivity on its own.
     */
    private boolean isFirstApplication;
    private static final String firstApplicationKey = "key_first_application";

    @Override
    protected void initViews() {
        // All setup runs here when the base class builds the views, including the first network
        // load.
        loadLazily();
    }

    @SuppressLint({"WrongConstant"})
    private void loadLazily() {
        UiHelper.setTextOne(taskNum, "打卡习惯", "个");
        UiHelper.setTextOne(taskTimes, "连续打卡", "天");
        UiHelper.setTextOne(taskDays, "总打卡", "天");


        // Read here as well as in loadData; only the read in loadData affects what the first load
        // does.
        checkFirstApplication();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // VERTICAL is already the default for this constructor, so setting it after attaching
        // changes nothing.
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new QuDakaAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        // Any finger lift inside the list closes the open swipe menu; returning false leaves the
        // touch to the RecyclerView, so scrolling and row clicks still work.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    onFirstInvisible();
                }
                return false;
            }
        });

        loadData();
    }

    private void checkFirstApplication() {
        // TextUtils.isEmpty treats both a missing (null) and an empty stored value as no marker
        // yet.
        if (TextUtils.isEmpty(PrefsManager.getInstance().getString(firstApplicationKey))) {
            isFirstApplication = true;
        } else {
            isFirstApplication = false;
        }
    }

    // closes the swipe menu that is currently open, if any
    public void onFirstInvisible() {
        SwipeMenuLayout viewCache = SwipeMenuLayout.getViewCache();
        if (viewCache != null) {
            viewCache.closeMenu();
        }
    }

    /**
     * Does nothing before initViews has created the adapter. Example: with three rows,
     * refresh(false) does nothing and refresh(true) reloads. After any successful load the list
     * holds at least the placeholder row, so refresh(false) then only reloads if something else
     * emptied the items.
     */
    public void refresh(boolean needReload) {
        if (adapter == null) {
            return;
        }
        if (adapter.items.size() == 0 || needReload) {
            loadData();
        }
    }

    //查询所有打卡信息
    private void loadData() {

        // Re-read before the request so the auto-start below reflects whether an earlier load
        // already stored the marker.
        checkFirstApplication();

        progressRel.setVisibility(View.VISIBLE);
        HashMap<String, String> parameters = new HashMap<>();
        // Only page 1 is requested; users with more than 100 items see just the first 100.
        parameters.put("pageNum", "1");
        parameters.put("pageSize", "100");
        HttpClient.request(ApiEndpoints.queryUserClockInfoForGoUrl, parameters,
                QuDakaListBean.class, new ResultCallback() {
                    @Override
                    public void onSuccess(Object result, int code, String msg) {
                        // A null result leaves the counters and list as they were; only the
                        // overlay is hidden.
                        progressRel.setVisibility(View.GONE);
                        if (result != null) {
                            // The marker is stored before the list is checked, so even an empty
                            // first result counts; the next load reads isFirstApplication as
                            // false.
                            PrefsManager.getInstance().putString(firstApplicationKey, "firstApplication");
                            QuDakaListBean quDakaListBean = (QuDakaListBean) result;

                            UiHelper.setTextOne(taskNum, quDakaListBean.data.totalClockInfoNum + "");
                            UiHelper.setTextOne(taskTimes, quDakaListBean.data.runningDays + "");
                            UiHelper.setTextOne(taskDays, quDakaListBean.data.totalDayNum + "");

                            List<QuDakaListBean.QuDakaBean> list = quDakaListBean.data.userClockInfolist;
                            // An empty or null list becomes one blank bean. Its empty clockName
                            // makes onItemClick open NewTaskActivity, and its presence keeps
                            // items.size() above zero for refresh.
                            if (list == null || list.size() == 0) {
                                list = new ArrayList<>();
                                list.add(new QuDakaListBean.QuDakaBean());

                                // Uses the flag as read at the start of this load, so the screen
                                // opens on its own only for the load that first stores the marker.
                                if (isFirstApplication) {
                                    NewTaskActivity.start(getActivity(), 100);
                                }
                            }
                            adapter.setItems(list);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // progressRel is null once the view binding has been cleared; in that case
                        // nothing is changed and no toast is shown.
                        if (progressRel != null) {
                            progressRel.setVisibility(View.GONE);
                            ToastUtil.show(msg);
                        }
                    }
                });
    }

    @OnClick({R.id.fragment_qudaka_todayRel})
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.fragment_qudaka_todayRel) {
            // Logged-out users are sent to the WeChat login on HomeActivity instead of task
            // creation.
            if (UserManager.getInstance().isLoggedIn()) {
                NewTaskActivity.start(getActivity(), 100);
            } else {
                ((HomeActivity) getActivity()).loginWeChat();
            }
        }
    }


    //打卡
    @Override
    public void onItemClick(int position) {
        // An empty clockName marks the placeholder row from loadData, which leads to task
        // creation; a named row starts ReleaseActivity with that row's id and name.
        if (TextUtils.isEmpty(adapter.items.get(position).clockName)) {
            NewTaskActivity.start(getActivity(), 100);
        } else {
            ReleaseWorkBean releaseWorkBean = new ReleaseWorkBean();
            releaseWorkBean.userClockId = adapter.items.get(position).id;
            releaseWorkBean.clockName = adapter.items.get(position).clockName;
            ReleaseActivity.startForResult(getActivity(), releaseWorkBean, 101);
        }
    }

    @Override
    public void onItemLongClick(int position) {
    }

    @Override
    public void onSecondaryAction(int position) {
        // Submits a check-in for the row directly, with empty content and no second argument,
        // without opening the release screen.
        progressRel.setVisibility(View.VISIBLE);
        onFirstInvisible();

        ReleaseWorkBean releaseWorkBean = new ReleaseWorkBean();
        releaseWorkBean.userClockId = adapter.items.get(position).id;
        releaseWorkBean.clockName = adapter.items.get(position).clockName;
        releaseWorkBean.content = "";

        ReleaseUploader.submitClockWork(releaseWorkBean, null, new ReleaseUploader.UploadCallback() {
            @Override
            public void onResult(boolean success) {

                // The overlay is hidden whether or not the upload succeeded; only success reloads
                // this list and asks HomeActivity to refresh its fragments.
                progressRel.setVisibility(View.GONE);

                if (success) {
                    refresh(true);

                    ((HomeActivity) getActivity()).refreshFragments(true, 0);

                    refresh(true);
                }
            }
        });

    }


    @Override
    public void onTertiaryAction(int position) {
        onFirstInvisible();
        // Opens the editor on the row's own bean rather than a copy built here.
        AddTaskActivity.startForEdit(getActivity(), adapter.items.get(position), 100);
    }

    @Override
    public void onQuaternaryAction(int position) {
        confirmDelete(position);
    }

    private void confirmDelete(int position) {
        onFirstInvisible();
        final String clockId = adapter.items.get(position).id;
        // The dialog text quotes the row's clockName so the user sees which habit will be removed.
        DialogUtil.showDeleteConfirmDialog(getActivity(),
                "确定要删除\"" + adapter.items.get(position).clockName + "\"吗?",
                new DialogUtil.ConfirmCallback() {
                    @Override
                    public void onResult(boolean deleted) {
                        if (deleted) {
                            // The id was taken when the dialog was opened, so the habit shown
                            // in the dialog is the one deleted.
                            deleteClockIn(clockId);
                        }
                    }
                });
    }

    //删除打卡项
    private void deleteClockIn(String id) {
        // The overlay covers the request; on a non-null success loadData shows it again and
        // rebuilds the whole list, so the deleted row disappears only after the reload returns.
        progressRel.setVisibility(View.VISIBLE);
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("userClockInfoId", id);
        HttpClient.request(ApiEndpoints.delUserClockInfoForGoUrl, parameters,
                BaseBean.class, new ResultCallback() {
                    @Override
                    public void onSuccess(Object result, int code, String msg) {
                        progressRel.setVisibility(View.GONE);
                        if (result != null) {
                            loadData();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        progressRel.setVisibility(View.GONE);
                        ToastUtil.show(msg);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qudak;
    }

    @Override
    public void onMessage(Message message) {
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void handleEvent(EventCenter center) {
    }
}
