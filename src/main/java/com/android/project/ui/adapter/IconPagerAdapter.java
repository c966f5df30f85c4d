/*
 * Shows six icon pages; each page is an inflated layout whose image Glide loads from the matching
 * drawable in icons. destroyItem stores removed views in recycledViews, and instantiateItem reuses
 * them before inflating new ones. notifyDataSetChanged forces live pages to be rebuilt by setting
 * refreshCount to the page count, so getItemPosition returns POSITION_NONE that many times.
 */
package com.android.project.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.android.project.R;
import com.bumptech.glide.Glide;

import java.util.LinkedList;

public class IconPagerAdapter extends PagerAdapter {
    public int[] icons = {R.drawable.icon_round, R.drawable.icon_round, R.drawable.icon_round, R.drawable.icon_round, R.drawable.icon_round, R.drawable.icon_round};
    private Context context;
    private LinkedList<View> recycledViews;
    private int refreshCount;

    public IconPagerAdapter(Context context) {
        super();
        this.context = context;
        recycledViews = new LinkedList<>();
    }

    @Override
    public void notifyDataSetChanged() {
        // This is set before the super call, which makes the pager ask getItemPosition for each
        // attached page. With six pages and three attached, three calls use up the counter and
        // three remain for later calls.
        refreshCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return icons.length;
    }

    @Override
    public int getItemPosition(Object object) {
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
            // Inflated without a parent; the layout params come from the addView call below.
            mCurrentView = LayoutInflater.from(context).inflate(R.layout.item_action_layout, null);
        } else {
            // A reused view keeps its old image until the Glide load below replaces it.
            mCurrentView = recycledViews.removeFirst();
        }
        ImageView icon = (ImageView) mCurrentView.findViewById(R.id.item_action_layout_img);
        Glide.with(context).load(icons[position]).into(icon);
        container.addView(mCurrentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return mCurrentView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View mCurrentView = (View) object;
        container.removeView(mCurrentView);
        recycledViews.add(mCurrentView);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is identified by its own root view.
        return view == object;
    }
}
