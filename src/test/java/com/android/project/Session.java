package com.android.project;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.android.project.api.ApiEndpoints;
import com.android.project.application.BaseApplication;
import com.android.project.backend.BackendServer;
import com.android.project.db.DBManager;
import com.android.project.db.user.UserBean;
import com.android.project.net.callback.ResultCallback;
import com.android.project.net.http.HttpClient;
import com.android.project.pro.bean.user.LoginBean;
import com.android.project.ui.home.user.UserManager;
import com.android.project.util2.PrefsManager;

import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Test helper: starts the backend stand-in, gives each test fresh app singletons (Robolectric keeps
 * static state between the tests of one class), signs a user in through the backend, and waits for
 * work that ends on the main thread.
 */
public final class Session {

    private Session() {
    }

    /** Call first in each test (@Before): backend up, and the singletons that cache the last test's app cleared. */
    public static void reset() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        Constructor<PrefsManager> c = PrefsManager.class.getDeclaredConstructor();
        c.setAccessible(true);
        Field f = PrefsManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, c.newInstance());
        UserManager.getInstance().user = null;
        if (DBManager.dbManager != null) {
            DBManager.dbManager.close();
            DBManager.dbManager = null;
        }
        // A tap blocks the next until the main looper runs, and FileProvider keeps the last test's folders
        Field taps = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        taps.setAccessible(true);
        taps.set(null, true);
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((java.util.Map<?, ?>) paths.get(null)).clear();
    }

    /** reset(), with the device's external storage mounted (the camera and the albums save there). */
    public static void resetWithStorage() throws Exception {
        reset();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Signs in through the backend's login with this WeChat code, as WXEntryActivity does, and agrees to the privacy terms. */
    public static UserBean signIn(String wxCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("wxCode", wxCode);
        LoginBean answer = call(ApiEndpoints.loginUrl, params, LoginBean.class);
        UserManager.getInstance().saveUser(answer.data.returnUser);
        UserManager.getInstance().user = null;
        PrefsManager.getInstance().putString("key_privacy", "KEY_PRIVACY");
        DBManager.initDB();
        return answer.data.returnUser;
    }

    /** One call to the backend through the app's own HTTP client, as the signed-in user; a refusal fails the test. */
    public static <T> T call(String url, Map<String, String> params, Class<T> type) {
        Object[] answer = new Object[1];
        HttpClient.request(url, params, type, new ResultCallback() {
            @Override
            public void onSuccess(Object result, int tag, String message) {
                answer[0] = result;
            }

            @Override
            public void onFailure(int tag, String message) {
                throw new AssertionError(url + " refused: " + message);
            }
        });
        await(() -> answer[0] != null);
        return type.cast(answer[0]);
    }

    /** Runs the main looper until the condition holds (network and disk work end there), at most 15 s. */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app context, as the app's own code reads it. */
    public static BaseApplication app() {
        return (BaseApplication) BaseApplication.getContext();
    }
}
