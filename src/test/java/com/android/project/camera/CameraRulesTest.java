/*
 * Checks two camera rules on a fresh, signed-in session. First, with custom file names on, each
 * shutter press asks for a name: a given name becomes the photo's file name, and an empty one is
 * refused with a toast and no album row. After a refused or cancelled name, the shutter still
 * works. Second, the chosen picture ratio is stored and survives a new camera activity, while
 * video mode forces a 16:9 preview, hides the ratio control and leaves the stored ratio at 4:3.
 */
package com.android.project.camera;

import static com.android.project.Screens.albumRows;
import static com.android.project.Screens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.android.project.R;
import com.android.project.Screens;
import com.android.project.Session;
import com.android.project.db.Util.DBALbumUtil;
import com.android.project.share.storage.FilePaths;
import com.android.project.ui.main.MainActivity;
import com.android.project.util2.PrefsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The camera's rules: custom file names and the picture ratio. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraRulesTest {

    @Before
    public void setUp() throws Exception {
        Session.resetWithStorage();
        Session.signIn("wx-rules");
    }

    @Test
    public void customFileNameRenamesThePhotoAndAnEmptyOneIsRefused() {
        MainActivity main = CameraScreen.open();
        touch(main, "设置");
        touch(main, "自定义文件名");
        // Touching the settings panel's empty part closes it, so the shutter is reachable again.
        Screens.touch(main, R.id.view_cameraset_emptyImg);

        // Presses the shutter, waits for a new dialog and answers it with the name.
        CameraScreen.nameNextPhoto(main, "site-a");
        Session.await(() -> albumRows() == 1);
        File named = new File(FilePaths.getWorkPath(), "site-a.png");
        // The photo is saved as the given name plus `.png` in the work folder, and that path is
        // stored in the newest row.
        assertEquals(named.getPath(), DBALbumUtil.getAlbumData().get(0).albumPath);
        assertTrue(named.isFile());

        CameraScreen.nameNextPhoto(main, "");
        assertEquals(main.getString(R.string.custom_filename_tips), ShadowToast.getTextOfLatestToast());
        // The refused name adds no row.
        assertEquals(1, albumRows());

        // after an empty name, and after the name question is backed out of, the shutter still takes the next photo
        Dialog before = ShadowDialog.getLatestDialog();
        Screens.touch(main, R.id.item_camera_bottom_recordButton);
        // The test waits for a dialog different from the one captured earlier, so it cannot match
        // the dialog from the refused name.
        Session.await(() -> ShadowDialog.getLatestDialog() != before);
        // Cancelling acts as backing out of the name question; no photo is saved for it.
        ShadowDialog.getLatestDialog().cancel();
        CameraScreen.nameNextPhoto(main, "site-b");
        // The count is 2 because only the photos named `site-a` and `site-b` were kept.
        Session.await(() -> albumRows() == 2);
        assertTrue(new File(FilePaths.getWorkPath(), "site-b.png").isFile());
    }

    @Test
    public void ratioChoiceIsKeptAndVideoRecordsAt16by9WithoutKeepingIt() {
        MainActivity main = CameraScreen.open();
        // The camera opens at 4:3, so the preview is 1440 high.
        assertEquals(1440, previewHeight(main));
        Screens.touch(main, R.id.item_camera_top_leftRatioBtn);
        assertEquals(1920, previewHeight(main));
        // Value 1 is stored for 16:9 under `KEY_CAMERA_RATIO`.
        assertEquals(1, PrefsManager.getInstance().getLong("KEY_CAMERA_RATIO", 0));

        // A freshly built activity must read the stored ratio. The 2 s wait matches the delayed
        // start-up steps that `CameraScreen.open` waits for.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.waitMs(2000);
        assertEquals(1920, previewHeight(main));
        Screens.touch(main, R.id.item_camera_top_leftRatioBtn);
        assertEquals(1440, previewHeight(main));
        touch(main, "视频");
        // Video mode shows the 16:9 preview height but does not store it: the stored value stays 0
        // from the 4:3 choice just made.
        assertEquals(1920, previewHeight(main));
        assertEquals(View.GONE, main.findViewById(R.id.item_camera_top_leftRatioRel).getVisibility());
        assertEquals(0, PrefsManager.getInstance().getLong("KEY_CAMERA_RATIO", 0));
    }

    private static int previewHeight(MainActivity main) {
        // Reads the height set in the layout params rather than the measured height, so it is the
        // value the camera code assigns.
        return main.findViewById(R.id.fragment_camera_surfaceviewRel).getLayoutParams().height;
    }
}
