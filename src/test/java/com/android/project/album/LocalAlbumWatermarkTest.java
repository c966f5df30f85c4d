/*
 * Drives the device-album flow end to end under Robolectric. setUp registers two generated JPEGs
 * and an ffmpeg-made clip with MediaStoreDouble; openAlbum starts the album from the camera
 * screen, pick opens the edit screen for a grid item, and save taps save and reads the new path
 * from the key_lastimg preference. Saved work is judged by pixels: differing counts pixels far
 * from a background colour in the bottom-left quarter, and isLogo samples the bottom-right corner.
 * Videos are inspected through their last frame, extracted with the ffmpeg binary at
 * /usr/bin/ffmpeg, so both tests need that binary on the host.
 */
package com.android.project.album;

import static com.android.project.Screens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.project.R;
import com.android.project.Screens;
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

/** A device photo or video, picked on the camera screen's album tab, saved again with the watermark. */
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
        // A new store is installed in each setUp, so rows one test adds never reach the other.
        media = MediaStoreDouble.install();
        // The two photos' modification times differ by 1000 seconds, which MediaStoreDouble turns
        // into the DATE_MODIFIED and DATE_TAKEN columns the app can sort by.
        media.add(photo(new File(root, "DCIM/Camera/IMG_1.jpg"), 1000));
        tripPhoto = photo(new File(root, "Pictures/Trip/IMG_2.jpg"), 2000);
        media.add(tripPhoto);
        clip = new File(root, "DCIM/Camera/VID_1.mp4");
        // ffmpeg's lavfi colour source writes a one-second, 10 fps, 640x480 clip of one flat
        // colour; a non-zero exit status fails setUp before any app code runs.
        assertEquals(0, ffmpeg("-f", "lavfi", "-i", "color=c=0x3050A0:size=640x480:duration=1:rate=10", "-pix_fmt", "yuv420p", clip.getPath()));
        media.add(clip);
    }

    @Test
    public void photoAndVideoFromTheDeviceAlbumAreSavedWithTheWatermark() throws Exception {
        LocalAlbumActivity album = openAlbum();
        TextView folderName = album.findViewById(R.id.activity_localpicture_albumNameText);
        assertEquals("Camera(1)", folderName.getText().toString());
        assertEquals("全部视频(1)", ((TextView) album.findViewById(R.id.activity_localpicture_videoText)).getText().toString());
        // The grid first holds the Camera folder's single photo, matching the folder label's
        // count.
        assertEquals(1, grid(album, PictureFragment.class).getChildCount());

        ListView folders = openFolders(album);
        // Row 0 aggregates every photo (2), followed by one row per folder with its own count.
        assertEquals("所有照片 2, Trip 1, Camera 1", describe(folders));
        // Choosing a row reloads the grid in the background, so the count is awaited rather than
        // read at once.
        touchRow(folders.getChildAt(0));
        Session.await(() -> grid(album, PictureFragment.class).getChildCount() == 2);
        // openFolders is called again for the popup's current list; row 1 is Trip in the order
        // asserted above, tapped on its name view.
        touchRow(openFolders(album).getChildAt(1).findViewById(R.id.pop_localpicture_item_name));
        assertEquals("Trip(1)", folderName.getText().toString());
        assertEquals(1, grid(album, PictureFragment.class).getChildCount());

        LocalEditActivity edit = pick(album, PictureFragment.class);
        // localMediaList is a static field of LocalEditActivity; its first entry is the file that
        // was picked.
        assertEquals(tripPhoto.getPath(), LocalEditActivity.localMediaList.get(0).path);
        // The watermark lies over the photo and takes its taps: the default template opens the place picker.
        touch(edit, R.id.activity_localedit_frame0);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.activity_localedit_locationContainer).getVisibility());
        // Back first closes the place picker instead of leaving the edit screen, as the GONE check
        // below shows.
        edit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, edit.findViewById(R.id.activity_localedit_locationContainer).getVisibility());
        String saved = save(edit);
        // The save writes a new file into the work directory instead of overwriting the picked
        // photo.
        assertNotEquals(tripPhoto.getPath(), saved);
        assertEquals(new File(FilePaths.getWorkPath()), new File(saved).getParentFile());
        // Row 0 of getAlbumData is the newest save; originPicturePath keeps the device file it was
        // made from.
        ALbumBean row = DBALbumUtil.getAlbumData().get(0);
        assertEquals(saved, row.albumPath);
        assertEquals(tripPhoto.getPath(), row.originPicturePath);
        // The template watermark (its time text) at the bottom left, the logo at the bottom right, the top untouched.
        int source = BitmapFactory.decodeFile(tripPhoto.getPath()).getPixel(0, 0);
        Bitmap picture = BitmapFactory.decodeFile(saved);
        assertWatermarked(picture, source);
        // The top-centre pixel still equals the source's corner pixel, so the watermark stays out
        // of the top edge.
        assertEquals(source, picture.getPixel(picture.getWidth() / 2, 0));

        // The top-centre preset puts another template on, and the photo saved then carries it.
        touch(edit, R.id.item_localedit_top_centerBtn);
        String presetSaved = save(edit);
        // Each save makes its own file, so the preset's result gets a new path.
        assertNotEquals(saved, presetSaved);
        assertWatermarked(BitmapFactory.decodeFile(presetSaved), source);

        // Switching to the video tab makes pick find the VideoFragment grid instead of the photo
        // one.
        touch(album, R.id.activity_localpicture_videoText);
        LocalEditActivity videoEdit = pick(album, VideoFragment.class);
        TextView progress = videoEdit.findViewById(R.id.activity_localedit_progressText);
        File video = new File(save(videoEdit));
        // By the time save returns, the progress text shows a whole percentage and the editor
        // reports 100.
        assertTrue(progress.getText().toString().matches("\\d+%"));
        assertEquals(100, VideoEditInterface.getInstance().getProgress());
        assertTrue(video.getName().endsWith(".mp4") && !video.equals(clip));
        // The newest row, now the video, has type 1.
        assertEquals(1, DBALbumUtil.getAlbumData().get(0).type);
        assertEquals(video.getPath(), DBALbumUtil.getAlbumData().get(0).albumPath);
        // The last frame of the new video (made by ffmpeg) has the template at its bottom left and the logo at its
        // bottom right; the source has neither.
        Bitmap sourceFrame = lastFrame(clip);
        assertWatermarked(lastFrame(video), sourceFrame.getPixel(0, 0));
        // The source frame is checked to lack both marks, so the checks on the new frame cannot
        // pass on the source alone: no logo colour, and no differing pixel in its bottom-left
        // quarter.
        assertTrue(!isLogo(sourceFrame));
        assertEquals(0, differing(sourceFrame, sourceFrame.getPixel(0, 0), sourceFrame.getHeight() * 3 / 4, sourceFrame.getWidth() / 2));
    }

    @Test
    public void emptyCustomNameSavesNothingAndAnUnreadableVideoKeepsTheSource() throws Exception {
        File broken = new File(root, "DCIM/Camera/VID_2.mp4");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("not a video".getBytes());
        }
        // A minute newer than the real clip, so the text-only file becomes the first video in the
        // grid, as the path check after pick confirms.
        broken.setLastModified(clip.lastModified() + 60000);
        media.add(broken);
        // With custom file names on, saving first asks for a name; confirming it empty must only
        // show the toast and write no album row.
        SettingsKeys.setCustomFilename(true);
        LocalAlbumActivity album = openAlbum();

        LocalEditActivity edit = pick(album, PictureFragment.class);
        touch(edit, R.id.item_localedit_bottom_recordButton);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The idle runs the work the click posted, so the toast exists when it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入作品文件名，或者到设置页面关闭自定义作品文件名", ShadowToast.getTextOfLatestToast());
        // getAlbumData gives null, not an empty list, when no row has been written.
        assertEquals(null, DBALbumUtil.getAlbumData());

        SettingsKeys.setCustomFilename(false);
        // The work directory's listing is taken now so the failed save can be shown to leave no
        // new file behind.
        List<String> before = Arrays.asList(new File(FilePaths.getWorkPath()).list());
        touch(album, R.id.activity_localpicture_videoText);
        LocalEditActivity videoEdit = pick(album, VideoFragment.class);
        assertEquals(broken.getPath(), LocalEditActivity.localMediaList.get(0).path);
        save(videoEdit);
        assertEquals("视频水印添加失败，已保存原视频", ShadowToast.getTextOfLatestToast());
        // When the watermark cannot be applied, the source path is recorded as the work, and the
        // listing below stays the same.
        assertEquals(broken.getPath(), DBALbumUtil.getAlbumData().get(0).albumPath);
        assertEquals(before, Arrays.asList(new File(FilePaths.getWorkPath()).list()));
    }

    /** The camera screen's mode tab 0, as a user opens it. */
    private LocalAlbumActivity openAlbum() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // The idle lets MainActivity's posted start-up work run before the mode tab is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.item_camera_bottom_switchText0).performClick();
        LocalAlbumActivity album = Robolectric.buildActivity(LocalAlbumActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TextView videos = album.findViewById(R.id.activity_localpicture_videoText);
        // A count in parentheses on the video label and a non-empty photo grid together show the
        // media queries have finished.
        Session.await(() -> videos.getText().toString().contains("(")
                && grid(album, PictureFragment.class).getChildCount() > 0);
        return album;
    }

    /** Taps the folder name (the photo page's title) and returns the folder list it drops down. */
    private static ListView openFolders(LocalAlbumActivity album) {
        touch(album, R.id.activity_localpicture_albumNameText);
        // The list is taken from whichever popup the application showed last.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(R.id.pop_localpicture_list);
    }

    /** A tap on a row of the folder list, which answers once the row has shown as pressed. */
    private static void touchRow(View row) {
        touch(row);
        // The 100 ms wait covers that pressed-state delay before the caller reads the result.
        Screens.waitMs(100);
    }

    /**
     * Renders the folder adapter as name and count pairs joined by commas, one per item in adapter
     * order, e.g. "Trip 1" for the Trip folder.
     */
    private static String describe(ListView folders) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < folders.getAdapter().getCount(); i++) {
            FolderBean folder = (FolderBean) folders.getAdapter().getItem(i);
            text.append(i == 0 ? "" : ", ").append(folder.folderName).append(' ').append(folder.count);
        }
        return text.toString();
    }

    /**
     * Idles the main looper first so posted work settles, then returns the recycler view of the
     * first attached fragment of the given class; throws if that page has no fragment.
     */
    private static ViewGroup grid(LocalAlbumActivity album, Class<? extends Fragment> page) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : album.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.fragment_localpicture_MyRecyclerView);
            }
        }
        throw new AssertionError(page + " not shown");
    }

    /**
     * Taps the first item of the page and opens the edit screen it starts: its panels and progress hidden, the
     * watermark in place over the preview.
     */
    private static LocalEditActivity pick(LocalAlbumActivity album, Class<? extends Fragment> page) {
        // The page slides in as the screen draws (Robolectric draws no frames, so the slide is finished here).
        ViewPager pages = album.findViewById(R.id.activity_localpicture_viewpage);
        // The wait lets the slide's time run out; computeScroll then moves the pager to where that
        // slide ends.
        Screens.waitMs(1000);
        pages.computeScroll();
        pages.computeScroll();
        touch(grid(album, page).getChildAt(0).findViewById(R.id.item_localpicture_image));
        Intent intent = shadowOf(album).getNextStartedActivity();
        LocalEditActivity edit = Robolectric.buildActivity(LocalEditActivity.class, intent).setup().get();
        // Two seconds of looper time let the edit screen's delayed set-up finish before its panels
        // are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (int id : new int[] {R.id.activity_localedit_waterMarkContainer, R.id.activity_localedit_switchPeojectContainer,
                R.id.activity_localedit_locationContainer, R.id.activity_localedit_buildEditContainer,
                R.id.activity_localedit_editInfoEditView, R.id.activity_localedit_progressRel}) {
            // Each panel and the progress overlay must start hidden.
            assertEquals(View.GONE, edit.findViewById(id).getVisibility());
        }
        assertTrue(edit.waterMarkView != null);
        Rect preview = new Rect();
        Rect watermark = new Rect();
        assertTrue(edit.findViewById(R.id.activity_localedit_container).getGlobalVisibleRect(preview));
        assertTrue(edit.waterMarkView.getGlobalVisibleRect(watermark) && watermark.height() > 0);
        // Both rects are in window coordinates, so containment shows the watermark, of non-zero
        // height, lies inside the preview frame.
        assertTrue(preview.contains(watermark));
        return edit;
    }

    /** Taps save; the progress shows until the work is saved. Returns the saved work's path. */
    private static String save(LocalEditActivity edit) {
        View progress = edit.findViewById(R.id.activity_localedit_progressRel);
        // The previous key_lastimg value lets the method prove a new path was written; saving to
        // the same path again would fail the assert.
        String before = PrefsManager.getInstance().getString("key_lastimg");
        touch(edit, R.id.item_localedit_bottom_recordButton);
        // The progress overlay hiding is the completion signal, and await polls until it does.
        Session.await(() -> progress.getVisibility() == View.GONE);
        String saved = PrefsManager.getInstance().getString("key_lastimg");
        assertNotEquals(before, saved);
        return saved;
    }

    /** The template watermark covers the bottom left quarter's text pixels and the logo the bottom right corner. */
    private static void assertWatermarked(Bitmap image, int background) {
        // Counts differing pixels in the bottom quarter of the left half; more than 200 counts as
        // template text. For a 320x480 photo this scans rows 360 to 479 and columns 0 to 159,
        // 19200 pixels.
        assertTrue(differing(image, background, image.getHeight() * 3 / 4, image.getWidth() / 2) > 200);
        assertTrue(isLogo(image));
    }

    /** A green JPEG taken (modified) at this many seconds after 2020-01-01. */
    private static File photo(File file, long seconds) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The time is in milliseconds: a seconds value of 2000 stamps (1577836800 + 2000) * 1000.
        file.setLastModified((1577836800L + seconds) * 1000);
        return file;
    }

    private static int ffmpeg(String... args) throws Exception {
        // Four slots go before the caller's arguments: the binary, -y to overwrite existing
        // outputs, and error-only logging.
        String[] command = new String[args.length + 4];
        command[0] = "/usr/bin/ffmpeg";
        command[1] = "-y";
        command[2] = "-loglevel";
        command[3] = "error";
        System.arraycopy(args, 0, command, 4, args.length);
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // Output, with errors merged in, is drained before waitFor, so a full pipe cannot stall
        // the process; the exit code is returned.
        process.getInputStream().readAllBytes();
        return process.waitFor();
    }

    /** Pixels of the image from row top down and from column 0 up to right that differ clearly from colour. */
    private static int differing(Bitmap image, int colour, int top, int right) {
        int count = 0;
        for (int y = top; y < image.getHeight(); y++) {
            for (int x = 0; x < right; x++) {
                int c = image.getPixel(x, y);
                // Distance is the sum of absolute RGB channel differences (0 to 765); a pixel off
                // by 25 per channel (75) counts, one off by 20 per channel (60) does not.
                int distance = Math.abs(Color.red(c) - Color.red(colour)) + Math.abs(Color.green(c) - Color.green(colour))
                        + Math.abs(Color.blue(c) - Color.blue(colour));
                count += distance > 60 ? 1 : 0;
            }
        }
        return count;
    }

    private static Bitmap lastFrame(File video) throws Exception {
        File png = File.createTempFile("frame", ".png");
        // -sseof -0.1 seeks to 0.1 s before the end, and -frames:v 1 with -update 1 writes that
        // one frame to the PNG.
        assertEquals(0, ffmpeg("-sseof", "-0.1", "-i", video.getPath(), "-frames:v", "1", "-update", "1", png.getPath()));
        return BitmapFactory.decodeFile(png.getPath());
    }

    /** The logo's colour near the bottom right corner. */
    private static boolean isLogo(Bitmap image) {
        // Samples 6 pixels in from the right and 3 up from the bottom; it matches when red and
        // green are within 40 of LOGO's and blue is below 60.
        int c = image.getPixel(image.getWidth() - 6, image.getHeight() - 3);
        return Math.abs(Color.red(c) - Color.red(LOGO)) < 40 && Math.abs(Color.green(c) - Color.green(LOGO)) < 40
                && Color.blue(c) < 60;
    }
}
