/*
 * Drives the home screen and tab 0's plan list through Robolectric as a user would, with touches
 * and long presses sent to the real views. Plans and clock-ins come either from the UI or straight
 * from the backend through Session.call, and the helpers plansOnServer and planOnServer read them
 * back there. notDone compares this with what the list adapter holds. Any step that can reload the
 * list ends in awaitList, which waits until the list's progress view is GONE. This keeps a late
 * answer out of the next assertion or the next test. Helpers sit below the tests, grouped by kind.
 */
package com.android.project.home;

import static com.android.project.Screens.confirm;
import static com.android.project.Screens.cropFromAlbum;
import static com.android.project.Screens.homeFromStart;
import static com.android.project.Screens.next;
import static com.android.project.Screens.shownRow;
import static com.android.project.Screens.touch;
import static com.android.project.Screens.waitMs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.Screens;
import com.android.project.Screens.Started;
import com.android.project.Session;
import com.android.project.api.ApiEndpoints;
import com.android.project.db.DBManager;
import com.android.project.db.Util.home.DBZhiDingUtil;
import com.android.project.pro.bean.BaseBean;
import com.android.project.pro.bean.home.QuDakaListBean;
import com.android.project.pro.bean.home.ReleaseWorkBean;
import com.android.project.ui.home.HomeActivity;
import com.android.project.ui.home.adapter.QuDakaAdapter;
import com.android.project.ui.home.release.b.ReleaseUploader;
import com.android.project.ui.home.selecttask.AddCustomTaskActivity;
import com.android.project.ui.home.selecttask.AddTaskActivity;
import com.android.project.ui.home.selecttask.NewTaskActivity;
import com.android.project.ui.home.upload.CropActivity;
import com.android.project.view.XViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The home screen, and clock-in plans on its tab 0 (create, list, edit, pin, delete, quick clock-in). */
@RunWith(RobolectricTestRunner.class)
public class PlansTest {

    @Before
    public void setUp() throws Exception {
        // Session state is reset before the sign-in below, so the sign-in is the one this test
        // runs with.
        Session.reset();
        DBZhiDingUtil.zhidingMap.clear(); // as at a process start: the pins load from the database
        // Every test in this class signs in with the same id.
        Session.signIn("wx-plans");
    }

    @Test
    public void homeShowsItsFourTabs() {
        // openHome returns only after tab 0's first list load has finished.
        HomeActivity home = openHome();
        XViewPager pager = home.findViewById(R.id.activity_home_viewpage);
        // The tabs are touched in the order 1, 2, 3, 0, so each touch moves the pager one page on.
        int[] tabs = {R.id.activity_home_bottomLinear1, R.id.activity_home_bottomLinear2,
                R.id.activity_home_bottomLinear3, R.id.activity_home_bottomLinear0};
        String[] words = {"成长树", "打卡集", "我的", "去打卡"};
        int[] shown = {R.id.fragment_growingtree_title, R.id.fragment_taskgroup_viewpage,
                R.id.fragment_mypersion_userHeadName, R.id.fragment_qudakagroup_viewpage};
        // Worked through: i=0 touches bottomLinear1 and expects page (0+1)%4 = 1; i=2 expects 3;
        // i=3 touches bottomLinear0 and wraps back to page 0. The shown view of that page must
        // also be on screen.
        for (int i = 0; i < tabs.length; i++) {
            touch(home.findViewById(tabs[i]), words[i]);
            Session.await(() -> true);
            assertEquals((i + 1) % 4, pager.getCurrentItem());
            assertTrue(home.findViewById(shown[i]).isShown());
        }
        // each tab loads its page; nothing is left in flight
        View tree = home.findViewById(R.id.fragment_growingtree_progressRel);
        View plans = home.findViewById(R.id.fragment_taskgroup_progressRel);
        // Both tabs started loads when first shown; both progress views must be hidden before the
        // test ends.
        Session.await(() -> tree.getVisibility() != View.VISIBLE && plans.getVisibility() != View.VISIBLE);
        awaitList(home);

        // tab 0's own page tabs: circles, then today's plans
        XViewPager pages = home.findViewById(R.id.fragment_qudakagroup_viewpage);
        // Within tab 0's own pager, 圈子 is page 1 and 今日打卡 is page 0.
        touch(home.findViewById(R.id.fragment_qudakagroup_todayCompleteRel), "圈子");
        assertEquals(1, pages.getCurrentItem());
        touch(home.findViewById(R.id.fragment_qudakagroup_todayDakaRel), "今日打卡");
        assertEquals(0, pages.getCurrentItem());
        awaitList(home); // the page reloads: a late answer would land in the next test
        assertTrue(home.findViewById(R.id.fragment_qudakanot_recycle).isShown());
    }

