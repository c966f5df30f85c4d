package com.android.project.album;

import static com.android.project.Screens.albumRows;
import static com.android.project.Screens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.android.project.R;
import com.android.project.Screens;
import com.android.project.Session;
import com.android.project.db.Util.DBALbumUtil;
import com.android.project.ui.main.MainActivity;
import com.android.project.ui.preview.AlbumActivity;
import com.android.project.ui.preview.PreviewActivity;
import com.android.project.ui.preview.VideoActivity;
import com.android.project.util2.PrefsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The camera's own captures reviewed from its album thumbnail, shared and deleted. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CapturesReviewTest {

    private MainActivity main;
    private final List<File> captures = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Session.resetWithStorage();
        Session.signIn("wx-review");
        MediaStoreDouble.install();
        // Another app on the device that takes shared pictures.
        ComponentName target = new ComponentName("com.tencent.mm", "com.tencent.mm.ShareImgUI");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(target);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, "image/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(target, filter);
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // The camera's start-up work (photo mode after 200 ms, the flash after 1.5 s) runs before the first tap,
        // so that it can't turn the video mode chosen below back to photo mode.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        capture(false);
        capture(false);
        tap(main.findViewById(R.id.item_camera_bottom_switchText2));
        capture(true);
    }

    @Test
    public void capturesArePagedNewestFirstSharedPlayedAndDeleted() throws Exception {
        tap(main.findViewById(R.id.item_camera_bottom_album));
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ViewPager pager = preview.findViewById(R.id.activity_preview_viewpage);
        assertEquals(3, pager.getAdapter().getCount());
        // The preview opens with its header and bottom bar shown, the progress and empty state hidden.
        assertTrue(preview.findViewById(R.id.header_view).isShown());
        assertTrue(preview.findViewById(R.id.activity_preview_bottomRel).isShown());
        assertEquals(View.GONE, preview.findViewById(R.id.activity_preview_progressRel).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.activity_preview_empty).getVisibility());

        // Page 0 is the video, the newest: no share (WeChat or other), and a tap plays it.
        assertFalse(preview.findViewById(R.id.view_share_bottom_wechatLinear).isShown());
        assertFalse(preview.findViewById(R.id.view_share_bottom_otherShareLinear).isShown());
        touch(page(pager).findViewById(R.id.item_preview_layout_img));
        Intent play = shadowOf(preview).getNextStartedActivity();
        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, play).setup().get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.activity_video_videoView));
        assertEquals(captures.get(2).getPath(), video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // Page 1 is the second photo: shared as a content URI that reads as the file.
        pager.setCurrentItem(1, false);
        assertTrue(preview.findViewById(R.id.view_share_bottom_wechatLinear).isShown());
        touch(preview, R.id.view_share_bottom_otherShareLinear);
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertTrue(uri.getPath().endsWith("/" + captures.get(1).getName()));
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            assertEquals(captures.get(1).length(), in.readAllBytes().length);
        }

        // Deleting it (a tap on the word 删除) removes file and row; the pager shows the other two.
        touch(Screens.withText(preview.findViewById(R.id.view_share_bottom_deleteLinear), "删除"));
        confirm("确定删除这一项吗？");
        assertFalse(captures.get(1).exists());
        assertEquals(2, DBALbumUtil.getAlbumData().size());
        assertEquals(2, pager.getAdapter().getCount());

        // The album grid: delete with nothing selected leaves everything. A tap on the photo brings the header back.
        touch(page(pager).findViewById(R.id.item_preview_layout_img));
        touch(preview, R.id.right_btn);
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class,
                shadowOf(preview).getNextStartedActivity()).setup().get();
        ViewGroup grid = album.findViewById(R.id.activity_album_MyRecyclerView);
        View deleteBar = album.findViewById(R.id.activity_album_deleteRel);
        assertEquals(View.GONE, deleteBar.getVisibility());
        touch(album, R.id.right_btn);
        assertEquals(View.VISIBLE, deleteBar.getVisibility());
        touch(album, R.id.activity_album_deleteBtn);
        confirm("确定删除吗？");
        Session.await(() -> deleteBar.getVisibility() == View.GONE);
        assertEquals(2, DBALbumUtil.getAlbumData().size());
        assertTrue(captures.get(0).exists() && captures.get(2).exists());

        // Two selected go: the first by its select box in the grid, the second by the select box of its preview.
        touch(album, R.id.right_btn);
        touch(grid.getChildAt(0).findViewById(R.id.item_album_deleteIcon));
        TextView selected = album.findViewById(R.id.activity_album_selectNum);
        assertEquals("1", selected.getText().toString());
        touch(grid.getChildAt(1).findViewById(R.id.item_album_image));
        Screens.Started<PreviewActivity> selecting = Screens.next(album, PreviewActivity.class);
        ViewPager selectPager = selecting.activity.findViewById(R.id.activity_preview_viewpage);
        touch(page(selectPager).findViewById(R.id.item_preview_layout_deleteIcon));
        selecting.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Screens.finishInto(album, selecting);
        assertEquals("2", selected.getText().toString());
        touch(album, R.id.activity_album_deleteBtn);
        confirm("确定删除吗？");
        Session.await(() -> album.findViewById(R.id.activity_album_empty).getVisibility() == View.VISIBLE);
        assertNull(DBALbumUtil.getAlbumData());
        assertFalse(captures.get(0).exists() || captures.get(2).exists());
    }

    /** A photo (one shutter press) or, in video mode, a second of video (press, press again); waits for its album row. */
    private void capture(boolean video) throws Exception {
        int rows = albumRows();
        View shutter = main.findViewById(R.id.item_camera_bottom_recordButton);
        tap(shutter);
        if (video) {
            Thread.sleep(1000);
            tap(shutter);
        }
        Session.await(() -> albumRows() == rows + 1);
        captures.add(new File(PrefsManager.getInstance().getString("key_lastimg")));
    }

    /** A tap, then the main looper runs what it posted (ButterKnife lets the next tap through only then). */
    private static void tap(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm(String message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The pager's current page. */
    private static View page(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no current page");
    }
}
