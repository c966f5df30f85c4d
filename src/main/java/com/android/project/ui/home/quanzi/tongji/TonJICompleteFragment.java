/*
 * Fragment that shows one list of TongJiBean items in a vertical RecyclerView. An empty view
 * appears when the list given to showList is null or has no items. TongJIActivity creates it as
 * the first pager page and pushes the finished list into it after each request.
 */
package com.android.project.ui.home.quanzi.tongji;

import android.annotation.SuppressLint;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.project.R;
import com.android.project.pro.bean.home.TongJiBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.home.quanzi.adapter.TongJiAdapter;

import java.util.List;

public class TonJICompleteFragment extends BaseFragment {

    /**
     * Set in initViews. showList uses it, so showList works only after the views are initialised.
     */
    private TongJiAdapter adapter;


    @BindView(R.id.fragment_tongji_recycle)
    RecyclerView recyclerView;
    @BindView(R.id.fragment_tongji_empty)
    View emptyView;
    @BindView(R.id.empty_layout_text)
    TextView emptyText;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tongji;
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

    @SuppressLint("WrongConstant")
    @Override
    protected void initViews() {
        // The empty view stays hidden until showList has a list to judge, and its text is blank.
        emptyView.setVisibility(View.GONE);
        emptyText.setText("");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        adapter = new TongJiAdapter(getContext());
        recyclerView.setAdapter(adapter);

    }



    /**
     * Items go to the adapter first, then the empty view follows the list. Null or size 0 shows it
     * and anything else hides it. Example: a list of 3 items hides it, and an empty list shows it.
     */
    public void showList(List<TongJiBean.TongJiItemBean> list){
        adapter.setItems(list);
        if (list == null || list.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }



}
