/*
 * Drives the camera screen end to end as one signed-in user: it records a short video and takes
 * two photos with different ratio and filter settings. It then checks that the album rows and the
 * work folder list the same files, that names follow one pattern, that the video has an MP4
 * header, and that the photos have the right size, frame colour and watermark. The saved-image
 * preference and the bottom thumbnail must match the last photo. The test finishes with the mode
 * tabs, the back key order, the watermark switch and leaving the camera.
 */
package com.android.project.camera;

import static com.android.project.Screens.albumRows;
import static com.android.project.Screens.started;
import static com.android.project.camera.CameraScreen.FRAME;
import static com.android.project.camera.CameraScreen.differing;
import static com.android.project.camera.CameraScreen.image;
import static com.android.project.camera.CameraScreen.shoot;
import static com.android.project.Screens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.android.project.R;
import com.android.project.Screens;
import com.android.project.Session;
import com.android.project.db.Util.DBALbumUtil;
import com.android.project.db.bean.ALbumBean;
import com.android.project.share.storage.FilePaths;
import com.android.project.ui.Localalbum.LocalAlbumActivity;
import com.android.project.ui.home.record.RecordRadioActivity;
import com.android.project.ui.main.MainActivity;
import com.android.project.util2.PrefsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/** Take watermarked photos and a video from the camera screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraJobTest {

    @Before
    public void setUp() throws Exception {
        // Each test needs fresh storage and an empty album, because the video step waits for
        // exactly one album row.
        Session.resetWithStorage();
    }

    @Test
    public void photosAndVideoAreSavedWatermarkedInTheWorkFolderAndAlbum() throws Exception {
        // The camera is opened only after signing in, so it runs under this account.
        Session.signIn("wx-camera");
        MainActivity main = CameraScreen.open();
        // Walks the whole window and fails if any shown labelled text view displays part of its
        // own resource id.
        CameraScreen.assertNoIdWords(main.getWindow().getDecorView());

        // 16:9 with the "origin" filter: a video, then a photo
        Screens.touch(main, R.id.item_camera_top_leftRatioBtn);
        // Filter index 0 is used just after the ratio button is touched once, which switches the
        // camera from its opening 4:3 preview (height 1440) to 16:9 (height 1920).
        CameraScreen.pickFilter(main, 0);
        touch(main, "视频");
        // The first touch on the shutter in video mode starts recording and the second stops it.
        // The real 1.2 s sleep between them gives the clip some length.
        Screens.touch(main, R.id.item_camera_bottom_recordButton);
        Thread.sleep(1200);
        Screens.touch(main, R.id.item_camera_bottom_recordButton);
        // The video is the first row saved, so it ends up oldest in the album.
        Session.await(() -> albumRows() == 1);
        touch(main, "拍照");
        // `shoot` returns row 0, the newest, so `wide` is this 16:9 photo.
        ALbumBean wide = shoot(main);
        // 4:3 with another filter
        Screens.touch(main, R.id.item_camera_top_leftRatioBtn);
        CameraScreen.pickFilter(main, 3);
        // The ratio button was touched a second time just above, which returns it to 4:3, so this
        // photo should be 1440 high.
        ALbumBean filtered = shoot(main);

        // Rows come newest first: index 0 is the 4:3 photo, 1 is the 16:9 photo and 2 is the
        // video.
        List<ALbumBean> album = DBALbumUtil.getAlbumData();
        Set<String> listed = new TreeSet<>();
        for (ALbumBean row : album) {
            listed.add(new File(row.albumPath).getName());
        }
        // Comparing sets proves that every row has a file in the work folder and that the folder
        // holds nothing more, whatever the listing order.
        assertEquals(listed, new TreeSet<>(Arrays.asList(new File(FilePaths.getWorkPath()).list())));
        for (String name : listed) {
            // A name is fourteen digits, an underscore, one to five digits, then `.png` or `.mp4`.
            assertTrue(name, name.matches("\\d{14}_\\d{1,5}\\.(png|mp4)"));
        }
        // Album type 1 marks the video row.
        assertEquals(1, album.get(2).type);
        byte[] video = Files.readAllBytes(new File(album.get(2).albumPath).toPath());
        // In an MP4 file, bytes 0 to 3 give the first box's size and bytes 4 to 7 its type, which
        // is `ftyp`.
        assertEquals("ftyp", new String(video, 4, 4, "US-ASCII"));

        // the watermark sits at the bottom left, over the camera's plain frame
        Bitmap photo = image(wide.albumPath);
        // Width and height are joined into one string so that a failure shows both. A 16:9 photo
        // should be 1080 by 1920.
        assertEquals(1080 + "x" + 1920, photo.getWidth() + "x" + photo.getHeight());
        // With filter 0 the centre pixel keeps the exact frame colour.
        assertEquals(FRAME, photo.getPixel(540, 960));
        // The region spans x from 0 to 432 and y from 1440 to 1920, sampled every 4 px. That gives
        // 108 by 120, or 12960 samples, and over 500 of them must differ from the frame colour.
        assertTrue(differing(photo, FRAME, 0, 0.75f, 0.4f, 1) > 500);
        photo = image(filtered.albumPath);
        // The filtered frame colour at the centre of the 1080 by 1440 photo becomes the reference
        // for both the watermark check and the thumbnail check.
        int frame = photo.getPixel(540, 720);
        assertEquals(1440, photo.getHeight());
        assertNotEquals(FRAME, frame);
        // At height 1440 the same fractions give y from 1080 to 1440: 90 rows by 108 columns, or
        // 9720 samples.
        assertTrue(differing(photo, frame, 0, 0.75f, 0.4f, 1) > 500);

        assertEquals(filtered.albumPath, PrefsManager.getInstance().getString("key_lastimg"));
        ImageView thumb = main.findViewById(R.id.item_camera_bottom_album);
        // The thumbnail loads asynchronously, so the test waits until it holds a bitmap.
        Session.await(() -> thumb.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) thumb.getDrawable()).getBitmap();
        // The thumbnail's centre pixel must show the last photo's filtered colour.
        assertEquals(frame, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));

        // the other tabs open the album and the voice memo; the watermark button opens the picker,
        // the top centre one moves it to the travel preset, and 去打卡 leaves the camera
        touch(main, "相册");
        // Each tab must start its own screen.
        started(LocalAlbumActivity.class);
        touch(main, "录音");
        started(RecordRadioActivity.class);
        touch(main, "水印");
        // Touching the watermark label shows the picker container.
        assertEquals(View.VISIBLE, main.findViewById(R.id.activity_main_waterMarkContainer).getVisibility());
        // back closes the filter strip first, then the picker
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The filter strip was left open by the last filter pick, so the first back press closes
        // it.
        assertEquals(View.GONE, main.findViewById(R.id.item_camera_filterView).getVisibility());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, main.findViewById(R.id.activity_main_waterMarkContainer).getVisibility());
        touch(main, "切换水印");
        // Touching the switch sets the stored watermark item type to 3.
        assertEquals(3, PrefsManager.getInstance().getLong("key_watermark_itemtype", 0));
        touch(main, "去打卡");
        // Touching the label finishes the camera activity itself.
        assertTrue(main.isFinishing());
    }
}
