/*
 * Hosts two pages, a GrowingTreeFragment and a TaskGroupFragment, in a pager, with two title
 * TextViews acting as tabs. Tapping a title and swiping the pager both end in selectTab. selectTab
 * moves the pager without animation, then recolours every title so that only the one at
 * selectedIndex uses the highlight colour. initViews must run after the views are bound, because
 * it builds titleViews from the bound titles and wires up the pager adapter and page listener.
 */
package com.android.project.ui.home.growTreeGroup;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.adapter.SimpleFragmentPagerAdapter;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.home.growTreeGroup.dakagroup.TaskGroupFragment;
import com.android.project.ui.home.growTreeGroup.growingtree.GrowingTreeFragment;
import com.android.project.view.XViewPager;

import java.util.ArrayList;
import java.util.List;

public class GrowTreeGroupFragment extends BaseFragment {

    @BindView(R.id.fragment_growtreegroup_title0)
    TextView title0;
    @BindView(R.id.fragment_growtreegroup_title1)
    TextView title1;
    @BindView(R.id.fragment_growtreegroup_viewpage)
    XViewPager mXViewPager;

    private List<BaseFragment> fragments;
    private GrowingTreeFragment growingTreeFragment;
    private TaskGroupFragment taskGroupFragment;

    /**
     * Index 0 is the colour for unselected titles and index 1 is the colour for the selected one.
     */
    private int[] tabColors = new int[]{0xff999999, 0xffB9D454};
    private int selectedIndex=0;
    /**
     * Ordered to match fragments, so titleViews[i] is the title of page i.
     */
    private TextView[] titleViews;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_growtreegroup;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void handleEvent(EventCenter eventCenter) {

    }

    @Override
    protected void initViews() {
        titleViews = new TextView[]{title0, title1};
        fragments = new ArrayList<>();
        growingTreeFragment = new GrowingTreeFragment();
        taskGroupFragment = new TaskGroupFragment();
        fragments.add(growingTreeFragment);
        fragments.add(taskGroupFragment);
        mXViewPager.setEnableScroll(true);
        // Keeping as many pages off screen as there are fragments (two) means neither page is torn
        // down while the other is shown.
        mXViewPager.setOffscreenPageLimit(fragments.size());
        mXViewPager.setAdapter(new SimpleFragmentPagerAdapter(getChildFragmentManager(), this.fragments));
        mXViewPager.addOnPageChangeListener(new mPageSelectListener());
        selectTab(0);
    }

    @Override
    public void onMessage(Message event) {

    }

    @OnClick({R.id.fragment_growtreegroup_title0,R.id.fragment_growtreegroup_title1})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.fragment_growtreegroup_title0) {
            selectTab(0);
        } else if (id == R.id.fragment_growtreegroup_title1) {
            selectTab(1);
        }
    }
    /**
     * Reached from both title clicks and page changes. After a swipe to page 1, the listener calls
     * setCurrentItem(1) on the item already shown and then recolours the titles.
     */
    public void selectTab( int index) {
        this.selectedIndex=index;
        mXViewPager.setCurrentItem(selectedIndex, false);
        onFirstInvisible();
    }


    private void onFirstInvisible() {
        // The loop is bounded by fragments but indexes titleViews, so both must hold the same
        // number of entries.
        for (int i = 0; i < fragments.size(); i++) {
            if (selectedIndex == i) {
                titleViews[i].setTextColor(tabColors[1]);
            } else {
                titleViews[i].setTextColor(tabColors[0]);
            }
        }
    }


    // Keeps the highlighted tab title in step with the pager
    private class mPageSelectListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int pos) {
            selectTab(pos);
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }
}
