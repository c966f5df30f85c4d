/*
 * Lets the user create a check-in plan or edit an existing one by choosing one of three
 * categories, a repeat count from a pop-up list, a title and a motto. initView wires the title
 * bar, the category tiles and the count list, then loadTask either starts a blank Plan or loads
 * the Plan and TaskGroup stored under the given id and fills the form. Category and count picks
 * are written straight into whichever of plan and group exist. Title and motto are read from the
 * text fields only in save, which checks them, writes both records and finishes with RESULT_OK.
 */
package com.android.project.ui.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.config.AppConstants;
import com.android.project.data.db.dao.PlanStore;
import com.android.project.data.db.dao.RecordStore;
import com.android.project.data.model.entity.Plan;
import com.android.project.data.model.entity.TaskGroup;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.home.adapter.TimesAdapter;
import com.android.project.ui.home.listener.OnTimesSelectedListener;
import com.android.project.util.CategoryItemUtil;
import com.android.project.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加打卡页面
 */
public class AddTaskActivity extends BaseActivity {

    @BindView(R.id.activity_addtask_study) LinearLayout study;
    @BindView(R.id.activity_addtask_work) LinearLayout work;
    @BindView(R.id.activity_addtask_life) LinearLayout life;

    @BindView(R.id.activity_addtask_titleEdit) EditText titleEdit;
    @BindView(R.id.activity_addtask_describeEdit) EditText describeEdit;
    @BindView(R.id.activity_addtask_timesText) TextView timesText;

    @BindView(R.id.activity_addtask_timesRel) RelativeLayout timesRel;
    @BindView(R.id.activity_addtask_timesRecycle) RecyclerView timesRecycle;

    /**
     * The three category tiles in index order: 0 study, 1 work, 2 life. selectCategory highlights
     * a tile by its position in this array.
     */
    private LinearLayout[] categoryLayouts;
    private List<String> timesOptions;              //要执行的次数的选项
    private TimesAdapter adapter;

    private TaskGroup group;    //打卡实体类
    private Plan plan;          //打卡计划实体类
    //打卡计划id（如果不为0：修改打卡计划；如果为0：添加打卡计划）
    private long taskId;
    private boolean taskPage;

    /**
     * Opens the screen in add mode, because an id of 0 makes loadTask create a new Plan.
     */
    public static void start (Activity activity, int requestCode) {
        startForResult(activity, requestCode, 0l, false);
    }

