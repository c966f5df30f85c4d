/*
 * Login page whose single button calls loginWeChat through onClick. loginWithTestAccount posts a
 * fixed set of login fields to the login endpoint and shows progress while the request runs. A
 * parsed result closes the page, while an empty result or a failure keeps the user here.
 */
package com.android.project.ui.home.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.View;

import butterknife.OnClick;

import com.android.project.R;
import com.android.project.api.ApiEndpoints;
import com.android.project.net.callback.ResultCallback;
import com.android.project.net.http.HttpClient;
import com.android.project.pro.bean.user.LoginBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.util2.ToastUtil;

import java.util.HashMap;

public class LoginActivity extends BaseActivity {
    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void handleEvent(EventCenter center) {

    }

    @Override
    protected void initViews() {

    }

    @OnClick({R.id.activity_login_weixinbtn})
    public void onClick(View view) {
        // Only the login button is bound to this handler, so every click ends in loginWeChat.
        switch (view.getId()) {
            case R.id.activity_login_weixinbtn:
                loginWeChat();
                break;
        }
    }

    // Logs in with fixed sample account data
    private void loginWithTestAccount() {
        // Progress is shown before the request and hidden in both callbacks.
        showProgress();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("wxCode", "demo_user");
        params.put("iconUrl", "https://assets.example/20191202/1575293524169_video.png");
        params.put("gender", "男");
        params.put("nickName", "测试用户");
        // The response is parsed into a LoginBean, and onSuccess receives null when there is
        // nothing to parse.
        HttpClient.postRequest(ApiEndpoints.loginUrl, params, LoginBean.class,
                new ResultCallback() {
                    @Override
                    public void onSuccess(Object result, int resultCode, String msg) {
                        hideProgress();
                        if (result != null) {
                            LoginBean loginBean = (LoginBean) result;
                            // The page closes as soon as any parsed result arrives.
                            finish();
                        } else {
                            // An empty result dismisses the loading dialog and leaves the user on
                            // the page.
                            cancelLoadingDialog();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        hideProgress();
                        // A failure only shows a toast and logs the code and message, so the user
                        // can try again.
                        ToastUtil.show("登录失败，请重新登录");
                        Log.e("version", "onInternError: errorMessage == " + code + ", " + msg);
                    }
                });
    }
}
