/*
 * Screen for composing a check-in work: the user types text, attaches images kept in a local
 * database under the draft's item id, and may record one voice clip before saving. The draft
 * arrives as a serializable intent extra, and onDataChanged reloads it along with the image list
 * and any clip handed over through AppConstants.currentRecordRadio. Recording and playback share
 * recordState, isRecording, isPlaying and two handler-driven runnables that refresh the time
 * labels. Saving fetches an OSS token once, then uploads the voice clip and each image one at a
 * time. Each finished upload re-enters uploadNext on the executor until nothing is pending, and
 * then the work is submitted through ReleaseUploader.
 */
package com.android.project.ui.home.release;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.api.ApiEndpoints;
import com.android.project.config.AppConstants;
import com.android.project.db.Util.home.DBImageUtil;
import com.android.project.db.bean.home.ImageBean;
import com.android.project.db.bean.home.VideoVoiceBean;
import com.android.project.net.callback.ResultCallback;
import com.android.project.net.http.HttpClient;
import com.android.project.pro.bean.home.ReleaseWorkBean;
import com.android.project.pro.bean.home.WorkPictureBean;
import com.android.project.pro.bean.user.OSSTokenBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.home.detail.BigImageActivity;
import com.android.project.ui.home.detail.WorksActivity;
import com.android.project.ui.home.release.a.ReleaseAdapter;
import com.android.project.ui.home.release.b.ReleaseUploader;
import com.android.project.ui.home.util.AudioRecorder;
import com.android.project.ui.home.util.VoicePlayer;
import com.android.project.ui.main.MainActivity;
import com.android.project.util.OssUploader;
import com.android.project.util2.ExecutorManager;
import com.android.project.util2.KeyboardUtil;
import com.android.project.util2.LoginChecker;
import com.android.project.util2.MediaUtil;
import com.android.project.util2.TimeUtil;
import com.android.project.util2.ToastUtil;
import com.android.project.share.storage.FileUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布作品
 */
public class ReleaseActivity extends BaseActivity implements ReleaseAdapter.ItemClickListener {

    @BindView(R.id.activity_release_progressRel)
    RelativeLayout progressRel;
    @BindView(R.id.activity_release_progressText)
    TextView progressText;

    @BindView(R.id.activity_release_contentEdit)
    EditText contentEdit;
    @BindView(R.id.activity_release_cameraLinear)
    LinearLayout cameraLinear;
    @BindView(R.id.activity_release_albumLinear)
    LinearLayout albumLinear;

    @BindView(R.id.activity_release_recordLinear)
    LinearLayout recordLinear;
    @BindView(R.id.activity_release_recordEditRel)
    RelativeLayout recordEditRel;

    @BindView(R.id.activity_release_recordInclude)
    RelativeLayout recordInclude;
    @BindView(R.id.view_record_recordImage)
    ImageView recordImage;
    @BindView(R.id.view_record_recordTime)
    TextView recordTime;
    @BindView(R.id.view_record_recordCancleImageRel)
    LinearLayout recordCancleImageRel;
    @BindView(R.id.view_record_recordSureImageRel)
    LinearLayout recordSureImageRel;

    @BindView(R.id.view_voice_recordTimeImg)
    ImageView recordTimeImg;
    @BindView(R.id.view_voice_recordTimeText)
    TextView recordTimeText;


    @BindView(R.id.activity_release_imgRecycle)
    RecyclerView myRecyclerView;

    /**
     * Draft being edited; the upload steps write voiceUrl, voiceTime, videoUrl, videoTime and
     * content into it before it is submitted.
     */
    private ReleaseWorkBean releaseWork;

    /**
     * Voice entries collected during uploads (the recorded clip and every type 1 image) and handed
     * to ReleaseUploader together with the draft.
     */
    private List<VideoVoiceBean> voiceBeans;
    /**
     * Rows read from DBImageUtil for the current dakaItemId; the upload loop also stores each
     * downloadUrl and time back into these objects.
     */
    private List<ImageBean> imageBeans;
    /**
     * Parallel to imageBeans in the same order, so an adapter position also indexes the list
     * passed to BigImageActivity.
     */
    private ArrayList<WorkPictureBean> pictureBeans;
    private ReleaseAdapter imageAdapter;

