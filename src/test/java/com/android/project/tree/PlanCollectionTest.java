/*
 * Drives the home screen's second tab under Robolectric against plans seeded through Data: one
 * personal plan, and a circle holding two plans, with one clock-in each for 读书 and 晨跑.
 * openCollection opens the tab, and page finds a page's list by fragment type, because both pages
 * use the same list id. rows and history read texts from every adapter position. Detail screens
 * are started for result from HomeActivity, so openDetail builds a TaskDetailActivity from the
 * next started intent and settles its progress view before any assertion reads it.
 */
package com.android.project.tree;

import static com.android.project.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.Screens;
import com.android.project.Session;
import com.android.project.pro.bean.home.QuDakaListBean;
import com.android.project.ui.home.HomeActivity;
import com.android.project.ui.home.adapter.TaskListAdapter;
import com.android.project.ui.home.growTreeGroup.dakagroup.TaskDetailActivity;
import com.android.project.ui.home.growTreeGroup.dakagroup.TaskGroupFragment;
import com.android.project.ui.home.growTreeGroup.dakagroup.TaskPersionFragment;
import com.android.project.ui.home.growTreeGroup.dakagroup.TaskQuanziFragment;
import com.android.project.ui.home.selecttask.AddTaskActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Tab 2's collection of my plans, personal and by circle, and a plan's history. */
@RunWith(RobolectricTestRunner.class)
public class PlanCollectionTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from a reset, signed-in session, so plans and clock-ins from another
        // test cannot carry over.
        Session.reset();
        Session.signIn("wx-collection");
        Data.addPlan("读书");
        Data.addCircle("晨跑团", "晨跑", "拉伸");
        // 拉伸 gets no clock-in, which is why its detail later shows the empty view and no history.
        Data.clockIn(Data.plan("读书"), "读了十页", null);
        Data.clockIn(Data.plan("晨跑"), "跑了五公里", null);
    }

    @Test
    public void listsPersonalAndCirclePlansAndShowsAPlansHistoryWithTheSwitcher() {
        HomeActivity home = openCollection();
        // The personal page lists only the plan added on its own; the circle's two plans stay off
        // it.
        assertEquals(Arrays.asList("读书"), rows(page(home, TaskPersionFragment.class), R.id.view_taskgroup_item_name));
        assertFalse(home.findViewById(R.id.fragment_task_empty).isShown());
        // This text switches the tab to the circle page; todayDakaText later switches it back to
        // the personal page.
        Screens.touch(home, R.id.fragment_taskgroup_todayCompleteText);
        RecyclerView circles = page(home, TaskQuanziFragment.class);
        assertEquals(Arrays.asList("晨跑团"), rows(circles, R.id.view_quanzi_item_name));

        // a circle opens its plans' history, the first plan first; the switcher moves to the other
        Screens.touch(Screens.shownRow(circles, 0).findViewById(R.id.view_quanzi_item_name));
        // The circle row's touch must have started the detail for result from HomeActivity, or
        // openDetail finds no intent.
        TaskDetailActivity detail = openDetail(home);
        // The detail opens on 拉伸, the plan with no clock-in, so the empty view shows and the task
        // view stays hidden.
        assertEquals("拉伸", text(detail, R.id.activity_taskdetail_title));
        assertTrue(detail.findViewById(R.id.activity_taskdetail_empty).isShown());
        assertFalse(detail.findViewById(R.id.activity_taskdetail_taskRenWuView).isShown());
        // Touching the title opens the plan switcher inside the detail.
        Screens.touch(detail, R.id.activity_taskdetail_title);
        RecyclerView switcher = detail.findViewById(R.id.view_dakarenwu_recycleView);
        assertTrue(switcher.isShown());
        // The switcher lists 拉伸 before 晨跑, the reverse of the order passed to addCircle, and marks
        // row 0, the plan now shown, with its select image.
        assertEquals(Arrays.asList("拉伸", "晨跑"), rows(switcher, R.id.view_dakarenwu_item_name));
        assertTrue(Screens.row(switcher, 0).findViewById(R.id.view_dakarenwu_item_selectImg).isShown());
        Screens.touch(Screens.shownRow(switcher, 1).findViewById(R.id.view_dakarenwu_item_name));
        // Switching reloads the detail, so its progress view is settled before the title and
        // history are read.
        Data.settle(detail.findViewById(R.id.activity_taskdetail_progressRel));
        assertFalse(switcher.isShown());
        assertEquals("晨跑", text(detail, R.id.activity_taskdetail_title));
        // Only 晨跑's own clock-in appears; 读书's clock-in is not mixed into another plan's history.
        assertEquals(Arrays.asList("跑了五公里"), history(detail));

        // a personal plan opens alone, without the switcher
        Screens.touch(home, R.id.fragment_taskgroup_todayDakaText);
        Screens.touch(Screens.shownRow(page(home, TaskPersionFragment.class), 0).findViewById(R.id.view_taskgroup_item_name));
        detail = openDetail(home);
        assertEquals("读书", text(detail, R.id.activity_taskdetail_title));
        // selectBottomImg stays hidden for a personal plan, which has no other plans to switch to.
        assertFalse(detail.findViewById(R.id.activity_taskdetail_selectBottomImg).isShown());
        assertEquals(Arrays.asList("读了十页"), history(detail));
    }

    @Test
    public void longPressEditsOrDeletesAPersonalPlan() {
        HomeActivity home = openCollection();
        RecyclerView mine = page(home, TaskPersionFragment.class);

        // A long press on the row's root view, not a tap, opens the HomeActivity.longClickView
        // menu.
        Screens.row(mine, 0).findViewById(R.id.view_taskgroup_item_rootRel).performLongClick();
        Screens.touch(home.longClickView.findViewById(R.id.view_longclick_editText));
        // Edit starts AddTaskActivity for result; building it from that intent shows the form
        // already filled from the plan.
        Intent edit = shadowOf(home).getNextStartedActivityForResult().intent;
        AddTaskActivity form = Robolectric.buildActivity(AddTaskActivity.class, edit).setup().get();
        assertEquals("读书", ((EditText) form.findViewById(R.id.activity_addtask_titleEdit)).getText().toString());
        assertEquals("读书的计划", ((EditText) form.findViewById(R.id.activity_addtask_describeEdit)).getText().toString());

        // The menu is opened again, this time for delete, on row 0, which still holds 读书.
        Screens.row(mine, 0).findViewById(R.id.view_taskgroup_item_rootRel).performLongClick();
        Screens.touch(home.longClickView.findViewById(R.id.view_longclick_deleteText));
        Screens.confirm();
        // Delete goes through a confirm dialog and a reload behind the progress view; with no
        // personal plan left, the empty view shows.
        Data.settle(home.findViewById(R.id.fragment_taskgroup_progressRel));
        assertTrue(home.findViewById(R.id.fragment_task_empty).isShown());
        List<String> left = new ArrayList<>();
        for (QuDakaListBean.QuDakaBean plan : Data.plans()) {
            left.add(plan.clockName);
        }
        // The circle's plans survive, and the deleted plan's clock-in goes with it, so works hold
        // only 跑了五公里.
        assertEquals(Arrays.asList("拉伸", "晨跑"), left);
        assertEquals(Arrays.asList("跑了五公里"), Data.contents(Data.works()));
    }

    private static HomeActivity openCollection() {
        HomeActivity home = Data.openHome();
        // The second bottom tab is reached by touching the text view inside
        // activity_home_bottomLinear2.
        Screens.touch(home.findViewById(R.id.activity_home_bottomLinear2).findViewById(R.id.image_text_layout_text));
        Data.settle(home.findViewById(R.id.fragment_taskgroup_progressRel));
        return home;
    }

    /** The list of one of tab 2's pages. */
    private static RecyclerView page(HomeActivity home, Class<? extends Fragment> type) {
        // Both pages share the id fragment_task_recycle, so the page is found by fragment type
        // among TaskGroupFragment's child fragments, not by id.
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab instanceof TaskGroupFragment) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(page)) {
                        return page.getView().findViewById(R.id.fragment_task_recycle);
                    }
                }
            }
        }
        // Reached when no attached child page has that type, failing the test with the type's
        // name.
        throw new AssertionError("no page " + type);
    }

    private static TaskDetailActivity openDetail(HomeActivity home) {
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, intent).setup().get();
        Data.settle(detail.findViewById(R.id.activity_taskdetail_progressRel));
        return detail;
    }

    private static List<String> history(TaskDetailActivity detail) {
        RecyclerView list = detail.findViewById(R.id.activity_taskdetail_taskRecycle);
        // History is read from the adapter's items rather than from shown rows, so entries off
        // screen count too.
        return Data.contents(((TaskListAdapter) list.getAdapter()).getItems());
    }

    private static List<String> rows(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Runs over the adapter's whole count, giving one text per item in adapter order.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) Screens.row(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
