/*
 * Runs the camera screen: it builds the filter list, sets up the GL camera preview for a 4:3 or
 * 16:9 ratio, and maps taps, pinches and swipes to focus, zoom and filter changes. The shutter
 * either takes a watermarked photo or starts and stops a video, with a one-second timer that ends
 * recording at 59 seconds. When the recorder or picture callback reports a finished file, the code
 * may first ask for a custom name on the handler, then stores the path as the latest work, adds it
 * to the album database, and, if the host MainActivity carries a releaseWorkBean, saves an
 * ImageBean and opens the release page. The selected watermark view is placed in one of three
 * frames chosen by device orientation. Shared flags (canCapture, isPhotoMode, isRecording,
 * previewRatio) tie these paths together, so the order in which they are set matters.
 */
package com.android.project.ui.main;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.application.BaseApplication;
import com.android.project.db.Util.DBALbumUtil;
import com.android.project.db.Util.home.DBImageUtil;
import com.android.project.db.bean.home.ImageBean;
import com.android.project.pro.bean.FilterBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.share.storage.FileUtil;
import com.android.project.share.storage.FilePaths;
import com.android.project.ui.Localalbum.LocalAlbumActivity;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.home.record.RecordRadioActivity;
import com.android.project.ui.home.release.ReleaseActivity;
import com.android.project.ui.main.watermark.util.BuildCheckUtil;
import com.android.project.ui.main.watermark.util.WaterMarkViewFactory;
import com.android.project.ui.main.watermark.view.BaseWaterMarkView;
import com.android.project.ui.preview.PreviewActivity;
import com.android.project.util2.DialogUtil;
import com.android.project.util2.FilterUtil;
import com.android.project.util2.PrefsManager;
import com.android.project.util2.ScreenUtils;
import com.android.project.util2.SettingsKeys;
import com.android.project.util2.StatusBarUtils;
import com.android.project.util2.TextStyle;
import com.android.project.util2.TimeUtil;
import com.android.project.util2.ToastUtil;
import com.android.project.view.FilterView;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.calvelin.xcamera.common.DisplayUtils;
import com.calvelin.xcamera.camera.CameraGLSurfaceView;
import com.calvelin.xcamera.camera.CameraGestureCaptureView;
import com.calvelin.xcamera.camera.TakePictureCallback;
import com.calvelin.xcamera.camera.control.CameraController;
import com.calvelin.xcamera.camera.control.FocusEvent;
import com.calvelin.xcamera.camera.video.VideoRecorder;
import com.calvelin.xcamera.camera.video.VideoRecordHelper;
import com.calvelin.xcamera.data.model.bean.WaterMark;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

/**
 * 拍照录视频
 */
public class CameraFragment extends BaseFragment implements FilterView.FilterCallback {

    public static final String LOG_TAG = "CameraFragment";

    public static final String KEY_LAST_IMAGE = "key_lastimg";// 最近处理的作品

    public static final String KEY_CAMERA_INDEX = "key_camera_index";// 前后摄像头

    /**
     * The value is read with getLong and cast to int, and any value other than 0 is treated as
     * 16:9.
     */
    public static final String KEY_CAMERA_RATIO = "KEY_CAMERA_RATIO";// 相机尺寸比例    0：4：3        1：16：9

    /**
     * 视频保存结果 callback
     */
    class VideoSaveCallback implements VideoRecorder.RecordCallback {

