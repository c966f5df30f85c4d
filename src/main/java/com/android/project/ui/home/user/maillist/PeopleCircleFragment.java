/*
 * Lists the current user's circle applications and shows a loading layout while the request runs.
 * initViews sets up a vertical RecyclerView with a CircleApplyAdapter and calls loadApplyList,
 * which loadLazily also calls. loadApplyList shows progressRel and posts to
 * queryUserCircleApplyUrl; the callback hides progressRel, gives the returned list to the adapter
 * and shows emptyView only when the adapter ends up with no rows. The empty-state button opens
 * HomeActivity.
 */
package com.android.project.ui.home.user.maillist;

import android.annotation.SuppressLint;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.api.ApiEndpoints;
import com.android.project.net.http.HttpClient;
import com.android.project.net.callback.ResultCallback;
import com.android.project.pro.bean.home.CircleApplyBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.home.HomeActivity;
import com.android.project.util2.ToastUtil;
import com.android.project.view.SwipeMenuLayout;

import java.util.HashMap;

public class PeopleCircleFragment extends BaseFragment implements CircleApplyAdapter.OnItemSelectedListener {

    @BindView(R.id.fragment_maillist_item_progressRel)
    RelativeLayout progressRel;
    @BindView(R.id.fragment_maillist_item_taskRecycle)
    RecyclerView recyclerView;
    @BindView(R.id.fragment_maillist_item_empty)
    View emptyView;

    private CircleApplyAdapter adapter;

    @SuppressLint("WrongConstant")
    @Override
    protected void initViews() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        manager.setOrientation(RecyclerView.VERTICAL);

        // This fragment registers as the adapter's item listener.
        adapter = new CircleApplyAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemSelectedListener(this);

        loadApplyList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_maillist_item;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    /**
     * Closes the row menu left open in SwipeMenuLayout's static cache, so a swiped row does not
     * stay open while this fragment is hidden.
     */
    public void onFirstInvisible() {
        // 关闭已展开的侧滑菜单
        SwipeMenuLayout viewCache = SwipeMenuLayout.getViewCache();
        if (viewCache != null) {
            viewCache.closeMenu();
        }
    }

    public void loadLazily() {
        loadApplyList();
    }

    private void loadApplyList() {
        // Shown before the request starts; both callbacks hide it again.
        progressRel.setVisibility(View.VISIBLE);
        HashMap<String, String> map = new HashMap<>();
        // Requests page 1 with up to 100 entries, so one call fetches the whole list up to that
        // size.
        map.put("pageNum", "1");
        map.put("pageSize", "100");
        // Parsed as CircleApplyBean, which lets onSuccess cast entity to that type.
        HttpClient.post(ApiEndpoints.queryUserCircleApplyUrl, map, CircleApplyBean.class, new ResultCallback() {
            @Override
            public void onSuccess(Object entity, int statusCode, String msg) {
                progressRel.setVisibility(View.GONE);
                // With a null entity only the progress layout is hidden; the rows and the empty
                // view keep their previous state.
                if (entity != null) {
                    CircleApplyBean result = (CircleApplyBean) entity;
                    // result.data must be non-null here; a null returnList makes setItems clear
                    // the adapter.
                    adapter.setItems(result.data.returnList);

                    // Checks the adapter's own copy, so a null returnList counts as empty: 0 rows
                    // shows emptyView, 3 rows hide it.
                    if (adapter.items.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Existing rows stay on screen; only the loading layout is hidden.
                ToastUtil.show(error_msg);
                progressRel.setVisibility(View.GONE);
            }
        });
    }

    @OnClick({R.id.empty_layout_btn})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.empty_layout_btn:
                // Opens HomeActivity through its start helper with this fragment's host activity.
                HomeActivity.start(getActivity());
                break;
        }
    }

    @Override
    protected void handleEvent(EventCenter eventCenter) {

    }

    @Override
    public void onItemSelected(int position) {

    }

    @Override
    public void onMessage(Message msg) {

    }
}
