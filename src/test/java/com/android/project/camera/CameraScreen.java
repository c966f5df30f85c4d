package com.android.project.camera;

import static com.android.project.Screens.albumRows;
import static com.android.project.Screens.answer;
import static com.android.project.Screens.started;
import static com.android.project.Screens.waitMs;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.Screens;
import com.android.project.Session;
import com.android.project.db.Util.DBALbumUtil;
import com.android.project.db.bean.ALbumBean;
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
        // the watermark is set 500 ms after the start, photo mode after 200 ms and the flash after 1.5 s
        waitMs(2000);
        return main;
    }

    /** No text view of the camera's screens shows a piece of its own id (such as "switch" or "path"). */
    static void assertNoIdWords(View view) {
        if (view.isShown() && view instanceof TextView && view.getId() != View.NO_ID) {
            String text = ((TextView) view).getText().toString().toLowerCase();
            try {
                String id = view.getResources().getResourceEntryName(view.getId());
                assertFalse(id + " shows " + text, !text.isEmpty() && id.toLowerCase().contains(text)
                        && id.matches("(item_camera|fragment_camera|view_cameraset|activity_(set)?workpath|item_workpathlist|item_filter)_.*"));
            } catch (Resources.NotFoundException generated) {
                // an id made in code
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                assertNoIdWords(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** A finger on the shutter in photo mode; returns the new album row once the photo is saved. */
    static ALbumBean shoot(MainActivity main) {
        int before = albumRows();
        Screens.touch(main, R.id.item_camera_bottom_recordButton);
        Session.await(() -> albumRows() > before);
        return DBALbumUtil.getAlbumData().get(0);
    }

    /** Builds the screen of type that was started last. */
    static <T extends Activity> ActivityController<T> follow(Class<T> type) {
        return Robolectric.buildActivity(type, started(type.getName())).setup();
    }

    /** Opens the filter strip and touches the name of the filter at index. */
    static void pickFilter(MainActivity main, int index) {
        Screens.touch(main, "滤镜");
        FilterView strip = main.findViewById(R.id.item_camera_filterView);
        RecyclerView list = (RecyclerView) strip.getChildAt(0);
        list.scrollToPosition(index);
        waitMs(50);
        Screens.touch(list.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.item_filter_text));
    }

    /** Takes a photo with custom file names on, and answers the name dialog with name. */
    static void nameNextPhoto(MainActivity main, String name) {
        Dialog before = ShadowDialog.getLatestDialog();
        Screens.touch(main, R.id.item_camera_bottom_recordButton);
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
