/*
 * Runs the clock-in flow end to end under Robolectric against the test backend: setUp signs in and
 * adds one plan, and each test opens the release screen for that plan, adds text, photos, picked
 * works or voice, submits, and reads the stored clock-ins back from the server. No system starts
 * the screens: each next activity is built by hand from the intent the previous one started,
 * passed through sent. Results come back through newIntent, receiveResult or callOnActivityResult.
 * idle runs due main-looper work, and Session.await polls until a condition holds.
 */
package com.android.project.release;

import static com.android.project.Screens.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.project.R;
import com.android.project.Session;
import com.android.project.api.ApiEndpoints;
import com.android.project.backend.BackendServer;
import com.android.project.db.Util.DBALbumUtil;
import com.android.project.db.Util.home.DBImageUtil;
import com.android.project.db.Util.home.DBVideoVoiceUtil;
import com.android.project.db.bean.home.ImageBean;
import com.android.project.pro.bean.BaseBean;
import com.android.project.pro.bean.home.ClockWorkBean;
import com.android.project.pro.bean.home.ClockWorkItem;
import com.android.project.pro.bean.home.ReleaseWorkBean;
import com.android.project.ui.ActionActivity;
import com.android.project.ui.home.HomeActivity;
import com.android.project.ui.home.detail.WorksActivity;
import com.android.project.ui.home.detail.WorksPictureFragment;
import com.android.project.ui.home.release.ReleaseActivity;
import com.android.project.ui.home.release.SelectBigImgActivity;
import com.android.project.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;

