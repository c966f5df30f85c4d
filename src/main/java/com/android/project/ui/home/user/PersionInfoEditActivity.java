/*
 * Lets the user edit the nickname, motto and icon, then saves them to the server. initViews copies
 * UserManager's current user into the form and into iconUrl. Tapping the icon area shows
 * IconSelectView, and a choice starts CropActivity. A later RESULT_OK under request code 1000
 * replaces iconUrl and the preview. The save button checks the nickname and posts all three
 * values. On success it updates UserManager, posts EventCenter(0) on the default EventBus and
 * closes with RESULT_OK.
 */
package com.android.project.ui.home.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.api.ApiEndpoints;
import com.android.project.db.user.UserBean;
import com.android.project.net.callback.ResultCallback;
import com.android.project.net.http.HttpClient;
import com.android.project.pro.bean.user.LoginBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.home.upload.CropActivity;
import com.android.project.ui.home.view.IconSelectView;
import com.android.project.util2.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class PersionInfoEditActivity extends BaseActivity {

    @BindView(R.id.activity_editpersioninfo_icon)
    ImageView icon;
    @BindView(R.id.activity_editpersioninfo_nameEdit)
    EditText nameEdit;
    @BindView(R.id.activity_editpersioninfo_mottoEdit)
    EditText mottoEdit;
    @BindView(R.id.activity_editpersioninfo_iconSelectView)
    IconSelectView iconSelectView;

    /**
     * The icon address sent on save. It starts as the user's stored iconUrl and changes only
     * through onActivityResult.
     */
    public String iconUrl;

    /**
     * Started for a result under the caller's code, so the caller receives RESULT_OK after a
     * successful save.
     */
    public static void start(Activity activity, int code) {
        Intent intent = new Intent(activity, PersionInfoEditActivity.class);
        activity.startActivityForResult(intent, code);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_editpersioninfo;
    }

    @Override
    protected void initViews() {
        setTransparentStatusBar();
        headerView.setLeftButton(R.drawable.arrow_left);
        headerView.setTitle("编辑个人信息");
        UserBean userBean = UserManager.getInstance().user;
        iconUrl = userBean.iconUrl;
        loadImage(iconUrl, icon);
        // An empty profile value leaves the field blank and shows only a hint. A hint is not text,
        // so an empty nickname is then rejected by onDataChanged.
        if (!TextUtils.isEmpty(userBean.nickName)) {
            nameEdit.setText(userBean.nickName);
        } else {
            nameEdit.setHint("学习者");
        }
        if (!TextUtils.isEmpty(userBean.userDescribe)) {
            mottoEdit.setText(userBean.userDescribe);
        } else {
            mottoEdit.setHint("打卡宣言：坚持就是胜利！！！");
        }
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void handleEvent(EventCenter eventCenter) {

    }

    @OnClick({R.id.activity_editpersioninfo_iconRel, R.id.activity_editpersioninfo_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_editpersioninfo_iconRel:
                // The listener hides the picker and passes the chosen resource id to CropActivity;
                // the userName argument is not used here.
                iconSelectView.show(this, iconUrl, new IconSelectView.OnIconSelectListener() {
                    @Override
                    public void onIconSelected(String userName, int selectedResId) {
                        iconSelectView.setVisibility(View.GONE);
                        CropActivity.start(PersionInfoEditActivity.this, selectedResId, 0);
                    }
                });
                break;
            case R.id.activity_editpersioninfo_btn:
                onDataChanged();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a RESULT_OK under code 1000 is read; an empty or missing iconUrl extra keeps the
        // previous icon.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            String iconUrl = data.getStringExtra("iconUrl");
            if (!TextUtils.isEmpty(iconUrl)) {
                this.iconUrl = iconUrl;
                loadImage(this.iconUrl, icon);
            }
        }
        // super runs for every result, including those this method ignores.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Both values are trimmed. An empty nickname shows a toast and stops, while an empty motto is
     * sent as an empty string.
     */
    private void onDataChanged() {
        String nickName = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            ToastUtil.show("昵称不能为空");
            return;
        }
        updateUserInfo(nickName, mottoEdit.getText().toString().trim());
    }

    /**
     * Sends nickName, userDescribe and iconUrl as a string map. The profile and the screen change
     * only when the callback reports success with non-null data; null data leaves the screen open
     * with no message.
     */
    private void updateUserInfo(final String nickName, String motto) {
        final HashMap<String, String> updateUserMap = new HashMap<>();
        updateUserMap.put("nickName", nickName);
        updateUserMap.put("userDescribe", motto);
        updateUserMap.put("iconUrl", iconUrl);
        HttpClient.post(ApiEndpoints.updateUserUrl, updateUserMap, LoginBean.class, new ResultCallback() {
            @Override
            public void onSuccess(Object data, int code, String description) {
                if (data != null) {
                    LoginBean responseBean = (LoginBean) data;
                    UserManager.getInstance().updateProfile(responseBean.data.returnUser);
                    // The event is posted after UserManager is updated, so any listener that
                    // reacts reads the new profile.
                    EventBus.getDefault().post(new EventCenter(0));
                    finishWithResult();
                }
            }

            @Override
            public void onFailure(int errorCode, final String errorMessage) {
                // On failure the screen stays open with the entered values; the message is both
                // shown and logged with its code.
                ToastUtil.show(errorMessage);
                Log.e("version", "onInternError: errorMessage == " + errorCode + ", " + errorMessage);
            }
        });
    }


    private void finishWithResult() {
        setResult(Activity.RESULT_OK);
        finish();
    }
}
