/*
 * Shows the album folders as a full-width dropdown list under an anchor view and passes the tapped
 * folder to one listener. The PopupWindow is built only when the constructor gets a non-empty
 * list; otherwise show and dismiss do nothing. Tapping a row closes the popup, marks that row as
 * selected and hands its FolderBean on. Tapping the rest of the content view closes the popup.
 * Until a row is picked, every folder named camera, in any letter case, shows the check mark.
 */
package com.android.project.ui.Localalbum.popup;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.project.R;
import com.android.project.ui.Localalbum.bean.FolderBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * 相册下拉列表
 */
public class FolderPopup {
    private PopupWindow popupWindow;
    private OnFolderSelectListener listener;
    private Context context;
    private List<FolderBean> folders;
    private FolderAdapter adapter;

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public FolderPopup setOnFolderSelectListener(OnFolderSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnFolderSelectListener {
        void onFolderSelected(FolderBean folderBean);
    }

    public FolderPopup(Context context, final List<FolderBean> folders) {
        this.context = context;
        this.folders = folders;
        // For a null or empty list, popupWindow and adapter stay null; show and dismiss check for
        // that.
        if (folders == null || folders.size() == 0) {
            return;
        }
        initPopup();
    }

    public void initPopup() {
        View view = View.inflate(context, R.layout.pop_localpicture_list, null);
        ListView listView = (ListView) view.findViewById(R.id.pop_localpicture_list);
        adapter = new FolderAdapter();
        listView.setAdapter(adapter);
        // Both sizes start at MATCH_PARENT; the height is reduced when the popup is shown.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) {
            @Override
            public void showAsDropDown(View parent) {
                // On API 24 and later the height is set to the space from the anchor's visible
                // bottom to the screen bottom, e.g. 2340 - 300 = 2040, so the list starts just
                // under the anchor.
                if (Build.VERSION.SDK_INT >= 24) {
                    Rect rect = new Rect();
                    parent.getGlobalVisibleRect(rect);
                    int screenHeight = parent.getResources().getDisplayMetrics().heightPixels;
                    setHeight(screenHeight - rect.bottom);
                }
                super.showAsDropDown(parent);
            }
        };
        // Touches outside the window do not close it, while focus lets the popup receive key
        // events such as back.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        // A tap on the content view that the list does not consume closes the popup.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses before notifying, so the listener runs with the popup already closed.
                dismiss();
                if (adapter == null) {
                    return;
                }
                // Any index other than -1 turns off the camera default in getView.
                adapter.setSelectedIndex(position);
                adapter.notifyDataSetChanged();
                FolderBean selectHolder = (FolderBean) adapter.getItem(position);
                if (listener != null) {
                    listener.onFolderSelected(selectHolder);
                }
            }
        });
    }


    public void show(View view) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            Log.d("post", "view_height:" + view.getHeight());
            popupWindow.showAsDropDown(view);
        }
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public class FolderAdapter extends BaseAdapter {

        /**
         * -1 means nothing has been picked yet; getView then checks folders named camera instead.
         */
        private int selectedIndex = -1;

        @Override
        public int getCount() {
            return folders == null ? 0 : folders.size();
        }

        @Override
        public Object getItem(int position) {
            return folders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FolderViewHolder holder;
            // Usual convertView reuse: the four child views are looked up once and kept in the
            // row's tag.
            if (convertView == null) {
                holder = new FolderViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.pop_localpicture_item, null);
                holder.cover = (ImageView) convertView.findViewById(R.id.pop_localpicture_item_icon);
                holder.name = (TextView) convertView.findViewById(R.id.pop_localpicture_item_name);
                holder.count = (TextView) convertView.findViewById(R.id.pop_localpicture_item_num);
                holder.check = (ImageView) convertView.findViewById(R.id.pop_localpicture_item_select);
                convertView.setTag(holder);
            } else {
                holder = (FolderViewHolder) convertView.getTag();
            }
            FolderBean folder = folders.get(position);
            holder.name.setText(folder.folderName);
            holder.count.setText(String.valueOf(folder.count));
            // 设置图片
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.icon_default_album)
                    .error(R.drawable.icon_default_album)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(context)
                    .load(folder.firstImagePath)
                    .apply(options)
                    .into(holder.cover);

            // Compares names without regard to case by upper-casing both sides.
            if (selectedIndex == -1 && folder.folderName.toUpperCase().equals("camera".toUpperCase())) {
                holder.check.setImageResource(R.drawable.icon_floder_select);
            } else {
                if (selectedIndex == position) {
                    holder.check.setImageResource(R.drawable.icon_floder_select);
                } else {
                    // Resource id 0 clears the image, so a reused row drops an earlier check mark.
                    holder.check.setImageResource(0);
                }
            }

            return convertView;
        }

        private void setSelectedIndex(int position) {
            this.selectedIndex = position;
        }

        private class FolderViewHolder {
            ImageView cover;
            TextView name;
            TextView count;
            ImageView check;
        }
    }
}
