/*
 * Exercises the camera screen's watermark features end to end under Robolectric with native
 * graphics, so saved photos carry drawn pixels. WatermarkScreen opens the camera and picks
 * templates by picker button and two numbers. Its marked scores a shot's album file, and the tests
 * only compare that score between shots or against a floor. projects and touchProject read and
 * touch the project switcher. projects taps the switch button first and leaves the switcher open,
 * so touchProject has to come after it. WatermarkRulesTest reuses both helpers.
 */
package com.android.project.watermark;

import static com.android.project.Screens.shoot;
import static com.android.project.Screens.tap;
import static com.android.project.Screens.touch;
import static com.android.project.Screens.waitMs;
import static com.android.project.watermark.WatermarkScreen.answerInput;
import static com.android.project.watermark.WatermarkScreen.cameraWatermark;
import static com.android.project.watermark.WatermarkScreen.pickTemplate;
import static com.android.project.watermark.WatermarkScreen.tapRow;
import static com.android.project.watermark.WatermarkScreen.touchRow;
import static com.android.project.watermark.WatermarkScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.Screens;
import com.android.project.Session;
import com.android.project.ui.main.MainActivity;
import com.android.project.ui.main.project.ProjectThemeActivity;
import com.android.project.ui.main.watermark.util.TimeUtil;
import com.android.project.ui.main.watermark.view.WaterMarkFlagView0;
import com.android.project.ui.main.watermark.view.WaterMarkRecordNewView2;
import com.android.project.ui.main.watermark.view.WaterMarkRecordNewView4;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** From the camera screen: pick a template, edit what it shows, manage projects and their theme. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatermarkJobsTest {

    @Before
    public void setUp() throws Exception {
        // Storage is reset as well as the session, so a template or project kept by an earlier
        // test cannot show up here.
        Session.resetWithStorage();
        Session.signIn("wx-watermark");
    }

    @Test
    public void pickedTemplatesFromTwoTabsAreDrawnAndKeptWhenTheCameraReopens() {
        ActivityController<MainActivity> camera = WatermarkScreen.open();
        MainActivity main = camera.get();
        // The work button with 1 and 4 gives WaterMarkRecordNewView4; the baby button with 2 and 0
        // later gives WaterMarkFlagView0.
        pickTemplate(main, R.id.fragment_watermark_workBtn, 1, 4);
        assertTrue(cameraWatermark(main) instanceof WaterMarkRecordNewView4);
        // Each shot's score must exceed 100 and the two must differ, so both templates were drawn
        // into their photos, each differently.
        int timeTable = WatermarkScreen.marked(shoot(main).albumPath);
        pickTemplate(main, R.id.fragment_watermark_babyBtn, 2, 0);
        assertTrue(cameraWatermark(main) instanceof WaterMarkFlagView0);
        int flag = WatermarkScreen.marked(shoot(main).albumPath);
        assertTrue(timeTable + " " + flag, timeTable > 100 && flag > 100 && timeTable != flag);

        // Waits 500 ms, then takes the activity through pause, stop and destroy; the reopened
        // camera must show the last pick, not the first.
        waitMs(500);
        camera.pause().stop().destroy();
        main = WatermarkScreen.reopen();
        assertTrue(cameraWatermark(main) instanceof WaterMarkFlagView0);
    }

    @Test
    public void editedTitleAndTimeFormatShowInTheNextPhoto() {
        MainActivity main = WatermarkScreen.open().get();
        pickTemplate(main, R.id.fragment_watermark_workBtn, 1, 2);
        View custom = cameraWatermark(main);
        assertTrue(custom instanceof WaterMarkRecordNewView2);
        // The score before editing is kept so that the last assertion can show the edit changed
        // the drawn photo.
        int before = WatermarkScreen.marked(shoot(main).albumPath);

        // tap the watermark: the custom set's rows; the name through the input dialog, the time format from the list
        tap(main, R.id.fragment_camera_frame0);
        RecyclerView rows = main.findViewById(R.id.fragment_build_edit_buildingEditRecyclerView);
        // Row 0 of the custom set's editor takes the name through the input dialog; row 1 opens
        // the string list of time formats.
        tapRow(rows, 0);
        answerInput(main, "Bridge works");
        tapRow(rows, 1);
        RecyclerView formats = main.findViewById(R.id.fragment_build_edit_stringListView).findViewById(R.id.view_stringlist_recyclerView);
        // Position 5 in the format list matches index 5 of TimeUtil.getDateCombinations, which the
        // assertions below look up.
        tapRow(formats, 5);
        tap(main, R.id.fragment_build_edit_confirm);

        assertEquals(View.GONE, main.findViewById(R.id.activity_main_buildEditContainer).getVisibility());
        String weekday = TimeUtil.getDateCombinations().get(5);
        assertTrue(texts(cameraWatermark(main)).toString(), texts(cameraWatermark(main)).containsAll(Arrays.asList("Bridge works", weekday)));
        // The text at index 0 of the same list must not be drawn, so only the chosen format shows.
        assertFalse(texts(cameraWatermark(main)).contains(TimeUtil.getDateCombinations().get(0)));
        assertTrue(WatermarkScreen.marked(shoot(main).albumPath) != before);
    }

    /** The project names the switcher lists, after opening it with the camera's project button. */
    static List<String> projects(MainActivity main) {
        // The tap has more than one effect: the switcher stays open for touchProject, and with a
        // single project the same tap opens the build editor instead, as the last-project case
        // shows.
        tap(main, R.id.fragment_camera_switchProjectBtn);
        RecyclerView list = main.findViewById(R.id.fragment_switchproject_locationRecyclerView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Rows that are not laid out have no view holder, so each position is scrolled to and
            // given 10 ms before its holder is read.
            list.scrollToPosition(i);
            waitMs(10);
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_project_projectName)).getText().toString());
        }
        return names;
    }

    /** Touches id in the switcher's row at position: the project's name (the row takes it) or its delete icon. */
    static void touchProject(MainActivity main, int position, int id) {
        // Works only while the switcher is open, which a preceding projects call ensures.
        touchRow(main.findViewById(R.id.fragment_switchproject_locationRecyclerView), position, id);
    }

    @Test
    public void buildingProjectIsCreatedSwitchedDeletedAndThemed() {
        MainActivity main = WatermarkScreen.open().get();
        pickTemplate(main, R.id.fragment_watermark_workBtn, 1, 1);
        // building_name is the project name the building template starts with.
        String seeded = main.getString(R.string.building_name);
        assertTrue(texts(cameraWatermark(main)).contains(seeded));

        // one project only: the button creates one, with its name and two site items
        tap(main, R.id.fragment_camera_switchProjectBtn);
        // With one project, the switch button opens the build editor for a new project rather than
        // the list.
        RecyclerView rows = main.findViewById(R.id.fragment_build_edit_buildingEditRecyclerView);
        tapRow(rows, 0);
        answerInput(main, "Tower B");
        tapRow(rows, 1);
        answerInput(main, "Zone 3");
        // Row 2 is left alone; rows 0, 1 and 3 each take a value through the input dialog.
        tapRow(rows, 3);
        answerInput(main, "Li Lei");
        tap(main, R.id.fragment_build_edit_confirm);
        List<String> shown = texts(cameraWatermark(main));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Tower B", "Zone 3", "Li Lei")));

        // The new project is appended after the seeded one.
        assertEquals(Arrays.asList(seeded, "Tower B"), projects(main));
        touchProject(main, 0, R.id.item_project_projectName);
        // Choosing a row closes the switcher and draws that project's fields, and Zone 3 belonged
        // only to Tower B.
        assertEquals(View.GONE, main.findViewById(R.id.activity_main_switchPeojectContainer).getVisibility());
        assertTrue(texts(cameraWatermark(main)).contains(seeded));
        assertFalse(texts(cameraWatermark(main)).contains("Zone 3"));
        projects(main);
        touchProject(main, 1, R.id.item_project_projectName);
        assertTrue(texts(cameraWatermark(main)).contains("Tower B"));

        projects(main);
        // Deleting the selected project at position 1 and closing the switcher falls back to the
        // seeded project.
        touchProject(main, 1, R.id.item_project_delete);
        touch(main, R.id.fragment_switchproject_close);
        assertTrue(texts(cameraWatermark(main)).contains(seeded));
        // the last project: the button offers a new one in the editor instead of the list
        assertEquals(Collections.singletonList(seeded), projects(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.activity_main_buildEditContainer).getVisibility());
        touch(main, R.id.fragment_build_edit_closeImg);

        // the theme: from the building set's editor to ProjectThemeActivity, colour 2 in solid frames
        tap(main, R.id.fragment_camera_frame0);
        // The building set's editor links to the theme screen, which runs as its own activity
        // built from the started intent.
        touch(main, R.id.fragment_buildTheme_rightText);
        ProjectThemeActivity theme = Robolectric.buildActivity(ProjectThemeActivity.class,
                Screens.started(ProjectThemeActivity.class)).setup().get();
        touch(theme, R.id.activity_projecttheme_colorRel2);
        assertEquals(View.VISIBLE, theme.findViewById(R.id.activity_projecttheme_colorSelect2).getVisibility());
        // The chosen colour shows its select mark; the frame option is touched next, and the theme
        // activity is finished by the test.
        touch(theme, R.id.buildtheme_transparent_halfImg);
        theme.finish();
        touch(main, R.id.fragment_build_edit_closeImg);
        View title = cameraWatermark(main).findViewById(R.id.item_watermark_recordnew1_titleLinear);
        // Once the editor closes, the title strip's background must be a ColorDrawable in
        // project_theme_color2_show, so the theme reached the camera's watermark.
        assertEquals(main.getResources().getColor(R.color.project_theme_color2_show), ((ColorDrawable) title.getBackground()).getColor());
    }
}