    /**
     * Path of the clip recorded on this screen; null or empty means there is no local clip, and
     * deleting the clip also clears it.
     */
    private String recordPath;
    private AudioRecorder recorder;

    /**
     * Length of the clip in whole seconds, counted by timerTask while recording or copied from
     * AppConstants.currentRecordRadio.
     */
    private int recordSeconds;
    private boolean isRecording;
    private boolean isPlaying;
    private AnimationDrawable recordAnim;
    private OssUploader ossUploader;
    private OSSTokenBean ossToken;

    /**
     * Counter shown as the numerator of the progress message; updateProgressDialog reads it and
     * then increments it on each call.
     */
    private int uploadProgress;

    /**
     * Request code whose RESULT_OK answer makes onActivityResult reload the draft.
     */
    public static final int REQUEST_CODE_EDIT = 100;


    public static void start(Activity activity, ReleaseWorkBean releaseWork) {
        activity.startActivity(buildIntent(activity, releaseWork));
    }

    public static void startForResult(Activity activity, ReleaseWorkBean releaseWork, int requestCode) {
        activity.startActivityForResult(buildIntent(activity, releaseWork), requestCode);
    }

    /**
     * The "releaseWorkBean" extra key must match the key onDataChanged reads back.
     */
    private static Intent buildIntent(Activity activity, ReleaseWorkBean releaseWork) {
        Intent intent = new Intent(activity, ReleaseActivity.class);
        intent.putExtra("releaseWorkBean", releaseWork);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onDataChanged();
    }

