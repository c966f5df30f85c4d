/*
 * Drives a record-then-review screen for voice clips. One button cycles the recorder through
 * start, stop, play and stop-play; cancel discards the take, and confirm asks for a title and
 * stores it. recordState carries the cycle (0 ready, 1 recording, 2 stopped with a file, 3
 * playing), and both onClick and exitActivity read it. Two Runnables posted on the base class
 * handler keep the time label current: one counts seconds while recording, and one polls the
 * player position during playback. A WorksRadioFragment sits below the panel and is notified after
 * each save.
 */
package com.android.project.ui.home.record;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.db.Util.home.DBRecordRadioUtil;
import com.android.project.db.bean.home.RecordRadioBean;
import com.android.project.share.storage.FileUtil;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.home.detail.WorksRadioFragment;
import com.android.project.ui.home.util.AudioRecorder;
import com.android.project.ui.home.util.VoicePlayer;
import com.android.project.util2.DateFormatUtil;
import com.android.project.util2.DialogUtil;
import com.android.project.util2.TimeUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 录制界面
 */
public class RecordRadioActivity extends BaseActivity {
    /**
     * Launches the screen with a plain Intent; it needs no extras because initViews sets up all
     * state from scratch.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, RecordRadioActivity.class));
    }

    @BindView(R.id.activity_recordradio_bottomImg)
    ImageView bottomImg;
    @BindView(R.id.activity_recordradio_recordInclude)
    RelativeLayout recordRootRel;
    @BindView(R.id.view_record_empty)
    ImageView recordEmpty;
    @BindView(R.id.view_record_recordTime)
    TextView recordTime;
    @BindView(R.id.view_record_recordImage)
    ImageView recordImage;
    @BindView(R.id.view_record_recordCancleImageRel)
    LinearLayout recordCancleImageRel;
    @BindView(R.id.view_record_recordSureImageRel)
    LinearLayout recordSureImageRel;

    @BindView(R.id.activity_recordradio_radioFrame)
    FrameLayout radioFrame;

    /**
     * True while the recording panel and bottom image are hidden; the header's right button
     * toggles it.
     */
    private boolean isHidden;
    private Button showButton;

    /**
     * Recorder cycle: 0 ready, 1 recording, 2 stopped with a file at recordPath, 3 playing that
     * file. The value -1 is held only until resetUi runs, which sets 0.
     */
    private int recordState = -1;
    private AudioRecorder recorder;

    /**
     * File of the current take; startRecording sets it, and it is cleared on cancel and after
     * saveRecord.
     */
    private String recordPath;
    private boolean playing;

