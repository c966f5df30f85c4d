/*
 * Hosts watermark editing for one picked local photo or video. start() packs the position, the
 * media kind and an optional release bean into the intent. initViews reads them back, installs the
 * preview fragment and the watermark, location, build-edit and project-switch panels, and restores
 * the cached watermark type and position; the static localMediaList must be filled before launch
 * because binding reads it by position. Clicks and back presses open and close the overlay panels,
 * and their visibility decides whether the watermark layer and the switch-project button show.
 * Saving hands the watermark bitmap to the preview fragment; when it finishes, the result either
 * goes to the release screen (when a release bean was given) or refreshes the album thumbnail.
 */
package com.android.project.ui.Localalbum;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.application.BaseApplication;
import com.android.project.db.Util.home.DBImageUtil;
import com.android.project.db.bean.home.ImageBean;
import com.android.project.pro.bean.home.ReleaseWorkBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.Localalbum.bean.ImageBean2;
import com.android.project.ui.Localalbum.fragment.PictureEditFragment;
import com.android.project.ui.Localalbum.fragment.VideoEditFragment;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.gaodelbs.GaoDeLocationManager;
import com.android.project.ui.home.release.ReleaseActivity;
import com.android.project.ui.main.location.LocationFragment;
import com.android.project.ui.main.watermark.BuildEditFragment;
import com.android.project.ui.main.watermark.SwitchProjectFragment;
import com.android.project.ui.main.watermark.WaterMarkFragment;
import com.android.project.ui.main.watermark.dialog.EditInfoView;
import com.android.project.ui.main.watermark.util.BuildCheckUtil;
import com.android.project.ui.main.watermark.util.WaterMarkViewFactory;
import com.android.project.ui.main.watermark.view.BaseWaterMarkView;
import com.android.project.ui.preview.PreviewActivity;
import com.android.project.util2.DialogUtil;
import com.android.project.util2.LoginChecker;
import com.android.project.util2.PrefsManager;
import com.android.project.util2.SettingsKeys;
import com.android.project.util2.ToastUtil;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * 本地相册图片或视频的水印编辑页面
 */
public class LocalEditActivity extends BaseActivity {
    /**
     * Hosts either the video or the picture edit fragment, chosen in initFragments from isVideo.
     */
    @BindView(R.id.activity_localedit_container)
    FrameLayout container;
    @BindView(R.id.activity_localedit_waterMarkContainer)
    FrameLayout waterMarkContainer;
    @BindView(R.id.activity_localedit_switchPeojectContainer)
    FrameLayout switchPeojectContainer;
    @BindView(R.id.activity_localedit_locationContainer)
    FrameLayout locationContainer;
    @BindView(R.id.activity_localedit_buildEditContainer)
    FrameLayout buildEditContainer;
    @BindView(R.id.activity_localedit_editInfoEditView)
    EditInfoView editInfoEditView;
    /**
     * These fragment fields are null until initFragments runs, and only one of videoFragment and
     * pictureFragment is ever created, matching isVideo.
     */
    VideoEditFragment videoFragment;
    PictureEditFragment pictureFragment;
    WaterMarkFragment waterMarkFragment;
    LocationFragment locationFragment;
    BuildEditFragment buildEditFragment;
    @BindView(R.id.activity_localedit_bottomEmptyView)
    public View bottomEmptyView;
    /**
     * Current watermark overlay built by setWatermark; null means no watermark, and every use in
     * this class checks for null first.
     */
    public BaseWaterMarkView waterMarkView;
    /**
     * Container for waterMarkView; tapping it opens the editor for the current watermark.
     */
    @BindView(R.id.activity_localedit_frame0)
    public FrameLayout mFrameLayout0;
    @BindView(R.id.activity_localedit_switchProjectBtn)
    public Button switchProjectBtn;
    /** 是否显示水印 */
    public boolean watermarkVisible = true;
    /**
     * Set once from the intent; selects the video or the picture path in every branch below.
     */
    private boolean isVideo;
    private int position;

    @BindView(R.id.activity_localedit_progressRel)
    RelativeLayout progressRel;
    @BindView(R.id.activity_localedit_progressText)
    TextView progressText;
    @BindView(R.id.item_localedit_bottom_albumRel)
    RelativeLayout albumRel;
    @BindView(R.id.item_localedit_bottom_album)
    CircleImageView album;

    SwitchProjectFragment switchProjectFragment;
    // 水印类型，-1 表示无水印
    private int watermarkType = 0;
    // 水印位置，-1 表示无水印
    private int watermarkPosition = 2;
    public int textSize = 56;

