/*
 * Base for screens, bringing shared setup, teardown and helpers. onCreate applies a slide
 * transition, registers with EventBus when the subclass asks, creates a SafeHandler and sets the
 * layout from getLayoutId. The setContentView override then locks portrait orientation, binds
 * ButterKnife views, looks up the header, builds both dialogs and calls initViews last, so
 * subclasses see a fully prepared screen there. Posted EventCenter events reach handleEvent, and
 * onDestroy undoes the handler, EventBus and binding work in turn.
 */
package com.android.project.ui.base;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.project.R;
import com.android.project.util2.DialogHelper;
import com.android.project.util2.KeyboardUtil;
import com.android.project.util2.StatusBarUtils;
import com.android.project.util2.ImageLoader;
import com.android.project.util2.SafeHandler;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.view.HeaderView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * BaseActivity
 * <p/>
 * 封装Activity的公共功能
 */
public abstract class BaseActivity extends FragmentActivity implements SafeHandler.MessageListener {


    /**
     * Handler
     */
    public SafeHandler handler;
    /**
     * ButterKnife绑定
     */
    protected Unbinder unbinder;

    /**
     * Stays null when the layout has no view with id header_view, because findViewById returns
     * null in that case.
     */
    protected HeaderView headerView;

    /**
     * Created in setContentView, so the loading-dialog methods must not run before a layout is
     * set.
     */
    private LoadingDialog loadingDialog;

    /**
     * 需要加载的progressDialog
     */
    protected ProgressDialog progressDialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
    }

    /**
     * 动态加载布局以及其它操作
     */
    private void initContentView() {
        // Runs before the layout is set, so every subclass gets the same entry animation.
        overridePendingTransition(R.anim.slide_in_from_right,R.anim.slide_out_to_left);
        // useEventBus must give the same answer in onDestroy, because unregistering there is gated
        // on it too.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }

        // Created before setContentView, so initViews can already post messages through it.
        handler = new SafeHandler(this);

        // contentView
        if (getLayoutId() != 0) {
            // A zero layout id is treated as a programming error and throws instead of showing an
            // empty screen.
            setContentView(getLayoutId());
        } else {
            throw new IllegalArgumentException("You must return a right contentView layout resource Id");
        }
    }


    /**
     * 登录微信
     */
    public void loginWeChat() {
        // The app id is registered before the installation check. The auth response is not handled
        // in this method.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        if (!api.isWXAppInstalled()) {
            // When the client is missing, only a toast is shown and no request is sent.
            Toast.makeText(this, "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            api.sendReq(req);
        }
    }


    @Override
    public void setContentView(int layoutResID) {
        //设置强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Orientation is requested before inflation, so the layout is inflated in portrait.
        super.setContentView(layoutResID);
        // bind view
        unbinder = ButterKnife.bind(this);
        headerView = findViewById(R.id.header_view);
        //加载进度条
        progressDialog = DialogHelper.createProgressDialog(this, progressDialog);
        loadingDialog = new LoadingDialog(this);
        // 初始化界面控件等操作
        initViews();
    }

    public void showProgress() {
        progressDialog.show();
    }

    public void hideProgress() {
        progressDialog.dismiss();
    }


    public void showLoadingDialog() {
        // Texts, speed and back-key interception are applied again on every call, before show.
        loadingDialog
                .setLoadingText("加载中")// 设置loading显示的文字
                .setSuccessText("加载成功")// 设置加载成功时显示的文字
                .setFailedText("加载失败")// 设置加载失败时显示的文字
                .setInterceptBack(true)
                .setLoadSpeed(LoadingDialog.Speed.SPEED_ONE)
                .setRepeatCount(0)
                .show(); // 显示
    }


    public void hideLoadingDialog() {
        // Closes the dialog through its success state rather than a plain dismiss;
        // cancelLoadingDialog closes it through the failed state.
        loadingDialog.loadSuccess();
    }

    public void cancelLoadingDialog() {
        loadingDialog.loadFailed();
    }

    /**
     * 接收到分发到事件
     *
     * @param event 事件
     */
    @Subscribe
    public void onEventMainThread(EventCenter event) {
        // Null events are dropped so that handleEvent never receives null.
        if (event != null) {
            handleEvent(event);
        }
    }

    /**
     * 处理事件
     *
     * @param event
     */
    protected abstract void handleEvent(EventCenter event);

    /**
     * 设置布局ID
     *
     * @return
     */
    protected abstract int getLayoutId();

    /**
     * 初始化界面控件等操作。
     */
    protected abstract void initViews();

    /**
     * 是否使用EventBus
     *
     * @return
     */
    protected abstract boolean useEventBus();


    /**
     * 设置透明状态栏
     */
    protected void setTransparentStatusBar() {
        // The insets listener and status bar color calls only run on Lollipop and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // Each inset pass goes through applyWindowInsets, which zeroes the top inset so
            // content draws under the status bar.
            decorView.setOnApplyWindowInsetsListener((view, windowInsets) -> applyWindowInsets(view, windowInsets));
            // Asks for a new inset pass so the listener takes effect without waiting for the next
            // layout change.
            ViewCompat.requestApplyInsets(decorView);
            // Make status bar color transparent
            getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
            if (StatusBarUtils.setLightStatusBar(this, true)) {
                StatusBarUtils.setLightStatusBar(this, true);
            }
        }
    }

    // 保留左、右、下的系统窗口边距，顶部边距置为0
    private static WindowInsets applyWindowInsets(View v, WindowInsets insets) {
        // The view consumes the insets first, then the top value is replaced. For example, left 0,
        // top 63, right 0, bottom 126 becomes 0, 0, 0, 126.
        WindowInsets consumed = v.onApplyWindowInsets(insets);
        return consumed.replaceSystemWindowInsets(consumed.getSystemWindowInsetLeft(), 0,
                consumed.getSystemWindowInsetRight(), consumed.getSystemWindowInsetBottom());
    }


    /*
* 设置状态栏样式
* */
    public void applyStatusBarStyle() {
        // When light status bar mode succeeds, a white bar with dark icons is used; otherwise the
        // bar falls back to title_bar_color.
        if (StatusBarUtils.setLightStatusBar(this, true)) {
            setStatusBarColor2(R.color.whiteColor);
            StatusBarUtils.setLightStatusBar(this, true);
        } else {
            StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.title_bar_color));
        }
    }

    /**
     * 设置全屏，隐藏标题栏
     */
    public void setFullScreen() {
        // Android requires window features to be requested before content is added, so this must
        // be called before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 设置状态栏颜色
     */
    public void setStatusBarColor2(int color) {
        // The argument is a color resource id, resolved through ContextCompat, not a color value.
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, color));
    }

    public boolean isActive() {
        // Returns true until finishing has begun.
        return !isFinishing();
    }



    public void loadImage(String url, ImageView imageView) {
        ImageLoader.loadInto(url, imageView);
    }


    //触摸空白的地方隐藏键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Checked only on ACTION_DOWN, so a gesture hides the keyboard at most once. The event is
        // still dispatched afterwards, so the touched view receives it.
        if (e.getAction() == MotionEvent.ACTION_DOWN && KeyboardUtil.shouldHideKeyboard(getCurrentFocus(), e)) {
            KeyboardUtil.hideKeyboard(this);
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fully qualified class name is the page name, matching the onPageEnd call in onPause.
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Pending messages are dropped before the reference is cleared, so no queued callback
            // runs against a destroyed screen.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        // 解除绑定
        if (unbinder != null) {
            // Unbinding is the last step, after the handler and EventBus teardown.
            unbinder.unbind();
            unbinder = null;
        }
    }


}
