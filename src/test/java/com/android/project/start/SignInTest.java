/*
 * Checks ActionActivity's sign-in path. Tapping the button starts WXEntryActivity, and building
 * that activity from the captured intent delivers the auth answer. The result either leads to
 * HomeActivity with a kept user or leaves the start screen showing a toast. Session.reset runs
 * before each test, and Session.await waits for the asynchronous backend call to end. The third
 * test changes the next auth answer and the login route to produce each kind of failure.
 */
package com.android.project.start;

import static com.android.project.Screens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.android.project.R;
import com.android.project.Session;
import com.android.project.backend.BackendServer;
import com.android.project.ui.ActionActivity;
import com.android.project.ui.home.HomeActivity;
import com.android.project.ui.home.user.UserManager;
import com.android.project.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** WeChat sign-in from the start screen, through the WeChat stand-in, WXEntryActivity and the backend. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void setUp() throws Exception {
        Session.reset();
    }

    /** Taps "agree" and lets WeChat answer: returns the start screen. */
    private ActionActivity agreeAndAnswer() {
        ActionActivity start = Robolectric.buildActivity(ActionActivity.class).setup().get();
        touch(start, R.id.activity_action_btn);
        Intent wechat = shadowOf(start).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), wechat.getComponent().getClassName());
        // Building WXEntryActivity from the captured intent is what delivers the answer. The start
        // screen is returned so callers can check what it started and whether it finished.
        Robolectric.buildActivity(WXEntryActivity.class, wechat).setup();
        return start;
    }

    @Test
    public void newUserSignsInAndGoesHome() {
        ActionActivity start = agreeAndAnswer();
        // Waits until the backend reply has finished the start screen, then checks that it started
        // HomeActivity.
        Session.await(start::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        // The in-memory user is cleared, so isLoggedIn has to fill it again from what was kept for
        // the token check to pass; the token is expected to be 32 characters long.
        UserManager.getInstance().user = null;
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertEquals(32, UserManager.getInstance().user.userToken.length());
    }

    @Test
    public void savedUserGoesStraightOn() {
        Session.signIn("wx-returning");
        ActionActivity start = Robolectric.buildActivity(ActionActivity.class).setup().get();
        // With a kept user no tap is needed: nothing starts at once, and HomeActivity starts only
        // after 1000 ms of looper time.
        assertNull(shadowOf(start).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(HomeActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void cancelledOrRefusedSignInStaysOnStartScreen() {
        // The next auth answer is the user-cancel code, so the screen shows the cancel toast
        // without any login call.
        WXAPIFactory.answerNextAuthWith(BaseResp.ErrCode.ERR_USER_CANCEL);
        ActionActivity start = agreeAndAnswer();
        assertEquals("已取消微信登录", ShadowToast.getTextOfLatestToast());

        // The second attempt passes auth, but the login route fails with this message, which
        // appears as a toast once the asynchronous call ends.
        BackendServer.route("/api/user/login", call -> BackendServer.fail("账号已停用"));
        ActionActivity again = agreeAndAnswer();
        Session.await(() -> "账号已停用".equals(ShadowToast.getTextOfLatestToast()));
        // Neither failure may finish the screen or start another activity, and no user ends up
        // logged in.
        for (ActionActivity screen : new ActionActivity[] {start, again}) {
            assertFalse(screen.isFinishing());
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
        assertFalse(UserManager.getInstance().isLoggedIn());
    }
}
