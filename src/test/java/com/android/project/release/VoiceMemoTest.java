/*
 * Drives the voice-memo screen end to end under Robolectric. RecordRadioActivity is opened from
 * MainActivity's camera switch, two memos are recorded through record(), and a restart is
 * simulated by reopening DBManager and rebuilding the screen, so the listed rows must come back
 * from the database. Playback is checked against ShadowMediaPlayer media info while the main
 * looper's clock advances, and deleting a row must remove both the file and its database entry.
 * DeviceRecorder stands in for MediaRecorder so that stopping a recording leaves a file at the
 * path the app set.
 */
package com.android.project.release;

import static com.android.project.Screens.editText;
import static com.android.project.Screens.touch;
import static com.android.project.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.Session;
import com.android.project.db.DBManager;
import com.android.project.db.Util.home.DBRecordRadioUtil;
import com.android.project.db.bean.home.RecordRadioBean;
import com.android.project.ui.home.record.RecordRadioActivity;
import com.android.project.ui.home.util.VoicePlayer;
import com.android.project.ui.main.MainActivity;
import com.android.project.util2.DateFormatUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

/** Voice memos recorded from the camera screen's fourth mode tab, kept, played and deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VoiceMemoTest.DeviceRecorder.class)
public class VoiceMemoTest {

    /** The device's part of recording: the microphone's bytes land in the output file. */
    @Implements(MediaRecorder.class)
    public static class DeviceRecorder extends ShadowMediaRecorder {
        /**
         * Set by setOutputFile and used by stop() as the file to write, so setOutputFile has to
         * come before stop().
         */
        private String path;

        @Implementation
        @Override
        protected void setOutputFile(String path) {
            // The base shadow is called first so it keeps its own record of the output path; this
            // class only remembers the path as well.
            super.setOutputFile(path);
            this.path = path;
        }

        @Implementation
        @Override
        protected void stop() {
            // The base shadow moves to its stopped state first, and only then is the file written.
            super.stop();
            // FileOutputStream creates the file or truncates it, so every stopped recording leaves
            // exactly these bytes at the path. The test later checks that this file exists and
            // that deleting the memo removes it.
            try (FileOutputStream out = new FileOutputStream(path)) {
                out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'M', '4', 'A', ' '});
            } catch (IOException e) {
                // A write failure becomes an AssertionError, so the test fails at the stop rather
                // than later at a file check.
                throw new AssertionError(e);
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        Session.reset();
        // Each test starts from Session's reset state with this one user signed in.
        Session.signIn("wx-memo");
    }

    @Test
    public void recordTwoMemosKeepPlayAndDeleteOne() throws Exception {
        MainActivity camera = Robolectric.buildActivity(MainActivity.class).setup().get();
        camera.findViewById(R.id.item_camera_bottom_switchText3).performClick();
        // The camera screen's switch only starts RecordRadioActivity; the test takes the started
        // intent and builds the activity from it itself.
        Intent opened = shadowOf(camera).getNextStartedActivity();
        assertEquals(RecordRadioActivity.class.getName(), opened.getComponent().getClassName());
        RecordRadioActivity recorder = Robolectric.buildActivity(RecordRadioActivity.class, opened).setup().get();
        // Before any recording the time label shows its idle prompt and the confirm area is
        // hidden.
        assertEquals("点击录音", ((TextView) recorder.findViewById(R.id.view_record_recordTime)).getText().toString());
        assertFalse(recorder.findViewById(R.id.view_record_recordSureImageRel).isShown());

        // The memos are 2 s and 3 s long; the second has an empty title, which the list later
        // shows as today's date.
        record(recorder, 2, "晨读");
        record(recorder, 3, "");
        // Read after recording and compared with the untitled memo's label, so the day must not
        // change during the run.
        String today = DateFormatUtil.formatDate(System.currentTimeMillis());

        // a restart: the database is opened anew and the screen built again
        DBManager.dbManager.close();
        // The connection is closed and the static reference cleared before initDB, so the list
        // below is loaded only after the database has been opened again.
        DBManager.dbManager = null;
        DBManager.initDB();
        recorder = Robolectric.buildActivity(RecordRadioActivity.class).setup().get();
        RecyclerView list = recorder.findViewById(R.id.activity_workspicture_recyclerView);
        // Newest first: the 3-second untitled memo is row 0 and 晨读 is row 1.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(today + "|00:03", row(list, 0));
        assertEquals("晨读|00:02", row(list, 1));

        List<RecordRadioBean> rows = DBRecordRadioUtil.findAllData();
        // findAllData is in the same order as the list, so index 1 is the 2-second 晨读 memo whose
        // row is touched below.
        RecordRadioBean first = rows.get(1);
        assertTrue(new File(first.filePath).isFile());
        // Registers a 2000 ms duration for this file's data source; ShadowMediaPlayer needs media
        // info for a source before it can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first.filePath), new ShadowMediaPlayer.MediaInfo(2000, 0));
        touch(list.getChildAt(1).findViewById(R.id.view_voice_recordTimeText));
        assertEquals(2000, VoicePlayer.getInstance().getDuration());
        // After 1200 ms of looper time the row's label shows the elapsed playback, which is 00:01.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertEquals("00:01", ((TextView) list.getChildAt(1).findViewById(R.id.view_voice_recordTimeText)).getText().toString());
        // Another 1500 ms passes the 2000 ms end, for 2700 ms in total; the player then reports
        // position -1 and the label is back to the memo's length, 00:02.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(-1, VoicePlayer.getInstance().getCurrentPosition());
        assertEquals("00:02", ((TextView) list.getChildAt(1).findViewById(R.id.view_voice_recordTimeText)).getText().toString());

        touch(list.getChildAt(1).findViewById(R.id.view_recordradio_item_recordTimeDelete));
        // Idling lets the delete's posted work finish before the file, the table and the adapter
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(first.filePath).exists());
        assertEquals(1, DBRecordRadioUtil.findAllData().size());
        assertEquals(1, list.getAdapter().getItemCount());

        // a memo kept from last month is listed below today's
        RecordRadioBean old = new RecordRadioBean();
        // The id is set 30 days in the past. The expected order below shows that the list puts
        // this memo under today's 3-second memo.
        old.recordRadioId = System.currentTimeMillis() - Duration.ofDays(30).toMillis();
        old.name = "上月";
        old.voiceTime = 4;
        DBRecordRadioUtil.saveItemData(old);
        // A new screen is built so the list is loaded again and includes the row saved directly.
        recorder = Robolectric.buildActivity(RecordRadioActivity.class).setup().get();
        list = recorder.findViewById(R.id.activity_workspicture_recyclerView);
        assertEquals(today + "|00:03", row(list, 0));
        assertEquals("上月|00:04", row(list, 1));
    }

    /** Touch the record button to record, wait, touch it to stop, touch 确定, enter the title in the dialog. */
    private static void record(RecordRadioActivity screen, int seconds, String title) {
        // Recording time is simulated on the looper: for 2 s it idles 2100 ms, and the extra 100
        // ms makes sure the 2 s mark has passed before the stop touch.
        touch(screen, R.id.view_record_recordImage);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 1000 + 100));
        touch(screen, R.id.view_record_recordImage);
        // The cancel area showing after the second touch means the recording has stopped and waits
        // for confirm or cancel.
        assertTrue(screen.findViewById(R.id.view_record_recordCancleImageRel).isShown());
        touch(withText(screen.getWindow().getDecorView(), "确定"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        EditText field = editText(dialog.getWindow().getDecorView());
        field.setText(title);
        // The positive button saves the memo under the entered title; idling runs the save's
        // posted work before the next recording starts.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String row(RecyclerView list, int i) {
        // i is a child view index, not an adapter position, so it matches row i only while every
        // row is laid out and none has scrolled off.
        android.view.View item = list.getChildAt(i);
        // Name and length are joined with a bar, for example 晨读|00:02.
        return ((TextView) item.findViewById(R.id.view_recordradio_item_name)).getText() + "|"
                + ((TextView) item.findViewById(R.id.view_voice_recordTimeText)).getText();
    }
}
