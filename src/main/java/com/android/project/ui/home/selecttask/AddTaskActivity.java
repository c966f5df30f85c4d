/*
 * Drives the form that creates a check-in plan from a template or edits an existing one, then
 * returns RESULT_OK to the screen that launched it. startFromSelect and startForEdit each put one
 * serializable extra. initViews reads the extras and onDataChanged picks the mode and fills the
 * form. Two flags, daysUnlimited and timesUnlimited, decide which input rows are visible and what
 * saveTask sends. saveTask validates the fields, and submitTask posts them to either the add or
 * the update endpoint. The icon is changed by going through IconSelectView and CropActivity, and
 * the new value comes back in onActivityResult.
 */
package com.android.project.ui.home.selecttask;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.api.ApiEndpoints;
import com.android.project.net.callback.ResultCallback;
import com.android.project.net.http.HttpClient;
import com.android.project.pro.bean.BaseBean;
import com.android.project.pro.bean.SelectTaskBean;
import com.android.project.pro.bean.home.QuDakaListBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.home.upload.CropActivity;
import com.android.project.ui.home.view.IconSelectView;
import com.android.project.util2.KeyboardUtil;
import com.android.project.util2.ToastUtil;
import com.android.project.util2.UiHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义或者编辑打卡计划
 */

public class AddTaskActivity extends BaseActivity {

    @BindView(R.id.activity_addtask_icon)
    ImageView icon;
    @BindView(R.id.activity_addtask_titleEdit)
    EditText titleEdit;
    // 打卡天数
    @BindView(R.id.activity_addtask_dakaDaysSelectImg)
    ImageView dakaDaysSelectImg;
    @BindView(R.id.activity_addtask_dakaDayEdit)
    EditText dakaDayEdit;
    @BindView(R.id.activity_addtask_dakaDaysEmpty)
    TextView dakaDaysEmpty;
    //每天打卡次数
    @BindView(R.id.activity_addtask_dakaTimesSelectImg)
    ImageView dakaTimesSelectImg;
    @BindView(R.id.activity_addtask_dakaTimesEdit)
    EditText dakaTimesEdit;
    @BindView(R.id.activity_addtask_dakaTimesEmpty)
    TextView dakaTimesEmpty;

    @BindView(R.id.activity_addtask_describeEdit)
    EditText describeEdit;
    @BindView(R.id.activity_addtask_iconSelectView)
    IconSelectView iconSelectView;

    /**
     * True means the plan has no day limit. In that case saveTask sends "0" and never reads
     * dakaDayEdit. The row click flips this flag, and fillForm sets it to true when it gets a day
     * count of 0.
     */
    private boolean daysUnlimited = true;   // 参与天数无限制
    /**
     * Same rule as daysUnlimited, applied to the daily count: true sends "0" for setTimes.
     */
    private boolean timesUnlimited = true;  // 打卡次数无限制

    /**
     * Sent as the "clockIcon" parameter. It comes from the template or the edited plan, and a
     * non-empty "iconUrl" returned in onActivityResult replaces it. On a blank new form it stays
     * null until such a result arrives.
     */
    private String clockIcon;

    private SelectTaskBean selectTaskBean;
    /**
     * When this is non-null, submitTask posts to the update endpoint and adds "userClockInfoId".
     */
    private QuDakaListBean.QuDakaBean editBean;

    /**
     * Opens the form prefilled from a template under "selectTaskBean". The caller gets RESULT_OK
     * under requestCode once the save succeeds.
     */
    public static void startFromSelect(Activity activity, SelectTaskBean bean, int requestCode) {
        Intent intent = new Intent(activity, AddTaskActivity.class);
        intent.putExtra("selectTaskBean", bean);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the form for an existing plan under "quDakaBean", so saving goes to the update
     * endpoint.
     */
    public static void startForEdit(Activity activity, QuDakaListBean.QuDakaBean bean, int requestCode) {
        Intent intent = new Intent(activity, AddTaskActivity.class);
        intent.putExtra("quDakaBean", bean);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initViews() {
        setTransparentStatusBar();

        // Both extras are read. The bean classes must be Serializable for getSerializableExtra to
        // restore them.
        selectTaskBean = (SelectTaskBean) getIntent().getSerializableExtra("selectTaskBean");
        editBean = (QuDakaListBean.QuDakaBean) getIntent().getSerializableExtra("quDakaBean");

        headerView.setLeftButton(R.drawable.arrow_left);
        headerView.setRightButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTask();
            }
        });
        // Only digit input is allowed here; the actual range checks are done by UiHelper when
        // saving.
        dakaDayEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        dakaTimesEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