        /**
         * Called by the recorder once a recording ends. Without custom naming the file is saved at
         * once; otherwise the naming dialog is posted through handler, and a cancel or an empty
         * name saves nothing and leaves videoPath unchanged.
         */
        @Override
        public void onRecordFinished() {
            if (!SettingsKeys.isCustomFilename()) {
                saveVideo();
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.showCreateWorksDialog(getActivity(), new DialogUtil.TextInputCallback() {
                            @Override
                            public void onResult(boolean conform, String filename) {
                                if (conform) {
                                    if (TextUtils.isEmpty(filename)) {
                                        ToastUtil.show(R.string.custom_filename_tips);
                                    } else {
                                        // rename returns the new path, and saveVideo then reads it
                                        // from videoPath, so this assignment must come first.
                                        videoPath = FileUtil.rename(videoPath, filename);
                                        saveVideo();
                                    }
                                }
                            }
                        });
                    }
                });
            }
        }

        /**
         * Size, start and failure reports are ignored; recording state is driven only by capture,
         * stopRecordTimer and onPause.
         */
        @Override
        public void onFileSizeChanged(long file_size) {

        }

        @Override
        public void onRecordStart(int result) {
        }

        @Override
        public void onRecordFailed(int result) {

        }
    }

    /**
     * 拍照保存结果 callback
     */
    class PhotoSaveCallback implements TakePictureCallback {
        @Override
        public void onStateChanged(int result) {

        }

        /**
         * originPath is the copy without the watermark and becomes savePicture's first argument.
         * With custom naming on, the shutter stays locked until the dialog resolves.
         */
        @Override
        public void onPictureSaved(final String originPath, String thumbPath, final String picturePath, int errorCode) {
            if (!SettingsKeys.isCustomFilename()) {
                savePicture(originPath, picturePath);
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.showCreateWorksDialog(getActivity(), new DialogUtil.TextInputCallback() {

                            @Override
                            public void onResult(boolean conform, String customName) {
                                if (conform) {
                                    if (TextUtils.isEmpty(customName)) {
                                        ToastUtil.show(R.string.custom_filename_tips);
                                        // savePicture is not reached on this path or on cancel, so
                                        // the shutter has to be released here, or every later
                                        // shutter press would be ignored.
                                        canCapture = true;
                                    } else {
                                        // Only the watermarked picture is renamed; the
                                        // no-watermark copy keeps its generated path.
                                        String filename = FileUtil.rename(picturePath, customName);
                                        savePicture(originPath, filename);
                                    }
                                } else {
                                    canCapture = true;
                                }
                            }
                        });
                    }
                });
            }
        }

        @Override
        public void onCameraChanged(int result, boolean a) {
        }
    }

    @BindView(R.id.fragment_camera_surfaceviewRel)
    RelativeLayout mSufaceViewRel;

    @BindView(R.id.fragment_camera_surfaceview)
    CameraGLSurfaceView cameraGLSurfaceView;

    /**
     * The three frames host the watermark view for orientations 0, 90 and 270, and
     * updateWaterMarkView keeps at most one of them visible.
     */
    @BindView(R.id.fragment_camera_frame0)
    FrameLayout mFrameLayout0;

    @BindView(R.id.fragment_camera_frame90)
    FrameLayout mFrameLayout90;

    @BindView(R.id.fragment_camera_frame270)
    FrameLayout mFrameLayout270;

    @BindView(R.id.item_camera_bottom_album)
    CircleImageView album;

    @BindView(R.id.fragment_camera_switchProjectBtn)
    Button switchProjectBtn;

    @BindView(R.id.item_camera_bottom_time)
    TextView timeText;

    @BindView(R.id.item_camera_bottom_recordButton)
    Button recordButton;

    @BindView(R.id.item_camera_top_flashImg)
    ImageView flashImg;

    @BindView(R.id.item_camera_top_flashRel)
    RelativeLayout flashRel;

    @BindView(R.id.fragment_camera_gestureCaptureView)
    CameraGestureCaptureView cameraGestureCaptureView;

    @BindView(R.id.item_camera_filterView)
    FilterView filterView;

    @BindView(R.id.fragment_camera_selectFilterText)
    TextView selectFilterText;

    @BindView(R.id.item_camera_bottom_switchLinear)
    LinearLayout switchLinear;

    @BindView(R.id.item_camera_bottom_switchText0)
    TextView switchText0;

    @BindView(R.id.item_camera_bottom_switchText1)
    TextView switchText1;

    @BindView(R.id.item_camera_bottom_switchText2)
    TextView switchText2;

    @BindView(R.id.item_camera_bottom_switchText3)
    TextView switchText3;

    @BindView(R.id.item_camera_bottom_qudakaText)
    TextView qudakaText;

    @BindView(R.id.item_camera_bottom_albumRel)
    RelativeLayout albumRel;

    @BindView(R.id.item_camera_bottomEmptyView)
    View bottomEmptyView;

    @BindView(R.id.testImg)
    ImageView testImg;

    @BindView(R.id.fragment_camera_whiteImg)
    View whiteImg;

    private int cameraId; // 前后摄像头 0：后 1：前

    private boolean isRecording;

    /**
     * The pair passed to setWatermarkStyle; (-1, -1) means no watermark. They also feed the
     * BuildCheckUtil checks and analytics.
     */
    private int watermarkX, watermarkY;

    private int filterIndex;

    private BaseWaterMarkView waterMarkView;

    private boolean isPhotoMode;// 是否拍照（不是摄影）

    /**
     * Cleared when a photo is requested and set back after the save, after a cancelled or empty
     * naming dialog, and in onResume. Only the record button checks it; the timer calls capture
     * directly.
     */
    private boolean canCapture = true;// 是否可触发拍摄

    private VideoSaveCallback videoCallback = new VideoSaveCallback();

    private PhotoSaveCallback photoCallback = new PhotoSaveCallback();

    /**
     * Built once in initFilter, and indexed by filterIndex and by the indices passed to
     * onFilterSelected.
     */
    public List<FilterBean> filterList;

    /**
     * Set through setOrientation; createWaterMark leaves its canvas at 0×0 for any value other
     * than 0, 90, 180 or 270.
     */
    private int orientation; // 拍照方向
    /**
     * Counts timer ticks from 0; stopRecordTimer resets it.
     */
    private int recordSeconds;//录视频记时

    public boolean is4x3 = true;// 是否用4：3 否则是16：9
    /**
     * Width divided by height: 0.75 for 4:3, 0.5625 for 16:9. setPreviewSize compares against it
     * to decide whether GL resources must be rebuilt.
     */
    public double previewRatio = 0.5625;// 预览比例

    /**
     * Set when recording starts, possibly replaced by the renamed path, and cleared in saveVideo
     * after use.
     */
    private String videoPath;

    /**
     * Toggled only by the flash button, and pushed to the preview only through updateFlashView(0).
     */
    private boolean flashOn;

    /**
     * Remembered so that rebuilding the upright watermark frame respects a hidden state chosen
     * earlier.
     */
    private boolean showWatermark = true;


    /**
     * Ticks once a second while isRecording stays true. The first run shows 0 and bumps the count
     * to 1; the run that finds 59, about 59 s after start, calls capture instead, which stops the
     * recording.
     */
    Runnable recordTimerTask = new Runnable() {
        @Override
        public void run() {
            // This branch neither shows a time nor reposts, so the stop path inside capture ends
            // the loop.
            if (recordSeconds >= 59) {
                capture();
            } else {
                if (timeText != null) {
                    switchLinear.setVisibility(View.GONE);
                    qudakaText.setVisibility(View.GONE);
                    timeText.setVisibility(View.VISIBLE);
                    timeText.setText(TimeUtil.formatDuration(recordSeconds));
                    recordSeconds++;
                }
                // Rescheduling depends on isRecording, so clearing that flag ends the loop even
                // without removeCallbacks.
                if (isRecording) {
                    handler.postDelayed(this, 1000);
                }
            }
        }
    };


    /**
     * No event bus subscription, which is why handleEvent has no body.
     */
    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_camera;
    }

    @Override
    public void onMessage(Message msg) {
    }

    @Override
    protected void handleEvent(EventCenter eventCenter) {

    }

    /**
     * Filters are applied to the GL view before it is initialised, and the gesture listener is
     * attached last.
     */
    @Override
    protected void initViews() {
        initFilter();
        initCamera();
        initGestureListener();
    }


    /**
     * Restores the saved filter selection and pushes its bitmap into the preview before the list
     * view shows it.
     */
    private void initFilter() {
        filterList = FilterUtil.buildFilterList();
        filterView.setFilterCallbackCallbackListener(this);
        // The index is used directly with filterList.get, so an out-of-range value would throw
        // here.
        filterIndex = FilterUtil.getSelectedFilterIndex(filterList);
        // getSelectedFilterIndex must return a valid index into filterList.
        setFilterBitmap(FilterUtil.loadFilterBitmap(filterList.get(filterIndex)));
        filterView.setFilterData(filterList, filterIndex);

        // The host must be MainActivity, or the cast throws. When a releaseWorkBean is present,
        // the album shortcut is hidden because saves then go to the release page.
        if (((MainActivity) getActivity()).releaseWorkBean == null) {
            albumRel.setVisibility(View.VISIBLE);
        } else {
            albumRel.setVisibility(View.GONE);
        }
        TextStyle.apply(switchText0);
        TextStyle.apply(switchText1);
        TextStyle.apply(switchText2);
        TextStyle.apply(switchText3);
        TextStyle.apply(qudakaText);
    }

    private void initCamera() {
        // A missing preference defaults to 0, that is, 4:3.
        is4x3 = (int) PrefsManager.getInstance().getLong(KEY_CAMERA_RATIO, 0) == 0;
        if (is4x3) {
            previewRatio = 0.75;
        } else {
            previewRatio = 0.5625;
        }
        initCameraId();
        cameraGLSurfaceView.setCallback(photoCallback);
        // previewRatio has already been set from the preference, so the setPreviewSize call that
        // follows sees no ratio change and does not release GL resources.
        cameraGLSurfaceView.init(cameraId, previewRatio);
        setPreviewSize(previewRatio, 1);
        updatePreviewLayout();
    }

    /**
     * Picks which camera to open from the saved index.
     */
    private void initCameraId() {
        int previousCameraIndex = (int) PrefsManager.getInstance().getLong(KEY_CAMERA_INDEX, 1);
        int cameraCount = Camera.getNumberOfCameras();
        // The saved index defaults to 1 (front). On a device with one camera, 0 is always used.
        cameraId = (cameraCount > 1 ? previousCameraIndex : 0);
    }

    public void setFilterBitmap(Bitmap bmp) {
        cameraGLSurfaceView.setFilterData(bmp);
    }

    /**
     * Sizes the spacer below the preview and reapplies the preview size for the current is4x3.
     */
    public void updatePreviewLayout() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomEmptyView.getLayoutParams();
        if (is4x3) {
            int surfaceHeight = DisplayUtils.ScreenMetrics.getScreenHeight(getActivity());
            // Subtracts the status bar height unless getSystemType returns 52.
            if(StatusBarUtils.getSystemType() != 52) {
                surfaceHeight -= ScreenUtils.getStatusBarHeight(getActivity());
            }
            // Example: a 1080 px wide screen gives a 1440 px 4:3 preview; with a 2260 px usable
            // height the leftover is 820 px.
            double previewHeight = DisplayUtils.ScreenMetrics.getScreenWidth(getActivity()) / 0.75;
            int emptyHeight = surfaceHeight - (int)previewHeight;
            // With more than 100 px to spare, the spacer takes half of what remains after the
            // bottom control bar; for example, 820 px leftover and a 300 px bar give 260 px.
            // Otherwise it shrinks to 5 px.
            if (emptyHeight > 100) {
                params.height = (surfaceHeight - (int)previewHeight - getResources().getDimensionPixelSize(R.dimen.camera_bottom_height)) / 2;
            } else {
                params.height = 5;
            }
            setPreviewSize(0.75, 1);
        } else {
            // 16:9 uses a fixed 200 px spacer, cut to 5 px when a navigation bar is present.
            params.height = 200;
            if (ScreenUtils.hasNavigationBar(getActivity())) {
                params.height = 5;
            }
            setPreviewSize(0.5625, 1);
        }
        bottomEmptyView.setLayoutParams(params);
    }

    // 动态设置surfaceView 尺寸
    private void setPreviewSize(double ratio, int resolution) {
        // 获得屏幕宽度
        int screenWidth = DisplayUtils.ScreenMetrics.getScreenWidth(getActivity());
        // Sets the preview container to the full screen width and a height from the ratio, and
        // tells the camera controller whether the ratio changed.
        ViewGroup.LayoutParams params = mSufaceViewRel.getLayoutParams();
        boolean tag = true;
        // The != test on doubles is exact here because callers pass only the literals 0.75 and
        // 0.5625, which binary floating point represents exactly.
        if (ratio != previewRatio) {
            cameraGLSurfaceView.releaseGLESSource();
            cameraGLSurfaceView.onPreviewRatioChanged(ratio);
            previewRatio = ratio;
            tag = false;
        }
        // tag is true when the ratio is unchanged and false after a change; resolution is passed
        // through unchanged (callers use 1).
        CameraController.getInstance().setPreviewParams(resolution, tag);

        // Example: a 1080 px width gives 1440 px for 4:3 and 1920 px (1080 / 0.5625) for 16:9.
        if (ratio == 0.75) {
            // 4：3
            int screenHeight = (int) (screenWidth / 3.0f * 4);
            params.height = screenHeight;
            params.width = screenWidth;
            mSufaceViewRel.setLayoutParams(params);
        } else {
            // 16：9
            params.width = screenWidth;
            params.height = (int) (screenWidth / 0.5625);
            mSufaceViewRel.setLayoutParams(params);
        }
    }


    private void initGestureListener() {
        cameraGestureCaptureView.setCameraGestrueListener(new CameraGestureCaptureView.CameraGestureListener() {
            @Override
            public void onFocus(float x, float y) {
                // The tap point is sent with the view's current size so the controller can place
                // it within the preview.
                FocusEvent cameraFocusEvent = new FocusEvent(x, y, cameraGLSurfaceView.getWidth(), cameraGLSurfaceView.getHeight());
                CameraController.getInstance().focus(cameraFocusEvent);
            }

            @Override
            public void onZoom(boolean isOpen) {
                CameraController.getInstance().zoom(isOpen);
            }

            @Override
            public void onSwipeLeft() {
                // Swipes are ignored once the fragment has no activity.
                if (getActivity() != null) {
                    filterView.nextFilter();
                }
            }

            @Override
            public void onSwipeRight() {
                if (getActivity() != null) {
                    filterView.previousFilter();
                }
            }
        });
    }

    /**
     * Reloads the thumbnail, restarts the GL view and resets to photo mode each time the screen
     * returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadLastImage();
        cameraGLSurfaceView.onResume();
        // Clears any lock left by a capture that never reached a save before the pause.
        canCapture = true;
        isPhotoMode = true;
        updateRecordButton();
        // The photo mode layout and colours are reapplied after 200 ms rather than at once.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                switchMode(1);
            }
        }, 200);
        // After 1.5 s the flash control is shown only if cameraId is 0 (the back camera) and
        // hidden otherwise.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateFlashView(cameraId);
            }
        }, 1500);
    }

    /**
     * Recording is stopped before the preview and camera controller are released, and the timer is
     * reset last so the bottom bar is visible on return.
     */
    @Override
    public void onPause() {
        super.onPause();
        VideoRecordHelper.stopRecord();
        CameraController.getInstance().stopPreview();
        CameraController.getInstance().release();
        cameraGLSurfaceView.onPause();
        stopRecordTimer();
    }

    /**
     * A 50 ms pulse on each video start or stop.
     */
    public void vibrate() {
        Vibrator vibrator = (Vibrator) getActivity().getSystemService(getActivity().VIBRATOR_SERVICE);
        vibrator.vibrate(50);
    }

    /**
     * One handler for all bound click targets, dispatched on view id.
     */
    @OnClick({R.id.fragment_camera_frame0, R.id.fragment_camera_switchProjectBtn,
            R.id.item_camera_bottom_album, R.id.item_camera_bottom_filter,
            R.id.item_camera_bottom_watermark, R.id.item_camera_top_flashRel, R.id.item_camera_bottom_recordButton,
            R.id.item_camera_bottom_switchText0, R.id.item_camera_bottom_switchText1, R.id.item_camera_bottom_switchText2, R.id.item_camera_bottom_switchText3,
            R.id.item_camera_bottom_qudakaText,
            R.id.item_camera_top_CameraSwitchRel, R.id.fragment_camera_frame90, R.id.fragment_camera_frame270})
    public void onClick(View view) {
        switch (view.getId()) {
            // A tap on any watermark frame notifies MainActivity.
            case R.id.fragment_camera_frame0:
            case R.id.fragment_camera_frame90:
            case R.id.fragment_camera_frame270:
                ((MainActivity) getActivity()).onDataChanged();
                break;

            case R.id.fragment_camera_switchProjectBtn:
                ((MainActivity) getActivity()).setSwitchProjectVisible(true);
                break;

            case R.id.item_camera_top_CameraSwitchRel:
                // switchCamera returns the new camera id; the flash control is refreshed 500 ms
                // later so it appears only for camera 0.
                cameraId = cameraGLSurfaceView.switchCamera();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateFlashView(cameraId);
                    }
                }, 500);
                MobclickAgent.onEvent(getContext(), "main_click", "main_cameraSwitch_click");
                break;

            case R.id.item_camera_top_flashRel:
                // The icon and the GL view are updated through updateFlashView(0), which also
                // keeps the control visible.
                flashOn = !flashOn;
                updateFlashView(0);
                MobclickAgent.onEvent(getContext(), "main_click", "main_flash_click");
                break;

            case R.id.item_camera_bottom_recordButton:
                // Ignores presses while a photo is still being saved or named.
                if (!canCapture) {
                    return;
                }
                capture();

                break;

            case R.id.item_camera_bottom_album:
                PreviewActivity.start(getActivity());
                break;

            case R.id.item_camera_bottom_switchText0:
                switchMode(0);
                break;

            case R.id.item_camera_bottom_switchText1:
                switchMode(1);
                break;

            case R.id.item_camera_bottom_switchText2:
                switchMode(2);
                break;

            case R.id.item_camera_bottom_switchText3:
                switchMode(3);
                break;

            // Closes the whole host activity.
            case R.id.item_camera_bottom_qudakaText:
                ((MainActivity) getActivity()).finish();
                break;

            case R.id.item_camera_bottom_filter:
                filterView.setVisibility(View.VISIBLE);
                filterView.showFilterList();
                MobclickAgent.onEvent(getContext(), "main_click", "main_filter_click");
                break;

            case R.id.item_camera_bottom_watermark:
                ((MainActivity) getActivity()).setWatermarkVisible(true);
                MobclickAgent.onEvent(getContext(), "main_click", "main_watermark_click");
                break;

        }
    }

    /**
     * Shared by the shutter button and the 59 s timer: in photo mode it requests one picture, and
     * in video mode it toggles recording.
     */
    private void capture() {
        MobclickAgent.onEvent(BaseApplication.getContext(), "release_content", "release_contentCamera");
        if (isPhotoMode) {
            // A translucent white overlay flashes on the gesture view and is cleared after 200 ms.
            cameraGestureCaptureView.setBackgroundColor(Color.parseColor("#33ffffff"));

            cameraGestureCaptureView.postDelayed(() -> clearCaptureFlash(), 200);
            updatePreviewLayout();
            ((MainActivity) getActivity()).updateRatioView(false);
            // Locks the shutter until PhotoSaveCallback finishes, so a second press cannot start
            // another picture meanwhile.
            canCapture = false;
            // Both watermarks may be null, in which case that layer is left out. The mirror and
            // keep-original settings are read at the moment of capture.
            cameraGLSurfaceView.createPicture(getWaterMark(), getLogoWaterMark(), 116.333, 39.666, orientation, SettingsKeys.isSaveOriginPicture(), SettingsKeys.isMirrorPicture());
            MobclickAgent.onEvent(getContext(), "take_works_click", "take_picture");
        } else {
            if (!isRecording) {
                // The timer is posted before the flag is set and before recording starts;
                // stopRecordTimer below undoes all of its state.
                handler.post(recordTimerTask);
                isRecording = true;
                // A fresh default path for each recording; the recorder writes there and
                // VideoSaveCallback later reads it.
                videoPath = FilePaths.getDefaultVideoPath();
                Log.e(LOG_TAG, "onClick: mVideoPath == " + videoPath);
                VideoRecordHelper.startRecord(getWaterMark(), getLogoWaterMark(), orientation, videoPath, cameraGLSurfaceView, videoCallback);
            } else {
                stopRecordTimer();
                isRecording = false;
                VideoRecordHelper.stopRecord();
            }
            vibrate();
            MobclickAgent.onEvent(getContext(), "take_works_click", "take_video");
        }
        // Refreshed after the flags change, so the button reflects the new recording state.
        updateRecordButton();
        reportCaptureEvents();
    }

    /**
     * Fully transparent, so the preview shows through again.
     */
    private void clearCaptureFlash() {
        cameraGestureCaptureView.setBackgroundColor(Color.parseColor("#00000000"));
    }

    /**
     * Sends the capture settings on a separate thread, reading the fields when that thread runs
     * rather than when capture was called.
     */
    private void reportCaptureEvents() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 拍照镜像
                MobclickAgent.onEvent(getContext(), "take_works_zipai_mirror", SettingsKeys.isMirrorPicture() + "");
                // 是否显示logo水印
                MobclickAgent.onEvent(getContext(), "take_works_show_logoWatermark", SettingsKeys.isShowDefaultWatermark() + "");
                // 是否显示保存原图
                MobclickAgent.onEvent(getContext(), "take_works_saveOriginPicture", SettingsKeys.isSaveOriginPicture() + "");
                // 摄像头是前置 还是 后置
                MobclickAgent.onEvent(getContext(), "take_works_Camera_orientation", cameraId + "");
                // 4：3   16：9
                MobclickAgent.onEvent(getContext(), "take_works_Camera_ratio", previewRatio + "");
                // 滤镜选中的位置
                MobclickAgent.onEvent(getContext(), "take_works_filter_posotion", filterIndex + "");
                // 水印选中的位置
                MobclickAgent.onEvent(getContext(), "take_works_watermark_posotion", watermarkX + "," + watermarkY);
            }
        }).start();
    }


    /**
     * type 0 shows the flash control and applies flashOn to the preview; any other value hides it.
     */
    private void updateFlashView(int type) {
        // Delayed posts may run after the views are unbound, so missing views make this a no-op.
        if (flashRel == null || flashImg == null) {
            return;
        }
        if (type == 0) {
            flashRel.setVisibility(View.VISIBLE);
            if (flashOn) {
                flashImg.setImageResource(R.drawable.icon_flash_on);
            } else {
                flashImg.setImageResource(R.drawable.icon_flash_off);
            }
            cameraGLSurfaceView.setFlash(flashOn);
        } else {
            flashRel.setVisibility(View.GONE);
        }
    }


    /**
     * 获取logo水印
     */
    public WaterMark getLogoWaterMark() {
        // Returns null when the default logo setting is off or no context is available, so
        // captures then carry no logo.
        if (!SettingsKeys.isShowDefaultWatermark()) {
            return null;
        }

        if (getContext() == null || getContext().getResources() == null) {
            return null;
        }

        // The logo is decoded again on every capture.
        Bitmap originalBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.watermark_default);

        // true places the logo at the right edge of the canvas.
        return createWaterMark(originalBitmap, true);
    }

    /**
     * 获取水印
     */
    public WaterMark getWaterMark() {
        // No style has been chosen, or (-1, -1) cleared it.
        if (waterMarkView == null) {
            return null;
        }
        // The bitmap comes from the current watermark view; a null bitmap also yields null.
        Bitmap watermarkMark = waterMarkView.getWaterMarkBitmap();

        // false places this watermark at the left edge.
        return createWaterMark(watermarkMark, false);
    }


    /**
     * Builds a WaterMark whose canvas matches the picture for the current orientation, with the
     * bitmap placed along the bottom edge.
     */
    private WaterMark createWaterMark(Bitmap bitmap, boolean isSource) {
        if (bitmap == null) {
            return null;
        }
        Bitmap watermarkBitmap = bitmap;
        int width = 0;
        int height = 0;
        // For 0 and 180 the canvas takes the view's size; for 90 and 270 width and height are
        // swapped.
        switch (orientation) {
            case 0:
            case 180:
                width = cameraGLSurfaceView.getWidth();
                height = cameraGLSurfaceView.getHeight();
                float f;
                f = width;
                //根据预览的比例判断图片的y轴坐标
                double ratiof = f / (double) height;
                // If the ratio is not exactly 4:3 or 16:9, height becomes width / 9 * 16 with
                // integer division: 1080 gives 1920, but 1000 gives 111 * 16 = 1776.
                if (ratiof != 0.75 && ratiof != 0.5625) {
                    height = width / 9 * 16;
                }
                break;
            case 90:
            case 270:
                // Example: a 1080×1920 view becomes a 1920×1080 canvas.
                height = cameraGLSurfaceView.getWidth();
                width = cameraGLSurfaceView.getHeight();

                ratiof = height / (double) width;
                if (ratiof != 0.75 && ratiof != 0.5625) {
                    width = height / 9 * 16;
                }
                break;
            // Any other orientation keeps the 0×0 canvas, so the bitmap gets negative coordinates.
            default:
                break;
        }
        // The logo sits at the bottom right and the style watermark at the bottom left; for
        // example, a 200×80 logo on a 1080×1440 canvas lands at (880, 1360).
        float x = isSource ? width - watermarkBitmap.getWidth() : 0;
        float y = height - watermarkBitmap.getHeight();

        WaterMark watermark = buildWaterMark(x, y, watermarkBitmap, width, height);

        return watermark;
    }

    /**
     * Packs the placement with the bitmap's size as a fraction of half the canvas.
     */
    private WaterMark buildWaterMark(float x, float y, Bitmap watermarkBitmap, int c_width, int c_height) {
        float width = watermarkBitmap.getWidth();
        float height = watermarkBitmap.getHeight();

        // Example: a 270 px wide bitmap on a 1080 px canvas gives w = 270 / 540 = 0.5.
        float w = width / (c_width / 2f);
        float h = height / (c_height / 2f);
        WaterMark waterMark = new WaterMark();
        waterMark.setCoordinate(x, y, c_width, c_height);
        waterMark.setW(w);
        waterMark.setH(h);
        waterMark.setWaterMarkBmp(watermarkBitmap);

        Log.i(LOG_TAG, waterMark.toString());

        return waterMark;
    }


    /**
     * Shows the most recent saved work, photo or video, in the round album button.
     */
    private void loadLastImage() {
        if (album == null) {
            return;
        }
        // 首页缩略图显示用最后一张照片
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The post may run after the fragment has detached, in which case it is skipped.
                if (getActivity() == null) {
                    return;
                }
                String lastImgpath = PrefsManager.getInstance().getString(KEY_LAST_IMAGE);
                // With no saved path, a gray placeholder is shown.
                if (!TextUtils.isEmpty(lastImgpath)) {
                    Glide.with(context).load(new File(lastImgpath)).into(album);
                } else {
                    album.setImageResource(R.drawable.icon_circle_shape_gray);
                }
            }
        });
    }


    /**
     * 选择滤镜, -1 时隐藏滤镜列表
     *
     * @param filerIndex
     */
    @Override
    public void onFilterSelected(int filerIndex) {
        // -1 closes the list and its label without changing filterIndex or the applied filter.
        if (filerIndex == -1) {
            filterView.setVisibility(View.GONE);
            selectFilterText.setVisibility(View.GONE);
        } else {
            // Stored so later analytics report the filter in use.
            this.filterIndex = filerIndex;
            selectFilterText.setVisibility(View.VISIBLE);
            // The name label fades from opaque to clear over 2 s and is then set to GONE by the
            // listener.
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(2000);
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(alphaAnimation);
            selectFilterText.startAnimation(animationSet);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    selectFilterText.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            selectFilterText.setText(filterList.get(filerIndex).name);

            // The preview switches to the chosen filter at once.
            setFilterBitmap(FilterUtil.loadFilterBitmap(filterList.get(filerIndex)));
        }
    }


    // 视频录制结束后保存
    private void saveVideo() {
        // Stores the video path as the latest work so the thumbnail shows it.
        PrefsManager.getInstance().putString(KEY_LAST_IMAGE, videoPath);
        loadLastImage();
        DBALbumUtil.saveVideo(videoPath);
        // The true flag marks this cleanup as being for video; photos pass false.
        FilePaths.cleanFilesInBackground(getContext(), true, videoPath);
        // The path is kept locally because videoPath is cleared before jumpReleasePage runs and
        // finishes the activity.
        String path = videoPath;
        videoPath = null;
        // Type 1 marks a video for the release page.
        if (((MainActivity) getActivity()).releaseWorkBean != null) {
            jumpReleasePage(path, 1);
        }
    }

    // 拍照完成后保存, 带logo时另有无水印原图
    private void savePicture(String picture_noWater_Path, String filePath) {
        // The watermarked file, not the original, becomes the latest work.
        PrefsManager.getInstance().putString(KEY_LAST_IMAGE, filePath);
        loadLastImage();
        // The original may be null when no separate copy was kept.
        DBALbumUtil.savePicture(filePath, picture_noWater_Path);
        // In custom-filename mode, a cancelled dialog or an empty name saves nothing and releases
        // the shutter without coming here.
        canCapture = true;
        // Type 0 marks a picture. This jumps and finishes the activity before the cleanups below
        // are queued.
        if (((MainActivity) getActivity()).releaseWorkBean != null) {
            jumpReleasePage(filePath, 0);
        }
        // Each saved file is handed to the background cleanup, the original only when present.
        FilePaths.cleanFilesInBackground(getContext(), false, filePath);
        if (picture_noWater_Path != null) {
            FilePaths.cleanFilesInBackground(getContext(), false, picture_noWater_Path);
        }
    }

    /**
     * Requires a releaseWorkBean on MainActivity; both callers check it first.
     */
    private void jumpReleasePage(String filePath, int type) {
        ImageBean imageBean = new ImageBean();
        // The current time in milliseconds serves as the image id.
        imageBean.imageId = System.currentTimeMillis();
        imageBean.dakaItemId = ((MainActivity) getActivity()).releaseWorkBean.dakaItemId;
        imageBean.type = type;
        imageBean.path = filePath;
        Log.d("qudakatime", "jumpReleasePage: imageBean.dakaItemId == " + imageBean.dakaItemId);
        DBImageUtil.saveItemData(imageBean);

        // The bean is saved before the release page starts, and the camera activity is then
        // closed.
        ReleaseActivity.start(getActivity(), ((MainActivity) getActivity()).releaseWorkBean);
        ((MainActivity) getActivity()).finish();
    }

    /**
     * 0 and 3 open other screens without changing mode; 1 is photo, and any other value is video.
     */
    private void switchMode(int type) {
        // Leaves the current mode and layout unchanged.
        if (type == 0) {
            LocalAlbumActivity.startWithWork(getActivity(), ((MainActivity) getActivity()).releaseWorkBean);
            return;
        }

        if (type == 3) {
            RecordRadioActivity.start(getActivity());
            return;
        }

        // Only 1 selects photo mode, so 2 and any unlisted value select video.
        isPhotoMode = (type == 1);
        updateRecordButton();
        if (isPhotoMode) {
            // The active label is opaque white, and the other uses alpha 0x59, about 35%.
            switchText1.setTextColor(0xFFFFFFFF);
            switchText2.setTextColor(0x59FFFFFF);

            updatePreviewLayout();
            ((MainActivity) getActivity()).updateRatioView(false);
        } else {
            switchText1.setTextColor(0x59FFFFFF);
            switchText2.setTextColor(0xFFFFFFFF);
            // Video always uses 16:9 and does not save this to preferences. Photo mode keeps is4x3
            // as it is, so after video it stays at 16:9.
            is4x3 = false;
            updatePreviewLayout();

            ((MainActivity) getActivity()).updateRatioView(true);
        }
    }

    // 录制按钮背景与切换栏显示更新
    private void updateRecordButton() {
        // Skips the update if the views are not bound.
        if (recordButton == null) {
            return;
        }
        // Photo mode changes only the button image and leaves the mode bar as it is.
        if (isPhotoMode) {
            recordButton.setBackgroundResource(R.drawable.btn_takepicture);
        } else {
            if (isRecording) {
                recordButton.setBackgroundResource(R.drawable.btn_pausevideo);
                // INVISIBLE hides the mode bar while keeping its space, so the layout does not
                // shift during recording.
                switchLinear.setVisibility(View.INVISIBLE);
                qudakaText.setVisibility(View.INVISIBLE);
            } else {
                recordButton.setBackgroundResource(R.drawable.btn_takevideo);
                switchLinear.setVisibility(View.VISIBLE);
                qudakaText.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Resets the bar, the counter and the flag, and drops any pending tick; safe to call when no
     * recording is running.
     */
    private void stopRecordTimer() {
        switchLinear.setVisibility(View.VISIBLE);
        qudakaText.setVisibility(View.VISIBLE);
        timeText.setVisibility(View.GONE);
        recordSeconds = 0;
        isRecording = false;
        handler.removeCallbacks(recordTimerTask);
    }

    /**
     * 滤镜列表可见时隐藏它
     *
     * @return 是否已隐藏
     */
    public boolean hideFilterIfShown() {
        // Returns true only when the filter list was visible and has been hidden by this call.
        if (filterView.getVisibility() == View.VISIBLE) {
            filterView.setVisibility(View.GONE);
            return true;
        }

        return false;
    }

    /**
     * 设置拍照方向
     *
     * @param orientation 0, 90, 180, 270
     */
    public void setOrientation(int orientation) {
        // Repeated calls with the same angle do nothing, so the watermark view is not re-added on
        // each sensor update.
        if (this.orientation != orientation) {
            this.orientation = orientation;
            updateWaterMarkView();
        }

    }

    /**
     * Has no effect until a watermark style is set.
     */
    public void refreshTheme() {
        if (waterMarkView != null) {
            waterMarkView.setTheme();
        }
    }

    public void setLocation(String location) {
        if (waterMarkView != null) {
            waterMarkView.setLocation(location);
        }
    }

    /**
     * 更新数据
     */
    public void refreshWatermarkData() {
        // Refreshes the watermark content, and the project button text only while that button is
        // shown.
        if (waterMarkView != null) {
            waterMarkView.setData();
        }

        if (switchProjectBtn.getVisibility() == View.VISIBLE) {
            updateSwitchProjectText();
        }
    }

    /**
     * Stores the style pair and swaps in a new watermark view, or none for (-1, -1), then places
     * it.
     */
    public void setWatermarkStyle(int param1, int param2) {
        watermarkX = param1;
        watermarkY = param2;

        // Both values must be -1 to clear the view; any other pair goes to the factory.
        if (param1 == -1 && param2 == -1) {
            waterMarkView = null;
        } else {
            waterMarkView = WaterMarkViewFactory.createWaterMarkView(getActivity(), param1, param2);
        }

        updateWaterMarkView();
    }

    /**
     * Shows one label when BuildCheckUtil allows the current style pair and the other label when
     * it does not.
     */
    public void updateSwitchProjectText() {
        if (!BuildCheckUtil.isAllowedType(watermarkX, watermarkY)) {
            switchProjectBtn.setText(R.string.creat_project);
        } else {
            switchProjectBtn.setText(R.string.switch_project);
        }
    }

    /**
     * Places the watermark view in the frame that matches the orientation and hides the other two.
     */
    private void updateWaterMarkView() {
        // With no view, all three frames are hidden and their old children are left in place.
        if (waterMarkView == null) {
            mFrameLayout0.setVisibility(View.INVISIBLE);
            mFrameLayout90.setVisibility(View.INVISIBLE);
            mFrameLayout270.setVisibility(View.INVISIBLE);
            return;
        }

        // Clearing all three frames first keeps the view in a single parent, since adding a View
        // that already has a parent throws IllegalStateException.
        mFrameLayout0.removeAllViews();
        mFrameLayout90.removeAllViews();
        mFrameLayout270.removeAllViews();
        // 90 and 270 become visible only after 100 ms, when the frame's laid-out size can be read
        // for the offset.
        if (orientation == 90) {
            mFrameLayout0.setVisibility(View.INVISIBLE);
            mFrameLayout270.setVisibility(View.INVISIBLE);
            mFrameLayout90.addView(waterMarkView);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showFrameLayout90();
                }
            }, 100);

        } else if (orientation == 270) {
            mFrameLayout0.setVisibility(View.INVISIBLE);
            mFrameLayout90.setVisibility(View.INVISIBLE);
            mFrameLayout270.addView(waterMarkView);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showFrameLayout270();
                }
            }, 100);

        } else {

            // 0, 180 and any other angle use the upright frame, shown only if the user has not
            // hidden the watermark.
            if (showWatermark) {
                mFrameLayout0.setVisibility(View.VISIBLE);
                updateSwitchProjectButton();
            } else {
                hideWaterMark();
            }

            mFrameLayout0.addView(waterMarkView);
            mFrameLayout90.setVisibility(View.INVISIBLE);
            mFrameLayout270.setVisibility(View.INVISIBLE);
        }

        // Fills the view's content after it is attached.
        waterMarkView.setData();
    }

    /**
     * 水印是否可见
     *
     * @param visible
     */
    public void setWatermarkVisible(boolean visible) {
        // Kept so that later calls to updateWaterMarkView honour it.
        showWatermark = visible;
        // Only the upright frame and the project button are affected; the 90 and 270 frames keep
        // their visibility.
        if (visible && waterMarkView != null) {
            mFrameLayout0.setVisibility(View.VISIBLE);
            updateSwitchProjectButton();
        } else {
            hideWaterMark();
        }
    }

    /**
     * The project button appears only for the style pairs BuildCheckUtil accepts as project or
     * custom types.
     */
    private void updateSwitchProjectButton() {
        if (BuildCheckUtil.isProjectOrCustomType(watermarkX, watermarkY)) {
            switchProjectBtn.setVisibility(View.VISIBLE);
            updateSwitchProjectText();
        } else {
            switchProjectBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Also hides the project button, which only accompanies a visible upright watermark.
     */
    private void hideWaterMark() {
        mFrameLayout0.setVisibility(View.INVISIBLE);
        switchProjectBtn.setVisibility(View.GONE);
    }

    /**
     * 方向像上的是270
     */
    private void showFrameLayout270() {
        // The style may have been cleared during the 100 ms delay.
        if (waterMarkView == null) {
            return;
        }
        if (mFrameLayout270 != null) {
            mFrameLayout270.setVisibility(View.VISIBLE);
            int width = mFrameLayout270.getWidth();
            int height = mFrameLayout270.getHeight();
            Log.e(LOG_TAG, "visibleFrameLayout270: width == " + width + ", " + height);
            // Shifts by half the difference between the sides, for example 1080×1440 gives 180, so
            // the frame moves 180 px right and 180 px up.
            if (width < height) {
                int w = (height - width) / 2;
                mFrameLayout270.setTranslationX(w);
                mFrameLayout270.setTranslationY(-w);
            }
            // The wide case shifts the other way; equal sides leave both offsets unchanged.
            if (width > height) {
                int w = (width - height) / 2;
                mFrameLayout270.setTranslationY(w);
                mFrameLayout270.setTranslationX(-w);
            }
        }
    }

    /**
     * 方向像下的是90
     */
    private void showFrameLayout90() {
        // Stops if the style was cleared during the delay.
        if (waterMarkView == null) {
            return;
        }
        mFrameLayout90.setVisibility(View.VISIBLE);

        int width = mFrameLayout90.getWidth();
        int height = mFrameLayout90.getHeight();
        // Mirrors the 270 offsets: 1080×1440 gives 180, so the frame moves 180 px left and 180 px
        // down, and a wide frame moves right and up.
        if (width < height) {
            int w = (height - width) / 2;
            mFrameLayout90.setTranslationX(-w);
            mFrameLayout90.setTranslationY(w);
        }
        if (width > height) {
            int w = (width - height) / 2;
            mFrameLayout90.setTranslationY(-w);
            mFrameLayout90.setTranslationX(w);
        }
    }
}
