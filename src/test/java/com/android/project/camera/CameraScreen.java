package com.android.project.camera;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.Session;
import com.android.project.db.Util.DBALbumUtil;
import com.android.project.db.bean.ALbumBean;
import com.android.project.ui.home.HomeActivity;
import com.android.project.ui.main.MainActivity;
import com.android.project.view.FilterView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** Drives the camera screen as a user does, and reads what it saved. */
final class CameraScreen {

    /** Colour of the back camera's plain frames (the camera stand-in). */
    static final int FRAME = 0xFF5A6E7F;

    private CameraScreen() {
    }

    /** Home screen's centre button → the camera screen, with its watermark in place. */
    static MainActivity open() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.activity_home_bottomCenterRel).performClick();
        MainActivity main = follow(MainActivity.class).get();
        wait(1000); // the watermark is set 500 ms after the start
        return main;
    }

    /** Builds the screen of type that was started last. */
    static <T extends Activity> ActivityController<T> follow(Class<T> type) {
        return Robolectric.buildActivity(type, started(type.getName())).setup();
    }

    /** The started intent for the activity named; starts of other screens before it (the home screen's own) are passed over. */
    static Intent started(String activity) {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("not started: " + activity, next);
        } while (!activity.equals(next.getComponent().getClassName()));
        return next;
    }

    static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A tap; the looper then runs, as between two real taps (the click listeners ignore a second tap in one frame). */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        wait(50);
    }

    /** Opens the filter strip and taps the filter at index. */
    static void pickFilter(MainActivity main, int index) {
        tap(main, R.id.item_camera_bottom_filter);
        FilterView strip = main.findViewById(R.id.item_camera_filterView);
        RecyclerView list = (RecyclerView) strip.getChildAt(0);
        list.scrollToPosition(index);
        wait(50);
        list.findViewHolderForAdapterPosition(index).itemView.performClick();
        wait(50);
    }

    /** Taps the shutter in photo mode and returns the new album row once the photo is saved. */
    static ALbumBean shoot(MainActivity main) {
        int before = rows();
        tap(main, R.id.item_camera_bottom_recordButton);
        Session.await(() -> rows() > before);
        return DBALbumUtil.getAlbumData().get(0);
    }

    /** Takes a photo with custom file names on, and answers the name dialog with name. */
    static void nameNextPhoto(MainActivity main, String name) {
        Dialog before = ShadowDialog.getLatestDialog();
        tap(main, R.id.item_camera_bottom_recordButton);
        Session.await(() -> ShadowDialog.getLatestDialog() != before);
        answer(name);
    }

    /** Types text into the dialog on screen and confirms it. */
    static void answer(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        field(dialog.getWindow().getDecorView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        wait(50);
    }

    private static EditText field(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static int rows() {
        List<ALbumBean> rows = DBALbumUtil.getAlbumData();
        return rows == null ? 0 : rows.size();
    }

    static Bitmap image(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** Pixels in the given part of the image (fractions of its size) that differ from colour. */
    static int differing(Bitmap image, int colour, float left, float top, float right, float bottom) {
        int count = 0;
        for (int y = (int) (top * image.getHeight()); y < bottom * image.getHeight(); y += 4) {
            for (int x = (int) (left * image.getWidth()); x < right * image.getWidth(); x += 4) {
                if (image.getPixel(x, y) != colour) {
                    count++;
                }
            }
        }
        return count;
    }
}
