/*
 * Pages through album entries, showing each one as a zoomable PhotoView loaded from its albumPath
 * file. It can also show a selection overlay, and a play button marks videos. Views are recycled
 * through recycledViews. notifyDataSetChanged makes live pages rebuild by returning POSITION_NONE
 * refreshCount times. Tapping the overlay flips isSelect on the shared ALbumBean, and tapping the
 * image opens VideoActivity for type 1 or toggles PreviewActivity's bottom bar.
 */
package com.android.project.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.android.project.R;
import com.android.project.db.bean.ALbumBean;
import com.android.project.ui.home.release.SelectBigImgActivity;
import com.android.project.ui.preview.PreviewActivity;
import com.android.project.ui.preview.VideoActivity;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class PreviewPagerAdapter extends PagerAdapter {
    private LinkedList<View> recycledViews;
    private Context context;
    private List<ALbumBean> albums;
    private int refreshCount;
    private boolean showDelete;

    public PreviewPagerAdapter(Context context, List<ALbumBean> albums, boolean showDelete) {
        super();
        this.context = context;
        // The list is held by reference, so isSelect changes made here are visible to the caller's
        // list.
        this.albums = albums;
        this.showDelete = showDelete;
        recycledViews = new LinkedList<>();
    }

    @Override
    public void notifyDataSetChanged() {
        refreshCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return albums == null ? 0 : albums.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Each live page asked after a notify gets POSITION_NONE, so it is destroyed and
        // instantiated again, and the rebuild shows its current isSelect.
        if (refreshCount > 0) {
            refreshCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View mCurrentView;
        if (recycledViews.size() == 0) {
            mCurrentView = LayoutInflater.from(context).inflate(R.layout.item_preview_layout, null);
        } else {
            mCurrentView = recycledViews.removeFirst();
        }
        final PhotoView imageView = (PhotoView) mCurrentView.findViewById(R.id.item_preview_layout_img);
        RelativeLayout deleteLayout = (RelativeLayout) mCurrentView.findViewById(R.id.item_preview_layout_deleteRel);
        ImageView deleteIcon = (ImageView) mCurrentView.findViewById(R.id.item_preview_layout_deleteIcon);
        ImageView playBtn = (ImageView) mCurrentView.findViewById(R.id.item_preview_layout_playBtn);
        // position must be below albums.size(); the pager only asks for positions under getCount.
        final ALbumBean album = albums.get(position);

        Glide.with(context).load(new File(album.albumPath)).into(imageView);

        // showDelete is fixed at construction, so the overlay is shown for all pages or hidden for
        // all pages.
        if (showDelete) {
            deleteLayout.setVisibility(View.VISIBLE);
        } else {
            deleteLayout.setVisibility(View.GONE);
        }
        // Type 0 hides the play button and type 1 shows it; for any other type a recycled view
        // keeps whatever visibility it last had.
        if (album.type == 0) {
            playBtn.setVisibility(View.INVISIBLE);
        } else if (album.type == 1) {
            playBtn.setVisibility(View.VISIBLE);
        }
        // Set on every bind because reused views would otherwise show the previous album's
        // selection state.
        if (album.isSelect) {
            deleteIcon.setImageResource(R.drawable.icon_select_frame);
        } else {
            deleteIcon.setImageResource(R.drawable.icon_unselect_frame);
        }
        // The listener is replaced on each bind, so a recycled view acts on its current album, not
        // the one it showed before.
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                album.isSelect = !album.isSelect;
                // The notify rebuilds the pages so the icon shows the new isSelect. The activity
                // is then given the position captured when this page was created.
                notifyDataSetChanged();
                // Only a SelectBigImgActivity host is told about the change; with any other host,
                // only the flag changes.
                if (context instanceof SelectBigImgActivity) {
                    SelectBigImgActivity activity = (SelectBigImgActivity) context;
                    activity.onItemSelect(position);
                }
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (album.type == 1) {//播放视频
                    VideoActivity.start(context, album.albumPath);
                } else {
                    // For images, only a PreviewActivity host reacts to the tap.
                    if (context instanceof PreviewActivity) {
                        PreviewActivity activity = (PreviewActivity) context;
                        activity.toggleBottomBar();
                    }
                }
            }
        });
        container.addView(mCurrentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return mCurrentView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        View mCurrentView = (View) object;
        container.removeView(mCurrentView);
        recycledViews.add(mCurrentView);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