    @Override
    protected void initViews() {
        applyStatusBarStyle();
        headerView.setLeftButton(R.drawable.arrow_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult(false);
            }
        });

        headerView.setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveRelease();
            }
        });


        voiceBeans = new ArrayList<>();
        // The cast assumes the background of the voice bar image is an AnimationDrawable; this
        // animation marks playback of the confirmed clip.
        recordAnim = (AnimationDrawable) recordTimeImg.getBackground();


        imageAdapter = new ReleaseAdapter(this);
        imageAdapter.setItemClickListener(this);
        myRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        myRecyclerView.setAdapter(imageAdapter);


        recorder = new AudioRecorder();


        // Runs last because loadImages calls imageAdapter.setItems, and the adapter and recorder
        // must already exist.
        onDataChanged();

        MobclickAgent.onEvent(this, "qudaka_page", "ReleaseActivity");
    }




    private void onDataChanged(){
        // Reads the draft from the current intent again on every call, so any edits held only in
        // the old releaseWork object are replaced.
        releaseWork = (ReleaseWorkBean) getIntent().getSerializableExtra("releaseWorkBean");

        headerView.setTitle(releaseWork.clockName);

        // A draft with no item id gets the current time in milliseconds, which then serves as the
        // key for its images in DBImageUtil.
        if (releaseWork.dakaItemId == 0) {
            releaseWork.dakaItemId = System.currentTimeMillis();
        }

        //初始化图片
        loadImages();

        //初始化语音
        contentEdit.setCursorVisible(true);

        // Shows the record entry when there is neither a usable local clip nor a handed-over one;
        // otherwise it shows the voice bar with the clip's length.
        if ((TextUtils.isEmpty(recordPath) || recordSeconds <= 0) && AppConstants.currentRecordRadio == null) {
            recordEditRel.setVisibility(View.GONE);
            recordLinear.setVisibility(View.VISIBLE);

            recordSeconds = 0;
            AppConstants.currentRecordRadio = null;
            recordPath = null;
        } else {
            // The shared clip is used once: its length and path are copied into this screen and
            // the static field is cleared.
            if(AppConstants.currentRecordRadio != null){
                recordSeconds = AppConstants.currentRecordRadio.voiceTime;
                recordPath = AppConstants.currentRecordRadio.filePath;
                AppConstants.currentRecordRadio = null;
            }


            recordTimeText.setText(TimeUtil.formatDuration(recordSeconds));
            recordEditRel.setVisibility(View.VISIBLE);
            recordInclude.setVisibility(View.GONE);
            recordLinear.setVisibility(View.GONE);
        }
    }

    private void loadImages() {
        // May return null; both the null case and the empty list hide the grid.
        imageBeans = DBImageUtil.findDataByItemId(releaseWork.dakaItemId);

        pictureBeans = new ArrayList<>();

        ArrayList<ImageBean> imageBeans1 = new ArrayList<>();
        if (imageBeans != null) {
            imageBeans1.addAll(imageBeans);
        }

        // Nine images is the cap: the camera entry is hidden, and the album entry stays visible
        // only while no voice clip is attached.
        if (imageBeans != null && imageBeans.size() == 9) {
            cameraLinear.setVisibility(View.GONE);

            if ((TextUtils.isEmpty(recordPath) || recordSeconds <= 0) && AppConstants.currentRecordRadio == null) {
                albumLinear.setVisibility(View.VISIBLE);
            } else {
                albumLinear.setVisibility(View.GONE);
            }
        } else {
            cameraLinear.setVisibility(View.VISIBLE);
            albumLinear.setVisibility(View.VISIBLE);
        }

        if (imageBeans1.size() > 0) {
            for (ImageBean imageBean : imageBeans1) {
                WorkPictureBean picture = new WorkPictureBean();
                picture.path = imageBean.path;
                // Type 1 images are given time 10 and every other image time 0 in the viewer list;
                // the real duration is measured only during upload.
                if (imageBean.type == 1) {
                    picture.time = 10;
                } else {
                    picture.time = 0;
                }
                pictureBeans.add(picture);
            }

            myRecyclerView.setVisibility(View.VISIBLE);
        } else {
            myRecyclerView.setVisibility(View.GONE);
        }

        // The adapter gets a copy, so changes the adapter makes to its list do not affect
        // imageBeans.
        imageAdapter.setItems(imageBeans1);

    }

    @OnClick({R.id.activity_release_cameraLinear, R.id.activity_release_albumLinear, R.id.activity_release_recordLinear,
            R.id.activity_release_recordTimeDelete, R.id.view_record_recordCancleImageRel, R.id.view_record_recordImageRel,
            R.id.view_record_recordSureImageRel, R.id.view_voice_recordRel, R.id.view_record_empty})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_release_cameraLinear:
                // Stops any recording or playback and the voice bar animation before leaving for
                // another screen.
                pauseRecording();
                resetPlayback();
                KeyboardUtil.hideKeyboard(this);
                openMainPage();
                break;
            case R.id.activity_release_albumLinear:
                pauseRecording();
                resetPlayback();
                KeyboardUtil.hideKeyboard(this);

                LoginChecker.checkLogin(this, new LoginChecker.LoginCallback() {
                    @Override
                    public void onLoggedIn() {
                        // showType is 0 by default, 1 when a local clip exists, and 2 when nine
                        // images are attached; the image check runs last, so with both a clip and
                        // nine images the value is 2.
                        int showType = 0;
                        if (!TextUtils.isEmpty(recordPath) && recordSeconds > 0) {
                            showType = 1;
                        }
                        if (imageBeans != null && imageBeans.size() == 9) {
                            showType = 2;
                        }

                        WorksActivity.start(ReleaseActivity.this, releaseWork, showType);
                    }
                });

                break;
            case R.id.activity_release_recordLinear:
                KeyboardUtil.hideKeyboard(this);


                LoginChecker.checkLogin(this, new LoginChecker.LoginCallback() {
                    @Override
                    public void onLoggedIn() {
                        showRecordPrompt();
                    }
                });


                break;
            // Removes the confirmed clip: stops playback if the voice bar was playing, deletes the
            // file, clears the handed-over clip, and restores the entries that depend on the image
            // count.
            case R.id.activity_release_recordTimeDelete:
                if (recordAnim.isRunning()) {
                    recordAnim.stop();
                    recordAnim.selectDrawable(0);
                    pausePlayback();
                }

                recordEditRel.setVisibility(View.GONE);
                recordLinear.setVisibility(View.VISIBLE);

                AppConstants.currentRecordRadio = null;

                FileUtil.deleteFile(recordPath);
                recordPath = null;

                if (imageBeans != null && imageBeans.size() == 9) {
                    cameraLinear.setVisibility(View.GONE);
                    albumLinear.setVisibility(View.VISIBLE);
                } else {
                    cameraLinear.setVisibility(View.VISIBLE);
                    albumLinear.setVisibility(View.VISIBLE);
                }
                break;
            // A tap outside the recorder panel is ignored while recording or playing; otherwise
            // the panel closes and its unconfirmed clip is discarded.
            case R.id.view_record_empty:
                if (isRecording || isPlaying) {
                    return;
                }

                recordInclude.setVisibility(View.GONE);
                recordState = -1;
                FileUtil.deleteFile(recordPath);
                recordPath = null;
                break;
            // Cancel stops playback, returns the panel to its ready-to-record prompt (state 0) and
            // deletes the file that was just recorded.
            case R.id.view_record_recordCancleImageRel:
                pausePlayback();
                recordState = -1;
                showRecordPrompt();
                FileUtil.deleteFile(recordPath);
                recordPath = null;
                break;
            // recordState drives this single button: -1 shows the prompt, 0 starts recording, 1
            // stops it, 2 plays the clip and 3 stops playback.
            case R.id.view_record_recordImageRel:
                if (recordState == -1) {
                    showRecordPrompt();//显示录音提示
                } else if (recordState == 0) {
                    startRecording();
                } else if (recordState == 1) {
                    pauseRecording();
                } else if (recordState == 2) {
                    startPlayback();
                } else if (recordState == 3) {
                    pausePlayback();
                }
                break;
            // Confirms the clip: the panel closes and the voice bar shows its length, while
            // recordPath is kept so saving will upload it.
            case R.id.view_record_recordSureImageRel:
                pausePlayback();
                recordState = -1;
                recordTimeText.setText(TimeUtil.formatDuration(recordSeconds));
                recordEditRel.setVisibility(View.VISIBLE);
                recordInclude.setVisibility(View.GONE);
                recordLinear.setVisibility(View.GONE);

                // With nine images and a clip, neither the camera nor the album entry is offered.
                if (imageBeans != null && imageBeans.size() == 9) {
                    cameraLinear.setVisibility(View.GONE);
                    albumLinear.setVisibility(View.GONE);
                }
                break;
            // Toggles playback of the confirmed clip; the animation's running state tells whether
            // it is already playing.
            case R.id.view_voice_recordRel:
                if (recordAnim.isRunning()) {
                    resetPlayback();
                    return;
                }

                recordAnim.start();
                startPlayback();
                break;
        }
    }


    /**
     * Stops the voice bar animation, returns it to its first frame and stops playback.
     */
    private void resetPlayback() {
        recordAnim.stop();
        recordAnim.selectDrawable(0);
        pausePlayback();
    }

    /**
     * Recorder panel state: -1 closed, 0 ready, 1 recording, 2 recorded or paused, 3 playing.
     */
    private int recordState = -1;

    private void showRecordPrompt() {
        recordState = 0;
        recordInclude.setVisibility(View.VISIBLE);
        recordTime.setText("点击录音");
        recordImage.setImageResource(R.drawable.icon_recordimg);
        recordCancleImageRel.setVisibility(View.GONE);
        recordSureImageRel.setVisibility(View.GONE);
    }


    /**
     * The file name is the current time in milliseconds, so each recording gets a new file in the
     * record directory; the count restarts at zero and the first tick is one second away.
     */
    private void startRecording() {
        recordPath = FileUtil.getRecordDirectory().getPath() + "/" + System.currentTimeMillis() + ".mp3";
        recorder.start(recordPath);
        recordState = 1;
        recordImage.setImageResource(R.drawable.icon_zanting);
        recordSeconds = 0;
        isRecording = true;
        recordTime.setText(TimeUtil.formatDuration(recordSeconds));
        handler.postDelayed(timerTask, 1000);
    }

    /**
     * Adds one second and refreshes the label on each tick, and schedules itself again only while
     * isRecording is true, so pauseRecording ends the loop.
     */
    Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            if (recordTime != null) {
                recordSeconds++;
                recordTime.setText(TimeUtil.formatDuration(recordSeconds));
            }

            if (isRecording) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Besides stopping the recorder, this shows the cancel and confirm buttons and stops the
     * second counter; it also runs when the user leaves for the camera or album.
     */
    private void pauseRecording() {
        recorder.stop();
        recordState = 2;
        recordImage.setImageResource(R.drawable.icon_bofang);
        recordCancleImageRel.setVisibility(View.VISIBLE);
        recordSureImageRel.setVisibility(View.VISIBLE);

        isRecording = false;
        handler.removeCallbacks(timerTask);
    }

    /**
     * Plays the local clip if its file exists, else the handed-over clip if one is set; the UI
     * switches to the playing state and polling begins in either case.
     */
    private void startPlayback() {
        if (!TextUtils.isEmpty(recordPath) && FileUtil.isFileExists(recordPath)) {
            VoicePlayer.getInstance().play(recordPath, true);
        } else if (AppConstants.currentRecordRadio != null) {
            VoicePlayer.getInstance().play(AppConstants.currentRecordRadio.filePath, true);
        }
        recordImage.setImageResource(R.drawable.icon_zanting);

        isPlaying = true;
        handler.post(positionTask);

        recordState = 3;
    }

    /**
     * Resets the player, stops polling, returns the panel to state 2 and shows the full clip
     * length again on whichever time labels are visible.
     */
    private void pausePlayback() {
        recordImage.setImageResource(R.drawable.icon_bofang);
        VoicePlayer.getInstance().reset();
        isPlaying = false;
        handler.removeCallbacks(positionTask);
        recordState = 2;
        recordTime.setText(TimeUtil.formatDuration(recordSeconds));


        if (recordTime != null && recordTime.getVisibility() == View.VISIBLE) {
            recordTime.setText(TimeUtil.formatDuration(recordSeconds));
        }
        if (recordTimeText != null && recordTimeText.getVisibility() == View.VISIBLE) {
            recordTimeText.setText(TimeUtil.formatDuration(recordSeconds));
        }
    }

    /**
     * Polls the player every 500 ms; a position of -1 is treated as the end of playback, and the
     * position in milliseconds is shown in whole seconds, so 2500 shows as 2.
     */
    Runnable positionTask = new Runnable() {
        @Override
        public void run() {
            int position = VoicePlayer.getInstance().getCurrentPosition();

            Log.e("ceshi", "run: position == " + position);
            if (position == -1) {
                pausePlayback();
                if (recordAnim.isRunning()) {
                    recordAnim.stop();
                    recordAnim.selectDrawable(0);
                }
                return;
            }

            if (recordTime != null && recordTime.getVisibility() == View.VISIBLE) {
                recordTime.setText(TimeUtil.formatDuration(position / 1000));
            }

            if (recordTimeText != null && recordTimeText.getVisibility() == View.VISIBLE) {
                recordTimeText.setText(TimeUtil.formatDuration(position / 1000));
            }

            if (isPlaying) {
                handler.postDelayed(this, 500);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Releases the recorder or player only when they are active, so nothing keeps running
        // after the screen is gone.
        if (isRecording) {
            recorder.stop();
        }
        if (isPlaying) {
            VoicePlayer.getInstance().reset();
        }
        // BaseActivity.onDestroy drops the pending timerTask and positionTask with the rest.
        super.onDestroy();

    }


    /**
     * Opens the main page with the draft, but only after the login check passes.
     */
    private void openMainPage() {
        LoginChecker.checkLogin(this, new LoginChecker.LoginCallback() {
            @Override
            public void onLoggedIn() {
                MainActivity.launchWithReleaseWork(ReleaseActivity.this, releaseWork);
            }
        });
    }


    /**
     * The uploader is built once from the token reply and then reused, so a second save skips the
     * token request and goes straight to uploadNext.
     */
    private void prepareUpload() {
        if (ossUploader != null) {
            uploadNext();
            return;
        }

        HttpClient.request(ApiEndpoints.queryUserWorkOssAuthInfoUrl, null, OSSTokenBean.class, new ResultCallback() {
            @Override
            public void onSuccess(Object bean, int code, String msg) {
                // A success reply with no bean starts no upload and leaves the progress view open.
                if (bean != null) {
                    ossToken = (OSSTokenBean) bean;

                    ossUploader = new OssUploader(ossToken.data.accessKeyId,
                            ossToken.data.accessKeySecret,
                            ossToken.data.securityToken,
                            ossToken.data.aliyun_bucketname,
                            ossToken.data.aliyun_endpoint);

                    uploadNext();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                hideProgress();
                ToastUtil.show(msg);
                Log.e("version", "onInternError: errorMessage == " + code + ", " + msg);
            }
        });
    }

    /**
     * Step of the upload loop: it refreshes the progress message on the main thread, then picks
     * the next task on the executor, with the voice clip first, then pending images, then
     * submission.
     */
    private void uploadNext() {
        Log.e("ceshi", "upLoadData == , " + Thread.currentThread().getName());

        handler.post(new Runnable() {
            @Override
            public void run() {
                updateProgressDialog();
            }
        });

        ExecutorManager.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // A non-empty voiceUrl marks the clip as uploaded, so the clip is uploaded only
                // once for this draft even though its file still exists.
                if (hasVoiceToUpload() && TextUtils.isEmpty(releaseWork.voiceUrl)) {

                    uploadVoice();

                } else if (hasImages()) {

                    uploadPicture();

                } else {

                    submitRelease();

                }
            }
        });
    }

    /**
     * On success the clip's URL and length go into the draft and the loop continues; an empty URL
     * shows a toast and the loop stops there.
     */
    private void uploadVoice() {
        Log.e("ceshi", "upLoadVoice: recordPath == " + recordPath);
        ossUploader.uploadDated(recordPath, ossToken.data.folder_name, new OssUploader.UploadCallback() {
            @Override
            public void onUploaded(String downloadUrl) {
                if (!TextUtils.isEmpty(downloadUrl)) {
                    addVoiceBean(recordPath, downloadUrl);

                    releaseWork.voiceUrl = downloadUrl;
                    releaseWork.voiceTime = recordSeconds + "";
                    Log.e("ceshi", "upLoadVoice: downloadUrl == " + downloadUrl + ", " + Thread.currentThread().getName());
                    uploadNext();
                } else {
                    ToastUtil.show("文件上传失败，请重新上传");
                }
            }
        });
    }

    /**
     * Uses the current time in milliseconds as the entry's id.
     */
    private void addVoiceBean(String path, String downUrl) {
        VideoVoiceBean videoVoiceBean = new VideoVoiceBean();
        videoVoiceBean.videoVoiceId = System.currentTimeMillis();
        videoVoiceBean.path = path;
        videoVoiceBean.downloadUrl = downUrl;

        voiceBeans.add(videoVoiceBean);
    }

    /**
     * Uploads one image per call; when none is pending, the URLs are joined into the draft and the
     * work is submitted.
     */
    private void uploadPicture() {
        final ImageBean imageBean = findPendingImage();
        if (imageBean == null) {
            joinImageUrls();
            submitRelease();
            return;
        }

        Log.e("ceshi", "upLoadPicture: imageBean.path == " + imageBean.path);
        ossUploader.uploadDated(imageBean.path, ossToken.data.folder_name, new OssUploader.UploadCallback() {
            @Override
            public void onUploaded(String downloadUrl) {
                if (!TextUtils.isEmpty(downloadUrl)) {
                    imageBean.downloadUrl = downloadUrl;
                    Log.e("ceshi", "upLoadPicture: downloadUrl == " + downloadUrl);
                    // Type 1 images get their duration measured from the local file and are also
                    // recorded as voice entries; others get time 0.
                    if (imageBean.type == 1) {
                        imageBean.time = MediaUtil.getDuration(imageBean.path);
                        addVoiceBean(imageBean.path, downloadUrl);
                    } else {
                        imageBean.time = 0;
                    }
                    Log.e("ceshi", "isUpLoadSuccess: imageBean.time == " + imageBean.time + ", " + imageBean.downloadUrl);

                    uploadNext();
                } else {
                    ToastUtil.show("文件上传失败，请重新上传");
                }
            }
        });
    }

    /**
     * Returns the first image without a downloadUrl, so images uploaded on an earlier attempt are
     * skipped when saving again.
     */
    private ImageBean findPendingImage() {
        for (int i = 0; i < imageBeans.size(); i++) {
            if (TextUtils.isEmpty(imageBeans.get(i).downloadUrl)) {
                return imageBeans.get(i);
            }
        }
        return null;
    }

    /**
     * Builds two comma-separated lists in image order; for two images the result is, for example,
     * "u1,u2" for the URLs and "0,12" for the times.
     */
    private void joinImageUrls() {
        StringBuffer videoUrl = new StringBuffer();
        StringBuffer videoTime = new StringBuffer();
        for (int i = 0; i < imageBeans.size(); i++) {
            if (i > 0) {
                videoUrl.append(",");
                videoTime.append(",");
            }
            Log.e("ceshi", "getImgUrl: i == " + i + "," + imageBeans.get(i).downloadUrl + ", " + imageBeans.get(i).time);
            videoUrl.append(imageBeans.get(i).downloadUrl);
            videoTime.append(imageBeans.get(i).time);
        }

        releaseWork.videoUrl = videoUrl.toString();
        releaseWork.videoTime = videoTime.toString();

        Log.e("ceshi", "getImgUrl: releaseWorkBean.videoUrl == " + releaseWork.videoUrl + ", " + releaseWork.videoTime);
    }

    /**
     * The progress view is hidden whatever the outcome, and the screen closes with RESULT_OK only
     * on success.
     */
    private void submitRelease() {
        ReleaseUploader.submitClockWork(releaseWork, voiceBeans, new ReleaseUploader.UploadCallback() {
            @Override
            public void onResult(boolean success) {
                hideProgress();
                if (success) {
                    finishWithResult(true);
                }
            }
        });
    }

    /**
     * True while a local clip path is set and its file is present; the file stays after upload, so
     * this remains true for the rest of the save.
     */
    private boolean hasVoiceToUpload() {
        return !TextUtils.isEmpty(recordPath) && FileUtil.isFileExists(recordPath);
    }

    private boolean hasImages() {
        return imageBeans != null && imageBeans.size() != 0;
    }

    /**
     * Content is read at save time; with no clip and no images, the work is submitted at once
     * without requesting a token.
     */
    private void saveRelease() {
        showProgress();
        uploadProgress = 0;
        updateProgressDialog();

        releaseWork.content = contentEdit.getText().toString().trim();

        if (!hasVoiceToUpload() && !hasImages()) {
            submitRelease();
        } else {
            prepareUpload();
        }
    }

    /**
     * The total is the clip (if its file exists) plus every image. With a clip and two images the
     * total is 3, and the message runs 0/3, 1/3, 2/3, 3/3 as steps start; later calls are held at
     * 3/3 by the clamp.
     */
    private void updateProgressDialog() {
        if (progressDialog == null) {
            return;
        }

        int count = 0;
        if (hasVoiceToUpload()) {
            count++;
        }

        if (imageBeans != null) {
            count += imageBeans.size();
        }

        // Keeps the numerator from passing the total, since this is called once more after the
        // last upload.
        if (uploadProgress > count) {
            uploadProgress = count;
        }

        if (count == 0) {
            progressDialog.setMessage("正在发布作品...");
        } else {
            progressDialog.setMessage("正在上传作品中（" + uploadProgress + "/" + count + ")...");
        }

        uploadProgress++;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == REQUEST_CODE_EDIT && resultCode == Activity.RESULT_OK) {
            onDataChanged();
        }
    }

    /**
     * Leaving without success deletes the recorded clip file; a successful submission keeps it and
     * reports RESULT_OK.
     */
    private void finishWithResult(boolean success) {
        if (success) {
            setResult(Activity.RESULT_OK);
        } else {
            FileUtil.deleteFile(recordPath);
        }
        finish();
    }


    @Override
    public void onItemClick(View view, int position) {
        // Opens the viewer on the tapped position using pictureBeans, which lines up with the
        // adapter items; 1000 is passed through unchanged.
        BigImageActivity.start(this, pictureBeans, position, 1000);
    }

    @Override
    public void onDeleteClick(View view, int position) {
        // Deletes the database row, then reloads everything so the grid, the viewer list and the
        // entry visibility follow the new count.
        DBImageUtil.deleteItemData(imageBeans.get(position));
        loadImages();
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void handleEvent(EventCenter event) {

    }

}
