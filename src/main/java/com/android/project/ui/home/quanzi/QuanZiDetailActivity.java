/*
 * Runs a circle's detail screen, where the adapter's tabMode picks one of three views: tab 0 shows
 * the statistics list, tab 1 the task (clock) list, and tab 2 the paged clock-in posts of the
 * selected task. initViews reads the CircleListBean extra, wires the adapter and load-more, then
 * calls loadClockList. Its callback makes the first task the selectedClock, starts loadClockWork,
 * and calls switchTab to set the background, load-more and empty state. selectedClock, pageNum,
 * hasLoaded and released are shared by the network callbacks. Results from the add-task and
 * release screens come back through onActivityResult, and released decides whether
 * finishWithResult reports RESULT_OK.
 */
package com.android.project.ui.home.quanzi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.api.ApiEndpoints;
import com.android.project.net.http.HttpClient;
import com.android.project.net.callback.ResultCallback;
import com.android.project.util2.DialogUtil;
import com.android.project.util2.PrefsManager;
import com.android.project.util2.ToastUtil;
import com.android.project.pro.bean.BaseBean;
import com.android.project.pro.bean.home.CircleClockInfo;
import com.android.project.pro.bean.home.CircleListBean;
import com.android.project.pro.bean.home.ClockWorkBean;
import com.android.project.pro.bean.home.ClockWorkItem;
import com.android.project.pro.bean.home.QZClockWorkBean;
import com.android.project.pro.bean.home.QZRenWuListBean;
import com.android.project.pro.bean.home.QZTongJiListBean;
import com.android.project.pro.bean.home.ReleaseWorkBean;
import com.android.project.pro.bean.home.WorkPictureBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.home.detail.BigImageActivity;
import com.android.project.ui.home.quanzi.adapter.CircleDetailAdapter;
import com.android.project.ui.home.quanzi.renwu.AddQZRenWuActivity;
import com.android.project.ui.home.quanzi.tongji.TongJIActivity;
import com.android.project.ui.home.release.ReleaseActivity;
import com.android.project.ui.home.util.ClockWorkListHelper;
import com.android.project.ui.home.util.NewMemberManager;
import com.android.project.ui.home.util.ParamMapHelper;
import com.android.project.ui.home.util.ScrollVisibilityWatcher;
import com.android.project.ui.home.view.LongClickView;
import com.android.project.ui.main.watermark.dialog.DaKaRenWuView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * initViews registers this activity with the adapter through setWorkListener, so the adapter's
 * picture, voice and delete events arrive in the ItemActionListener methods at the end of the
 * class.
 */
public class QuanZiDetailActivity extends BaseActivity implements ClockWorkListHelper.ItemActionListener {


    /**
     * Pull-to-refresh is switched off in initViews, so this layout only drives load-more paging of
     * tab 2.
     */
    @BindView(R.id.activity_quanzidetail_swipeRefresh)
    public SmartRefreshLayout swipeRefresh;
    @BindView(R.id.activity_quanzidetail_taskRecycle)
    RecyclerView recyclerView;
    @BindView(R.id.view_progressRel)
    RelativeLayout progressRel;
    /**
     * Shows the current task (setCurrentItem) and, through showTaskChooser, the list of tasks to
     * pick from.
     */
    @BindView(R.id.activity_quanzidetail_daKaRenWuView)
    DaKaRenWuView daKaRenWuView;
    @BindView(R.id.activity_quanzidetail_rootRel)
    RelativeLayout rootRel;
    /**
     * Pop-up menu opened by showClockOptions for editing or deleting a task.
     */
    @BindView(R.id.activity_quanzidetail_longClickView)
    public LongClickView longClickView;
    /**
     * Add-task prompt, shown by updateEmptyState only when circleRole is non-zero and tab 0 or 1
     * is empty; tapping it opens editClock(null).
     */
    @BindView(R.id.activity_quanzidetail_addRel)
    RelativeLayout addRel;
    @BindView(R.id.activity_quanzidetail_empty)
    View emptyView;
    @BindView(R.id.empty_layout_text)
    TextView emptyText;


