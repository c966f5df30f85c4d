/*
 * Hosts a two-page pager that shows the user's check-in tasks, split into personal tasks and
 * circle tasks, under a two-entry tab header whose selected entry is drawn in a different colour
 * and underlined. initViews builds both child pages, wires the pager and restores the last
 * selected page from preferences. Every page change, whether by swipe or tab click, goes through
 * setCurrentPosition, which saves the index and restyles the header. onFirstInvisible fetches the
 * task list, splits it by whether an entry has a circle id and hands each half to its page. The
 * child pages call back into openTaskDetail, openAddTask and confirmDeleteDaka, and a successful
 * delete reloads the whole list.
 */
package com.android.project.ui.home.growTreeGroup.dakagroup;

import android.annotation.SuppressLint;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.api.ApiEndpoints;
import com.android.project.net.callback.ResultCallback;
import com.android.project.net.http.HttpClient;
import com.android.project.pro.bean.BaseBean;
import com.android.project.pro.bean.home.QuDakaListBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.adapter.SimpleFragmentPagerAdapter;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.home.selecttask.AddTaskActivity;
import com.android.project.util2.DialogUtil;
import com.android.project.util2.PrefsManager;
import com.android.project.util2.ToastUtil;
import com.android.project.view.XViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Des ：任务批量fragment
 */
public class TaskGroupFragment extends BaseFragment {


    @BindView(R.id.fragment_taskgroup_todayDakaText)
    TextView todayDakaText;

    @BindView(R.id.fragment_taskgroup_todayDakaLine)
    TextView todayDakaLine;

    @BindView(R.id.fragment_taskgroup_todayCompleteText)
    TextView todayCompleteText;

    @BindView(R.id.fragment_taskgroup_todayCompleteLine)
    TextView todayCompleteLine;

    @BindView(R.id.fragment_taskgroup_viewpage)
    XViewPager mXViewPager;



    @BindView(R.id.fragment_taskgroup_progressRel)
    public RelativeLayout progressRel;

    private static final String positionKey = "key_taskgroup_position";
    /**
     * Tab labels indexed by page; index i must match the fragment at position i in fragments,
     * because loadLazily walks both with the same index.
     */
    private TextView[] dakaTexts;
    private TextView [] dakaLines;
    /**
     * Selected page, 0 for personal and 1 for circle tasks; it is written to preferences under
     * positionKey and read back on the next initViews.
     */
    private int currentPosition;
    private List<BaseFragment> fragments;

    private TaskPersionFragment personFragment;//个人任务列表页面
    private TaskQuanziFragment quanziFragment;//圈子任务列表页面

    /**
     * Last successful response; while it holds a non-empty list, onFirstInvisible skips the
     * request.
     */
    private QuDakaListBean dakaList;//打卡列表
    /**
     * Set from outside to force the next onFirstInvisible to reload; loadDakaList clears it when a
     * request finishes, on success or failure.
     */
    private boolean needsRefresh;
    /**
     * Index 0 colours the selected tab label, index 1 the other one.
     */
    private int[] tabColors = new int[]{
            0xFF000000,
            0xFF4F494B,
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_taskgroup;
    }

    @Override
    @SuppressLint("WrongConstant")
    protected void initViews() {

        dakaLines = new TextView[]{todayDakaLine, todayCompleteLine};
        dakaTexts = new TextView[]{todayDakaText, todayCompleteText};

        fragments = new ArrayList<>();
        personFragment = new TaskPersionFragment();
        quanziFragment = new TaskQuanziFragment();

        fragments.add(personFragment);
        fragments.add(quanziFragment);
        mXViewPager.setEnableScroll(true);
        // A limit equal to the page count keeps both child fragments and their views alive, so
        // loadDakaList can push data into the page that is not showing.
        mXViewPager.setOffscreenPageLimit(fragments.size());
        mXViewPager.setAdapter(new SimpleFragmentPagerAdapter(getChildFragmentManager(),fragments));
        mXViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int currentPage, float x, int offsetX) {
            }

