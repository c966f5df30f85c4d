/*
 * A settings panel view. It mirrors four boolean camera options from SettingsKeys as switch
 * backgrounds, shows the app version, and opens other screens for the save path, feedback and
 * sharing. updateSwitches is the one place that reads the stored settings and repaints, and both
 * initViews and refresh go through it. Each switch click flips the cached flag, writes it back to
 * SettingsKeys, repaints, and logs an event through MobclickAgent. setVersion decides whether the
 * update dot is shown.
 */
package com.android.project.ui.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.project.R;
import com.android.project.application.BaseApplication;
import com.android.project.util2.AppUtils;
import com.android.project.util2.SettingsKeys;
import com.android.project.util2.ShareUtils;
import com.android.project.pro.bean.VersionBean;
import com.android.project.ui.feedback.FeedBackActivity;
import com.android.project.ui.workspath.WorkPathActivity;
import com.android.project.view.BaseView;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

public class CameraSetView extends BaseView implements View.OnClickListener {

    /**
     * Each boolean caches the value last read in updateSwitches. onClick flips this cache, so it
     * must be current before a click is handled.
     */
    private boolean saveOriginPicture;
    private Button saveOriginPictureSwitch;

    private boolean mirrorImage;
    private Button mirrorImageSwitch;

    private boolean showWatermark;
    private Button showWatermarkSwitch;

    private boolean customFileName;
    private Button customFileNameSwitch;

    private TextView versionText;
    private CircleImageView versionRedCircle;
    /**
     * Last value passed to setVersion; may be null.
     */
    private VersionBean version;

    public CameraSetView(@NonNull Context context) {
        super(context);
    }

    public CameraSetView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        saveOriginPictureSwitch = findViewById(R.id.view_cameraset_saveOriginPictureSwitch);
        saveOriginPictureSwitch.setOnClickListener(this);

        mirrorImageSwitch = findViewById(R.id.view_cameraset_mirrorImagSwitch);
        mirrorImageSwitch.setOnClickListener(this);

        showWatermarkSwitch = findViewById(R.id.view_cameraset_showWatermarkSwitch);
        showWatermarkSwitch.setOnClickListener(this);

        customFileNameSwitch = findViewById(R.id.view_cameraset_customFileNameSwitch);
        customFileNameSwitch.setOnClickListener(this);

        // Tapping the empty background area hides the whole panel.
        View bgEmptyImg = findViewById(R.id.view_cameraset_emptyImg);
        bgEmptyImg.setOnClickListener(this);

        View savePathRel = findViewById(R.id.view_cameraset_savePathRel);
        savePathRel.setOnClickListener(this);

        View contactUsRel = findViewById(R.id.view_cameraset_contactUsRel);
        contactUsRel.setOnClickListener(this);

        View recommendationFriendsRel = findViewById(R.id.view_cameraset_recommendationFriendsRel);
        recommendationFriendsRel.setOnClickListener(this);

        View versionRel = findViewById(R.id.view_cameraset_versionRel);
        versionRel.setOnClickListener(this);

        // Bound here but filled later: the text in updateSwitches and the dot in setVersion.
        versionText = findViewById(R.id.view_cameraset_versionText);
        versionRedCircle = findViewById(R.id.view_cameraset_versionTRedCircle);