    /**
     * A requestCode above 0 starts the screen for a result, so the caller can see RESULT_OK from
     * finishWithResult; 0 or a negative value starts it with no result.
     */
    public static void start(Activity activity, CircleListBean circleListBean, int requestCode) {
        Intent intent = new Intent(activity, QuanZiDetailActivity.class);
        intent.putExtra("circleListBean", circleListBean);
        if (requestCode > 0)
            activity.startActivityForResult(intent, requestCode);
        else
            activity.startActivity(intent);
    }


    /**
     * Last member count read in onResume; 0 means no count is recorded yet, so the first resume
     * never switches tabs.
     */
    private int lastClockCount;

    private ScrollVisibilityWatcher swipeHelper;
    private CircleDetailAdapter adapter;
    private CircleListBean circle;
    /**
     * One-based page of the clock-in post list; non-append loads reset it to 1 and load-more
     * increments it.
     */
    private int pageNum = 1;
    /**
     * Set after the first successful post load; from then on loadClockWork(true, ...) returns at
     * once, so refreshing the task list does not reload the posts.
     */
    private boolean hasLoaded;
    /**
     * Set when a work was released, so finishWithResult reports RESULT_OK to the caller.
     */
    private boolean released;
    /**
     * Task whose posts loadClockWork fetches; while it is null no post request is made.
     */
    private CircleClockInfo selectedClock;

