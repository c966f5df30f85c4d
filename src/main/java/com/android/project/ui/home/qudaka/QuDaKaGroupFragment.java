/*
 * Hosts a two-page pager, with DaKaNotFragment at position 0 and QuanZiFragment at position 1,
 * switched by swiping or by tapping the two tab headers. Tab changes go through selectTab, which
 * stores the position in preferences, moves the pager without animation and restyles the headers,
 * so initViews reopens the tab chosen last. onFirstInvisible, refreshDaKa and refreshQuanZi act on
 * the child page that is current. loadLazily updates the new-member badge from NewMemberManager
 * and then calls loadLazily on QuanZiFragment.
 */
package com.android.project.ui.home.qudaka;

import android.annotation.SuppressLint;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.adapter.SimpleFragmentPagerAdapter;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.home.HomeActivity;
import com.android.project.ui.home.quanzi.AddQuanZiActivity;
import com.android.project.ui.home.quanzi.QuanZiFragment;
import com.android.project.ui.home.quanzi.SearchActivity;
import com.android.project.ui.home.selecttask.NewTaskActivity;
import com.android.project.ui.home.user.UserManager;
import com.android.project.ui.home.util.NewMemberManager;
import com.android.project.ui.home.view.LongClickView;
import com.android.project.util2.PrefsManager;
import com.android.project.util2.UiHelper;
import com.android.project.view.XViewPager;

import java.util.ArrayList;
import java.util.List;

public class QuDaKaGroupFragment extends BaseFragment {


    @BindView(R.id.fragment_qudakagroup_taskNum)
    public LinearLayout taskNum;
    @BindView(R.id.fragment_qudakagroup_taskDays)
    public LinearLayout taskDays;
    @BindView(R.id.fragment_qudakagroup_taskTimes)
    public LinearLayout taskTimes;

    @BindView(R.id.fragment_qudakagroup_viewpage)
    XViewPager mXViewPager;

    @BindView(R.id.fragment_qudakagroup_todayDakaText)
    TextView todayDakaText;
    @BindView(R.id.fragment_qudakagroup_todayDakaLine)
    TextView todayDakaLine;
    @BindView(R.id.fragment_qudakagroup_todayCompleteText)
    TextView todayCompleteText;
    @BindView(R.id.fragment_qudakagroup_todayCompleteLine)
    TextView todayCompleteLine;

    /**
     * Index 0 colors the selected tab's text and index 1 the others, both fully opaque ARGB
     * values.
     */
    private int[] tabColors = {0xFF000000, 0xFF4F494B};

    private List<BaseFragment> fragments;
    /**
     * Indexed by pager position in the same order as fragments; updateTabStyle needs each array to
     * be at least as long as fragments.
     */
    private TextView[] tabLines, tabTexts;
    private QuanZiFragment quanZiFragment;

    private DaKaNotFragment daKaNotFragment;

    /**
     * Starts at 0, which is also the fallback when no position has been stored yet.
     */
    private int currentPosition;
    private static final String positionKey = "key_qudakagroup_position";

    @BindView(R.id.view_newmembernum_numberText)
    TextView numberText;

    @Override
    protected void initViews() {
        initViews4();
    }

