/*
 * Shows the user privacy screen, with a close icon and title in the shared header and a layout
 * holding two buttons. Each button opens PrivacyPolicyActivity with a different integer argument.
 * The activity opts out of the event bus and leaves its event and message hooks empty.
 */
package com.android.project.ui.home.privacy;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import butterknife.OnClick;

import com.android.project.R;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;

public class PrivacyActivity extends BaseActivity {

    /**
     * Launches with a plain intent carrying no extras, so it works from any Context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        applyStatusBarStyle();
        headerView.setLeftButton(R.drawable.close_grey);
        headerView.setTitle("用户隐私政策");

    }

    /**
     * The argument order is crossed: btn0 passes 1 and btn1 passes 0, so swapping the IDs or the
     * values changes which page each button opens.
     */
    @OnClick({R.id.activity_privacy_btn0, R.id.activity_privacy_btn1})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_privacy_btn0:
                PrivacyPolicyActivity.start(this, 1);
                break;
            case R.id.activity_privacy_btn1:
                PrivacyPolicyActivity.start(this, 0);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void handleEvent(EventCenter event) {

    }

    @Override
    public void onMessage(Message msg) {

    }


}
