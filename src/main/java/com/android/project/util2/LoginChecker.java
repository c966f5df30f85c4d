package com.android.project.util2;

import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.home.user.UserManager;

/**
 * 操作前的检查: 是否已登录, 是否已同意用户协议和隐私政策
 */
public class LoginChecker {

    /** 与 HomeActivity 的隐私提示同一个键, 同意后写入 */
    private static final String PRIVACY_KEY = "key_privacy";

    public interface LoginCallback {
        /** 已登录, 可以继续 */
        void onLoggedIn();
    }

    public interface AgreementCallback {
        void onAgreementResult(boolean isAgreed);
    }

    /**
     * 已登录时回调 onLoggedIn; 未登录时发起微信登录, 不回调
     */
    public static void checkLogin(BaseActivity activity, LoginCallback callback) {
        if (UserManager.getInstance().isLoggedIn()) {
            if (callback != null) callback.onLoggedIn();
        } else {
            activity.loginWeChat();
        }
    }

    /**
     * 回调用户是否已同意用户协议和隐私政策
     */
    public static void checkAgreement(BaseActivity activity, AgreementCallback callback) {
        boolean agreed = PrefsManager.getInstance().getString(PRIVACY_KEY) != null;
        if (callback != null) callback.onAgreementResult(agreed);
    }
}