    /**
     * Non-null when launched from the release flow; it hides the album thumbnail and routes
     * finished saves to ReleaseActivity instead.
     */
    public ReleaseWorkBean workBean;
    /**
     * Static list shared with the caller and assigned before start(); position indexes into it,
     * and the picture fragment receives the list itself.
     */
    public static ArrayList<ImageBean2> localMediaList;

    /**
     * Extra keys here must match the ones read in initViews; FLAG_ACTIVITY_NEW_TASK lets a caller
     * outside a normal task stack launch it.
     */
    public static void start(Activity activity, int position, boolean isVideo, ReleaseWorkBean releaseWorkBean) {
        Intent intent = new Intent(activity, LocalEditActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("position", position);
        intent.putExtra("isVideo", isVideo);
        intent.putExtra("releaseWorkBean", releaseWorkBean);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        setFullScreen();
        return R.layout.activity_localedit;
    }


    @Override
    protected void handleEvent(EventCenter eventCenter) {
    }

    @Override
    protected void initViews() {
        // Missing extras fall back to a picture at position 0 with no release bean.
        isVideo = getIntent().getBooleanExtra("isVideo", false);
        position = getIntent().getIntExtra("position", 0);
        workBean = (ReleaseWorkBean) getIntent().getSerializableExtra("releaseWorkBean");

        initFragments();

        initViews2();
    }

    private void initFragments() {
        MobclickAgent.onEvent(this, "qudaka_page", "LocalEditActivity");
        // Each panel gets its own transaction, and replace clears any fragment already in that
        // container; commit only schedules the change, so the fragment views are not yet created
        // when initViews2 runs.
        FragmentTransaction videoTx = getSupportFragmentManager().beginTransaction();

        if (isVideo) {
            // The percentage text is only shown for video saves.
            progressText.setVisibility(View.VISIBLE);
            videoFragment = new VideoEditFragment();
            videoTx.replace(R.id.activity_localedit_container, videoFragment).commit();
        } else {
            progressText.setVisibility(View.GONE);
            pictureFragment = new PictureEditFragment();
            videoTx.replace(R.id.activity_localedit_container, pictureFragment).commit();
        }
        FragmentTransaction waterMarkTx = getSupportFragmentManager().beginTransaction();
        waterMarkFragment = new WaterMarkFragment();
        waterMarkTx.replace(R.id.activity_localedit_waterMarkContainer, waterMarkFragment).commit();
        FragmentTransaction locationTx = getSupportFragmentManager().beginTransaction();
        locationFragment = new LocationFragment();
        locationTx.replace(R.id.activity_localedit_locationContainer, locationFragment).commit();
        FragmentTransaction buildEditTx = getSupportFragmentManager().beginTransaction();
        buildEditFragment = new BuildEditFragment();
        buildEditTx.replace(R.id.activity_localedit_buildEditContainer, buildEditFragment).commit();
        FragmentTransaction switchProjectTx = getSupportFragmentManager().beginTransaction();
        switchProjectFragment = new SwitchProjectFragment();
        switchProjectTx.replace(R.id.activity_localedit_switchPeojectContainer, switchProjectFragment).commit();

        // The location manager is a singleton, so this callback keeps a reference to this
        // activity; each finished POI search refreshes the watermark data.
        GaoDeLocationManager.getInstance().setCallback(new GaoDeLocationManager.PoiSearchCallback() {
            @Override
            public void onPoiSearchDone() {
                refreshData();
            }
        });
    }

    private void initViews2() {
        // 有 workBean 时不展示相册缩略图
        if (workBean == null) {
            albumRel.setVisibility(View.VISIBLE);
        } else {
            albumRel.setVisibility(View.GONE);
        }
        // 缓存的水印样式
        watermarkType = (int) PrefsManager.getInstance().getLong("key_watermark_itemtype",
                watermarkType);
        watermarkPosition = (int) PrefsManager.getInstance().getLong("key_watermark_position",
                watermarkPosition);
        // These set plain fields on the fragment objects, which works before their views exist.
        if (isVideo) {
            bindVideoItem();
        } else {
            bindPictureItem();
        }
        // 延迟显示当前图片或播放视频
        if (localMediaList != null&& !localMediaList.isEmpty()&& localMediaList.size() > position) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isVideo) {
                        videoFragment.startPlay();
                    } else {
                        pictureFragment.onPageSelected(position);
                    }
                }
            }, 1000);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                applyWatermark();
            }
        }, 500);
    }

    private void bindVideoItem() {
        // The video fragment receives only the path of the selected item.
        videoFragment.videoPath = localMediaList.get(position).path;
    }

    private void bindPictureItem() {
        // The fragment shares the same list object and starting index, and later reads
        // currentPosition back from it.
        pictureFragment.imageList = localMediaList;
        pictureFragment.currentPosition = position;
    }

    private void applyWatermark() {
        // The watermark panel is given the current type and position to apply.
        waterMarkFragment.updatePosition(watermarkType, watermarkPosition);
    }

    /**
     * Clicks come through the generated binding's debounced listeners; every branch that opens a
     * panel also hides the switch-project button, because that panel covers the preview.
     */
    @OnClick({R.id.activity_localedit_frame0, R.id.activity_localEdit_cancelImg, R.id.activity_localedit_switchProjectBtn,
            R.id.item_localedit_bottom_watermark, R.id.item_localedit_bottom_recordButton,
            R.id.item_localedit_bottom_album, R.id.item_localedit_top_centerBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_localedit_frame0:
                editWatermark();
                switchProjectBtn.setVisibility(View.GONE);
                break;
            case R.id.activity_localEdit_cancelImg:
                finish();
                break;
            case R.id.activity_localedit_switchProjectBtn:
                toggleSwitchProject(true);
                switchProjectBtn.setVisibility(View.GONE);
                break;
            case R.id.item_localedit_bottom_watermark:
                toggleWatermarkPanel(true);
                switchProjectBtn.setVisibility(View.GONE);
                break;
            case R.id.item_localedit_bottom_recordButton:
                // Without custom filenames the save starts at once with a null name. With them, a
                // cancelled dialog does nothing, and an empty name only shows a tip and does not
                // save.
                if (!SettingsKeys.isCustomFilename()) {
                    saveWork(null);
                } else {
                    DialogUtil.showCreateWorksDialog(this, new DialogUtil.TextInputCallback() {
                        @Override public void onResult(boolean ok, String result) {
                            if (ok) {
                                if (TextUtils.isEmpty(result)) {
                                    ToastUtil.showTip("请输入作品文件名，或者到设置页面关闭自定义作品文件名");
                                } else {
                                    saveWork(result);
                                }
                            }
                        }
                    });
                }
                break;
            case R.id.item_localedit_bottom_album:
                PreviewActivity.start(LocalEditActivity.this);
                break;
            case R.id.item_localedit_top_centerBtn:
                // The preset is applied immediately but is not written back to the cached
                // preferences here.
                cyclePreset();
                applyWatermark();
                break;
            default:
                break;
        }
    }

    /**
     * The progress overlay starts at 0% and blocks back presses until hidden. The watermark bitmap
     * is taken at save time, and null is passed when no watermark is set.
     */
    private void saveWork(String customFilename) {
        progressRel.setVisibility(View.VISIBLE);
        progressText.setText("0%");
        if (isVideo) {
            if (waterMarkView != null) {
                videoFragment.save(waterMarkView.getWaterMarkBitmap(), customFilename);
            } else {
                videoFragment.save(null, customFilename);
            }
        } else {
            if (waterMarkView != null) {
                pictureFragment.saveWatermarkedImageAsync(waterMarkView.getWaterMarkBitmap(), customFilename);
            } else {
                pictureFragment.saveWatermarkedImageAsync(null, customFilename);
            }
        }
        // Analytics fire right after the save starts, not when it completes.
        trackSubmitEvents();
    }

    private void trackSubmitEvents() {
        MobclickAgent.onEvent(BaseApplication.getContext(), "release_content", "release_contentCamera");
        if (isVideo) {
            MobclickAgent.onEvent(LocalEditActivity.this, "take_worksLocal_click",
                    "take_video");
        } else {
            MobclickAgent.onEvent(LocalEditActivity.this, "take_worksLocal_click",
                    "take_picture");
        }
        MobclickAgent.onEvent(LocalEditActivity.this, "take_works_show_logoWatermark",
                SettingsKeys.isShowDefaultWatermark() + "");
        // Records the pair as "type,position", for example "3,0".
        MobclickAgent.onEvent(LocalEditActivity.this, "take_works_watermark_posotion",
                watermarkType + "," + watermarkPosition);
    }

    /**
     * Completion path that hides the progress overlay and passes file type 0 to the release flow.
     */
    public void onDataChanged() {
        progressRel.setVisibility(View.GONE);
        if (workBean == null) {
            updateAlbumThumb();
        } else {
            jumpToRelease(0);
        }
    }

    /**
     * A null path means the save is still running, so 42 shows as "42%". A non-null path means it
     * is done; the path itself is not used, since jumpToRelease reads the last saved path from
     * preferences and is passed file type 1.
     */
    public void onProgressUpdate(String filepath, int progress) {
        if (filepath == null) {
            progressText.setText(progress + "%");
        } else {
            progressRel.setVisibility(View.GONE);
            if (workBean == null) {
                updateAlbumThumb();
            } else {
                jumpToRelease(1);
            }
        }
    }

    /**
     * Records the saved file in the image table, using the current time as its id, the work's
     * dakaItemId and the path stored under key_lastimg. It then opens the release screen for the
     * same work and finishes, so this screen does not stay behind it.
     */
    private void jumpToRelease(int fileType) {
        String path = PrefsManager.getInstance().getString("key_lastimg");
        ImageBean imageBean = new ImageBean();
        imageBean.imageId = System.currentTimeMillis();
        imageBean.dakaItemId = workBean.dakaItemId;
        imageBean.type = fileType;
        imageBean.path = path;
        DBImageUtil.saveItemData(imageBean);
        Log.d("qudakatime", "jumpReleasePage: " + "imageBean.dakaItemId == " + ", " + imageBean.dakaItemId + ", " + path);
        ReleaseActivity.start(LocalEditActivity.this, workBean);
        finish();
    }

    // 预设的水印样式
    private int presetIndex = 0;

    /**
     * Presets cycle 0→(3,0), 1→(4,0), 2→(4,1), then wrap to 0; for example, four taps from the
     * start give 3/0, 4/0, 4/1, 3/0.
     */
    private void cyclePreset() {
        if (presetIndex == 0) {
            watermarkType = 3;
            watermarkPosition = 0;
        } else if (presetIndex == 1) {
            watermarkType = 4;
            watermarkPosition = 0;
        } else if (presetIndex == 2) {
            watermarkType = 4;
            watermarkPosition = 1;
        }
        presetIndex++;
        if (presetIndex > 2) {
            presetIndex = 0;
        }
    }

    /**
     * 设置水印样式和位置
     */
    public void setWatermark(int type, int position) {
        // Type and position are stored even for the "none" case. The overlay is dropped only when
        // both are -1; any other pair goes to the factory.
        watermarkType = type;
        watermarkPosition = position;
        if (type == -1 && position == -1) {
            waterMarkView = null;
        } else {
            waterMarkView = WaterMarkViewFactory.createWaterMarkView(this, type, position);
        }
        attachWatermarkView();
        // The switch-project button can only appear for project or custom types; all other types
        // hide it.
        if (BuildCheckUtil.isProjectOrCustomType(type, position)) {
            updateSwitchProjectButton();
            updateSwitchProjectText();
        } else {
            switchProjectBtn.setVisibility(View.GONE);
        }
    }

    private void updateSwitchProjectButton() {
        // Hidden while the watermark or project panel is open. Otherwise it is shown for project
        // or custom types, and for other types the visibility is left unchanged.
        if (waterMarkContainer.getVisibility() == View.VISIBLE
                || switchPeojectContainer.getVisibility() == View.VISIBLE) {
            switchProjectBtn.setVisibility(View.GONE);
        } else {
            if (BuildCheckUtil.isProjectOrCustomType(watermarkType, watermarkPosition)) {
                switchProjectBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 显示或隐藏切换项目面板
     */
    public void toggleSwitchProject(boolean isShow) {
        if (isShow) {
            // For types that do not allow switching, opening the panel goes to the build editor in
            // save-as-new mode instead.
            if (!BuildCheckUtil.isAllowedType(watermarkType, watermarkPosition)) {
                showBuildEdit(true);
            } else {
                switchPeojectContainer.setVisibility(View.VISIBLE);
                switchProjectFragment.loadProjects(watermarkType, watermarkPosition);
            }
        } else {
            // Closing restores the button, refreshes the data and restarts the media after 300 ms,
            // using the picture fragment's own current index rather than the start position.
            switchPeojectContainer.setVisibility(View.GONE);
            updateSwitchProjectButton();
            refreshData();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isVideo) {
                        videoFragment.startPlay();
                    } else {
                        pictureFragment.onPageSelected(pictureFragment.currentPosition);
                    }
                }
            }, 300);
        }
    }

    public void editWatermark() {
        dispatchWatermarkEdit(watermarkType, watermarkPosition);
    }

    /**
     * 根据水印模板，调用不同的编辑功能
     */
    public void dispatchWatermarkEdit(int type, int position) {
        // Type 0 goes to the style editors and type 1 to the info editors; any other type only
        // shows a "cannot edit" toast.
        switch (type) {
            case 0:
                editStyleWatermark(position);
                break;
            case 1:
                editInfoWatermark(position);
                break;
            default:
                ToastUtil.show(getString(R.string.noEdit_watermark));
                break;
        }
    }

    private void editStyleWatermark(int position) {
        // Positions 0 to 3 open the location picker. Position 6 first requires login, then opens
        // the build editor with action 2, and a non-empty result is applied as a watermark
        // location. Other positions only toast.
        switch (position) {
            case 0:
            case 1:
            case 2:
            case 3:
                showLocation(0);
                break;
            case 6:
                LoginChecker.checkLogin(this, new LoginChecker.LoginCallback() {
                    @Override
                    public void onLoggedIn() {
                        buildEditContainer.setVisibility(View.VISIBLE);
                        buildEditFragment.setup(2,
                                new BuildEditFragment.BuildEditCallback() {
                                    @Override
                                    public void onResult(String value) {
                                        buildEditContainer.setVisibility(View.GONE);
                                        refreshData();
                                        if (!TextUtils.isEmpty(value)) {
                                            onLocationPicked(value, 0);
                                        }
                                    }
                                });
                    }
                });
                break;
            default:
                ToastUtil.show(getString(R.string.noEdit_watermark));
                break;
        }
    }

    private void editInfoWatermark(int position) {
        // Positions 3 to 6 and 8 use the inline info editor, 1 and 2 the build editor (not saving
        // as new), and 7 the location picker; others only toast.
        switch (position) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 8:
                editInfoEditView.setVisibility(View.VISIBLE);
                editInfoEditView.setType(watermarkType, position);
                break;
            case 1:
            case 2:
                showBuildEdit(false);
                break;
            case 7:
                showLocation(0);
                break;
            default:
                ToastUtil.show(getString(R.string.noEdit_watermark));
                break;
        }
    }

    public void showLocation(int type) {
        // The type is passed to the location panel so the picked value returns with it to
        // onLocationPicked.
        locationContainer.setVisibility(View.VISIBLE);
        locationFragment.setType(type);
    }

    /**
     * 构建自定义配置
     */
    public void showBuildEdit(boolean saveAsNew) {
        buildEditContainer.setVisibility(View.VISIBLE);
        buildEditFragment.saveAsNew = saveAsNew;
        // Action 1 edits a non-custom type and action 0 a custom one.
        int action = !BuildCheckUtil.isCustomType(watermarkType, watermarkPosition) ? 1 : 0;
        buildEditFragment.setup(action, new BuildEditFragment.BuildEditCallback() {
            @Override
            public void onResult(String value) {
                // After the edit the panel closes, the button, data and theme are refreshed, and a
                // non-empty result is applied as a watermark location.
                buildEditContainer.setVisibility(View.GONE);
                updateSwitchProjectButton();
                refreshData();
                refreshTheme();
                if (!TextUtils.isEmpty(value)) {
                    onLocationPicked(value, 0);
                }
            }
        });
    }

    /**
     * 刷新水印主题
     */
    private void refreshTheme() {
        // Refreshes the watermark panel as well as the visible overlay, so both pick up the
        // changed theme.
        waterMarkFragment.onFirstInvisible();
        if (waterMarkView != null) {
            waterMarkView.setTheme();
        }

    }

    /**
     * While the panel is open the overlay is hidden (visible is the inverse of isShow). The media
     * is restarted on both open and close.
     */
    public void toggleWatermarkPanel(boolean isShow) {
        if (isShow) {
            waterMarkContainer.setVisibility(View.VISIBLE);
        } else {
            waterMarkContainer.setVisibility(View.GONE);
            updateSwitchProjectButton();
        }
        setWatermarkVisible(!isShow);
        if (isVideo) {
            videoFragment.startPlay();
        } else {
            pictureFragment.onPageSelected(pictureFragment.currentPosition);
        }

    }

    /**
     * 按类型将选择的地址更新到对应的水印或编辑界面
     */
    public void onLocationPicked(String location, int type) {
        // The location panel is closed even when location is null. Type 0 updates the overlay and
        // the watermark panel, 1 the info editor and 2 the build-edit field; other types change
        // nothing else.
        locationContainer.setVisibility(View.GONE);
        if (location != null) {
            if (type == 0) {
                setLocation(location);
                waterMarkFragment.setLocation(location);
            } else if (type == 1) {
                editInfoEditView.setLocation(location);
            } else if (type == 2) {
                buildEditFragment.setSelectedContent(location);
            }
        }
    }

    /**
     * Refreshes the watermark panel, the location panel and the overlay. The button text is only
     * recomputed while the button is visible.
     */
    public void refreshData() {
        waterMarkFragment.refreshWaterMark();
        locationFragment.onFirstInvisible();
        if (waterMarkView != null) {
            waterMarkView.setData();
        }
        if (switchProjectBtn.getVisibility() == View.VISIBLE) {
            updateSwitchProjectText();
        }
    }

    private void attachWatermarkView() {
        // With no overlay the frame becomes INVISIBLE and its existing children are left as they
        // are.
        if (waterMarkView == null) {
            mFrameLayout0.setVisibility(View.INVISIBLE);
            return;
        }
        // An open watermark or project panel keeps the new overlay GONE until that panel closes.
        if (waterMarkContainer.getVisibility() == View.VISIBLE
                || switchPeojectContainer.getVisibility() == View.VISIBLE) {
            mFrameLayout0.setVisibility(View.GONE);
        } else {
            mFrameLayout0.setVisibility(View.VISIBLE);
        }

        // Clearing first keeps at most one overlay in the frame.
        mFrameLayout0.removeAllViews();
        mFrameLayout0.addView(waterMarkView);
        waterMarkView.setData();
    }

    public void setWatermarkVisible(boolean visible) {
        watermarkVisible = visible;
        // The frame only shows when visibility is requested and an overlay exists; otherwise it is
        // INVISIBLE, which still takes up its layout space.
        if (watermarkVisible && waterMarkView != null) {
            mFrameLayout0.setVisibility(View.VISIBLE);
        } else {
            mFrameLayout0.setVisibility(View.INVISIBLE);
        }
    }

    public void updateSwitchProjectText() {
        // Types that cannot switch projects get the "create project" label, matching the
        // build-editor redirect in toggleSwitchProject.
        if (!BuildCheckUtil.isAllowedType(watermarkType, watermarkPosition)) {
            switchProjectBtn.setText(R.string.creat_project);
        } else {
            switchProjectBtn.setText(R.string.switch_project);
        }
    }

    public void setLocation(String location) {
        if (waterMarkView != null) {
            waterMarkView.setLocation(location);
        }
    }

    @Override
    protected void onResume() {
        // Location updates run only while the screen is in the foreground and are released with
        // the activity.
        super.onResume();
        GaoDeLocationManager.getInstance().startLocating();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GaoDeLocationManager.getInstance().stopLocating();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GaoDeLocationManager.getInstance().releaseLocation();
    }

    @Override
    protected boolean useEventBus() {
        // Opts out of event-bus delivery, so handleEvent receives nothing.
        return false;
    }

    /**
     * album is null after the view binding is cleared. A stored last-saved path is loaded with
     * Glide, and an empty one shows the gray placeholder.
     */
    private void updateAlbumThumb() {
        if (album == null) {
            return;
        }
        String path = PrefsManager.getInstance().getString("key_lastimg");
        if (!TextUtils.isEmpty(path)) {
            Glide.with(this).load(new File(path)).into(album);
        } else {
            album.setImageResource(R.drawable.icon_circle_shape_gray);
        }
    }

    @Override
    public void onMessage(Message msg) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes one layer per press in a fixed order: project switch, info editor, location,
        // build edit, then the watermark panel. While the save progress is showing, back is
        // consumed so the screen cannot be left mid-save.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (switchPeojectContainer.getVisibility() == View.VISIBLE) {
                toggleSwitchProject(false);
                return true;
            }
            if (editInfoEditView.getVisibility() == View.VISIBLE) {
                editInfoEditView.setVisibility(View.GONE);
                return true;
            }
            if (locationContainer.getVisibility() == View.VISIBLE) {
                locationContainer.setVisibility(View.GONE);
                return true;
            }
            if (buildEditContainer.getVisibility() == View.VISIBLE) {
                buildEditContainer.setVisibility(View.GONE);
                return true;
            }
            if (waterMarkContainer.getVisibility() == View.VISIBLE) {
                toggleWatermarkPanel(false);
                return true;
            }
            if (progressRel.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
