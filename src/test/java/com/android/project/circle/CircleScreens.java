package com.android.project.circle;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.Screens;
import com.android.project.Screens.Started;
import com.android.project.Session;
import com.android.project.api.ApiEndpoints;
import com.android.project.pro.bean.BaseBean;
import com.android.project.pro.bean.home.CircleListBean;
import com.android.project.pro.bean.home.QuanZiBean;
import com.android.project.ui.home.HomeActivity;
import com.android.project.ui.home.quanzi.QuanZiDetailActivity;
import com.android.project.ui.home.quanzi.adapter.CircleListAdapter;
import com.android.project.ui.home.selecttask.NewTaskActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The circle screens as a user reaches them: home, its circles page, screens started from there, rows and taps. */
final class CircleScreens {

    private CircleScreens() {
    }

    /** Signs this user in and starts the app: the start screen hands on to home; opens tab 0's circles page. */
    static HomeActivity home(String wxCode) {
        Session.signIn(wxCode);
        HomeActivity home = Screens.homeFromStart();
        // tab 0's first load: with no plans yet it opens the new-plan screen by itself, which the user leaves
        View plans = home.findViewById(R.id.fragment_qudakanot_progressRel);
        Session.await(() -> plans.getVisibility() == View.GONE);
        Intent opened = shadowOf(home).peekNextStartedActivity();
        if (opened != null && NewTaskActivity.class.getName().equals(opened.getComponent().getClassName())) {
            shadowOf(home).getNextStartedActivityForResult();
            shadowOf(home).getNextStartedActivity();
        }
        home.findViewById(R.id.fragment_qudakagroup_todayCompleteRel).performClick();
        awaitCircles(home);
        return home;
    }

    static void awaitCircles(HomeActivity home) {
        View progress = home.findViewById(R.id.ragment_quanzi_progressRel);
        Session.await(() -> true);
        Session.await(() -> progress.getVisibility() == View.GONE);
    }

    static List<CircleListBean> circles(HomeActivity home) {
        RecyclerView list = home.findViewById(R.id.ragment_quanzi_recycle);
        return ((CircleListAdapter) list.getAdapter()).circles;
    }

    static List<String> circleNames(HomeActivity home) {
        List<String> names = new ArrayList<>();
        for (CircleListBean circle : circles(home)) {
            names.add(circle.circleName);
        }
        return names;
    }

    static View circleRow(HomeActivity home, int position) {
        return Screens.row(home.findViewById(R.id.ragment_quanzi_recycle), position);
    }

    /** The started screen finished: its result goes back to the screen that started it. */
    static void finishInto(Activity caller, Started<?> done) {
        Screens.finishInto(caller, done);
        if (caller instanceof HomeActivity) {
            awaitCircles((HomeActivity) caller);
        } else if (caller instanceof QuanZiDetailActivity) {
            // the detail reloads its tasks and rebinds its list: a tap before the answer is lost, as on a phone
            long answered = System.currentTimeMillis() + 500;
            Session.await(() -> System.currentTimeMillis() > answered);
        }
    }

    /**
     * A finger's tap on the view id of a row, on the list as the screen lays it out (a label that
     * the user reads must pass the tap on to its row), then the main looper runs.
     */
    static void touchIn(RecyclerView list, int position, int id) {
        View view = Screens.shownRow(list, position).findViewById(id);
        assertNotNull("no view " + id, view);
        Screens.touch(view);
        Session.await(() -> true);
    }

    /** A finger's tap on the view id of the screen, then the main looper runs. */
    static void touchOn(Activity activity, int id) {
        Screens.touch(activity, id);
        Session.await(() -> true);
    }

    static void touchCircle(HomeActivity home, int position) {
        touchIn(home.findViewById(R.id.ragment_quanzi_recycle), position, R.id.view_quanzi_item_name);
    }

    /** A tap, then the main looper runs (ButterKnife's clicks take one tap per looper turn). */
    static void click(View parent, int id) {
        View view = parent.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        Session.await(() -> true);
    }

    static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    /** The signed-in user's new circle (isApply 1: joining needs approval), as the server lists it. */
    static CircleListBean newCircle(String name, int isApply) {
        HashMap<String, String> params = new HashMap<>();
        params.put("circleName", name);
        params.put("circleIconUrl", "");
        params.put("circleDesc", name + "的简介");
        params.put("circleType", "0");
        params.put("isApply", "" + isApply);
        Session.call(ApiEndpoints.addCircleUrl, params, BaseBean.class);
        for (CircleListBean circle : myCircles()) {
            if (circle.circleName.equals(name)) {
                return circle;
            }
        }
        throw new AssertionError("not added: " + name);
    }

    static List<CircleListBean> myCircles() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNum", "1");
        params.put("pageSize", "100");
        return Session.call(ApiEndpoints.queryUserJoinCircleUrl, params, QuanZiBean.class).data.circleList;
    }

    /** The circle with this number, as the signed-in user's search finds it. */
    static CircleListBean found(String number) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNum", "1");
        params.put("pageSize", "100");
        params.put("circleNumber", number);
        return Session.call(ApiEndpoints.queryAllCircleUrl, params, QuanZiBean.class).data.circleList.get(0);
    }

    /** A task of the signed-in owner's circle. */
    static void newTask(CircleListBean circle, String name) {
        HashMap<String, String> params = new HashMap<>();
        params.put("circleId", circle.id);
        params.put("circleName", circle.circleName);
        params.put("circleClockName", name);
        params.put("circleClockIcon", "");
        params.put("circleClockDescription", name + "的说明");
        Session.call(ApiEndpoints.addCircleClockInfoUrl, params, BaseBean.class);
    }

    /** The signed-in user applies to join the circle. */
    static void apply(CircleListBean circle, String reason) {
        HashMap<String, String> params = new HashMap<>();
        params.put("circleId", circle.id);
        params.put("applyReason", reason);
        Session.call(ApiEndpoints.APPLY_JOIN_CIRCLE, params, BaseBean.class);
    }
}