    @Test
    public void createsAPlanFromATemplateAndACustomOneWithAPickedIcon() throws Exception {
        // The user has no plans yet, which is why tab 0 starts NewTaskActivity on its own.
        HomeActivity home = openHome();

        // from a template, on the screen that the first empty load opens by itself
        Started<NewTaskActivity> newTask = next(home, NewTaskActivity.class);
        RecyclerView templates = newTask.activity.findViewById(R.id.activity_newtask_taskRecycle);
        // Row 0 can only be read once the template list has arrived.
        Session.await(() -> templates.getAdapter().getItemCount() > 0);
        TextView name = shownRow(templates, 0).findViewById(R.id.image_text_layout2_text);
        String template = name.getText().toString();
        touch(name);
        Started<AddTaskActivity> add = next(newTask.activity, AddTaskActivity.class);
        // The template's name is carried into the new plan's title field.
        assertEquals(template, ((EditText) add.activity.findViewById(R.id.activity_addtask_titleEdit)).getText().toString());
        save(add.activity);
        // Results go back in stack order: the form into the template screen, then the template
        // screen into home, and the home call also waits for the reload.
        finishInto(newTask, add);
        finishInto(home, newTask);
        assertEquals(Arrays.asList(template), notDone(home));

        // a custom one, with an icon picked from the album and cropped
        newTask = addMenuNewPlan(home);
        touch(newTask.activity.getWindow().getDecorView(), "自定义打卡计划");
        Started<AddCustomTaskActivity> custom = next(newTask.activity, AddCustomTaskActivity.class);
        Activity form = custom.activity;
        // Saving with no icon is refused before anything is sent.
        save(form);
        assertEquals("请添加打卡计划图标", ShadowToast.getTextOfLatestToast());
        touch(form.getWindow().getDecorView(), "打卡计划图标");
        touch(form.getWindow().getDecorView(), "从相册选择");
        Started<CropActivity> crop = next(form, CropActivity.class);
        // Here the crop screen is told pageType 1; the profile editor in MeTest starts the same
        // screen with 0.
        assertEquals(1, crop.intent.getIntExtra("pageType", -1));
        // The returned icon address is checked against the listed plan at 148.
        String icon = cropFromAlbum(form, crop);
        ((EditText) form.findViewById(R.id.activity_addcustomtask_titleEdit)).setText("晨跑");
        ((EditText) form.findViewById(R.id.activity_addcustomtask_describeEdit)).setText("坚持就是胜利");
        // times per day: "no limit" is ticked at the start, so only its label shows; a tap on it opens the field
        EditText times = form.findViewById(R.id.activity_addcustomtask_dakaTimesEdit);
        // With "no limit" ticked, the count field stays hidden until its label is tapped.
        assertFalse(times.isShown());
        touch(form.getWindow().getDecorView(), "每天打卡次数不限");
        assertTrue(times.isShown());
        assertFalse(form.findViewById(R.id.activity_addcustomtask_dakaTimesEmpty).isShown());
        times.setText("3");
        save(form);
        finishInto(newTask, custom);
        finishInto(home, newTask);

        // The custom plan was saved last, so it heads the list.
        assertEquals(Arrays.asList("晨跑", template), notDone(home)); // newest first
        assertEquals(icon, listed(home).get(0).clockIcon);
        QuDakaListBean.QuDakaBean sent = planOnServer("晨跑");
        // setDay stays 0 because the day field was never opened on this form.
        assertEquals(3, sent.setTimes); // the typed 3, not "no limit"
        assertEquals(0, sent.setDay);
        ImageView shown = shownRow(home.findViewById(R.id.fragment_qudakanot_recycle), 0).findViewById(R.id.view_qudaka_item_icon);
        // The row's icon is only checked once its image has loaded as a bitmap.
        Session.await(() -> shown.getDrawable() instanceof BitmapDrawable); // loaded from the object store
    }

