package com.android.project.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.android.project.R;
import com.android.project.Session;
import com.android.project.db.Util.DBALbumUtil;
import com.android.project.db.bean.ALbumBean;
import com.android.project.share.storage.FilePaths;
import com.android.project.ui.Localalbum.LocalAlbumActivity;
import com.android.project.ui.Localalbum.LocalEditActivity;
import com.android.project.ui.Localalbum.bean.FolderBean;
import com.android.project.ui.Localalbum.fragment.PictureFragment;
import com.android.project.ui.Localalbum.fragment.VideoFragment;
import com.android.project.ui.main.MainActivity;
import com.android.project.util2.PrefsManager;
import com.android.project.util2.SettingsKeys;
import com.calvelin.videoedit.VideoEditInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** J9: a device photo or video, picked on the camera screen's album tab, saved again with the watermark. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocalAlbumWatermarkTest {

    /** The logo watermark's colour (res/drawable-nodpi/watermark_default.png), drawn at the bottom right. */
    private static final int LOGO = 0xFFFF9800;

    private MediaStoreDouble media;
    private File root;
    private File tripPhoto;
    private File clip;

    @Before
    public void setUp() throws Exception {
        Session.resetWithStorage();
        Session.signIn("wx-album");
        root = Environment.getExternalStorageDirectory();
        media = MediaStoreDouble.install();
        media.add(photo(new File(root, "DCIM/Camera/IMG_1.jpg"), 1000));
        tripPhoto = photo(new File(root, "Pictures/Trip/IMG_2.jpg"), 2000);
        media.add(tripPhoto);
        clip = new File(root, "DCIM/Camera/VID_1.mp4");
        assertEquals(0, ffmpeg("-f", "lavfi", "-i", "testsrc=duration=1:size=160x120:rate=10", "-pix_fmt", "yuv420p", clip.getPath()));
        media.add(clip);
    }

    @Test
    public void photoAndVideoFromTheDeviceAlbumAreSavedWithTheWatermark() throws Exception {
        LocalAlbumActivity album = openAlbum();
        TextView folderName = album.findViewById(R.id.activity_localpicture_albumNameText);
        assertEquals("Camera(1)", folderName.getText().toString());
        assertEquals("全部视频(1)", ((TextView) album.findViewById(R.id.activity_localpicture_videoText)).getText().toString());
        assertEquals(1, grid(album, PictureFragment.class).getChildCount());

        ListView folders = openFolders(album);
        assertEquals("所有照片 2, Trip 1, Camera 1", describe(folders));
        folders.performItemClick(null, 0, 0);
        assertEquals(2, grid(album, PictureFragment.class).getChildCount());
        openFolders(album).performItemClick(null, 1, 1);
        assertEquals("Trip(1)", folderName.getText().toString());
        assertEquals(1, grid(album, PictureFragment.class).getChildCount());

        LocalEditActivity edit = pick(album, PictureFragment.class);
        assertEquals(tripPhoto.getPath(), LocalEditActivity.localMediaList.get(0).path);
        save(edit);
        String saved = PrefsManager.getInstance().getString("key_lastimg");
        assertNotEquals(tripPhoto.getPath(), saved);
        assertEquals(new File(FilePaths.getWorkPath()), new File(saved).getParentFile());
        ALbumBean row = DBALbumUtil.getAlbumData().get(0);
        assertEquals(saved, row.albumPath);
        assertEquals(tripPhoto.getPath(), row.originPicturePath);
        // The template watermark (its time text) at the bottom left, the logo at the bottom right, the top untouched.
        Bitmap picture = BitmapFactory.decodeFile(saved);
        int source = BitmapFactory.decodeFile(tripPhoto.getPath()).getPixel(0, 0);
        assertTrue(differing(picture, source, picture.getHeight() * 3 / 4, picture.getWidth() / 2) > 500);
        assertEquals(LOGO, picture.getPixel(picture.getWidth() - 2, picture.getHeight() - 2));
        assertEquals(source, picture.getPixel(picture.getWidth() / 2, 0));

        album.findViewById(R.id.activity_localpicture_videoRel).performClick();
        LocalEditActivity videoEdit = pick(album, VideoFragment.class);
        TextView progress = videoEdit.findViewById(R.id.activity_localedit_progressText);
        save(videoEdit);
        assertTrue(progress.getText().toString().matches("\\d+%"));
        assertEquals(100, VideoEditInterface.getInstance().getProgress());
        File video = new File(PrefsManager.getInstance().getString("key_lastimg"));
        assertTrue(video.getName().endsWith(".mp4") && !video.equals(clip));
        assertEquals(1, DBALbumUtil.getAlbumData().get(0).type);
        assertEquals(video.getPath(), DBALbumUtil.getAlbumData().get(0).albumPath);
        // The last frame of the new video (made by ffmpeg) has the logo at its bottom right; the source does not.
        assertTrue(isLogo(lastFrame(video)));
        assertTrue(!isLogo(lastFrame(clip)));
    }

    @Test
    public void emptyCustomNameSavesNothingAndAnUnreadableVideoKeepsTheSource() throws Exception {
        File broken = new File(root, "DCIM/Camera/VID_2.mp4");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("not a video".getBytes());
        }
        broken.setLastModified(clip.lastModified() + 60000);
        media.add(broken);
        SettingsKeys.setCustomFilename(true);
        LocalAlbumActivity album = openAlbum();

        LocalEditActivity edit = pick(album, PictureFragment.class);
        edit.findViewById(R.id.item_localedit_bottom_recordButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入作品文件名，或者到设置页面关闭自定义作品文件名", ShadowToast.getTextOfLatestToast());
        assertEquals(null, DBALbumUtil.getAlbumData());

        SettingsKeys.setCustomFilename(false);
        List<String> before = Arrays.asList(new File(FilePaths.getWorkPath()).list());
        album.findViewById(R.id.activity_localpicture_videoRel).performClick();
        LocalEditActivity videoEdit = pick(album, VideoFragment.class);
        assertEquals(broken.getPath(), LocalEditActivity.localMediaList.get(0).path);
        save(videoEdit);
        assertEquals("视频水印添加失败，已保存原视频", ShadowToast.getTextOfLatestToast());
        assertEquals(broken.getPath(), DBALbumUtil.getAlbumData().get(0).albumPath);
        assertEquals(before, Arrays.asList(new File(FilePaths.getWorkPath()).list()));
    }

    /** The camera screen's mode tab 0, as a user opens it. */
    private LocalAlbumActivity openAlbum() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.item_camera_bottom_switchText0).performClick();
        LocalAlbumActivity album = Robolectric.buildActivity(LocalAlbumActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TextView videos = album.findViewById(R.id.activity_localpicture_videoText);
        Session.await(() -> videos.getText().toString().contains("(")
                && grid(album, PictureFragment.class).getChildCount() > 0);
        return album;
    }

    private static ListView openFolders(LocalAlbumActivity album) {
        album.findViewById(R.id.activity_localpicture_albumNameLinear).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(R.id.pop_localpicture_list);
    }

    private static String describe(ListView folders) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < folders.getAdapter().getCount(); i++) {
            FolderBean folder = (FolderBean) folders.getAdapter().getItem(i);
            text.append(i == 0 ? "" : ", ").append(folder.folderName).append(' ').append(folder.count);
        }
        return text.toString();
    }

    private static ViewGroup grid(LocalAlbumActivity album, Class<? extends Fragment> page) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : album.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.fragment_localpicture_MyRecyclerView);
            }
        }
        throw new AssertionError(page + " not shown");
    }

    /** Taps the first item of the page and opens the edit screen it starts, panels and watermark in place. */
    private static LocalEditActivity pick(LocalAlbumActivity album, Class<? extends Fragment> page) {
        grid(album, page).getChildAt(0).findViewById(R.id.item_localpicture_image).performClick();
        Intent intent = shadowOf(album).getNextStartedActivity();
        LocalEditActivity edit = Robolectric.buildActivity(LocalEditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(edit.waterMarkView != null);
        return edit;
    }

    private static void save(LocalEditActivity edit) {
        View progress = edit.findViewById(R.id.activity_localedit_progressRel);
        edit.findViewById(R.id.item_localedit_bottom_recordButton).performClick();
        assertEquals(View.VISIBLE, progress.getVisibility());
        Session.await(() -> progress.getVisibility() == View.GONE);
    }

    /** A green JPEG taken (modified) at this many seconds after 2020-01-01. */
    private static File photo(File file, long seconds) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        file.setLastModified((1577836800L + seconds) * 1000);
        return file;
    }

    private static int ffmpeg(String... args) throws Exception {
        String[] command = new String[args.length + 4];
        command[0] = "/usr/bin/ffmpeg";
        command[1] = "-y";
        command[2] = "-loglevel";
        command[3] = "error";
        System.arraycopy(args, 0, command, 4, args.length);
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        process.getInputStream().readAllBytes();
        return process.waitFor();
    }

    /** Pixels of the image from row top down and from column 0 up to right that differ from colour. */
    private static int differing(Bitmap image, int colour, int top, int right) {
        int count = 0;
        for (int y = top; y < image.getHeight(); y++) {
            for (int x = 0; x < right; x++) {
                count += image.getPixel(x, y) == colour ? 0 : 1;
            }
        }
        return count;
    }

    private static Bitmap lastFrame(File video) throws Exception {
        File png = File.createTempFile("frame", ".png");
        assertEquals(0, ffmpeg("-sseof", "-0.1", "-i", video.getPath(), "-frames:v", "1", "-update", "1", png.getPath()));
        return BitmapFactory.decodeFile(png.getPath());
    }

    private static boolean isLogo(Bitmap frame) {
        int c = frame.getPixel(frame.getWidth() - 6, frame.getHeight() - 3);
        return Math.abs(Color.red(c) - 0xFF) < 40 && Math.abs(Color.green(c) - 0x98) < 40 && Color.blue(c) < 60;
    }
}
