/*
 * Hosts a four-page home screen: a pager with swiping turned off holds four fragments, and four
 * bottom tabs switch between them through selectTab. selectTab records currentPage, moves the
 * pager and recolours every tab's icon and label. On start the activity also begins the new-member
 * watcher, clears cache and temp directories off the main thread, asks the server for a newer app
 * version, and shows the privacy panel until it has been accepted once. Results from child
 * activities are routed by request code to refresh the matching fragments. An accepted update
 * downloads an APK under a progress dialog and hands it to the installer.
 */
package com.android.project.ui.home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.config.AppConstants;
import com.android.project.db.Util.home.DBVideoVoiceUtil;
import com.android.project.net.callback.ProgressCallback;
import com.android.project.net.callback.ResultCallback;
import com.android.project.net.http.HttpClient;
import com.android.project.pro.bean.VersionBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.adapter.SimpleFragmentPagerAdapter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.gaodelbs.GaoDeLocationManager;
import com.android.project.ui.home.growTreeGroup.dakagroup.TaskGroupFragment;
import com.android.project.ui.home.growTreeGroup.growingtree.GrowingTreeFragment;
import com.android.project.ui.home.privacy.PrivacyPolicyActivity;
import com.android.project.ui.home.qudaka.QuDaKaGroupFragment;
import com.android.project.ui.home.user.MyPersionFragment;
import com.android.project.ui.home.user.UserManager;
import com.android.project.ui.home.util.NewMemberManager;
import com.android.project.ui.home.view.LongClickView;
import com.android.project.ui.main.MainActivity;
import com.android.project.util2.ApkInstaller;
import com.android.project.util2.AppUtils;
import com.android.project.util2.DialogUtil;
import com.android.project.util2.ExecutorManager;
import com.android.project.util2.FileCleaner;
import com.android.project.util2.LoginChecker;
import com.android.project.util2.PrefsManager;
import com.android.project.share.storage.FileUtil;
import com.android.project.view.XViewPager;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity implements NewMemberManager.NumberChangeListener {
    /**
     * Request codes matched in onActivityResult. 100, 101, 102 and 106 refresh the check-in list
     * plus the tree and task-group pages. 104 and 105 refresh only the circle data of the check-in
     * page, and 107 refreshes the profile page.
     */
    public static final int REQUEST_CODE_GROW_TREE = 100;
    public static final int REQUEST_CODE_CLOCK_IN = 101;
    public static final int REQUEST_CODE_CLOCK_IN_RESULT = 102;
    public static final int REQUEST_CODE_103 = 103;
    public static final int REQUEST_CODE_104 = 104;
    public static final int REQUEST_CODE_105 = 105;
    public static final int REQUEST_CODE_106 = 106;
    public static final int REQUEST_CODE_107 = 107;

    public static void start(Activity context) {
        start(context, false);
    }

    /**
     * The flag travels as the isSignOutQuanZi extra. onNewIntent reads it when this activity is
     * brought back, and a true value makes the check-in fragment reload its circle data.
     */
    public static void start(Activity context, boolean isSignOutQuanZi) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("isSignOutQuanZi", isSignOutQuanZi);
        context.startActivity(intent);
    }

    @BindView(R.id.activity_home_viewpage)
    XViewPager mXViewPager;
    /**
     * List position equals tab index: 0 check-in, 1 growing tree, 2 task group, 3 profile.
     * selectTab, updateTabStates and the bottom view arrays all rely on this same order.
     */
    private List<BaseFragment> fragments;
    private QuDaKaGroupFragment quDaKaFragment;
    private GrowingTreeFragment growingTreeFragment;
    private TaskGroupFragment masterCircleFragment;
    private MyPersionFragment myPersonFragment;

    @BindView(R.id.activity_home_bottomLinear0)
    LinearLayout bottomLinear0;
    private ImageView bottomImage0;
    private TextView bottomText0;
    @BindView(R.id.activity_home_bottomLinear1)
    LinearLayout bottomLinear1;
    private ImageView bottomImage1;
    private TextView bottomText1;
    @BindView(R.id.activity_home_bottomLinear2)
    LinearLayout bottomLinear2;
    private ImageView bottomImage2;
    private TextView bottomText2;
    @BindView(R.id.activity_home_bottomLinear3)
    LinearLayout bottomLinear3;
    private ImageView bottomImage3;
    private TextView bottomText3;

    /**
     * Index i holds tab i's icon or label view, filled by bindBottomViews. updateTabStates indexes
     * these arrays by fragment position, so each needs at least as many entries as fragments.
     */
    private ImageView[] bottomImages;
    private TextView[] bottomTexts;


    //记录当前状态
    private int currentPage = 0;//首页

    //底部颜色
    private int[] tabTextColors = new int[]{0xff999999, 0xffb9d454};

    /**
     * Row i belongs to tab i; column 0 is the icon for an unselected tab and column 1 the icon for
     * the selected one. This matches tabTextColors, whose index 0 colours unselected labels and
     * index 1 the selected label.
     */
    private int[][] tabIconResIds = new int[][]{
            {R.drawable.sc_icon_sj_original, R.drawable.sc_icon_sj_selected},
            {R.drawable.sc_icon_sc_original, R.drawable.sc_icon_sc_selected},
            {R.drawable.sc_icon_fx_original, R.drawable.sc_icon_fx_selected},
            {R.drawable.icon_persion_nomal, R.drawable.icon_persion_select}
    };

    /**
     * Last isSignOutQuanZi value seen by onNewIntent. It is also the default when a later intent
     * lacks the extra, so once true it stays true until an intent carries false.
     */
    private boolean signOutQuanZi;

    @Override
    protected void initViews() {
        // Order matters here: bottom views are bound before selectTab(0) calls updateTabStates,
        // and the fragments list is filled before the page limit and the adapter read it.
        setTransparentStatusBar();
        // 绑定 Bottom 视图
        bindBottomViews();

        // 初始化 Fragments
        fragments = new ArrayList<>();
        quDaKaFragment = new QuDaKaGroupFragment();
        growingTreeFragment = new GrowingTreeFragment();
        masterCircleFragment = new TaskGroupFragment();
        myPersonFragment = new MyPersionFragment();
        fragments.add(quDaKaFragment);
        fragments.add(growingTreeFragment);
        fragments.add(masterCircleFragment);
        fragments.add(myPersonFragment);

        // 设置 ViewPager
        mXViewPager.setEnableScroll(false);
        // A page limit equal to the fragment count keeps all four pages attached when tabs switch.
        // The fragment fields therefore stay usable for the direct calls made from onClick and
        // onActivityResult.
        mXViewPager.setOffscreenPageLimit(fragments.size());
        mXViewPager.setAdapter(new SimpleFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        mXViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                // The guard stops a second pass through selectTab when the change came from
                // selectTab's own setCurrentItem, which has already stored the new currentPage.
                if (index != currentPage) selectTab(index);
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) { }

            @Override
            public void onPageScrollStateChanged(int i) { }
        });

        // 初始化首页状态
        selectTab(0);

        // The watcher is started before this activity becomes its listener; each onRefresh then
        // reloads the check-in page.
        NewMemberManager.getInstance().start();
        NewMemberManager.getInstance().setListener(this);

        // 后台任务
        runBackgroundTasks();

        // 版本检测逻辑
        checkVersion();

        // Null means the privacy confirm button, the only code here that writes this key, has
        // never been pressed.
        if (PrefsManager.getInstance().getString("key_privacy") == null) privacyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The current field is the fallback, so an intent without the extra keeps the previous
        // flag.
        signOutQuanZi = intent.getBooleanExtra("isSignOutQuanZi", signOutQuanZi);
        selectTab(0);
        if (signOutQuanZi) {
            quDaKaFragment.refreshQuanZi(true);
        }
    }

    private void runBackgroundTasks() {
        // Directory cleanup and loading the video map run on the shared executor so they do not
        // hold up the UI thread during start-up. The analytics event is sent from that thread too.
        ExecutorManager.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // 清理目录
                FileCleaner.clearDirectory(FileUtil.getCacheDir());
                FileCleaner.clearDirectory(FileUtil.getTempDir());
                DBVideoVoiceUtil.getVideoMap();

                // 统计事件
                MobclickAgent.onEvent(HomeActivity.this, "qudaka_page", "HomeActivity");
            }
        });
    }

    private void bindBottomViews() {
        // Every bottom tab reuses the same child ids, so each lookup is scoped to its own tab
        // container instead of the whole activity.
        bottomImage0 = bottomLinear0.findViewById(R.id.image_text_layout_img);
        bottomImage1 = bottomLinear1.findViewById(R.id.image_text_layout_img);
        bottomImage2 = bottomLinear2.findViewById(R.id.image_text_layout_img);
        bottomImage3 = bottomLinear3.findViewById(R.id.image_text_layout_img);
        bottomImages = new ImageView[] {
                bottomImage0, bottomImage1, bottomImage2, bottomImage3
        };

        bottomText0 = bottomLinear0.findViewById(R.id.image_text_layout_text);
        bottomText1 = bottomLinear1.findViewById(R.id.image_text_layout_text);
        bottomText2 = bottomLinear2.findViewById(R.id.image_text_layout_text);
        bottomText3 = bottomLinear3.findViewById(R.id.image_text_layout_text);
        bottomTexts = new TextView[] {
                bottomText0, bottomText1, bottomText2, bottomText3
        };

        setBottomText(bottomLinear0, "去打卡");
        setBottomText(bottomLinear1, "成长树");
        setBottomText(bottomLinear2, "打卡集");
        setBottomText(bottomLinear3, "我的");
    }

    public static void setBottomText(View bottomView, String name) {
        TextView textView = bottomView.findViewById(R.id.image_text_layout_text);
        textView.setText(name);
    }

    /**
     * Example: selectTab(2) records the task-group page event, sets currentPage to 2, jumps to
     * page 2 without animation and highlights only tab 2.
     */
    public void selectTab(int index) {
        switch (index) {
            case 0:MobclickAgent.onEvent(this, "qudaka_page", "QuDaKaFragment");break;
            case 1:MobclickAgent.onEvent(this, "qudaka_page", "GrowingTreeFragment");break;
            case 2:MobclickAgent.onEvent(this, "qudaka_page", "MasterCircleFragment");break;
            case 3:MobclickAgent.onEvent(this, "qudaka_page", "MyPersionFragment");break;
        }
        // Stored before setCurrentItem, so the listener's index != currentPage check sees the new
        // page and does not call back into selectTab.
        currentPage = index;
        // 设置当前 ViewPager
        mXViewPager.setCurrentItem(currentPage, false);
        // 更新标记的状态
        updateTabStates();
    }

    private void updateTabStates() {
        // 更新相应的状态
        for (int i = 0; i < fragments.size(); i++) {
           if (currentPage == i){
               bottomTexts[i].setTextColor(tabTextColors[1]);
               bottomImages[i].setImageResource(tabIconResIds[i][1]);
           } else {
               bottomTexts[i].setTextColor(tabTextColors[0]);
               bottomImages[i].setImageResource(tabIconResIds[i][0]);
           }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Location updates run only between onResume and onPause, which calls stopLocating.
        GaoDeLocationManager.getInstance().startLocating();
        // Reloads the check-in page each time the activity returns to the foreground.
        refreshQuDaKaFragment();
    }

    @OnClick({R.id.activity_home_bottomLinear0, R.id.activity_home_bottomLinear1, R.id.activity_home_bottomLinear2, R.id.activity_home_bottomLinear3, R.id.activity_home_bottomCenterRel, R.id.view_privacy_yonghuxieyiText, R.id.view_privacy_yinsizhenceText, R.id.view_privacy_cancleBtn, R.id.view_privacy_sureBtn})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_home_bottomCenterRel:
                // MainActivity opens only after LoginChecker reports a logged-in user through the
                // callback.
                LoginChecker.checkLogin(this, new LoginChecker.LoginCallback() {
                    @Override
                    public void onLoggedIn() {
                        MainActivity.launch(HomeActivity.this);
                    }
                });
                break;

            case R.id.activity_home_bottomLinear0:// 去打卡
                selectTab(0);
                quDaKaFragment.onFirstInvisible();
                break;

            case R.id.activity_home_bottomLinear1:// 成长树
                selectTab(1);
                growingTreeFragment.onFirstInvisible();
                break;

            case R.id.activity_home_bottomLinear2:// 打卡集
                selectTab(2);
                masterCircleFragment.onFirstInvisible();
                break;

            case R.id.activity_home_bottomLinear3:
                // The profile tab needs a login; without one, the current tab stays as it is and
                // loginWeChat is called instead.
                if (UserManager.getInstance().isLoggedIn()){ //已经登录过
                    selectTab(3);
                    myPersonFragment.refreshView();
                } else {//没有登录过
                    loginWeChat();
                }
                break;

            case R.id.view_privacy_yonghuxieyiText:
                PrivacyPolicyActivity.start(this, 1);
                break;

            case R.id.view_privacy_yinsizhenceText:
                PrivacyPolicyActivity.start(this, 0);
                break;

            case R.id.view_privacy_cancleBtn:
                // Cancel hides the panel and opens a dialog. Whatever the answer, the callback
                // shows the panel again, and nothing is saved, so it also reappears on the next
                // start.
                privacyLayout.setVisibility(View.GONE);
                DialogUtil.showPrivacyDialog(this, new DialogUtil.ConfirmCallback() {
                    @Override
                    public void onResult(boolean isSure) {
                        privacyLayout.setVisibility(View.VISIBLE);
                    }
                });
                break;

            case R.id.view_privacy_sureBtn:
                privacyLayout.setVisibility(View.GONE);
                // Any non-null stored value counts as acceptance, since initViews only checks for
                // null.
                PrefsManager.getInstance().putString("key_privacy", "KEY_PRIVACY");
                break;
        }
    }

    /** 刷新成长树、打卡集的页面 */
    public void refreshFragments(boolean isLoaded, int loadType) {
        // The task-group page is always flagged. The tree page's loading flag is set only for
        // loadType 0, so request 100, which passes 1, leaves it unchanged.
        masterCircleFragment.setNeedsRefresh(isLoaded);
        if (loadType == 0) {
            growingTreeFragment.setLoading(isLoaded);
        }

        // 当前在哪个页面刷新哪个
        switch (currentPage) {
            // Only the page on screen reloads right away. With currentPage 1 the tree fragment's
            // onFirstInvisible runs; on tab 0 or 3 nothing reloads here.
            case 1://成长树
                growingTreeFragment.onFirstInvisible();
                break;
            case 2:// 打卡集
                masterCircleFragment.onFirstInvisible();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled results are ignored; only RESULT_OK triggers a refresh.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_GROW_TREE:
                    quDaKaFragment.refreshDaKa(true);
                    refreshFragments(true, 1);
                    break;

                case REQUEST_CODE_CLOCK_IN:
                    quDaKaFragment.refreshDaKa(true);
                    refreshFragments(true, 0);
                    break;

                case REQUEST_CODE_CLOCK_IN_RESULT:
                    quDaKaFragment.refreshDaKa(true);
                    refreshFragments(true, 0);
                    break;

                case REQUEST_CODE_104:
                    quDaKaFragment.refreshQuanZi(true);
                    break;

                case REQUEST_CODE_105:
                    quDaKaFragment.refreshQuanZi(true);
                    break;

                case REQUEST_CODE_106:
                    quDaKaFragment.refreshDaKa(true);
                    refreshFragments(true, 0);
                    break;

                case REQUEST_CODE_107:
                    myPersonFragment.refreshView();
                    break;
            }
        }
    }

    @Override
    protected boolean useEventBus() { return false; }

    @Override
    protected void handleEvent(EventCenter eventCenter) { }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }
    @Override
    public void onMessage(Message msg) { }

    /**
     * Set by checkVersion's success callback. downloadApk reads its downloadUrl, so a download can
     * only follow a successful check.
     */
    public VersionBean versionBean;//版本检测

    @BindView(R.id.activity_home_redCircle)
    CircleImageView redCircle;
    @BindView(R.id.activity_home_privacyLayout)
    RelativeLayout privacyLayout;

    private void checkVersion() {
        // An update is offered only when the server versionCode exceeds the installed one. For
        // example, server 12 against installed 11 with prompting 1 shows the red dot. force 0 then
        // opens an optional dialog, and any other force value opens a forced one. When the server
        // code is not higher, redCircle is left as it was.
        HttpClient.get(com.android.project.api.ApiEndpoints.versionUrl, null, VersionBean.class, new ResultCallback() {
            @Override
            public void onSuccess(Object response, int responseCode, String responseHeader) {
                if (response != null) {
                    versionBean = (VersionBean) response;
                    if (versionBean != null && versionBean.versionCode > AppUtils.getVersionCode()) {
                        if (versionBean != null && versionBean.prompting == 1) {
                            redCircle.setVisibility(View.VISIBLE);
                            if (versionBean.force == 0){
                                showUpdateDialog(false);
                            } else {
                                showUpdateDialog(true);
                            }
                        } else {
                            redCircle.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // Failure is only logged; no dot or dialog is shown.
                Log.e("version", "onInternError: errorMessage == " + errorCode + ", " + errorMessage);
            }
        });
    }

    public void showUpdateDialog(final boolean isForce) {
        // The installed version name is the prefs key, so an optional prompt appears at most once
        // per installed version. Forced updates skip this check and always show.
        String isVersion = PrefsManager.getInstance().getString(AppUtils.getVersionName());
        if (!isForce && isVersion != null) return;
        DialogUtil.showVersionDialog(this, new DialogUtil.ConfirmCallback() {
            @Override
            public void onResult(boolean isSure) {
                if (!isForce) {
                    // For optional updates the prompt is recorded whatever the answer, so
                    // declining also suppresses it next time.
                    PrefsManager.getInstance().putString(AppUtils.getVersionName(), "isVersion");
                }
                if (isForce || isSure) {
                    // The progress dialog must exist before downloadApk starts, since onProgress
                    // and the delayed finish task both use progressDialog2.
                    onDataChanged();
                    downloadApk();
                }
            }
        });
    }

    /**
     * Created by onDataChanged as non-cancelable. It closes only through the runnable posted in
     * downloadApk's onFinish.
     */
    ProgressDialog progressDialog2;

    private void downloadApk() {
        // A timestamp name gives each download its own file. The same name is reused to build the
        // path handed to the installer.
        final String apkName = System.currentTimeMillis() + ".apk";
        HttpClient.download(versionBean.downloadUrl, FileUtil.getDownloadDir(), apkName, new ProgressCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(long bytesRead, long contentLength, float progress, long networkSpeed) {
                // progress is a fraction; 0.374 shows as 37%, because the int cast truncates.
                progressDialog2.setMessage(getText(R.string.apk_progress_download) + " " + (int) (progress * 100) + "%");
            }

            @Override
            public void onFinish() {
                MobclickAgent.onEvent(HomeActivity.this, "download_action", "download_apk");
                // Installation waits 500 ms after the finish callback, then closes the dialog and
                // passes the saved file to ApkInstaller.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog2.cancel();
                        ApkInstaller.install(HomeActivity.this, new File(FileUtil.getDownloadDir() + "/" + apkName));
                    }
                }, 500);
            }
        });
    }

    public void onDataChanged() {
        progressDialog2 = new ProgressDialog(this);
        progressDialog2.setIndeterminate(false);
        progressDialog2.setCancelable(false);
        progressDialog2.setMessage(getText(R.string.apk_progress_download));
        progressDialog2.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GaoDeLocationManager.getInstance().stopLocating();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the watcher started in initViews. The temp cache subdirectory is cleared here on
        // the main thread.
        NewMemberManager.getInstance().stop();
        FileCleaner.clearDirectory(FileUtil.getCacheSubDir(AppConstants.cacheTempDir));
    }

    @Override
    public void onRefresh(boolean hasNewMember) {
        refreshQuDaKaFragment();
    }

    private void refreshQuDaKaFragment() {
        // Returns quietly while the fragment field is still null.
        if (quDaKaFragment == null) return;
        quDaKaFragment.loadLazily();
    }

    @BindView(R.id.activity_home_longClickView)
    public LongClickView longClickView;

}