    @Test
    public void editsPinsAndDeletesAPlanFromItsLongPressMenu() {
        // Plans made through the backend before home opens, so home lists them and does not open
        // the new-plan screen.
        addPlan("读书", 0);
        addPlan("跑步", 0);
        HomeActivity home = openHome();
        assertEquals(Arrays.asList("跑步", "读书"), notDone(home)); // newest first

        // a tap on the dimmed rest closes the menu and reaches nothing beneath
        menuOn(home, 0, null);
        touch(home.longClickView.findViewById(R.id.view_longclick_emptyView));
        assertFalse(home.longClickView.isShown());
        // The tap on the dimmed area must not start any screen.
        assertNull(shadowOf(home).getNextStartedActivity());

        // Row 0 is 跑步; after the edit it keeps its place under the new name 慢跑.
        menuOn(home, 0, "编辑");
        Started<AddTaskActivity> edit = next(home, AddTaskActivity.class);
        ((EditText) edit.activity.findViewById(R.id.activity_addtask_titleEdit)).setText("慢跑");
        save(edit.activity);
        finishInto(home, edit);
        assertEquals(Arrays.asList("慢跑", "读书"), notDone(home));

        // Pinning row 1 (读书) lifts it above the newer 慢跑.
        menuOn(home, 1, "置顶");
        assertEquals(Arrays.asList("读书", "慢跑"), notDone(home));

        // The id is read before the delete, to check afterwards that its pin record went with it.
        String pinned = listed(home).get(0).id;
        menuOn(home, 0, "删除");
        // confirm() answers the delete dialog; the list then reloads.
        confirm();
        awaitList(home);
        assertEquals(Arrays.asList("慢跑"), notDone(home));
        assertNull(DBZhiDingUtil.findZhiDingBean(pinned));
    }

    @Test
    public void quickClockInMarksAPlanDoneForTodayAndTakesItOffTheList() {
        // A limit of one clock-in a day, so one quick clock-in uses up today's count.
        addPlan("背单词", 1);
        HomeActivity home = openHome();
        View allDone = home.findViewById(R.id.fragment_qudakanot_empty);
        // The empty-state view stays hidden while any plan is still due.
        assertEquals(View.GONE, allDone.getVisibility());

        menuOn(home, 0, "直接打卡");
        Session.await(() -> "打卡成功!".equals(ShadowToast.getTextOfLatestToast()));
        awaitList(home);
        assertEquals(Arrays.asList(), notDone(home));
        assertEquals(View.VISIBLE, allDone.getVisibility());
        // The server counts today's clock-in against the plan.
        assertEquals(1, plansOnServer().get(0).todaySignNum);
    }

    @Test
    public void theNotDoneListKeepsPlansWithClockInsLeftToday() {
        String once = addPlan("一次", 1);
        String twice = addPlan("两次", 2);
        String unlimited = addPlan("不限", 0);
        // After round one: 一次 has 1 of 1 and drops out, 两次 has 1 of 2, 不限 stays. Newest first this
        // gives 不限, 两次.
        clockIn(once, "一次");
        clockIn(twice, "两次");
        clockIn(unlimited, "不限");
        assertEquals(Arrays.asList("不限", "两次"), notDone(openHome()));

        // After round two 两次 has 2 of 2 and drops out, so only 不限 is left.
        clockIn(twice, "两次");
        clockIn(unlimited, "不限");
        assertEquals(Arrays.asList("不限"), notDone(openHome()));
    }

    @Test
    public void pinsPutTheLatestFirstAndSurviveARestart() throws Exception {
        // Added in this order, the list first reads 丙 乙 甲 (newest first).
        addPlan("甲", 0);
        addPlan("乙", 0);
        addPlan("丙", 0);
        HomeActivity home = openHome();
        // Pinning row 2 (甲) gives 甲 丙 乙; a second later row 1 is 丙, whose newer pin puts it first:
        // 丙 甲 乙.
        menuOn(home, 2, "置顶");
        // Moving the clock makes the two pin times differ, so their order is decided by time.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the next pin a second later
        menuOn(home, 1, "置顶");
        assertEquals(Arrays.asList("丙", "甲", "乙"), notDone(home)); // newest first: 丙 乙 甲

        // a new process: the pin times come back from the database only
        DBZhiDingUtil.zhidingMap.clear();
        // With the shared manager closed and dropped, the order read at 232 has to come from what
        // was stored, not from objects still held.
        DBManager.dbManager.close();
        DBManager.dbManager = null;
        assertEquals(Arrays.asList("丙", "甲", "乙"), notDone(openHome()));
    }

