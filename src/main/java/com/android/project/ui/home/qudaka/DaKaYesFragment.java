/*
 * Shows a list of tasks handed in through setData rather than loaded here, with an optional empty
 * placeholder. Its item callbacks do nothing, so rows only display. Each touch release on the list
 * closes any swipe menu left open.
 */
package com.android.project.ui.home.qudaka;

import android.annotation.SuppressLint;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.project.R;
import com.android.project.pro.bean.home.QuDakaListBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.home.adapter.QuDakaAdapter;
import com.android.project.view.SwipeMenuLayout;

import java.util.List;

public class DaKaYesFragment extends BaseFragment implements QuDakaAdapter.QuDakaClickListener {
    @BindView(R.id.fragment_qudakayes_recycle)
    RecyclerView recycle;
    @BindView(R.id.fragment_qudakayes_empty)
    View empty;
    @BindView(R.id.empty_layout_text)
    TextView emptyText;
    private QuDakaAdapter adapter;

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qudakayes;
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
        // On each finger lift the open swipe menu is closed. Returning false lets the list handle
        // the same touch for scrolling and item clicks.
        recycle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    onFirstInvisible();
                }
                return false;
            }
        });

        // The shared empty layout's message is blanked here, so the placeholder appears without
        // text.
        emptyText.setText("");
    }

    @Override
    protected void handleEvent(EventCenter eventCenter) {

    }


    public void onFirstInvisible() {

        // Closes whatever swipe row SwipeMenuLayout.getViewCache returns; null means no menu is
        // open.
        SwipeMenuLayout viewCache = SwipeMenuLayout.getViewCache();
        if (viewCache != null) {
            viewCache.closeMenu();
        }
    }

    /**
     * The placeholder appears only when isShow is true and the list is empty; with isShow false an
     * empty list shows nothing at all.
     */
    public void setData(List<QuDakaListBean.QuDakaBean> dakaList, boolean isShow) {
        adapter.setItems(dakaList);
        if (isShow && dakaList.size() == 0) {
            empty.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    public void onItemLongClick(int position) {

    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onSecondaryAction(int position) {

    }

    @Override
    public void onTertiaryAction(int position) {

    }

    @Override
    public void onQuaternaryAction(int position) {

    }
}
