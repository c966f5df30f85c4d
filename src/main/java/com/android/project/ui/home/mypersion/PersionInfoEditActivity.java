/*
 * Edits the stored user name and motto. initViews loads UserInfo and pre-fills both fields,
 * showing the defaults only as hints when a value is empty. The save button trims both inputs,
 * writes them into the same UserInfo, saves it through UserInfoManager, sets RESULT_OK and closes.
 * It is opened through start for a result.
 */
package com.android.project.ui.home.mypersion;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.data.bean.user.UserInfo;
import com.android.project.data.manager.user.UserInfoManager;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;

public class PersionInfoEditActivity extends BaseActivity {

    @BindView(R.id.activity_editpersioninfo_nameEdit)
    EditText nameEdit;
    @BindView(R.id.activity_editpersioninfo_mottoEdit)
    EditText mottoEdit;
    private UserInfo userInfo;

    /**
     * The caller picks the request code; MyPersionFragment passes 102.
     */
    public static void start(Activity activity, int requestCode) {
        Intent i = new Intent(activity, PersionInfoEditActivity.class);
        activity.startActivityForResult(i, requestCode);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editpersioninfo;
    }

    @Override
    protected void initViews() {
        initTitleBar();
        titleBar.setLeftButton(R.drawable.arrow_left);
        titleBar.setTitle("编辑个人信息");
        userInfo = UserInfoManager.getUserInfo();
        if (!TextUtils.isEmpty(userInfo.userName)) {
            nameEdit.setText(userInfo.userName);
        } else {
            // A hint rather than text, so saving an untouched field stores "" and the profile page
            // keeps showing its fallback.
            nameEdit.setHint("学习者");
        }
        if (!TextUtils.isEmpty(userInfo.motto)) {
            mottoEdit.setText(userInfo.motto);
        } else {
            mottoEdit.setHint("打卡宣言：坚持就是胜利！！！");
        }
    }

    @OnClick(R.id.activity_editpersioninfo_btn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_editpersioninfo_btn://保存
                // Trimmed, so an all-spaces entry is saved as empty.
                userInfo.userName = nameEdit.getText().toString().trim();
                userInfo.motto = mottoEdit.getText().toString().trim();
                UserInfoManager.saveUserInfo(userInfo);
                // Set before finish so the caller receives RESULT_OK.
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {

    }

    @Override
    public void handleMessage(Message msg) {

    }
}
