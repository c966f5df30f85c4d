/*
 * Shows nine preset check-in plans in three groups of three and lets the user pick any number of
 * them. Each tile index ties together taskNames, layouts, selected and plans. Tapping a tile flips
 * its flag and repaints all tiles and the confirm button. Confirming inserts one Plan per picked
 * tile, with its category and motto taken from the tile's group and an unlimited count. It then
 * stores a preference flag, opens HomeActivity and closes this screen; with nothing picked it only
 * shows a toast.
 */
package com.android.project.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.config.AppConstants;
import com.android.project.data.db.dao.PlanStore;
import com.android.project.data.model.entity.Plan;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.util.CategoryItemUtil;
import com.android.project.util.PrefsUtil;
import com.android.project.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择打卡计划页面
 */
public class SelectTaskActivity extends BaseActivity {

    @BindView(R.id.activity_selecttask_btn) Button btn;

    @BindView(R.id.activity_selecttask_layout0) LinearLayout layout0;
    @BindView(R.id.activity_selecttask_layout1) LinearLayout layout1;
    @BindView(R.id.activity_selecttask_layout2) LinearLayout layout2;
    @BindView(R.id.activity_selecttask_layout3) LinearLayout layout3;
    @BindView(R.id.activity_selecttask_layout4) LinearLayout layout4;
    @BindView(R.id.activity_selecttask_layout5) LinearLayout layout5;
    @BindView(R.id.activity_selecttask_layout6) LinearLayout layout6;
    @BindView(R.id.activity_selecttask_layout7) LinearLayout layout7;
    @BindView(R.id.activity_selecttask_layout8) LinearLayout layout8;

    /**
     * Index-aligned with taskNames, selected and plans, and holds 9 tiles.
     */
    private LinearLayout[] layouts;
    /**
     * One Plan per tile, created in initView and reused, so a tile toggled off and on again keeps
     * the id it got on its first tap.
     */
    private List<Plan> plans;

    /**
     * Mottos for the three groups: slogan0 for indices 0-2, slogan1 for 3-5 and slogan2 for 6-8.
     */
    private String slogan0 = "加油！你是最棒的";
    private String slogan1 = "坚持就是胜利";
    private String slogan2 = "自律是最好的习惯";

