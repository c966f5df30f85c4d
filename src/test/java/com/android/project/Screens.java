package com.android.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.db.Util.DBALbumUtil;
import com.android.project.db.bean.ALbumBean;
import com.android.project.ui.ActionActivity;
import com.android.project.ui.home.HomeActivity;
import com.android.project.ui.home.upload.CropActivity;
import com.android.project.ui.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * Test helper: drives the app's screens as a user does, for the tests of every area: the start screen
 * into home, screens started for a result and their results, taps and texts, dialogs, an icon picked
 * from the album through CropActivity, and the camera's shutter.
 */
public final class Screens {

    private Screens() {
    }

    // ---- the start screen, screens started and their results

    /** Starts the app as the signed-in user: the start screen hands on to home after its delay; home is set up. */
    public static HomeActivity homeFromStart() {
        ActivityController<ActionActivity> start = Robolectric.buildActivity(ActionActivity.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent intent = shadowOf(start.get()).getNextStartedActivityForResult().intent;
        shadowOf(start.get()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(start.get().isFinishing());
        start.pause().stop().destroy();
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    /** An activity that the last screen started (for a result or not), built and set up. */
    public static final class Started<T extends Activity> {
        public final Intent intent;
        public final int requestCode;
        public final ActivityController<T> controller;
        public final T activity;

        /** Builds the screen that was started, which must be of type. */
        public Started(ShadowActivity.IntentForResult started, Class<T> type) {
            intent = started.intent;
            requestCode = started.requestCode;
            assertEquals(type.getName(), intent.getComponent().getClassName());
            controller = Robolectric.buildActivity(type, intent).setup();
            activity = controller.get();
        }

        public Intent resultData() {
            return shadowOf(activity).getResultIntent();
        }
    }

    /** The screen started last, which must be of type (taken off both of Robolectric's lists of starts). */
    public static <T extends Activity> Started<T> next(Activity from, Class<T> type) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", started);
        return new Started<>(started, type);
    }

    /** The started screen finished: its result goes back to the screen that started it. */
    public static void finishInto(Activity caller, Started<?> done) {
        Session.await(() -> done.activity.isFinishing());
        shadowOf(caller).receiveResult(done.intent, shadowOf(done.activity).getResultCode(), done.resultData());
        Session.await(() -> true);
    }

    /** The intent that started the activity named; starts of other screens before it are passed over. */
    public static Intent started(String activity) {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("not started: " + activity, next);
        } while (!activity.equals(next.getComponent().getClassName()));
        return next;
    }

    public static Intent started(Class<? extends Activity> type) {
        return started(type.getName());
    }

    // ---- taps, texts and dialogs

    /** Runs the main looper with the clock moving on by millis. */
    public static void waitMs(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A tap; the looper then runs 50 ms, as between two real taps (the click listeners ignore a second tap in one frame). */
    public static void tap(View view) {
        view.performClick();
        waitMs(50);
    }

    /**
     * A finger's tap at the centre of what the user sees of view, on a laid-out screen: the window hands
     * the touch to whatever lies on top at that point, as a phone does.
     */
    public static void touch(View view) {
        waitMs(20);
        Rect seen = new Rect();
        assertTrue("not on screen: " + view, view.isShown() && view.getGlobalVisibleRect(seen) && !seen.isEmpty());
        View root = view.getRootView();
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, seen.exactCenterX(), seen.exactCenterY(), 0);
        MotionEvent up = MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, seen.exactCenterX(), seen.exactCenterY(), 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        waitMs(50);
    }

    public static void touch(Activity activity, int id) {
        touch(activity.findViewById(id));
    }

    /** A finger on the word text where the user sees it, in root or under it. */
    public static void touch(View root, String text) {
        View view = withText(root, text);
        assertNotNull("no view shows " + text, view);
        touch(view);
    }

    public static void touch(Activity activity, String text) {
        touch(activity.getWindow().getDecorView(), text);
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Taps the view on screen that shows text, then the main looper runs (the clock stands). */
    public static void tap(Activity activity, String text) {
        View view = withText(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, view);
        view.performClick();
        Session.await(() -> true);
    }

    public static View withText(View view, String text) {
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

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first text field in view. */
    public static EditText editText(View view) {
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

    /** The row at an adapter position, laid out on a tall screen. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        list.requestLayout(); // the screen lays the list out again in its place before the next tap
        return holder.itemView;
    }

    /** The row at an adapter position as the screen itself lays it out, for taps by touch. */
    public static View shownRow(RecyclerView list, int position) {
        list.requestLayout();
        waitMs(20);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position + " on screen", holder);
        return holder.itemView;
    }

    /** Confirms the latest alert dialog (the delete questions). */
    public static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Session.await(() -> true);
    }

    /** Types text into the dialog on screen and confirms it. */
    public static AlertDialog answer(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        editText(dialog.getWindow().getDecorView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitMs(50);
        return dialog;
    }

    // ---- an icon from the album

    /** Picks a picture from the album through the form's icon panel and CropActivity (of pageType); returns the icon's address. */
    public static String pickIcon(Activity form, int iconRowId, int pageType) throws Exception {
        form.findViewById(iconRowId).performClick();
        tap(form, "从相册选择");
        Started<CropActivity> crop = next(form, CropActivity.class);
        assertEquals(pageType, crop.intent.getIntExtra("pageType", -1));
        return cropFromAlbum(form, crop);
    }

    /** On the crop screen that form started: a picture from the album, cropped and handed back; returns the icon's address, if any. */
    public static String cropFromAlbum(Activity form, Started<CropActivity> crop) throws Exception {
        Intent album = shadowOf(crop.activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        crop.controller.pause();
        shadowOf(crop.activity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pictureOnStorage())));
        crop.controller.resume();
        touch(crop.activity, R.id.activity_crop_sure);
        finishInto(form, crop);
        return crop.resultData() == null ? null : crop.resultData().getStringExtra("iconUrl");
    }

    /** A real PNG on the device's storage, as a gallery would hold it. */
    public static File pictureOnStorage() throws Exception {
        BufferedImage image = new BufferedImage(200, 150, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 150; y++) {
                image.setRGB(x, y, x < 100 ? 0xb9d454 : 0x4f494b);
            }
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, "icon.png");
        ImageIO.write(image, "png", file);
        return file;
    }

    // ---- the camera screen

    /** The rows of the camera's album. */
    public static int albumRows() {
        List<ALbumBean> rows = DBALbumUtil.getAlbumData();
        return rows == null ? 0 : rows.size();
    }

    /** Taps the shutter in photo mode and returns the new album row once the photo is saved. */
    public static ALbumBean shoot(MainActivity main) {
        int before = albumRows();
        tap(main, R.id.item_camera_bottom_recordButton);
        Session.await(() -> albumRows() > before);
        return DBALbumUtil.getAlbumData().get(0);
    }
}