    @Override
    @SuppressLint("WrongConstant")
    protected void initViews() {
        headerView.setLeftButton(R.drawable.close_grey, new View.OnClickListener() {// 左上角退出
            @Override
            public void onClick(View v) {
                exitActivity();
            }
        });
        headerView.setTitle("录音记录");
        showButton = headerView.setRightButton("展示", new View.OnClickListener() {// 右上角展示按钮，展示录制
            @Override
            public void onClick(View v) {
                // Each tap flips the visibility of the recorder panel and relabels the button with
                // the action the next tap performs.
                isHidden = !isHidden;
                if (isHidden) {
                    showButton.setText("录制");
                    bottomImg.setVisibility(View.GONE);
                    recordRootRel.setVisibility(View.GONE);
                } else {
                    bottomImg.setVisibility(View.VISIBLE);
                    recordRootRel.setVisibility(View.VISIBLE);
                    showButton.setText("展示");
                }
            }
        });

        recordEmpty.setVisibility(View.GONE);// 隐藏录音空状态图

        // Embeds the works fragment in radioFrame; the instance is kept in a field so saveRecord
        // can notify it.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        worksFragment = WorksRadioFragment.newInstance(false);
        transaction.replace(R.id.activity_recordradio_radioFrame, worksFragment).commit();

        recorder = new AudioRecorder();
        // Puts the panel in the ready state (recordState 0) before any tap.
        resetUi();
        MobclickAgent.onEvent(this, "qudaka_page", "RecordRadioActivity");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recordradio;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void handleEvent(EventCenter eventCenter) {
    }

    @Override
    public void onMessage(Message msg) {
    }

    @OnClick({R.id.view_record_recordImageRel, R.id.view_record_recordCancleImageRel, R.id.view_record_recordSureImageRel})
    public void onClick(View v) {
        switch (v.getId()) {
            // Discard: stops any playback, returns to ready and deletes the take's file.
            // recordSeconds is left as is and restarts at 0 on the next recording.
            case R.id.view_record_recordCancleImageRel:
                stopPlayback();
                recordState = -1;
                resetUi();
                FileUtil.deleteFile(recordPath);
                recordPath = null;
                break;
            case R.id.view_record_recordImageRel:
                // The main button dispatches on recordState: 0 starts, 1 stops recording, 2 plays,
                // 3 stops playback. Stopping playback sets the state back to 2, so the take can be
                // replayed any number of times.
                if (recordState == -1) {
                    resetUi();
                } else if (recordState == 0) {
                    startRecording();
                } else if (recordState == 1) {
                    pauseRecording();
                } else if (recordState == 2) {
                    startPlayback();
                } else if (recordState == 3) {
                    stopPlayback();
                }
                break;
            // Confirm: stops the recorder and playback, resets the panel, then asks for a title.
            // recordPath and recordSeconds survive resetUi, so saveRecord still sees the take and
            // its length. The name is saved whether or not confirmPressed is true.
            case R.id.view_record_recordSureImageRel:
                pauseRecording();
                onDataChanged();
                recordState = -1;
                resetUi();
                DialogUtil.showRecordTitleDialog(this, new DialogUtil.TextInputCallback() {
                    @Override
                    public void onResult(boolean confirmPressed, String name) {
                        saveRecord(name);
                    }
                });
                break;
        }
    }

    private void onDataChanged() {
        stopPlayback();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through exitActivity so recording and playback stop before the activity
        // finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitActivity() {
        // Only an active recording needs the recorder stopped; pauseRecording also updates the
        // state and stops the timer.
        if (recordState == 1) {
            pauseRecording();
        }
        stopPlayback();
        finish();
    }

    private void resetUi() {
        // Leaves recordPath and recordSeconds untouched, which the confirm path relies on.
        recordState = 0;
        recordTime.setText("点击录音");
        recordImage.setImageResource(R.drawable.icon_recordimg);
        recordCancleImageRel.setVisibility(View.GONE);
        recordSureImageRel.setVisibility(View.GONE);
    }

    /**
     * Seconds counted by timeTicker for the current take. It is also the duration shown after
     * playback ends and the value stored as voiceTime.
     */
    private int recordSeconds;

    /**
     * Adds one second per run and re-posts itself after 1000 ms while timerRunning is set; after
     * 65 runs the label shows formatDuration(65).
     */
    Runnable timeTicker = new Runnable() {
        @Override
        public void run() {
            if (recordTime != null) {
                recordSeconds++;
                recordTime.setText(TimeUtil.formatDuration(recordSeconds));
            }
            // Checked after the update so that a run already dequeued when pauseRecording cleared
            // the flag does not schedule another.
            if (timerRunning) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    private boolean timerRunning;

    private void startRecording() {
        // Names the take by the current epoch millis inside the record directory, so each
        // recording gets a new file.
        recordPath = FileUtil.getRecordDirectory().getPath() + "/" + System.currentTimeMillis() + ".mp3";
        recorder.start(recordPath);
        recordState = 1;
        recordImage.setImageResource(R.drawable.icon_zanting);
        // The counter and label start at 0 and the first tick is posted a second later, so the
        // label tracks elapsed time.
        recordSeconds = 0;
        timerRunning = true;
        recordTime.setText(TimeUtil.formatDuration(recordSeconds));
        handler.postDelayed(timeTicker, 1000);
    }

    /**
     * Used both to stop a live recording and, on confirm, before saving. Removing timeTicker
     * freezes recordSeconds at the take's length.
     */
    private void pauseRecording() {
        recorder.stop();
        recordState = 2;
        recordImage.setImageResource(R.drawable.icon_bofang);
        recordCancleImageRel.setVisibility(View.VISIBLE);
        recordSureImageRel.setVisibility(View.VISIBLE);
        timerRunning = false;
        handler.removeCallbacks(timeTicker);
    }

    private void startPlayback() {
        // Starts playing the take and posts playbackTicker at once so the label follows playback
        // from the start.
        VoicePlayer.getInstance().play(recordPath, true);
        recordImage.setImageResource(R.drawable.icon_zanting);
        playing = true;
        handler.post(playbackTicker);
        recordState = 3;
    }

    Runnable playbackTicker = new Runnable() {
        @Override
        public void run() {
            // Polled every 500 ms. A position of -1 ends playback through stopPlayback, which
            // restores the full recorded length in the label.
            int position = VoicePlayer.getInstance().getCurrentPosition();// 当前播放位置（毫秒），-1 表示已停止
            Log.e("ceshi", "run: position == " + position);
            if (position == -1) {
                stopPlayback();
                return;
            }

            if (recordTime != null && recordTime.getVisibility() == View.VISIBLE) {
                // Converts milliseconds to whole seconds, e.g. 2500 ms shows formatDuration(2).
                recordTime.setText(TimeUtil.formatDuration(position / 1000));
            }

            if (playing) {
                handler.postDelayed(this, 500);
            }
        }
    };

    private void stopPlayback() {
        recordImage.setImageResource(R.drawable.icon_bofang);
        // Resets the shared player and drops any pending ticker, then returns to state 2 so the
        // take can be replayed, confirmed or cancelled.
        VoicePlayer.getInstance().reset();
        playing = false;
        handler.removeCallbacks(playbackTicker);
        recordState = 2;
        recordTime.setText(TimeUtil.formatDuration(recordSeconds));
        if (recordTime != null && recordTime.getVisibility() == View.VISIBLE) {
            recordTime.setText(TimeUtil.formatDuration(recordSeconds));
        }
    }

    private void saveRecord(String recordName) {
        long startTime = System.currentTimeMillis();
        Log.e("ceshi", "releaseWorks: recordPath== " + recordPath + ", " + FileUtil.isFileExists(recordPath));
        // Only a take whose file exists is stored; otherwise only recordPath is cleared.
        if (!TextUtils.isEmpty(recordPath) && FileUtil.isFileExists(recordPath)) {
            // Moves the take from the record directory to the audio directory under a fresh millis
            // name, then deletes the source path.
            String toPath = FileUtil.getAudioDirectory() + "/" + System.currentTimeMillis() + ".mp3";
            FileUtil.moveFile(recordPath, toPath);
            FileUtil.deleteFile(recordPath);

            RecordRadioBean recordRadioBean = new RecordRadioBean();
            // The save time in millis doubles as the row id; an empty title falls back to the
            // formatted current date.
            recordRadioBean.recordRadioId = System.currentTimeMillis();
            recordRadioBean.name = recordName;
            if (TextUtils.isEmpty(recordRadioBean.name)) {
                recordRadioBean.name = DateFormatUtil.formatDate(System.currentTimeMillis());
            }
            // voiceTime is the ticker's count of seconds, not a value read from the file.
            recordRadioBean.voiceTime = recordSeconds;
            recordRadioBean.filePath = toPath;
            DBRecordRadioUtil.saveItemData(recordRadioBean);

            Log.e("ceshi", "releaseWorks: recordRadioBean.recordRadioId== " + recordRadioBean.recordRadioId + ", "
                    + recordRadioBean.name + recordRadioBean.voiceTime + ", " + (System.currentTimeMillis() - startTime) + ", " + recordRadioBean.filePath);
            // Notifies the embedded fragment once the row is stored.
            worksFragment.onFirstInvisible();
        }
        // Cleared in every case, so a repeated save or cancel finds no path.
        recordPath = null;
    }

    /**
     * Created in initViews and used by saveRecord.
     */
    private WorksRadioFragment worksFragment;
}
