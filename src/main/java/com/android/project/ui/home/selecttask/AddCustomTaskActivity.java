/*
 * Creates a custom check-in plan. The user picks an icon and enters a title and a motto. For both
 * the number of days and the daily count, the user either keeps the default selected state, which
 * sends 0, or deselects it and types a number that UiHelper validates. The header's save text runs
 * onDataChanged, which checks icon, days, times, title and description in that order and stops at
 * the first failure. createTask then posts the plan and, on non-null data, finishes with RESULT_OK
 * for the caller that used start(). The icon comes from IconSelectView, or from CropActivity
 * through onActivityResult.
 */
package com.android.project.ui.home.selecttask;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.api.ApiEndpoints;
import com.android.project.net.http.HttpClient;
import com.android.project.net.callback.ResultCallback;
import com.android.project.util2.KeyboardUtil;
import com.android.project.util2.ToastUtil;
import com.android.project.util2.UiHelper;
import com.android.project.pro.bean.BaseBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.home.listener.PositionListener;
import com.android.project.ui.home.upload.CropActivity;
import com.android.project.ui.home.view.IconSelectView;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class AddCustomTaskActivity extends BaseActivity implements PositionListener {

    @BindView(R.id.activity_addcustomtask_titleEdit)
    EditText titleEdit;

    @BindView(R.id.activity_addcustomtask_dakaDaysSelectImg)
    ImageView dakaDaysSelectImg;
    @BindView(R.id.activity_addcustomtask_dakaDayEdit)
    EditText dakaDayEdit;
    @BindView(R.id.activity_addcustomtask_dakaDaysEmpty)
    TextView dakaDaysEmpty;

    @BindView(R.id.activity_addcustomtask_dakaTimesSelectImg)
    ImageView dakaTimesSelectImg;
    @BindView(R.id.activity_addcustomtask_dakaTimesEdit)
    EditText dakaTimesEdit;
    @BindView(R.id.activity_addcustomtask_dakaTimesEmpty)
    TextView dakaTimesEmpty;

    @BindView(R.id.activity_addcustomtask_describeEdit)
    EditText describeEdit;

    @BindView(R.id.activity_addcustomtask_icon)
    ImageView iconImg;
    @BindView(R.id.activity_addcustomtask_iconSelectView)
    IconSelectView iconSelectView;
    /**
     * Icon to submit, either a URL chosen in IconSelectView or the value returned by the crop
     * screen; saving is refused while it is empty.
     */
    private String iconUrl;

    /**
     * True means that limit is left unset and sent as 0; both start true.
     */
    private boolean timesSelected = true, daysSelected = true;

    /**
     * Opens the screen for a result; the caller gets RESULT_OK with this requestCode after a
     * successful save.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AddCustomTaskActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initViews() {
        setTransparentStatusBar();
        headerView.setLeftButton(R.drawable.arrow_left);
        headerView.setTitle("新建打卡计划");
        // The save action runs the full validation; nothing is sent unless every check passes.
        headerView.setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDataChanged();
            }
        });
        // Requests a numeric keyboard for the two count fields.
        dakaDayEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        dakaTimesEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Applies the initial days state so the days field and its placeholder match daysSelected
        // from the start.
        refreshDaysState();

        MobclickAgent.onEvent(this, "qudaka_page", "AddCustomTaskActivity");
    }

    /**
     * 校验输入，通过后保存
     */
    private void onDataChanged() {
        if (TextUtils.isEmpty(iconUrl)) {
            ToastUtil.show("请添加打卡计划图标");
            return;
        }
        String dakaDays = dakaDayEdit.getText().toString().trim();
        // When the days limit is off, whatever the field holds is replaced by "0"; when it is on,
        // UiHelper must accept the text or saving stops.
        if (!daysSelected) {
            if (!UiHelper.checkPunchDays(dakaDays)) {
                return;
            }
        } else {
            dakaDays = "0";
        }

        String dakaTimes = dakaTimesEdit.getText().toString().trim();
        // Same rule as days, for the daily count.
        if (!timesSelected) {
            if (!UiHelper.checkDailyPunchCount(dakaTimes)) {
                return;
            }
        } else {
            dakaTimes = "0";
        }

        final String titleTxt = titleEdit.getText().toString().trim();
        if (TextUtils.isEmpty(titleTxt)) {
            ToastUtil.show("请填写打卡名称");
            return;
        }

        final String describeTxt = describeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(describeTxt)) {
            ToastUtil.show("请填写一句激励自己的话");
            return;
        }

        // Reached only after every check above has passed.
        createTask(titleTxt, describeTxt, dakaDays, dakaTimes);
    }

    /**
     * 调用创建打卡计划的接口
     *
     * @param titleTxt    标题
     * @param describeTxt 描述
     * @param dakaDays    打卡天数
     * @param dakaTimes   每日打卡次数
     */
    public void createTask(String titleTxt, String describeTxt, String dakaDays, String dakaTimes) {
        // The progress indicator is hidden on failure and on a success with data; a success with
        // null data calls cancelLoadingDialog instead, and the screen stays open.
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        String url = ApiEndpoints.addUserClockInfoUrl;
        params.put("clockName", titleTxt);
        params.put("clockIcon", iconUrl);
        params.put("clockDescription", describeTxt);
        // Both limits are sent as strings, with "0" for an unset limit.
        params.put("setDay", dakaDays);
        params.put("setTimes", dakaTimes);
        HttpClient.request(url, params, BaseBean.class, new ResultCallback() {
            @Override
            public void onSuccess(Object data, int code, String msg) {
                if (data != null) {
                    hideProgress();
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    cancelLoadingDialog();
                }
            }

            @Override
            public void onFailure(int reason, String msg) {
                hideProgress();
                ToastUtil.show(msg);
            }
        });
    }

    @OnClick({R.id.activity_addcustomtask_dakaDaysLinear, R.id.activity_addcustomtask_dakaTimesLinear
            , R.id.activity_addcustomtask_iconRel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_addcustomtask_dakaDaysLinear:
                // Flips the flag and redraws; deselecting also empties the field, so a newly
                // enabled input always starts blank.
                daysSelected = !daysSelected;
                refreshDaysState();
                break;
            case R.id.activity_addcustomtask_dakaTimesLinear:
                timesSelected = !timesSelected;
                refreshTimesState();
                break;
            case R.id.activity_addcustomtask_iconRel:
                // The picker gets the current iconUrl. A non-empty url back becomes the icon at
                // once; an empty one hides the picker and opens CropActivity with the chosen
                // iconType and request code 1.
                iconSelectView.show(AddCustomTaskActivity.this, iconUrl, new IconSelectView.OnIconSelectListener() {
                    @Override
                    public void onIconSelected(String url, int iconType) {
                        if (!TextUtils.isEmpty(url)) {
                            iconUrl = url;
                            Glide.with(AddCustomTaskActivity.this).load(iconUrl).into(iconImg);
                        } else {
                            iconSelectView.setVisibility(View.GONE);
                            CropActivity.start(AddCustomTaskActivity.this, iconType, 1);
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void handleEvent(EventCenter event) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == RESULT_OK) {
            // Only requestCode 1000 with RESULT_OK is handled; a non-empty "iconUrl" extra
            // replaces the icon and is shown through loadImage.
            if (requestCode == 1000) {
                String localUrl = data.getStringExtra("iconUrl");
                if (!TextUtils.isEmpty(localUrl)) {
                    iconUrl = localUrl;
                    loadImage(iconUrl, iconImg);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPositionChanged(int position) {

    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_addcustomtask;
    }

    @Override
    public void onMessage(Message message) {

    }

    /**
     * Selected: checked frame, placeholder text shown, edit field hidden and the keyboard closed.
     * Unselected: unchecked frame, placeholder hidden and an empty edit field shown.
     */
    private void refreshDaysState() {
        if (daysSelected) {
            dakaDaysSelectImg.setImageResource(R.drawable.icon_select_frame);
            dakaDaysEmpty.setVisibility(View.VISIBLE);
            dakaDayEdit.setVisibility(View.GONE);
            KeyboardUtil.hideKeyboard(AddCustomTaskActivity.this);
        } else {
            dakaDaysSelectImg.setImageResource(R.drawable.icon_unselect_frame);
            dakaDaysEmpty.setVisibility(View.GONE);
            dakaDayEdit.setVisibility(View.VISIBLE);
            dakaDayEdit.setText("");
        }
    }

    /**
     * Same as refreshDaysState, for the daily count controls.
     */
    private void refreshTimesState() {
        if (timesSelected) {
            dakaTimesSelectImg.setImageResource(R.drawable.icon_select_frame);
            dakaTimesEmpty.setVisibility(View.VISIBLE);
            dakaTimesEdit.setVisibility(View.GONE);
            KeyboardUtil.hideKeyboard(AddCustomTaskActivity.this);
        } else {
            dakaTimesSelectImg.setImageResource(R.drawable.icon_unselect_frame);
            dakaTimesEmpty.setVisibility(View.GONE);
            dakaTimesEdit.setVisibility(View.VISIBLE);
            dakaTimesEdit.setText("");
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