    @SuppressLint("WrongConstant")
    @Override
    protected void initViews() {
        setTransparentStatusBar();
        // The extra must be present, because circle is dereferenced throughout the class without
        // null checks.
        circle = (CircleListBean) getIntent().getSerializableExtra("circleListBean");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // 1 is LinearLayoutManager.VERTICAL; passing the raw int is why the WrongConstant lint
        // check is suppressed.
        layoutManager.setOrientation(1);

        adapter = new CircleDetailAdapter(this);
        recyclerView.setAdapter(adapter);

        adapter.setCircleBean(circle);
        adapter.setWorkListener(this);
        swipeRefresh.setEnableRefresh(false);
        swipeRefresh.setEnableLoadMore(true);

        // The watcher is attached here, but it gets its listener only when onVoiceStateChanged is
        // called.
        swipeHelper = new ScrollVisibilityWatcher();
        swipeHelper.attachTo(recyclerView);

        Log.e("ceshi", "initViewsAndEvents: circleListBean.circleRuleVideoUrl == " + circle.circleRuleVideoUrl);
        // The spinner stays up until the loadClockList callback hides it.
        progressRel.setVisibility(View.VISIBLE);

        loadClockList();

        emptyText.setVisibility(View.VISIBLE);
        emptyText.setText("复制圈号，邀请同学加入圈子");
        swipeRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // When canLoadMore() returns true, the spinner is stopped with no request;
                // otherwise the next page is appended, and loadClockWork rolls pageNum back if
                // that request fails.
                if (adapter.canLoadMore()) {
                    swipeRefresh.finishLoadMore();
                } else {
                    pageNum++;
                    loadClockWork(false, true);
                }
            }
        });

        // The analytics call is wrapped so that any exception it throws cannot stop the screen
        // from opening.
        try {
            MobclickAgent.onEvent(this, "quanzi_member_size", "" + ParamMapHelper.get(circle.id, circle.circleUserNum));
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: last seen 3, now 5, so the adapter switches to tab 0. This calls
        // adapter.switchTab, not this class's switchTab, so background, load-more and empty state
        // stay as they were.
        int count = NewMemberManager.getInstance().getNumber(circle.id);
        if (lastClockCount != 0) {
            if (count != lastClockCount) {
                adapter.switchTab(0);
            }
        }
        lastClockCount = count;
    }

    public void showClockOptions(final CircleClockInfo clockInfo) {
        // When circleRole is 0 the long-press menu never opens.
        if (circle.circleRole == 0) {
            return;
        }
        longClickView.show(new LongClickView.ActionListener() {
            @Override
            public void onActionSelected(int which) {
                // Action 1 edits the task and action 2 asks to delete it; any other value does
                // nothing.
                switch (which) {

                    case 1:
                        editClock(clockInfo);
                        break;
                    case 2:
                        confirmDeleteClock(clockInfo);
                        break;
                }
            }
        }, 2);
    }

    public void openStatistics(CircleClockInfo clockInfo) {
        TongJIActivity.start(this, clockInfo);
    }

    public void releaseWork(CircleClockInfo clockInfo) {
        // Stored so that the reload in onActivityResult after REQ_RELEASE_WORK fetches this task's
        // posts.
        selectedClock = clockInfo;
        ReleaseWorkBean bean = new ReleaseWorkBean();
        bean.userClockId = clockInfo.userClockInfoId;
        bean.circleClockId = clockInfo.id;
        bean.clockName = clockInfo.circleClockName;
        bean.circleName = clockInfo.circleName;
        bean.circleId = clockInfo.circleId;
        ReleaseActivity.startForResult(this, bean, REQ_RELEASE_WORK);
    }

    public void confirmDeleteClock(final CircleClockInfo clockInfo) {
        DialogUtil.showDeleteConfirmDialog(this, "确定要删除\"" + clockInfo.circleClockName + "\"吗?", new DialogUtil.ConfirmCallback() {
            @Override
            public void onResult(boolean confirmed) {
                if (confirmed) deleteClock(clockInfo.id);
            }
        });
    }

    /**
     * Shows the spinner and posts the task id; on success the whole task list is reloaded, which
     * also redraws the tabs.
     */
    private void deleteClock(String clockId) {
        progressRel.setVisibility(View.VISIBLE);
        HashMap<String, String> map = new HashMap<>();
        map.put("circleClockId", clockId);
        HttpClient.post(ApiEndpoints.DELETE_CIRCLE_CLOCK, map, BaseBean.class, new ResultCallback() {
            @Override
            public void onSuccess( Object result, int code, String msg) {
                progressRel.setVisibility(View.GONE);
                if (result != null) {
                    ToastUtil.show("删除成功");
                    loadClockList();
                }
            }

            @Override
            public void onFailure( int code, String msg) {
                progressRel.setVisibility(View.GONE);
                ToastUtil.show(msg);
            }
        });
    }

    public void editClock(CircleClockInfo clockInfo) {
        // A null task means "create": a blank CircleClockInfo carrying only this circle's id and
        // name is passed on, and the REQ_ADD_TASK result reloads the task list.
        if (clockInfo == null) {
            clockInfo = new CircleClockInfo();
            clockInfo.circleId = circle.id;
            clockInfo.circleName = circle.circleName;
        }
        AddQZRenWuActivity.start(this, clockInfo, REQ_ADD_TASK);
    }

    /**
     * Posts a join request for this circle and only shows a toast on success; it does not reload
     * data or change circle.isJoin.
     */
    public void onDataChanged() {
        progressRel.setVisibility(View.VISIBLE);

        final HashMap<String, String> map = new HashMap<>();
        map.put("circleId", circle.id);
        HttpClient.post(ApiEndpoints.JOIN_CIRCLE, map, BaseBean.class, new ResultCallback() {
            @Override
            public void onSuccess( Object result, int code, String msg) {
                progressRel.setVisibility(View.GONE);
                if (result != null) {
                    ToastUtil.show("加入成功");
                }
            }

            @Override
            public void onFailure( int code, String msg) {
                progressRel.setVisibility(View.GONE);
                ToastUtil.show(msg);
            }
        });
    }

    public void applyToJoin() {
        // The time of the last application is stored under the circle id; with no entry the
        // default 0 always passes the check. Example: an application 5 hours ago gives 18000000
        // ms, which is below 43200000, so the request is refused.
        long lastTime = PrefsManager.getInstance().getLong(circle.id, 0);
        if (System.currentTimeMillis() - lastTime < 43200000) {//12 hours
            ToastUtil.show("12小时之后才能再次申请加入");
        } else if (circle.isApply == 0) {
            submitApply("");
        } else {
            DialogUtil.showJoinRequestDialog(this, new DialogUtil.TextInputCallback() {
                @Override
                public void onResult(boolean confirmed, String text) {
                    submitApply(text);
                }
            });
        }
    }

    private void submitApply(String text) {
        progressRel.setVisibility(View.VISIBLE);

        final HashMap<String, String> map = new HashMap<>();
        map.put("circleId", circle.id);
        map.put("applyReason", text);
        HttpClient.post(ApiEndpoints.APPLY_JOIN_CIRCLE, map, BaseBean.class, new ResultCallback() {
            @Override
            public void onSuccess( Object result, int code, String msg) {
                progressRel.setVisibility(View.GONE);
                if (result != null) {
                    // Recording the time only on success starts the 12-hour wait that applyToJoin
                    // checks.
                    PrefsManager.getInstance().putLong(circle.id, System.currentTimeMillis());
                    ToastUtil.show("申请成功");
                }
            }

            @Override
            public void onFailure( int code, String msg) {
                progressRel.setVisibility(View.GONE);
                ToastUtil.show(msg);
            }
        });

    }

    /**
     * Fetches up to 100 tasks in a single page and replaces the adapter's task list.
     */
    public void loadClockList() {
        final HashMap<String, String> map = new HashMap<>();
        map.put("circleId", circle.id);
        map.put("pageNum", "1");
        map.put("pageSize", "100");
        HttpClient.post(ApiEndpoints.CIRCLE_CLOCK_LIST, map, QZRenWuListBean.class, new ResultCallback() {
            @Override
            public void onSuccess( Object result, int code, String msg) {
                progressRel.setVisibility(View.GONE);
                if (result != null) {
                    QZRenWuListBean bean = (QZRenWuListBean) result;

                    adapter.setClockList(bean.data.circleClockInfoList);

                    List<CircleClockInfo> taskList = bean.data.circleClockInfoList;

                    if (taskList != null && taskList.size() > 0) {
                        // The first task becomes the selected one; with onlyOnNeed true, its posts
                        // are fetched only if none were loaded before.
                        selectedClock = taskList.get(0);
                        loadClockWork(true, false);
                    }
                    // Re-applies the current tab so that load-more, background and empty state
                    // match the new task list.
                    switchTab(adapter.tabMode);
                }
            }

            @Override
            public void onFailure( int code, String msg) {
                // The view fields can already be null here, because the binding's unbind clears
                // them.
                if (progressRel != null)
                    progressRel.setVisibility(View.GONE);
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * With append false, pageNum is reset to 1 and the list is replaced; with append true, the
     * current page is appended. requestPage records which page this request asked for.
     */
    public void loadClockWork(boolean onlyOnNeed, final boolean append) {
        if (selectedClock == null) return;

        if (onlyOnNeed && hasLoaded) return;

        if (!append)
            pageNum = 1;
        final int requestPage = pageNum;

        // The chooser view and adapter are told the selected task before the request, so they show
        // it even if the load fails.
        daKaRenWuView.setCurrentItem(selectedClock);
        adapter.setSelectedClock(selectedClock);

        HashMap<String, String> map = new HashMap<>();
        map.put("circleId", selectedClock.circleId);
        map.put("circleClockId", selectedClock.id);
        map.put("pageNum", pageNum + "");
        map.put("pageSize", "20");

        HttpClient.post(ApiEndpoints.CIRCLE_CLOCK_WORK_LIST, map, QZClockWorkBean.class, new ResultCallback() {
            @Override
            public void onSuccess( Object result, int code, String msg) {
                // Stops the load-more spinner on both success and failure so that paging can be
                // triggered again.
                swipeRefresh.finishLoadMore();
                progressRel.setVisibility(View.GONE);
                if (result != null) {
                    hasLoaded = true;
                    QZClockWorkBean bean = (QZClockWorkBean) result;
                    if (append) {
                        adapter.appendWorkItems(bean.data.list);
                    } else {
                        adapter.setWorkItems(bean.data.list);
                    }
                    // A negative next means there is no further page. Load-more stays off until
                    // switchTab(2) or picking a task turns it on again.
                    if (bean.data.next < 0) {
                        swipeRefresh.setEnableLoadMore(false);
                    }
                    // Rechecks the empty state because the post list may now be empty or filled.
                    updateEmptyState(adapter.tabMode);
                }
            }

            @Override
            public void onFailure( int code, String msg) {
                // Example: a load-more of page 2 fails while pageNum is still 2, so it goes back
                // to 1 and the next load-more asks for page 2 again. If another load has changed
                // pageNum in the meantime, it is left as is.
                if (append && pageNum == requestPage)
                    pageNum--;
                if (swipeRefresh != null)
                    swipeRefresh.finishLoadMore();
                if (progressRel != null)
                    progressRel.setVisibility(View.GONE);
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * Fetches up to 100 statistics rows in one page, replaces the adapter's statistics list, then
     * rechecks the empty state.
     */
    public void loadStatistics() {
        final HashMap<String, String> map = new HashMap<>();
        map.put("circleId", circle.id);
        map.put("pageNum", "1");
        map.put("pageSize", "100");
        HttpClient.post(ApiEndpoints.CIRCLE_STATISTICS_LIST, map, QZTongJiListBean.class, new ResultCallback() {
            @Override
            public void onSuccess( Object result, int code, String msg) {
                progressRel.setVisibility(View.GONE);
                if (result != null) {
                    QZTongJiListBean bean = (QZTongJiListBean) result;

                    adapter.setStatList(bean.data.returnList);
                    updateEmptyState(adapter.tabMode);
                }
            }

            @Override
            public void onFailure( int code, String msg) {
                progressRel.setVisibility(View.GONE);
                ToastUtil.show(msg);
            }
        });
    }

    public void switchTab(int tab) {
        // only tab 2 (the clock-in posts) pages its content
        if (tab == 2) {
            rootRel.setBackgroundColor(getResources().getColor(R.color.white));
            swipeRefresh.setEnableLoadMore(true);
        } else {
            rootRel.setBackgroundColor(getResources().getColor(R.color.page_back_color));
            swipeRefresh.setEnableLoadMore(false);
        }
        // tabMode must be set before onDataChanged so the adapter redraws the new tab, and before
        // updateEmptyState, which reads the adapter lists.
        adapter.tabMode = tab;
        adapter.onDataChanged();
        updateEmptyState(tab);
    }

    /**
     * Hides both placeholders first, then returns early if the tab has content; tab 2 is judged by
     * canLoadMore(), tab 1 by the task list and tab 0 by the statistics list. Any other tab value
     * falls through and shows a placeholder.
     */
    private void updateEmptyState(int tab) {
        emptyView.setVisibility(View.GONE);
        addRel.setVisibility(View.GONE);
        if (tab == 2) {
            if (!adapter.canLoadMore()) {
                return;
            }
        } else if (tab == 1) {
            if (adapter.isClockListEmpty() == false) {
                return;
            }
        } else if (tab == 0) {
            if (adapter.isStatListEmpty() == false) {
                return;
            }
        }
        // With circleRole 0, the text depends on isJoin and the tab: not joined gives one message,
        // joined gives a start-clock-in hint on tab 2 and an ask-the-owner hint elsewhere. Other
        // roles get the invite text on tab 2 and the add-task prompt on tabs 0 and 1.
        if (circle.circleRole == 0) {
            emptyView.setVisibility(View.VISIBLE);
            if (circle.isJoin == 0) {
                emptyText.setText("该圈子没有打卡动态");
            } else {
                if (tab == 2) {
                    emptyText.setText("点击任务，开始打卡");
                } else {
                    emptyText.setText("通知圈主添加任务");
                }
            }
        } else {
            if (tab == 2) {
                emptyView.setVisibility(View.VISIBLE);
                emptyText.setText("复制圈号，邀请同学加入圈子");
            } else {
                addRel.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showTaskChooser(List<CircleClockInfo> taskList) {
        daKaRenWuView.setData(taskList, new DaKaRenWuView.ClockSelectListener() {
            @Override
            public void onClockSelected(CircleClockInfo clockInfo) {
                daKaRenWuView.setVisibility(View.GONE);
                selectedClock = clockInfo;
                // Re-enables load-more on tab 2, which undoes a switch-off from an earlier last
                // page, then reloads page 1 for the new task.
                swipeRefresh.setEnableLoadMore(adapter.tabMode == 2);
                loadClockWork(false, false);
            }
        });
    }

    @OnClick({R.id.activity_quanzidetail_addRel})
    public void onClick(View view) {
        int id = view.getId();
        // addRel is the only view routed here; the binding class sets up the click.
        if (id == R.id.activity_quanzidetail_addRel) {
            editClock(null);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quanzidetail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results other than RESULT_OK are ignored, so a cancelled child screen changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_ADD_TASK:
                    loadClockList();
                    break;
                case REQ_RELEASE_WORK:
                    released = true;
                    // switchTab(2) comes first so that load-more is on and tab 2 is shown;
                    // loadClockWork then reloads page 1 of the task set in releaseWork.
                    switchTab(2);
                    loadClockWork(false, false);
                    break;
            }
        }
    }


    private static final int REQ_ADD_TASK = 1000;
    private static final int REQ_RELEASE_WORK = 1001;

    @Override
    protected boolean useEventBus() {
        return false;
    }


    @Override
    protected void handleEvent(EventCenter eventCenter) {

    }

    @Override
    public void onPictureClicked(List<WorkPictureBean> clockPictureList, int currentIndex) {
        // The raw cast requires that the adapter's list really is an ArrayList; another List type
        // would throw ClassCastException.
        BigImageActivity.start(this, (ArrayList) clockPictureList, currentIndex, 0x67);
    }

    @Override
    public void onVoiceStateChanged(int count) {
        // Each call replaces the watcher's listener and its count; when the watcher fires, the
        // adapter's select mode follows the reported visibility.
        swipeHelper.setListener(new ScrollVisibilityWatcher.VisibilityListener() {
            @Override
            public void onVisibilityReached(boolean show) {
                adapter.setSelectMode(show);
            }
        }, count);
    }

    @Override
    public void onDeleteRequested(final int position) {
        deleteClockWork(position);
    }

    /**
     * 删除单个动态
     */
    public void deleteClockWork(final int position) {
        // position indexes the adapter's work list, and the element at that index must be a
        // ClockWorkItem.
        final String id = ((ClockWorkItem) adapter.getWorkItems().get(position)).id;
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("userClockWorkId", id);
        progressRel.setVisibility(View.VISIBLE);
        HttpClient.post(ApiEndpoints.DELETE_CLOCK_WORK, paramMap, ClockWorkBean.class, new ResultCallback() {
            @Override
            public void onSuccess( Object result, int code, String msg) {
                if (result != null) {
                    // Removes the item at the same index after the request succeeds, which relies
                    // on the list not changing while the request is in flight.
                    adapter.getWorkItems().remove(position);
                    adapter.onDataChanged();
                }
                progressRel.setVisibility(View.GONE);
            }

            @Override
            public void onFailure( int code, String msg) {
                progressRel.setVisibility(View.GONE);
                ToastUtil.show(msg);
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through finishWithResult so that a caller that asked for a result sees
        // RESULT_OK after a release; returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void finishWithResult() {
        if (released)
            setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onMessage(Message message) {

    }
}
