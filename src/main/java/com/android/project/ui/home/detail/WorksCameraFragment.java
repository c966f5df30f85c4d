/*
 * Shows device photos and videos in a three-column grid so the user can pick material, leaving out
 * files already saved in the activity's album rows. loadAlbums scans storage with AlbumLoader on a
 * new thread, reports the folders to WorksActivity, then posts through handler to show either
 * every image or one folder. loadFolder lists a directory directly and sorts it newest first. Both
 * paths turn files into ALbumBean entries and end in showResults, which hands them with the
 * activity's images to the adapter and toggles the empty view. Every step reads state through
 * getActivity() cast to WorksActivity, so the fragment works only inside that activity.
 */
package com.android.project.ui.home.detail;

import android.os.Environment;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.project.R;
import com.android.project.db.bean.ALbumBean;
import com.android.project.db.bean.home.ImageBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.Localalbum.bean.FolderBean;
import com.android.project.ui.Localalbum.bean.ImageBean2;
import com.android.project.ui.Localalbum.common.AlbumLoader;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.home.detail.bigimage.WorkPictureAdapter;
import com.android.project.share.storage.FileSizeUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WorksCameraFragment extends BaseFragment {

    @BindView(R.id.activity_workspicture_recyclerView)
    RecyclerView myRecyclerView;
    @BindView(R.id.activity_workspicture_empty)
    View emptyView;

    private WorkPictureAdapter adapter;
    /**
     * True once initViews has built the grid and started the first load.
     */
    public boolean initialized;

    @Override
    protected void initViews() {
        initialized = true;
        // The adapter must exist before loadAlbums runs, because every result reaches the screen
        // through it.
        onFirstInvisible();
        loadAlbums(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_workspicture;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    /**
     * Builds a fresh adapter on each call, so any items the previous adapter held are dropped.
     */
    private void onFirstInvisible() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        myRecyclerView.setLayoutManager(layoutManager);//给RecyclerView设置布局
        adapter = new WorkPictureAdapter(getContext(), 1);
        myRecyclerView.setAdapter(adapter);//给RecyclerView设置Adapter
        hideEmptyView();
    }

    /**
     * Only reveals the empty view; it is used for each failure or empty result in this class.
     */
    private void loadLazily() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    public void loadAlbums(final boolean isLoadItems) {
        // Without mounted external storage nothing can be scanned, so the empty view is shown and
        // no thread is started.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            loadLazily();
            return;
        }
        hideEmptyView();
        AlbumLoader loader = new AlbumLoader(getContext(), new AlbumLoader.LoadCallback() {
            @Override
            public void onLoaded(final ArrayList<FolderBean> list, final ArrayList<ImageBean2> images) {
                final WorksActivity activity = (WorksActivity) getActivity();
                if (activity == null) {
                    return;
                }
                // The activity is told first so it can pick the default folder and build the popup
                // before the grid is filled.
                activity.onAlbumsLoaded(isLoadItems, list, images);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        int index = 0;
                        // With isLoadItems the folder whose name contains 相册 is preferred. An
                        // index of 0, whether found or defaulted, means the loader's full image
                        // list is shown instead of a single directory.
                        if (isLoadItems) {
                            index = findAlbumIndex(list);
                        }
                        if (index == 0) {
                            loadAlbumItems(images);
                        } else {
                            loadFolder(new File(list.get(index).dir));
                        }
                        ((WorksActivity) getActivity()).updateTabColors();
                    }
                });
            }

            @Override
            public void onEmpty() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadLazily();
                    }
                });
            }
        });
        // The loader runs off the UI thread; both callbacks post their view work back through
        // handler.
        new Thread(loader).start();
    }

    /**
     * Returns the first folder whose name contains 相册, or 0 if none does; for names [所有照片, 截图,
     * 我的相册] it returns 2, and for [截图, 下载] it returns 0.
     */
    public int findAlbumIndex(List<FolderBean> list) {
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).folderName.contains("相册")) {
                index = i;
                break;
            }
        }
        return index;
    }

    private void loadAlbumItems(final ArrayList<ImageBean2> list) {
        ((WorksActivity) getActivity()).updateTabColors();
        if (list == null || list.size() == 0) {
            loadLazily();
        } else {
            final ArrayList<ALbumBean> albumBeans = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (!isAlreadyAdded(list.get(i).path)) {
                    ALbumBean albumBean = new ALbumBean();
                    // Each entry takes the date taken as its id; a path containing .mp4 anywhere
                    // gets type 1, and all others get type 0.
                    albumBean.albumkId = list.get(i).dateTaken;
                    albumBean.albumPath = list.get(i).path;
                    if (albumBean.albumPath.contains(".mp4")) {
                        albumBean.type = 1;
                    } else {
                        albumBean.type = 0;
                    }
                    albumBean.fileSize = FileSizeUtils.getSizeInUnit(albumBean.albumPath, 3);
                    albumBeans.add(albumBean);
                }
            }
            showResults(albumBeans);
        }
    }

    public void loadFolder(File folder) {
        try {
            if (folder == null) {
                loadLazily();
                return;
            }
            // listFiles returns null when the path is not a readable directory, which is treated
            // like an empty folder. The filter matches lower-case endings only, so a name ending
            // in .JPG is left out.
            File[] mediaFiles = folder.listFiles(createMediaFilter());
            if (mediaFiles == null || mediaFiles.length == 0) {
                loadLazily();
                return;
            }
            hideEmptyView();
            final ArrayList<ALbumBean> albumBeans = new ArrayList<>();
            for (int i = 0; i < mediaFiles.length; i++) {
                if (!isAlreadyAdded(mediaFiles[i].getPath())) {
                    ALbumBean albumBean = new ALbumBean();
                    albumBean.albumkId = mediaFiles[i].lastModified();
                    albumBean.albumPath = mediaFiles[i].getPath();
                    if (albumBean.albumPath.contains(".mp4")) {
                        albumBean.type = 1;
                    } else {
                        albumBean.type = 0;
                    }
                    albumBeans.add(albumBean);
                }
            }
            // Sorts by lastModified, descending: for ids 200 and 100 the comparison gives -1, so
            // the file modified at 200 comes first.
            Collections.sort(albumBeans, new Comparator() {
                @Override
                public int compare(Object obj, Object t1) {
                    ALbumBean a1 = (ALbumBean) obj;
                    ALbumBean a2 = (ALbumBean) t1;
                    if (a1.albumkId < a2.albumkId) {
                        return 1;
                    } else if (a1.albumkId > a2.albumkId) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
            // showResults runs later through handler rather than inside this call.
            handler.post(new Runnable() {
                public void run() {
                    showResults(albumBeans);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear scan of the activity's album rows by exact path; a null list means nothing is
     * excluded.
     */
    private boolean isAlreadyAdded(String path) {
        ArrayList<ALbumBean> list = ((WorksActivity) getActivity()).albumBeans;
        if (list == null) {
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).albumPath.equals(path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing before initViews has created the adapter.
     */
    public void updateAdapter(ArrayList<ALbumBean> list) {
        if (adapter != null)
            adapter.setAlbums(list);
    }

    /**
     * Visibility follows the adapter's albums list after updateSelection rather than the list
     * passed in, so it reflects whatever the adapter kept.
     */
    private void showResults(final ArrayList<ALbumBean> list) {
        List<ImageBean> images = ((WorksActivity) getActivity()).images;
        adapter.updateSelection(images, list);
        adapter.notifyDataSetChanged();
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
            public boolean accept(File file, String name) {
                return name.endsWith(".jpg")
                        || name.endsWith(".png")
                        || name.endsWith(".jpeg")
                        || name.endsWith(".mp4");
            }
        };
    }

    @Override
    protected void handleEvent(EventCenter eventCenter) {

    }

    @Override
    public void onMessage(Message msg) {

    }
}
