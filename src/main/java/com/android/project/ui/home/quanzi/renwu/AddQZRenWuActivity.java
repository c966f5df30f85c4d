/*
 * Creates or edits a circle task. It reads a CircleClockInfo from the launching intent, prefills
 * the form when that info already has an id, and on the header's save text checks the icon, title
 * and description before posting them. Whether the post goes to the add or the update endpoint
 * depends only on clockInfo.id being null. The icon comes either from IconSelectView or from an
 * activity result carrying "iconUrl", and both paths write the shared iconUrl field that
 * submitTask reads. After a successful post with a non-null body, the screen returns RESULT_OK to
 * the caller and finishes.
 */
package com.android.project.ui.home.quanzi.renwu;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.api.ApiEndpoints;
import com.android.project.net.http.HttpClient;
import com.android.project.net.callback.ResultCallback;
import com.android.project.pro.bean.BaseBean;
import com.android.project.pro.bean.home.CircleClockInfo;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.home.listener.PositionListener;
import com.android.project.ui.home.upload.CropActivity;
import com.android.project.ui.home.view.IconSelectView;
import com.android.project.util2.ToastUtil;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 创建和编辑任务
 */
public class AddQZRenWuActivity extends BaseActivity implements PositionListener {
    /**
     * Task passed in through start(). A null id means create mode and a non-null id means edit
     * mode, in both onDataChanged and submitTask.
     */
    private CircleClockInfo clockInfo;
    /**
     * Currently chosen icon URL, which must be non-empty before saving. It is set from the
     * existing task in edit mode, from IconSelectView, or from onActivityResult.
     */
    private String iconUrl;

    @BindView(R.id.activity_addqzrenwu_titleEdit)
    EditText titleEdit;
    @BindView(R.id.activity_addqzrenwu_describeEdit)
    EditText describeEdit;
    @BindView(R.id.view_progressRel)
    RelativeLayout progressRel;
    @BindView(R.id.activity_addqzrenwu_scroolView)
    ScrollView scroolView;
    @BindView(R.id.activity_addqzrenwu_icon)
    ImageView iconImg;
    @BindView(R.id.activity_addqzrenwu_iconSelectView)
    IconSelectView iconSelectView;


    /**
     * Starts the screen for a result so the caller learns of a successful save through RESULT_OK.
     * The task travels as a Serializable extra under "circleClockInfo", the key initViews reads
     * back.
     */
    public static void start(Activity activity, CircleClockInfo clockInfo, int requestCode){
        Intent intent = new Intent(activity, AddQZRenWuActivity.class);
        intent.putExtra("circleClockInfo", clockInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return  R.layout.activity_addqzrenwu;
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
        // Must run before onDataChanged below, which dereferences clockInfo.
        clockInfo = (CircleClockInfo) getIntent().getSerializableExtra("circleClockInfo");

        headerView.setLeftButton(R.drawable.arrow_left);
        headerView.setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndSubmit();
            }
        });

        onDataChanged();
        MobclickAgent.onEvent(this, "qudaka_page", "AddQZRenWuActivity");
    }

    private void onDataChanged(){
        // Example: a task with id "42" gets the edit title and has its icon, name and description
        // filled in. A null id leaves the form empty.
        if(clockInfo.id == null) {//创建
            headerView.setTitle("新建圈子任务");
        }else{//编辑
            headerView.setTitle("修改圈子任务");
            iconUrl = clockInfo.circleClockIcon;
            loadImage(iconUrl, iconImg);
            titleEdit.setText(clockInfo.circleClockName);
            describeEdit.setText(clockInfo.circleClockDescription);
        }
    }


    /**
     * Checks run in the order icon, title, description. The first failure shows a toast and
     * returns, so each tap gives at most one message. Title and description are trimmed, so input
     * made only of spaces counts as empty.
     */
    private void validateAndSubmit(){
        if(TextUtils.isEmpty(iconUrl)){
            ToastUtil.show("请选择任务的图标");
            return;
        }
        String title = titleEdit.getText().toString().trim();
        if(TextUtils.isEmpty(title)){
            ToastUtil.show("请填写任务名称");
            return;
        }
        String describe = describeEdit.getText().toString().trim();
        if(TextUtils.isEmpty(describe)){
            ToastUtil.show("请填写一段任务详情");
            return;
        }

        submitTask(title, describe);
    }

    /**
     * 提交任务
     * @param circleClockName 任务名称
     * @param circleClockDescription 任务描述
     */
    public void submitTask(String circleClockName, String circleClockDescription) {
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        // Defaults to the add endpoint. An existing id switches to the update endpoint and adds
        // circleClockId to the body.
        String url = ApiEndpoints.addCircleClockInfoUrl;
        if (clockInfo.id != null) {
            url = ApiEndpoints.updateCircleClockInfoUrl;
            map.put("circleClockId", clockInfo.id);
        }
        map.put("circleClockName", circleClockName);
        // circleName and circleId are copied from the passed-in task unchanged, in both modes.
        map.put("circleName", clockInfo.circleName);
        map.put("circleId", clockInfo.circleId);
        map.put("circleClockIcon", iconUrl);
        map.put("circleClockDescription", circleClockDescription);

        HttpClient.post(url, map, BaseBean.class, new ResultCallback() {
            @Override
            public void onSuccess(Object o, int code, String msg) {
                // Only a non-null parsed body counts as saved. In that case the caller receives
                // RESULT_OK and this screen closes.
                if (o != null) {
                    hideProgress();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    cancelLoadingDialog();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the screen stays open with the entered text and shows the returned
                // message.
                hideProgress();
                ToastUtil.show(msg);
            }
        });

    }


    @OnClick({R.id.activity_addqzrenwu_iconRel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_addqzrenwu_iconRel://选择图标
                // The current iconUrl is handed to the picker. A non-empty selection is applied at
                // once. An empty one hides the picker and opens CropActivity with the chosen
                // themeId.
                iconSelectView.show(this, iconUrl, new IconSelectView.OnIconSelectListener() {
                    @Override
                    public void onIconSelected(String icon, int themeId) {
                        if(!TextUtils.isEmpty(icon)){
                            iconUrl = icon;
                            Glide.with(AddQZRenWuActivity.this).load(icon)
                                    .into(iconImg);
                        }else{
                            iconSelectView.setVisibility(View.GONE);
                            CropActivity.start(AddQZRenWuActivity.this, themeId, 1);
                        }
                    }
                });
                break;

        }

    }

    @Override
    public void onPositionChanged(int xPosition) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a RESULT_OK result with request code 1000 is handled. A non-empty "iconUrl" extra
        // replaces the icon, and an empty one keeps the previous icon.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            String icon = data.getStringExtra("iconUrl");
            if (!TextUtils.isEmpty(icon)) {
                iconUrl = icon;
                loadImage(iconUrl, iconImg);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
