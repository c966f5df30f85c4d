/*
 * Shows recorded clips as rows with name, date, duration, a delete button and a single-choice
 * selector, and plays a clip when its row is tapped. Playback state (playingPosition, playing,
 * animatingIcon, durationText) is shared by togglePlayback, playRecord, stopPlayback, the
 * progressUpdater runnable and onBindViewHolder, which reattaches or detaches row views as holders
 * are recycled. While a clip plays, progressUpdater polls VoicePlayer every 500 ms and writes the
 * elapsed time into the attached row until the player reports -1. setRecordViewVisible pauses or
 * resumes the row animation and resets the shown time when the list is hidden or shown again.
 */
package com.android.project.ui.home.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.db.bean.home.RecordRadioBean;
import com.android.project.ui.home.util.VoicePlayer;
import com.android.project.util2.DateFormatUtil;
import com.android.project.util2.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择录音单选adapter
 */
public class RecordRadioAdapter extends RecyclerView.Adapter<RecordRadioAdapter.RecordRadioViewHolder> {
    /**
     * Set true by playRecord and by setRecordViewVisible; while false, progressUpdater skips
     * elapsed-time updates and binding does not start the playing row's animation.
     */
    private boolean recordViewVisible; // recordview是否可见
    private boolean editMode; // 是否编辑模式
    /**
     * Index of the row last tapped for playback, or -1; stopPlayback and setRecordViewVisible read
     * records at this index to restore the total duration, so it must stay a valid index while
     * durationText is set.
     */
    private int playingPosition = -1; // 当前播放哪一个
    private boolean playing; // 是否正在播放
    /**
     * Created on the constructing thread's looper, so progressUpdater runs on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Together with durationText, points at the views of the row attached to playback; both are
     * cleared when that holder is rebound to another row or playback stops.
     */
    private ImageView animatingIcon; // 播放时的图标
    private TextView durationText; // 播放进度显示
    private Context context;

    public RecordListener listener;
    public List<RecordRadioBean> records;
    /**
     * -1 means no row is selected; the selector click handler keeps at most one row selected.
     */
    public int selectedPosition = -1;

    public void setRecords(List<RecordRadioBean> records) {
        // Playback stops before the list is cleared because stopPlayback reads the playing
        // record's voiceTime by index; a null argument leaves the adapter empty.
        if (playingPosition >= 0) {
            stopPlayback();
        }
        this.records.clear();
        if (records != null) {
            this.records.addAll(records);
        }
        notifyDataSetChanged();
    }