    @Test
    public void thePlanFormRefusesAnEmptyNameAndDayOrTimeLimitsBelowOne() {
        // The new-plan screen that home opens by itself for a user with no plans.
        Started<NewTaskActivity> newTask = next(openHome(), NewTaskActivity.class);
        RecyclerView templates = newTask.activity.findViewById(R.id.activity_newtask_taskRecycle);
        Session.await(() -> templates.getAdapter().getItemCount() > 0);
        // Touching the template's image, not its name, also opens the form filled from that
        // template.
        touch(shownRow(templates, 0).findViewById(R.id.image_text_layout2_img));
        AddTaskActivity form = next(newTask.activity, AddTaskActivity.class).activity;
        EditText name = form.findViewById(R.id.activity_addtask_titleEdit);
        EditText days = form.findViewById(R.id.activity_addtask_dakaDayEdit);
        EditText times = form.findViewById(R.id.activity_addtask_dakaTimesEdit);

        String template = name.getText().toString();
        // A name of spaces only counts as empty.
        name.setText("  ");
        assertRefused(form, "请填写打卡名称");
        name.setText(template);
        // The days field is hidden while "no limit" is ticked; the tap below opens it empty.
        assertFalse(days.isShown());
        touch(form.getWindow().getDecorView(), "打卡天数不限");
        assertRefused(form, "请输入打卡天数");
        days.setText("0");
        assertRefused(form, "打卡天数需大于0");
        days.setText("21");
        // The image next to the times field opens it for typing.
        touch(form.findViewById(R.id.activity_addtask_dakaTimesSelectImg));
        // Text that is not a number gets the same message as a number below one.
        times.setText("x");
        assertRefused(form, "每天打卡次数需大于0");
        times.setText("3");
        save(form);
        // The form finishes only after a save goes through; only then is the server read.
        Session.await(() -> form.isFinishing());
        QuDakaListBean.QuDakaBean saved = plansOnServer().get(0);
        assertEquals(21, saved.setDay);
        assertEquals(3, saved.setTimes);
    }

    // ---- the app's screens, as a user reaches them

    /** Start as a signed-in user: the start screen hands on to home after its delay; waits for tab 0's list. */
    private static HomeActivity openHome() {
        // Passes through the start screen, as a signed-in user would.
        HomeActivity home = homeFromStart();
        awaitList(home);
        return home;
    }

    private static void awaitList(HomeActivity home) {
        View progress = home.findViewById(R.id.fragment_qudakanot_progressRel);
        // The first await lets queued work run before the check. Checked at once, a progress view
        // that a just-posted load has not yet shown would already read as GONE.
        Session.await(() -> true);
        Session.await(() -> progress.getVisibility() == View.GONE);
    }

    private static List<QuDakaListBean.QuDakaBean> listed(HomeActivity home) {
        RecyclerView list = home.findViewById(R.id.fragment_qudakanot_recycle);
        // Reads the adapter's items directly, so rows scrolled off screen are counted too.
        return ((QuDakaAdapter) list.getAdapter()).items;
    }

    /**
     * Plan names in the order the adapter holds them.
     */
    private static List<String> notDone(HomeActivity home) {
        List<String> names = new ArrayList<>();
        for (QuDakaListBean.QuDakaBean bean : listed(home)) {
            names.add(bean.clockName);
        }
        return names;
    }

    /**
     * Long-presses the name of the plan at position in tab 0's list and, when label is given, touches
     * that word in the menu that opens (直接打卡, 编辑, 删除, 置顶).
     */
    private static void menuOn(HomeActivity home, int position, String label) {
        RecyclerView list = home.findViewById(R.id.fragment_qudakanot_recycle);
        // The long press goes to the name view of a row that is laid out on screen.
        longPress(shownRow(list, position).findViewById(R.id.view_qudaka_item_name));
        assertTrue(home.longClickView.isShown());
        if (label != null) {
            touch(home.longClickView, label);
            // Touching a label also closes the menu; the action may reload the list, which is
            // awaited.
            assertFalse(home.longClickView.isShown());
            awaitList(home);
        }
    }

