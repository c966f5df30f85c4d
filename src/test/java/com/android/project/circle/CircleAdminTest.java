/*
 * Tests running a circle through its screens on a reset session. Setup mostly goes straight to the
 * server: `Session.signIn` switches the acting account, and `newCircle`, `apply`, `clockIn` and
 * `approveAll` then act as that account. A home screen is then opened for one account and driven
 * through its circle detail, member, applicant, statistics and application screens. The private
 * steps at the end read recycler rows, open the first circle, fill the task form and call the
 * clock-in and apply endpoints directly. The tests cover tasks being added, edited and deleted;
 * applicant badges, approval and removal; a member quitting; clock-in statistics over a chosen
 * range; and a user's own applications with their states.
 */
package com.android.project.circle;

import static com.android.project.Screens.confirm;
import static com.android.project.Screens.next;
import static com.android.project.Screens.pickIcon;
import static com.android.project.Screens.row;
import static com.android.project.Screens.text;
import static com.android.project.Screens.touch;
import static com.android.project.circle.CircleScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.Screens.Started;
import com.android.project.Session;
import com.android.project.api.ApiEndpoints;
import com.android.project.backend.Store;
import com.android.project.db.user.UserBean;
import com.android.project.pro.bean.home.ApplyMemberBean;
import com.android.project.pro.bean.home.CircleClockInfo;
import com.android.project.pro.bean.home.CircleListBean;
import com.android.project.pro.bean.home.MemberListBean;
import com.android.project.pro.bean.home.QZRenWuListBean;
import com.android.project.pro.bean.home.ReleaseWorkBean;
import com.android.project.pro.bean.BaseBean;
import com.android.project.ui.home.HomeActivity;
import com.android.project.ui.home.quanzi.QuanZiDetailActivity;
import com.android.project.ui.home.quanzi.member.ApplyMemberActivity;
import com.android.project.ui.home.quanzi.member.MemberListActivity;
import com.android.project.ui.home.quanzi.renwu.AddQZRenWuActivity;
import com.android.project.ui.home.quanzi.tongji.TonJICompleteFragment;
import com.android.project.ui.home.quanzi.tongji.TonJINotFinishedFragment;
import com.android.project.ui.home.quanzi.tongji.TongJIActivity;
import com.android.project.ui.home.qudaka.QuDaKaGroupFragment;
import com.android.project.ui.home.release.b.ReleaseUploader;
import com.android.project.ui.home.user.maillist.MailListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** Running a circle: tasks, applicants and badges, members, statistics, my applications. */
@RunWith(RobolectricTestRunner.class)
public class CircleAdminTest {

    @Before
    public void setUp() throws Exception {
        // Unlike the camera tests, this resets the session without preparing file storage.
        Session.reset();
    }

    @Test
    public void ownerAddsEditsAndDeletesTasks() throws Exception {
        Session.signIn("wx-a");
        // In these tests a second argument of 1 makes applications wait for the owner, and 0
        // admits them at once; see the application states in the last test.
        newCircle("跑步圈", 1);
        HomeActivity a = home("wx-a");
        QuanZiDetailActivity detail = openCircle(a);
        RecyclerView page = detail.findViewById(R.id.activity_quanzidetail_taskRecycle);

        // Row 0 of the detail list is the header with the create-task button; the tasks follow
        // from row 1.
        touchIn(page, 0, R.id.view_quanzidetail_header_createTaskBtn);
        Started<AddQZRenWuActivity> form = next(detail, AddQZRenWuActivity.class);
        // The icon choice is hidden until the icon row is touched.
        assertFalse(form.activity.findViewById(R.id.activity_addqzrenwu_iconSelectView).isShown());
        // Submitting without an icon is refused with a toast and the form stays open.
        click(form.activity, R.id.right_btn);
        assertEquals("请选择任务的图标", ShadowToast.getTextOfLatestToast());
        pickIcon(form.activity, R.id.activity_addqzrenwu_iconRel, 1);
        fillTask(form, "五公里");
        // Returns the form's result to the detail screen, which then reloads its tasks.
        finishInto(detail, form);
        addTask(detail, "跳绳");
        // Touching the header's task title shows the task list. The statistics title shows the
        // same tasks with a statistics link instead.
        touchIn(page, 0, R.id.view_quanzidetail_title_renwuText);
        // Tasks are listed in the order they were created.
        assertEquals(Arrays.asList("五公里", "跳绳"), tasks(page));

        // long-press, edit: the form holds the task's values
        taskMenu(detail, 2, R.id.view_longclick_editText);
        form = next(detail, AddQZRenWuActivity.class);
        EditText name = form.activity.findViewById(R.id.activity_addqzrenwu_titleEdit);
        // The edit form opens with the task's current name filled in.
        assertEquals("跳绳", name.getText().toString());
        fillTask(form, "跳绳三百下");
        finishInto(detail, form);
        // The list reloads asynchronously after an edit, so the test waits for the new name.
        Session.await(() -> tasks(page).contains("跳绳三百下"));
        assertEquals(Arrays.asList("五公里", "跳绳三百下"), tasks(page));

        // long-press, delete, confirm
        taskMenu(detail, 1, R.id.view_longclick_deleteText);
        confirm();
        Session.await(() -> tasks(page).size() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("跳绳三百下"), tasks(page));
    }

