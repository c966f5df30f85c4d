/*
 * Shows one page of watermark styles in a two-column grid, where the page's itemType comes from
 * its arguments and selects the list from WaterMarkResUtil. The selected entry is marked by its
 * visible flag and tracked in selectedPosition, with -1 meaning none. A tap moves the mark,
 * refreshes the grid and reports the type and index to the parent WaterMarkFragment, found by
 * scanning the fragment manager. The parent can preset or clear the selection through
 * setSelectedPosition and onFirstInvisible.
 */
package com.android.project.ui.main.watermark;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.android.project.R;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.main.watermark.adapter.WatermarkItemAdapter;
import com.android.project.ui.main.watermark.bean.WatermarkSettings;
import com.android.project.ui.main.watermark.util.BabyInfo;
import com.android.project.ui.main.watermark.util.BuildContentPrefs;
import com.android.project.ui.main.watermark.util.WaterMarkResUtil;
import com.android.project.ui.main.watermark.view.WaterMarkViewHolder;
import com.android.project.view.recycler.MyRecyclerView;
import com.android.project.view.recycler.RecyclerItemClickHelper;

import java.util.List;

public class WaterMarkItemFragment extends BaseFragment implements WaterMarkViewHolder.OnEditListener {
    private static final String TAG = "WaterMarkItemFragment";
    @BindView(R.id.fragment_watermark_item_MyRecyclerView)
    MyRecyclerView myRecyclerView;
    private int itemType;
    /**
     * -1 means nothing is selected; it may be set before initViews runs, and is then applied once
     * the list is loaded.
     */
    public int selectedPosition = -1;
    private WatermarkItemAdapter adapter;
    private List<WatermarkSettings> items;


    public static WaterMarkItemFragment newInstance(Bundle bundle) {
        WaterMarkItemFragment fragment = new WaterMarkItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        // Falls back to the field's current value, 0 unless set, when the argument is absent.
        itemType = getArguments().getInt("itemType", itemType);
        adapter = new WatermarkItemAdapter(itemType, this);

        items = WaterMarkResUtil.getWaterMarkList(itemType);
        // Applies a selection preset through setSelectedPosition before the views existed.
        if (selectedPosition != -1)
            items.get(selectedPosition).visible = true;
        adapter.setData(items);

        myRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        myRecyclerView.setAdapter(adapter);
        myRecyclerView.setRefreshEnabled(false);
        myRecyclerView.setLoadMoreEnabled(false);
        myRecyclerView.setFooterEnabled(false);

        myRecyclerView.setOnItemClickListener(new RecyclerItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                WatermarkSettings item = items.get(position);

                // Clears the old mark first, so only one entry per page is flagged.
                if (selectedPosition != -1)
                    ((WatermarkSettings) items.get(selectedPosition)).visible = false;
                selectedPosition = position;
                item.visible = true;

                adapter.notifyDataSetChanged();
                // The parent applies the watermark before any edit prompt opens.
                notifyWaterMarkChanged(position);

                // 需要填写信息的水印，选中时候如果未填写则弹出填写信息窗口
                if (itemType == 1 && ((position == 3 && TextUtils.isEmpty(BuildContentPrefs.getJiluDakaContent()))
                        || (position == 5 && TextUtils.isEmpty(BuildContentPrefs.getJiaoyingContent()))
                        || (position == 6 && BuildContentPrefs.getXunzhangCount() == 0)
                        || (position == 8 && TextUtils.isEmpty(BabyInfo.getBabyName()))
                )) {
                    onEdit(item);
                }
            }
        });
    }

    public void setSelectedPosition(int itemPos) {
        selectedPosition = itemPos;
    }

    /**
     * items and adapter may still be null when the parent calls this before the page has built its
     * views, as updateTabs does at pager setup; the reset to -1 happens either way.
     */
    public void onFirstInvisible() {
        if (selectedPosition != -1 && items != null)
            ((WatermarkSettings) items.get(selectedPosition)).visible = false;
        selectedPosition = -1;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void notifyWaterMarkChanged(int pos) {
        if (getWaterMarkFragment() != null) {
            getWaterMarkFragment().updatePosition(itemType, pos);
        }
    }

    /**
     * Returns the first WaterMarkFragment in this fragment's manager, or null; the pager added its
     * pages to the parent's own manager, which is where the parent lives.
     */
    private WaterMarkFragment getWaterMarkFragment() {
        for (Fragment fragment : getFragmentManager().getFragments()) {
            if (fragment instanceof WaterMarkFragment) {
                return (WaterMarkFragment) fragment;
            }
        }
        return null;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void handleEvent(EventCenter eventCenter) {

    }

    @Override
    public void onMessage(Message message) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_watermark_item;
    }

    @Override
    public void onEdit(WatermarkSettings item) {
        // Asks the parent to open editing for the item's own type and position: color holds the
        // type (WaterMarkViewHolder.bind) and textSize the index (WaterMarkResUtil).
        if (getWaterMarkFragment() != null) {
            getWaterMarkFragment().onPositionClicked(item.color, item.textSize);
        }
    }
}
