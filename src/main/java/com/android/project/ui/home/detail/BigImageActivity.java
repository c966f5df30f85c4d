/*
 * Full-screen pager for a list of pictures and videos passed in the launching Intent, with a
 * bottom bar whose buttons save the current entry to the work folder or share it. Tapping a page
 * toggles that bar. Leaving by the close button or the back key always returns RESULT_OK to the
 * caller. A save or share click shows a progress overlay and copies the entry's file into a
 * time-stamped share file on a worker thread. Back on the UI thread, shareImage dispatches on the
 * clicked view's id. A positive time field marks an entry as a video.
 */
package com.android.project.ui.home.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.db.Util.home.DBVideoVoiceUtil;
import com.android.project.pro.bean.home.WorkPictureBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.home.detail.bigimage.BigImagePagerAdapter;
import com.android.project.util2.ExecutorManager;
import com.android.project.util2.ShareUtils2;
import com.android.project.util2.ToastUtil;
import com.android.project.share.storage.FilePaths;
import com.android.project.share.storage.FileUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

/**
 * 查看大图片
 */
public class BigImageActivity extends BaseActivity {
    @BindView(R.id.activity_bigimage_viewpage)
    ViewPager viewPager;
    @BindView(R.id.activity_bigimage_progressRel)
    RelativeLayout progressRel;
    @BindView(R.id.activity_bigimage_bottomRel)
    RelativeLayout bottomRel;
    @BindView(R.id.view_share_bottom_deleteLinear)
    LinearLayout deleteLinear;
    @BindView(R.id.view_share_bottom_downloadLinear)
    LinearLayout downloadLinear;
    private BigImagePagerAdapter adapter;
    private int currentPosition;
    private int sharePosition;

    /**
     * Callers receive the result in onActivityResult with the given requestCode; position is the
     * index shown first.
     */
    public static void start(Activity activity, ArrayList<WorkPictureBean> picList, int position, int requestCode) {
        Intent intent = new Intent(activity, BigImageActivity.class);
        intent.putExtra("pictureList", picList);
        intent.putExtra("position", position);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {

        // Requests full-screen mode as a side effect of supplying the layout id.
        setFullScreen();
        return R.layout.activity_bigimage;
    }

    @Override
    protected void initViews() {

        // Only save and share actions are offered, so the delete entry of the shared bottom bar is
        // hidden.
        deleteLinear.setVisibility(View.GONE);
        headerView.setLeftButton(R.drawable.icon_close_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDataChanged();
            }
        });

        // The list arrives as the Serializable extra put by start; position defaults to 0 when it
        // is absent.
        ArrayList<WorkPictureBean> pictureList = (ArrayList<WorkPictureBean>) getIntent().getSerializableExtra("pictureList");
        int position = getIntent().getIntExtra("position", 0);