    /** Tab 0's add button, then "新建打卡计划" in the menu. */
    private static Started<NewTaskActivity> addMenuNewPlan(HomeActivity home) {
        touch(home.findViewById(R.id.fragment_qudakagroup_addImage), "新建");
        assertTrue(home.longClickView.isShown());
        // The add menu is the same view as the long-press menu, but without the quick clock-in and
        // pin rows.
        assertFalse(home.longClickView.findViewById(R.id.view_longclick_zhijiedakaRel).isShown());
        assertFalse(home.longClickView.findViewById(R.id.view_longclick_topRel).isShown());
        touch(home.longClickView, "新建打卡计划");
        return next(home, NewTaskActivity.class);
    }

    // ---- a finger on the screen

    /** The header's 保存, by touch; the looper then runs. */
    private static void save(Activity form) {
        // The save word is found among the form's visible text, so a hidden button would fail the
        // touch.
        touch(form.getWindow().getDecorView(), "保存");
        Session.await(() -> true);
    }


    /** A finger held on the centre of what the user sees of view until the long press fires, then lifted. */
    private static void longPress(View view) {
        // A short wait lets pending layout settle before the view's position is read.
        waitMs(20);
        Rect seen = new Rect();
        // The press lands on the visible part of the view; a view off screen or covered fails
        // here, not silently.
        assertTrue("not on screen: " + view, view.isShown() && view.getGlobalVisibleRect(seen) && !seen.isEmpty());
        View root = view.getRootView();
        long down = SystemClock.uptimeMillis();
        // Sent to the root so the event passes through the whole view hierarchy, as a real touch
        // would.
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, seen.exactCenterX(), seen.exactCenterY(), 0));
        // Holding 100 ms past the system long-press timeout makes sure the long press fires before
        // the finger is lifted.
        waitMs(ViewConfiguration.getLongPressTimeout() + 100);
        long up = SystemClock.uptimeMillis();
        // The UP event keeps the DOWN time so both belong to one gesture.
        root.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, seen.exactCenterX(), seen.exactCenterY(), 0));
        waitMs(50);
    }

    private static void assertRefused(Activity form, String message) {
        save(form);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // A refused save leaves the form open.
        assertTrue(!form.isFinishing());
    }

    // ---- plans and clock-ins made through the app's own HTTP client

    private static String addPlan(String name, int setTimes) {
        // The backend takes every value as a string; setDay 0 and the given setTimes are sent.
        HashMap<String, String> params = new HashMap<>();
        params.put("clockName", name);
        params.put("clockIcon", "");
        params.put("clockDescription", "每天进步一点");
        params.put("setDay", "0");
        params.put("setTimes", "" + setTimes);
        Session.call(ApiEndpoints.addUserClockInfoUrl, params, BaseBean.class);
        // The new plan's id is found by name; with duplicate names the first listed match is
        // returned.
        for (QuDakaListBean.QuDakaBean plan : plansOnServer()) {
            if (plan.clockName.equals(name)) {
                return plan.id;
            }
        }
        throw new AssertionError("not added: " + name);
    }

    private static void clockIn(String planId, String name) {
        ReleaseWorkBean work = new ReleaseWorkBean();
        work.userClockId = planId;
        work.clockName = name;
        boolean[] done = new boolean[1];
        // Sends a clock-in through the app's own uploader, with no picture, and waits for its
        // success callback.
        ReleaseUploader.submitClockWork(work, null, success -> done[0] = success);
        // A single-element array lets the callback lambda set a value the await can read.
        Session.await(() -> done[0]);
    }

    private static QuDakaListBean.QuDakaBean planOnServer(String name) {
        for (QuDakaListBean.QuDakaBean plan : plansOnServer()) {
            if (plan.clockName.equals(name)) {
                return plan;
            }
        }
        throw new AssertionError("not on the server: " + name);
    }

    private static List<QuDakaListBean.QuDakaBean> plansOnServer() {
        // One page of 100 plans, more than any test here creates.
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNum", "1");
        params.put("pageSize", "100");
        return Session.call(ApiEndpoints.queryUserClockInfoForGoUrl, params, QuDakaListBean.class).data.userClockInfolist;
    }

    // ---- screens started for a result

    /** The started screen finished: its result goes back to the screen that started it. */
    private static void finishInto(Started<?> caller, Started<?> done) {
        finishInto(caller.activity, done);
    }

    /**
     * After the result is handed back, a home screen reloads its list; the reload is waited out
     * here.
     */
    private static void finishInto(Activity caller, Started<?> done) {
        Screens.finishInto(caller, done);
        if (caller instanceof HomeActivity) {
            awaitList((HomeActivity) caller);
        }
    }
}
