/*
 * Robolectric tests that drive the circle screens the way two users, "wx-a" and "wx-b", would
 * reach them. Each test first sets up what it needs (circles, tasks, join requests) with direct
 * server calls made as the signed-in user, then taps through real activities and checks what the
 * screens and the server show. A screen started by a tap is taken with next, and when it is done
 * it is handed back with finishInto so that the caller reloads. The private steps at the end wrap
 * sequences the tests repeat: filling in the circle form, the long-press menu and waiting for a
 * circle screen to load.
 */
package com.android.project.circle;

import static com.android.project.Screens.confirm;
import static com.android.project.Screens.editText;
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

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.Screens.Started;
import com.android.project.Session;
import com.android.project.pro.bean.home.CircleListBean;
import com.android.project.ui.home.HomeActivity;
import com.android.project.ui.home.quanzi.AddQuanZiActivity;
import com.android.project.ui.home.quanzi.QuanZiDetailActivity;
import com.android.project.ui.home.quanzi.SearchActivity;
import com.android.project.ui.home.quanzi.adapter.CircleDetailAdapter;
import com.android.project.ui.home.release.ReleaseActivity;
import com.android.project.ui.main.watermark.dialog.DaKaRenWuView;
import com.android.project.util2.PrefsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** Circles created, edited, deleted, searched by number, joined, and clocked in on. */
@RunWith(RobolectricTestRunner.class)
public class CirclesTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test starts from Session.reset's state rather than from
        // whatever the previous test left behind.
        Session.reset();
    }

    @Test
    public void ownerCreatesListsEditsAndDeletesCircles() throws Exception {
        // User A owns no circle yet, so the circles page shows its empty-state add row rather than
        // a list.
        HomeActivity a = home("wx-a");
        // no circle yet: the page's own button opens the form; then the add menu's "新建圈子"
        assertTrue(a.findViewById(R.id.ragment_quanzi_addRel).isShown());
        // The progress row being hidden shows that the first load of the list has finished.
        assertFalse(a.findViewById(R.id.ragment_quanzi_progressRel).isShown());
        assertEquals("创建圈子和同学一起打卡", text(a, R.id.ragment_quanzi_addText));
        // A finger tap on the label itself: the add row has to pass the tap on to open the form.
        touchOn(a, R.id.ragment_quanzi_addText);
        // With approval on, this circle is later listed with isApply 1.
        String icon = fillCircle(a, "晨读圈", true);
        // Once a circle exists, the empty-state add row is hidden.
        assertFalse(a.findViewById(R.id.ragment_quanzi_addRel).isShown());
        click(a, R.id.fragment_qudakagroup_addImage);
        // The add button reuses the long-press menu view, and its delete label is relabelled as
        // the create entry.
        assertEquals("新建圈子", text(a.longClickView, R.id.view_longclick_deleteText));
        touch(a.longClickView.findViewById(R.id.view_longclick_deleteText));
        fillCircle(a, "跑步圈", false);
        // The newest circle comes first: 跑步圈 was created second, so it is at index 0 and 晨读圈 is at
        // index 1.
        assertEquals(Arrays.asList("跑步圈", "晨读圈"), circleNames(a));
        assertEquals(icon, circles(a).get(1).circleIconUrl);
        assertEquals(1, circles(a).get(1).isApply);
        assertEquals(0, circles(a).get(0).isApply);
        ImageView shown = circleRow(a, 1).findViewById(R.id.view_quanzi_item_icon);
        // The icon loads asynchronously, so the test waits until the row's ImageView holds a
        // drawable.
        Session.await(() -> shown.getDrawable() != null);

        // long-press, edit: the form opens with the circle's values
        menuOn(a, 1, R.id.view_longclick_editText);
        Started<AddQuanZiActivity> edit = next(a, AddQuanZiActivity.class);
        EditText name = edit.activity.findViewById(R.id.activity_addquanzi_titleEdit);
        assertEquals("晨读圈", name.getText().toString());
        // The form shows the circle's stored approval setting, which fillCircle set to yes.
        assertEquals("是", text(edit.activity.getWindow().getDecorView(), R.id.activity_addquanzi_examineText));
        name.setText("早读圈");
        click(edit.activity, R.id.right_btn);
        // finishInto waits for the circles page to reload, so the renamed circle can be read at
        // once.
        finishInto(a, edit);
        assertEquals(Arrays.asList("跑步圈", "早读圈"), circleNames(a));

        // long-press, delete, confirm
        menuOn(a, 1, R.id.view_longclick_deleteText);
        // Deleting asks for confirmation first; awaitCircles then waits for the reload that
        // follows.
        confirm();
        awaitCircles(a);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("跑步圈"), circleNames(a));
        // Checked against the server as well, not only the list on screen.
        assertEquals(1, myCircles().size());
    }

    @Test
    public void aUserFindsACircleByNumberJoinsItAndClocksInOnItsTask() throws Exception {
        // newCircle and newTask act as the signed-in user, so A signs in before setting up the
        // circle and its tasks.
        Session.signIn("wx-a");
        CircleListBean circle = newCircle("跑步圈", 0);
        newTask(circle, "五公里");
        newTask(circle, "跳绳");

        HomeActivity b = home("wx-b");
        // B has not joined anything, so B's circles page is empty.
        assertEquals(Collections.emptyList(), circleNames(b));
        click(b, R.id.fragment_qudakagroup_searchRel);
        Started<SearchActivity> search = next(b, SearchActivity.class);
        assertFalse(search.activity.findViewById(R.id.activity_search_progressRel).isShown());
        touchOn(search.activity, R.id.activity_search_searchBtn);
        // A search with an empty number is refused with a toast before any request is made.
        assertEquals("请输入圈号", ShadowToast.getTextOfLatestToast());
        ((EditText) search.activity.findViewById(R.id.activity_search_searchEdit)).setText("999999");
        touchOn(search.activity, R.id.activity_search_searchBtn);
        Session.await(() -> search.activity.findViewById(R.id.activity_search_emptyView).isShown());
        // A number that matches no circle shows the search's empty view with this text.
        assertEquals("未找到任何圈子", text(search.activity, R.id.empty_layout_text));
        RecyclerView found = search.activity.findViewById(R.id.activity_search_recycle);
        ((EditText) search.activity.findViewById(R.id.activity_search_searchEdit)).setText(circle.circleNumber);
        touchOn(search.activity, R.id.activity_search_searchBtn);
        // The search answers asynchronously; the test waits until exactly one result is bound.
        Session.await(() -> found.getAdapter().getItemCount() == 1);
        assertEquals("跑步圈", text(row(found, 0), R.id.view_search_item_name));

        // A tap on the name label must pass through to the row, which opens the circle's detail
        // screen.
        touchIn(found, 0, R.id.view_search_item_name);
        Started<QuanZiDetailActivity> detail = next(search.activity, QuanZiDetailActivity.class);
        RecyclerView page = awaitDetail(detail.activity);
        // Row 0 of the detail list is the header that holds the number, copy and join controls.
        View header = row(page, 0);
        assertEquals(circle.circleNumber, text(header, R.id.view_quanzidetail_header_qhNumberText));
        touchIn(page, 0, R.id.view_quanzidetail_header_qhCopyBtn);
        ClipboardManager clipboard = (ClipboardManager) Session.app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the circle number on the system clipboard as the first item of the
        // clip.
        assertEquals(circle.circleNumber, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("加入圈子", text(header, R.id.view_quanzidetail_header_addQZBtn));
        touchIn(page, 0, R.id.view_quanzidetail_header_addQZBtn); // no approval needed: in at once
        Session.await(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
        // The detail is closed directly, and the search is left with the back key as a user would
        // leave it.
        detail.activity.finish();
        search.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back on home, finishInto waits for the reload that now lists the joined circle.
        finishInto(b, search);
        assertEquals(Arrays.asList("跑步圈"), circleNames(b));

        // a member now: tasks tab, tap a task, clock in
        touchCircle(b, 0);
        detail = next(b, QuanZiDetailActivity.class);
        page = awaitDetail(detail.activity);
        assertEquals("已加入", text(row(page, 0), R.id.view_quanzidetail_header_addQZBtn));
        // The tasks tab lists the tasks below the header, so the second task created, 跳绳, is at
        // row 2.
        touchIn(page, 0, R.id.view_quanzidetail_title_renwuText);
        assertEquals("跳绳", text(row(page, 2), R.id.view_quanzi_item_name));
        assertEquals("去打卡", text(row(page, 2), R.id.view_quanzi_item_rightText));
        touchIn(page, 2, R.id.view_quanzi_item_name);
        // Tapping a task whose right-hand text reads "去打卡" opens the post screen.
        Started<ReleaseActivity> release = next(detail.activity, ReleaseActivity.class);
        ((EditText) release.activity.findViewById(R.id.activity_release_contentEdit)).setText("跳了五百下");
        click(release.activity, R.id.right_btn);
        // finishInto waits 500 ms here so that the detail's reload and rebind are not lost to an
        // early tap.
        finishInto(detail.activity, release);

        // the posts tab shows the post under that task; the chooser switches tasks
        RecyclerView posts = page;
        // The same RecyclerView now shows posts: a title row for the task at row 0, plus B's
        // single post.
        Session.await(() -> posts.getAdapter().getItemCount() == 2);
        assertEquals("跳了五百下", text(row(posts, 1), R.id.item_tasklist_layout_growingtreeContent));
        assertEquals("跳绳", text(row(posts, 0), R.id.view_quanzidetail_title_dongtaiTitle));
        DaKaRenWuView chooser = detail.activity.findViewById(R.id.activity_quanzidetail_daKaRenWuView);
        assertFalse(chooser.isShown());
        // Tapping the title row opens the task chooser.
        touchIn(posts, 0, R.id.view_quanzidetail_title_dongtaiTitle);
        assertTrue(chooser.isShown());
        RecyclerView tasks = chooser.findViewById(R.id.view_dakarenwu_recycleView);
        touchIn(tasks, 0, R.id.view_dakarenwu_item_name);
        // After switching to the other task, only the title row is left, because that task has no
        // posts.
        Session.await(() -> posts.getAdapter().getItemCount() == 1);
        assertFalse(chooser.isShown());
        touchIn(posts, 0, R.id.view_quanzidetail_title_dongtaiTitle);
        // Choosing task 1 brings back 跳绳's title row and B's post, two rows again.
        touchIn(tasks, 1, R.id.view_dakarenwu_item_name);
        Session.await(() -> posts.getAdapter().getItemCount() == 2);

        // B deletes B's own post
        touchIn(posts, 1, R.id.item_tasklist_layout_deleteText);
        confirm();
        Session.await(() -> posts.getAdapter().getItemCount() == 1);
        // After the delete, only the title row remains and the adapter holds no posts.
        assertEquals(Collections.emptyList(), ((CircleDetailAdapter) posts.getAdapter()).getWorkItems());
    }

    @Test
    public void applyingAgainWithinTwelveHoursIsRefusedWithoutAsking() throws Exception {
        Session.signIn("wx-a");
        // isApply 1 means joining needs approval, so B's tap on join asks for a reason instead of
        // joining at once.
        CircleListBean circle = newCircle("晨读圈", 1);
        Session.signIn("wx-b");
        // The detail is opened with the circle exactly as B's own search returns it, skipping the
        // home and search screens.
        Intent open = new Intent(Session.app(), QuanZiDetailActivity.class).putExtra("circleListBean", found(circle.circleNumber));
        QuanZiDetailActivity detail = Robolectric.buildActivity(QuanZiDetailActivity.class, open).setup().get();
        RecyclerView page = awaitDetail(detail);

        touchIn(page, 0, R.id.view_quanzidetail_header_addQZBtn);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("我是。。。", editText(ask.getWindow().getDecorView()).getHint().toString());
        editText(ask.getWindow().getDecorView()).setText("我是小明");
        confirm();
        Session.await(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));

        // Both shadows are cleared so the next assertions can only see what the second tap
        // produced.
        ShadowDialog.reset();
        ShadowToast.reset();
        touchIn(page, 0, R.id.view_quanzidetail_header_addQZBtn);
        // Within the wait period the tap is refused with a toast and no dialog opens.
        assertEquals("12小时之后才能再次申请加入", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());

        // twelve hours after it, the form asks again
        PrefsManager.getInstance().putLong(circle.id, System.currentTimeMillis() - 12 * 3600 * 1000L);
        touchIn(page, 0, R.id.view_quanzidetail_header_addQZBtn);
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void onlyTheOwnerMayEditOrDeleteACircleAndItsTasks() throws Exception {
        Session.signIn("wx-a");
        CircleListBean circle = newCircle("跑步圈", 0);
        newTask(circle, "五公里");
        Session.signIn("wx-b");
        // B asks to join the circle, which does not need approval, so the circle appears as row 0
        // on B's home page.
        apply(circle, "");

        HomeActivity b = home("wx-b");
        menuOn(b, 0, R.id.view_longclick_editText);
        assertEquals("您不是圈主不能编辑该圈子", ShadowToast.getTextOfLatestToast());
        menuOn(b, 0, R.id.view_longclick_deleteText);
        assertEquals("您不是圈主不能删除该圈子", ShadowToast.getTextOfLatestToast());
        // Neither refused menu entry started a screen.
        assertEquals(null, shadowOf(b).getNextStartedActivity());

        // in the circle a member gets no add-task button and no menu on a task
        touchCircle(b, 0);
        QuanZiDetailActivity detail = next(b, QuanZiDetailActivity.class).activity;
        RecyclerView page = awaitDetail(detail);
        assertFalse(row(page, 0).findViewById(R.id.view_quanzidetail_header_createTaskBtn).isShown());
        touchIn(page, 0, R.id.view_quanzidetail_title_renwuText);
        // Row 1 is the circle's only task, just below the header.
        row(page, 1).findViewById(R.id.view_quanzi_item_rootRel).performLongClick();
        assertFalse(detail.longClickView.isShown());

        // the owner gets both
        HomeActivity a = home("wx-a");
        touchCircle(a, 0);
        detail = next(a, QuanZiDetailActivity.class).activity;
        page = awaitDetail(detail);
        assertTrue(row(page, 0).findViewById(R.id.view_quanzidetail_header_createTaskBtn).isShown());
        touchIn(page, 0, R.id.view_quanzidetail_title_renwuText);
        row(page, 1).findViewById(R.id.view_quanzi_item_rootRel).performLongClick();
        assertTrue(detail.longClickView.isShown());
    }

    // ---- steps

    /** The new-circle form that home opened, filled with a picked icon; returns the icon's address. */
    private static String fillCircle(HomeActivity home, String name, boolean approval) throws Exception {
        Started<AddQuanZiActivity> form = next(home, AddQuanZiActivity.class);
        View examine = form.activity.findViewById(R.id.activity_addquanzi_examineSelectRel);
        // Both the approval picker and the icon picker start hidden.
        assertFalse(examine.isShown());
        assertFalse(form.activity.findViewById(R.id.activity_addquanzi_iconSelectView).isShown());
        click(form.activity, R.id.right_btn);
        // Saving without an icon is refused with a toast, and the form stays open.
        assertEquals("请选择圈子的图标", ShadowToast.getTextOfLatestToast());
        String icon = pickIcon(form.activity, R.id.activity_addquanzi_iconRel, 1);
        assertNotNull(icon);
        ((EditText) form.activity.findViewById(R.id.activity_addquanzi_titleEdit)).setText(name);
        ((EditText) form.activity.findViewById(R.id.activity_addquanzi_describeEdit)).setText(name + "的简介");
        if (approval) {
            touchOn(form.activity, R.id.activity_addquanzi_examineText); // the value beside "加入圈子需要审核"
            assertTrue(examine.isShown());
            // Choosing yes closes the picker and writes "是" next to the question.
            touchOn(form.activity, R.id.activity_addquanzi_examineSelect_yesRel);
            assertFalse(examine.isShown());
            assertEquals("是", text(form.activity.getWindow().getDecorView(), R.id.activity_addquanzi_examineText));
        }
        click(form.activity, R.id.right_btn);
        // Saving finishes the form; finishInto then waits for the circles page to reload.
        finishInto(home, form);
        return icon;
    }

    /** Long-presses a row of the circles page and touches one label ("编辑", "删除") of the menu that opens. */
    private static void menuOn(HomeActivity home, int position, int label) {
        circleRow(home, position).findViewById(R.id.view_quanzi_item_rootRel).performLongClick();
        // The long-press must open the menu before one of its labels can be touched.
        assertTrue(home.longClickView.isShown());
        touch(home.longClickView.findViewById(label));
        // Lets the main looper run the touched entry's work, such as its toast, a started screen
        // or a dialog.
        Session.await(() -> true);
    }

    /** The circle screen once its task list (and the first task's posts) have loaded. */
    private static RecyclerView awaitDetail(QuanZiDetailActivity detail) {
        View progress = detail.findViewById(R.id.view_progressRel);
        // The progress row hides once the task list, and the first task's posts, have loaded.
        Session.await(() -> progress.getVisibility() == View.GONE);
        // This one RecyclerView carries the header and then either the tasks or the posts,
        // depending on the selected tab.
        return detail.findViewById(R.id.activity_quanzidetail_taskRecycle);
    }
}