    @Test
    public void applicantsShowAsBadgesAndTheOwnerApprovesAndRemovesThem() throws Exception {
        UserBean owner = Session.signIn("wx-a");
        CircleListBean circle = newCircle("晨读圈", 1);
        UserBean b = Session.signIn("wx-b");
        // Each application is made while its applicant is signed in, together with a message.
        apply(circle, "我是B");
        UserBean c = Session.signIn("wx-c");
        apply(circle, "我是C");

        // A's home polls for new applicants 10 s after it starts: a badge on tab 0 and on the circle
        HomeActivity a = home("wx-a");
        // Starts tab 0 on its other page, because showing the circles page clears the badge.
        click(a, R.id.fragment_qudakagroup_todayDakaRel);
        // Advances the main looper clock by 10 s so that the delayed poll runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        TextView homeBadge = homeBadge(a);
        Session.await(() -> homeBadge.isShown());
        // The count of 2 is B's and C's applications.
        assertEquals("2", homeBadge.getText().toString());
        assertEquals("2", text(circleRow(a, 0), R.id.view_newmembernum_numberText));
        click(a, R.id.fragment_qudakagroup_todayCompleteRel); // seeing the circles page clears the tab badge
        assertFalse(homeBadge.isShown());

        QuanZiDetailActivity detail = openCircle(a);
        RecyclerView page = detail.findViewById(R.id.activity_quanzidetail_taskRecycle);
        // The detail header carries the same applicant count.
        assertEquals("2", text(row(page, 0), R.id.view_newmembernum_numberText));
        touchIn(page, 0, R.id.view_quanzidetail_header_staffView);
        Started<MemberListActivity> members = next(detail, MemberListActivity.class);
        RecyclerView memberList = members.activity.findViewById(R.id.activity_memberlist_recycle);
        assertEquals("2", text(members.activity.getWindow().getDecorView(), R.id.view_newmembernum_numberText));
        // Only the owner is a member while both applications are pending.
        Session.await(() -> memberList.getAdapter().getItemCount() == 1);
        // With applicants pending, the owner's right title offers the applicant list.
        assertEquals("新同学", text(members.activity.getWindow().getDecorView(), R.id.activity_memberlist_rightTitle));

        // the applicants; opening them clears the circle's badge
        touchOn(members.activity, R.id.activity_memberlist_rightTitle);
        Started<ApplyMemberActivity> applicants = next(members.activity, ApplyMemberActivity.class);
        RecyclerView applyList = applicants.activity.findViewById(R.id.activity_memberlist_recycle);
        Session.await(() -> applyList.getAdapter().getItemCount() == 2);
        // Applicants are listed newest first, so C comes before B.
        assertEquals(Arrays.asList(c.nickName, b.nickName), names(applyList, R.id.view_applymember_item_name));
        assertEquals("我是B", text(row(applyList, 1), R.id.view_applymember_item_description));
        // Approves B (row 1). C's application is left pending.
        touchIn(applyList, 1, R.id.view_applymember_item_applyBtn);
        Session.await(() -> applyList.getAdapter().getItemCount() == 1);
        touchOn(applicants.activity, R.id.activity_memberlist_returnImg);
        finishInto(members.activity, applicants);
        // Back on the member list, the owner and B are now listed.
        Session.await(() -> memberList.getAdapter().getItemCount() == 2);
        // Pause and resume let the screen refresh its badge, which is hidden once the applicants
        // have been viewed.
        members.controller.pause().resume();
        assertFalse(members.activity.findViewById(R.id.view_newmembernum_numberText).isShown());

        // B is in; the owner can remove B but not himself
        assertEquals(Arrays.asList(owner.nickName, b.nickName),
                names(memberList, R.id.view_memberlist_item_name));
        // The owner's own row has no remove button.
        assertFalse(row(memberList, 0).findViewById(R.id.view_memberlist_item_kickOutBtn).isShown());
        touchIn(memberList, 1, R.id.view_memberlist_item_kickOutBtn);
        Session.await(() -> memberList.getAdapter().getItemCount() == 1);
        Session.signIn("wx-b");
        // Removing B leaves B with no circles.
        assertEquals(0, myCircles().size());
    }

