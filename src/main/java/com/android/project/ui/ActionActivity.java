/*
 * Start screen that decides between entering home and showing a start button with agreement links.
 * initViews reports analytics, then either shows the button at once when no user is logged in, or
 * asks LoginChecker about the agreement and, if agreed, enters home after a one-second delay. The
 * button path goes through LoginChecker.checkLogin and enterOrLogin, and an event-bus event also
 * reruns enterOrLogin. enterHome prepares the database and build edit data before opening
 * HomeActivity and finishing this screen.
 */
package com.android.project.ui;

import android.graphics.Paint;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.db.DBManager;
import com.android.project.db.Util.home.DBZhiDingUtil;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.pro.eventbus.EventSuccess;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.home.HomeActivity;
import com.android.project.ui.home.privacy.PrivacyPolicyActivity;
import com.android.project.ui.home.user.UserManager;
import com.android.project.ui.main.watermark.util.BuildEditDataUtil;
import com.android.project.ui.main.watermark.util.BuildEditUtil;
import com.android.project.ui.main.watermark.util.BuildProjectHelper;
import com.android.project.util2.LoginChecker;
import com.android.project.util2.PrefsManager;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

public class ActionActivity extends BaseActivity {


  /**
   * Serves both as the preference key and as the value written under it, marking that first-run
   * cleanup has been done.
   */
  public static final String KEY_INIT_DB = "key_initdb";
  public static final String TAG = "ActionActivity";
  @BindView(R.id.activity_action_btn)
  Button button;
  @BindView(R.id.activity_action_privacypolicyLinear)
  LinearLayout privacypolicyLinear;
  @BindView(R.id.activity_action_userAgreement)
  TextView userAgreement;
  @BindView(R.id.activity_action_privacypolicy)
  TextView privacypolicy;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_action;
  }

  @Override
  public void onMessage(Message msg) {

  }

  @Override
  protected boolean useEventBus() {
    return true;
  }

  @Override
  protected void initViews() {
    setTransparentStatusBar();
    trackEvents();
    // A logged-out user sees the button and links right away, with no agreement check or delay.
    if (!UserManager.getInstance().isLoggedIn()) {
      showPrivacyButtons();
      return;
    }
    LoginChecker.checkAgreement(this, new LoginChecker.AgreementCallback() {
      @Override
      public void onAgreementResult(boolean isAgreed) {
        if (isAgreed) {
          // Waits 1000 ms on the inherited handler, keeping this screen visible for one second
          // before home opens.
          handler.postDelayed(new Runnable() {
            @Override
            public void run() {
              enterHome();
            }
          }, 1000);
        } else {
          showPrivacyButtons();
        }
      }
    });
  }

  private void onDataChanged() {
    DBManager.initDB();
    initAppState();
    // 初始化置顶视频
    DBZhiDingUtil.getVideoMap();
  }

  private void showPrivacyButtons() {
    this.button.setVisibility(View.VISIBLE);
    this.privacypolicyLinear.setVisibility(View.VISIBLE);
    // setFlags replaces all paint flags and so clears anti-aliasing; setAntiAlias(true) must
    // follow it to keep the underlined text smooth.
    this.userAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    this.userAgreement.getPaint().setAntiAlias(true);
    this.privacypolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    this.privacypolicy.getPaint().setAntiAlias(true);
  }

  /**
   * Sends two analytics events each time this screen initializes, before any login check: the
   * install channel, and this class's TAG.
   */
  private void trackEvents() {
    MobclickAgent.onEvent(this, "apk_channel", AnalyticsConfig.getChannel(this));
    MobclickAgent.onEvent(this, "qudaka_page", TAG); // 事件分析
  }

  @OnClick({R.id.activity_action_btn, R.id.activity_action_privacypolicy, R.id.activity_action_userAgreement})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.activity_action_btn:
        // enterOrLogin runs from the onLoggedIn callback and checks the login state again itself.
        LoginChecker.checkLogin(this, new LoginChecker.LoginCallback() {
          @Override
          public void onLoggedIn() {
            enterOrLogin();
          }
        });
        break;
      case R.id.activity_action_userAgreement:
      case R.id.activity_action_privacypolicy:
        // Both links open the same screen, told apart by the argument: 1 for the user agreement, 0
        // for the privacy policy.
        PrivacyPolicyActivity.start(this, view.getId() == R.id.activity_action_userAgreement ? 1 : 0);
        break;
    }
  }

  /**
   * Decides from UserManager's current state, so a call after a completed login reaches home
   * instead of starting another WeChat login.
   */
  private void enterOrLogin() {
    if (UserManager.getInstance().isLoggedIn()) {
      enterHome();
    } else {
      loginWeChat();
    }
  }

  /**
   * Data setup runs before HomeActivity starts, and finish() then removes this screen from the
   * back stack so back from home does not return here.
   */
  private void enterHome() {
    onDataChanged();
    HomeActivity.start(this);
    finish();
  }

  /**
   * 初始化
   */
  private void initAppState() {
    // A null value means the marker was never written; after cleanup the key is stored, so later
    // launches skip the clearing but still rerun the setup below.
    String initDB = PrefsManager.getInstance().getString(KEY_INIT_DB);
    if (initDB == null) {  // 仅第一次时清空
      releaseWatermarks();
      PrefsManager.getInstance().putString(KEY_INIT_DB, KEY_INIT_DB);
    }
    // 初始化资源
    BuildEditDataUtil.resetBuildEdits();
    BuildProjectHelper.initBuildEditData();
    BuildEditUtil.initBuildEditData();
  }

  /**
   * 释放资源
   */
  private void releaseWatermarks() {
    BuildEditDataUtil.clearAllData();
    BuildProjectHelper.clearAllBuildData();
    BuildEditUtil.deleteBuildEditData();
  }

  @Override
  protected void handleEvent(EventCenter eventCenter) {
    // The cast throws ClassCastException if the event carries any other type; what happens next
    // rests on the login state, not on the event's flag.
    EventSuccess event = (EventSuccess) eventCenter.data;
    enterOrLogin();
  }
}
