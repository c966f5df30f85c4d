/*
 * Hosts the camera screen: a camera preview fragment sits under separate containers for the
 * watermark, location, build-edit and project-switch fragments, and those containers are shown and
 * hidden as panels. The current watermark is kept as an item type plus a position within that
 * type. It is restored from preferences at start, changed by setWatermarkStyle or by the
 * top-center cycle button, and routed by applyWatermark to the editor panel for that pair. Editors
 * report back through callbacks that hide their panel, refresh the watermark and camera fragments
 * and pass any picked name to setLocation. onResume and onPause start and stop location updates
 * and an orientation listener, and the back key closes open panels one at a time.
 */
package com.android.project.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.ui.gaodelbs.GaoDeLocationManager;
import com.android.project.ui.main.location.LocationFragment;
import com.android.project.ui.main.view.CameraSetView;
import com.android.project.ui.main.watermark.BuildEditFragment;
import com.android.project.ui.main.watermark.SwitchProjectFragment;
import com.android.project.ui.main.watermark.WaterMarkFragment;
import com.android.project.ui.main.watermark.dialog.EditInfoView;
import com.android.project.ui.main.watermark.util.BuildCheckUtil;
import com.android.project.ui.main.watermark.util.TimeUtil;
import com.android.project.ui.main.watermark.view.BaseWaterMarkView;
import com.android.project.pro.bean.home.ReleaseWorkBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.util2.AppUtils;
import com.android.project.util2.DeviceUtils;
import com.android.project.util2.LoginChecker;
import com.android.project.util2.PrefsManager;
import com.android.project.util2.StatusBarUtils;
import com.android.project.util2.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainActivity extends BaseActivity {
    @BindView(R.id.activity_main_container)
    FrameLayout container;
    @BindView(R.id.activity_main_waterMarkContainer)
    FrameLayout waterMarkContainer;
    @BindView(R.id.activity_main_switchPeojectContainer)
    FrameLayout switchPeojectContainer;
    @BindView(R.id.activity_main_locationContainer)
    FrameLayout locationContainer;
    @BindView(R.id.activity_main_buildEditContainer)
    FrameLayout buildEditContainer;
    @BindView(R.id.activity_main_cameraSet)
    CameraSetView cameraSetView;
    @BindView(R.id.activity_main_editInfoEditView)
    EditInfoView editInfoEditView;

    @BindView(R.id.item_camera_top_leftRatioRel)
    RelativeLayout ratioRel;
    @BindView(R.id.item_camera_top_leftRatioBtn)
    ImageView ratioBtn;
    @BindView(R.id.item_camera_top_leftSetRedCircle)
    CircleImageView leftSetRedCircle;


    public WaterMarkFragment waterMarkFragment;
    public CameraFragment cameraFragment;
    public BuildEditFragment buildEditFragment;
    public SwitchProjectFragment switchProjectFragment;
    public LocationFragment locationFragment;
    /**
     * Read from the "releaseWorkBean" intent extra in initViews; it stays null when the activity
     * was started through launch().
     */
    public ReleaseWorkBean releaseWorkBean;

    //水印类型
    private int watermarkItemType = 0;
    //水印在该类型中的下标
    private int watermarkPosition = 1;
    /**
     * Selects which of three preset type/position pairs the next top-center press applies; it runs
     * 0, 1, 2 and then wraps back to 0.
     */
    private int cycleIndex = 0;

    public static void launch(Activity activity) {
        Intent i = new Intent(activity, MainActivity.class);
        activity.startActivity(i);
    }

    /**
     * The extra key must match the one initViews reads with getSerializableExtra, so the bean
     * travels as a Serializable.
     */
    public static void launchWithReleaseWork(Activity activity, ReleaseWorkBean releaseWorkBean) {
        Intent i = new Intent(activity, MainActivity.class);
        i.putExtra("releaseWorkBean", releaseWorkBean);
        activity.startActivity(i);
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        setFullScreen();
        return R.layout.activity_main;
    }

    @Override
    public void onMessage(Message message) {

    }

    @Override
    protected void handleEvent(EventCenter center) {

    }

    @Override
    protected void initViews() {
        releaseWorkBean = (ReleaseWorkBean) getIntent().getSerializableExtra("releaseWorkBean");

        // initFragments must run before initStatistics, because the delayed updateWatermark
        // scheduled there dereferences waterMarkFragment.
        applyStatusBarStyle();
        //相机页面构建与初始化
        initFragments();
        initStatistics();
    }

    private void initFragments() {
        StatusBarUtils.init(this);
        //相机预览页面
        cameraFragment = new CameraFragment();
        // Each fragment gets its own transaction. commit() schedules the transaction rather than
        // running it at once, so the fragment views are not yet attached when this method returns.
        FragmentTransaction cameraTransaction = getSupportFragmentManager().beginTransaction();
        cameraTransaction.replace(R.id.activity_main_container, cameraFragment).commit();
        //水印页面
        waterMarkFragment = new WaterMarkFragment();
        FragmentTransaction waterMarkTransaction = getSupportFragmentManager().beginTransaction();
        waterMarkTransaction.replace(R.id.activity_main_waterMarkContainer, waterMarkFragment).commit();
        //位置/经纬度页面
        locationFragment = new LocationFragment();
        FragmentTransaction locationTransaction = getSupportFragmentManager().beginTransaction();
        locationTransaction.replace(R.id.activity_main_locationContainer, locationFragment).commit();
        //创建编辑
        buildEditFragment = new BuildEditFragment();
        FragmentTransaction buildEditTransaction = getSupportFragmentManager().beginTransaction();
        buildEditTransaction.replace(R.id.activity_main_buildEditContainer, buildEditFragment).commit();
        //切换项目
        switchProjectFragment = new SwitchProjectFragment();
        FragmentTransaction switchProjectTransaction = getSupportFragmentManager().beginTransaction();
        switchProjectTransaction.replace(R.id.activity_main_switchPeojectContainer, switchProjectFragment).commit();

        //添加Orientation监听
        orientationListener = new OrientationChangeListener(this);
        // When a POI search finishes, the watermark fragment, the camera's watermark data and the
        // location fragment all redraw from the new location data.
        GaoDeLocationManager.getInstance().setCallback(new GaoDeLocationManager.PoiSearchCallback() {
            @Override
            public void onPoiSearchDone() {
                waterMarkFragment.refreshWaterMark();
                cameraFragment.refreshWatermarkData();
                locationFragment.onFirstInvisible();
            }
        });

        TimeUtil.getDateCombinations();

    }

    private void initStatistics() {
        try {
            // Any exception from these analytics calls is swallowed, so startup continues
            // regardless.
            MobclickAgent.onEvent(this, "qudaka_page", "MainActivity");
            MobclickAgent.onEvent(this, "version_name", AppUtils.getVersionName());
            MobclickAgent.onEvent(this, "phone_model", DeviceUtils.getPhoneModel());
        } catch (Exception e) {
        }

        //从缓存中读取上次保存的类型
        watermarkItemType = (int) PrefsManager.getInstance().getLong("key_watermark_itemtype", watermarkItemType);
        //单类型下标
        watermarkPosition = (int) PrefsManager.getInstance().getLong("key_watermark_position", watermarkPosition);

        // Just above, the saved type and position are read as longs and narrowed to int, with the
        // field defaults 0 and 1 used when nothing was saved. They reach waterMarkFragment only
        // when this runnable fires 500 ms later.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateWatermark();
            }
        }, 500);
    }

    /**
     * The panel and the camera's own watermark are toggled in opposite directions. Opening the
     * panel also preselects the current type/position pair in it.
     */
    public void setWatermarkVisible(boolean isVisible) {
        if (isVisible) {
            waterMarkContainer.setVisibility(View.VISIBLE);
            waterMarkFragment.selectItem(watermarkItemType, watermarkPosition);
        } else {
            waterMarkContainer.setVisibility(View.GONE);
        }
        cameraFragment.setWatermarkVisible(!isVisible);
    }

    //设置水印样式
    public void setWatermarkStyle(int watermarkItemType, int watermarkPosition) {
        // Only the camera fragment is told about the new style. waterMarkFragment picks the pair
        // up later, through setWatermarkVisible or updateWatermark.
        this.watermarkItemType = watermarkItemType;
        this.watermarkPosition = watermarkPosition;
        cameraFragment.setWatermarkStyle(watermarkItemType, watermarkPosition);
    }

    /**
     * Reopens whichever editor matches the stored pair, passing through the same routing as
     * applyWatermark.
     */
    public void onDataChanged() {
        applyWatermark(watermarkItemType, watermarkPosition);
    }

    /**
     * Type 0 goes to the build-item table and type 1 to the info-item table; any other type shows
     * the "not editable" toast. For example, type 1 with position 7 opens the location picker in
     * mode 0.
     */
    public void applyWatermark(int itemType, int position) {
        switch (itemType) {
            case 0:
                applyBuildItem(position);
                break;
            case 1:
                applyInfoItem(position);
                break;
            default:
                ToastUtil.show(getString(R.string.noEdit_watermark));
                break;
        }
    }

    /**
     * Positions 0 to 3 open the location picker. Position 6 opens build edit in mode 2, and only
     * from the login callback. Positions 4, 5 and anything above 6 show the toast.
     */
    private void applyBuildItem(int position) {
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
                        buildEditFragment.setup(2, new BuildEditFragment.BuildEditCallback() {
                            @Override
                            public void onResult(String name) {
                                buildEditContainer.setVisibility(View.GONE);
                                refreshWatermarkAndCamera();
                                // A non-empty name is routed with type 0, so it becomes the
                                // location on both the camera and the watermark. An empty result
                                // only closes the panel.
                                if (!TextUtils.isEmpty(name)) {
                                    setLocation(name, 0);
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

    /**
     * Positions 1 and 2 open build edit without saving as new. Positions 3 to 6 and 8 open the
     * info editor, 7 opens the location picker, and the rest show the toast. setType receives the
     * stored watermarkItemType field, not the itemType passed to applyWatermark.
     */
    private void applyInfoItem(int position) {
        switch (position) {
            case 1:
            case 2:
                showBuildEdit(false);
                break;
            case 3:
                editInfoEditView.setVisibility(View.VISIBLE);
                editInfoEditView.setType(watermarkItemType, position);
                break;
            case 4:
            case 5:
            case 6:
            case 8:
                editInfoEditView.setVisibility(View.VISIBLE);
                editInfoEditView.setType(watermarkItemType, position);
                break;
            case 7:
                showLocation(0);
                break;
            default:
                ToastUtil.show(getString(R.string.noEdit_watermark));
                break;
        }
    }

    /**
     * The mode is 0 when BuildCheckUtil.isCustomType accepts the current pair and 1 otherwise.
     * saveAsNew is set before setup so the fragment sees it. On result, the panel closes and
     * everything is refreshed before a non-empty name is applied as the watermark location.
     */
    public void showBuildEdit(final boolean saveResultAsWatermark) {
        buildEditContainer.setVisibility(View.VISIBLE);
        buildEditFragment.saveAsNew = saveResultAsWatermark;
        int type;
        if (BuildCheckUtil.isCustomType(watermarkItemType, watermarkPosition)) {
            type = 0;
        } else {
            type = 1;
        }
        buildEditFragment.setup(type, new BuildEditFragment.BuildEditCallback() {
            @Override
            public void onResult(String name) {
                buildEditContainer.setVisibility(View.GONE);
                refreshWatermarkAndCamera();
                refreshAfterBuildEdit();
                if (!TextUtils.isEmpty(name)) {
                    setLocation(name, 0);
                }
            }
        });
    }

    private void refreshAfterBuildEdit() {
        waterMarkFragment.onFirstInvisible();
        cameraFragment.refreshTheme();
    }

    /**
     * Every caller in this class passes type 0.
     */
    public void showLocation(int type) {
        locationContainer.setVisibility(View.VISIBLE);
        locationFragment.setType(type);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A saved constant location overrides the static address shared by BaseWaterMarkView
        // instances on every resume. An empty or missing value leaves the current address in
        // place.
        String builds = PrefsManager.getInstance().getString("key_constant_location");
        if (!TextUtils.isEmpty(builds)) {
            //使用保存的固定地址
            BaseWaterMarkView.location = builds;
        }
        //开启定位
        GaoDeLocationManager.getInstance().startLocating();
        // Both enable here and disable in onPause are guarded by the same check, so a device
        // without an orientation sensor never touches the listener.
        if (orientationListener.canDetectOrientation()) {
            //开启翻转检测
            orientationListener.enable();
        }
        // Re-shows the ratio button and syncs its icon with cameraFragment.is4x3 on each resume.
        updateRatioView(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        GaoDeLocationManager.getInstance().stopLocating();
        if (orientationListener.canDetectOrientation()) {
            //取消翻转监听
            orientationListener.disable();
        }
    }

    @OnClick({R.id.item_camera_top_leftSetRel, R.id.item_camera_top_leftRatioRel, R.id.item_camera_top_centerBtn})
    public void onClick(View view) {
        // The three ids are the ones the binding class attaches listeners to.
        switch (view.getId()) {
            case R.id.item_camera_top_leftSetRel:
                cameraSetView.setVisibility(View.VISIBLE);
                cameraSetView.refresh();
                MobclickAgent.onEvent(this, "main_click", "main_set_click");
                break;
            case R.id.item_camera_top_leftRatioRel:
                // The preview layout is updated first, then the icon, and then the watermark
                // adjusts to the new preview size. The preference stores 0 for 4:3 and 1 for the
                // other ratio.
                cameraFragment.is4x3 = !cameraFragment.is4x3;
                cameraFragment.updatePreviewLayout();
                updateRatioView(false);
                //宽高比也有变化，对应水印也要刷新
                waterMarkFragment.adjustLayout();

                MobclickAgent.onEvent(this, "main_click", "main_ratio_click");
                if (cameraFragment.is4x3) {
                    //写入
                    PrefsManager.getInstance().putLong("KEY_CAMERA_RATIO", 0);
                } else {
                    PrefsManager.getInstance().putLong("KEY_CAMERA_RATIO", 1);
                }
                break;
            case R.id.item_camera_top_centerBtn:
                // The preset is advanced first so updateWatermark pushes the newly selected pair.
                cycleWatermarkPreset();
                updateWatermark();
                MobclickAgent.onEvent(this, "main_click", "main_topCenter_click");
                break;
        }
    }

    //切换比例按钮的显示与图标
    public void updateRatioView(boolean isHide) {
        // isHide affects only visibility; the icon is refreshed either way, showing 3x4 when is4x3
        // is true and 9x16 otherwise.
        if (isHide) {
            ratioRel.setVisibility(View.GONE);
        } else {
            ratioRel.setVisibility(View.VISIBLE);
        }
        if (cameraFragment.is4x3) {
            ratioBtn.setImageResource(R.drawable.icon_ratio_3x4);
        } else {
            ratioBtn.setImageResource(R.drawable.icon_ratio_9x16);
        }
    }

    //显示项目页面，含创建
    public void setSwitchProjectVisible(boolean isShow) {
        // When BuildCheckUtil.isAllowedType rejects the pair, showing opens build edit with
        // saveAsNew true instead of the project list. Hiding refreshes the watermark, camera and
        // location fragments, since a project switch may have changed their data.
        if (isShow) {
            if (!BuildCheckUtil.isAllowedType(watermarkItemType, watermarkPosition)) {
                showBuildEdit(true);
            } else {
                switchPeojectContainer.setVisibility(View.VISIBLE);
                switchProjectFragment.loadProjects(watermarkItemType, watermarkPosition);
            }
        } else {
            switchPeojectContainer.setVisibility(View.GONE);
            waterMarkFragment.refreshWaterMark();
            cameraFragment.refreshWatermarkData();
            //数据变化之后，重新显示定位
            locationFragment.onFirstInvisible();
        }
    }

    /**
     * An inner class, so it reads and writes the activity's lastOrientation and reaches both
     * fragments directly.
     */
    class OrientationChangeListener extends OrientationEventListener {
        private int roundedOrientation = 0;

        public OrientationChangeListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (orientation == ORIENTATION_UNKNOWN) return;
            if (orientation > 350 || orientation < 10) {
                orientation = 0;
                roundedOrientation = orientation;
            } else if (orientation > 80 && orientation < 100) {
                orientation = 90;
                roundedOrientation = orientation;
            } else if (orientation > 170 && orientation < 190) {
                orientation = 180;
                roundedOrientation = orientation;
            } else if (orientation > 260 && orientation < 280) {
                orientation = 270;
                roundedOrientation = orientation;
            }
            //旋转方向不一样，就进行更新
            if (lastOrientation != roundedOrientation) {
                lastOrientation = roundedOrientation;
                //设置水印控件的旋转角度
                waterMarkFragment.setRotation(lastOrientation);
            }
            //设置相机控件旋转角度
            cameraFragment.setOrientation(roundedOrientation);
        }
    }

    /**
     * Starts at 0, equal to the initial rounded value, so the watermark is not rotated until the
     * device leaves the 0° band.
     */
    private int lastOrientation;
    private MainActivity.OrientationChangeListener orientationListener;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static address keeps a later instance from starting with this one's
        // location.
        GaoDeLocationManager.getInstance().releaseLocation();
        BaseWaterMarkView.location = null;
    }

    //重新显示水印
    private void updateWatermark() {
        // Pushes the stored pair to the watermark fragment; it is used after the restore delay and
        // after each cycle press.
        waterMarkFragment.updatePosition(watermarkItemType, watermarkPosition);
    }

    public void refreshWatermarkAndCamera() {
        //刷新水印
        waterMarkFragment.refreshWaterMark();
        //刷新相机控件的显示
        cameraFragment.refreshWatermarkData();
    }

    //循环显示几种不同类型
    private void cycleWatermarkPreset() {
        // The presses produce (3,0), then (4,0), then (4,1), and then repeat. The first press
        // gives (3,0) whatever pair was restored.
        if (cycleIndex == 0) {
            watermarkItemType = 3;
            watermarkPosition = 0;
        } else if (cycleIndex == 1) {
            watermarkItemType = 4;
            watermarkPosition = 0;
        } else if (cycleIndex == 2) {
            watermarkItemType = 4;
            watermarkPosition = 1;
        }
        cycleIndex++;
        if (cycleIndex > 2) {
            cycleIndex = 0;
        }
    }

    //设置定位地址，type：0 水印，1 编辑信息，2 创建编辑
    public void setLocation(String location, int type) {
        // The picker closes before the null check, so a null result still closes it. Type 0
        // targets the camera and watermark, 1 the info editor, and 2 build edit; any other type
        // only closes the picker.
        locationContainer.setVisibility(View.GONE);
        if (location == null) {
            return;
        }

        if (type == 0) {
            cameraFragment.setLocation(location);
            //设置地址
            waterMarkFragment.setLocation(location);
        } else if (type == 1) {
            editInfoEditView.setLocation(location);
        } else if (type == 2) {
            buildEditFragment.setSelectedContent(location);
        }
    }

    //返回键依次关闭已打开的面板
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each press closes only the first visible layer, in this order: project switch, info
        // editor, camera settings, camera filter, location, build edit, then the watermark panel.
        // The project list and the watermark panel are closed through their setters, so the
        // refresh side effects still run. When nothing is open, the key goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (switchPeojectContainer.getVisibility() == View.VISIBLE) {
                setSwitchProjectVisible(false);
                return true;
            }
            if (editInfoEditView.getVisibility() == View.VISIBLE) {
                editInfoEditView.setVisibility(View.GONE);
                return true;
            }
            if (cameraSetView.getVisibility() == View.VISIBLE) {
                cameraSetView.setVisibility(View.GONE);
                return true;
            }
            //相机页面已处理返回键则结束
            if (cameraFragment.hideFilterIfShown()) {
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
                setWatermarkVisible(false);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