/**
 * A clock-in on a plan with text, a camera photo, a picked work and a voice memo, and the rules under it.
 * The release screen's and the works picker's controls are tapped by touch, on what the user reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VoiceMemoTest.DeviceRecorder.class)
public class ReleaseTest {

    @Before
    public void setUp() throws Exception {
        Session.reset();
        // Each test signs in as this user and adds exactly one plan, so the home list later holds
        // one row; the test waits for that child count.
        Session.signIn("wx-release");
        HashMap<String, String> plan = new HashMap<>();
        plan.put("clockName", "读书");
        plan.put("clockIcon", "");
        plan.put("clockDescription", "每天读书");
        plan.put("setDay", "30");
        plan.put("setTimes", "1");
        Session.call(ApiEndpoints.addUserClockInfoUrl, plan, BaseBean.class);
    }

    @Test
    public void clockInWithTextPhotoWorkAndVoice() throws Exception {
        // a photo taken earlier, now among the user's works
        MainActivity earlier = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The camera screen, built with no clock-in intent, takes a photo that becomes a plain
        // work; the await holds until the album has data, so the works grid later shows it beside
        // the photo taken for this clock-in.
        idle();
        earlier.findViewById(R.id.item_camera_bottom_recordButton).performClick();
        Session.await(() -> DBALbumUtil.getAlbumData() != null);

        ActionActivity start = Robolectric.buildActivity(ActionActivity.class).setup().get();
        // Idling the clock past one second lets the start screen launch its next activity, which
        // getNextStartedActivity then returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, sent(shadowOf(start).getNextStartedActivity())).setup().get();
        // The plan list fills asynchronously, so the row is only clicked once it exists.
        Session.await(() -> ((RecyclerView) home.findViewById(R.id.fragment_qudakanot_recycle)).getChildCount() == 1);
        RecyclerView plans = home.findViewById(R.id.fragment_qudakanot_recycle);
        plans.getChildAt(0).findViewById(R.id.view_qudaka_item_rootRel).performClick();
        // Peeked before getNextStartedActivity consumes the intent; the code is needed at the end
        // to hand the release result back to home.
        int requestCode = shadowOf(home).peekNextStartedActivityForResult().requestCode;
        Intent toRelease = shadowOf(home).getNextStartedActivity();
        ActivityController<ReleaseActivity> screen = Robolectric.buildActivity(ReleaseActivity.class, sent(toRelease)).setup();
        ReleaseActivity release = screen.get();
        assertEquals(View.GONE, release.findViewById(R.id.activity_release_progressRel).getVisibility());
        assertEquals(View.GONE, release.findViewById(R.id.activity_release_recordInclude).getVisibility());
        assertFalse(release.findViewById(R.id.view_record_recordImageRel).isShown());
        ((EditText) release.findViewById(R.id.activity_release_contentEdit)).setText("今天读了三章");

        // the camera, which comes back to this same screen (a second one would not answer the plan list)
        ActivityInfo info = release.getPackageManager().getActivityInfo(new ComponentName(release, ReleaseActivity.class), 0);
        // Because of singleTask, the camera's intent back reaches this same ReleaseActivity as a
        // new intent, which screen.newIntent plays out.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        touch(release, "拍照");
        Intent toCamera = sent(shadowOf(release).getNextStartedActivity());
        // The item id travels to the camera inside the bean; later it looks up the images stored
        // locally for this clock-in.
        long itemId = ((ReleaseWorkBean) toCamera.getSerializableExtra("releaseWorkBean")).dakaItemId;
        MainActivity camera = Robolectric.buildActivity(MainActivity.class, toCamera).setup().get();
        idle();
        camera.findViewById(R.id.item_camera_bottom_recordButton).performClick();
        Intent[] back = new Intent[1];
        // The condition also stores the started intent in back[0], so the intent the await found
        // is the one delivered next.
        Session.await(() -> (back[0] = shadowOf(camera).getNextStartedActivity()) != null);
        screen.newIntent(sent(back[0]));
        RecyclerView media = release.findViewById(R.id.activity_release_imgRecycle);
        assertEquals(1, media.getAdapter().getItemCount());

        // the earlier work, picked in its large view
        idle();
        touch(release, "相册");
        WorksActivity works = Robolectric.buildActivity(WorksActivity.class, sent(shadowOf(release).getNextStartedActivity())).setup().get();
        idle();
        RecyclerView grid = worksGrid(works);
        // Two works: the earlier photo and the one taken for this clock-in.
        assertEquals(2, grid.getAdapter().getItemCount());
        // The photo already picked shows the select frame, so the other index is the earlier work:
        // a selected child 0 gives 1, otherwise 0.
        int earlierWork = isSelected(grid.getChildAt(0), R.id.item_workspicture_selectIcon) ? 1 : 0;
        touch(grid.getChildAt(earlierWork).findViewById(R.id.item_workspicture_image));
        Intent toLarge = shadowOf(works).getNextStartedActivity();
        SelectBigImgActivity large = Robolectric.buildActivity(SelectBigImgActivity.class, sent(toLarge)).setup().get();
        idle();
        ViewPager pages = large.findViewById(R.id.activity_selectbigimg_viewpage);
        // Taps the select control on the first laid-out page that is not yet selected, which is
        // the earlier work.
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (!isSelected(pages.getChildAt(i), R.id.item_preview_layout_deleteIcon)) {
                pages.getChildAt(i).findViewById(R.id.item_preview_layout_deleteRel).performClick();
                break;
            }
        }
        idle();
        touch(large, R.id.activity_selectbigimg_bottomText);
        // The large view only sets a result, so the works screen gets it by hand, as the system
        // would deliver it.
        shadowOf(works).receiveResult(toLarge, shadowOf(large).getResultCode(), sent(shadowOf(large).getResultIntent()));
        idle();
        // Two of nine works picked, none of the one allowed recording.
        assertEquals("选择（作品 2/9，录音 0/1）", ((TextView) works.findViewById(R.id.activity_works_bottomText)).getText().toString());
        touch(works, R.id.activity_works_bottomText);
        // The works screen's confirm starts ReleaseActivity again, which arrives as a new intent
        // carrying both picks.
        screen.newIntent(sent(shadowOf(works).getNextStartedActivity()));
        assertEquals(2, media.getAdapter().getItemCount());

        // Three recorded seconds show as 00:03.
        recordVoice(release, 3);
        assertEquals("00:03", ((TextView) release.findViewById(R.id.view_voice_recordTimeText)).getText().toString());

        release.findViewById(R.id.right_btn).performClick();
        // Finishing comes only after the uploads and the clock-in request, so this wait covers
        // them all.
        Session.await(release::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(release).getResultCode());
        assertEquals("打卡成功!", ShadowToast.getTextOfLatestToast());

        // the server holds the clock-in with the text and the addresses of the stored files
        List<ClockWorkItem> clockIns = clockIns();
        assertEquals(1, clockIns.size());
        ClockWorkItem clockIn = clockIns.get(0);
        assertEquals("今天读了三章", clockIn.content);
        // One comma-separated entry per media item; both items are photos and each reads 0.
        assertEquals("0,0", clockIn.videoTime);
        assertEquals("3", clockIn.voiceTime);
        List<ImageBean> picked = DBImageUtil.findDataByItemId(itemId);
        String[] photoUrls = clockIn.videoUrl.split(",");
        assertEquals(2, photoUrls.length);
        for (int i = 0; i < 2; i++) {
            // Each uploaded address must serve the same bytes as the local file saved for this
            // clock-in, in the order the local store returns them.
            assertArrayEquals(Files.readAllBytes(new File(picked.get(i).path).toPath()), fetch(photoUrls[i]));
        }
        // The local voice file is found by its uploaded address.
        String voicePath = DBVideoVoiceUtil.findVideoVoiceByUrl(clockIn.voiceUrl).path;
        assertArrayEquals(Files.readAllBytes(new File(voicePath).toPath()), fetch(clockIn.voiceUrl));

        // back on tab 0 the plan is done for today
        shadowOf(home).callOnActivityResult(requestCode, shadowOf(release).getResultCode(), shadowOf(release).getResultIntent());
        Session.await(() -> home.findViewById(R.id.fragment_qudakanot_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, plans.getAdapter().getItemCount());
    }

    /** A refused upload ends in the failure message and stores nothing; then, without text or media, a plain clock-in. */
    @Test
    public void refusedUploadThenSubmitWithNothing() throws Exception {
        ActivityController<ReleaseActivity> screen = openRelease();
        ReleaseActivity release = screen.get();
        // the record panel opened and thrown away by a tap outside it: its controls go with it
        touch(release, "录音");
        assertEquals("点击录音", ((TextView) release.findViewById(R.id.view_record_recordTime)).getText().toString());
        touch(release, R.id.view_record_empty);
        assertEquals(View.GONE, release.findViewById(R.id.activity_release_recordInclude).getVisibility());
        assertFalse(release.findViewById(R.id.view_record_recordImageRel).isShown());
        assertFalse(release.findViewById(R.id.view_record_recordTime).isShown());
        touch(release, "拍照");
        MainActivity camera = Robolectric.buildActivity(MainActivity.class, sent(shadowOf(release).getNextStartedActivity())).setup().get();
        idle();
        camera.findViewById(R.id.item_camera_bottom_recordButton).performClick();
        Intent[] back = new Intent[1];
        Session.await(() -> (back[0] = shadowOf(camera).getNextStartedActivity()) != null);
        screen.newIntent(sent(back[0]));

        // the upload key refused: the spinner goes and the form stays for another try
        BackendServer.Endpoint key = BackendServer.route("/api/oss/queryUserWorkOssAuthInfo", c -> BackendServer.fail("没有上传权限"));
        release.findViewById(R.id.right_btn).performClick();
        Session.await(() -> "没有上传权限".equals(ShadowToast.getTextOfLatestToast()));
        // On the refusal the progress dialog is dismissed and the form stays filled.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        BackendServer.route("/api/oss/queryUserWorkOssAuthInfo", key);

        // With a 16-byte object limit, the photo upload fails, so the clock-in itself is never
        // sent.
        BackendServer.setMaxObjectSize(16);
        release.findViewById(R.id.right_btn).performClick();
        Session.await(() -> "文件上传失败，请重新上传".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(release.isFinishing());
        assertTrue(clockIns().isEmpty());

        RecyclerView media = release.findViewById(R.id.activity_release_imgRecycle);
        // Deleting the only media item hides the media list altogether.
        touch(media.getChildAt(0).findViewById(R.id.item_release_deleteIcon));
        assertEquals(View.GONE, media.getVisibility());
        release.findViewById(R.id.right_btn).performClick();
        Session.await(release::isFinishing);
        assertEquals("打卡成功!", ShadowToast.getTextOfLatestToast());
        ClockWorkItem clockIn = clockIns().get(0);
        // With nothing added, the stored fields are empty strings rather than missing.
        assertEquals("", clockIn.content);
        assertEquals("", clockIn.videoUrl);
        assertEquals("", clockIn.voiceUrl);
    }

    /** Nine photos or videos at most: the tenth pick is refused in the grid and in the large view, and the entries hide. */
    @Test
    public void nineItemLimit() throws Exception {
        for (int i = 0; i < 10; i++) {
            File photo = new File(Session.app().getCacheDir(), "work" + i + ".png");
            // Each file starts like a PNG header and ends in its index, so all ten contents
            // differ.
            Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', (byte) i});
            DBALbumUtil.savePicture(photo.getPath(), null);
            Thread.sleep(2);
        }
        ActivityController<ReleaseActivity> screen = openRelease();
        ReleaseActivity release = screen.get();
        touch(release, "相册");
        WorksActivity works = Robolectric.buildActivity(WorksActivity.class, sent(shadowOf(release).getNextStartedActivity())).setup().get();
        idle();
        RecyclerView grid = worksGrid(works);
        View page = (View) grid.getParent();
        // With works present, neither the empty-list text nor its button shows.
        assertFalse(page.findViewById(R.id.list_empty_view_text).isShown());
        assertFalse(page.findViewById(R.id.list_empty_view_btn).isShown());
        // The first nine taps select; the tenth is refused, so at i == 9 the icon stays unselected
        // and a toast explains the limit.
        for (int i = 0; i < 10; i++) {
            touch(grid.getChildAt(i).findViewById(R.id.item_workspicture_selectIcon));
            idle();
            assertEquals(i < 9, isSelected(grid.getChildAt(i), R.id.item_workspicture_selectIcon));
        }
        assertEquals("作品选择的数量不能超过9个", ShadowToast.getTextOfLatestToast());
        assertEquals("选择（作品 9/9，录音 0/1）", ((TextView) works.findViewById(R.id.activity_works_bottomText)).getText().toString());

        // The large view of the tenth work refuses it too, with its own toast and counter text.
        touch(grid.getChildAt(9).findViewById(R.id.item_workspicture_image));
        SelectBigImgActivity large = Robolectric.buildActivity(SelectBigImgActivity.class, sent(shadowOf(works).getNextStartedActivity())).setup().get();
        idle();
        ViewPager pages = large.findViewById(R.id.activity_selectbigimg_viewpage);
        pages.getChildAt(0).findViewById(R.id.item_preview_layout_deleteRel).performClick();
        assertEquals("图片&视频选择的数量不能超过9个", ShadowToast.getTextOfLatestToast());
        assertEquals("选择（图片&视频9/9)", ((TextView) large.findViewById(R.id.activity_selectbigimg_bottomText)).getText().toString());

        // Confirming hands the nine picks to the release screen.
        touch(works, R.id.activity_works_bottomText);
        screen.newIntent(sent(shadowOf(works).getNextStartedActivity()));
        assertEquals(9, ((RecyclerView) release.findViewById(R.id.activity_release_imgRecycle)).getAdapter().getItemCount());
        // At nine items the camera entry hides while the album entry stays; a recorded voice clip
        // then hides the album entry as well.
        assertEquals(View.GONE, release.findViewById(R.id.activity_release_cameraLinear).getVisibility());
        assertEquals(View.VISIBLE, release.findViewById(R.id.activity_release_albumLinear).getVisibility());
        recordVoice(release, 1);
        assertEquals(View.GONE, release.findViewById(R.id.activity_release_albumLinear).getVisibility());
        // the voice clip deleted from its row: the album entry is back
        touch(release, "删除");
        assertEquals(View.GONE, release.findViewById(R.id.activity_release_recordEditRel).getVisibility());
        assertEquals(View.VISIBLE, release.findViewById(R.id.activity_release_albumLinear).getVisibility());
    }

    /** The release screen for the plan, opened as tab 0 opens it. */
    private static ActivityController<ReleaseActivity> openRelease() throws Exception {
        // Reads the plan list and builds the intent tab 0 would send, with the plan's id and name,
        // so the home screen can be skipped.
        HashMap<String, String> page = new HashMap<>();
        page.put("pageNum", "1");
        page.put("pageSize", "100");
        com.android.project.pro.bean.home.QuDakaListBean plans =
                Session.call(ApiEndpoints.queryUserClockInfoForGoUrl, page, com.android.project.pro.bean.home.QuDakaListBean.class);
        ReleaseWorkBean work = new ReleaseWorkBean();
        work.userClockId = plans.data.userClockInfolist.get(0).id;
        work.clockName = plans.data.userClockInfolist.get(0).clockName;
        Intent intent = new Intent(Session.app(), ReleaseActivity.class).putExtra("releaseWorkBean", work);
        return Robolectric.buildActivity(ReleaseActivity.class, intent).setup();
    }

    /** Opens the record panel, records for this long by touching its button and keeps the take; the panel closes with its controls. */
    private static void recordVoice(ReleaseActivity release, int seconds) {
        // The first touch starts recording and the second stops it; idling seconds * 1000 + 100 ms
        // (3100 for 3) lets the timer pass the last whole second. The confirm control stays hidden
        // until a take exists.
        idle();
        touch(release, "录音");
        assertFalse(release.findViewById(R.id.view_record_recordSureImageRel).isShown());
        touch(release, R.id.view_record_recordImage);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 1000 + 100));
        touch(release, R.id.view_record_recordImage);
        touch(release, "确定");
        assertEquals(View.GONE, release.findViewById(R.id.activity_release_recordInclude).getVisibility());
        assertFalse(release.findViewById(R.id.view_record_recordImageRel).isShown());
        assertTrue(release.findViewById(R.id.view_voice_recordTimeText).isShown());
    }

    private static RecyclerView worksGrid(WorksActivity works) {
        // The grid sits in the works screen's picture fragment; the test fails if that fragment is
        // absent.
        for (Fragment page : works.getSupportFragmentManager().getFragments()) {
            if (page instanceof WorksPictureFragment) {
                return page.getView().findViewById(R.id.activity_workspicture_recyclerView);
            }
        }
        throw new AssertionError("no works page");
    }

    private static boolean isSelected(View item, int iconId) {
        ImageView icon = item.findViewById(iconId);
        // Selection is read from the resource the icon's drawable was created from, compared with
        // the select frame.
        return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.icon_select_frame;
    }

    private static List<ClockWorkItem> clockIns() {
        // The first page of up to 20 clock-ins, read back from the server.
        HashMap<String, String> page = new HashMap<>();
        page.put("pageNum", "1");
        page.put("pageSize", "20");
        return Session.call(ApiEndpoints.queryUserClockWorkUrl, page, ClockWorkBean.class).data.list;
    }

    private static byte[] fetch(String url) throws Exception {
        // Reads the whole body served at the address.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** An intent as the system hands it to the next screen: written to a parcel and read back. */
    private static Intent sent(Intent intent) {
        // Writing to a parcel and reading it back gives a new Intent whose extras are rebuilt from
        // the parcel, as across a real screen change.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // The parcel goes back to its pool only after the copy is read from it.
        parcel.recycle();
        return copy;
    }

    private static void idle() {
        // Runs the main-looper tasks due now, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
