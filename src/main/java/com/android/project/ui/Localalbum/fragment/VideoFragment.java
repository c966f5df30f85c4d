/*
 * Shows the device's videos in a three-column grid and lets a tap open one for editing. initViews
 * builds the adapter and grid first, then starts a thread that queries the media store, keeps only
 * rows whose path passes FileUtil.isVideoFile, and sorts them newest first. The results go back
 * through handler, which reports the count to a LocalAlbumActivity host and fills the grid or
 * shows the empty view. The videoList field is written by the loader thread and later read by
 * loadLazily and onItemClick.
 */
package com.android.project.ui.Localalbum.fragment;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.android.project.R;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.share.storage.FileUtil;
import com.android.project.ui.Localalbum.LocalAlbumActivity;
import com.android.project.ui.Localalbum.LocalEditActivity;
import com.android.project.ui.Localalbum.adapter.PictureRecyclerAdapter;
import com.android.project.ui.Localalbum.bean.ImageBean2;
import com.android.project.ui.base.BaseFragment;
import com.android.project.view.recycler.MyRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class VideoFragment extends BaseFragment implements PictureRecyclerAdapter.OnPictureClickListener {
    @BindView(R.id.fragment_localpicture_MyRecyclerView)
    MyRecyclerView myRecyclerView;
    @BindView(R.id.fragment_localpicture_empty)
    View emptyView;

    private PictureRecyclerAdapter adapter;
    private ArrayList<ImageBean2> videoList;

    @Override
    protected void initViews() {
        // The adapter must exist before the loader's posted loadLazily runs, so this setup comes
        // before the thread starts.
        onFirstInvisible();
        // The media-store query and sort run on this new thread; every view change is posted back
        // through handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadVideos();
            }
        }).start();
    }

    private void onFirstInvisible() {
        adapter = new PictureRecyclerAdapter();
        adapter.setOnPictureClickListener(this);
        // Refresh and load-more are switched off, since the whole list arrives in one load.
        myRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        myRecyclerView.setAdapter(adapter);
        myRecyclerView.setRefreshEnabled(false);
        myRecyclerView.setLoadMoreEnabled(false);
    }

    /**
     * 根据加载结果刷新列表或显示空视图。
     */
    private void loadLazily() {
        // A null or empty list shows the empty view; otherwise the grid is refilled and the empty
        // view is hidden.
        if (videoList == null || videoList.isEmpty()) {
            showEmptyView();
            return;
        } else {
            hideEmptyView();
            adapter.clear();
            adapter.setData(videoList);
            adapter.notifyDataSetChanged();
        }
    }

    private void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载视频
     */
    private void loadVideos() {
        Cursor cursor = null;
        ContentResolver contentResolver = getContext().getContentResolver();
        // A new list is assigned before the query, so if the query fails the field holds an empty
        // list and the posted loadLazily shows the empty view.
        videoList = new ArrayList<>();
        try {
            // A null projection returns every column. The title order from the query is replaced
            // by the date sort below.
            cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Video.Media.TITLE);
            // If query returns null, moveToNext throws a NullPointerException; the catch below
            // handles it and the list stays empty.
            while (cursor.moveToNext()) {
                String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                // Rows whose DATA path FileUtil.isVideoFile rejects are skipped, so both the
                // reported count and the grid cover only accepted paths.
                if (!FileUtil.isVideoFile(data)) {
                    continue;
                }
                // The media store gives DATE_MODIFIED in seconds, and that value is stored in
                // dateTaken and used for sorting.
                long videoLong = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED));
                ImageBean2 imageBean = new ImageBean2();
                imageBean.mediaType = 1;
                imageBean.path = data;
                imageBean.dateTaken = videoLong;
                videoList.add(imageBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (getActivity() instanceof LocalAlbumActivity && videoList != null) {
            // The count is posted before sorting; sorting does not change the size, so the number
            // still matches the grid.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    LocalAlbumActivity activity = (LocalAlbumActivity) getActivity();
                    // Checked again inside the runnable because the fragment may be detached by
                    // the time it runs, and getActivity then returns null.
                    if (activity != null && videoList != null) {
                        activity.setVideoCount(videoList.size());
                    }
                }
            });
        }
        // Later dates come first. For dates 100 and 200, compare(100-item, 200-item) returns 1, so
        // the 200 item sorts ahead. Equal dates keep their title order because Collections.sort is
        // stable.
        Collections.sort(videoList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareByDate((ImageBean2) o1, (ImageBean2) o2);
            }

            public int compareByDate(ImageBean2 o1, ImageBean2 o2) {
                if (o1.dateTaken < o2.dateTaken) {
                    return 1;
                } else if (o1.dateTaken > o2.dateTaken) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        // Posted after the sort so the grid receives the ordered list.
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadLazily();
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // The static field gets this same list object, so position indexes the list in the order
        // the grid shows.
        LocalEditActivity.localMediaList = videoList;
        // The host must be a LocalAlbumActivity, because this cast is not checked.
        LocalEditActivity.start(getActivity(), position, true, ((LocalAlbumActivity) getActivity()).releaseWorkBean);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_localpicture;
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected void handleEvent(EventCenter eventCenter) {

    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

}
