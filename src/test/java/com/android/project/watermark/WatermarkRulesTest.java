/*
 * Checks watermark behaviour that follows rules rather than a plain pick: the top-centre preset
 * cycle, keeping the chosen template or no watermark across restarts, editors that refuse an empty
 * title or take values from the place list and date pickers, and the switcher's limits on deleting
 * projects. Each test opens the camera through WatermarkScreen on a reset session and storage. It
 * then drives taps and touches and reads the watermark's texts back with texts. pickDate answers
 * whatever DatePickerDialog is on screen, and newProject fills a build editor that is already
 * open. The switcher helpers come from WatermarkJobsTest.
 */
package com.android.project.watermark;

import static com.android.project.Screens.shoot;
import static com.android.project.Screens.tap;
import static com.android.project.Screens.touch;
import static com.android.project.Screens.waitMs;
import static com.android.project.watermark.WatermarkScreen.answerInput;
import static com.android.project.watermark.WatermarkScreen.cameraWatermark;
import static com.android.project.watermark.WatermarkScreen.pickTemplate;
import static com.android.project.watermark.WatermarkScreen.pickerGrid;
import static com.android.project.watermark.WatermarkScreen.tapRow;
import static com.android.project.watermark.WatermarkScreen.texts;
import static com.android.project.watermark.WatermarkScreen.touchRow;
import static com.android.project.watermark.WatermarkScreen.touchTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.Session;
import com.android.project.ui.main.MainActivity;
import com.android.project.ui.main.watermark.util.BabyInfo;
import com.android.project.ui.main.watermark.view.WaterMarkMoodView0;
import com.android.project.ui.main.watermark.view.WaterMarkMoodView1;
import com.android.project.ui.main.watermark.view.WaterMarkTravelView0;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** The watermark rules: which view a choice gives, how a choice is kept, what the project switcher allows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatermarkRulesTest {

    @Before
    public void setUp() throws Exception {
        // Session and stored choices are both reset, so the persistence checks start with no kept
        // template.
        Session.resetWithStorage();
        Session.signIn("wx-watermark-rules");
    }

    @Test
    public void topCentrePresetsCycleTripAndMoodTemplatesThatThePickerAndEditorLeaveAlone() {
        MainActivity main = WatermarkScreen.open().get();
        // Four taps through a three-template cycle: the fourth returns to WaterMarkTravelView0, so
        // the cycle wraps round.
        Class<?>[] cycle = {WaterMarkTravelView0.class, WaterMarkMoodView0.class, WaterMarkMoodView1.class, WaterMarkTravelView0.class};
        for (Class<?> expected : cycle) {
            tap(main, R.id.item_camera_top_centerBtn);
            assertEquals(expected, cameraWatermark(main).getClass());
        }
        // no picker tab holds the preset: the picker still opens; the preset has nothing to edit
        tap(main, R.id.item_camera_bottom_watermark);
        assertEquals(View.VISIBLE, main.findViewById(R.id.activity_main_waterMarkContainer).getVisibility());
        // Touching emptyImg leaves the preset on the camera; the toast after tapping the frame
        // shows a watermark is still there, only with nothing to edit.
        touch(main, R.id.fragment_watermark_emptyImg);
        tap(main, R.id.fragment_camera_frame0);
        assertEquals(main.getString(R.string.noEdit_watermark), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theChoiceIsMarkedInThePickerAfterARestartAndNoWatermarkIsKeptToo() {
        ActivityController<MainActivity> camera = WatermarkScreen.open();
        MainActivity main = camera.get();
        // Baby button with 2 and 3 is kept across a full teardown, and after reopening, grid 2
        // must mark position 3 with its editRel.
        pickTemplate(main, R.id.fragment_watermark_babyBtn, 2, 3);
        waitMs(500);
        camera.pause().stop().destroy();
        main = WatermarkScreen.reopen();
        tap(main, R.id.item_camera_bottom_watermark);
        RecyclerView baby = pickerGrid(main, 2);
        assertEquals(View.VISIBLE, baby.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.item_watermark_editRel).getVisibility());

        // After emptyBtn and emptyImg, the camera holds no watermark view at all, and a shot
        // scores 0 in marked.
        touch(main, R.id.fragment_watermark_emptyBtn);
        touch(main, R.id.fragment_watermark_emptyImg);
        assertNull(cameraWatermark(main));
        assertEquals(0, WatermarkScreen.marked(shoot(main).albumPath));
        waitMs(500);
        // This time the activity is only finished, not stepped through pause, stop and destroy,
        // and the no-watermark choice must still be kept when it reopens.
        main.finish();
        assertNull(cameraWatermark(WatermarkScreen.reopen()));
    }

    @Test
    public void aTemplateWithoutItsTitleAsksForItRefusesAnEmptyOneAndTakesAPlaceFromThePlaceList() {
        MainActivity main = WatermarkScreen.open().get();
        tap(main, R.id.item_camera_bottom_watermark);
        touchTab(main, R.id.fragment_watermark_workBtn, 1);
        // Work tab position 3 is a template still lacking its title, so touching it opens the
        // full-info editor instead of applying at once.
        touchRow(pickerGrid(main, 1), 3, R.id.item_watermark_bottomText);
        View editor = main.findViewById(R.id.activity_main_editInfoEditView);
        assertEquals(View.VISIBLE, editor.getVisibility());

        // Confirming with the title empty shows the name prompt as a toast and keeps the editor
        // open.
        touch(main, R.id.dialog_edit_fullinfo_watermark_confirm);
        assertEquals(main.getString(R.string.plz_input_baby_name), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, editor.getVisibility());

        // the place row opens the place list over the editor; a typed new place comes back to the row
        touch(main, R.id.dialog_edit_fullinfo_watermark_contentText);
        assertEquals(View.VISIBLE, main.findViewById(R.id.activity_main_locationContainer).getVisibility());
        ((EditText) main.findViewById(R.id.fragment_locationstreet_searchEdit)).setText("Lake Pier");
        touchRow(main.findViewById(R.id.fragment_locationstreet_locationRecyclerView), 0, R.id.item_location_locationName);
        assertEquals("the place row's touch must reach the place list, which lies over the editor",
                View.GONE, main.findViewById(R.id.activity_main_locationContainer).getVisibility());
        assertEquals("Lake Pier", ((TextView) main.findViewById(R.id.dialog_edit_fullinfo_watermark_contentText)).getText().toString());

        ((EditText) main.findViewById(R.id.dialog_edit_fullinfo_watermark_titleEdit)).setText("Lake trip");
        touch(main, R.id.dialog_edit_fullinfo_watermark_confirm);
        assertEquals(View.GONE, editor.getVisibility());
        touch(main, R.id.fragment_watermark_emptyImg);
        List<String> shown = texts(cameraWatermark(main));
        // The title must match a whole text, the place only a substring of the joined texts, so
        // the place may sit inside a longer text.
        assertTrue(shown.toString(), shown.contains("Lake trip") && shown.toString().contains("Lake Pier"));
    }

    /** Picks the date in the date picker on screen and confirms it by touch. */
    static void pickDate(Calendar date) {
        // Takes the latest dialog, so it must be called right after a touch that opened the date
        // picker.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // Calendar months are zero-based like DatePicker's, so the three fields pass straight
        // through.
        picker.getDatePicker().updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        touch(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(picker.isShowing());
    }

    @Test
    public void theEditorsDateAndBirthdayRowsOpenTheirPickersAndTheWatermarkCountsFromThePickedDay() {
        MainActivity main = WatermarkScreen.open().get();
        // One content text view serves both editors: the date row for the stamp template and the
        // birthday row for the growth template.
        TextView content = main.findViewById(R.id.dialog_edit_fullinfo_watermark_contentText);
        Calendar tenDaysAgo = Calendar.getInstance();
        tenDaysAgo.add(Calendar.DAY_OF_MONTH, -10);

        // the stamp template (no date yet) opens the editor on its own; its date row opens the date picker
        tap(main, R.id.item_camera_bottom_watermark);
        touchTab(main, R.id.fragment_watermark_workBtn, 1);
        // Work tab position 6, the stamp template with no date set, opens the editor as soon as it
        // is touched.
        touchRow(pickerGrid(main, 1), 6, R.id.item_watermark_bottomText);
        touch(content);
        pickDate(tenDaysAgo);
        // The row shows the picked date as yyyy-MM-dd; Locale.CHINA only fixes how the pattern is
        // rendered.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(tenDaysAgo.getTime()), content.getText().toString());
        touch(main, R.id.dialog_edit_fullinfo_watermark_confirm);
        touch(main, R.id.fragment_watermark_emptyImg);
        // The stamp draws one text, the day count: ten days back gives 11, so the picked day
        // itself counts as day 1.
        assertEquals(Arrays.asList("11"), texts(cameraWatermark(main)));

        // the growth template (no name yet): its birthday row opens the birthday picker
        Calendar born = Calendar.getInstance();
        born.add(Calendar.YEAR, -1);
        born.add(Calendar.DAY_OF_MONTH, -3);
        tap(main, R.id.item_camera_bottom_watermark);
        // The picker is still on the work tab, so position 8, the growth template, is touched
        // without choosing the tab again.
        touchRow(pickerGrid(main, 1), 8, R.id.item_watermark_bottomText);
        touch(content);
        pickDate(born);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(born.getTime()), content.getText().toString());
        ((EditText) main.findViewById(R.id.dialog_edit_fullinfo_watermark_titleEdit)).setText("Mia");
        touch(main, R.id.dialog_edit_fullinfo_watermark_confirm);
        touch(main, R.id.fragment_watermark_emptyImg);
        // A birthday one year and three days back must format as starting with 1岁; the first text
        // joins the typed name and that formatted birthday with a middle dot.
        assertTrue(BabyInfo.getFormattedBirthday().startsWith("1岁"));
        assertEquals("Mia\u00b7" + BabyInfo.getFormattedBirthday(), texts(cameraWatermark(main)).get(0));
    }

    @Test
    public void theLastProjectCannotBeDeletedAndAnUnnamedOneTakesTheDefaultName() {
        MainActivity main = WatermarkScreen.open().get();
        pickTemplate(main, R.id.fragment_watermark_workBtn, 1, 1);
        Button project = main.findViewById(R.id.fragment_camera_switchProjectBtn);
        // With one project the switch button reads creat_project, and once a second exists it
        // reads switch_project.
        assertEquals(main.getString(R.string.creat_project), project.getText().toString());

        // a new project whose name is emptied: the name row is hidden and the project takes the default name
        tap(project);
        tapRow(main.findViewById(R.id.fragment_build_edit_buildingEditRecyclerView), 0);
        // Emptying the name gives the new project the default building_name, so the list shows
        // that name twice.
        answerInput(main, "");
        tap(main, R.id.fragment_build_edit_confirm);
        assertEquals(main.getString(R.string.switch_project), project.getText().toString());
        String name = main.getString(R.string.building_name);
        assertEquals(Arrays.asList(name, name), WatermarkJobsTest.projects(main));
        assertTrue(!texts(cameraWatermark(main)).contains(name));

        // deleting the selected (second) one leaves the first, selected, with no delete button
        WatermarkJobsTest.touchProject(main, 1, R.id.item_project_delete);
        RecyclerView list = main.findViewById(R.id.fragment_switchproject_locationRecyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        // The only row left hides its delete icon, so the last project cannot be removed.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_project_delete).getVisibility());
        touch(main, R.id.fragment_switchproject_close);
        assertEquals(main.getString(R.string.creat_project), project.getText().toString());
        // The first project, now selected, draws its name on the watermark again.
        assertTrue(texts(cameraWatermark(main)).contains(name));
    }

    @Test
    public void deletingAProjectAboveTheChosenOneKeepsTheChoiceAndBackShowsTheChange() {
        MainActivity main = WatermarkScreen.open().get();
        pickTemplate(main, R.id.fragment_watermark_workBtn, 1, 1);
        String seeded = main.getString(R.string.building_name);
        tap(main, R.id.fragment_camera_switchProjectBtn);
        // With one project the switch button opens the editor directly; with two it opens the
        // list, and addProject then opens the editor.
        newProject(main, "Tower B");
        tap(main, R.id.fragment_camera_switchProjectBtn);
        touch(main, R.id.fragment_switchproject_addProject);
        newProject(main, "Tower C");
        // Projects are listed in the order they were created.
        assertEquals(Arrays.asList(seeded, "Tower B", "Tower C"), WatermarkJobsTest.projects(main));
        WatermarkJobsTest.touchProject(main, 1, R.id.item_project_projectName);
        assertTrue(texts(cameraWatermark(main)).contains("Tower B"));

        // the first project goes: Tower B stays the chosen one
        WatermarkJobsTest.projects(main);
        // Removing a row above the chosen one shifts its position, but the choice must stay on
        // Tower B.
        WatermarkJobsTest.touchProject(main, 0, R.id.item_project_delete);
        touch(main, R.id.fragment_switchproject_close);
        assertTrue(texts(cameraWatermark(main)).contains("Tower B"));

        // the chosen one goes and back closes the list: the watermark shows the one left
        assertEquals(Arrays.asList("Tower B", "Tower C"), WatermarkJobsTest.projects(main));
        WatermarkJobsTest.touchProject(main, 0, R.id.item_project_delete);
        // Only a key-down event is dispatched, and the assertion below needs it alone to close the
        // switcher.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, main.findViewById(R.id.activity_main_switchPeojectContainer).getVisibility());
        List<String> shown = texts(cameraWatermark(main));
        // With the chosen project deleted, the watermark must draw the one that remains.
        assertTrue(shown.toString(), shown.contains("Tower C") && !shown.contains("Tower B"));
    }

    @Test
    public void theInputDialogClosesWhenTheScreenTurnsAndOpensAgainAfter() {
        ActivityController<MainActivity> camera = WatermarkScreen.open();
        pickTemplate(camera.get(), R.id.fragment_watermark_workBtn, 1, 2);
        tap(camera.get(), R.id.fragment_camera_frame0);
        // Row 0 opens the input dialog, which is still open when the activity is recreated.
        tapRow(camera.get().findViewById(R.id.fragment_build_edit_buildingEditRecyclerView), 0);
        // recreate replaces the activity instance, so everything after it uses camera.get() again
        // rather than the old instance.
        camera.recreate();
        waitMs(1000);

        MainActivity main = camera.get();
        tap(main, R.id.fragment_camera_frame0);
        // The name row must open its dialog again on the new instance, and its answer must reach
        // the watermark.
        tapRow(main.findViewById(R.id.fragment_build_edit_buildingEditRecyclerView), 0);
        answerInput(main, "Bridge works");
        tap(main, R.id.fragment_build_edit_confirm);
        assertTrue(texts(cameraWatermark(main)).contains("Bridge works"));
    }

    /** Names the new project in the open editor and saves it. */
    private static void newProject(MainActivity main, String name) {
        // Expects the build editor to be open already, either from the switch button or from
        // addProject.
        tapRow(main.findViewById(R.id.fragment_build_edit_buildingEditRecyclerView), 0);
        answerInput(main, name);
        tap(main, R.id.fragment_build_edit_confirm);
    }
}
