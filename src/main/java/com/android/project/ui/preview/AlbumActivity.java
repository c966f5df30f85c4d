/*
 * Shows the stored album entries in a three-column grid and lets the user enter a select mode,
 * pick entries one by one or all at once, and delete the picked ones from both the database and
 * storage. initViews loads the list from DBALbumUtil and builds the adapter. Every later change
 * goes through refreshView, which switches between the empty view and the grid, shows the delete
 * bar in select mode and rebinds the adapter to albumList. Selection lives in each bean's isSelect
 * flag plus the allSelected field, and PreviewActivity can hand back a replacement list through
 * onActivityResult.
 */
package com.android.project.ui.preview;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.db.Util.DBALbumUtil;
import com.android.project.db.bean.ALbumBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.share.storage.FileUtil;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.preview.adapter.AlbumAdapter;
import com.android.project.util2.DialogUtil;
import com.android.project.view.recycler.MyRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's item click callback, so taps on an item's select overlay and on its
 * image both arrive in onItemClick.
 */
public class AlbumActivity extends BaseActivity implements AlbumAdapter.OnItemClickListener {
    @BindView(R.id.activity_album_MyRecyclerView)
    MyRecyclerView myRecyclerView;
    @BindView(R.id.activity_album_deleteRel)
    RelativeLayout deleteRel;
    @BindView(R.id.activity_album_selectIcon)
    ImageView selectIcon;
    @BindView(R.id.activity_album_selectNum)
    TextView selectNum;

    /**
     * True after the select-all button turned every item on. It is cleared when a single item is
     * toggled, when select mode ends or when the list is empty, and the counter then falls back to
     * counting isSelect flags.
     */
    private boolean allSelected;
    /**
     * Passed to PreviewActivity; onActivityResult reads the returned list only when it sees this
     * code.
     */
    private static final int REQUEST_CODE = 1000;
    /**
     * Right title-bar button that toggles select mode. It stays null when the list was null at
     * setup, which is why refreshView checks it before use.
     */
    private Button editButton;
    @BindView(R.id.activity_album_empty)
    View emptyView;

    private AlbumAdapter adapter;
    /**
     * Shared with the adapter and passed to PreviewActivity. Selection and deletion change it in
     * place, and onActivityResult replaces it.
     */
    private List<ALbumBean> albumList;

