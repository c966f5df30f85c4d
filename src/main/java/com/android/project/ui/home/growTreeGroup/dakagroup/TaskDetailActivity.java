/*
 * Shows the ClockWorkItem list of one QuDakaBean task. The task is either a single bean passed in,
 * or the first of a list that the title area can switch between. onDataChanged rebuilds the list
 * for currentBean and starts paging. loadData fetches pages of 20 up to the chosen end date, and
 * pageNum and requestSeq let only the newest request update the screen. A successful delete
 * removes the entry locally and sets dataChanged, which exitPage turns into RESULT_OK for the
 * caller.
 */
package com.android.project.ui.home.growTreeGroup.dakagroup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.api.ApiEndpoints;
import com.android.project.net.http.HttpClient;
import com.android.project.net.callback.ResultCallback;
import com.android.project.pro.bean.home.ClockWorkBean;
import com.android.project.pro.bean.home.ClockWorkItem;
import com.android.project.pro.bean.home.QuDakaListBean.QuDakaBean;
import com.android.project.pro.bean.home.WorkPictureBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.home.adapter.TaskListAdapter;
import com.android.project.ui.home.detail.BigImageActivity;
import com.android.project.ui.home.util.ClockWorkListHelper;
import com.android.project.ui.home.util.ScrollVisibilityWatcher;
import com.android.project.ui.main.watermark.dialog.TaskRenWuView;
import com.android.project.util2.DateFormatUtil;
import com.android.project.util2.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class TaskDetailActivity extends BaseActivity implements ClockWorkListHelper.ItemActionListener {

    @BindView(R.id.activity_taskdetail_title)
    TextView titleText;

    @BindView(R.id.activity_taskdetail_swipeRefresh)
    SmartRefreshLayout swipeRefresh;
    @BindView(R.id.activity_taskdetail_taskRecycle)
    RecyclerView recyclerView;
    @BindView(R.id.activity_taskdetail_empty)
    View emptyView;
    @BindView(R.id.activity_taskdetail_progressRel)
    RelativeLayout progressRel;

    @BindView(R.id.activity_taskdetail_selectBottomImg)
    ImageView selectBottomImg;

    @BindView(R.id.activity_taskdetail_taskRenWuView)
    TaskRenWuView taskRenWuView;

    private TaskListAdapter adapter;
    private ArrayList<QuDakaBean> beanList;
    /**
     * The task being shown. Its id goes with every page and its counts seed the adapter's count
     * fields.
     */
    private QuDakaBean currentBean;

    /**
     * Number of the last page requested. 0 means none yet, and loadData raises it before each
     * request, so page 1 is the first one fetched.
     */
    private int pageNum;
    /**
     * Raised on every request. A response whose captured number differs from it belongs to an
     * older request and is ignored.
     */
    private int requestSeq;
    /**
     * End date of the query in milliseconds. It starts at the current time and is replaced by the
     * date picker.
     */
    private long selectedDate;
    /**
     * Set only after a successful delete. It decides whether exitPage reports RESULT_OK.
     */
    private boolean dataChanged;
    private ScrollVisibilityWatcher recyclerHelper;

    public static final int REQUEST_CODE = 101;

    /**
     * Single-task entry: no list is passed, so the title cannot switch tasks and the bottom
     * selector image stays hidden.
     */
    public static void start(Activity context, QuDakaBean bean, int requestCode) {
        Intent intent = new Intent(context, TaskDetailActivity.class);
        intent.putExtra("quDakaBean", bean);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Multi-task entry: the screen starts on the list's first element, so the list must not be
     * empty.
     */
    public static void start(Activity context, ArrayList<QuDakaBean> beanList, int requestCode) {
        Intent intent = new Intent(context, TaskDetailActivity.class);
        intent.putExtra("quDakaBeans", beanList);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initViews() {
        setTransparentStatusBar();
        selectedDate = System.currentTimeMillis();
        currentBean = (QuDakaBean) getIntent().getSerializableExtra("quDakaBean");
        beanList = (ArrayList<QuDakaBean>) getIntent().getSerializableExtra("quDakaBeans");
        // When both extras exist the list wins, and its first element replaces the single bean.
        // get(0) throws on an empty list.
        if (beanList != null) {
            currentBean = beanList.get(0);
            selectBottomImg.setVisibility(View.VISIBLE);
        } else {
            selectBottomImg.setVisibility(View.GONE);
        }
        onDataChanged();
    }

    @SuppressLint("WrongConstant")
    private void onDataChanged() {
        if (beanList != null) {
            taskRenWuView.setCurrentItem(currentBean);
        }
        titleText.setText(currentBean.clockName);
        swipeRefresh.setEnableRefresh(false);
        swipeRefresh.setEnableLoadMore(true);
        swipeRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadData();
            }
        });
        swipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 0;
                loadData();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new TaskListAdapter(this, true);
        adapter.todayCount = currentBean.todaySignNum;
        adapter.continuousDays = currentBean.runningDays;
        adapter.totalCount = currentBean.totalSignNum;
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);
        recyclerHelper = new ScrollVisibilityWatcher();
        recyclerHelper.attachTo(recyclerView);
        MobclickAgent.onEvent(this, "qudaka_page", "TaskDetailActivity");
        // a newly shown task starts again from the first page
        pageNum = 0;
        loadData();
    }

    private void loadData() {
        // pageNum goes up before the request and back down on failure, so a failed load-more asks
        // for the same page next time. Example: after pages 1 and 2, a load-more asks for 3 and
        // fails, and the next attempt asks for 3 again.
        pageNum++;
        final int seq = ++requestSeq;
        HashMap<String, String> params = new HashMap<>();
        params.put("userClockId", currentBean.id + "");
        params.put("pageNum", pageNum + "");
        params.put("pageSize", "20");
        params.put("beginTime", "2020-01-01");//开始时间
        params.put("endTime", DateFormatUtil.formatDate(selectedDate));//结束时间
        progressRel.setVisibility(View.VISIBLE);
        HttpClient.request(ApiEndpoints.queryUserClockWorkUrl, params, ClockWorkBean.class, new ResultCallback() {
            @Override
            public void onSuccess(Object response, int total, String message) {
                // Stale responses return before touching the progress view or pageNum; the newer
                // request still in flight hides the progress view when it finishes.
                if (seq != requestSeq) {
                    return;
                }
                progressRel.setVisibility(View.GONE);
                swipeRefresh.finishLoadMore();
                swipeRefresh.finishRefresh();
                if (response != null) {
                    ClockWorkBean workBean = (ClockWorkBean) response;
                    // pageNum is 1 only right after a reset (a task switch or a date change), so
                    // the first page replaces the list and later pages append to it.
                    if (pageNum == 1) {
                        adapter.setItems(workBean.data.list);
                    } else {
                        adapter.addItems(workBean.data.list);
                    }
                    // A negative next marks the last page. Load-more then stays off until a task
                    // switch or a new date turns it back on.
                    if (workBean.data.next < 0) {
                        swipeRefresh.setEnableLoadMore(false);
                    }
                }
                // Checked even when response is null, so the empty view still reflects whatever
                // the adapter already holds.
                if (adapter.getItems().size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int stateCode, String message) {
                if (seq != requestSeq) {
                    return;
                }
                pageNum--;
                progressRel.setVisibility(View.GONE);
                swipeRefresh.finishLoadMore();
                swipeRefresh.finishRefresh();
                ToastUtil.show(message);
            }
        });
    }

    @OnClick({R.id.activity_taskdetail_returnImg, R.id.activity_taskdetail_titleTextRel, R.id.activity_taskdetail_timeImg})
    public void onClick(View v) {
        if (v.getId() == R.id.activity_taskdetail_returnImg) {
            exitPage();
        } else if (v.getId() == R.id.activity_taskdetail_titleTextRel) {
            // Switching tasks is possible only when a task list was passed in.
            if (beanList == null) {
                return;
            }
            taskRenWuView.setData(beanList, new TaskRenWuView.OnTaskSelectedListener() {
                @Override
                public void onTaskSelected(QuDakaBean taskbean) {
                    taskRenWuView.setVisibility(View.GONE);
                    currentBean = taskbean;
                    // onDataChanged resets pageNum to 0 and reloads, so the new task starts on its
                    // first page.
                    onDataChanged();
                }
            });
        } else if (v.getId() == R.id.activity_taskdetail_timeImg) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(selectedDate);
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, the same as DatePickerDialog expects, so month is
            // passed through unchanged.
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DATE);
            DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int date) {
                    Calendar calendar = Calendar.getInstance();
                    // Only year, month and day are set, so the time of day stays the current one.
                    calendar.set(year, month, date);
                    selectedDate = calendar.getTimeInMillis();
                    // A new end date starts over from page 1 and clears any earlier last-page
                    // stop.
                    swipeRefresh.setEnableLoadMore(true);
                    pageNum = 0;
                    loadData();
                }
            }, year, month, day);
            dialog.show();
        }
    }

    @Override
    public void onPictureClicked(List<WorkPictureBean> images, int pos) {
        // The cast requires the adapter to pass an ArrayList; any other List type throws
        // ClassCastException.
        BigImageActivity.start(this, (ArrayList<WorkPictureBean>) images, pos, REQUEST_CODE);
    }

    @Override
    public void onVoiceStateChanged(int pos) {
        // Registers a listener with the watcher for item pos. The boolean the watcher reports is
        // passed straight to adapter.setListMode.
        recyclerHelper.setListener(new ScrollVisibilityWatcher.VisibilityListener() {
            @Override
            public void onVisibilityReached(boolean visible) {
                adapter.setListMode(visible);
            }
        }, pos);
    }

    @Override
    public void onDeleteRequested(int pos) {
        deleteItem(pos);
    }

    public void deleteItem(final int position) {
        // position indexes adapter.getItems(), the same list the success callback later removes
        // from by index.
        String itemId = ((ClockWorkItem) adapter.getItems().get(position)).id;
        HashMap<String, String> params = new HashMap<>();
        params.put("userClockWorkId", itemId);
        progressRel.setVisibility(View.VISIBLE);
        HttpClient.request(ApiEndpoints.delUserClockWorkUrl, params, ClockWorkBean.class, new ResultCallback() {
            @Override
            public void onSuccess(Object response, int total, String message) {
                // Unlike loadData there is no request-number check here, so the result is applied
                // whenever it arrives.
                dataChanged = true;
                progressRel.setVisibility(View.GONE);
                adapter.getItems().remove(position);
                adapter.notifyDataSetChanged();
                // Only shown here, never hidden; a later page load whose list is non-empty hides
                // it again.
                if (adapter.getItems().size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int stateCode, String message) {
                progressRel.setVisibility(View.GONE);
                ToastUtil.show(message);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through exitPage so that a deletion still reports RESULT_OK.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitPage() {
        // Without setResult the caller receives RESULT_CANCELED, meaning nothing was deleted.
        if (dataChanged) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_taskdetail;
    }

    @Override
    public void onMessage(Message event) {

    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void handleEvent(EventCenter eventCenter) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    }
}
