package com.android.project.tree;

import static com.android.project.Screens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.project.R;
import com.android.project.Screens;
import com.android.project.Session;
import com.android.project.backend.BackendServer;
import com.android.project.ui.home.HomeActivity;
import com.android.project.share.storage.FilePaths;
import com.android.project.ui.home.adapter.TaskListAdapter;
import com.android.project.ui.home.detail.BigImageActivity;
import com.android.project.ui.home.growTreeGroup.growingtree.StatisticsActivity;
import com.android.project.util2.DateFormatUtil;
import com.android.project.util2.PrefsManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/** Tab 1's timeline of my clock-ins (newest first, by date, delete, paging). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.android.project.backend") // the server's clock is Robolectric's (Data.serverDay)
public class GrowthTreeTest {

    /**
     * Day 10 of last month and the day after. Every month has at least 11 days, so both days fall
     * in the same past month on any date and neither is in the current month, which the statistics
     * test's empty current month relies on.
     */
    private final LocalDate day1 = LocalDate.now().minusMonths(1).withDayOfMonth(10);
    private final LocalDate day2 = day1.plusDays(1);

    @Before
    public void setUp() throws Exception {
        Session.reset();
        Session.signIn("wx-tree");
    }

    /** Two plans, clock-ins over two days of last month. */
    private void clockInsOverTwoDays() {
        Data.addPlan("读书");
        Data.addPlan("跑步");
        // The server's clock only moves forward, so the clock-ins are made in time order: day1 at
        // 09:00, day2 at 08:00, then day2 at 20:00.
        Data.serverDay(day1.atTime(9, 0));
        Data.clockIn(Data.plan("读书"), "第一天读书", null);
        Data.serverDay(day2.atTime(8, 0));
        Data.clockIn(Data.plan("读书"), "第二天读书", null);
        Data.serverDay(day2.atTime(20, 0));
        Data.clockIn(Data.plan("跑步"), "第二天跑步", null);
    }

    @Test
    public void listsMyClockInsNewestFirstShowsAChosenDayAndDeletes() {
        clockInsOverTwoDays();
        HomeActivity home = openTree();
        // Newest first by server time: day2 20:00, then day2 08:00, then day1 09:00.
        assertEquals(Arrays.asList("第二天跑步", "第二天读书", "第一天读书"), shown(home));
        RecyclerView list = home.findViewById(R.id.activity_growingtree_taskRecycle);
        View top = Screens.row(list, 0);
        assertEquals("跑步", text(top, R.id.item_tasklist_layout_growingtreeName));
        assertEquals(day2.toString(), text(top, R.id.item_tasklist_layout_titleDayText));
        // The date header shows only on a day's first row; row 1 shares day2 with row 0, so its
        // header is hidden.
        assertFalse(Screens.row(list, 1).findViewById(R.id.item_tasklist_layout_titleDayText).isShown()); // same day
        assertFalse(home.findViewById(R.id.fragment_growingtree_empty).isShown());

        // the date picker: up to the first day
        Screens.touch(home, R.id.fragment_growingtree_timeImg);
        // Picking day1 limits the list to clock-ins up to that day, which leaves only day1's, and
        // the title changes to that date.
        Data.pickDay((DatePickerDialog) ShadowDialog.getLatestDialog(), day1);
        Data.settle(home.findViewById(R.id.fragment_growingtree_progressRel));
        assertEquals(Arrays.asList("第一天读书"), shown(home));
        TextView title = home.findViewById(R.id.fragment_growingtree_title);
        assertEquals(DateFormatUtil.formatDisplayDate(day1.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()),
                title.getText().toString());

        // back to today, and delete the newest
        Screens.touch(home, R.id.fragment_growingtree_timeImg);
        // Picking today brings back the full list and the default title.
        Data.pickDay((DatePickerDialog) ShadowDialog.getLatestDialog(), LocalDate.now());
        Data.settle(home.findViewById(R.id.fragment_growingtree_progressRel));
        assertEquals("成长树", title.getText().toString());
        // The delete asks for confirmation first. After the confirm and the reload the row is gone
        // from the list, and Data.works shows the server no longer has it either.
        Screens.row(list, 0).findViewById(R.id.item_tasklist_layout_deleteText).performClick();
        Screens.confirm();
        Data.settle(home.findViewById(R.id.fragment_growingtree_progressRel));
        assertEquals(Arrays.asList("第二天读书", "第一天读书"), shown(home));
        assertEquals(Arrays.asList("第二天读书", "第一天读书"), Data.contents(Data.works()));

        // with the server out of reach the row stays, and the failure is told
        BackendServer.stop();
        Screens.row(list, 0).findViewById(R.id.item_tasklist_layout_deleteText).performClick();
        Screens.confirm();
        Data.settle(home.findViewById(R.id.fragment_growingtree_progressRel));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("ConnectException"));
        assertEquals(Arrays.asList("第二天读书", "第一天读书"), shown(home));
    }

    @Test
    public void pagesTwentyAtATimeUntilTheLast() {
        // The server clock returns to real time, so the 21 clock-ins are stamped in creation order
        // and the last one, 第21杯, comes first.
        Data.serverNow();
        Data.addPlan("喝水");
        for (int i = 1; i <= 21; i++) {
            Data.clockIn(Data.plan("喝水"), "第" + i + "杯", null);
        }
        HomeActivity home = openTree();
        // The first page holds 20 of the 21 items, 第21杯 down to 第2杯.
        assertEquals(20, shown(home).size());
        assertEquals("第21杯", shown(home).get(0));
        SmartRefreshLayout refresh = home.findViewById(R.id.activity_growingtree_swipeRefresh);
        // a next page that fails to come is asked for again
        BackendServer.Endpoint list = BackendServer.route("/api/work/queryUserClockWork", c -> BackendServer.fail("网络繁忙"));
        assertTrue(refresh.autoLoadMore());
        Data.settle(home.findViewById(R.id.fragment_growingtree_progressRel));
        assertEquals("网络繁忙", ShadowToast.getTextOfLatestToast());
        // The failed page adds nothing, and the next autoLoadMore asks again and now gets the
        // remaining item.
        assertEquals(20, shown(home).size());
        BackendServer.route("/api/work/queryUserClockWork", list);
        assertTrue(refresh.autoLoadMore());
        Data.settle(home.findViewById(R.id.fragment_growingtree_progressRel));
        assertEquals(21, shown(home).size());
        // The second page holds the single oldest item, at index 20.
        assertEquals("第1杯", shown(home).get(20));
        // After all 21 items have arrived, no further load starts.
        assertFalse(refresh.autoLoadMore()); // that was the last page
    }

    @Test
    public void statisticsCountTheMonthPerPlanAndPerDayAndShareItUpright() throws Exception {
        clockInsOverTwoDays();
        HomeActivity home = openTree();
        Screens.touch(home, R.id.fragment_growingtree_statisticsImg);
        // The statistics screen is built from the intent the home screen started; its progress
        // view shows while the month loads.
        StatisticsActivity stats = Robolectric.buildActivity(StatisticsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        View progress = stats.findViewById(R.id.activity_statistics_progressRel);
        Data.settle(progress);
        // this month has none
        LocalDate today = LocalDate.now();
        // The screen opens on the current month, shown as the year and a zero-padded month, so
        // month 3 appears as 03.
        assertEquals(String.format("%d年%02d月", today.getYear(), today.getMonthValue()), text(stats, R.id.activity_statistics_dateText));
        assertTrue(stats.findViewById(R.id.activity_statistics_empty).isShown());
        assertFalse(stats.findViewById(R.id.activity_statistics_content).isShown());

        // last month, through the month picker
        Screens.touch(stats, R.id.activity_statistics_timeImg);
        // Any day of a month chooses that month; picking the first of day1's month loads last
        // month's counts.
        Data.pickDay((DatePickerDialog) ShadowDialog.getLatestDialog(), day1.withDayOfMonth(1));
        Data.settle(progress);
        assertEquals(String.format("%d年%02d月", day1.getYear(), day1.getMonthValue()), text(stats, R.id.activity_statistics_dateText));
        assertTrue(stats.findViewById(R.id.activity_statistics_content).isShown());
        // 3 clock-ins across 2 distinct plans in that month.
        assertEquals("3", text(stats, R.id.activity_statistics_dakaTimesText));
        assertEquals("2", text(stats, R.id.activity_statistics_dakaNameText));
        RecyclerView perPlan = stats.findViewById(R.id.activity_statistics_dakaNameRecycle);
        // Per plan in this row order: 跑步 once, 读书 twice.
        assertEquals(Arrays.asList("跑步 1次", "读书 2次"), Arrays.asList(
                text(Screens.row(perPlan, 0), R.id.item_dakaname_nameText) + " " + text(Screens.row(perPlan, 0), R.id.item_dakaname_timeText),
                text(Screens.row(perPlan, 1), R.id.item_dakaname_nameText) + " " + text(Screens.row(perPlan, 1), R.id.item_dakaname_timeText)));
        RecyclerView perDay = stats.findViewById(R.id.activity_statistics_taskRecycle);
        assertEquals(2, perDay.getAdapter().getItemCount());
        // Per day, newest first, each row lists its clock-ins' plans: day2 has 跑步 then 读书, and
        // day1 has only 读书.
        assertEquals(day2 + " 跑步 读书", day(Screens.row(perDay, 0)));
        assertEquals(day1 + " 读书", day(Screens.row(perDay, 1)));

        // shared as a picture of the screen as it stands: upright, its size, no transparent corner
        Data.acceptSharedImages();
        // the save folder of this test's device (the default one is fixed at class load, by the first test)
        PrefsManager.getInstance().putString("key_workpath_filepath", new File(stats.getFilesDir(), "works").getPath());
        Screens.touch(stats, R.id.activity_statistics_share);
        // Sharing starts a chooser; its EXTRA_INTENT is the send intent, whose stream is the saved
        // picture read back here with ImageIO.
        Intent send = shadowOf(stats).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        BufferedImage shared;
        try (InputStream in = stats.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            shared = ImageIO.read(in);
        }
        View screen = stats.getWindow().getDecorView();
        // Width and height are compared as one WxH string, so a mismatch shows both sizes at once.
        assertEquals(screen.getWidth() + "x" + screen.getHeight(), shared.getWidth() + "x" + shared.getHeight());
        for (int[] corner : new int[][]{{0, 0}, {shared.getWidth() - 1, 0}, {0, shared.getHeight() - 1}, {shared.getWidth() - 1, shared.getHeight() - 1}}) {
            // Shifting right by 24 with >>> leaves the alpha byte of the ARGB pixel; 0xff means
            // each of the four corners is fully opaque.
            assertEquals(0xff, shared.getRGB(corner[0], corner[1]) >>> 24);
        }
    }

    @Test
    public void aPhotoOpensLargeAndIsSavedToTheWorkFolder() throws Exception {
        Data.serverNow();
        Data.addPlan("画画");
        // A 64x48 all-blue PNG is written, uploaded through Data.upload and attached to the
        // clock-in, so the large view can be checked by a pixel's colour.
        File photo = new File(Session.app().getFilesDir(), "sketch.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String url = Data.upload(photo.getPath());
        Data.clockIn(Data.plan("画画"), "今天的画", url);

        HomeActivity home = openTree();
        RecyclerView list = home.findViewById(R.id.activity_growingtree_taskRecycle);
        Screens.row(list, 0).findViewById(R.id.item_tasklist_layout_0).findViewById(R.id.item_tasklist_image_picture).performClick();
        // The photo tap starts BigImageActivity for a result, so the intent is taken from the
        // started-for-result record.
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        BigImageActivity big = Robolectric.buildActivity(BigImageActivity.class, intent).setup().get();
        ViewPager pager = big.findViewById(R.id.activity_bigimage_viewpage);
        ImageView shown = pager.getChildAt(0).findViewById(R.id.item_bigimage_layout_img);
        // The image loads asynchronously, so the test waits for a drawable; pixel (5,5) lies
        // inside the 64x48 image and must be the uploaded blue.
        Session.await(() -> shown.getDrawable() != null);
        assertEquals(Color.BLUE, ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(5, 5)); // the uploaded photo

        big.findViewById(R.id.view_share_bottom_downloadLinear).performClick();
        Session.await(() -> "已经保存到相册中".equals(ShadowToast.getTextOfLatestToast()));
        // The saved file takes its name from the URL's last path segment, so a URL ending in
        // /a.png gives a.png, and it must equal the original PNG byte for byte.
        File saved = new File(FilePaths.getWorkPath(), url.substring(url.lastIndexOf('/') + 1));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(saved.toPath()));
    }

    private static HomeActivity openTree() {
        // Goes from the start screen to home, touches the first bottom tab's label and waits for
        // that tab's progress view to hide.
        HomeActivity home = Data.openHome();
        Screens.touch(home.findViewById(R.id.activity_home_bottomLinear1).findViewById(R.id.image_text_layout_text));
        Data.settle(home.findViewById(R.id.fragment_growingtree_progressRel));
        return home;
    }

    private static List<String> shown(HomeActivity home) {
        RecyclerView list = home.findViewById(R.id.activity_growingtree_taskRecycle);
        // Contents come from the adapter's items rather than from the views, so rows that are not
        // laid out are counted too; this is how the 20 and 21 counts are checked.
        return Data.contents(((TaskListAdapter) list.getAdapter()).getItems());
    }

    /** A day of the statistics: its date and the plans of its clock-ins. */
    private static String day(View row) {
        // Builds the date followed by each entry's plan name, each after a space; day1's row with
        // one 读书 entry gives its date then 读书.
        StringBuilder text = new StringBuilder(text(row, R.id.item_dakastatistics_dateText));
        RecyclerView entries = row.findViewById(R.id.item_dakastatistics_recycle);
        for (int i = 0; i < entries.getAdapter().getItemCount(); i++) {
            text.append(' ').append(text(Screens.row(entries, i), R.id.item_dakanametime_nameText));
        }
        return text.toString();
    }
}
