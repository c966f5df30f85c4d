/*
 * Tests the place picker that opens over the camera screen: typed searches, place names saved,
 * chosen and deleted, and a fixed location typed into a dialog. Each test opens MainActivity
 * through WatermarkScreen, taps the watermark to show the place list, then reads what the
 * watermark and the database show. Two tests close the screen and reopen it to check that the
 * saved names or fixed location survive. The static helpers are package-visible so other tests in
 * this package can use them.
 */
package com.android.project.location;

import static com.android.project.Screens.answer;
import static com.android.project.Screens.shoot;
import static com.android.project.Screens.tap;
import static com.android.project.Screens.touch;
import static com.android.project.Screens.waitMs;
import static com.android.project.watermark.WatermarkScreen.cameraWatermark;
import static com.android.project.watermark.WatermarkScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.Session;
import com.android.project.db.Util.DBLocationUtil;
import com.android.project.ui.main.MainActivity;
import com.android.project.ui.main.watermark.view.BaseWaterMarkView;
import com.android.project.util2.PrefsManager;
import com.android.project.watermark.WatermarkScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** From the camera screen: LocationFragment's place names and the fixed typed location. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocationJobsTest {

    @Before
    public void setUp() throws Exception {
        // Storage is reset too, since the tests read the location database and preferences.
        Session.resetWithStorage();
        BaseWaterMarkView.location = null; // the place chosen last, kept in a static field
        Session.signIn("wx-location");
    }

    /** Taps the camera's watermark (the default one shows a place) and returns the place list. */
    static RecyclerView openPlaces(MainActivity main) {
        // Tapping the watermark opens the place list over the camera view.
        tap(main, R.id.fragment_camera_frame0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.activity_main_locationContainer).getVisibility());
        return main.findViewById(R.id.fragment_locationstreet_locationRecyclerView);
    }

    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A row gets a view holder only once it is laid out, so each row is scrolled to first.
            list.scrollToPosition(i);
            waitMs(10);
            names.add(((TextView) row(list, i).findViewById(R.id.item_location_locationName)).getText().toString());
        }
        return names;
    }

    static View row(RecyclerView list, int position) {
        // Assumes the row is laid out; names scrolls to it first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void search(MainActivity main, String text) {
        ((EditText) main.findViewById(R.id.fragment_locationstreet_searchEdit)).setText(text);
        // A short wait lets the list be filtered by the new text.
        waitMs(50);
    }

    static String shownPlace(MainActivity main) {
        return texts(cameraWatermark(main)).toString();
    }

    @Test
    public void placeNamesAreAddedKeptAfterARestartChosenAndDeleted() {
        ActivityController<MainActivity> camera = WatermarkScreen.open();
        MainActivity main = camera.get();
        RecyclerView list = openPlaces(main);
        // A fresh install has no saved place names.
        assertEquals(0, list.getAdapter().getItemCount());

        search(main, "West Lake");
        // A name not yet saved shows as a single create row, prefixed with the creat string and a
        // colon.
        assertEquals(Arrays.asList(main.getString(R.string.creat) + ":  West Lake"), names(list));
        // Adding from the create row closes the picker and puts the name on the watermark.
        touch(row(list, 0).findViewById(R.id.item_location_add));
        assertEquals(View.GONE, main.findViewById(R.id.activity_main_locationContainer).getVisibility());
        assertTrue(shownPlace(main), shownPlace(main).contains("West Lake"));

        openPlaces(main);
        search(main, "Broken Bridge");
        // Choosing the create row by its name also keeps the name: the list at 514 holds it after
        // the restart.
        touch(row(list, 0).findViewById(R.id.item_location_locationName));
        assertEquals(View.GONE, main.findViewById(R.id.activity_main_locationContainer).getVisibility());
        assertTrue(shownPlace(main).contains("Broken Bridge"));

        // Half a second passes before the screen is destroyed.
        waitMs(500);
        camera.pause().stop().destroy();
        main = WatermarkScreen.reopen();
        // A photo is taken before the switch, to be compared with one taken after it at 517.
        int before = WatermarkScreen.marked(shoot(main).albumPath);
        list = openPlaces(main);
        // Saved names are listed newest first.
        assertEquals(Arrays.asList("Broken Bridge", "West Lake"), names(list));
        touch(row(list, 1).findViewById(R.id.item_location_locationName));
        assertTrue(shownPlace(main).contains("West Lake"));
        assertNotEquals(before, WatermarkScreen.marked(shoot(main).albumPath));

        openPlaces(main);
        // Deleting Broken Bridge leaves one row on screen and one in the database.
        touch(row(list, 0).findViewById(R.id.item_location_delete));
        assertEquals(Arrays.asList("West Lake"), names(list));
        assertEquals(1, DBLocationUtil.getLocationData().size());
    }

    static AlertDialog typeFixedLocation(MainActivity main, String text) {
        touch(main, R.id.fragment_locationstreet_setBtn);
        return answer(text);
    }

    @Test
    public void aFixedTypedLocationIsUsedAndAnEmptyOneRefused() {
        ActivityController<MainActivity> camera = WatermarkScreen.open();
        MainActivity main = camera.get();
        openPlaces(main);
        Button set = main.findViewById(R.id.fragment_locationstreet_setBtn);

        // An empty fixed location is not stored, the button keeps its set label and the picker
        // stays open.
        typeFixedLocation(main, "");
        assertTrue(TextUtils.isEmpty(PrefsManager.getInstance().getString("key_constant_location")));
        assertEquals(main.getString(R.string.set_content_location), set.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.activity_main_locationContainer).getVisibility());

        // Once a location is set, the same button offers to delete it, and the picker closes.
        typeFixedLocation(main, "8 Harbour Road");
        assertEquals(main.getString(R.string.delete_content_location), set.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.activity_main_locationContainer).getVisibility());
        assertTrue(shownPlace(main).contains("8 Harbour Road"));

        waitMs(500);
        camera.pause().stop().destroy();
        main = WatermarkScreen.reopen();
        // The fixed location is on the watermark again after the reopen.
        assertTrue(shownPlace(main), shownPlace(main).contains("8 Harbour Road"));
    }

    @Test
    public void searchShowsAnExactNameAloneAndOffersANewOneAboveThoseContainingIt() {
        MainActivity main = WatermarkScreen.open().get();
        // Each name is added through its create row, reopening the picker every time.
        for (String name : Arrays.asList("West Lake", "West Gate", "Harbour")) {
            RecyclerView list = openPlaces(main);
            search(main, name);
            touch(row(list, 0).findViewById(R.id.item_location_add));
        }
        RecyclerView list = openPlaces(main);
        assertEquals(Arrays.asList("Harbour", "West Gate", "West Lake"), names(list));
        search(main, "West");
        // A partial match puts the create row first, then saved names containing the text, newest
        // first.
        assertEquals(Arrays.asList(main.getString(R.string.creat) + ":  West", "West Gate", "West Lake"), names(list));
        search(main, "West Lake");
        // An exact match shows only the saved name, with its delete button, and no create row.
        assertEquals(Arrays.asList("West Lake"), names(list));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.item_location_delete).getVisibility());
        search(main, "");
        // Empty search text lists every saved name again.
        assertEquals(3, names(list).size());
    }
}