        adapter = new BigImagePagerAdapter(this, pictureList);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The save and share actions read currentPosition when they are clicked.
                currentPosition = position;
                // Lets the adapter react to the newly selected page.
                adapter.selectView(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // 设置到当前的位置
        viewPager.setCurrentItem(position);

        adapter.setOnPageClickListener(new BigImagePagerAdapter.OnPageClickListener() {
            @Override
            public void onPageClick(int position) {
                // Each tap on a page flips the bottom bar between visible and gone.
                if (bottomRel.getVisibility() == View.VISIBLE) {
                    bottomRel.setVisibility(View.GONE);
                } else {
                    bottomRel.setVisibility(View.VISIBLE);
                }
            }
        });

        MobclickAgent.onEvent(this, "qudaka_page", "BigImageActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the progress overlay whenever the screen comes back, for example after returning
        // from a share target opened while the overlay was showing.
        progressRel.setVisibility(View.GONE);
    }

    @OnClick({R.id.view_share_bottom_downloadLinear, R.id.view_share_bottom_wechatLinear, R.id.view_share_bottom_otherShareLinear})
    public void onClick(final View view) {
        // The overlay stays up until the worker posts either the failure toast or the finished
        // share back to the UI thread.
        progressRel.setVisibility(View.VISIBLE);
        final int clickPosition = currentPosition;
        // 在子线程内准备要分享的文件
        ExecutorManager.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String sharePath = null;
                // The picture is chosen from the position that was current when the click
                // happened.
                WorkPictureBean picture = adapter.workPictures.get(clickPosition);
                boolean isVideo = false;
                // A positive time marks a video; zero or a negative value means an image.
                if (picture.time > 0) {
                    isVideo = true;
                    // 创建视频路径, 并复制
                    String filePath = FileUtil.getVideoCacheDir() + "/" + FileUtil.getFileName(picture.path);
                    // When no copy exists under the video cache dir, the path recorded in
                    // DBVideoVoiceUtil.videoMap for this picture path is used instead.
                    if (!FileUtil.isFileExists(filePath)) {
                        filePath = DBVideoVoiceUtil.videoMap.get(picture.path);
                    }
                    Log.e("ceshi", "run: videoPath == " + filePath);
                    // The share file is named by the current time in milliseconds, so repeated
                    // clicks create separate files rather than overwriting one.
                    sharePath = FileUtil.getShareDir() + "/" + System.currentTimeMillis() + ".mp4";
                    FileUtil.copyFile(filePath, sharePath);
                } else {
                    // 下载缓存, 并复制
                    String filePath = cacheImage(picture.path);
                    // cacheImage returns an empty string when the Glide download fails or is
                    // interrupted; the worker then shows the failure on the UI thread and stops
                    // without sharing.
                    if (filePath.isEmpty()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressRel.setVisibility(View.GONE);
                                ToastUtil.show("图片获取失败");
                            }
                        });
                        return;
                    }
                    sharePath = FileUtil.getShareDir() + "/" + System.currentTimeMillis() + ".png";
                    FileUtil.copyFile(filePath, sharePath);
                }
                Log.e("ceshi", "onClick: sharePath == " + sharePath);
                final boolean finalIsVideo = isVideo;
                final String finalSharePath = sharePath;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Hands the click-time index to shareImage, which reads it in the save
                        // case to find the entry's stored path.
                        sharePosition = clickPosition;
                        shareImage(view, finalIsVideo, finalSharePath);
                        progressRel.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    // 得到最终的分享路径
    private void shareImage(View view, boolean isVideo, String originPath) {
        // Only the three bound ids are handled; any other id does nothing.
        switch (view.getId()) {
            case R.id.view_share_bottom_downloadLinear:     // 复制路径到相册里面
                WorkPictureBean workPictureBean = adapter.workPictures.get(sharePosition);

                // The text after the last slash of the stored path becomes the target file name,
                // so a path ending in /a/b.jpg gives b.jpg.
                String apkFileName = workPictureBean.path.substring(workPictureBean.path.lastIndexOf("/") + 1);
                String apkDir = FilePaths.getWorkPath();
                String apkFile = apkDir + "/" + apkFileName;

                Log.e("ceshi", "click: downloadLinear == " + workPictureBean.path + ", " + apkFileName + ", " + apkFile + ", " + FileUtil.isFileExists(apkFile));

                // An existing file of that name is kept; the share copy is written there only when
                // it is missing.
                if (!FileUtil.isFileExists(apkFile)) {
                    FileUtil.copyFile(originPath, apkFile);
                }
                FilePaths.cleanFilesInBackground(this, isVideo, apkFile);
                ToastUtil.show("已经保存到相册中");
                MobclickAgent.onEvent(this, "share_click", "share_download");
                break;
            case R.id.view_share_bottom_wechatLinear:
                if (!isVideo) {     // 分享图片
                    // Sends the file to the app whose package name is passed, with the given title
                    // text.
                    ShareUtils2.shareImageToApp(this, new File(originPath), "去打卡", "com.tencent.mm");
                } else {            // 分享视频
                    ShareUtils2.shareVideoToApp(this, new File(originPath), "去打卡", "com.tencent.mm");
                }
                MobclickAgent.onEvent(this, "share_click", "share_weixin");
                break;
            case R.id.view_share_bottom_otherShareLinear:   // 其他软件分享
                if (!isVideo) {
                    ShareUtils2.shareImage(this, new File(originPath), "去打卡");
                } else {
                    ShareUtils2.shareVideo(this, new File(originPath), "去打卡");
                }
                MobclickAgent.onEvent(this, "share_click", "share_qita");
                break;
        }
    }

    /**
     * Blocks the calling thread until Glide has fetched the full-size file, so it must run off the
     * UI thread, as onClick's worker does. Returns that file's absolute path, or an empty string
     * on failure.
     */
    private String cacheImage(String filePath) {
        FutureTarget<File> futureStudio =
                Glide.with(this)
                        .download(filePath)
                        .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

        File cacheFile = null;
        try {
            cacheFile = futureStudio.get();
            String path = cacheFile.getAbsolutePath();
            return path;
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return "";
    }

    private void buildApkName(String path) {
        String apkFileName = System.currentTimeMillis() + ".apk";

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // Lets the adapter release the video of the current page when the screen is destroyed.
            adapter.releaseCurrentVideo();
        }
    }

    @Override
    protected boolean useEventBus() {
        // This screen does not subscribe to the event bus, so handleEvent and onMessage stay
        // empty.
        return false;
    }

    @Override
    protected void handleEvent(EventCenter eventCenter) {

    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed to onDataChanged, so the caller gets RESULT_OK instead of
        // the default cancelled result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onDataChanged();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void onDataChanged() {
        setResult(RESULT_OK);
        finish();
    }
}