    @SuppressLint({"WrongConstant"})
    private void initViews4() {

        Log.e("ceshi", "initTitleView: aaaaaaaa");

        UiHelper.setTextOne(taskNum, "打卡习惯", "个");
        UiHelper.setTextOne(taskTimes, "连续打卡", "天");
        UiHelper.setTextOne(taskDays, "总打卡", "天");

        tabLines = new TextView[]{
                todayDakaLine,
                todayCompleteLine
        };

        tabTexts = new TextView[]{
                todayDakaText,
                todayCompleteText
        };

        // Hidden until loadLazily finds a positive count.
        numberText.setVisibility(View.GONE);

        fragments = new ArrayList<>();

        daKaNotFragment = new DaKaNotFragment();
        quanZiFragment = new QuanZiFragment();
        fragments.add(daKaNotFragment);
        fragments.add(quanZiFragment);

        mXViewPager.setEnableScroll(true);

        // A limit equal to the page count keeps both pages alive while the other is shown.
        mXViewPager.setOffscreenPageLimit(fragments.size());
        // The child fragment manager makes both pages belong to this fragment.
        mXViewPager.setAdapter(new SimpleFragmentPagerAdapter(getChildFragmentManager(), fragments));
        mXViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes also go through selectTab, so a swiped-to page is stored and the headers
                // restyled just as for a tap.
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                // 0 is ViewPager.SCROLL_STATE_IDLE: once a swipe settles, the current page is told
                // via onFirstInvisible.
                if (state == 0) {
                    onFirstInvisible();
                }
            }
        });

        // Restores the last stored tab; with nothing stored the field's 0 is kept.
        currentPosition = PrefsManager.getInstance().getInt(positionKey, currentPosition);
        selectTab(currentPosition);
    }


    @OnClick({R.id.fragment_qudakagroup_addImage, R.id.fragment_qudakagroup_searchRel,
            R.id.fragment_qudakagroup_todayDakaRel, R.id.fragment_qudakagroup_todayCompleteRel
    })
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.fragment_qudakagroup_addImage) {
            if (UserManager.getInstance().isLoggedIn()) {
                // Opens the shared menu owned by HomeActivity; logged-out users get the login
                // instead.
                showAddMenu();
            } else {
                ((HomeActivity) getActivity()).loginWeChat();
            }
        } else if (id == R.id.fragment_qudakagroup_searchRel) {
            SearchActivity.start(getActivity(), 105);
        } else if (id == R.id.fragment_qudakagroup_todayDakaRel) {
            // Header taps switch the tab first, so onFirstInvisible then reaches the newly
            // selected page.
            selectTab(0);
            onFirstInvisible();
        } else if (id == R.id.fragment_qudakagroup_todayCompleteRel) {
            selectTab(1);
            onFirstInvisible();
        }
    }

    private void showAddMenu() {

        ((HomeActivity) getActivity()).longClickView.showWithRole(new LongClickView.ActionListener() {
                    @Override
                    public void onActionSelected(int actionId) {
                        switch (actionId) {
                            case 1:
                                NewTaskActivity.start(getActivity(), 100);
                                break;
                            case 2:
                                AddQuanZiActivity.start(getActivity(), null, 104);
                                break;
                            default:
                                break;
                        }
                    }
                },
                4, 2);
    }

    /**
     * Persists the position on every call, including calls from onPageSelected during a swipe.
     */
    public void selectTab(int position) {
        currentPosition = position;
        PrefsManager.getInstance().putInt(positionKey, currentPosition);
        mXViewPager.setCurrentItem(currentPosition, false);
        updateTabStyle();
    }

    // forwards to the page that is currently shown
    public void onFirstInvisible() {
        // Page 1 also clears the home bottom key in NewMemberManager and hides the badge.
        switch (currentPosition) {
            case 0:
                if (daKaNotFragment != null) {
                    daKaNotFragment.onFirstInvisible();
                }
                break;
            case 1:
                quanZiFragment.onFirstInvisible();
                NewMemberManager.getInstance().clearHomeBottomKey();
                numberText.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void updateTabStyle() {
        // Example with currentPosition 1: tab 0 gets 0xFF4F494B text and an INVISIBLE line, which
        // keeps its space in the layout, while tab 1 gets black text and a visible line.
        for (int i = 0; i < fragments.size(); i++) {
            if (currentPosition == i) {
                tabTexts[i].setTextColor(tabColors[0]);
                tabLines[i].setVisibility(View.VISIBLE);
            } else {
                tabTexts[i].setTextColor(tabColors[1]);
                tabLines[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    //刷新打卡页面  needReload true or false
    public void refreshDaKa(boolean needReload) {
        // Returns early before initViews has created the pages.
        if (daKaNotFragment == null) {
            return;
        }
        daKaNotFragment.setNeedReload(needReload);

        // When the other page is showing, only the flag is set on DaKaNotFragment.
        if (currentPosition == 0) {
            daKaNotFragment.onFirstInvisible();
        }
    }

    //刷新圈子页面
    public void refreshQuanZi(boolean reload) {
        // Only the flag is set unless page 1 is current, in which case QuanZiFragment is told at
        // once.
        quanZiFragment.setNeedReload(reload);
        if (currentPosition == 1) {
            quanZiFragment.onFirstInvisible();
        }
    }

    @Override
    public void onMessage(Message message) {
    }

    public void loadLazily() {
        // On page 1 the home bottom key is cleared before the total count is read.
        if (currentPosition == 1) {
            NewMemberManager.getInstance().clearHomeBottomKey();
        }
        if (numberText != null) {
            int totalCount = NewMemberManager.getInstance().getTotalCount();
            // A count of 0 or less hides the badge; for example 3 shows the text "3".
            if (totalCount <= 0) {
                numberText.setVisibility(View.GONE);
            } else {
                numberText.setVisibility(View.VISIBLE);
                numberText.setText(totalCount + "");
            }
        }

        // Null until initViews has created the pages.
        if (quanZiFragment != null) {
            quanZiFragment.loadLazily();
        }
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void handleEvent(EventCenter center) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qudakagroup;
    }
}