    public static void start2(Context context) {
        Intent intent = new Intent(context, AlbumActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        // getLayoutId also switches the window to full screen before returning the layout id.
        setFullScreen();
        return R.layout.activity_album;
    }

    @Override
    protected void initViews() {
        // The null checks in setupTitleBar, refreshView and countSelected cover a null result
        // here.
        albumList = DBALbumUtil.getAlbumData();
        onDataChanged();
    }

    private void onDataChanged() {
        MobclickAgent.onEvent(this, "qudaka_page", "AlbumActivity");
        setupTitleBar();
        // Each call builds a fresh adapter over the same albumList instance and registers this
        // activity for item clicks.
        adapter = new AlbumAdapter();
        adapter.setData(albumList);
        adapter.setOnItemClickListener(this);

        // Three cells per row. Pull-to-refresh and load-more are switched off because the whole
        // list is already in memory.
        myRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        myRecyclerView.setAdapter(adapter);
        myRecyclerView.setRefreshEnabled(false);
        myRecyclerView.setLoadMoreEnabled(false);
        refreshView();
    }

    private void setupTitleBar() {
        headerView.setLeftButton(R.drawable.close_grey);
        headerView.setTitle(getString(R.string.album));
        // The edit button is added for any non-null list, even an empty one; with a null list
        // editButton stays null.
        if (albumList != null) {
            editButton = headerView.setRightButton(getString(R.string.edit), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button only flips selectMode; refreshView then updates the delete bar,
                    // the button text and the grid.
                    adapter.selectMode = !adapter.selectMode;
                    refreshView();
                }
            });
        }
    }

    /**
     * 刷新画面
     */
    private void refreshView() {
        // Empty or null list: hides the grid and the delete bar and resets allSelected, but leaves
        // selectMode as it is.
        if (albumList == null || albumList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            myRecyclerView.setVisibility(View.GONE);
            allSelected = false;
            deleteRel.setVisibility(View.GONE);
            if (editButton != null) {
                editButton.setText(getString(R.string.edit));
            }
        } else {
            emptyView.setVisibility(View.GONE);
            myRecyclerView.setVisibility(View.VISIBLE);
            // In select mode the delete bar shows and the button reads complete. Leaving select
            // mode clears allSelected but keeps each item's isSelect flag.
            if (adapter.selectMode) {
                deleteRel.setVisibility(View.VISIBLE);
                if (editButton != null) {
                    editButton.setText(getString(R.string.complete));
                }
            } else {
                allSelected = false;
                deleteRel.setVisibility(View.GONE);
                if (editButton != null) {
                    editButton.setText(getString(R.string.edit));
                }
            }
            // The counter is updated first; then the adapter is rebound to albumList and every
            // cell is redrawn, so selection marks and mode changes appear.
            refreshSelectInfo();
            adapter.clear();
            adapter.setData(albumList);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * 全选标记
     */
    private void refreshSelectInfo() {
        // Example: with 5 items and allSelected true, the counter shows 5 without a scan. After
        // one item is toggled, allSelected is false and countSelected scans, giving 4.
        if (allSelected) {
            selectNum.setText("" + albumList.size());
            selectIcon.setBackgroundResource(R.drawable.icon_select_frame);
        } else {
            selectIcon.setBackgroundResource(R.drawable.icon_unselect_frame);
            selectNum.setText("" + countSelected());
        }
    }

    @OnClick({R.id.activity_album_selectAll, R.id.activity_album_deleteBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_album_selectAll:
                // The new value is written into every item, so a second press deselects all of
                // them.
                allSelected = !allSelected;
                selectAllItems();
                refreshView();
                break;
            case R.id.activity_album_deleteBtn:
                // After confirmation, deletion runs on a new thread while the progress dialog is
                // shown. The dialog is cancelled and the view refreshed in a runnable posted
                // through handler.
                DialogUtil.showSureDeleteDialog(this, new DialogUtil.ConfirmCallback() {
                    @Override
                    public void onResult(boolean isConfirm) {
                        if (isConfirm) {
                            progressDialog.show();
                            Thread t = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    MobclickAgent.onEvent(AlbumActivity.this, "preview_click", "album_deleteSelectItem");
                                    final long startTime = System.currentTimeMillis();
                                    deleteSelectedItems();
                                    // Logs the milliseconds the deletion took; the posted runnable
                                    // logs the elapsed time again when it runs.
                                    Log.e("ceshi", "run: time = " + (System.currentTimeMillis() - startTime));
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.e("ceshi", "run: 11111time = " + (System.currentTimeMillis() - startTime));
                                            progressDialog.cancel();
                                            refreshView();
                                        }
                                    });
                                }
                            });
                            t.start();
                        }
                    }
                });
                break;
        }
    }

    /**
     * 删除选中的item
     */
    private void deleteSelectedItems() {
        // Each selected bean has its database row and its albumPath file deleted. Matches are
        // collected and removed after the loop, because removing inside the index loop would shift
        // the later items and skip some of them.
        List<ALbumBean> selectList = new ArrayList<>();
        for (int i = 0; i < albumList.size(); i++) {
            if (albumList.get(i).isSelect) {
                DBALbumUtil.deleteItem(albumList.get(i));
                FileUtil.deleteFile(albumList.get(i).albumPath);
                selectList.add(albumList.get(i));
            }
        }
        albumList.removeAll(selectList);
        // Ends select mode, so the following refreshView takes the non-select branch, which also
        // resets allSelected.
        adapter.selectMode = false;
    }

    /**
     * 选则全部的item
     */
    private void selectAllItems() {
        // Writes allSelected into every item, so the flag and the per-item marks agree after a
        // select-all toggle.
        for (int i = 0; i < albumList.size(); i++) {
            albumList.get(i).isSelect = allSelected;
        }
    }


    /**
     * 统计选中数量
     */
    private int countSelected() {
        // Returns 0 for a null list; otherwise it counts the items whose isSelect is true.
        if (albumList == null) {
            return 0;
        }
        int num = 0;
        for (int i = 0; i < albumList.size(); i++) {
            if (albumList.get(i).isSelect) {
                num++;
            }
        }
        return num;
    }


    @Override
    protected void handleEvent(EventCenter eventCenter) {

    }

    /**
     * 图片的click事件
     */
    @Override
    public void onItemClick(View v, int position) {
        // The adapter reports which child view was tapped, and its id chooses between toggling the
        // selection and opening the preview.
        switch (v.getId()) {
            case R.id.item_album_deleteRel://选择或者取消选择
                // Any single toggle drops the select-all state, so the counter comes from
                // countSelected again.
                allSelected = false;
                albumList.get(position).isSelect = !albumList.get(position).isSelect;
                refreshView();
                break;
            case R.id.item_album_image://点击图片预览
                // The cast requires albumList to be an ArrayList. selectMode is passed as the
                // preview's edit flag, and the result returns under REQUEST_CODE.
                PreviewActivity.startWithList(this, (ArrayList<ALbumBean>) albumList, position, adapter.selectMode, REQUEST_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The preview returns its list under the aLbumBeans key. That list replaces albumList and
        // is rebound, and select-all is reset.
        if (requestCode == REQUEST_CODE) {
            allSelected = false;
            albumList = (ArrayList<ALbumBean>) data.getSerializableExtra("aLbumBeans");
            adapter.clear();
            adapter.setData(albumList);
            refreshView();
        }
    }

    @Override
    public void onMessage(Message msg) {

    }

}
