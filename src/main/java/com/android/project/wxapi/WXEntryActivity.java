/*
 * Receives the WeChat SDK's callback intents: onCreate and onNewIntent pass each one to
 * IWXAPI.handleIntent, which calls onReq or onResp, and the activity finishes if the intent is not
 * a callback. An auth response with ERR_OK hands its code to login, which posts it to loginUrl. A
 * valid LoginBean saves the user and posts an EVENT_LOGIN EventCenter on the default EventBus.
 * Cancel, denial, other errors and rejected or failed logins show a toast, then finish.
 */
package com.android.project.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.project.api.ApiEndpoints;
import com.android.project.net.callback.ResultCallback;
import com.android.project.net.http.HttpClient;
import com.android.project.pro.bean.user.LoginBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.pro.eventbus.EventSuccess;
import com.android.project.ui.home.user.UserManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * 微信回调页: 收到微信登录的授权码后向服务器登录, 保存用户并通知 ActionActivity;
 * 用户取消或登录失败时提示后关闭.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /** 与 BaseActivity.loginWeChat 相同的 AppID */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /** 登录成功事件的事件码 */
    public static final int EVENT_LOGIN = 1;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The false argument turns off the SDK's signature check.
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        // handleIntent returns false for an intent that is not a WeChat callback; nothing else
        // would close this blank page, so it finishes here.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent returning the latest callback when the running activity is reused.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests sent from WeChat are not handled; the page just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only login responses are handled; any other response type closes the page without a
        // message.
        if (!(resp instanceof SendAuth.Resp)) {
            finish();
            return;
        }
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                login(((SendAuth.Resp) resp).code);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                showAndFinish("已取消微信登录");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                showAndFinish("微信授权被拒绝");
                break;
            default:
                // Unlisted error codes add WeChat's errStr to the message when it has one.
                showAndFinish(TextUtils.isEmpty(resp.errStr) ? "微信登录失败" : "微信登录失败: " + resp.errStr);
                break;
        }
    }

    /**
     * 用授权码登录, 成功后保存用户并发送登录成功事件
     */
    private void login(String wxCode) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("wxCode", wxCode);
        // The activity stays open while the request runs; onSuccess or onFailure finishes it.
        HttpClient.postRequest(ApiEndpoints.loginUrl, params, LoginBean.class, new ResultCallback() {
            @Override
            public void onSuccess(Object result, int resultCode, String msg) {
                LoginBean loginBean = (LoginBean) result;
                // A reply is a login only with state 1 and a returnUser; for example, state 0 with
                // a msg shows that msg.
                if (loginBean == null || loginBean.state != 1 || loginBean.data == null
                        || loginBean.data.returnUser == null) {
                    showAndFinish(loginBean == null || TextUtils.isEmpty(loginBean.msg)
                            ? "登录失败，请重新登录" : loginBean.msg);
                    return;
                }
                UserManager.getInstance().saveUser(loginBean.data.returnUser);
                // Subscribers tell this event apart by EVENT_LOGIN; EventSuccess(true) marks the
                // login as successful.
                EventBus.getDefault().post(new EventCenter(EVENT_LOGIN, new EventSuccess(true)));
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                showAndFinish(TextUtils.isEmpty(msg) ? "登录失败，请重新登录" : msg);
            }
        });
    }

    /**
     * Common exit for the failure paths: the short toast stays visible after the activity
     * finishes.
     */
    private void showAndFinish(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        finish();
    }
}
