/*
 * Tests the "me" tab of HomeActivity and the screens it starts: profile editing with the crop and
 * upload step, recommend and share, rating, privacy pages, local clock-in history, app updates,
 * feedback and the empty application list. Server answers are set or replaced through
 * BackendServer. Outcomes are read from toasts, dialogs, started intents, the local database and
 * the server's own copy of the user. The private next and started helpers take started intents off
 * the activity's queue and skip the ones a test does not want. This lets screens that HomeActivity
 * opens on its own not break a test.
 */
package com.android.project.me;

import static com.android.project.Screens.confirm;
import static com.android.project.Screens.finishInto;
import static com.android.project.Screens.homeFromStart;
import static com.android.project.Screens.cropFromAlbum;
import static com.android.project.Screens.pictureOnStorage;
import static com.android.project.Screens.row;
import static com.android.project.Screens.text;
import static com.android.project.Screens.touch;
import static com.android.project.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.project.R;
import com.android.project.Screens.Started;
import com.android.project.Session;
import com.android.project.backend.BackendServer;
import com.android.project.db.Util.home.DBDaKaItemUtil;
import com.android.project.db.Util.home.DBImageUtil;
import com.android.project.db.Util.home.DBTaskTimesUtil;
import com.android.project.db.Util.home.DBTaskUtil;
import com.android.project.db.bean.home.DaKaItemBean;
import com.android.project.db.bean.home.ImageBean;
import com.android.project.db.bean.home.TaskBean;
import com.android.project.db.bean.home.TaskTimesBean;
import com.android.project.db.user.UserBean;
import com.android.project.share.storage.FileUtil;
import com.android.project.ui.feedback.FeedBackActivity;
import com.android.project.ui.home.HomeActivity;
import com.android.project.ui.home.privacy.PrivacyActivity;
import com.android.project.ui.home.privacy.PrivacyPolicyActivity;
import com.android.project.ui.home.upload.CropActivity;
import com.android.project.ui.home.user.CollectionActivity;
import com.android.project.ui.home.user.LocalBigImageActivity;
import com.android.project.ui.home.user.PersionInfoEditActivity;
import com.android.project.ui.home.user.RecommendActivity;
import com.android.project.ui.home.user.UserManager;
import com.android.project.ui.home.user.maillist.MailListActivity;
import com.android.project.util2.DateFormatUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/** The "me" tab (tab 3): profile, recommend, rate, privacy, local history, app update. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    @Before
    public void setUp() throws Exception {
        // Unlike PlansTest, the pins map is not cleared here; these tests do not use pins.
        Session.reset();
        Session.signIn("wx-me");
    }

    @Test
    public void editsNicknameMottoAndAvatarShownOnTabThreeAfterARestartAndOnTheServer() throws Exception {
        HomeActivity home = openMeTab();
        touch(home, R.id.fragment_mypersion_userHeadName); // the header opens the editor
        Started<PersionInfoEditActivity> edit = next(home, PersionInfoEditActivity.class);
        // The header starts the editor for a result, with this request code.
        assertEquals(107, edit.requestCode);
        ((EditText) edit.activity.findViewById(R.id.activity_editpersioninfo_nameEdit)).setText("  小明 ");
        ((EditText) edit.activity.findViewById(R.id.activity_editpersioninfo_mottoEdit)).setText("每天一小步");

        // a first picture given up on the crop screen: back, and nothing comes of it
        Started<CropActivity> dropped = cropScreen(edit.activity);
        touch(dropped.activity, "取消");
        finishInto(edit.activity, dropped);
        assertNull(dropped.resultData());

        // the upload key refused after the crop: the crop screen closes with nothing
        BackendServer.Endpoint key = BackendServer.route("/api/oss/queryUserIconOssAuthInfo", c -> BackendServer.fail("没有上传权限"));
        // With the key refused, the crop screen closes with no address and the server's message is
        // toasted.
        assertNull(cropFromAlbum(edit.activity, cropScreen(edit.activity)));
        assertEquals("没有上传权限", ShadowToast.getTextOfLatestToast());
        BackendServer.route("/api/oss/queryUserIconOssAuthInfo", key);

        String icon = cropFromAlbum(edit.activity, cropScreen(edit.activity));
        // The icon was uploaded to the test backend's object store.
        assertTrue(icon, icon.startsWith(BackendServer.address()));

        touch(edit.activity, "保存");
        finishInto(home, edit);
        assertEquals(Activity.RESULT_OK, shadowOf(edit.activity).getResultCode());
        // The spaces around the typed nickname were trimmed before it was saved.
        assertHeader(home, "小明", "每天一小步", icon);

        // a new process: the profile comes back from the preferences
        UserManager.getInstance().user = null;
        assertHeader(openMeTab(), "小明", "每天一小步", icon);
        // and the server holds it
        UserBean onServer = Session.signIn("wx-me");
        assertEquals("小明", onServer.nickName);
        assertEquals("每天一小步", onServer.userDescribe);
        assertEquals(icon, onServer.iconUrl);
    }

    @Test
    public void anEmptyNicknameIsRefusedBeforeAnythingIsSent() {
        HomeActivity home = openMeTab();
        // The motto line of the header opens the same editor as the name.
        touch(home, R.id.fragment_mypersion_userHeadMotto);
        PersionInfoEditActivity edit = next(home, PersionInfoEditActivity.class).activity;
        ((EditText) edit.findViewById(R.id.activity_editpersioninfo_nameEdit)).setText("   ");
        touch(edit, "保存");
        // refused on the spot, before anything is sent (the server's own refusal would come later)
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        // Even after queued work runs, the form stays open.
        Session.await(() -> true);
        assertFalse(edit.isFinishing());
    }

    @Test
    public void recommendWritesItsPngAndStartsTheShare() throws Exception {
        HomeActivity home = openMeTab();
        touchRow(home, R.id.fragment_mypersion_recommendFriend);
        ActivityController<RecommendActivity> screen = Robolectric.buildActivity(RecommendActivity.class,
                started(home, RecommendActivity.class)).setup();
        RecommendActivity recommend = screen.get();
        // The share picture is written to this fixed file in the share directory.
        File png = new File(FileUtil.getShareDir(), "invitefrand");

        // without WeChat: the file is written, the share refused with a tip
        touch(recommend, "分享到微信");
        // The file is written before WeChat is looked for, so it exists even though the share is
        // refused.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(png.length() > 0);
        assertNotNull(BitmapFactory.decodeFile(png.getPath()));

        // with WeChat: the image goes to its share screen
        android.content.pm.PackageInfo wechat = new android.content.pm.PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(recommend.getPackageManager()).installPackage(wechat);
        // Pausing and resuming the screen lets it check again for the newly installed app.
        screen.pause().resume(); // the user leaves to install it and comes back
        Session.await(() -> true);
        touch(recommend, "分享到微信");
        // The share is wrapped in a chooser; the WeChat-bound intent inside it carries the picture
        // as a stream.
        Intent chooser = started(recommend, i -> Intent.ACTION_CHOOSER.equals(i.getAction()));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.tencent.mm", share.getComponent().getPackageName());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(stream);
    }

    @Test
    public void rateOpensThisAppsStorePageHidesTheTipForGoodAndToastsWithoutAStore() {
        HomeActivity home = openMeTab();
        View rate = home.findViewById(R.id.fragment_mypersion_goodComment);
        View tip = rate.findViewById(R.id.view_textitem_click_tipsText);
        assertEquals(View.VISIBLE, tip.getVisibility());
        touchRow(home, R.id.fragment_mypersion_goodComment);
        Intent market = started(home, i -> Intent.ACTION_VIEW.equals(i.getAction()));
        // The store link is built from the app's own package name.
        assertEquals(Uri.parse("market://details?id=" + home.getPackageName()), market.getData());
        assertEquals(View.GONE, tip.getVisibility());
        // A fresh home screen also hides the tip, so the tap was remembered.
        assertEquals(View.GONE, openMeTab().findViewById(R.id.fragment_mypersion_goodComment)
                .findViewById(R.id.view_textitem_click_tipsText).getVisibility());

        // a device without an app store
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Session.await(() -> true);
        touchRow(home, R.id.fragment_mypersion_goodComment);
        assertEquals("未找到应用市场", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyRowOpensTheAgreementAndThePolicy() {
        HomeActivity home = openMeTab();
        touchRow(home, R.id.fragment_mypersion_privacy);
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class,
                started(home, PrivacyActivity.class)).setup().get();
        touch(privacy, "用户协议");
        // The agreement and the policy use the same screen class, told apart here by their titles.
        PrivacyPolicyActivity agreement = Robolectric.buildActivity(PrivacyPolicyActivity.class,
                started(privacy, PrivacyPolicyActivity.class)).setup().get();
        assertNotNull(withText(agreement.getWindow().getDecorView(), "用户协议"));
        touch(privacy, "隐私政策");
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class,
                started(privacy, PrivacyPolicyActivity.class)).setup().get();
        assertNotNull(withText(policy.getWindow().getDecorView(), "隐私政策"));
        TextView text = policy.findViewById(R.id.activity_privacypolicy_text);
        assertTrue(text.getText().toString().startsWith("本软件尊重并保护所有使用服务用户的个人隐私权"));
    }

    @Test
    public void collectionListsLocalHistoryOpensAPictureAndDeletesARow() throws Exception {
        HomeActivity home = openMeTab();
        touchRow(home, R.id.fragment_mypersion_collection);
        CollectionActivity none = Robolectric.buildActivity(CollectionActivity.class,
                started(home, CollectionActivity.class)).setup().get();
        // With no local history, the empty view shows.
        assertEquals(View.VISIBLE, none.findViewById(R.id.activity_collection_empty).getVisibility());
        Session.await(() -> true);

        // An arbitrary id for the first history row; the second is 60000 greater.
        long day = 1700000000000L;
        TaskBean task = new TaskBean();
        task.quDaKaId = 7;
        task.name = "晨读";
        task.times = 2;
        DBTaskUtil.saveItemData(task);
        TaskTimesBean times = new TaskTimesBean();
        times.quDaKaId = 7;
        times.times = 2;
        // Today's count is stored for today, so the delete below can lower it.
        times.todayTime = DateFormatUtil.getToday(); // the count is today's
        DBTaskTimesUtil.saveItemData(times);
        saveRow(day, 7, "晨读", "第一天");
        saveRow(day + 60000, 7, "晨读", "第二次");
        ImageBean picture = new ImageBean();
        picture.imageId = 1;
        // The picture belongs to the first row through dakaItemId.
        picture.dakaItemId = day;
        picture.path = pictureOnStorage().getPath();
        DBImageUtil.saveItemData(picture);

        touchRow(home, R.id.fragment_mypersion_collection);
        CollectionActivity collection = Robolectric.buildActivity(CollectionActivity.class,
                started(home, CollectionActivity.class)).setup().get();
        RecyclerView list = collection.findViewById(R.id.activity_collection_taskRecycle);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, collection.findViewById(R.id.activity_collection_empty).getVisibility());
        // Newest first, so the first-saved row is at position 1.
        View first = row(list, 1); // newest first
        assertEquals("第一天", ((TextView) first.findViewById(R.id.item_tasklist_layout_growingtreeContent)).getText().toString());

        first.findViewById(R.id.item_tasklist_layout_0).findViewById(R.id.item_tasklist_image_picture).performClick();
        Intent big = shadowOf(collection).getNextStartedActivityForResult().intent;
        LocalBigImageActivity bigImage = Robolectric.buildActivity(LocalBigImageActivity.class, big).setup().get();
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) bigImage.findViewById(R.id.activity_localbigimage_viewpage)).getAdapter().getCount());

        // Deleting the first-saved row removes only it and lowers task 7's total and today's count
        // from 2 to 1.
        row(list, 1).findViewById(R.id.item_tasklist_layout_deleteText).performClick();
        confirm();
        assertEquals(1, list.getAdapter().getItemCount());
        assertNull(DBDaKaItemUtil.findItemData(day));
        assertNotNull(DBDaKaItemUtil.findItemData(day + 60000));
        assertEquals(1, DBTaskUtil.findItemData(7).times);
        assertEquals(1, DBTaskTimesUtil.findDataByQuDaKaID(7).times);
    }

    @Test
    public void aNewerVersionOnTheServerIsOfferedAndDownloaded() {
        // The server offers a newer version than the installed one.
        BackendServer.setServedVersion(2, 1, 0);
        HomeActivity home = openHome();
        versionOffer().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent install = started(home, i -> Intent.ACTION_VIEW.equals(i.getAction()));
        // The downloaded file is handed to the installer by its package MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
        File[] downloaded = new File(FileUtil.getDownloadDir()).listFiles();
        assertEquals(1, downloaded.length);
        assertTrue(downloaded[0].getName().endsWith(".apk"));
        assertTrue(downloaded[0].length() > 0);
    }

    @Test
    public void aDeclinedOfferIsNotRepeatedAtStartButTheVersionRowOffersItAgain() {
        BackendServer.setServedVersion(2, 1, 0);
        openHome();
        versionOffer().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Session.await(() -> true);
        // Declining downloads nothing.
        assertEquals(0, new File(FileUtil.getDownloadDir()).list().length);

        // the next start: remembered for this installed version, not offered again
        ShadowDialog.reset();
        HomeActivity home = openMeTab();
        assertNull(ShadowDialog.getLatestDialog());
        // but the version row, marked with the red dot, still offers it
        View version = home.findViewById(R.id.fragment_mypersion_version);
        // The red dot on the version row stays while a newer version is known.
        assertEquals(View.VISIBLE, version.findViewById(R.id.activity_set_versionRedCircle).getVisibility());
        touchRow(home, R.id.fragment_mypersion_version);
        assertTrue(versionOffer().isShowing());
    }

    @Test
    public void theSameVersionOffersNothing() {
        HomeActivity home = openMeTab();
        // With no newer version served, no dialog appears at start and the row has no red dot.
        assertNull(ShadowDialog.getLatestDialog());
        View version = home.findViewById(R.id.fragment_mypersion_version);
        assertEquals(View.GONE, version.findViewById(R.id.activity_set_versionRedCircle).getVisibility());
        touchRow(home, R.id.fragment_mypersion_version);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactUsCopiesTheNumbersAndSendsFeedback() {
        HomeActivity home = openMeTab();
        touchRow(home, R.id.fragment_mypersion_linkUs);
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class,
                started(home, FeedBackActivity.class)).setup().get();
        ClipboardManager clipboard = (ClipboardManager) feedback.getSystemService(Context.CLIPBOARD_SERVICE);
        touch(feedback, "复制QQ号");
        // The QQ toast includes the number the screen shows.
        assertEquals("已经复制QQ号：" + text(feedback, R.id.activity_feedback_qqNum), ShadowToast.getTextOfLatestToast());
        touch(feedback, "复制微信号");
        assertEquals(text(feedback, R.id.activity_feedback_weixinNum), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        EditText box = feedback.findViewById(R.id.activity_feedback_edit);
        box.setText("打卡提醒再早一点");
        touch(feedback, "提交");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // A successful submit clears the text box.
        assertEquals("", box.getText().toString());
    }

    /** "去打卡" on an empty list of my circle applications goes back to home's tab 0. */
    @Test
    public void goFromAnEmptyApplicationListBringsHomeBackOnTabZero() {
        // Built directly rather than through the start screen, so the controller can deliver the
        // intent below.
        ActivityController<HomeActivity> homeScreen = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeScreen.get();
        home.findViewById(R.id.activity_home_bottomLinear3).performClick();
        ViewPager tabs = home.findViewById(R.id.activity_home_viewpage);
        assertEquals(3, tabs.getCurrentItem());
        touchRow(home, R.id.fragment_mypersion_mailList);
        MailListActivity applications = Robolectric.buildActivity(MailListActivity.class,
                started(home, MailListActivity.class)).setup().get();
        View empty = applications.findViewById(R.id.fragment_maillist_item_empty);
        Session.await(() -> empty.getVisibility() == View.VISIBLE);
        touch(applications, R.id.empty_layout_btn);
        // The intent MailListActivity starts for home is delivered to the home screen that is
        // already open, which goes back to tab 0.
        homeScreen.newIntent(started(applications, HomeActivity.class));
        assertEquals(0, tabs.getCurrentItem());
    }

    /** "使用当前图标" closes the panel and keeps the icon; no crop screen opens. */
    @Test
    public void theCurrentIconIsKeptWithoutACropScreen() throws Exception {
        // The user's icon is pointed at a picture file on storage before the editor opens.
        UserBean me = Session.signIn("wx-me");
        me.iconUrl = Uri.fromFile(pictureOnStorage()).toString();
        UserManager.getInstance().updateProfile(me);
        PersionInfoEditActivity edit = Robolectric.buildActivity(PersionInfoEditActivity.class).setup().get();
        View panel = edit.findViewById(R.id.activity_editpersioninfo_iconSelectView);
        assertEquals(View.GONE, panel.getVisibility());
        touch(edit, R.id.activity_editpersioninfo_icon);
        touch(withText(panel, "使用当前图标"));
        assertEquals(View.GONE, panel.getVisibility());
        // Keeping the current icon starts no screen, not even the crop screen.
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertEquals(me.iconUrl, edit.iconUrl);
    }

    // ---- helpers

    /** A finger on the title that a row of the me tab shows: the tap must reach the row. */
    private static void touchRow(HomeActivity home, int row) {
        // The tap goes to the title text inside the row; the row must still react to it.
        touch(home.findViewById(row).findViewById(R.id.view_textitem_click_text));
    }

    /** The edit screen's icon, then 从相册选择 in its panel: the crop screen for a user icon. */
    private static Started<CropActivity> cropScreen(PersionInfoEditActivity edit) {
        View panel = edit.findViewById(R.id.activity_editpersioninfo_iconSelectView);
        // The icon panel is shown only between the icon tap and the choice.
        assertEquals(View.GONE, panel.getVisibility());
        touch(edit, R.id.activity_editpersioninfo_icon);
        touch(withText(panel, "从相册选择"));
        assertEquals(View.GONE, panel.getVisibility());
        Started<CropActivity> crop = next(edit, CropActivity.class);
        // pageType 0 here, against 1 when a plan's icon is cropped in PlansTest.
        assertEquals(0, crop.intent.getIntExtra("pageType", -1));
        assertEquals(View.GONE, crop.activity.findViewById(R.id.activity_crop_progressRel).getVisibility());
        return crop;
    }

    private static void saveRow(long id, long task, String name, String content) {
        DaKaItemBean row = new DaKaItemBean();
        row.dakaItemId = id;
        row.quDaKaId = task;
        row.name = name;
        row.content = content;
        DBDaKaItemUtil.saveItemData(row);
    }

    /** Tab 3's header shows these, the avatar loaded from the object store. */
    private static void assertHeader(HomeActivity home, String name, String motto, String icon) {
        assertEquals(name, ((TextView) home.findViewById(R.id.fragment_mypersion_userHeadName)).getText().toString());
        assertEquals(motto, ((TextView) home.findViewById(R.id.fragment_mypersion_userHeadMotto)).getText().toString());
        assertEquals(icon, UserManager.getInstance().user.iconUrl);
        ImageView avatar = home.findViewById(R.id.fragment_mypersion_userHeadIcon);
        Session.await(() -> avatar.getDrawable() instanceof BitmapDrawable);
    }

    private static HomeActivity openHome() {
        HomeActivity home = homeFromStart();
        // Waiting for versionBean means the start-up update check has answered, so its dialog, if
        // any, is already decided.
        Session.await(() -> home.versionBean != null); // the update check at start has its answer
        return home;
    }

    /** The update dialog HomeActivity shows. */
    private static AlertDialog versionOffer() {
        Session.await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message text tells the update offer apart from any other dialog.
        assertEquals("发现新版本，是否更新？", ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        return offer;
    }

    private static HomeActivity openMeTab() {
        HomeActivity home = openHome();
        // The tab-3 button is clicked directly; awaiting lets the tab's page load.
        home.findViewById(R.id.activity_home_bottomLinear3).performClick();
        Session.await(() -> true);
        return home;
    }

    private static <T extends Activity> Started<T> next(Activity from, Class<T> type) {
        org.robolectric.shadows.ShadowActivity.IntentForResult forResult;
        // Each call takes one started-for-result intent off the queue, so a skipped intent is
        // gone; running out fails the assertion.
        do { // tab 0 opens the new-plan screen by itself when there are no plans: not ours
            forResult = shadowOf(from).getNextStartedActivityForResult();
            assertNotNull("not started: " + type.getSimpleName(), forResult);
        } while (!type.getName().equals(forResult.intent.getComponent().getClassName()));
        return new Started<>(forResult, type);
    }

    /** The next screen started (not for a result) of this type; others are skipped. */
    private static Intent started(Activity from, Class<?> type) {
        // Implicit intents such as the chooser or the store link have no component and never match
        // here.
        return started(from, i -> i.getComponent() != null && type.getName().equals(i.getComponent().getClassName()));
    }

    /** Waits (the clock running) for the screen this one starts that is wanted; others are skipped. */
    private static Intent started(Activity from, Predicate<Intent> wanted) {
        Intent[] found = new Intent[1];
        Session.await(() -> {
            // Intents are taken off the queue until one matches; the ones that do not match are
            // dropped.
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null && found[0] == null; i = shadowOf(from).getNextStartedActivity()) {
                found[0] = wanted.test(i) ? i : null;
            }
            // Each round moves the main looper on by 100 ms, so delayed starts get their turn.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return found[0] != null;
        });
        return found[0];
    }
}
