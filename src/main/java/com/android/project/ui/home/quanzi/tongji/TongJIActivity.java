/*
 * Shows statistics for one task. A header carries the task's icon, name and description, and a
 * two-page pager lists finished entries on the first page and not-finished ones on the second.
 * Every time selection, including the first at startup, goes through refreshTime, which updates
 * the label and posts the query again. One response fills both fragments at once. Swiping and
 * tapping the two tab rows both go through switchTab, which keeps currentTab, the pager page and
 * the indicator images in step.
 */
package com.android.project.ui.home.quanzi.tongji;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.api.ApiEndpoints;
import com.android.project.net.http.HttpClient;
import com.android.project.net.callback.ResultCallback;
import com.android.project.pro.bean.home.CircleClockInfo;
import com.android.project.pro.bean.home.TongJiBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.adapter.SimpleFragmentPagerAdapter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.home.view.TimeSelectView;
import com.android.project.util2.ToastUtil;
import com.android.project.view.XViewPager;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 统计信息
 */
public class TongJIActivity extends BaseActivity  {

    /**
     * Read from the intent in initViews. Its circleId and id go into every request made in
     * onDataChanged.
     */
    private CircleClockInfo clockInfo;

    private List<BaseFragment> fragments;
    /**
     * Fragment references are kept so onDataChanged can push results straight into them instead of
     * looking them up through the pager adapter.
     */
    private TonJICompleteFragment completeFragment;
    private TonJINotFinishedFragment notFinishedFragment;
    /**
     * Index of the selected tab: 0 is finished and 1 is not finished. updateTabIcons treats any
     * value other than 0 like 1.
     */
    private int currentTab = 0;

    @BindView(R.id.view_header_headIcon)
    ImageView headIcon;
    @BindView(R.id.view_header_name)
    TextView headName;
    @BindView(R.id.view_header_motto)
    TextView headMotto;
    @BindView(R.id.activity_tongji_viewpage)
    XViewPager mXViewPager;
    @BindView(R.id.activity_tongji_completedImg)
    ImageView completedImg;
    @BindView(R.id.activity_tongji_notFinishedImg)
    ImageView notFinishedImg;
    @BindView(R.id.activity_tongji_timeSelect)
    TextView timeSelect;
    @BindView(R.id.activity_tongji_timeSelectView)
    TimeSelectView timeSelectView;
    @BindView(R.id.view_progressRel)
    RelativeLayout progressRel;


    /**
     * Started without a result. The task travels under "circleClockInfo", the key initViews reads.
     */
    public static void start(Activity activity, CircleClockInfo clockInfo){
        Intent intent = new Intent(activity, TongJIActivity.class);
        intent.putExtra("circleClockInfo",clockInfo);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return  R.layout.activity_tongji;
    }

    @Override
    protected void handleEvent(EventCenter eventCenter) {

    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected void initViews() {
        setTransparentStatusBar();
        // Must come before the header setup and before refreshTime, since both read clockInfo.
        clockInfo = (CircleClockInfo)getIntent().getSerializableExtra("circleClockInfo");

        headerView.setLeftButton(R.drawable.icon_close_black);

        //设置头部
        Glide.with(this).load(clockInfo.circleClockIcon)
                .into(headIcon);
        headName.setText(clockInfo.circleClockName);
        headMotto.setText(clockInfo.circleClockDescription);

        completeFragment = new TonJICompleteFragment();
        notFinishedFragment =  new TonJINotFinishedFragment();

        //设置ViewPage
        fragments = new ArrayList<BaseFragment>();
        // The order matters. Index 0 is the finished page and index 1 the not-finished page,
        // matching switchTab(0) and switchTab(1) in onClick.
        fragments.add(completeFragment);
        fragments.add(notFinishedFragment);

        mXViewPager.setEnableScroll(true);
        // A limit equal to the page count, 2, keeps both fragments alive, so the page that is off
        // screen is still updated by showList.
        mXViewPager.setOffscreenPageLimit(fragments.size());
        mXViewPager.setAdapter(new SimpleFragmentPagerAdapter(getSupportFragmentManager(), fragments));

        // 监听滑动事件，由用户滑动切换Tab标签
        mXViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A swipe goes through switchTab, which calls setCurrentItem again for the page
                // already selected and then updates the indicator images.
                switchTab(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //时间选择
        timeSelectView.setSelectTimeListener(new TimeSelectView.SelectTimeListener() {
            @Override
            public void onTimeSelected(int position) {
                refreshTime();
            }
        });
        // First load at startup. Later loads come from the time picker's listener.
        refreshTime();
    }


    /**
     * Copies the picker's current choice into the label, then requests the data for that choice.
     */
    private void refreshTime() {
        timeSelect.setText(timeSelectView.getCurrentSelect());
        onDataChanged();
    }


    /**
     * 数据发生了变化
     */
    public void onDataChanged() {
        //请求网络
        progressRel.setVisibility(View.VISIBLE);

        // The picker supplies the time-range parameters, and the circle, task and paging keys are
        // added on top of them. Only page 1 with a page size of 500 is requested.
        HashMap<String, String> map = timeSelectView.getRequestMap();
        map.put("circleId", clockInfo.circleId);
        map.put("circleClockId", clockInfo.id);
        map.put("pageNum", "1");
        map.put("pageSize", "500");

        HttpClient.post(ApiEndpoints.queryCirclePunchFinishDetailUrl, map, TongJiBean.class, new ResultCallback() {
            @Override
            public void onSuccess(Object o, int code, String msg) {
                progressRel.setVisibility(View.GONE);

                // A null parsed body only hides the progress view and leaves both lists as they
                // were. Otherwise both fragments are refreshed from this one response.
                if(o != null) {
                    TongJiBean bean = (TongJiBean)o;
                    completeFragment.showList(bean.data.finishList);
                    notFinishedFragment.showList(bean.data.notFinishList);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failure also keeps the old lists and shows the returned message.
                progressRel.setVisibility(View.GONE);
                ToastUtil.show(msg);
            }
        });
    }

    @OnClick({R.id.activity_tongji_completedLinear, R.id.activity_tongji_notFinishedLinear,
            R.id.activity_tongji_timeSelectRel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_tongji_completedLinear://已完成
                switchTab(0);
                break;
            case R.id.activity_tongji_notFinishedLinear://未完成
                switchTab(1);
                break;
            case R.id.activity_tongji_timeSelectRel://选择时间
                // Opens the time picker. Its listener calls refreshTime once a time is chosen.
                timeSelectView.show2();
                break;

        }
    }



    /**
     * setCurrentItem without smooth scrolling jumps straight to the page. Example: tapping the
     * not-finished row calls switchTab(1), which shows page 1 and leaves only notFinishedImg
     * visible.
     */
    public void switchTab(int index) {
        currentTab = index;
        mXViewPager.setCurrentItem(currentTab, false);
        updateTabIcons();
    }

    /**
     * INVISIBLE rather than GONE keeps each indicator's space, so the tab row's layout does not
     * shift when switching.
     */
    private void updateTabIcons() {
        if (currentTab == 0) {
            completedImg.setVisibility(View.VISIBLE);
            notFinishedImg.setVisibility(View.INVISIBLE);
        } else {
            completedImg.setVisibility(View.INVISIBLE);
            notFinishedImg.setVisibility(View.VISIBLE);
        }
    }


}
