/*
 * Shows a vertical list of circle applications and requests them from the queryCircleApplyUrl
 * endpoint. initViews sets up the RecyclerView with a CircleApplyAdapter, registers this fragment
 * as its item listener and sends the first request; loadLazily sends the same request again. A
 * failed request shows the returned message as a toast, and the empty-state button switches the
 * home screen to its first tab.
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
import com.android.project.pro.bean.BaseBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.home.HomeActivity;
import com.android.project.util2.ToastUtil;
import com.android.project.view.SwipeMenuLayout;

import java.util.HashMap;

public class MasterCircleFragment extends BaseFragment implements CircleApplyAdapter.OnItemSelectedListener {

    @BindView(R.id.fragment_maillist_item_progressRel)
    RelativeLayout progressRel;
    @BindView(R.id.fragment_maillist_item_taskRecycle)
    RecyclerView recyclerView;
    @BindView(R.id.fragment_maillist_item_empty)
    View emptyView;

    private CircleApplyAdapter adapter;

    /**
     * Suppresses lint's constant check on the orientation value passed to setOrientation below.
     */
    @SuppressLint("WrongConstant")
    @Override
    protected void initViews() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        manager.setOrientation(RecyclerView.VERTICAL);

        adapter = new CircleApplyAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemSelectedListener(this);

        loadCircles();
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
     * SwipeMenuLayout holds one open menu in a static cache; closing it here stops a swiped row
     * from staying open while this fragment is hidden.
     */
    public void onFirstInvisible() {
        // 关闭已展开的侧滑菜单
        SwipeMenuLayout viewCache = SwipeMenuLayout.getViewCache();
        if (viewCache != null) {
            viewCache.closeMenu();
        }
    }

    public void loadLazily() {
        loadCircles();
    }

    private void loadCircles() {
        // Asks for page 1 with up to 100 entries in one request; the values are sent as strings.
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", "1");
        map.put("pageSize", "100");
        // The response is parsed as BaseBean and handed to the callback as entity.
        HttpClient.post(ApiEndpoints.queryCircleApplyUrl, map, BaseBean.class, new ResultCallback() {
            @Override
            public void onSuccess(Object entity, int statusCode, String msg) {

            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Shows the error text from the callback; the list keeps whatever rows it had
                // before.
                ToastUtil.show(error_msg);
            }
        });
    }

    @OnClick({R.id.empty_layout_btn})
    public void onClick(View v){
        switch (v.getId()){
            // Casts the host to HomeActivity, so this fragment must sit in a HomeActivity or the
            // click throws ClassCastException.
            case R.id.empty_layout_btn:
                ((HomeActivity) getActivity()).selectTab(0);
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
