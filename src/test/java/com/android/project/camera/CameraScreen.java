package com.android.project.camera;

import static com.android.project.Screens.answer;
import static com.android.project.Screens.started;
import static com.android.project.Screens.tap;
import static com.android.project.Screens.waitMs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.Session;
import com.android.project.ui.home.HomeActivity;
import com.android.project.ui.main.MainActivity;
import com.android.project.view.FilterView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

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
        waitMs(1000); // the watermark is set 500 ms after the start
        return main;
    }

    /** Builds the screen of type that was started last. */
    static <T extends Activity> ActivityController<T> follow(Class<T> type) {
        return Robolectric.buildActivity(type, started(type.getName())).setup();
    }

    /** Opens the filter strip and taps the filter at index. */
    static void pickFilter(MainActivity main, int index) {
        tap(main, R.id.item_camera_bottom_filter);
        FilterView strip = main.findViewById(R.id.item_camera_filterView);
        RecyclerView list = (RecyclerView) strip.getChildAt(0);
        list.scrollToPosition(index);
        waitMs(50);
        list.findViewHolderForAdapterPosition(index).itemView.performClick();
        waitMs(50);
    }

    /** Takes a photo with custom file names on, and answers the name dialog with name. */
    static void nameNextPhoto(MainActivity main, String name) {
        Dialog before = ShadowDialog.getLatestDialog();
        tap(main, R.id.item_camera_bottom_recordButton);
        Session.await(() -> ShadowDialog.getLatestDialog() != before);
        answer(name);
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
