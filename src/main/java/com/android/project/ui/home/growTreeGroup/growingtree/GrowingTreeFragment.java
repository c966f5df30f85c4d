/*
 * Shows the user's clock-in records as a list that pages forward on load-more, fetched from a
 * query endpoint for a range that ends at a chosen day. loadLazily is the one loader: it
 * increments pageIndex, saves copies of pageIndex and selectedTime, and its callbacks ignore any
 * reply whose copies no longer match, so a newer reset wins over a slow older reply.
 * onFirstInvisible, the refresh listener and the date picker all set pageIndex to 0 before calling
 * it, so the next request is page 1, which replaces the adapter contents instead of appending.
 * Adapter callbacks open pictures, switch list mode on scroll visibility, and delete records
 * through a second endpoint.
 */
package com.android.project.ui.home.growTreeGroup.growingtree;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.api.ApiEndpoints;
import com.android.project.net.callback.ResultCallback;
import com.android.project.net.http.HttpClient;
import com.android.project.pro.bean.home.ClockWorkBean;
import com.android.project.pro.bean.home.ClockWorkItem;
import com.android.project.pro.bean.home.WorkPictureBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.home.HomeActivity;
import com.android.project.ui.home.adapter.TaskListAdapter;
import com.android.project.ui.home.detail.BigImageActivity;
import com.android.project.ui.home.util.ClockWorkListHelper;
import com.android.project.ui.home.util.ScrollVisibilityWatcher;
import com.android.project.util2.DateFormatUtil;
import com.android.project.util2.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class GrowingTreeFragment extends BaseFragment implements ClockWorkListHelper.ItemActionListener {

    @BindView(R.id.fragment_growingtree_title)
    TextView title;

    @BindView(R.id.activity_growingtree_taskRecycle)
    RecyclerView recyclerView;
    @BindView(R.id.activity_growingtree_swipeRefresh)
    SmartRefreshLayout swipeRefresh;

    @BindView(R.id.fragment_growingtree_empty)
    View emptyView;
    @BindView(R.id.empty_layout_btn)
    Button emptyBtn;

    @BindView(R.id.fragment_growingtree_timeImg)
    ImageView timeImg;

    @BindView(R.id.fragment_growingtree_progressRel)
    RelativeLayout progressRel;

    private TaskListAdapter adapter;
    /**
     * The last page number requested. 0 means nothing is loaded, so the increment in loadLazily
     * asks for page 1. A failed current request steps it back so that the same page is asked for
     * again.
     */
    private int pageIndex;
    /**
     * The end of the query range in epoch milliseconds. It starts at the current time in initViews
     * and later holds the day chosen in the date picker.
     */
    private long selectedTime;

    /**
     * Set from outside through setLoading and cleared by both callbacks of loadLazily. While it is
     * true, onFirstInvisible reloads from page 1 even when the list already has items.
     */
    private boolean isLoading = false;
    private ScrollVisibilityWatcher itemAnimHelper;
    @SuppressLint("WrongConstant")
    @Override
    protected void initViews() {
        selectedTime = System.currentTimeMillis();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        adapter = new TaskListAdapter(getContext(), false);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);

        // Watches the RecyclerView's scrolling. onVoiceStateChanged uses it to learn when an item
        // position becomes visible.
        itemAnimHelper = new ScrollVisibilityWatcher();
        itemAnimHelper.attachTo(recyclerView);


        // Only load-more starts enabled here. onSuccess turns it off once the server reports no
        // next page, and each reset path turns it back on.
        swipeRefresh.setEnableRefresh(false);
        swipeRefresh.setEnableLoadMore(true);
        swipeRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadLazily();
            }
        });
        swipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 0 makes loadLazily request page 1, which replaces the list rather
                // than adding to it.
                pageIndex = 0;
                loadLazily();
            }
        });
    }

    public void setLoading(boolean isLoading){
        this.isLoading = isLoading;
    }

    /**
     * Restarts the list from page 1 only when it is empty or a reload was flagged through
     * setLoading. Otherwise the current items stay. The items are cleared and load-more is
     * re-enabled first, so a list that had reached its last page can page again.
     */
    public void onFirstInvisible() {
        if (adapter != null&&adapter.getItems()!=null) {

            if (adapter.getItems().size() == 0 || isLoading) {
                pageIndex = 0;
                adapter.getItems().clear();
                swipeRefresh.setEnableLoadMore(true);
                loadLazily();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_growingtree;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected void handleEvent(EventCenter eventCenter) {

    }

    /**
     * Requests the next page of records, from a fixed start date up to selectedTime, in pages of
     * 20. It shows the progress overlay until a callback hides it.
     */
    private void loadLazily() {
        pageIndex++;
        // These copies identify this request. The callbacks compare them with the live fields to
        // detect that a reset or a date change happened after the request was sent.
        final int requestPage = pageIndex;
        final long requestTime = selectedTime;
        HashMap<String, String> map = new HashMap<>();
        // Uses the value after the increment. After a reset to 0, this sends "1".
        map.put("pageNum", "" + pageIndex);
        map.put("pageSize", "20");
        map.put("beginTime", "2020-01-01");
        // The end of the range is the selected day, formatted by DateFormatUtil.
        map.put("endTime", DateFormatUtil.formatDate(selectedTime));
        progressRel.setVisibility(View.VISIBLE);
        HttpClient.request(ApiEndpoints.queryUserClockWorkUrl, map, ClockWorkBean.class, new ResultCallback() {
            @Override
            public void onSuccess(Object result, int code, String msg) {
                // This is cleared before any early return, so even a stale reply or a reply after
                // the views are gone ends the loading flag.
                isLoading = false;
                // progressRel is null once the view binding has been undone, so there are no views
                // left to update.
                if (progressRel == null) {
                    return;
                }
                // Drops stale replies. For example, page 2 is requested, then the user picks a
                // date: pageIndex goes to 0 and then 1. When the page-2 reply arrives, 2 ≠ 1, so
                // it is ignored and the newer request keeps the overlay.
                if (requestPage != pageIndex || requestTime != selectedTime) {
                    return;
                }
                progressRel.setVisibility(View.GONE);
                swipeRefresh.finishLoadMore();
                swipeRefresh.finishRefresh();
                if(result!=null){
                    ClockWorkBean bean = (ClockWorkBean) result;
                    // Page 1 replaces the adapter's items, and every later page is appended to
                    // them.
                    if (pageIndex == 1) {
                        adapter.setItems(bean.data.list);
                    } else {
                        adapter.addItems(bean.data.list);
                    }

                    // A negative next value marks the last page, so load-more stops until a reset
                    // re-enables it.
                    if (bean.data.next < 0) {
                        swipeRefresh.setEnableLoadMore(false);
                    }
                }
                // Shows the empty view, with its button hidden, instead of the list whenever no
                // items remain, including after a reply with a null result.
                if (adapter.getItems().size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    swipeRefresh.setVisibility(View.GONE);
                    emptyBtn.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    swipeRefresh.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                isLoading = false;
                // Steps back only if this is still the current request. For example, if page 3
                // fails, pageIndex returns to 2 and the next load-more asks for page 3 again. A
                // stale failure leaves the counter alone.
                if (requestPage == pageIndex && requestTime == selectedTime) {
                    pageIndex--;
                }
                // The rollback above runs before this check, so the counter stays consistent even
                // when the views are already gone.
                if (progressRel == null) {
                    return;
                }
                progressRel.setVisibility(View.GONE);

                swipeRefresh.finishLoadMore();
                swipeRefresh.finishRefresh();
                ToastUtil.show(msg);
            }
        });
    }

    @Override
    public void onPictureClicked(List<WorkPictureBean> pictures, int selectedIndex) {
        // Assumes the host context is an Activity and that the list handed over is an ArrayList.
        BigImageActivity.start((Activity) getContext(), (ArrayList<WorkPictureBean>) pictures, selectedIndex, 103);
    }

    @Override
    public void onVoiceStateChanged(final int position) {
        // Registers with the watcher for this adapter position. When the watcher reports that the
        // position has become visible or not, the adapter's list mode follows that flag.
        itemAnimHelper.setListener(new ScrollVisibilityWatcher.VisibilityListener() {
            @Override
            public void onVisibilityReached(boolean visible) {
                adapter.setListMode(visible);
            }
        }, position);

    }

    @Override
    public void onDeleteRequested(int pos) {
        deleteItem(pos);
    }

    /**
     * Deletes the record at the given adapter position on the server, then removes it locally. The
     * position must be a valid index, and the item there must be a ClockWorkItem.
     */
    public void deleteItem(final int position) {
        String id = ((ClockWorkItem) adapter.getItems().get(position)).id;
        HashMap<String, String> map = new HashMap<>();
        map.put("userClockWorkId", id);
        progressRel.setVisibility(View.VISIBLE);
        HttpClient.request(ApiEndpoints.delUserClockWorkUrl, map, ClockWorkBean.class, new ResultCallback() {
            @Override
            public void onSuccess(Object result, int code, String msg) {
                if (progressRel == null) {
                    return;
                }
                // Removes by the index captured when the request started, so the list must still
                // have the same order when the reply arrives.
                adapter.getItems().remove(position);
                adapter.onDataChanged();
                progressRel.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (progressRel == null) {
                    return;
                }
                progressRel.setVisibility(View.GONE);
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * Returns selectedTime to now and restores the default title. It does not reload the list.
     */
    private void resetTime() {
        this.selectedTime = System.currentTimeMillis();
        title.setText("成长树");
    }

    @OnClick({R.id.empty_layout_btn, R.id.fragment_growingtree_timeImg, R.id.fragment_growingtree_statisticsImg})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.empty_layout_btn:
                ((HomeActivity) getActivity()).selectTab(0);
                break;
            case R.id.fragment_growingtree_statisticsImg:
                StatisticsActivity.start(getActivity());
                break;
            case R.id.fragment_growingtree_timeImg:
                // The picker opens on the day currently held in selectedTime.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(selectedTime);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                        Calendar c = Calendar.getInstance();
                        // The Calendar came from getInstance, so it keeps the current time of day.
                        // selectedTime becomes the picked date at the current clock time.
                        c.set(i, i1, i2);
                        selectedTime = c.getTimeInMillis();
                        // Counts whole days between now and the picked moment, truncating toward
                        // zero. Today gives 0 and keeps the default title. Yesterday gives
                        // 86,400,000 ms / 86,400,000 = 1, which shows the formatted date. A future
                        // day gives a negative count and also shows the date.
                        int days = (int) ((System.currentTimeMillis() - selectedTime) / (1000 * 60 * 60 * 24));
                        if (days == 0) {
                            title.setText("成长树");
                        } else {
                            title.setText(DateFormatUtil.formatDisplayDate(selectedTime));
                        }
                        // Re-enables paging and resets to page 1, so the list is rebuilt for the
                        // new end date.
                        swipeRefresh.setEnableLoadMore(true);
                        pageIndex = 0;
                        loadLazily();
                    }
                }, year, month, day);
                dialog.show();
                break;
        }
    }
}