    private String[] taskNames = {"语文", "阅读", "背单词", "清查邮件", "早到5分钟", "工作笔记", "打坐冥想", "减肥", "记账"};
    private boolean[] selected = {false, false, false, false, false, false, false, false, false};

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SelectTaskActivity.class));
    }

    @Override
    protected void initView() {
        initTitleBar();
        titleBar.setTitle("添加打卡计划");
        // Icons follow the same grouping that saveSelectedPlans uses: icon 0 for tiles 0-2, icon 1
        // for 3-5 and icon 2 for 6-8.
        CategoryItemUtil.setItem(layout0, AppConstants.categoryIcons[0], taskNames[0]);
        CategoryItemUtil.setItem(layout1, AppConstants.categoryIcons[0], taskNames[1]);
        CategoryItemUtil.setItem(layout2, AppConstants.categoryIcons[0], taskNames[2]);
        CategoryItemUtil.setItem(layout3, AppConstants.categoryIcons[1], taskNames[3]);
        CategoryItemUtil.setItem(layout4, AppConstants.categoryIcons[1], taskNames[4]);
        CategoryItemUtil.setItem(layout5, AppConstants.categoryIcons[1], taskNames[5]);
        CategoryItemUtil.setItem(layout6, AppConstants.categoryIcons[2], taskNames[6]);
        CategoryItemUtil.setItem(layout7, AppConstants.categoryIcons[2], taskNames[7]);
        CategoryItemUtil.setItem(layout8, AppConstants.categoryIcons[2], taskNames[8]);
        layouts = new LinearLayout[]{layout0, layout1, layout2, layout3, layout4, layout5, layout6, layout7, layout8};
        // The plans are created here, before any click can reach toggle, which reads plans by
        // index.
        plans = new ArrayList<>();
        for(int i=0; i<layouts.length; i++) {
            Plan plan = new Plan();
            plans.add(plan);
        }
    }

    @OnClick({R.id.activity_selecttask_layout0 , R.id.activity_selecttask_layout1 , R.id.activity_selecttask_layout2 ,
            R.id.activity_selecttask_layout3 , R.id.activity_selecttask_layout4 , R.id.activity_selecttask_layout5 ,
            R.id.activity_selecttask_layout6 , R.id.activity_selecttask_layout7 , R.id.activity_selecttask_layout8 ,
            R.id.activity_selecttask_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_selecttask_layout0:
                toggle(0);
                break;
            case R.id.activity_selecttask_layout1:
                toggle(1);
                break;
            case R.id.activity_selecttask_layout2:
                toggle(2);
                break;
            case R.id.activity_selecttask_layout3:
                toggle(3);
                break;
            case R.id.activity_selecttask_layout4:
                toggle(4);
                break;
            case R.id.activity_selecttask_layout5:
                toggle(5);
                break;
            case R.id.activity_selecttask_layout6:
                toggle(6);
                break;
            case R.id.activity_selecttask_layout7:
                toggle(7);
                break;
            case R.id.activity_selecttask_layout8:
                toggle(8);
                break;
            case R.id.activity_selecttask_btn:
                // Only selected tiles are saved. The preference string is written after the
                // inserts and before the home screen opens.
                if(hasSelection()) {
                    saveSelectedPlans();
                    PrefsUtil.getInstance().putString("key_selecttask", "selectTask");
                    HomeActivity.start(this);
                    finish();
                }
                else {
                    ToastUtil.show("请选择1个或多个打卡计划");
                }
                break;
        }
    }

    /**
     * Walks the flags in index order and inserts each picked Plan, whose id toggle has already
     * set. For example, picking tile 4 ("早到5分钟") gives category 1, motto slogan1 and times 0,
     * which AddTaskActivity shows as 无限次.
     */
    private void saveSelectedPlans() {
        for(int i=0; i<selected.length; i++) {
            if(selected[i]) {
                Plan plan = plans.get(i);
                plan.title = taskNames[i];
                plan.times = 0;
                if(i<3) {
                    plan.category = 0;
                    plan.motto = slogan0;
                }
                else if(i<6) {
                    plan.category = 1;
                    plan.motto = slogan1;
                }
                else {
                    plan.category = 2;
                    plan.motto = slogan2;
                }
                PlanStore.insert(plan);
            }
        }
    }

    /**
     * The id is assigned from the current time on the first tap only, and later taps reuse it.
     */
    private void toggle(int index) {
        if(plans.get(index).id==0) {
            plans.get(index).id = System.currentTimeMillis();
        }
        selected[index] = !selected[index];
        refreshSelection();
    }

    /**
     * Returns true as soon as one flag is set, and false when every flag is false.
     */
    private boolean hasSelection() {
        for(int i=0; i<selected.length; i++) {
            if(selected[i])
                return true;
        }
        return false;
    }

    /**
     * Repaints every tile, not just the one that changed. Then it switches the button between
     * active (dark text on back_btn) and inactive (white text on back_btn_gray).
     */
    private void refreshSelection() {
        for(int i=0; i<selected.length; i++) {
            LinearLayout linearLayout = layouts[i].findViewById(R.id.image_text_layout1_linear);
            if(selected[i])
                linearLayout.setBackgroundResource(R.drawable.back_frame_yellow);
            else
                linearLayout.setBackgroundResource(R.drawable.back_frame_white);
        }
        if(hasSelection()) {
            btn.setTextColor(0xff333333);
            btn.setBackgroundResource(R.drawable.back_btn);
        }
        else {
            btn.setTextColor(0xffffffff);
            btn.setBackgroundResource(R.drawable.back_btn_gray);
        }
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    /**
     * The layout holding the nine tiles and the button that SelectTaskActivity_ViewBinding binds.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_selecttask;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {

    }
}