    @Test
    public void aMemberQuitsAndLandsOnTheHomeScreen() throws Exception {
        Session.signIn("wx-a");
        CircleListBean circle = newCircle("晨读圈", 1);
        Session.signIn("wx-c");
        apply(circle, "我是C");
        Session.signIn("wx-a");
        // A approves C through the server, so C is a member without the applicant screens.
        approveAll(circle);

        HomeActivity c = home("wx-c");
        QuanZiDetailActivity detail = openCircle(c);
        touchIn(detail.findViewById(R.id.activity_quanzidetail_taskRecycle), 0, R.id.view_quanzidetail_header_staffView);
        Started<MemberListActivity> members = next(detail, MemberListActivity.class);
        RecyclerView memberList = members.activity.findViewById(R.id.activity_memberlist_recycle);
        Session.await(() -> memberList.getAdapter().getItemCount() == 2);
        // Row 0 is the owner, and a plain member sees no remove button on it.
        assertFalse(row(memberList, 0).findViewById(R.id.view_memberlist_item_kickOutBtn).isShown());
        // For a member, the right title offers quitting instead of the applicant list.
        assertEquals("退出", text(members.activity.getWindow().getDecorView(), R.id.activity_memberlist_rightTitle));
        touchOn(members.activity, R.id.activity_memberlist_rightTitle);
        Session.await(() -> "退出圈子".equals(ShadowToast.getTextOfLatestToast()));
        Intent home = shadowOf(members.activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Quitting starts the home screen with the `isSignOutQuanZi` flag set.
        assertTrue(home.getBooleanExtra("isSignOutQuanZi", false));
        // The home screen is built from that intent so that it runs with the flag.
        HomeActivity landed = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        awaitCircles(landed);
        // After quitting, the circles page lists nothing.
        assertEquals(new ArrayList<>(), circleNames(landed));
    }

    @Test
    public void statisticsShowWhoClockedInOnATaskInTheChosenRange() throws Exception {
        UserBean a = Session.signIn("wx-a");
        // With 0, B's and C's applications join them at once, so B can clock in without approval.
        CircleListBean circle = newCircle("跑步圈", 0);
        newTask(circle, "五公里");
        UserBean b = Session.signIn("wx-b");
        apply(circle, "");
        clockIn(circle, "跑完了");
        // B clocks in twice on the same task and C never does, which gives the counts checked on
        // the statistics screen.
        clockIn(circle, "又跑了一次");
        UserBean c = Session.signIn("wx-c");
        apply(circle, "");

        HomeActivity home = home("wx-a");
        QuanZiDetailActivity detail = openCircle(home);
        RecyclerView page = detail.findViewById(R.id.activity_quanzidetail_taskRecycle);
        // The statistics title makes each task row show a statistics link.
        touchIn(page, 0, R.id.view_quanzidetail_title_tongjiText);
        // Two items: the header plus the one task.
        Session.await(() -> page.getAdapter().getItemCount() == 2);
        assertEquals("查看统计", text(row(page, 1), R.id.view_quanzi_item_rightText));
        touchIn(page, 1, R.id.view_quanzi_item_name);
        Started<TongJIActivity> stats;
        synchronized (Store.class) { // the server answers once the screen has been drawn, as on a device
            stats = next(detail, TongJIActivity.class);
            // Idling 100 ms inside the lock lets the screen lay out and draw before the lock is
            // released.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View screen = stats.activity.getWindow().getDecorView();
        // The completed and not-completed pages are separate fragments, each with its own list.
        RecyclerView done = statList(stats.activity, TonJICompleteFragment.class);
        RecyclerView notDone = statList(stats.activity, TonJINotFinishedFragment.class);
        Session.await(() -> done.getAdapter().getItemCount() == 1);
        assertEquals("今天", text(screen, R.id.activity_tongji_timeSelect));
        assertEquals(Arrays.asList(b.nickName), names(done, R.id.view_tongjilist_item_name));
        // B's row shows B's two clock-ins.
        assertEquals("打卡次数：2", text(row(done, 0), R.id.view_tongjilist_item_description));
        // Everyone in the circle without a clock-in is listed, the owner included.
        assertEquals(Arrays.asList(a.nickName, c.nickName), names(notDone, R.id.view_tongjilist_item_name));

        // yesterday: nobody; the range choice opens right under the tabs, over both lists
        View rangeChoice = stats.activity.findViewById(R.id.activity_tongji_timeSelectView);
        // The range choice stays hidden until the range label is touched.
        assertFalse(rangeChoice.isShown());
        touchOn(stats.activity, R.id.activity_tongji_timeSelect);
        assertTrue(rangeChoice.isShown());
        Rect tabs = new Rect();
        Rect choice = new Rect();
        stats.activity.findViewById(R.id.activity_tongji_timeSelectRel).getGlobalVisibleRect(tabs);
        rangeChoice.getGlobalVisibleRect(choice);
        // The choice's visible top equals the tab bar's visible bottom, so it opens directly below
        // the tabs.
        assertEquals(tabs.bottom, choice.top);
        RecyclerView ranges = stats.activity.findViewById(R.id.view_timeSelect_recycle);
        assertEquals("昨天", text(row(ranges, 1), R.id.item_timeselect_text));
        touchIn(ranges, 1, R.id.item_timeselect_text);
        Session.await(() -> done.getAdapter().getItemCount() == 0);
        // Picking a range closes the choice and puts the range's name on the label.
        assertFalse(rangeChoice.isShown());
        assertEquals("昨天", text(screen, R.id.activity_tongji_timeSelect));
        // Yesterday nobody clocked in, so all three members are not done.
        assertEquals(3, notDone.getAdapter().getItemCount());
        // this week: B again
        touchOn(stats.activity, R.id.activity_tongji_timeSelect);
        // Row 2 is the range the comment above calls this week.
        touchIn(ranges, 2, R.id.item_timeselect_text);
        Session.await(() -> done.getAdapter().getItemCount() == 1);
    }

    @Test
    public void myApplicationsListEachWithItsState() throws Exception {
        Session.signIn("wx-a");
        CircleListBean waiting = newCircle("晨读圈", 1);
        CircleListBean open = newCircle("跑步圈", 0);
        Session.signIn("wx-b");
        apply(waiting, "我想读书");
        // B applies to the circle needing approval first and to the open circle second.
        apply(open, "我想跑步");

        HomeActivity b = home("wx-b");
        // Bottom tab 3 holds the entry to the user's own applications.
        click(b, R.id.activity_home_bottomLinear3);
        click(b, R.id.fragment_mypersion_mailList);
        Started<MailListActivity> mine = next(b, MailListActivity.class);
        RecyclerView list = mine.activity.findViewById(R.id.fragment_maillist_item_taskRecycle);
        Session.await(() -> list.getAdapter().getItemCount() == 2);
        // Applications are listed newest first.
        assertEquals(Arrays.asList("跑步圈", "晨读圈"), names(list, R.id.view_maillist_item_name));
        assertEquals("审核通过", text(row(list, 0), R.id.view_maillist_item_aggreeText));
        // The application to the circle needing approval is still pending, and its row shows the
        // message sent with it.
        assertEquals("正在审核中", text(row(list, 1), R.id.view_maillist_item_aggreeText));
        assertEquals("我想读书", text(row(list, 1), R.id.view_maillist_item_description));
    }

    // ---- steps

    /** Opens the first circle of the circles page. */
    private static QuanZiDetailActivity openCircle(HomeActivity home) {
        // Opens the first circle and waits until its progress view is gone, that is, until the
        // detail has loaded.
        touchCircle(home, 0);
        QuanZiDetailActivity detail = next(home, QuanZiDetailActivity.class).activity;
        View progress = detail.findViewById(R.id.view_progressRel);
        Session.await(() -> progress.getVisibility() == View.GONE);
        return detail;
    }

    /**
     * Fills name and description and submits. For `五公里` the description is `五公里，每天一次`. Callers
     * then return the form's result with `finishInto`.
     */
    private static void fillTask(Started<AddQZRenWuActivity> form, String name) {
        ((EditText) form.activity.findViewById(R.id.activity_addqzrenwu_titleEdit)).setText(name);
        ((EditText) form.activity.findViewById(R.id.activity_addqzrenwu_describeEdit)).setText(name + "，每天一次");
        click(form.activity, R.id.right_btn);
    }

    /**
     * Repeats the first test's task steps with icon 1.
     */
    private static void addTask(QuanZiDetailActivity detail, String name) throws Exception {
        touchIn(detail.findViewById(R.id.activity_quanzidetail_taskRecycle), 0, R.id.view_quanzidetail_header_createTaskBtn);
        Started<AddQZRenWuActivity> form = next(detail, AddQZRenWuActivity.class);
        pickIcon(form.activity, R.id.activity_addqzrenwu_iconRel, 1);
        fillTask(form, name);
        finishInto(detail, form);
    }

    private static List<String> tasks(RecyclerView page) {
        List<String> names = new ArrayList<>();
        // Starts at 1 to skip the header. Header, 五公里 and 跳绳 give a count of 3 and the list [五公里,
        // 跳绳].
        for (int i = 1; i < page.getAdapter().getItemCount(); i++) {
            names.add(text(row(page, i), R.id.view_quanzi_item_name));
        }
        return names;
    }

    private static void taskMenu(QuanZiDetailActivity detail, int position, int label) {
        RecyclerView page = detail.findViewById(R.id.activity_quanzidetail_taskRecycle);
        // A long click on the row's root shows the detail screen's shared long-click menu.
        row(page, position).findViewById(R.id.view_quanzi_item_rootRel).performLongClick();
        assertTrue(detail.longClickView.isShown());
        touch(detail.longClickView.findViewById(label));
        // Awaits a condition that is already true.
        Session.await(() -> true);
    }

    private static List<String> names(RecyclerView list, int id) {
        List<String> names = new ArrayList<>();
        // Reads every row from 0, because these lists have no header row.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(text(row(list, i), id));
        }
        return names;
    }

    /** Tab 0's own badge (the one beside its two page titles, found before the pages' rows). */
    private static TextView homeBadge(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof QuDaKaGroupFragment) {
                View pages = fragment.getView().findViewById(R.id.fragment_qudakagroup_viewpage);
                TextView badge = fragment.getView().findViewById(R.id.view_newmembernum_numberText);
                assertNotNull("no tab 0 badge", badge);
                // Walks up from the badge and fails if the pager is an ancestor. This proves that
                // the first badge found belongs to the tab and not to a circle row.
                for (View v = badge; v != null && v.getParent() instanceof View; v = (View) v.getParent()) {
                    assertTrue("a row's badge", v != pages);
                }
                return badge;
            }
        }
        // Reached only when no tab 0 fragment is attached.
        throw new AssertionError("no tab 0 badge");
    }

    private static RecyclerView statList(TongJIActivity stats, Class<? extends Fragment> page) {
        for (Fragment fragment : stats.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                // Returns the list of the first attached fragment of the given class.
                return fragment.getView().findViewById(R.id.fragment_tongji_recycle);
            }
        }
        throw new AssertionError("no " + page);
    }

    /** The signed-in member clocks in on the circle's first task, as the circle screen's release does. */
    private static void clockIn(CircleListBean circle, String content) {
        HashMap<String, String> params = new HashMap<>();
        params.put("circleId", circle.id);
        params.put("pageNum", "1");
        params.put("pageSize", "100");
        // Asks for the first page of up to 100 tasks and uses the first one.
        CircleClockInfo task = Session.call(ApiEndpoints.CIRCLE_CLOCK_LIST, params, QZRenWuListBean.class).data.circleClockInfoList.get(0);
        ReleaseWorkBean work = new ReleaseWorkBean();
        // Copies the task's ids and names into the work just as the release screen would.
        work.userClockId = task.userClockInfoId;
        work.circleClockId = task.id;
        work.clockName = task.circleClockName;
        work.circleName = task.circleName;
        work.circleId = task.circleId;
        work.content = content;
        // A one-element array lets the callback lambda record the result.
        boolean[] done = new boolean[1];
        ReleaseUploader.submitClockWork(work, null, success -> done[0] = success);
        // Waits until the callback reports success.
        Session.await(() -> done[0]);
    }

    /** The signed-in owner approves every pending application to the circle. */
    private static void approveAll(CircleListBean circle) {
        HashMap<String, String> params = new HashMap<>();
        params.put("circleId", circle.id);
        // Lists the circle's applications as the signed-in owner, then sends each one an apply
        // status of 1 to approve it.
        for (MemberListBean apply : Session.call(ApiEndpoints.queryCircleApplyUrl, params, ApplyMemberBean.class).data.returnList) {
            HashMap<String, String> answer = new HashMap<>();
            answer.put("circleApplyId", apply.id);
            answer.put("applyStatus", "1");
            Session.call(ApiEndpoints.handlerCircleApplyUrl, answer, BaseBean.class);
        }
    }
}
