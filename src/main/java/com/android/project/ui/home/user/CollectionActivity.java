/*
 * Shows the saved check-in items as a vertical list, or an empty-state view when there are none.
 * Items are read once from the local database in initViews. Tapping an image in an item opens
 * LocalBigImageActivity on that item's images, starting at the tapped one.
 */
package com.android.project.ui.home.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.project.R;
import com.android.project.db.Util.home.DBDaKaItemUtil;
import com.android.project.db.bean.home.DaKaItemBean;
import com.android.project.db.bean.home.ImageBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.adapter.TaskListAdapter;
import com.android.project.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends BaseActivity implements TaskListAdapter.ItemActionListener {
    @BindView(R.id.activity_collection_taskRecycle)
    RecyclerView recyclerView;
    @BindView(R.id.activity_collection_empty)
    View emptyView;
    private TaskListAdapter adapter;

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CollectionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void handleEvent(EventCenter center) {

    }

    /**
     * The header and layout manager are set up before the adapter, and the listener is attached
     * before items are loaded.
     */
    @SuppressLint("WrongConstant")
    @Override
    protected void initViews() {
        applyStatusBarStyle();
        headerView.setLeftButton(R.drawable.arrow_left);
        headerView.setTitle("历史收藏");

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The false flag is a TaskListAdapter option whose meaning is defined in that adapter.
        adapter = new TaskListAdapter(this, false);
        //apply to recycle view
        recyclerView.setAdapter(adapter);

        adapter.setItemActionListener(this);
        // A null list and an empty list are treated alike: the adapter keeps no items and only the
        // empty view shows.
        List<DaKaItemBean> list = DBDaKaItemUtil.findAllData();
        if (list ==null || list.size() == 0){
            emptyView.setVisibility(View.VISIBLE);
        }else {
            adapter.setItems(list);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDataChanged() {

    }

    @Override
    public void onImageClick(int position, int imageIndex) {
        // The item's list must really be an ArrayList, because the cast fails otherwise; 103 is
        // the request code for the image viewer.
        ArrayList<ImageBean> imageList = (ArrayList) adapter.items.get(position).list;
        LocalBigImageActivity.start(this, imageList, imageIndex, 103);
    }

    @Override
    public void onPlayStateChanged(int position) {

    }
}
