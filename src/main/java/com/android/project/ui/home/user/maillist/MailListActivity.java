/*
 * Hosts the contacts screen: a pager of fragments with a title TextView per tab whose color marks
 * the selected page. initViews builds the fragment list, wires the pager to a
 * SimpleFragmentPagerAdapter and listens for page changes. selectPage keeps selectedIndex, the
 * pager position and the title colors in step. As built here the fragment list holds only a
 * PeopleCircleFragment, so the pager has one page.
 */
package com.android.project.ui.home.user.maillist;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.adapter.SimpleFragmentPagerAdapter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.base.BaseFragment;
import com.android.project.view.XViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * describe: 通讯录页面
 */
public class MailListActivity extends BaseActivity {

    @BindView(R.id.activity_maillist_title0)
    TextView title0;
    @BindView(R.id.activity_maillist_title1)
    TextView title1;
    @BindView(R.id.activity_maillist_viewpage)
    XViewPager mXViewPager;

    private int selectedIndex = 0;

    private PeopleCircleFragment peopleFragment;

    /**
     * Title views indexed like fragments; onDataChanged walks this array only up to
     * fragments.size().
     */
    private TextView[] titleViews;
    private List<BaseFragment> fragments;
    /**
     * Index 0 is the text color for unselected titles, index 1 the color for the selected one.
     */
    private int[] tabColors = new int[]{0xFF999999, 0xFFB9D454};

    /**
     * Launcher helper; it takes an Activity, so the new intent starts in the caller's task.
     */
    public static void start(Activity context){
        Intent intent = new Intent(context, MailListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setTransparentStatusBar();
        // Needs the bound fields, so it must run after view binding has set title0 and title1, or
        // the array holds nulls.
        titleViews = new TextView[]{title0, title1};

        fragments = new ArrayList<>();
        peopleFragment = new PeopleCircleFragment();
        fragments.add(peopleFragment);

        mXViewPager.setEnableScroll(true);
        // Keeps every page alive off screen; with one fragment the limit is 1.
        mXViewPager.setOffscreenPageLimit(fragments.size());
        mXViewPager.setAdapter(new SimpleFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        mXViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPage(position);
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Applies the starting title colors, since setting the adapter alone does not call
        // onPageSelected.
        selectPage(0);
    }

    /**
     * Called from the page listener and at startup; passing false to setCurrentItem jumps to the
     * page without a scroll animation.
     */
    public void selectPage(int index) {
        selectedIndex = index;
        mXViewPager.setCurrentItem(selectedIndex, false);
        onDataChanged();
    }

    /**
     * The loop runs over the fragment count, not the title array: with one fragment, selectPage(0)
     * gives title0 tabColors[1] and leaves title1's color as the layout set it.
     */
    private void onDataChanged() {
        for (int i = 0; i < fragments.size(); i++) {
            if (selectedIndex == i) {
                titleViews[i].setTextColor(tabColors[1]);
            } else {
                titleViews[i].setTextColor(tabColors[0]);
            }
        }
    }

    @OnClick({R.id.activity_maillist_returnImg})
    public void onClick(View v){
        switch (v.getId()){
            // The back image closes this screen.
            case R.id.activity_maillist_returnImg:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_maillist;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void handleEvent(EventCenter eventCenter) {

    }

    @Override
    public void onMessage(Message msg) {

    }

}
