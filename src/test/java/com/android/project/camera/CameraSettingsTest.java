package com.android.project.camera;

import static com.android.project.Screens.shoot;
import static com.android.project.Screens.tap;
import static com.android.project.camera.CameraScreen.image;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** J8: the camera settings panel, the save folder, feedback and sharing the app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CameraSettingsTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Session.resetWithStorage();
        Session.signIn("wx-settings");
        main = CameraScreen.open();
        tap(main, R.id.item_camera_top_leftSetRel);
    }

    @Test
    public void switchesChangeTheNextCapture() {
        tap(main, R.id.item_camera_top_CameraSwitchRel);
        tap(main, R.id.item_camera_top_leftSetRel);
        tap(main, R.id.view_cameraset_saveOriginPictureSwitch);
        tap(main, R.id.view_cameraset_mirrorImagSwitch);
        assertTrue(SettingsKeys.isSaveOriginPicture() && SettingsKeys.isMirrorPicture());
        ALbumBean selfie = shoot(main);
        tap(main, R.id.item_camera_top_leftSetRel);
        tap(main, R.id.view_cameraset_saveOriginPictureSwitch);
        tap(main, R.id.view_cameraset_mirrorImagSwitch);
        tap(main, R.id.view_cameraset_showWatermarkSwitch);
        assertFalse(SettingsKeys.isSaveOriginPicture() || SettingsKeys.isMirrorPicture() || SettingsKeys.isShowDefaultWatermark());
        ALbumBean plain = shoot(main);

        // the camera's frames carry a dark mark in their top-left corner; the logo goes bottom right
        Bitmap photo = image(selfie.albumPath);
        int frame = photo.getPixel(540, 720);
        assertEquals(frame, photo.getPixel(10, 10));
        assertNotEquals(frame, photo.getPixel(1070, 10));
        assertNotEquals(frame, photo.getPixel(1070, 1435));
        Bitmap original = image(selfie.originPicturePath);
        assertEquals(0, CameraScreen.differing(original, frame, 0, 0.5f, 1, 1));

        photo = image(plain.albumPath);
        assertNotEquals(frame, photo.getPixel(10, 10));
        assertEquals(frame, photo.getPixel(1070, 10));
        assertEquals(frame, photo.getPixel(1070, 1435));
        assertNull(plain.originPicturePath);
    }

    @Test
    public void aFolderMadeInSetWorkPathTakesTheNextPhoto() {
        tap(main, R.id.view_cameraset_savePathRel);
        ActivityController<WorkPathActivity> workPath = CameraScreen.follow(WorkPathActivity.class);
        TextView shown = workPath.get().findViewById(R.id.activity_workpath_path);
        assertEquals(FilePaths.getWorkPath(), shown.getText().toString());

        tap(workPath.get(), R.id.activity_workpath_setBtn);
        SetWorkPathActivity setPath = CameraScreen.follow(SetWorkPathActivity.class).get();
        tap(setPath, R.id.activity_setworkpath_newCreateBtn);
        Screens.answer("Site");
        RecyclerView folders = setPath.findViewById(R.id.activity_setworkpath_recycle);
        Screens.waitMs(100);
        assertEquals("Site", ((TextView) folders.getChildAt(0).findViewById(R.id.item_workpathlist_filepath)).getText().toString());
        folders.getChildAt(0).findViewById(R.id.item_workpathlist_selectRel).performClick();

        workPath.pause().resume();
        String site = new File(new File(FilePaths.getDefaultCameraDir()).getParent(), "Site").getPath();
        assertEquals(site, shown.getText().toString());
        assertEquals(site, new File(shoot(main).albumPath).getParent());
    }

    @Test
    public void feedbackCopiesContactsThanksAndRefuses() {
        tap(main, R.id.view_cameraset_contactUsRel);
        FeedBackActivity feedback = CameraScreen.follow(FeedBackActivity.class).get();
        String qq = ((TextView) feedback.findViewById(R.id.activity_feedback_qqNum)).getText().toString();
        tap(feedback, R.id.activity_feedback_qqBtn);
        ClipboardManager clipboard = (ClipboardManager) feedback.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(qq, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已经复制QQ号：" + qq, ShadowToast.getTextOfLatestToast());

        int toasts = ShadowToast.shownToastCount();
        tap(feedback, R.id.activity_feedback_editBtn);
        assertEquals(toasts, ShadowToast.shownToastCount());

        EditText text = feedback.findViewById(R.id.activity_feedback_edit);
        text.setText("more filters please");
        tap(feedback, R.id.activity_feedback_editBtn);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", text.getText().toString());

        text.setText("offline");
        shadowOf((ConnectivityManager) feedback.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(feedback, R.id.activity_feedback_editBtn);
        assertEquals("网络连接异常，请检查网络是否连接", ShadowToast.getTextOfLatestToast());
        assertEquals("offline", text.getText().toString());
    }

    @Test
    public void shareSendsTheDownloadLinkToWeChat() {
        tap(main, R.id.view_cameraset_recommendationFriendsRel);
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(main.getPackageManager()).installPackage(weChat);
        tap(main, R.id.view_cameraset_recommendationFriendsRel);
        Intent share = Screens.started("com.tencent.mm.ui.tools.ShareImgUI");
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://downloads.example/apk/app.apk"));
    }
}
