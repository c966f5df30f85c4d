package com.android.project.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.Session;
import com.android.project.net.callback.ResultCallback;
import com.android.project.net.http.HttpClient;
import com.android.project.api.ApiEndpoints;
import com.android.project.pro.bean.BaseBean;
import com.android.project.pro.bean.home.CircleListBean;
import com.android.project.pro.bean.home.QuanZiBean;
import com.android.project.ui.ActionActivity;
import com.android.project.ui.home.HomeActivity;
import com.android.project.ui.home.quanzi.adapter.CircleListAdapter;
import com.android.project.ui.home.upload.CropActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/** The circle screens as a user reaches them: home, its circles page, screens started from there, rows and taps. */
final class Screens {

    private Screens() {
    }

    /** Signs this user in and starts the app: the start screen hands on to home; opens tab 0's circles page. */
    static HomeActivity home(String wxCode) {
        Session.signIn(wxCode);
        ActivityController<ActionActivity> start = Robolectric.buildActivity(ActionActivity.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent intent = shadowOf(start.get()).getNextStartedActivity();
        shadowOf(start.get()).getNextStartedActivityForResult();
        start.pause().stop().destroy();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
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
        return row(home.findViewById(R.id.ragment_quanzi_recycle), position);
    }

    /** An activity that the last screen started (for a result or not), built and set up. */
    static final class Started<T extends Activity> {
        Intent intent;
        ActivityController<T> controller;
        T activity;
    }

    static <T extends Activity> Started<T> next(Activity from, Class<T> type) {
        Started<T> started = new Started<>();
        started.intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", started.intent);
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        started.controller = Robolectric.buildActivity(type, started.intent).setup();
        started.activity = started.controller.get();
        return started;
    }

    /** The started screen finished: its result goes back to the screen that started it. */
    static void finishInto(Activity caller, Started<?> done) {
        Session.await(() -> done.activity.isFinishing());
        ShadowLooper.idleMainLooper();
        int code = shadowOf(done.activity).getResultCode();
        Intent data = shadowOf(done.activity).getResultIntent();
        shadowOf(caller).receiveResult(done.intent, code, data);
        Session.await(() -> true);
        if (caller instanceof HomeActivity) {
            awaitCircles((HomeActivity) caller);
        }
    }

    /** Picks a picture from the album through the icon panel and CropActivity (pageType 1), as the circle forms do. */
    static String pickIcon(Activity form, int iconRowId) throws Exception {
        form.findViewById(iconRowId).performClick();
        tap(form, "从相册选择");
        Started<CropActivity> crop = next(form, CropActivity.class);
        assertEquals(1, crop.intent.getIntExtra("pageType", 0));
        Intent album = shadowOf(crop.activity).getNextStartedActivityForResult().intent;
        crop.controller.pause();
        shadowOf(crop.activity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pictureOnStorage())));
        crop.controller.resume();
        crop.activity.findViewById(R.id.activity_crop_sure).performClick();
        finishInto(form, crop);
        return shadowOf(crop.activity).getResultIntent().getStringExtra("iconUrl");
    }

    /** Confirms the latest alert dialog. */
    static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Session.await(() -> true);
    }

    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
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

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static void tap(Activity activity, String text) {
        View view = withText(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, view);
        view.performClick();
        Session.await(() -> true);
    }

    static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View withText(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** One call to the backend through the app's own HTTP client, as the signed-in user. */
    static <T> T call(String url, HashMap<String, String> params, Class<T> type) {
        Object[] answer = new Object[1];
        HttpClient.post(url, params, type, new ResultCallback() {
            @Override
            public void onSuccess(Object result, int tag, String message) {
                answer[0] = result;
            }

            @Override
            public void onFailure(int tag, String message) {
                throw new AssertionError(url + " refused: " + message);
            }
        });
        Session.await(() -> answer[0] != null);
        return type.cast(answer[0]);
    }

    /** The signed-in user's new circle (isApply 1: joining needs approval), as the server lists it. */
    static CircleListBean newCircle(String name, int isApply) {
        HashMap<String, String> params = new HashMap<>();
        params.put("circleName", name);
        params.put("circleIconUrl", "");
        params.put("circleDesc", name + "的简介");
        params.put("circleType", "0");
        params.put("isApply", "" + isApply);
        call(ApiEndpoints.addCircleUrl, params, BaseBean.class);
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
        return call(ApiEndpoints.queryUserJoinCircleUrl, params, QuanZiBean.class).data.circleList;
    }

    /** The circle with this number, as the signed-in user's search finds it. */
    static CircleListBean found(String number) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNum", "1");
        params.put("pageSize", "100");
        params.put("circleNumber", number);
        return call(ApiEndpoints.queryAllCircleUrl, params, QuanZiBean.class).data.circleList.get(0);
    }

    /** A task of the signed-in owner's circle. */
    static void newTask(CircleListBean circle, String name) {
        HashMap<String, String> params = new HashMap<>();
        params.put("circleId", circle.id);
        params.put("circleName", circle.circleName);
        params.put("circleClockName", name);
        params.put("circleClockIcon", "");
        params.put("circleClockDescription", name + "的说明");
        call(ApiEndpoints.addCircleClockInfoUrl, params, BaseBean.class);
    }

    /** The signed-in user applies to join the circle. */
    static void apply(CircleListBean circle, String reason) {
        HashMap<String, String> params = new HashMap<>();
        params.put("circleId", circle.id);
        params.put("applyReason", reason);
        call(ApiEndpoints.APPLY_JOIN_CIRCLE, params, BaseBean.class);
    }

    /** A real PNG on the device's storage, as a gallery would hold it. */
    private static File pictureOnStorage() throws Exception {
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 120; y++) {
                image.setRGB(x, y, x < 60 ? 0xb9d454 : 0x4f494b);
            }
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, "circle.png");
        ImageIO.write(image, "png", file);
        return file;
    }
}
