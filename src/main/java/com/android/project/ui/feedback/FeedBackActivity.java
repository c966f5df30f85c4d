/*
 * Shows a feedback form with a text field and two contact numbers, and uses ButterKnife to bind
 * its views and route three button clicks to onClick. The QQ and WeChat buttons copy the displayed
 * number to the clipboard, show a toast and record an analytics click. The submit button checks
 * the network, then sends the typed text as a Umeng analytics event together with a timestamp, app
 * version, channel and device info. Nothing in the shown code sends the feedback anywhere except
 * through that analytics event.
 */
package com.android.project.ui.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.application.BaseApplication;
import com.android.project.util2.AppUtils;
import com.android.project.util2.DateFormatUtil;
import com.android.project.util2.DeviceUtils;
import com.android.project.util2.NetworkUtils;
import com.android.project.util2.TextUtil;
import com.android.project.util2.ToastUtil;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

/**
 * 意见反馈
 *
 */

public class FeedBackActivity extends BaseActivity {

    /**
     * Holds the feedback text; it is cleared only after a non-empty submission has been logged.
     */
    @BindView(R.id.activity_feedback_edit)
    EditText editText;

    /**
     * Whatever text this view shows when the WeChat button is tapped is what gets copied.
     */
    @BindView(R.id.activity_feedback_weixinNum)
    TextView weixinText;

    @BindView(R.id.activity_feedback_qqNum)
    TextView qqText;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected boolean useEventBus() {
        // Opts out of the base class event bus, and handleEvent is left empty to match.
        return false;
    }

    /**
     * Starts the screen with no extras; nothing is read back from the intent.
     */
    public static void start(Context context){
        Intent intent = new Intent(context,FeedBackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        onDataChanged();
    }

    private void onDataChanged() {
        // Sets up the header and sends a page-view event whose value is the simple class name
        // "FeedBackActivity".
        setTransparentStatusBar();
        headerView.setLeftButton(R.drawable.arrow_left);
        headerView.setTitle(BaseApplication.getResString(R.string.feedback));

        MobclickAgent.onEvent(this,"qudaka_page",FeedBackActivity.class.getSimpleName());
    }

    @Override
    protected void handleEvent(EventCenter event) {

    }

    @Override
    public void onMessage(Message msg) {
        // No message codes are handled, so every message is ignored.
        switch (msg.what) {
            default:
                break;
        }
    }

    /**
     * One handler serves all three buttons and branches on the view id.
     */
    @OnClick({R.id.activity_feedback_editBtn,R.id.activity_feedback_qqBtn,R.id.activity_feedback_weixinBtn})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.activity_feedback_qqBtn:
                String qqStr = qqText.getText().toString();
                TextUtil.copyToClipboard(qqStr,this);
                ToastUtil.show("已经复制QQ号："+qqStr);

                MobclickAgent.onEvent(this,"feedback_click","feedback_qq");
                break;
            case R.id.activity_feedback_weixinBtn:
                String weixinStr = weixinText.getText().toString();
                TextUtil.copyToClipboard(weixinStr,this);
                ToastUtil.show("已经复制微信号："+weixinStr);

                MobclickAgent.onEvent(this,"feedback_click","feedback_weixin");
                break;
            case R.id.activity_feedback_editBtn:
                // The network check runs before the field is read, so an offline tap keeps the
                // typed text for a retry.
                if(!NetworkUtils.isNetworkAvailable(this)){
                    ToastUtil.show("网络连接异常，请检查网络是否连接");
                    return;
                }

                String content = editText.getText().toString();
                // Empty input is ignored silently, with no toast and no event.
                if(!TextUtils.isEmpty(content)){
                    // The value is one comma-joined string, for example "formatted time, 1.0.0,
                    // channel, device info, my text". The user's text goes last and is not
                    // escaped.
                    MobclickAgent.onEvent(this,"feedback_content", DateFormatUtil.formatTime(System.currentTimeMillis()) + ", " + AppUtils.getVersionName() + ", " + AnalyticsConfig.getChannel(this) + ", " + DeviceUtils.getDeviceInfo() + ", " + content);

                    // Clearing the field after logging means a second tap on submit finds empty
                    // content and sends nothing.
                    editText.setText("");
                    ToastUtil.show("提交成功");
                }
                break;
            default:
                break;
        }
    }
}
