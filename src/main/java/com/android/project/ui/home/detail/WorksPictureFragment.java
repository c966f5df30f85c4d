/*
 * Shows a three-column grid of the albums and images that the hosting WorksActivity already holds,
 * with an empty-state button that leads back to the main screen. initViews builds the list once.
 * onFirstInvisible rebuilds it only while the empty view is still showing, and updateAlbums pushes
 * a new album list into the existing adapter. The fragment must be hosted by a WorksActivity,
 * since both loading and the button cast the activity to it.
 */
package com.android.project.ui.home.detail;

import android.os.Message;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.db.bean.ALbumBean;
import com.android.project.db.bean.home.ImageBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.home.detail.bigimage.WorkPictureAdapter;

import java.util.ArrayList;
import java.util.List;

public class WorksPictureFragment extends BaseFragment {

    public boolean isLoaded;

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void handleEvent(EventCenter eventCenter) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_workspicture;
    }

    @Override
    public void onMessage(Message msg) {

    }

    @BindView(R.id.activity_workspicture_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.activity_workspicture_empty)
    View emptyView;
    @BindView(R.id.list_empty_view_text)
    View emptyTextView;
    @BindView(R.id.list_empty_view_btn)
    Button emptyBtnView;

    private WorkPictureAdapter adapter;

    @Override
    protected void initViews() {
        isLoaded = true;
        loadLazily();
    }

    /**
     * Each call creates a fresh adapter, so a rebuild discards the previous one. The empty state
     * is judged from the adapter's albums after updateSelection, not from the activity's list.
     */
    private void loadLazily() {
        ArrayList<ALbumBean> albums = ((WorksActivity) getActivity()).albumBeans;
        List<ImageBean> images = ((WorksActivity) getActivity()).images;

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new WorkPictureAdapter(getContext(), 2);
        recyclerView.setAdapter(adapter);
        adapter.updateSelection(images, albums);

        // A null or empty album list shows the button and hides the plain text.
        if (adapter.albums == null || adapter.albums.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyTextView.setVisibility(View.GONE);
            emptyBtnView.setVisibility(View.VISIBLE);
            emptyBtnView.setText("无数据去拍摄");
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * initViews must have run first, since adapter is only assigned there.
     */
    public void updateAlbums(ArrayList<ALbumBean> list) {
        adapter.setAlbums(list);
    }

    /**
     * Reruns the whole setup, including a new adapter, but only while the empty view is visible.
     */
    public void onFirstInvisible() {
        if (emptyView.getVisibility() == View.VISIBLE) {
            loadLazily();
        }
    }

    @OnClick({R.id.list_empty_view_btn})
    public void onClick(View view) {
        if (view.getId() == R.id.list_empty_view_btn) {
            ((WorksActivity) getActivity()).openMainActivity();
        }
    }
}
