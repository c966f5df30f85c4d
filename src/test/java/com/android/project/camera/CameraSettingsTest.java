/*
 * Tests the camera settings panel on a fresh, signed-in session with the camera screen already
 * open. `openSettings` checks that the panel starts hidden and opens from its label, then each
 * test goes through panel entries. One test shows the original-picture, mirror and logo switches
 * changing the next photos' pixels and files. One creates a folder through the work-path screens
 * and sees the next photo saved there. One copies the feedback contact, submits feedback online,
 * offline and empty, and one shares the app.
 */
package com.android.project.camera;

import static com.android.project.Screens.albumRows;
import static com.android.project.Screens.tap;
import static com.android.project.camera.CameraScreen.image;
import static com.android.project.camera.CameraScreen.shoot;
import static com.android.project.Screens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.project.R;
import com.android.project.Screens;
import com.android.project.Session;
import com.android.project.db.bean.ALbumBean;
import com.android.project.share.storage.FilePaths;
import com.android.project.ui.feedback.FeedBackActivity;
import com.android.project.ui.main.MainActivity;
import com.android.project.ui.workspath.SetWorkPathActivity;
import com.android.project.ui.workspath.WorkPathActivity;
import com.android.project.util2.SettingsKeys;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The camera settings panel, the save folder, feedback and sharing the app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraSettingsTest {

    /**
     * A new camera activity is built in `setUp` for each test.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Session.resetWithStorage();
        Session.signIn("wx-settings");
        // `CameraScreen.open` also waits for the camera's delayed start-up.
        main = CameraScreen.open();
    }

    /** The settings panel starts hidden and opens over the camera from the top-left 设置. */
    private void openSettings() {
        View panel = main.findViewById(R.id.activity_main_cameraSet);
        assertEquals(View.GONE, panel.getVisibility());
        touch(main, "设置");
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Applies the id-word check to the panel only once it is visible, since hidden views are
        // skipped.
        CameraScreen.assertNoIdWords(panel);
    }

    @Test
    public void switchesChangeTheNextCapture() {
        // Touched while the panel is still closed, before the first shot is taken.
        touch(main, "切换摄像头");
        openSettings();
        touch(main, "保存原图");
        touch(main, "拍照镜像");
        // Both switches start off, so one touch each turns them on.
        assertTrue(SettingsKeys.isSaveOriginPicture() && SettingsKeys.isMirrorPicture());
        // the panel covers the shutter: a finger there lands on its empty part, which closes it
        Screens.touch(main, R.id.item_camera_bottom_recordButton);
        // The shutter touch lands on the panel's empty part, which closes the panel without taking
        // a photo.
        assertEquals(View.GONE, main.findViewById(R.id.activity_main_cameraSet).getVisibility());
        assertEquals(0, albumRows());
        // This shot is taken with original saving and mirroring on and the logo watermark still
        // on.
        ALbumBean selfie = shoot(main);
        openSettings();
        touch(main, "保存原图");
        touch(main, "拍照镜像");
        touch(main, "显示logo水印");
        // One more touch each turns all three off, so the logo switch must have started on.
        assertFalse(SettingsKeys.isSaveOriginPicture() || SettingsKeys.isMirrorPicture() || SettingsKeys.isShowDefaultWatermark());
        // Closes the panel so that the next touch reaches the shutter.
        Screens.touch(main, R.id.view_cameraset_emptyImg);
        ALbumBean plain = shoot(main);

        // the camera's frames carry a dark mark in their top-left corner; the logo goes bottom right
        Bitmap photo = image(selfie.albumPath);
        // Centre pixel of the 1080 by 1440 photo, used as the frame colour.
        int frame = photo.getPixel(540, 720);
        // In this shot the top-left corner shows plain frame colour and the top-right corner does
        // not, so the mark sits on the right. The bottom-right corner differs because the logo is
        // there.
        assertEquals(frame, photo.getPixel(10, 10));
        assertNotEquals(frame, photo.getPixel(1070, 10));
        assertNotEquals(frame, photo.getPixel(1070, 1435));
        Bitmap original = image(selfie.originPicturePath);
        // The saved original has no watermark: in its lower half, no sample differs from the frame
        // colour.
        assertEquals(0, CameraScreen.differing(original, frame, 0, 0.5f, 1, 1));

        photo = image(plain.albumPath);
        // Without mirroring the mark is back at the top left. The top-right and bottom-right
        // corners stay plain, since the logo is off.
        assertNotEquals(frame, photo.getPixel(10, 10));
        assertEquals(frame, photo.getPixel(1070, 10));
        assertEquals(frame, photo.getPixel(1070, 1435));
        // With original saving off, no original path is recorded.
        assertNull(plain.originPicturePath);
    }

    @Test
    public void aFolderMadeInSetWorkPathTakesTheNextPhoto() {
        openSettings();
        touch(main, "作品保存路径");
        // Builds the work-path screen from the intent the panel just started. Its path label must
        // show the current work folder.
        ActivityController<WorkPathActivity> workPath = CameraScreen.follow(WorkPathActivity.class);
        TextView shown = workPath.get().findViewById(R.id.activity_workpath_path);
        assertEquals(FilePaths.getWorkPath(), shown.getText().toString());
        CameraScreen.assertNoIdWords(workPath.get().getWindow().getDecorView());

        touch(workPath.get(), "设置路径");
        SetWorkPathActivity setPath = CameraScreen.follow(SetWorkPathActivity.class).get();
        CameraScreen.assertNoIdWords(setPath.getWindow().getDecorView());
        touch(setPath, "新建文件夹");
        // Answers the new-folder dialog with the folder name.
        Screens.answer("Site");
        RecyclerView folders = setPath.findViewById(R.id.activity_setworkpath_recycle);
        // Gives the folder list time to refresh before the new folder is read from its first row.
        Screens.waitMs(100);
        assertEquals("Site", ((TextView) folders.getChildAt(0).findViewById(R.id.item_workpathlist_filepath)).getText().toString());
        Screens.touch(folders.getChildAt(0).findViewById(R.id.item_workpathlist_selectImg));

        // Pausing and resuming makes the screen reload its path into the same text view.
        workPath.pause().resume();
        // The new folder sits beside the default camera folder, under the same parent.
        String site = new File(new File(FilePaths.getDefaultCameraDir()).getParent(), "Site").getPath();
        assertEquals(site, shown.getText().toString());
        // The settings panel is still open on the camera screen, so it is closed before shooting.
        Screens.touch(main, R.id.view_cameraset_emptyImg);
        assertEquals(site, new File(shoot(main).albumPath).getParent());
    }

    @Test
    public void feedbackCopiesContactsThanksAndRefuses() {
        openSettings();
        touch(main, "联系我们");
        FeedBackActivity feedback = CameraScreen.follow(FeedBackActivity.class).get();
        String qq = ((TextView) feedback.findViewById(R.id.activity_feedback_qqNum)).getText().toString();
        tap(feedback, R.id.activity_feedback_qqBtn);
        ClipboardManager clipboard = (ClipboardManager) feedback.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the shown contact number on the clipboard and names it in a toast.
        assertEquals(qq, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已经复制QQ号：" + qq, ShadowToast.getTextOfLatestToast());

        int toasts = ShadowToast.shownToastCount();
        tap(feedback, R.id.activity_feedback_editBtn);
        // An empty submission shows no toast at all, so the toast count stays the same.
        assertEquals(toasts, ShadowToast.shownToastCount());

        EditText text = feedback.findViewById(R.id.activity_feedback_edit);
        text.setText("more filters please");
        tap(feedback, R.id.activity_feedback_editBtn);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // A successful submission shows a toast and empties the field.
        assertEquals("", text.getText().toString());

        text.setText("offline");
        // With no active network the submission is refused and the typed text is kept.
        shadowOf((ConnectivityManager) feedback.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(feedback, R.id.activity_feedback_editBtn);
        assertEquals("网络连接异常，请检查网络是否连接", ShadowToast.getTextOfLatestToast());
        assertEquals("offline", text.getText().toString());
    }

    @Test
    public void shareSendsTheDownloadLinkToWeChat() {
        openSettings();
        touch(main, "推荐给好友");
        // When the messaging app's package is not installed, the share entry only shows a toast.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registers the package with the shadow package manager so that the share entry finds it.
        shadowOf(main.getPackageManager()).installPackage(weChat);
        touch(main, "推荐给好友");
        // The share starts that app's share component with a text send intent that carries the
        // download link.
        Intent share = Screens.started("com.tencent.mm.ui.tools.ShareImgUI");
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://downloads.example/apk/app.apk"));
    }
}
