/*
 * Loads the user's clock-in tasks from the server and shows only those not yet done today, with
 * locally pinned tasks sorted to the top. loadClockList fetches the list, writes three summary
 * counts into the parent group fragment, and fills the adapter with the filtered list. Adapter
 * callbacks and the long-press menu lead to four actions: complete, edit, delete and pin.
 * Complete, delete and pin reload the list when they finish. needReload and a preference flag
 * decide whether a load is needed and whether an empty result opens the new-task screen.
 */
package com.android.project.ui.home.qudaka;

import android.annotation.SuppressLint;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.api.ApiEndpoints;
import com.android.project.db.Util.home.DBZhiDingUtil;
import com.android.project.db.bean.home.ZhiDingBean;
import com.android.project.net.callback.ResultCallback;
import com.android.project.net.http.HttpClient;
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
import com.android.project.ui.home.view.LongClickView;
import com.android.project.util2.DialogUtil;
import com.android.project.util2.PrefsManager;
import com.android.project.util2.ToastUtil;
import com.android.project.util2.UiHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class DaKaNotFragment extends BaseFragment implements QuDakaAdapter.QuDakaClickListener {
    /**
     * The key doubles as its own stored value; once any load succeeds, the preference is
     * non-empty, so later empty lists show the add button instead of opening the new-task screen.
     */
    private static final String firstApplicationKey = "key_first_application";
    /**
     * Recomputed from preferences at the start of each load by loadLazily.
     */
    private boolean firstApplication;
    @BindView(R.id.fragment_qudakanot_recycle)
    RecyclerView recycle;
    @BindView(R.id.fragment_qudakanot_addRel)
    RelativeLayout addRel;
    @BindView(R.id.fragment_qudakanot_empty)
    View empty;
    @BindView(R.id.empty_layout_text)
    TextView emptyText;
    @BindView(R.id.fragment_qudakanot_progressRel)
    RelativeLayout progressRel;
    private QuDakaAdapter adapter;
    private List<QuDakaListBean.QuDakaBean> dakaList;
    /**
     * Starts true so the first onFirstInvisible call always loads; every server response, success
     * or failure, clears it, and setNeedReload lets callers force the next load.
     */
    private boolean needReload = true;

    @Override
    protected boolean useEventBus() {
        return false;
    }



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qudakanot;
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void initViews() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recycle.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new QuDakaAdapter(getContext());
        recycle.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        // The shared empty layout is used as the "all done for today" message; its visibility is
        // set after the filter in loadClockList.
        emptyText.setVisibility(View.VISIBLE);
        emptyText.setText("今天的打卡计划全部完成了");

        // Triggers the initial load as soon as the views exist, since needReload is still true
        // here.
        onFirstInvisible();

    }

    @Override
    protected void handleEvent(EventCenter eventCenter) {

    }

    /**
     * A missing or empty preference counts as first use, and any stored string counts as a later
     * use.
     */
    private void loadLazily() {
        String data = PrefsManager.getInstance().getString(firstApplicationKey);
        if (TextUtils.isEmpty(data)){
            firstApplication = true;
        }else {
            firstApplication = false;
        }
    }

    public void setNeedReload(boolean needReload) {
        this.needReload = needReload;
    }

    public void onFirstInvisible() {
        // Loads when nothing is cached or a reload was requested; a non-empty list with needReload
        // false is left as is.
        if (dakaList == null || dakaList.size() == 0 || needReload) {
            loadClockList();
        }
    }

    private void loadClockList() {
        loadLazily();
        if (progressRel != null) {
            progressRel.setVisibility(View.VISIBLE);
        }
        HashMap<String, String> params = new HashMap<>();
        // One page of up to 100 tasks is requested, so tasks beyond the first hundred never reach
        // the list.
        params.put("pageNum", "1");
        params.put("pageSize", "100");
        HttpClient.request(ApiEndpoints.queryUserClockInfoForGoUrl, params, QuDakaListBean.class, new ResultCallback() {

            @Override
            public void onSuccess(Object object, int resultcode, String message) {
                // Marks first use as over only after a successful response, so failed loads keep
                // the first-use behaviour.
                PrefsManager.getInstance().putString(firstApplicationKey,firstApplicationKey);
                needReload = false;
                if (progressRel != null) {
                    progressRel.setVisibility(View.GONE);
                }
                // A null progressRel means the views have been unbound, so the response is
                // dropped; the parent must be a QuDaKaGroupFragment, or the cast below throws.
                if (object != null && progressRel != null && getParentFragment() != null) {
                    QuDakaListBean moduleBean = (QuDakaListBean) object;
                    QuDaKaGroupFragment parent = (QuDaKaGroupFragment) getParentFragment();
                    UiHelper.setTextOne(parent.taskNum, moduleBean.data.totalClockInfoNum + "");
                    UiHelper.setTextOne(parent.taskTimes, moduleBean.data.runningDays + "");
                    UiHelper.setTextOne(parent.taskDays, moduleBean.data.totalDayNum + "");

                    // Keeps the full unfiltered list, which the emptiness check in
                    // onFirstInvisible tests.
                    dakaList = moduleBean.data.userClockInfolist;
                    try {
                        for (QuDakaListBean.QuDakaBean quDakaBean : dakaList) {
                            // Pin times come from the in-memory map as millisecond strings; tasks
                            // without an entry get 0, which sorts below every pinned task.
                            String zdTime = DBZhiDingUtil.zhidingMap.get(quDakaBean.id);
                            if (!TextUtils.isEmpty(zdTime)) {
                                quDakaBean.zhidingTime = Long.parseLong(zdTime);
                            } else {
                                quDakaBean.zhidingTime = 0;
                            }
                            Log.e("ceshi", "onComplete: quDakaBean.zhidingTime == " + quDakaBean.zhidingTime);
                        }
                        // Pinned items first, most recently pinned on top
                        Collections.sort(dakaList, new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                return compareByZhiding((QuDakaListBean.QuDakaBean) o1, (QuDakaListBean.QuDakaBean) o2);
                            }

                            public int compareByZhiding(QuDakaListBean.QuDakaBean word1, QuDakaListBean.QuDakaBean word2) {
                                // Sorts in descending order of pin time: times 5000, 0 and 9000
                                // give 9000, 5000, 0. Collections.sort is stable, so unpinned
                                // tasks, all 0, keep the server's order.
                                return Long.compare(word2.zhidingTime, word1.zhidingTime);
                            }
                        });
                    } catch (Exception e) {
                    }

                    List<QuDakaListBean.QuDakaBean> dakaListTemp = new ArrayList<>();
                    // An empty server list sends a first-time user straight to the new-task screen
                    // with request code 100; other users see the add button.
                    if (dakaList == null || dakaList.size() == 0) {
                        if (firstApplication){
                            NewTaskActivity.start(getActivity(), 100);
                        }else {
                            addRel.setVisibility(View.VISIBLE);
                        }
                    } else {
                        addRel.setVisibility(View.GONE);
                        for (QuDakaListBean.QuDakaBean quDaKaBean : dakaList) {
                            // A setTimes of 0 always keeps the task; otherwise a task stays while
                            // todaySignNum < setTimes, so with setTimes 3 a count of 2 stays and a
                            // count of 3 is dropped.
                            if (quDaKaBean.setTimes == 0 || quDaKaBean.todaySignNum < quDaKaBean.setTimes) {
                                dakaListTemp.add(quDaKaBean);
                            }
                        }
                        // The "all done" view appears only when tasks exist but none remain for
                        // today; an empty server list leaves its visibility unchanged.
                        if (dakaListTemp.size() == 0) {
                            empty.setVisibility(View.VISIBLE);
                        } else {
                            empty.setVisibility(View.GONE);
                        }
                    }
                    // The adapter holds the filtered list, so every position passed to the click
                    // callbacks indexes adapter.items, not dakaList.
                    adapter.setItems(dakaListTemp);
                }

            }

            @Override
            public void onFailure(int httpcode, String message) {
                // Failure also clears needReload, so the next onFirstInvisible with a cached list
                // does not retry; the toast is shown only while the views are bound.
                needReload = false;
                if (progressRel != null) {
                    progressRel.setVisibility(View.GONE);
                    ToastUtil.show(message);
                }
            }
        });
    }

    @Override
    public void onMessage(Message msg) {

    }

    @OnClick({R.id.fragment_qudakanot_addRel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_qudakanot_addRel:
                // Adding a task requires login; otherwise the host, which must be a HomeActivity,
                // starts its WeChat login.
                if (UserManager.getInstance().isLoggedIn()){
                    NewTaskActivity.start(getActivity(), 100);
                }else {
                    ((HomeActivity) getActivity()).loginWeChat();
                }
                break;
        }
    }


    @Override
    public void onItemLongClick(int position) {
        showLongClickMenu(adapter.items.get(position));
    }

    @Override
    public void onItemClick(int position) {
        QuDakaListBean.QuDakaBean qudakaBean = adapter.items.get(position);
        // A task without a name opens the new-task screen; a named one opens the release screen
        // for that task with request code 101.
        if (TextUtils.isEmpty(qudakaBean.clockName)){
            NewTaskActivity.start(getActivity(), 100);
        }else {
            ReleaseWorkBean releaseWorkBean = new ReleaseWorkBean();
            releaseWorkBean.userClockId = qudakaBean.id;
            releaseWorkBean.clockName = qudakaBean.clockName;
            ReleaseActivity.startForResult(getActivity(), releaseWorkBean, 101);
        }
    }

    @Override
    public void onSecondaryAction(int position) {
        QuDakaListBean.QuDakaBean item = adapter.items.get(position);
        // The secondary action completes the task directly, without opening the release screen.
        completeClockIn(item);
    }

    @Override
    public void onTertiaryAction(int position) {
        editTask(adapter.items.get(position));
    }

    @Override
    public void onQuaternaryAction(int position) {
        deleteTask(adapter.items.get(position));
    }

    /**
     * Submits a clock-in with empty content and no attachment; only a successful result reloads
     * this list and asks the home activity to refresh its fragments.
     */
    public void completeClockIn(QuDakaListBean.QuDakaBean item) {
        progressRel.setVisibility(View.VISIBLE);
        ReleaseWorkBean releaseWorkBean = new ReleaseWorkBean();
        releaseWorkBean.userClockId = item.id;
        releaseWorkBean.clockName = item.clockName;
        releaseWorkBean.content = "";
        ReleaseUploader.submitClockWork(releaseWorkBean, null, new ReleaseUploader.UploadCallback() {
            @Override
            public void onResult(boolean success) {
                progressRel.setVisibility(View.GONE);
                if (success) {
                    loadClockList();
                    ((HomeActivity) getActivity()).refreshFragments(true, 0);
                }
            }
        });
    }

    public void editTask(QuDakaListBean.QuDakaBean quDakaBean) {
        AddTaskActivity.startForEdit(getActivity(), quDakaBean, 100);

    }

    public void deleteTask(QuDakaListBean.QuDakaBean quDakaBean) {
        // The task name is quoted in the confirmation text; nothing happens unless the user
        // confirms.
        DialogUtil.showDeleteConfirmDialog(getActivity(), "确定要删除\"" + quDakaBean.clockName + "\"吗?", new DialogUtil.ConfirmCallback() {
            @Override
            public void onResult(boolean confirmed) {
                if (confirmed) {
                    // The local pin record is removed before the server delete is sent, so it is
                    // gone even if that request later fails.
                    DBZhiDingUtil.deleteItemData(DBZhiDingUtil.findZhiDingBean(quDakaBean.id));
                    deleteClockInfo(quDakaBean.id);
                }
            }
        });
    }

    private void deleteClockInfo(String userClockInfoId) {
        progressRel.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        params.put("userClockInfoId", userClockInfoId);

        HttpClient.request(ApiEndpoints.delUserClockInfoForGoUrl, params, BaseBean.class, new ResultCallback() {

            @Override
            public void onSuccess(Object object, int resultcode, String message) {
                // A successful response reloads the list only when a parsed body is present.
                progressRel.setVisibility(View.GONE);
                if (object != null) {
                    loadClockList();
                }

            }

            @Override
            public void onFailure(int httpcode, String message) {
                progressRel.setVisibility(View.GONE);
                ToastUtil.show(message);
            }
        });
    }

    /**
     * Menu action 0 completes the task, 1 edits it, 2 deletes it and 3 pins it; other values are
     * ignored. The menu view belongs to the host HomeActivity.
     */
    public void showLongClickMenu(QuDakaListBean.QuDakaBean qudakaBean) {
        ((HomeActivity) getActivity()).longClickView.show(new LongClickView.ActionListener() {
            @Override
            public void onActionSelected(int action) {
                switch (action) {
                    case 0:
                        completeClockIn(qudakaBean);
                        break;
                    case 1:
                        editTask(qudakaBean);
                        break;
                    case 2:
                        deleteTask(qudakaBean);
                        break;
                    case 3:
                        // Pinning reuses the task's existing record or creates one. Setting
                        // updateTime to now moves a task that is pinned again back to the top.
                        ZhiDingBean zhiDingBean = DBZhiDingUtil.findZhiDingBean(qudakaBean.id);
                        if (zhiDingBean == null) {
                            zhiDingBean = new ZhiDingBean();
                        }
                        zhiDingBean.updateTime = System.currentTimeMillis() + "";
                        zhiDingBean.qudakaId = qudakaBean.id;
                        DBZhiDingUtil.updateItemData(zhiDingBean);
                        // The in-memory map is updated along with the database so the reload below
                        // sorts by the new pin time at once.
                        DBZhiDingUtil.zhidingMap.put(zhiDingBean.qudakaId, zhiDingBean.updateTime);
                        loadClockList();
                        break;
                        
                    default:
                        break;
                }
            }
        },0);
    }
}
