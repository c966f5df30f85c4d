package com.android.project.watermark;

import static com.android.project.Screens.started;
import static com.android.project.Screens.tap;
import static com.android.project.Screens.touch;
import static com.android.project.Screens.waitMs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.project.R;
import com.android.project.ui.ActionActivity;
import com.android.project.ui.home.HomeActivity;
import com.android.project.ui.main.MainActivity;
import com.android.project.ui.main.watermark.WaterMarkItemFragment;
import com.android.project.ui.main.watermark.dialog.base.ConvertDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Drives the camera screen's watermark and location panels as a user does. */
public final class WatermarkScreen {

    private WatermarkScreen() {
    }

    /** From the start screen (which seeds the watermark sets) through the home screen's centre button to the camera. */
    public static ActivityController<MainActivity> open() {
        Robolectric.buildActivity(ActionActivity.class).setup();
        waitMs(1100);
        Robolectric.buildActivity(HomeActivity.class, started(HomeActivity.class)).setup().get()
                .findViewById(R.id.activity_home_bottomCenterRel).performClick();
        ActivityController<MainActivity> camera = Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup();
        waitMs(1000); // the saved watermark is put up 500 ms after the start
        // the panels open on demand only
        for (int id : new int[]{R.id.activity_main_waterMarkContainer, R.id.activity_main_switchPeojectContainer,
                R.id.activity_main_locationContainer, R.id.activity_main_buildEditContainer, R.id.activity_main_editInfoEditView}) {
            assertEquals(View.GONE, camera.get().findViewById(id).getVisibility());
        }
        return camera;
    }

    /** The camera again, as the home screen's centre button starts it. */
    public static MainActivity reopen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        waitMs(1000);
        return main;
    }

    /** Taps the row at position of the list. */
    public static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitMs(50);
        tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** The list of the picker's tab (0 record, 1 work, 2 baby). */
    public static RecyclerView pickerGrid(MainActivity main, int tab) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WaterMarkItemFragment && f.getArguments().getInt("itemType") == tab) {
                return f.getView().findViewById(R.id.fragment_watermark_item_MyRecyclerView);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    /** Opens the picker, touches the tab's word and the template's picture at position in it, and closes the picker above it. */
    public static void pickTemplate(MainActivity main, int tabButton, int tab, int position) {
        tap(main, R.id.item_camera_bottom_watermark);
        touchTab(main, tabButton, tab);
        touchRow(pickerGrid(main, tab), position, R.id.item_watermark_img);
        touch(main, R.id.fragment_watermark_emptyImg);
        assertEquals(View.GONE, main.findViewById(R.id.activity_main_waterMarkContainer).getVisibility());
    }

    /** Touches a tab of the picker by its word: its page comes up (the pager's move runs to its end). */
    public static void touchTab(MainActivity main, int tabButton, int tab) {
        touch(main, tabButton);
        ViewPager pager = main.findViewById(R.id.fragment_watermark_viewpage);
        assertEquals(tab, pager.getCurrentItem());
        // Robolectric draws no frames, and the pager moves in computeScroll, which a drawn frame calls
        waitMs(400);
        pager.computeScroll();
        pager.computeScroll();
        waitMs(20);
    }

    /** Touches the view id (what the user reads or sees) in the row at position of the list. */
    public static void touchRow(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        waitMs(50);
        touch(list.findViewHolderForAdapterPosition(position).itemView.findViewById(id));
    }

    /** The text input dialog (DialogHelper.showInputDialog) on screen: types text and confirms. */
    public static void answerInput(MainActivity main, String text) {
        ConvertDialog dialog = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConvertDialog) {
                dialog = (ConvertDialog) f;
            }
        }
        assertNotNull("no input dialog", dialog);
        ((EditText) dialog.getDialog().findViewById(R.id.dialog_edit_inpute_contentEdit)).setText(text);
        tap(dialog.getDialog().findViewById(R.id.dialog_edit_inpute_confirm));
    }

    /** The watermark drawn on the camera preview (null when none). */
    public static View cameraWatermark(MainActivity main) {
        ViewGroup frame = main.findViewById(R.id.fragment_camera_frame0);
        return frame.getVisibility() != View.VISIBLE || frame.getChildCount() == 0 ? null : frame.getChildAt(0);
    }

    /** Every text shown in view and its children. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Pixels of the photo's lower left quarter (where the watermark sits) unlike its centre, the plain frame. */
    public static int marked(String path) {
        Bitmap photo = BitmapFactory.decodeFile(path);
        int frame = photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2);
        int count = 0;
        for (int y = photo.getHeight() * 3 / 4; y < photo.getHeight(); y += 4) {
            for (int x = 0; x < photo.getWidth() / 2; x += 4) {
                if (photo.getPixel(x, y) != frame) {
                    count++;
                }
            }
        }
        return count;
    }
}
