/*
 * Builds a three-column grid of device videos found through the media store, leaving out any path
 * the hosting WorksActivity already holds in albumBeans. initViews sets up the grid and adapter
 * first, then onFirstInvisible shows the empty view and runs the query on a shared executor. The
 * query builds and sorts the list off the calling thread, then hands it back through handler to
 * refreshList. refreshList combines it with the activity's images and decides whether the list or
 * the empty view is visible. updateAlbums can push a new album list after setup.
 */
package com.android.project.ui.home.detail;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.project.R;
import com.android.project.db.bean.ALbumBean;
import com.android.project.db.bean.home.ImageBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.util2.ExecutorManager;
import com.android.project.share.storage.FileSizeUtils;
import com.android.project.share.storage.FileUtil;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.home.detail.bigimage.WorkPictureAdapter;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WorksVideoFragment extends BaseFragment {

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

    public boolean isLoaded;

    @BindView(R.id.activity_workspicture_recyclerView)
    RecyclerView myRecyclerView;
    @BindView(R.id.activity_workspicture_empty)
    View emptyView;

    private WorkPictureAdapter adapter;

    @Override
    protected void initViews() {
        isLoaded = true;
        loadLazily();
        onFirstInvisible();
    }

    /**
     * This is the only place the adapter is created, so updateAlbums and refreshList check for it.
     * Hiding the empty view is posted, so it happens after the current call chain.
     */
    private void loadLazily() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        myRecyclerView.setLayoutManager(layoutManager);

        adapter = new WorkPictureAdapter(getContext(), 0);
        myRecyclerView.setAdapter(adapter);

        hideEmptyView();
    }

    /**
     * The empty view becomes visible at once. The query result later settles its final state in
     * refreshList.
     */
    public void onFirstInvisible() {
        showEmptyView();
        ExecutorManager.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                queryVideos();
            }
        });
    }

    private void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void hideEmptyView() {
        // Posted through handler rather than applied directly, since queryVideos calls it from the
        // executor thread. The null check covers views already cleared by unbind.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void queryVideos() {
        // A detached fragment has no context, and the query is skipped.
        Context context = getContext();
        if (context == null) {
            return;
        }
        ContentResolver contentResolver = context.getContentResolver();

        final ArrayList<ALbumBean> albums = new ArrayList<>();


        Cursor cursor = null;
        try {
            // Requests all columns of external video entries, ordered by title. That order is then
            // replaced by the date sort below.
            cursor = contentResolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    null,
                    null,
                    null,
                    MediaStore.Video.Media.TITLE);

            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                if (!FileUtil.isValidFile(path)) {
                    continue;
                }
                long time = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED));
                // Videos whose path is already among the activity's albums are left out so they
                // are not listed twice.
                boolean contains = containsPath(path);
                if (!contains) {
                    ALbumBean aLbumBean = new ALbumBean();
                    aLbumBean.type = 1;
                    aLbumBean.albumPath = path;
                    // The date-modified value becomes albumkId, which the sort below uses as its
                    // key.
                    aLbumBean.albumkId = time;
                    aLbumBean.fileSize = FileSizeUtils.getSizeInUnit(path, 3);
                    albums.add(aLbumBean);
                }
            }
        } catch (Exception e) {
            // A failure while reading ends the scan but keeps what was already gathered. The
            // finally block closes the cursor either way.
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        // An empty result leaves the empty view up. refreshList sets visibility again in both
        // cases.
        if (albums.size() > 0) {
            hideEmptyView();
        }

        // Newest first
        Collections.sort(albums, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                ALbumBean image1 = (ALbumBean) o1;
                ALbumBean image2 = (ALbumBean) o2;
                return compareByDateDesc(image1, image2);
            }

            public int compareByDateDesc(ALbumBean image1, ALbumBean image2) {
                // A larger albumkId sorts first. With values 100 and 200, compare returns 1 for
                // (100, 200), so the 200 entry comes first. Equal values keep their relative
                // order.
                if (image1.albumkId < image2.albumkId) {
                    return 1;
                } else if (image1.albumkId > image2.albumkId) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });

        // The sorted list goes back through handler so that refreshList, which touches views, does
        // not run on the executor thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                refreshList(albums);
            }
        });
    }

    private boolean containsPath(String path) {
        // With no activity or no album list, nothing counts as a duplicate. Matching is exact
        // string equality on paths.
        WorksActivity activity = (WorksActivity) getActivity();
        if (activity == null) return false;
        ArrayList<ALbumBean> albumBeanList = activity.albumBeans;
        if(albumBeanList == null) return false;
        for (int i = 0; i < albumBeanList.size(); i++) {
            if (albumBeanList.get(i).albumPath.equals(path)) {
                return true;
            }
        }
        return false;
    }

    public void updateAlbums(ArrayList<ALbumBean> list) {
        if (adapter != null) {
            adapter.setAlbums(list);
        }
    }

    private void refreshList(ArrayList<ALbumBean> albums) {
        WorksActivity activity = (WorksActivity) getActivity();
        // Skips the update if the fragment was detached or its views unbound while the query ran.
        if (activity == null || adapter == null || emptyView == null || myRecyclerView == null) {
            return;
        }
        List<ImageBean> images = activity.images;
        adapter.updateSelection(images, albums);
        adapter.notifyDataSetChanged();

        // If no albums remain after updateSelection, the grid is hidden and the empty view shown.
        // One or more albums does the reverse.
        if (adapter.albums.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            myRecyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            myRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    private FilenameFilter createMediaFilter() {
        return new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".jpg")
                        || name.endsWith(".png")
                        || name.endsWith(".jpeg")
                        || name.endsWith(".mp4");
            }
        };
    }
}
