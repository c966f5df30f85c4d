/*
 * Shows a QR code panel and shares it as an image. On a tap that finds no saved file, the panel is
 * drawn into a bitmap and saved under the share directory. ShareUtils then sends that file with a
 * caption, and later taps reuse the saved file. isSharing blocks repeat taps until onResume, which
 * also resets the tip text.
 */
package com.android.project.ui.home.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.util2.BitmapRotateUtil;
import com.android.project.util2.ShareUtils;
import com.android.project.share.storage.FileUtil;

public class RecommendActivity extends BaseActivity {
    @BindView(R.id.activity_recommend_qrcodeLinear)
    LinearLayout qrcodeLinear;
    @BindView(R.id.activity_recommend_shareTips)
    TextView shareTips;
    /**
     * Path of the cached share image, built in initViews from FileUtil.getShareDir.
     */
    private String shareUrl;
    /**
     * Set by the first tap and cleared in onResume, so at most one share starts each time the
     * screen comes to the front.
     */
    private boolean isSharing;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, RecommendActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommend;
    }

    @Override
    protected void initViews() {
        applyStatusBarStyle();
        headerView.setLeftButton(R.drawable.icon_close_black);
        headerView.setTitle("推荐分享");
        shareUrl = FileUtil.getShareDir() + "/invitefrand";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the share target re-enables the button and restores the default tip.
        isSharing = false;
        shareTips.setText("扫一扫上面的二维码，下载安装！");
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

    @OnClick(R.id.activity_recommend_shareBtn)
    public void onClick(View view) {
        if (view.getId() == R.id.activity_recommend_shareBtn) {
            if (isSharing) return;
            // Start time, used only for the elapsed-time log below.
            long time = System.currentTimeMillis();
            isSharing = true;
            Log.e("ceshi", "onClick: 11111");
            // The bitmap is drawn and saved only when no file exists at shareUrl, so an existing
            // file is shared as it is.
            if (!FileUtil.isFileExists(shareUrl)) {
                Log.e("ceshi", "onClick: 0000");
                shareTips.setText("长按二维码，下载安装去打卡");
                FileUtil.saveBitmap(BitmapRotateUtil.createViewBitmap(qrcodeLinear), shareUrl);
            }
            Log.e("ceshi", "onClick: time === " + (System.currentTimeMillis() - time));
            ShareUtils.shareImageToWechat(this, "去打卡", shareUrl);
        }
    }
}