            @Override
            public void onPageSelected(int currentPage) {
                // Swipes take the same path as tab clicks, so the saved index and the header
                // styling stay in step with the pager.
                setCurrentPosition(currentPage);
            }
        });

        //读取保存的页面位置
        currentPosition = PrefsManager.getInstance().getInt(positionKey, 0);
        // The stored value indexes two-element arrays, so only 0 or 1 are valid; with nothing
        // stored the default 0 opens the personal page.
        setCurrentPosition(currentPosition);
    }


    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        //保存页面位置到本地
        PrefsManager.getInstance().putInt(positionKey, this.currentPosition);
        // Passing false skips the scroll animation, so a restored position appears at once.
        mXViewPager.setCurrentItem(this.currentPosition,false);
        loadLazily();
    }

    /**
     * Restyles the tab header: the entry at currentPosition gets tabColors[0] and a visible
     * underline, and the other gets tabColors[1] and an INVISIBLE underline, which keeps its space
     * so the header does not shift.
     */
    private void loadLazily() {
        for (int i = 0; i < fragments.size(); i++) {
            if (currentPosition == i) {
                dakaTexts[i].setTextColor(tabColors[0]);
                dakaLines[i].setVisibility(View.VISIBLE);
            } else {
                dakaTexts[i].setTextColor(tabColors[1]);
                dakaLines[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Only stores the flag; the reload happens on the next onFirstInvisible call.
     */
    public void setNeedsRefresh(boolean refresh) {
        this.needsRefresh = refresh;
    }

    @Override
    protected void handleEvent(EventCenter event) {

    }

    @Override
    public void onMessage(Message message) {

    }

    @Override
    protected boolean useEventBus() {
        return false;
    }


    public void onFirstInvisible() {
        // Returns early only when no refresh was requested and a non-empty list is cached. A first
        // visit, an empty last result, a failed first load or setNeedsRefresh(true) all lead to a
        // request.
        if(!needsRefresh && dakaList != null && dakaList.data.userClockInfolist != null
                && dakaList.data.userClockInfolist.size() != 0) return;//第一次进入加载一次列表,下次再进来不加载
        loadDakaList();
    }

    /**
     * 加载列表
     */
    private void loadDakaList() {
        // No request is made while the progress overlay is unbound, for example after the view has
        // been destroyed.
        if(progressRel == null) return;
        progressRel.setVisibility(View.VISIBLE);
        HashMap<String,String> params = new HashMap<>();
        // Asks for the first page with up to 100 entries; only this first page is ever requested
        // here.
        params.put("pageNum","1");
        params.put("pageSize","100");
        HttpClient.request(ApiEndpoints.queryUserClockInfoForPunchUrl, params,
                QuDakaListBean.class, new ResultCallback() {
                    @Override
                    public void onSuccess(Object result, int id, String msg) {
                        // A response arriving after the view is unbound is dropped before
                        // needsRefresh is reset, so a forced refresh stays pending.
                        if(progressRel == null) return;
                        progressRel.setVisibility(View.GONE);
                        needsRefresh = false;
                        if(result != null){
                            dakaList = (QuDakaListBean) result;
                            List<QuDakaListBean.QuDakaBean> allList = dakaList.data.userClockInfolist;
                            // An empty response clears both pages, so they show their empty views
                            // instead of stale rows.
                            if(allList == null || allList.size() == 0){
                                personFragment.showDakaList((List<QuDakaListBean.QuDakaBean>)null);
                                quanziFragment.setDakaList((List<QuDakaListBean.QuDakaBean>)null);
                                return;
                            }

                            //1.过滤列表得到圈子列表
                            List<QuDakaListBean.QuDakaBean> personList = new ArrayList<>();
                            List<QuDakaListBean.QuDakaBean>quanziList = new ArrayList<>();
                            for(int i=0; i<allList.size(); i++){
                                QuDakaListBean.QuDakaBean bean = allList.get(i);
                                // A bean with a null or empty circleId is personal, and anything
                                // else belongs to a circle. For example, ids "", "c1" and "c1"
                                // give one personal entry and two circle entries, which the circle
                                // page then folds into one row.
                                if(TextUtils.isEmpty(bean.circleId))
                                    personList.add(bean);
                                else
                                    quanziList.add(bean);
                            }

                            //2.显示两个页面的列表
                            personFragment.showDakaList(personList);
                            quanziFragment.setDakaList(quanziList);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The flag is cleared before the null check, unlike in onSuccess, so even
                        // a failure after unbinding ends the forced refresh.
                        needsRefresh = false;
                        if(progressRel == null) return;
                        progressRel.setVisibility(View.GONE);
                        ToastUtil.show(msg);
                    }
                });
    }

    @OnClick({R.id.fragment_taskgroup_todayDakaRel, R.id.fragment_taskgroup_todayCompleteRel})
    public void onClick(View v){
        // Tab containers map to fixed page indices, 0 for the personal list and 1 for the circle
        // list, matching the order in which initViews adds the fragments.
        switch (v.getId()){
            case R.id.fragment_taskgroup_todayDakaRel:
                setCurrentPosition(0);
                break;

            case R.id.fragment_taskgroup_todayCompleteRel:
                setCurrentPosition(1);
                break;
        }
    }


    /**
     * 跳到任务批量详情
     */
    public void openTaskDetail(QuDakaListBean.QuDakaBean bean){
        // Called by the personal page with the tapped entry; 102 is the request code handed to the
        // detail screen launch.
        TaskDetailActivity.start(getActivity(), bean, 102);
    }

    /**
     * 编辑打卡
     */
    public void openAddTask(QuDakaListBean.QuDakaBean bean){
        // Opens the add-task screen in edit mode for this entry with request code 100.
        AddTaskActivity.startForEdit(getActivity(), bean, 100);
    }


    /**
     * 删除前弹窗确认
     */
    public void confirmDeleteDaka(QuDakaListBean.QuDakaBean bean){
        // The dialog text quotes the task's clockName. Only a confirmed result shows the overlay
        // and sends the delete; cancelling does nothing.
        DialogUtil.showDeleteConfirmDialog(getActivity(), "确定要删除\""+bean.clockName+"\"吗?", new DialogUtil.ConfirmCallback() {
            @Override
            public void onResult(boolean confirmed) {
                if(confirmed){
                    progressRel.setVisibility(View.VISIBLE);
                    deleteDaka(bean.id);
                }
            }
        });
    }

    /**
     * 删除打卡任务
     */
    private void deleteDaka(String userClockInfoId) {
        progressRel.setVisibility(View.VISIBLE);
        HashMap<String,String> params = new HashMap<>();
        // The server identifies the task by the bean's id, sent as userClockInfoId.
        params.put("userClockInfoId",userClockInfoId);
        HttpClient.request(ApiEndpoints.delUserClockInfoForPunchUrl, params,
                BaseBean.class, new ResultCallback() {
                    @Override
                    public void onSuccess(Object result, int id, String msg) {
                        progressRel.setVisibility(View.GONE);
                        // Any non-null response triggers a full reload instead of removing the row
                        // locally, so both pages are rebuilt from the server list.
                        if(result != null){
                            loadDakaList();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        progressRel.setVisibility(View.GONE);
                        ToastUtil.show(msg);
                    }
                });
    }


}
