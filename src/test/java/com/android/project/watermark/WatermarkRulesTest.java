package com.android.project.watermark;

import static com.android.project.Screens.shoot;
import static com.android.project.Screens.tap;
import static com.android.project.Screens.waitMs;
import static com.android.project.watermark.WatermarkScreen.answerInput;
import static com.android.project.watermark.WatermarkScreen.cameraWatermark;
import static com.android.project.watermark.WatermarkScreen.pickTemplate;
import static com.android.project.watermark.WatermarkScreen.pickerGrid;
import static com.android.project.watermark.WatermarkScreen.tapRow;
import static com.android.project.watermark.WatermarkScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.Session;
import com.android.project.ui.main.MainActivity;
import com.android.project.ui.main.watermark.view.WaterMarkMoodView0;
import com.android.project.ui.main.watermark.view.WaterMarkMoodView1;
import com.android.project.ui.main.watermark.view.WaterMarkTravelView0;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The rules under J4–J6: which view a choice gives, how a choice is kept, what the project switcher allows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class WatermarkRulesTest {

    @Before
    public void setUp() throws Exception {
        Session.resetWithStorage();
        Session.signIn("wx-watermark-rules");
    }

    @Test
    public void topCentrePresetsCycleTripAndMoodTemplatesThatThePickerAndEditorLeaveAlone() {
        MainActivity main = WatermarkScreen.open().get();
        Class<?>[] cycle = {WaterMarkTravelView0.class, WaterMarkMoodView0.class, WaterMarkMoodView1.class, WaterMarkTravelView0.class};
        for (Class<?> expected : cycle) {
            tap(main, R.id.item_camera_top_centerBtn);
            assertEquals(expected, cameraWatermark(main).getClass());
        }
        // no picker tab holds the preset: the picker still opens; the preset has nothing to edit
        tap(main, R.id.item_camera_bottom_watermark);
        assertEquals(View.VISIBLE, main.findViewById(R.id.activity_main_waterMarkContainer).getVisibility());
        tap(main, R.id.fragment_watermark_emptyImg);
        tap(main, R.id.fragment_camera_frame0);
        assertEquals(main.getString(R.string.noEdit_watermark), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theChoiceIsMarkedInThePickerAfterARestartAndNoWatermarkIsKeptToo() {
        ActivityController<MainActivity> camera = WatermarkScreen.open();
        MainActivity main = camera.get();
        pickTemplate(main, R.id.fragment_watermark_babyBtn, 2, 3);
        waitMs(500);
        camera.pause().stop().destroy();
        main = WatermarkScreen.reopen();
        tap(main, R.id.item_camera_bottom_watermark);
        RecyclerView baby = pickerGrid(main, 2);
        assertEquals(View.VISIBLE, baby.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.item_watermark_editRel).getVisibility());

        tap(main, R.id.fragment_watermark_emptyBtn);
        tap(main, R.id.fragment_watermark_emptyImg);
        assertNull(cameraWatermark(main));
        assertEquals(0, WatermarkScreen.marked(shoot(main).albumPath));
        waitMs(500);
        main.finish();
        assertNull(cameraWatermark(WatermarkScreen.reopen()));
    }

    @Test
    public void aTemplateWithoutItsTitleAsksForItAndRefusesAnEmptyOne() {
        MainActivity main = WatermarkScreen.open().get();
        tap(main, R.id.item_camera_bottom_watermark);
        tap(main, R.id.fragment_watermark_workBtn);
        tapRow(pickerGrid(main, 1), 3);
        View editor = main.findViewById(R.id.activity_main_editInfoEditView);
        assertEquals(View.VISIBLE, editor.getVisibility());

        tap(main, R.id.dialog_edit_fullinfo_watermark_confirm);
        assertEquals(main.getString(R.string.plz_input_baby_name), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, editor.getVisibility());

        ((EditText) main.findViewById(R.id.dialog_edit_fullinfo_watermark_titleEdit)).setText("Lake trip");
        tap(main, R.id.dialog_edit_fullinfo_watermark_confirm);
        assertEquals(View.GONE, editor.getVisibility());
        tap(main, R.id.fragment_watermark_emptyImg);
        assertTrue(texts(cameraWatermark(main)).contains("Lake trip"));
    }

    @Test
    public void theLastProjectCannotBeDeletedAndAnUnnamedOneTakesTheDefaultName() {
        MainActivity main = WatermarkScreen.open().get();
        pickTemplate(main, R.id.fragment_watermark_workBtn, 1, 1);
        Button project = main.findViewById(R.id.fragment_camera_switchProjectBtn);
        assertEquals(main.getString(R.string.creat_project), project.getText().toString());

        // a new project whose name is emptied: the name row is hidden and the project takes the default name
        tap(project);
        tapRow(main.findViewById(R.id.fragment_build_edit_buildingEditRecyclerView), 0);
        answerInput(main, "");
        tap(main, R.id.fragment_build_edit_confirm);
        assertEquals(main.getString(R.string.switch_project), project.getText().toString());
        String name = main.getString(R.string.building_name);
        assertEquals(Arrays.asList(name, name), WatermarkJobsTest.projects(main));
        assertTrue(!texts(cameraWatermark(main)).contains(name));

        // deleting the selected (second) one leaves the first, selected, with no delete button
        WatermarkJobsTest.tapProject(main, 1, R.id.item_project_delete);
        RecyclerView list = main.findViewById(R.id.fragment_switchproject_locationRecyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_project_delete).getVisibility());
        tap(main, R.id.fragment_switchproject_close);
        assertEquals(main.getString(R.string.creat_project), project.getText().toString());
        assertTrue(texts(cameraWatermark(main)).contains(name));
    }
}
