/*
 * Lets the user browse folders and pick a work directory. Browsing starts in the parent of
 * FilePaths.getWorkPath(). currentPath moves down through enterDirectory when a row is tapped and
 * up through onDataChanged on the back key or a tap on the path header; after each move,
 * refreshList reloads the PathAdapter from listSubDirectories. Rows read currentPath and
 * selectedPath from the activity to mark the chosen folder, and choosing one stores it in
 * PrefsManager under WorkPathActivity.KEY_WORKPATH_FILEPATH. A dialog can create a new folder
 * under currentPath.
 */
package com.android.project.ui.workspath;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.util2.DialogUtil;
import com.android.project.util2.PrefsManager;
import com.android.project.share.storage.FilePaths;
import com.android.project.view.recycler.BaseAdapter2;
import com.android.project.view.recycler.BaseViewHolder;
import com.android.project.view.recycler.MyRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc 设置路径
 */
public class SetWorkPathActivity extends BaseActivity {

    //显示根目录
    @BindView(R.id.activity_setworkpath_rootPath)
    TextView rootPathText;

    //显示列表
    @BindView(R.id.activity_setworkpath_recycle)
    MyRecyclerView myRecyclerView;

    private PathAdapter adapter;

    /**
     * The folder whose subfolders are listed; it is extended with "/" plus a name and shortened by
     * parentPath.
     */
    private String currentPath;
    /**
     * Full path of the chosen folder, compared with each row's currentPath + "/" + name to decide
     * which row shows the selected frame.
     */
    private String selectedPath;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SetWorkPathActivity.class));
    }

    @Override
    protected int getLayoutId() {
        setFullScreen();
        return R.layout.activity_setworkpath;
    }

    @Override
    protected void initViews() {
        headerView.setLeftButton(R.drawable.close_grey);
        headerView.setTitle("设置路径");

        selectedPath = FilePaths.getWorkPath();
        // Starts one level up so the current work folder appears as a marked row; for example,
        // /a/b opens /a.
        currentPath = parentPath(selectedPath);

        adapter = new PathAdapter();
        myRecyclerView.setAdapter(adapter);
        myRecyclerView.setRefreshEnabled(false);//不支持下拉.
        myRecyclerView.setLoadMoreEnabled(false);//不支持加载
        myRecyclerView.setHeaderEnabled(false);//header.

        refreshList(currentPath);
    }

    /**
     * 刷新列表.
     *
     * @param path
     * @return
     */
    private boolean refreshList(String path) {

        // The list is cleared before the emptiness check, so a folder with no listable subfolders
        // leaves the adapter empty and the header text unchanged; callers use the false result to
        // move elsewhere.
        adapter.clear();

        List<String> lists = listSubDirectories(path);
        if (null == lists || lists.size() == 0) {
            return false;
        }

        adapter.addAll(lists);
        adapter.notifyDataSetChanged();

        rootPathText.setText(path);

        return true;

    }

    @OnClick({R.id.activity_setworkpath_newCreateBtn, R.id.activity_setworkpath_rootPath})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_setworkpath_newCreateBtn:
                DialogUtil.showCreateFileDialog(this, new DialogUtil.TextInputCallback() {
                    @Override
                    public void onResult(boolean sure, String result) {
                        // A folder is created only when the dialog is confirmed; a cancel does
                        // nothing.
                        if (sure) {
                            createDirectory(result);
                        }
                    }
                });

                break;
            case R.id.activity_setworkpath_rootPath:
                // A tap on the path header goes up one level, the same as the back key.
                onDataChanged();
                break;
        }
    }

    /**
     * Moves up one level and closes the screen if that level has no listable subfolders. Example:
     * at /a, parentPath gives "", listSubDirectories("") returns an empty list, and finish() runs.
     */
    private void onDataChanged() {
        currentPath = parentPath(currentPath);
        boolean result = refreshList(currentPath);
        if (!result) {
            finish();
        }
    }

    /**
     * A folder with no listable subfolders can't be opened. Tapping "empty" under /a tries
     * /a/empty, refreshList returns false, and the list goes back to /a.
     */
    private void enterDirectory(String folderName) {
        currentPath = currentPath + "/" + folderName;

        boolean result = refreshList(currentPath);
        if (!result) {
            currentPath = parentPath(currentPath);
            refreshList(currentPath);
        }
    }

    /**
     * 创建文件夹.
     *
     * @param fileName
     */
    private void createDirectory(String fileName) {
        // mkdirs also creates missing parents; its result isn't checked, and the list is reloaded
        // either way. A name that contains "." is created but never listed, because
        // listSubDirectories skips such names.
        String finalPath = currentPath + "/" + fileName;
        File file = new File(finalPath);
        if (!file.exists()) {
            file.mkdirs();
        }

        refreshList(currentPath);
    }

    /**
     * /a/b  去掉尾巴.
     *
     * @param filePath
     * @return
     */
    private String parentPath(String filePath) {
        // Drops everything from the last "/" on; for example, /a/b gives /a.
        return filePath.substring(0, filePath.lastIndexOf("/"));
    }

    //过滤出文件下名称不含.的文件夹.
    public List<String> listSubDirectories(String path) {
        List<String> tempList = new ArrayList<>();
        if (TextUtils.isEmpty(path)) {
            return tempList;
        }

        File file = new File(path);
        if (file.isFile()) {
            return tempList;
        }

        if (!file.exists()) {
            return tempList;
        }

        // listFiles returns null when the folder can't be read, for example on an I/O error or
        // without permission.
        File[] subFiles = file.listFiles();
        if (null == subFiles) {
            return tempList;
        }

        int len = subFiles.length;
        for (int i = 0; i < len; i++) {
            File subFile = subFiles[i];
            if (subFile.isDirectory()) {
                String fileAbsoluePath = subFile.getAbsolutePath();
                String fileName = fileName(fileAbsoluePath);
                if (!TextUtils.isEmpty(fileName)) {

                    if (fileName.contains(".")) {
                        continue;
                    }

                    tempList.add(fileName);
                }
            }
        }


        return tempList;
    }

    /**
     * 获取该绝对路径下的文件名.
     *
     * @param absolutePath
     * @return
     */
    private String fileName(String absolutePath) {
        if (TextUtils.isEmpty(absolutePath)) {
            return null;
        }

        // Takes the text after the last "/"; for example, /a/b/c gives c.
        return absolutePath.substring(absolutePath.lastIndexOf("/") + 1, absolutePath.length());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes up one level instead of closing, and the screen closes only when onDataChanged
        // finds nothing listable above.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onDataChanged();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMessage(Message message) {

    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void handleEvent(EventCenter event) {

    }

    /**
     * Non-static, so its holders can read and change the activity's currentPath and selectedPath
     * and call enterDirectory.
     */
    public class PathAdapter extends BaseAdapter2 {

        boolean selectable;

        @Override
        public RecyclerView.ViewHolder onCreateEmptyViewHolder(ViewGroup parent) {
            return createViewHolder(parent);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((BaseViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
            return newViewHolder(parent);
        }

        public BaseViewHolder newViewHolder(ViewGroup parent) {
            return new PathViewHolder(parent);
        }

        public void bindItem(BaseViewHolder viewHolder, int i) {
            PathViewHolder pathViewHolder = (PathViewHolder) viewHolder;
            // Items are bare folder names; the holder joins each one onto currentPath to get the
            // full path.
            String filePath = (String) getItem(i);
            pathViewHolder.bindPath(filePath, i, selectable);
        }

        public void setSelectable(boolean selectable) {
            this.selectable = selectable;
        }

        public BaseViewHolder createViewHolder(ViewGroup viewGroup) {
            return null;
        }

        public class PathViewHolder extends BaseViewHolder implements View.OnClickListener {
            private RelativeLayout rootLayout;
            private TextView pathText;
            private String path;

            private RelativeLayout selectLayout;
            private ImageView selectIcon;

            public PathViewHolder(ViewGroup parent) {
                this(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workpathlist, parent, false));
            }

            public PathViewHolder(final Context context, View itemView) {
                super(itemView);

                rootLayout = (RelativeLayout) itemView.findViewById(R.id.item_workpathlist_rootRel);
                // The row and its select area both route to this holder's onClick, which tells
                // them apart by view id.
                rootLayout.setOnClickListener(this);

                selectIcon = (ImageView) itemView.findViewById(R.id.item_workpathlist_selectImg);
                selectLayout = (RelativeLayout) itemView.findViewById(R.id.item_workpathlist_selectRel);
                selectLayout.setOnClickListener(this);

                pathText = (TextView) itemView.findViewById(R.id.item_workpathlist_filepath);
            }

            public void bindPath(String filePath, int position, boolean selectable) {
                this.path = filePath;
                pathText.setText(filePath);

                // Rebuilds this row's full path the same way onClick does, so the two sides of the
                // comparison match.
                String finalPath = currentPath + "/" + path;
                if ((null != finalPath) && finalPath.equals(selectedPath)) {
                    selectIcon.setImageResource(R.drawable.icon_select_frame);
                } else {
                    selectIcon.setImageResource(R.drawable.icon_unselect_frame);
                }
            }

            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.item_workpathlist_selectRel:
                        // Records the full path, stores it under WorkPathActivity's key, then
                        // refreshes every row, because the row that was marked before must switch
                        // back to the unselected frame.
                        selectedPath = currentPath + "/" + path;
                        PrefsManager.getInstance().putString(WorkPathActivity.KEY_WORKPATH_FILEPATH, selectedPath);

                        adapter.notifyDataSetChanged();//直接刷新.

                        break;
                    case R.id.item_workpathlist_rootRel:
                        // A tap anywhere else on the row opens that folder.
                        enterDirectory(path);
                        break;
                }
            }
        }
    }
}