    public RecordRadioAdapter(Context context, boolean editMode) {
        this.context = context;
        this.editMode = editMode;
        records = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecordRadioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_recordradio_item, parent, false);
        return new RecordRadioViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecordRadioViewHolder holder, int position) {
        // With no name set, the row falls back to a formatted date built from recordRadioId.
        if (TextUtils.isEmpty(records.get(position).name)) {
            holder.name.setText(DateFormatUtil.formatDate(records.get(position).recordRadioId));
        } else {
            holder.name.setText(records.get(position).name);
        }
        holder.time.setText(DateFormatUtil.formatRecordTime(records.get(position).recordRadioId));
        holder.timeText.setText(TimeUtil.formatDuration(records.get(position).voiceTime));
        // The holder still owns durationText but now shows another row, so it was recycled: its
        // animation is reset to frame 0 and the fields are dropped, so progress updates no longer
        // write into it.
        if (holder.timeText == durationText && position != playingPosition) {
            final AnimationDrawable animation = (AnimationDrawable) holder.timeImg.getBackground();
            animation.stop();
            animation.selectDrawable(0);
            animatingIcon = null;
            durationText = null;
        } else if (playing && position == playingPosition) {
            animatingIcon = holder.timeImg;
            durationText = holder.timeText;
            if (recordViewVisible) {
                ((AnimationDrawable) holder.timeImg.getBackground()).start();
            }
        }
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the position captured when the row was bound.
                    listener.onDeleteClick(position);
                }
            }
        });

        // 录音播放
        holder.recordRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayback(holder.timeImg, holder.timeText, position);
            }
        });
        // 编辑模式时选择框
        if (editMode) {
            holder.selectRel.setVisibility(View.VISIBLE);
            holder.deleteBtn.setVisibility(View.GONE);
        } else {
            holder.selectRel.setVisibility(View.GONE);
            holder.deleteBtn.setVisibility(View.VISIBLE);
        }
        // 选择框更换
        holder.selectRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the selected row clears the choice; for example, with row 2 selected,
                // tapping 2 gives -1 and tapping 4 gives 4.
                if (selectedPosition != position) {
                    selectedPosition = position;
                } else {
                    selectedPosition = -1; // 取消所有选择
                }
                // Every row is rebound so the previously selected row switches back to the
                // unselected icon.
                notifyDataSetChanged(); // 重新设置一下各个选项选择状态
                if (listener != null) {
                    listener.onSelectChanged(selectedPosition);
                }
            }
        });
        // 设置是否被选中(保证是单选)
        if (selectedPosition == position) {
            holder.selectIcon.setImageResource(R.drawable.icon_select_frame);
        } else {
            holder.selectIcon.setImageResource(R.drawable.icon_unselect_frame);
        }
    }

    @Override
    public int getItemCount() {
        if (records == null) {
            return 0;
        }
        return records.size();
    }

    public void setRecordListener(RecordListener listener) {
        this.listener = listener;
    }

    class RecordRadioViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView time;

        RelativeLayout recordRoot;
        TextView timeText;
        ImageView timeImg;
        ImageView deleteBtn;

        RelativeLayout selectRel;
        ImageView selectIcon;

        public RecordRadioViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.view_recordradio_item_name);
            time = view.findViewById(R.id.view_recordradio_item_time);
            recordRoot = view.findViewById(R.id.view_voice_recordRel);
            timeText = view.findViewById(R.id.view_voice_recordTimeText);
            timeImg = view.findViewById(R.id.view_voice_recordTimeImg);
            deleteBtn = view.findViewById(R.id.view_recordradio_item_recordTimeDelete);
            selectRel = view.findViewById(R.id.view_recordradio_item_selectRel);
            selectIcon = view.findViewById(R.id.view_recordradio_item_selectIcon);
        }
    }

    // 播放方法
    private void playRecord(String path) {
        // 播放时点击,说明recordview是可见的
        recordViewVisible = true;

        // 如果动画图标或时间文本为空，则不执行后续操作
        if (animatingIcon == null || durationText == null) return;

        // 播放目标音频并开始播放
        if (VoicePlayer.getInstance()
                .play(path, true)) {
            // Reached only when VoicePlayer.play returns true; if it fails, playing stays false
            // and no progress updates are posted. The early return above skips playback when no
            // row views are attached.
            playing = true;
            handler.post(progressUpdater); // 播放成功,定时更新时间
            // 图标为空时不执行动画
            if (animatingIcon != null) {
                final AnimationDrawable animation =
                        (AnimationDrawable) animatingIcon.getBackground();
                if (!animation.isRunning()) {
                    animation.start();
                }
            }
            if (listener != null) {
                // Passes the index of the row now playing.
                listener.onPlayStateChanged(playingPosition);
            }
        }
    }

    // 停止播放
    private void stopPlayback() {
        // The total duration is restored from records.get(playingPosition) before playingPosition
        // is reset, so the listener always receives -1 after a stop.
        VoicePlayer.getInstance().reset();

        if (animatingIcon != null) {
            final AnimationDrawable animation = (AnimationDrawable) animatingIcon.getBackground();
            animation.stop();
            animation.selectDrawable(0);
        }

        if (durationText != null) {
            durationText.setText(TimeUtil.formatDuration(records.get(playingPosition).voiceTime));
        }

        playing = false;
        handler.removeCallbacks(progressUpdater);
        animatingIcon = null;
        durationText = null;
        playingPosition = -1;

        if (listener != null) {
            listener.onPlayStateChanged(playingPosition);
        }
    }

    // 播放方法
    private void togglePlayback(ImageView riv, TextView timeText, int position) {

        // A tap on a different row forces playing to false, so the branch below starts the new
        // clip; a tap on the playing row keeps playing true and stops it instead.
        if (playingPosition != position) {
            // 列表切换播放(或其他正在播放)
            playing = false;
        }
        // The previous row's animation and duration text are reset before the fields are switched
        // to the tapped row's views.
        if (animatingIcon != null) {
            // 如果动画图标不为空，则获取其背景作为动画，并检查动画是否在运行。
            final AnimationDrawable animation = (AnimationDrawable) animatingIcon.getBackground();
            if (animation.isRunning()) {
                // 如果动画正在运行，停止动画并选择第一帧的图像。
                animation.stop();
                animation.selectDrawable(0);
                if (durationText != null && playingPosition >= 0) {
                    durationText.setText(TimeUtil.formatDuration(records.get(playingPosition).voiceTime));
                }
            }
        }

        playingPosition = position;
        animatingIcon = riv;
        durationText = timeText;

        // Example: row 3 is playing; tapping row 3 stops it, while tapping row 5 resets row 3's
        // views and plays row 5.
        if (playing) {
            stopPlayback();
        } else {
            playRecord(records.get(position).filePath);
        }
    }

    // 更新播放进度的Runnable。
    Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // Position in milliseconds, where -1 means playback finished; for example, 12500 is
            // shown as 12 seconds through the integer division below.
            final int position = VoicePlayer.getInstance().getCurrentPosition();
            if (position == -1) { // 播放完毕
                stopPlayback();
                return;
            }
            if (recordViewVisible && durationText != null) {
                durationText.setText(TimeUtil.formatDuration(position / 1000));
            }
            // 播放中每500ms刷新一次
            if (playing) {
                // Reposts itself only while playing; stopPlayback also removes any pending post.
                handler.postDelayed(this, 500);
            }
        }
    };

    // 设置recordview是否可见，并更新动画状态和播放进度
    public void setRecordViewVisible(boolean visible) {
        recordViewVisible = visible;
        Log.e("ceshi", "recordViewVisible: 0000" + visible + ", " + playing + ", " + animatingIcon + ",  " + durationText);
        // No row is attached to playback, so there is nothing to pause or restore.
        if (animatingIcon == null || durationText == null) return;

        final AnimationDrawable animation = (AnimationDrawable) animatingIcon.getBackground();
        // Shown again: a playing row resumes its animation; a stopped row is reset to frame 0 with
        // its total duration.
        if (visible) {
            if (playing) { // 正在播放，恢复动画
                animation.start();
            } else {
                Log.e("ceshi", "recordViewVisible: 111" + animation.isRunning());
                animation.stop();
                animation.selectDrawable(0);
                durationText.setText(TimeUtil.formatDuration(records.get(playingPosition).voiceTime)); // 未在播放，显示总时长
            }
        } else {
            Log.e("ceshi", "recordViewVisible: 2222" + animation.isRunning());
            // Hidden: the animation stops and the total duration is shown even if the clip is
            // still playing, because progressUpdater does not update the text while the list is
            // hidden.
            animation.stop();
            animation.selectDrawable(0);
            durationText.setText(TimeUtil.formatDuration(records.get(playingPosition).voiceTime)); // 有可能是播放了一半的数据
        }
    }

    /**
     * onPlayStateChanged receives the playing row index, or -1 after playback stops.
     */
    public interface RecordListener {
        void onDeleteClick(int position);

        void onSelectChanged(int selectedPosition);

        void onPlayStateChanged(int position);
    }
}
