package com.android.project.ui.Localalbum.fragment;

import android.os.Environment;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.android.project.R;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.Localalbum.LocalAlbumActivity;
import com.android.project.ui.Localalbum.LocalEditActivity;
import com.android.project.ui.Localalbum.adapter.PictureRecyclerAdapter;
import com.android.project.ui.Localalbum.bean.FolderBean;
import com.android.project.ui.Localalbum.bean.ImageBean2;
import com.android.project.ui.Localalbum.common.AlbumLoader;
import com.android.project.ui.base.BaseFragment;
import com.android.project.view.recycler.MyRecyclerView;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists device photos from MediaStore in a three-column grid, newest first: all of them, or the
 * photos of one folder chosen in the album popup. Page 0 of LocalAlbumActivity.
 */
public class PictureFragment extends BaseFragment implements PictureRecyclerAdapter.OnPictureClickListener {
    @BindView(R.id.fragment_localpicture_MyRecyclerView)
    MyRecyclerView myRecyclerView;
    @BindView(R.id.fragment_localpicture_empty)
    View emptyView;

    private PictureRecyclerAdapter adapter;
    private ArrayList<ImageBean2> pictureList;

    @Override
    protected void initViews() {
        // The adapter must exist before loading starts, because the results are posted to it.
        initAdapter();
        loadAllPictures(true);
    }

    private void initAdapter() {
        adapter = new PictureRecyclerAdapter();
        adapter.setOnPictureClickListener(this);
        myRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        myRecyclerView.setAdapter(adapter);
        // The whole list is loaded in one pass, so pull-to-refresh and paging stay off.
        myRecyclerView.setRefreshEnabled(false);
        myRecyclerView.setLoadMoreEnabled(false);
    }

    /**
     * 加载所有照片
     *
     * @param isLoadItems true on the first load: the activity then takes the folder list and the
     *                    grid opens on the folder findSelectedIndex picks; false shows every photo
     */
    public void loadAllPictures(final boolean isLoadItems) {
        // Without mounted external storage, the empty state is shown and no loader thread starts.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            showPictures(null);
            return;
        }
        AlbumLoader loader = new AlbumLoader(getContext(), new AlbumLoader.LoadCallback() {
            @Override
            public void onLoaded(final ArrayList<FolderBean> folders, final ArrayList<ImageBean2> images) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LocalAlbumActivity activity = (LocalAlbumActivity) getActivity();
                        // The fragment may have detached while the loader ran.
                        if (activity == null) {
                            return;
                        }
                        activity.onAlbumsLoaded(isLoadItems, folders, images);
                        int index = isLoadItems ? findSelectedIndex(folders) : 0;
                        if (index == 0) {
                            showPictures(images);
                        } else {
                            loadFolder(new File(folders.get(index).dir));
                        }
                        activity.onDataChanged();
                    }
                });
            }

            @Override
            public void onEmpty() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showPictures(null);
                    }
                });
            }
        });
        new Thread(loader).start();
    }

    /**
     * The folder the album popup marks by default: the first one named "camera" in any letter
     * case, else 0 ("所有照片").
     */
    public int findSelectedIndex(List<FolderBean> folders) {
        for (int i = 0; i < folders.size(); i++) {
            if ("camera".equalsIgnoreCase(folders.get(i).folderName)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Lists the photos directly inside the folder, newest modification first.
     */
    public void loadFolder(File folder) {
        File[] files = folder == null ? null : folder.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                String name = file.getName().toLowerCase();
                return file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg")
                        || name.endsWith(".png") || name.endsWith(".webp"));
            }
        });
        if (files == null || files.length == 0) {
            showPictures(null);
            return;
        }
        ArrayList<ImageBean2> list = new ArrayList<>();
        for (File file : files) {
            ImageBean2 imageBean = new ImageBean2();
            imageBean.mediaType = 0;
            imageBean.path = file.getPath();
            imageBean.dateTaken = file.lastModified();
            imageBean.size = (int) file.length();
            list.add(imageBean);
        }
        Collections.sort(list, new Comparator<ImageBean2>() {
            @Override
            public int compare(ImageBean2 o1, ImageBean2 o2) {
                return Long.compare(o2.dateTaken, o1.dateTaken);
            }
        });
        showPictures(list);
    }

    /**
     * 根据加载结果刷新列表或显示空视图。 A null or empty list shows the empty view.
     */
    private void showPictures(ArrayList<ImageBean2> list) {
        pictureList = list;
        if (adapter == null) {
            return;
        }
        adapter.clear();
        if (list == null || list.isEmpty()) {
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            adapter.setData(list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The edit screen pages through this same list, starting at the tapped photo.
        LocalEditActivity.localMediaList = pictureList;
        LocalEditActivity.start(getActivity(), position, false, ((LocalAlbumActivity) getActivity()).releaseWorkBean);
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
