// Small stand-in for the app's backend (see BackendServer): users, sign-in and profile updates.
package com.android.project.backend;

import static com.android.project.backend.BackendServer.fail;
import static com.android.project.backend.BackendServer.ok;
import static com.android.project.backend.Store.json;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

/** /api/user/*: login (LoginBean) and updateUser (LoginBean with the updated user). */
final class UserRoutes {

    private UserRoutes() {
    }

    static void register() {
        BackendServer.route("/api/user/login", UserRoutes::login);
        BackendServer.routeUser("/api/user/updateUser", UserRoutes::updateUser);
    }

    /** wxCode (+ optional nickName, iconUrl, gender) in; LoginBean's {state, msg, data:{returnUser}} out. */
    private static Object login(BackendServer.Call call) {
        String wxCode = call.param("wxCode");
        if (wxCode == null || wxCode.trim().isEmpty()) {
            return fail("登录失败，缺少微信授权码");
        }
        Store.User user = Store.usersByWxCode.get(wxCode);
        if (user == null) {
            user = new Store.User();
            user.id = Store.nextUserId++;
            user.wxCode = wxCode;
            user.uuid = UUID.nameUUIDFromBytes(("wx:" + wxCode).getBytes(StandardCharsets.UTF_8)).toString();
            user.nickName = "微信用户" + user.id;
            user.iconUrl = "";
            user.gender = "";
            user.userDescribe = "";
            Store.usersByWxCode.put(wxCode, user);
            Store.users.put(user.id, user);
        } else {
            Store.usersByToken.remove(user.userToken);
        }
        if (call.param("nickName") != null) user.nickName = call.param("nickName");
        if (call.param("iconUrl") != null) user.iconUrl = call.param("iconUrl");
        if (call.param("gender") != null) user.gender = call.param("gender");
        // A new token for each sign-in
        user.userToken = UUID.randomUUID().toString().replace("-", "");
        Store.usersByToken.put(user.userToken, user);
        Map<String, Object> answer = ok(json("returnUser", user));
        answer.put("msg", "登录成功");
        return answer;
    }

    /** nickName (required), userDescribe, iconUrl (kept when empty) in; the updated user out. */
    private static Object updateUser(BackendServer.Call call, Store.User user) {
        String nickName = call.text("nickName");
        if (nickName.isEmpty()) {
            return fail("昵称不能为空");
        }
        user.nickName = nickName;
        if (call.param("userDescribe") != null) user.userDescribe = call.text("userDescribe");
        if (!call.text("iconUrl").isEmpty()) user.iconUrl = call.text("iconUrl");
        return ok(json("returnUser", user));
    }
}
