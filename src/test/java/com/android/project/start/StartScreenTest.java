/*
 * Opens ActionActivity for a new user and checks that the sign-in button and the policy-links row
 * are both visible. It then taps each link in turn. Each tap must start PrivacyPolicyActivity,
 * which the test builds from the captured intent to check the policy text and the header title.
 * titles and links are parallel arrays: index 0 pairs the privacy link with its title, and index 1
 * pairs the user agreement link with its title.
 */
package com.android.project.start;

import static com.android.project.Screens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.project.R;
import com.android.project.Session;
import com.android.project.ui.ActionActivity;
import com.android.project.ui.home.privacy.PrivacyPolicyActivity;
import com.android.project.view.HeaderView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher screen for a new user, and its two links to the policy texts. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Before
    public void setUp() throws Exception {
        Session.reset();
    }

    @Test
    public void newUserSeesAgreementAndOpensEachPolicyText() {
        ActionActivity start = Robolectric.buildActivity(ActionActivity.class).setup().get();
        assertEquals(View.VISIBLE, start.findViewById(R.id.activity_action_btn).getVisibility());
        assertEquals(View.VISIBLE, start.findViewById(R.id.activity_action_privacypolicyLinear).getVisibility());

        String[] titles = {"隐私政策", "用户协议"};
        int[] links = {R.id.activity_action_privacypolicy, R.id.activity_action_userAgreement};
        // Both links open the same activity with text that has the same opening and section, so
        // only the header title tells the two apart.
        for (int i = 0; i < links.length; i++) {
            touch(start, links[i]);
            Intent opened = shadowOf(start).getNextStartedActivity();
            assertEquals(PrivacyPolicyActivity.class.getName(), opened.getComponent().getClassName());
            PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, opened).setup().get();
            TextView text = policy.findViewById(R.id.activity_privacypolicy_text);
            assertTrue(text.getText().toString().startsWith("本软件尊重并保护所有使用服务用户的个人隐私权"));
            assertTrue(text.getText().toString().contains("5.信息安全"));
            HeaderView header = policy.findViewById(R.id.header_view);
            assertTrue(viewTexts(header).contains(titles[i]));
        }
    }

    /**
     * Flattens a view tree's texts depth-first. A TextView gives its own text, a group joins each
     * child's result followed by a bar, and any other view gives an empty string. For a group with
     * TextViews a and b the result is a|b|, so the contains check finds the title wherever it sits
     * in the header.
     */
    private static String viewTexts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                all.append(viewTexts(group.getChildAt(i))).append('|');
            }
        }
        return all.toString();
    }
}
