/*
 * Shows album files in a RecyclerView, each with a selection mark. Selections are saved as
 * ImageBean rows in DBImageUtil under the hosting WorksActivity's dakaItemId. updateSelection
 * marks each album entry selected when its path matches a saved ImageBean, then replaces the
 * displayed list. Tapping the select area calls toggleSelect, which checks size and count limits,
 * flips the flag, saves or deletes the matching row and asks the activity to refresh its count.
 * Tapping the image opens SelectBigImgActivity. Both actions do nothing unless the context is a
 * WorksActivity.
 */
package com.android.project.ui.home.detail.bigimage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.db.Util.home.DBImageUtil;
import com.android.project.db.bean.ALbumBean;
import com.android.project.db.bean.home.ImageBean;
import com.android.project.ui.home.detail.WorksActivity;
import com.android.project.ui.home.release.SelectBigImgActivity;
import com.android.project.util2.ToastUtil;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WorkPictureAdapter extends RecyclerView.Adapter {

    /**
     * setAlbums copies the list, but the ALbumBean objects are shared with the caller, so isSelect
     * changes also show in the caller's beans.
     */
    public ArrayList<ALbumBean> albums;
    private Context context;
    private OnItemClickListener itemClickListener;
    /**
     * Not used for checks here; it is only passed on to SelectBigImgActivity.
     */
    private int selectLimit;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public WorkPictureAdapter(Context context, int limit) {
        super();
        this.context = context;
        this.selectLimit = limit;
        albums = new ArrayList<>();
    }

    /**
     * With a null or empty imgList, each bean keeps its existing isSelect flag; only a non-empty
     * list resets the flags.
     */
    public void updateSelection(List<ImageBean> imgList, ArrayList<ALbumBean> boolBeans) {
        if (imgList == null || imgList.size() <= 0 ) {
            setAlbums(boolBeans);
            return;
        }
        markSelected(imgList, boolBeans);
        setAlbums(boolBeans);
    }

    public void setAlbums(ArrayList<ALbumBean> boolBeans) {
        albums.clear();
        if (boolBeans != null)
            albums.addAll(boolBeans);
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_workspicture, parent, false);
        return new PictureViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        PictureViewHolder pictureViewHolder = (PictureViewHolder) holder;
        // Type 0 hides the play icon; any other type shows it.
        if (albums.get(position).type == 0) {
            pictureViewHolder.videoPlay.setVisibility(View.GONE);
        } else {
            pictureViewHolder.videoPlay.setVisibility(View.VISIBLE);
        }
        // albumPath is loaded as a local file.
        Glide.with(context).load(new File(albums.get(position).albumPath)).into(pictureViewHolder.image);
        if (albums.get(position).isSelect) {
            pictureViewHolder.selectIcon.setImageResource(R.drawable.icon_select_frame);
        } else {
            pictureViewHolder.selectIcon.setImageResource(R.drawable.icon_unselect_frame);
        }
        // Both listeners keep the position from this bind; each toggle calls notifyDataSetChanged,
        // which binds the rows again.
        pictureViewHolder.selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelect(position);
            }
        });
        pictureViewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBigImage(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (albums == null) {
            return 0;
        }
        return albums.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class PictureViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        ImageView videoPlay;
        RelativeLayout selectLayout;
        ImageView selectIcon;

        public PictureViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_workspicture_image);
            videoPlay = itemView.findViewById(R.id.item_workspicture_videoPlay);
            selectLayout = itemView.findViewById(R.id.item_workspicture_selectRel);
            selectIcon = itemView.findViewById(R.id.item_workspicture_selectIcon);
        }

    }

    /**
     * Sets isSelect true exactly when the bean's path matches a path in imgList, and false
     * otherwise, checking each bean against the whole list.
     */
    private void markSelected(List<ImageBean> imgList, ArrayList<ALbumBean> boolBeans) {
        if (boolBeans == null || imgList == null)
            return;
        for (int i = 0; i < boolBeans.size(); i++) {
            if (containsPath(boolBeans.get(i).albumPath, imgList)) {
                boolBeans.get(i).isSelect = true;
            } else {
                boolBeans.get(i).isSelect = false;
            }
        }
    }
    /**
     * An empty or null path never matches.
     */
    private boolean containsPath(String path, List<ImageBean> list) {
        if (TextUtils.isEmpty(path) || list == null)
            return false;
        for (int i = 0; i < list.size(); i++) {
            if (path.equals(list.get(i).path))
                return true;
        }
        return false;
    }

    public void toggleSelect(int position) {
        Log.e("ceshi", "onSelect: aLbumBeans.get(position).fileSize == " + albums.get(position).fileSize);
        // Rejects only sizes strictly above 50, the same limit the toast states in megabytes; a
        // size of exactly 50 passes.
        if (albums.get(position).fileSize > 50) {
            ToastUtil.show("上传文件大小不能超过50兆");
            return;
        }
        if (context instanceof WorksActivity) {
            WorksActivity activity = (WorksActivity) context;
            long itemId = activity.releaseWorkBean.dakaItemId;
            // The count comes from the rows stored for this item, not from the isSelect flags in
            // albums.
            List<ImageBean> list = DBImageUtil.findDataByItemId(itemId);
            // 数量上限只限制新的选择，取消选择不受限制
            if (!albums.get(position).isSelect && list != null && list.size() >= 9) {
                ToastUtil.show(activity.worksTabTitle + "选择的数量不能超过9个");
                return;
            }
            // The flag is flipped and the list redrawn before the database is updated.
            albums.get(position).isSelect = !albums.get(position).isSelect;
            notifyDataSetChanged();
            String path = albums.get(position).albumPath;
            if (albums.get(position).isSelect) {
                long timpe1 = System.currentTimeMillis();
                List<ImageBean> list1 = DBImageUtil.findDataByItemId(itemId);
                Log.e("ceshi", "onSelect: time = " + (System.currentTimeMillis() - timpe1));
                // If a row already exists for this path, none is added, so rows don't duplicate. A
                // new row uses the current time in milliseconds as its imageId.
                ImageBean bean = findImageByPath(list1, path);
                if (bean == null) {
                    bean = new ImageBean();
                    bean.imageId = System.currentTimeMillis();
                    bean.dakaItemId = itemId;
                    bean.type = albums.get(position).type;
                    bean.path = path;
                    DBImageUtil.saveItemData(bean);
                }
            } else {
                long timpe2 = System.currentTimeMillis();
                List<ImageBean> list1 = DBImageUtil.findDataByItemId(itemId);
                ImageBean bean = findImageByPath(list1, path);
                // bean is whatever row matched this path, or null if none matched.
                DBImageUtil.deleteItemData(bean);
                Log.e("ceshi", "delete onSelect: time = " + (System.currentTimeMillis() - timpe2));
            }
            // Runs after either the save or the delete, so the activity reads the updated rows.
            activity.refreshImageCount();
        }
    }
    /**
     * Returns the first row whose path equals str, or null for a null list, an empty path or no
     * match.
     */
    private ImageBean findImageByPath(List<ImageBean> list, String str) {
        if (list == null || TextUtils.isEmpty(str))
            return null;
        for (int i = 0; i < list.size(); i++) {
            if (str.equals(list.get(i).path)) {
                return list.get(i);
            }
        }
        return null;
    }

    /**
     * Passes the whole current album list and the tapped position to the large-image screen.
     */
    public void openBigImage(int position) {
        if (context instanceof WorksActivity) {
            WorksActivity activity = (WorksActivity) context;
            SelectBigImgActivity.start(activity, selectLimit, activity.releaseWorkBean, albums, position, 1000);
        }
    }
}