        updateSwitches();
    }

    /**
     * Reads all four settings fresh on every call, so changes made elsewhere appear after
     * refresh(). The _p drawable marks true and the _n drawable marks false.
     */
    private void updateSwitches() {
        saveOriginPicture = SettingsKeys.isSaveOriginPicture();
        if (saveOriginPicture) {
            saveOriginPictureSwitch.setBackgroundResource(R.drawable.item_buildedit_switchbtn_p);
        } else {
            saveOriginPictureSwitch.setBackgroundResource(R.drawable.item_buildedit_switchbtn_n);
        }

        mirrorImage = SettingsKeys.isMirrorPicture();
        if (mirrorImage) {
            mirrorImageSwitch.setBackgroundResource(R.drawable.item_buildedit_switchbtn_p);
        } else {
            mirrorImageSwitch.setBackgroundResource(R.drawable.item_buildedit_switchbtn_n);
        }

        showWatermark = SettingsKeys.isShowDefaultWatermark();
        if (showWatermark) {
            showWatermarkSwitch.setBackgroundResource(R.drawable.item_buildedit_switchbtn_p);
        } else {
            showWatermarkSwitch.setBackgroundResource(R.drawable.item_buildedit_switchbtn_n);
        }

        customFileName = SettingsKeys.isCustomFilename();
        if (customFileName) {
            customFileNameSwitch.setBackgroundResource(R.drawable.item_buildedit_switchbtn_p);
        } else {
            customFileNameSwitch.setBackgroundResource(R.drawable.item_buildedit_switchbtn_n);
        }

        // With a version name of 2.1, this reads V2.1 followed by two spaces and the localized
        // update label in parentheses.
        versionText.setText("V" + AppUtils.getVersionName() + "  (" + BaseApplication.getResString(R.string.version_update) + ")");
    }

    public void refresh() {
        updateSwitches();
    }

    /**
     * The dot shows only when the given version code is higher than the installed one and
     * prompting equals 1. For example, remote 12, local 10 and prompting 1 shows it, while
     * prompting 0 or remote 10 hides it. A null version also hides it.
     */
    public void setVersion(VersionBean version) {
        this.version = version;
        if (null != this.version && this.version.versionCode > AppUtils.getVersionCode()) {
            if (null != this.version && this.version.prompting == 1) {
                versionRedCircle.setVisibility(VISIBLE);
            } else {
                versionRedCircle.setVisibility(GONE);
            }
        } else {
            versionRedCircle.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_cameraset_saveOriginPictureSwitch:
                // Writes the toggled cache, then updateSwitches re-reads the store, so the switch
                // shows what was actually saved.
                saveOriginPicture = !saveOriginPicture;
                SettingsKeys.setSaveOriginPicture(saveOriginPicture);
                updateSwitches();
                MobclickAgent.onEvent(getContext(), "setView_click", "set_saveOriginPicture");
                break;
            case R.id.view_cameraset_mirrorImagSwitch:
                mirrorImage = !mirrorImage;
                SettingsKeys.setMirrorPicture(mirrorImage);
                updateSwitches();
                MobclickAgent.onEvent(getContext(), "setView_click", "set_zipai_mirror");
                break;
            case R.id.view_cameraset_showWatermarkSwitch:
                showWatermark = !showWatermark;
                SettingsKeys.setShowDefaultWatermark(showWatermark);
                updateSwitches();
                MobclickAgent.onEvent(getContext(), "setView_click", "set_show_logoWatermark");
                break;
            case R.id.view_cameraset_customFileNameSwitch:
                customFileName = !customFileName;
                SettingsKeys.setCustomFilename(customFileName);
                updateSwitches();
                MobclickAgent.onEvent(getContext(), "setView_click", "set_worksFileName");
                break;
            case R.id.view_cameraset_emptyImg:
                // Only hides the view; settings already written stay saved.
                setVisibility(View.GONE);
                break;
            case R.id.view_cameraset_savePathRel:  //打开作品保存路径
                WorkPathActivity.start(getContext());
                MobclickAgent.onEvent(getContext(), "setView_click", "set_workspath");
                break;
            case R.id.view_cameraset_contactUsRel:
                FeedBackActivity.start(getContext());
                MobclickAgent.onEvent(getContext(), "setView_click", "set_linkme");
                break;
            case R.id.view_cameraset_recommendationFriendsRel:
                // Fixed message passed as-is to ShareUtils, so any change to the shared text or
                // download link is made in this string.
                String shareUrl = "打卡相机下载地址(如果微信中无法点击下载，可以长按复制下载链接到浏览器下载)：https://downloads.example/apk/app.apk(如果下载链接最后以.1结尾，把.1删除后放入浏览器下载)";
                ShareUtils.shareTextToWechat(getContext(), shareUrl);
                MobclickAgent.onEvent(getContext(), "setView_click", "set_shareFriendapp");
                break;
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.view_cameraset;
    }
}