        onDataChanged();
    }

    /**
     * The template is checked first, so it wins if both extras are present. A template always
     * opens with both counts unlimited through fillForm(0, 0, ...). An edited plan uses its saved
     * setDay and setTimes, where 0 means unlimited. With no extra, the form stays blank and both
     * flags keep their default of true.
     */
    private void onDataChanged() {
        if (selectTaskBean != null) {
            headerView.setTitle("新建打卡计划");
            clockIcon = selectTaskBean.clockIcon;
            titleEdit.setText(selectTaskBean.clockName);
            describeEdit.setText(selectTaskBean.clockDescription);
            fillForm(0, 0, selectTaskBean.clockName, selectTaskBean.clockDescription);
        } else if (editBean != null) {
            headerView.setTitle("修改打卡计划");
            clockIcon = editBean.clockIcon;
            loadImage(clockIcon, icon);
            titleEdit.setText(editBean.clockName);
            describeEdit.setText(editBean.clockDescription);
            fillForm(editBean.setDay, editBean.setTimes, editBean.clockName, editBean.clockDescription);
        } else {
            headerView.setTitle("新建打卡计划");
        }
    }

    // 根据数据填写表格
    private void fillForm(int days, int times, String title, String description) {
        loadImage(clockIcon, icon);
        titleEdit.setText(title);
        describeEdit.setText(description);

        // A count of 0 means unlimited. For example, days = 30 sets daysUnlimited to false, and
        // updateDaysView then shows dakaDayEdit.
        if (days == 0) {
            daysUnlimited = true;
        } else {
            daysUnlimited = false;
        }
        updateDaysView();

        if (times == 0) {
            timesUnlimited = true;
        } else {
            timesUnlimited = false;
        }
        updateTimesView();

        // These texts are written after the update*View calls because switching to limited clears
        // the edit. In the other order, a saved 30 would show as empty. With days = 0, the hidden
        // edit holds "0", which saveTask ignores.
        dakaDayEdit.setText("" + days);
        dakaTimesEdit.setText("" + times);
    }

    private void saveTask() {
        System.currentTimeMillis();
        //  打卡名称
        String name = titleEdit.getText().toString().trim();
        // Checks run top to bottom and return at the first one that fails, so nothing is submitted
        // until every field passes.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show("请填写打卡名称");
            return;
        }
        //  打卡天数
        String dakaDays = dakaDayEdit.getText().toString().trim();
        if (!daysUnlimited) { // 天数不为无限才验证天数
            if (!UiHelper.checkPunchDays(dakaDays)) {
                return;
            }
        } else {
            // An unlimited count is always sent as "0", whatever the hidden edit holds.
            dakaDays = "0";
        }
        // 每天打卡次数
        String dakaTimes = dakaTimesEdit.getText().toString().trim();
        if (!timesUnlimited) {// 次数不为无限才验证次数
            if (!UiHelper.checkDailyPunchCount(dakaTimes)) {
                return;
            }
        } else {
            dakaTimes = "0";
        }

        // 一句鼓励
        String des = describeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(des)) {
            ToastUtil.show("请填写一句激励自己的话");
            return;
        }

        // 所有都填写完整，提交
        submitTask(name, des, dakaDays, dakaTimes);
    }


    /**
     * All four values go as strings. The progress dialog is shown before the post and is hidden or
     * cancelled in the callback.
     */
    public void submitTask(String clockName,
                           String clockDescription,
                           String setDay,
                           String setTimes) {
        showProgress();
        Map<String, String> params = new HashMap<>();
        String url = ApiEndpoints.addUserClockInfoUrl;
        // Edit mode switches the endpoint and identifies the plan by id. Create mode omits the id.
        if (editBean != null) {
            url = ApiEndpoints.updateUserClockInfoUrl;
            params.put("userClockInfoId", editBean.id);
        }
        params.put("clockName", clockName);
        params.put("clockIcon", clockIcon);
        params.put("clockDescription", clockDescription);
        params.put("setDay", setDay);
        params.put("setTimes", setTimes);

        HttpClient.post(url, params, BaseBean.class, new ResultCallback() {
            @Override
            public void onSuccess(Object response, int code, String message) {
                // A non-null response closes the form with RESULT_OK. A null response only cancels
                // the loading dialog and keeps the form open.
                if (response != null) {
                    hideProgress();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    cancelLoadingDialog();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the server message is shown and the form stays filled so the user can
                // retry.
                hideProgress();
                ToastUtil.show(msg);
            }
        });
    }

    @OnClick({R.id.activity_addtask_dakaDaysLinear,
            R.id.activity_addtask_dakaTimesLinear,
            R.id.activity_addtask_iconRel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_addtask_dakaDaysLinear:
                // Each tap flips the flag. Switching to limited clears the edit, so the user has
                // to type a value again.
                daysUnlimited = !daysUnlimited;
                updateDaysView();
                break;
            case R.id.activity_addtask_dakaTimesLinear:
                timesUnlimited = !timesUnlimited;
                updateTimesView();
                break;
            case R.id.activity_addtask_iconRel:
                // Picking an icon hides the picker and opens CropActivity with the chosen resource
                // id and request code 1.
                iconSelectView.show(this, new IconSelectView.OnIconSelectListener() {
                    @Override
                    public void onIconSelected(String url, int resId) {
                        iconSelectView.setVisibility(View.GONE);
                        CropActivity.start(AddTaskActivity.this, resId, 1);
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only this request code with RESULT_OK is handled. An empty "iconUrl" keeps the current
        // icon.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            String url = data.getStringExtra("iconUrl");
            if (!TextUtils.isEmpty(url)) {
                this.clockIcon = url;
                loadImage(clockIcon, icon);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The selected-frame image marks the unlimited state. The keyboard is hidden because the edit
     * that may have focus is being hidden.
     */
    private void updateDaysView() {
        if (daysUnlimited) {
            dakaDaysSelectImg.setImageResource(R.drawable.icon_select_frame);
            dakaDaysEmpty.setVisibility(View.VISIBLE);
            dakaDayEdit.setVisibility(View.GONE);
            KeyboardUtil.hideKeyboard(this);
        } else {
            dakaDaysSelectImg.setImageResource(R.drawable.icon_unselect_frame);
            dakaDaysEmpty.setVisibility(View.GONE);
            dakaDayEdit.setVisibility(View.VISIBLE);
            dakaDayEdit.setText("");
        }
    }

    /**
     * Mirrors updateDaysView for the daily count, including clearing the edit when it becomes
     * limited.
     */
    private void updateTimesView() {
        if (timesUnlimited) {
            dakaTimesSelectImg.setImageResource(R.drawable.icon_select_frame);
            dakaTimesEmpty.setVisibility(View.VISIBLE);
            dakaTimesEdit.setVisibility(View.GONE);
            KeyboardUtil.hideKeyboard(this);
        } else {
            dakaTimesSelectImg.setImageResource(R.drawable.icon_unselect_frame);
            dakaTimesEmpty.setVisibility(View.GONE);
            dakaTimesEdit.setVisibility(View.VISIBLE);
            dakaTimesEdit.setText("");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_addtask;
    }

    @Override
    public void onMessage(Message message) {

    }

    @Override
    protected void handleEvent(EventCenter eventCenter) {

    }

    @Override
    protected boolean useEventBus() {
        return false;
    }
}
