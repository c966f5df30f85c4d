/*
 * Backs a RecyclerView list of clock-in work entries. It holds the item list, binds each
 * TaskViewHolder row, and plays one row's voice clip at a time. setItems and appendItems first
 * turn each item's comma-separated media fields into picture beans through parseMedia, then call
 * the DataChangeListener so the host redraws; bindViewHolder then reads those items by position.
 * playingPosition, playing, voiceIconView and voiceTimeView are shared playback state:
 * togglePlayback sets it, startPlayback and progressRunnable use it, and stopPlayback returns it
 * to -1 and null. Picture taps, confirmed deletes and playback changes go out through the
 * ItemActionListener, and toggleListType switches between the two picture grid layouts and saves
 * the choice to preferences.
 */
package com.android.project.ui.home.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.db.Util.home.DBVideoVoiceUtil;
import com.android.project.pro.bean.home.ClockWorkItem;
import com.android.project.pro.bean.home.WorkPictureBean;
import com.android.project.ui.home.user.UserManager;
import com.android.project.util2.DateFormatUtil;
import com.android.project.util2.DialogUtil;
import com.android.project.util2.ImageLoader;
import com.android.project.util2.PrefsManager;
import com.android.project.util2.TimeUtil;
import com.android.project.share.storage.FileUtil;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ClockWorkListHelper {
    /**
     * When true, rows use the task-detail layout and hide the growing-tree layout; when false,
     * rows show the growing-tree layout with a user or clock identity and the picture-layout
     * switch button.
     */
    private boolean isOwnList;
    private Context context;
    /**
     * Positions given to bindViewHolder, confirmDelete and togglePlayback index into this list, so
     * it must match what the adapter shows, item for item.
     */
    public List<ClockWorkItem> items;
    public ItemActionListener itemListener;
    private DataChangeListener dataChangeListener;
    /**
     * 0 selects the three-row grid under imgLinear; any other value selects the imgLinear2Layout
     * grid. It starts at 0, and toggleListType flips it between 0 and 1.
     */
    public int showListType;
    /**
     * Preference key under which toggleListType stores the current showListType value.
     */
    public static final String SHOW_LIST_TYPE_KEY = "key_showlisttype";
    public int pendingIndex;
    /**
     * Gates whether progressRunnable writes elapsed time into voiceTimeView; startPlayback sets it
     * to true and setRecordVisible changes it.
     */
    private boolean recordVisible;
    /**
     * Time label and animated icon of the row now playing; null when nothing plays, or after the
     * holder that owned them was rebound to another position.
     */
    private TextView voiceTimeView;
    private ImageView voiceIconView;
    /**
     * Position in items whose clip is loaded, or -1 when none is.
     */
    private int playingPosition = -1;
    private boolean playing;
    /**
     * Created without an explicit Looper, so it runs progressRunnable on the looper of the thread
     * that built this helper.
     */
    private Handler handler = new Handler();
    // Refreshes the elapsed time of the playing voice every 500 ms until playback ends.
    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // The player reports milliseconds; -1 is treated as the end of playback and tears down
            // all playback state.
            int position = VoicePlayer.getInstance().getCurrentPosition();
            if (position == -1) {
                stopPlayback();
            } else {
                if (recordVisible && voiceTimeView != null)
                    voiceTimeView.setText(TimeUtil.formatDuration(position / 1000));
                // Reposts itself only while playing is true, so the loop ends once stopPlayback
                // clears the flag and removes pending callbacks.
                if (playing)
                    handler.postDelayed(this, 500);
            }
        }
    };

    /**
     * The item list starts empty and no clip is playing. The same listener is later called by
     * setItems, appendItems and toggleListType.
     */
    public ClockWorkListHelper(Context context, boolean isOwnList, DataChangeListener dataChangeListener) {
        this.context = context;
        items = new ArrayList<>();
        this.isOwnList = isOwnList;
        this.dataChangeListener = dataChangeListener;
    }

    /**
     * Replaces all items. parseMedia runs before the add so every stored item already carries its
     * picture list when rows bind. beans must not be null; an empty list clears the display and
     * still notifies the listener.
     */
    public void setItems(List<ClockWorkItem> beans) {
        items.clear();
        parseMedia(beans);
        items.addAll(beans);
        if (dataChangeListener != null)
            dataChangeListener.onDataChanged();
    }

    /**
     * Null or empty input returns early without parsing or notifying, so the host does not redraw
     * for nothing.
     */
    public void appendItems(List<ClockWorkItem> beans) {
        if (beans == null || beans.size() <= 0)
            return;
        parseMedia(beans);
        items.addAll(beans);
        if (dataChangeListener != null)
            dataChangeListener.onDataChanged();
    }

    public boolean isEmpty() {
        return items.size() == 0;
    }

    // Splits the comma-separated media paths and durations of each item into picture beans.
    private void parseMedia(List<ClockWorkItem> beans) {
        for (int i = 0; i < beans.size(); i++) {
            ClockWorkItem bean = beans.get(i);
            String[] paths;
            if (!TextUtils.isEmpty(bean.videoUrl))
                paths = bean.videoUrl.split(",");
            else
                paths = null;
            String[] times;
            if (!TextUtils.isEmpty(bean.videoTime))
                times = bean.videoTime.split(",");
            else
                times = null;
            if (paths == null || times == null)
                continue;
            ArrayList<WorkPictureBean> list = new ArrayList<>();
            for (int j = 0; j < paths.length; j++) {
                WorkPictureBean pb = new WorkPictureBean();
                pb.path = paths[j];
                pb.time = Integer.parseInt(times[j]);
                list.add(pb);
            }
            // Writes into the caller's item objects, which are the same objects later added to
            // items.
            bean.list = list;
        }
    }

    /**
     * The holder must be a TaskViewHolder. isRecord picks the user avatar and nickname over the
     * clock icon and name, and it limits the delete action to the current user's own entries.
     */
    public void bindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position, boolean isRecord) {
        TaskViewHolder holder1 = (TaskViewHolder) holder;
        final int pos = position;
        String dayText = DateFormatUtil.formatDate(items.get(pos).updateTime);
        // A day header shows on the first row and wherever the formatted date differs from the
        // previous row. For rows dated A, A, B, the header shows on rows 0 and 2 and is hidden on
        // row 1.
        if (pos == 0) {
            holder1.dayTitleText.setVisibility(View.VISIBLE);
            holder1.dayTitleText.setText(dayText);
        } else {
            if (pos > 0) {
                String dayText2 = DateFormatUtil.formatDate(items.get(pos - 1).updateTime);
                if (dayText.equals(dayText2)) {
                    holder1.dayTitleText.setVisibility(View.GONE);
                } else {
                    holder1.dayTitleText.setVisibility(View.VISIBLE);
                    holder1.dayTitleText.setText(dayText);
                }
            }
        }
        // In record mode the delete text is hidden when the signed-in user's id differs from the
        // item's userId; in every other case it is shown and wired.
        if (isRecord && UserManager.getInstance().user.id != items.get(pos).userId) {
            holder1.deleteText.setVisibility(View.GONE);
        } else {
            holder1.deleteText.setVisibility(View.VISIBLE);
            // The listener captures the position at bind time, so a later delete reports that
            // index.
            holder1.deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmDelete(pos);
                }
            });
        }
        final TaskViewHolder holder2 = holder1;
        if (isOwnList) {
            holder2.taskDetailTime.setVisibility(View.GONE);
            holder2.growingTreeLayout.setVisibility(View.GONE);
            holder2.taskDetailLayout.setVisibility(View.VISIBLE);
            holder2.taskDetailTitle.setText(DateFormatUtil.formatTime(items.get(pos).updateTime));
            if (TextUtils.isEmpty(items.get(pos).content))
                holder2.taskDetailContent.setVisibility(View.GONE);
            else {
                holder2.taskDetailContent.setVisibility(View.VISIBLE);
                holder2.taskDetailContent.setText(items.get(pos).content);
            }

            // Rows are recycled, so playback views are re-pointed on each bind. If this row is the
            // playing one, its icon and time label become the targets. If this holder's icon was
            // the target for another position, its animation is stopped and reset to the first
            // frame and the references are cleared, so progress text is not written into a row
            // that now shows a different item.
            if (playingPosition == position) {
                voiceIconView = holder2.taskRecordTimeImage;
                voiceTimeView = holder2.taskRecordTimeText;
            } else if (voiceIconView == holder2.taskRecordTimeImage) {
                AnimationDrawable anim = (AnimationDrawable) voiceIconView.getBackground();
                anim.stop();
                anim.selectDrawable(0);
                voiceIconView = null;
                voiceTimeView = null;
            }

            // With no voiceUrl the voice block is hidden. Otherwise voiceTime must be an integer
            // string; it is formatted in seconds, the same unit progressRunnable passes.
            if (TextUtils.isEmpty(items.get(pos).voiceUrl)) {
                holder2.taskRecordLayout.setVisibility(View.GONE);
            } else {
                holder2.taskRecordTimeText.setText(TimeUtil.formatDuration(Integer.parseInt(items.get(pos).voiceTime)));
                holder2.taskRecordLayout.setVisibility(View.VISIBLE);
                // A tap on the voice block starts this row's clip, or stops it if this row is
                // already playing.
                holder2.taskRecordLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        togglePlayback(holder2.taskRecordTimeImage, holder2.taskRecordTimeText, pos);
                    }
                });
            }
        } else {
            // The switch button for the picture layout appears only on the first row, but every
            // row's button gets the same listener.
            if (pos == 0) {
                holder2.showListTypeButton.setVisibility(View.VISIBLE);
            } else {
                holder2.showListTypeButton.setVisibility(View.GONE);
            }
            // The icon reflects the current mode: showlisttype_group for 0 and showlisttype_list
            // otherwise.
            if (showListType == 0)
                holder2.showListTypeButton.setImageResource(R.drawable.showlisttype_group);
            else
                holder2.showListTypeButton.setImageResource(R.drawable.showlisttype_list);
            holder2.showListTypeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleListType();
                }
            });
            holder2.growingTreeLayout.setVisibility(View.VISIBLE);
            holder2.taskDetailLayout.setVisibility(View.GONE);
            if (isRecord) {
                ImageLoader.loadInto(items.get(pos).userIcon, holder2.growingTreeIcon);
                holder2.growingTreeName.setText(items.get(pos).nickName);
            } else {
                ImageLoader.loadInto(items.get(pos).clockIcon, holder2.growingTreeIcon);
                holder2.growingTreeName.setText(items.get(pos).clockName);
            }
            // growingTreeDescription is always filled, while growingTreeContent is hidden when
            // content is empty.
            holder2.growingTreeDescription.setText(items.get(pos).content);
            if (TextUtils.isEmpty(items.get(pos).content))
                holder2.growingTreeContent.setVisibility(View.GONE);
            else {
                holder2.growingTreeContent.setVisibility(View.VISIBLE);
                holder2.growingTreeContent.setText(items.get(pos).content);
            }

            // Same re-pointing of playback views as in the own-list branch, applied to the
            // growing-tree voice views.
            if (playingPosition == position) {
                Log.e("ceshi", "onBindViewHolder: 00000000000");
                voiceIconView = holder2.growingRecordTimeImage;
                voiceTimeView = holder2.growingRecordTimeText;
            } else if (voiceIconView == holder2.growingRecordTimeImage) {
                AnimationDrawable anim = (AnimationDrawable) voiceIconView.getBackground();
                anim.stop();
                anim.selectDrawable(0);
                voiceIconView = null;
                voiceTimeView = null;
            }

            if (TextUtils.isEmpty(items.get(pos).voiceUrl)) {
                holder2.growingRecordLayout.setVisibility(View.GONE);
            } else {
                holder2.growingRecordTimeText.setText(TimeUtil.formatDuration(Integer.parseInt(items.get(pos).voiceTime)));
                holder2.growingRecordLayout.setVisibility(View.VISIBLE);
                holder2.growingRecordLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        togglePlayback(holder2.growingRecordTimeImage, holder2.growingRecordTimeText, pos);
                    }
                });
            }
            // This layout shows the item's time in taskDetailTime, which the own-list branch
            // hides.
            holder2.taskDetailTime.setVisibility(View.VISIBLE);
            holder2.taskDetailTime.setText(DateFormatUtil.formatTime(items.get(pos).updateTime));
        }

        // A null list means parseMedia skipped the item, so both picture grids are hidden.
        final List<WorkPictureBean> list = items.get(pos).list;
        if (list == null) {
            holder2.imgLinear2Layout.setVisibility(View.GONE);
            holder2.imgLinear.setVisibility(View.GONE);
        } else {
            // Mode 0 uses three rows of three slots. Row 1 appears for more than 3 pictures and
            // row 2 for more than 6. With 5 pictures, rows 0 and 1 show, slots 0–4 are filled, and
            // slots 5–8 are GONE.
            if (showListType == 0) {
                holder2.imgLinear2Layout.setVisibility(View.GONE);
                holder2.imgLinear.setVisibility(View.VISIBLE);
                holder2.imgLinear0.setVisibility(View.VISIBLE);
                holder2.imgLinear1.setVisibility(View.GONE);
                holder2.imgLinear2.setVisibility(View.GONE);
                if (list.size() > 3)
                    holder2.imgLinear1.setVisibility(View.VISIBLE);
                if (list.size() > 6)
                    holder2.imgLinear2.setVisibility(View.VISIBLE);
                // There are nine fixed slots; pictures beyond the ninth are not shown.
                for (int j = 0; j < 9; j++) {
                    if (j < list.size()) {
                        // A positive time marks a video, so the play overlay shows. INVISIBLE
                        // rather than GONE keeps the overlay's space in the slot.
                        if (list.get(j).time > 0)
                            holder2.playButtons[j].setVisibility(View.VISIBLE);
                        else
                            holder2.playButtons[j].setVisibility(View.INVISIBLE);
                        holder2.pictureViews[j].setVisibility(View.VISIBLE);
                        Glide.with(context).load(resolveLocalPath(list.get(j).path)).into(holder2.pictureViews[j]);
                        // A final copy of j for the click listener, which passes the whole picture
                        // list and the tapped index to the host.
                        final int finalJ1 = j;
                        holder2.pictureViews[j].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (itemListener != null)
                                    itemListener.onPictureClicked(list, finalJ1);
                            }
                        });
                    } else {
                        holder2.playButtons[j].setVisibility(View.GONE);
                        holder2.pictureViews[j].setVisibility(View.GONE);
                    }
                }
            } else {
                // The other mode uses nine item layouts with the same overlay rule. Each slot's
                // image is looked up inside its own item layout at bind time.
                holder2.imgLinear2Layout.setVisibility(View.VISIBLE);
                holder2.imgLinear.setVisibility(View.GONE);
                for (int j = 0; j < 9; j++) {
                    if (j < list.size()) {
                        if (list.get(j).time > 0)
                            holder2.pictureView2PlayButtons[j].setVisibility(View.VISIBLE);
                        else
                            holder2.pictureView2PlayButtons[j].setVisibility(View.INVISIBLE);
                        holder2.itemLayouts[j].setVisibility(View.VISIBLE);
                        System.currentTimeMillis();
                        ImageView imageView = holder2.itemLayouts[j].findViewById(R.id.item_tasklist_image2_picture);
                        Glide.with(context).load(resolveLocalPath(list.get(j).path)).into(imageView);
                        final int finalJ = j;
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (itemListener != null)
                                    itemListener.onPictureClicked(list, finalJ);
                            }
                        });
                    } else {
                        holder2.pictureView2PlayButtons[j].setVisibility(View.GONE);
                        holder2.itemLayouts[j].setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * The context must be an Activity for the dialog. The index is the bind-time position, and
     * removing the item is left to the listener.
     */
    private void confirmDelete(final int index) {
        DialogUtil.showDeleteItemDialog((Activity) context, new DialogUtil.ConfirmCallback() {
            @Override
            public void onResult(boolean confirmed) {
                if (confirmed && itemListener != null)
                    itemListener.onDeleteRequested(index);
            }
        });
    }

    /**
     * Uses the local file mapped to the remote path in DBVideoVoiceUtil.videoMap only when a
     * mapping exists and the file is still on disk; otherwise it falls back to the remote path.
     */
    private String resolveLocalPath(String remotePath) {
        String localPath = DBVideoVoiceUtil.videoMap.get(remotePath);
        if (TextUtils.isEmpty(localPath) || !FileUtil.isFileExists(localPath)) {
            localPath = remotePath;
        }
        return localPath;
    }

    /**
     * Only the flag and the icon animation change here; the player and progressRunnable keep
     * running. When shown and playing, the animation restarts. When hidden or not playing, it
     * stops and resets to the first frame. With no bound playback views, only the flag is
     * recorded.
     */
    public void setRecordVisible(boolean b) {
        recordVisible = b;
        Log.e("ceshi", "recordViewVisible: 0000" + b + ", " + playing + ", " + voiceIconView + ",  " + voiceTimeView);
        if (voiceIconView == null || voiceTimeView == null)
            return;
        AnimationDrawable anim = (AnimationDrawable) voiceIconView.getBackground();
        if (b) {
            if (playing)
                anim.start();
            else {
                Log.e("ceshi", "recordViewVisible: 111" + anim.isRunning());
                anim.stop();
                anim.selectDrawable(0);
            }
        } else {
            Log.e("ceshi", "recordViewVisible: 2222" + anim.isRunning());
            anim.stop();
            anim.selectDrawable(0);
        }
    }

    /**
     * A tap on a different row clears playing so the tap starts the new clip instead of stopping.
     * A tap on the playing row stops it. Example: row 2 playing, tap row 5; playing becomes false,
     * row 2's animation is reset, playingPosition becomes 5, and startPlayback runs.
     */
    private void togglePlayback(ImageView iconView, TextView timeView, int position) {
        if (playingPosition != position)
            playing = false;
        // The old row's animation is reset before the view references are replaced; after that
        // this helper no longer holds the old icon.
        if (voiceIconView != null) {
            AnimationDrawable anim = (AnimationDrawable) voiceIconView.getBackground();
            if (anim.isRunning()) {
                anim.stop();
                anim.selectDrawable(0);
            }
        }
        // The new views are stored before starting or stopping, because startPlayback and
        // stopPlayback both act on them.
        playingPosition = position;
        voiceIconView = iconView;
        voiceTimeView = timeView;
        if (playing)
            stopPlayback();
        else
            startPlayback(items.get(position).voiceUrl);
    }

    /**
     * If either view is missing or the player refuses the path, this returns with playing still
     * false and the listener not notified. On success it posts progressRunnable at once, starts
     * the icon animation and reports playingPosition.
     */
    private void startPlayback(String path) {
        recordVisible = true;
        if (voiceIconView == null || voiceTimeView == null)
            return;
        boolean is = VoicePlayer.getInstance().play(path, false);
        if (!is)
            return;
        playing = true;
        handler.post(progressRunnable);
        if (voiceIconView != null) {
            AnimationDrawable anim0 = (AnimationDrawable) this.voiceIconView.getBackground();
            if (!anim0.isRunning())
                anim0.start();
        }
        if (itemListener != null)
            itemListener.onVoiceStateChanged(playingPosition);
    }

    /**
     * Resets the voice player before switching, then flips the mode between 0 and 1, saves it
     * under SHOW_LIST_TYPE_KEY and asks the host to redraw.
     */
    public void toggleListType() {
        VoicePlayer.getInstance().reset();
        if (showListType == 0)
            showListType = 1;
        else
            showListType = 0;
        PrefsManager.getInstance().putInt(SHOW_LIST_TYPE_KEY, showListType);
        dataChangeListener.onDataChanged();
    }

    /**
     * Called by progressRunnable when the player reports -1 and by togglePlayback on a second tap.
     * It resets the player and the animation, clears all playback state, and reports -1 to the
     * listener.
     */
    private void stopPlayback() {
        VoicePlayer.getInstance().reset();
        if (voiceIconView != null) {
            AnimationDrawable anim0 = (AnimationDrawable) this.voiceIconView.getBackground();
            anim0.stop();
            anim0.selectDrawable(0);
        }
        playing = false;
        // Drops any pending progress update so the loop cannot repost after the stop.
        handler.removeCallbacks(progressRunnable);
        voiceIconView = null;
        voiceTimeView = null;
        playingPosition = -1;
        if (itemListener != null)
            itemListener.onVoiceStateChanged(playingPosition);
    }

    public void setItemListener(ItemActionListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Host callbacks: the playing position or -1, a picture list with the tapped slot index 0–8,
     * and a confirmed delete position.
     */
    public interface ItemActionListener {
        void onVoiceStateChanged(int playingPosition);

        void onPictureClicked(List<WorkPictureBean> list, int index);

        void onDeleteRequested(int index);
    }

    /**
     * Called after items change, and after a layout switch, so the host can redraw the list.
     */
    public interface DataChangeListener {
        void onDataChanged();
    }

    /**
     * Each row holds both the growing-tree and the task-detail layouts plus both picture grids;
     * bindViewHolder chooses between them with visibility alone.
     */
    public static class TaskViewHolder extends RecyclerView.ViewHolder {
        public TextView dayTitleText;
        public RelativeLayout growingTreeLayout;
        public ImageView growingTreeIcon;
        public TextView growingTreeName;
        public RelativeLayout growingVoiceLayout;

        public TextView growingTreeDescription;
        public TextView growingTreeContent;
        public ImageView growingRecordTimeImage;
        public TextView growingRecordTimeText;
        public RelativeLayout growingRecordLayout;
        public TextView taskDetailTitle;
        public TextView taskDetailContent;
        public RelativeLayout taskVoiceLayout;
        public RelativeLayout taskRecordLayout;
        public ImageView taskRecordTimeImage;
        public TextView taskRecordTimeText;
        public TextView taskDetailTime;
        public View topLine;
        public View bottomLine;
        public ImageView showListTypeButton;
        public TextView deleteText;
        public LinearLayout imgLinear;
        public LinearLayout imgLinear0;
        public LinearLayout imgLinear1;
        public LinearLayout imgLinear2;
        public ImageView pictureView0;
        public ImageView pictureView1;
        public ImageView pictureView2;
        public ImageView pictureView3;
        public ImageView pictureView4;
        public ImageView pictureView5;
        public ImageView pictureView6;
        public ImageView pictureView7;
        public ImageView pictureView8;
        /**
         * Index j in each of these arrays is picture slot j in bindViewHolder, so each array needs
         * exactly nine entries in slot order.
         */
        public ImageView[] pictureViews;
        public ImageView playButtons[];
        public ImageView playButton0;
        public ImageView playButton1;
        public ImageView playButton2;
        public ImageView playButton3;
        public ImageView playButton4;
        public ImageView playButton5;
        public ImageView playButton6;
        public ImageView playButton7;
        public ImageView playButton8;
        public RelativeLayout[] itemLayouts;
        public RelativeLayout imgLinear2Layout;
        public RelativeLayout itemLayout0;
        public RelativeLayout itemLayout1;
        public RelativeLayout itemLayout2;
        public RelativeLayout itemLayout3;
        public RelativeLayout itemLayout4;
        public RelativeLayout itemLayout5;
        public RelativeLayout itemLayout6;
        public RelativeLayout itemLayout7;
        public RelativeLayout itemLayout8;
        public ImageView[] pictureView2PlayButtons;
        public ImageView pictureView2PlayButton0;
        public ImageView pictureView2PlayButton1;
        public ImageView pictureView2PlayButton2;
        public ImageView pictureView2PlayButton3;
        public ImageView pictureView2PlayButton4;
        public ImageView pictureView2PlayButton5;
        public ImageView pictureView2PlayButton6;
        public ImageView pictureView2PlayButton7;
        public ImageView pictureView2PlayButton8;
        public View rootView;

        /**
         * Picture and play-button views share ids across the numbered slot containers, and both
         * voice blocks reuse the view_voice ids, so each lookup is scoped to its parent container
         * to get the right instance.
         */
        public TaskViewHolder(View view) {
            super(view);
            dayTitleText = view.findViewById(R.id.item_tasklist_layout_titleDayText);
            rootView = view.findViewById(R.id.item_tasklist_layout_rootRel);
            growingTreeLayout = view.findViewById(R.id.item_tasklist_layout_growingtreeRel);
            growingTreeIcon = view.findViewById(R.id.item_tasklist_layout_growingtreeIcon);
            showListTypeButton = view.findViewById(R.id.item_tasklist_layout_showListType);
            growingTreeName = view.findViewById(R.id.item_tasklist_layout_growingtreeName);
            growingTreeDescription = view.findViewById(R.id.item_tasklist_layout_growingtreeDescription);
            growingTreeContent = view.findViewById(R.id.item_tasklist_layout_growingtreeContent);
            taskDetailLayout = view.findViewById(R.id.item_tasklist_layout_taskDetailLinear);
            taskDetailTitle = view.findViewById(R.id.item_tasklist_layout_taskDetailTitle);
            taskDetailContent = view.findViewById(R.id.item_tasklist_layout_taskDetailContent);
            taskDetailTime = view.findViewById(R.id.item_tasklist_layout_taskDetailTime);
            deleteText = view.findViewById(R.id.item_tasklist_layout_deleteText);
            topLine = view.findViewById(R.id.item_tasklist_layout_topLine);
            bottomLine = view.findViewById(R.id.item_tasklist_layout_bottomLine);
            imgLinear = view.findViewById(R.id.item_tasklist_layout_imgLinear);
            imgLinear0 = view.findViewById(R.id.item_tasklist_layout_imgLinear0);
            imgLinear1 = view.findViewById(R.id.item_tasklist_layout_imgLinear1);
            imgLinear2 = view.findViewById(R.id.item_tasklist_layout_imgLinear2);
            pictureView0 = view.findViewById(R.id.item_tasklist_layout_0).findViewById(R.id.item_tasklist_image_picture);
            pictureView1 = view.findViewById(R.id.item_tasklist_layout_1).findViewById(R.id.item_tasklist_image_picture);
            pictureView2 = view.findViewById(R.id.item_tasklist_layout_2).findViewById(R.id.item_tasklist_image_picture);
            pictureView3 = view.findViewById(R.id.item_tasklist_layout_3).findViewById(R.id.item_tasklist_image_picture);
            pictureView4 = view.findViewById(R.id.item_tasklist_layout_4).findViewById(R.id.item_tasklist_image_picture);
            pictureView5 = view.findViewById(R.id.item_tasklist_layout_5).findViewById(R.id.item_tasklist_image_picture);
            pictureView6 = view.findViewById(R.id.item_tasklist_layout_6).findViewById(R.id.item_tasklist_image_picture);
            pictureView7 = view.findViewById(R.id.item_tasklist_layout_7).findViewById(R.id.item_tasklist_image_picture);
            pictureView8 = view.findViewById(R.id.item_tasklist_layout_8).findViewById(R.id.item_tasklist_image_picture);
            pictureViews = new ImageView[]{pictureView0, pictureView1, pictureView2,
                    pictureView3, pictureView4, pictureView5, pictureView6, pictureView7,
                    pictureView8,};
            playButton0 = view.findViewById(R.id.item_tasklist_layout_0).findViewById(R.id.item_tasklist_image_playBtn);
            playButton1 = view.findViewById(R.id.item_tasklist_layout_1).findViewById(R.id.item_tasklist_image_playBtn);
            playButton2 = view.findViewById(R.id.item_tasklist_layout_2).findViewById(R.id.item_tasklist_image_playBtn);
            playButton3 = view.findViewById(R.id.item_tasklist_layout_3).findViewById(R.id.item_tasklist_image_playBtn);
            playButton4 = view.findViewById(R.id.item_tasklist_layout_4).findViewById(R.id.item_tasklist_image_playBtn);
            playButton5 = view.findViewById(R.id.item_tasklist_layout_5).findViewById(R.id.item_tasklist_image_playBtn);
            playButton6 = view.findViewById(R.id.item_tasklist_layout_6).findViewById(R.id.item_tasklist_image_playBtn);
            playButton7 = view.findViewById(R.id.item_tasklist_layout_7).findViewById(R.id.item_tasklist_image_playBtn);
            playButton8 = view.findViewById(R.id.item_tasklist_layout_8).findViewById(R.id.item_tasklist_image_playBtn);
            playButtons = new ImageView[]{playButton0, playButton1, playButton2,
                    playButton3, playButton4, playButton5, playButton6, playButton7,
                    playButton8,};
            growingVoiceLayout = view.findViewById(R.id.item_tasklist_layout_growingtreeVoiceRel);
            growingRecordLayout = growingVoiceLayout.findViewById(R.id.view_voice_recordRel);
            growingRecordTimeImage = growingVoiceLayout.findViewById(R.id.view_voice_recordTimeImg);
            growingRecordTimeText = growingVoiceLayout.findViewById(R.id.view_voice_recordTimeText);

            imgLinear2Layout = view.findViewById(R.id.item_tasklist_layout_imgLinear_2);
            itemLayout0 = view.findViewById(R.id.item_tasklist_layout_0_2);
            itemLayout1 = view.findViewById(R.id.item_tasklist_layout_1_2);
            itemLayout2 = view.findViewById(R.id.item_tasklist_layout_2_2);
            itemLayout3 = view.findViewById(R.id.item_tasklist_layout_3_2);
            itemLayout4 = view.findViewById(R.id.item_tasklist_layout_4_2);
            itemLayout5 = view.findViewById(R.id.item_tasklist_layout_5_2);
            itemLayout6 = view.findViewById(R.id.item_tasklist_layout_6_2);
            itemLayout7 = view.findViewById(R.id.item_tasklist_layout_7_2);
            itemLayout8 = view.findViewById(R.id.item_tasklist_layout_8_2);
            itemLayouts = new RelativeLayout[]{itemLayout0, itemLayout1, itemLayout2,
                    itemLayout3, itemLayout4, itemLayout5, itemLayout6, itemLayout7,
                    itemLayout8,};
            pictureView2PlayButton0 = view.findViewById(R.id.item_tasklist_layout_0_2).findViewById(R.id.item_tasklist_image2_playBtn);
            pictureView2PlayButton1 = view.findViewById(R.id.item_tasklist_layout_1_2).findViewById(R.id.item_tasklist_image2_playBtn);
            pictureView2PlayButton2 = view.findViewById(R.id.item_tasklist_layout_2_2).findViewById(R.id.item_tasklist_image2_playBtn);
            pictureView2PlayButton3 = view.findViewById(R.id.item_tasklist_layout_3_2).findViewById(R.id.item_tasklist_image2_playBtn);
            pictureView2PlayButton4 = view.findViewById(R.id.item_tasklist_layout_4_2).findViewById(R.id.item_tasklist_image2_playBtn);
            pictureView2PlayButton5 = view.findViewById(R.id.item_tasklist_layout_5_2).findViewById(R.id.item_tasklist_image2_playBtn);
            pictureView2PlayButton6 = view.findViewById(R.id.item_tasklist_layout_6_2).findViewById(R.id.item_tasklist_image2_playBtn);
            pictureView2PlayButton7 = view.findViewById(R.id.item_tasklist_layout_7_2).findViewById(R.id.item_tasklist_image2_playBtn);
            pictureView2PlayButton8 = view.findViewById(R.id.item_tasklist_layout_8_2).findViewById(R.id.item_tasklist_image2_playBtn);
            pictureView2PlayButtons = new ImageView[]{pictureView2PlayButton0, pictureView2PlayButton1, pictureView2PlayButton2,
                    pictureView2PlayButton3, pictureView2PlayButton4, pictureView2PlayButton5, pictureView2PlayButton6, pictureView2PlayButton7,
                    pictureView2PlayButton8,};

            taskVoiceLayout = view.findViewById(R.id.item_tasklist_layout_taskDetailVoiceRel);
            taskRecordLayout = taskVoiceLayout.findViewById(R.id.view_voice_recordRel);
            taskRecordTimeImage = taskVoiceLayout.findViewById(R.id.view_voice_recordTimeImg);
            taskRecordTimeText = taskVoiceLayout.findViewById(R.id.view_voice_recordTimeText);
        }

        /**
         * Declared after the constructor but assigned inside it, together with the other
         * task-detail views.
         */
        public LinearLayout taskDetailLayout;
    }
}
