/*
 * Keeps the signed-in user's profile in preferences through PrefsManager and mirrors it in one
 * shared in-memory UserBean. isLoggedIn fills that cache on first use by calling loadUser, which
 * treats a stored id of zero or less as logged out. saveUser writes every field, while
 * updateProfile writes only icon, nickname and description and then rebuilds the cache from
 * storage. saveUser does not touch the user field, so a bean loaded earlier keeps its old values
 * until updateProfile runs or the field is cleared.
 */
package com.android.project.ui.home.user;

import com.android.project.db.user.UserBean;
import com.android.project.util2.PrefsManager;

/**
 * 用户管理类
 */
public class UserManager {

    /**
     * Preference keys, one per UserBean field; saveUser, updateProfile and loadUser must use the
     * same key for a field or a saved value is never read back.
     */
    private static String userIdKey = "key_userid";
    private static String genderKey = "key_usergender";
    private static String iconUrlKey = "key_usericonUrl";
    private static String nickNameKey = "key_usernickName";
    private static String describeKey = "key_useruserdescribe";
    private static String tokenKey = "key_useruserToken";
    private static String uuidKey = "key_useruuid";
    private static String wxCodeKey = "key_userwxCode";

    /**
     * Cached profile; null means not loaded yet or no stored id. It is public, so callers can read
     * or replace it directly.
     */
    public UserBean user;

    private static final UserManager INSTANCE = new UserManager();

    private UserManager() {
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /**
     * Loads only when the cache is empty; with no stored id the cache stays null, so each later
     * call reads preferences again and returns false until an id above zero is saved.
     */
    public boolean isLoggedIn() {
        if (user == null) {
            user = loadUser();
        }
        return user != null;
    }

    /**
     * 读取用户保存信息
     */
    private UserBean loadUser() {
        // A missing key yields the default 0, so a missing id and a stored 0 both mean no user;
        // for example id 0 returns null, while id 7 fills the bean.
        if (PrefsManager.getInstance().getInt(userIdKey, 0) <= 0) {
            return null;
        } else {
            // Reuses the cached bean when present and otherwise assigns a new one to the field, so
            // loadUser both returns and caches its result.
            if (user == null)
                user = new UserBean();
            user.id = PrefsManager.getInstance().getInt(userIdKey, 0);
            user.gender = PrefsManager.getInstance().getString(genderKey);
            user.iconUrl = PrefsManager.getInstance().getString(iconUrlKey);
            user.nickName = PrefsManager.getInstance().getString(nickNameKey);
            user.userDescribe = PrefsManager.getInstance().getString(describeKey);
            user.userToken = PrefsManager.getInstance().getString(tokenKey);
            user.uuid = PrefsManager.getInstance().getString(uuidKey);
            user.wxCode = PrefsManager.getInstance().getString(wxCodeKey);

            return user;
        }
    }

    /**
     * 保存用户信息
     */
    public void saveUser(UserBean bean) {
        if (bean == null) return;

        PrefsManager.getInstance().putInt(userIdKey, bean.id);;
        PrefsManager.getInstance().putString(genderKey, bean.gender);
        PrefsManager.getInstance().putString(iconUrlKey, bean.iconUrl);
        PrefsManager.getInstance().putString(nickNameKey, bean.nickName);
        PrefsManager.getInstance().putString(describeKey, bean.userDescribe);
        PrefsManager.getInstance().putString(tokenKey, bean.userToken);
        PrefsManager.getInstance().putString(uuidKey, bean.uuid);
        PrefsManager.getInstance().putString(wxCodeKey, bean.wxCode);
    }

    /**
     * 更新用户资料
     */
    public void updateProfile(UserBean bean) {
        if (bean == null) return;

        PrefsManager.getInstance().putString(iconUrlKey, bean.iconUrl);
        PrefsManager.getInstance().putString(nickNameKey, bean.nickName);
        PrefsManager.getInstance().putString(describeKey, bean.userDescribe);

        // 缓存用户对象
        user = null;
        // loadUser assigns the field itself, so the return value is not needed; clearing user
        // first makes it build a fresh bean instead of overwriting the old one in place.
        loadUser();
    }

}