    /**
     * Launches the screen for a result, and the caller receives RESULT_OK only from save. A
     * nonzero id selects the record to edit.
     */
    public static void startForResult(Activity activity, int requestCode, long id, boolean taskPage) {
        Intent intent = new Intent(activity, AddTaskActivity.class);
        intent.putExtra("qudakaId", id);
        intent.putExtra("isTaskPage", taskPage);
        activity.startActivityForResult(intent, requestCode);
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void initView() {
        initTitleBarWithButtons();
        titleBar.setLeftButton(R.drawable.arrow_left);
        titleBar.setTitle("添加打卡计划");
        titleBar.setRightButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        taskId = getIntent().getLongExtra("qudakaId", 0l);
        taskPage = getIntent().getBooleanExtra("isTaskPage", false);

        CategoryItemUtil.setItem(study, AppConstants.categoryIcons[0], "学习");
        CategoryItemUtil.setItem(work, AppConstants.categoryIcons[1], "工作");
        CategoryItemUtil.setItem(life, AppConstants.categoryIcons[2], "生活");
        categoryLayouts = new LinearLayout[]{study, work, life};

        // The count options must be filled before the adapter is built and before loadTask runs,
        // because both index into this list.
        timesOptions = new ArrayList<>();
        initTimeOptions();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        timesRecycle.setNestedScrollingEnabled(false);
        timesRecycle.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new TimesAdapter(this, timesOptions);
        timesRecycle.setAdapter(adapter);
        // The chosen list position is stored as the count itself. Position 0 is 无限次, and position
        // 3 shows "3 次" and stores times = 3.
        adapter.setOnTimesSelectedListener(new OnTimesSelectedListener() {
            @Override
            public void onTimesSelected(int position) {
                timesRel.setVisibility(View.GONE);
                if(plan != null)
                    plan.times = position;
                if(group !=null)
                    group.times = position;
                timesText.setText(timesOptions.get(position));
            }
        });
        // Runs last because it needs categoryLayouts and timesOptions to be set already.
        loadTask();
    }

    /**
     * In add mode only plan exists and group stays null, so later picks touch the Plan alone. In
     * edit mode both lookups run, and the form is filled from the Plan if one is found, otherwise
     * from the TaskGroup; if neither is found, nothing is filled in.
     */
    private void loadTask() {
        if(taskId==0) {
            plan = new Plan();
            selectCategory(0);
            timesText.setText(timesOptions.get(0));
            return;
        }
        plan = PlanStore.find(taskId);
        group = RecordStore.find(taskId);
        if(plan!=null)
            showTask(plan.category, plan.times, plan.title, plan.motto);
        else if(group!=null)
            showTask(group.category, group.times, group.title, group.motto);
    }

    /**
     * times must lie in 0..10, the range of timesOptions, or get throws. category goes to
     * selectCategory, which highlights tiles 0..2.
     */
    private void showTask(int category, int times, String title, String motto) {
        selectCategory(category);
        timesText.setText(timesOptions.get(times));
        titleEdit.setText(title);
        describeEdit.setText(motto);
    }

    /**
     * Both fields are trimmed and must be non-empty. The first empty one shows a toast and leaves
     * the screen open with nothing saved.
     */
    private void save() {
        long startTime = System.currentTimeMillis();
        String title = titleEdit.getText().toString().trim();
        if(TextUtils.isEmpty(title)) {
            ToastUtil.show("请填写打卡名称");
            return;
        }
        String motto = describeEdit.getText().toString().trim();
        if(TextUtils.isEmpty(motto)) {
            ToastUtil.show("请填写一句激励自己的话");
            return;
        }
        // A new plan gets its id from the current time in milliseconds at save. An edited plan
        // keeps the id it was loaded with.
        if(plan!=null) {
            if(taskId==0l)
                plan.id = System.currentTimeMillis();
            plan.title = title;
            plan.motto = motto;
            PlanStore.save(plan);
        }
        // When editing, the matching TaskGroup gets the same title and motto. Its category and
        // times were already written by the pickers.
        if(group!=null) {
            group.title = title;
            group.motto = motto;
            RecordStore.save(group);
        }
        // Logs how many milliseconds the checks and writes took.
        Log.e("qudakatime", "saveBtn: time = " + (System.currentTimeMillis() - startTime));
        // RESULT_OK tells the launching screen that a record was stored.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Builds 11 options: index 0 for no limit, then "1 次" to "10 次" at indices 1 to 10.
     */
    private void initTimeOptions () {
        timesOptions.add("无限次");
        for (int i = 1; i <= 10; i++) {
            timesOptions.add(i + " 次");
        }
    }

    /**
     * timesLinear opens the count overlay, and tapping the overlay itself hides it. The three
     * tiles map to category indices 0, 1 and 2.
     */
    @OnClick({R.id.activity_addtask_timesLinear, R.id.activity_addtask_timesRel,R.id.activity_addtask_study,
            R.id.activity_addtask_work, R.id.activity_addtask_life})
    public void onClick (View view) {
        switch (view.getId()) {
            case R.id.activity_addtask_timesLinear:
                timesRel.setVisibility(View.VISIBLE);
                break;
            case R.id.activity_addtask_timesRel:
                timesRel.setVisibility(View.GONE);
                break;
            case R.id.activity_addtask_study:
                selectCategory(0);
                break;
            case R.id.activity_addtask_work:
                selectCategory(1);
                break;
            case R.id.activity_addtask_life:
                selectCategory(2);
                break;
        }
    }

    /**
     * Updates the record's category, then repaints the frame inside every tile: yellow for the
     * chosen index and white for the others.
     */
    private void selectCategory(int index) {
        if(plan != null)
            plan.category = index;
        if(group!=null)
            group.category = index;
        for(int i=0; i<categoryLayouts.length; i++) {
            LinearLayout linearLayout = categoryLayouts[i].findViewById(R.id.image_text_layout1_linear);
            if(i==index)
                linearLayout.setBackgroundResource(R.drawable.back_frame_yellow);
            else
                linearLayout.setBackgroundResource(R.drawable.back_frame_white);
        }
    }

    /**
     * While the count overlay is showing, Back only hides it and the key is consumed. Otherwise
     * Back gets its normal handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK && timesRel.getVisibility() == View.VISIBLE){
            timesRel.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    /**
     * The view binding looks up ids in this layout, so renaming an id there means changing both
     * classes.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_addtask;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {

    }

}
