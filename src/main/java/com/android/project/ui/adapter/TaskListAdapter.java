/*
 * Binds check-in records to a RecyclerView, with a statistics header row in front of them in
 * detail mode, and plays each record's voice note in place. Each row shows a date separator, a
 * time or task block, text, and up to nine media thumbnails in one of two layouts chosen by
 * showListType, which is kept in PrefsManager. Deleting a row asks for confirmation, updates the
 * database counters, shifts the playback position and tells the listener. Playback runs
 * switchPlayingRecord, then playRecord, then playTimeRunnable polling every 500 ms until
 * stopPlaying; the shared fields playingPosition, playingImage, playingTimeText, isPlaying and
 * isRecordVisible let onBindViewHolder move the animation onto whichever recycled holder shows the
 * playing row.
 */
package com.android.project.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.db.Util.home.DBDaKaItemUtil;
import com.android.project.db.Util.home.DBTaskTimesUtil;
import com.android.project.db.Util.home.DBTaskUtil;
import com.android.project.db.bean.home.DaKaItemBean;
import com.android.project.db.bean.home.TaskBean;
import com.android.project.db.bean.home.TaskTimesBean;
import com.android.project.ui.home.util.ImageResourceUtil;
import com.android.project.ui.home.util.VoicePlayer;
import com.android.project.util2.DateFormatUtil;
import com.android.project.util2.DialogUtil;
import com.android.project.util2.PrefsManager;
import com.android.project.util2.TimeUtil;
import com.android.project.util2.UiHelper;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 任务列表和打卡项列表
 */
public class TaskListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list owned by the adapter, indexed without the header, so adapter position minus
     * headerCount gives an index here. It is public and changed in place by setItems, addItems and
     * deleteItem.
     */
    public List<DaKaItemBean> items;
    private Context context;
    private final String todayFinishedText = "今日已完成";
    /**
     * Header counters shown by the header row; the caller assigns them and must refresh the
     * adapter for new values to show.
     */
    public int todayCount, continuousDays, totalCount;


    /**
     * Fixed at construction: true adds the header row at position 0 and binds the detail block,
     * false binds the task block and the in-row list-type toggle.
     */
    private boolean isDetailMode;

    /**
     * Preference key under which toggleShowListType saves the picture layout choice, so the
     * constructor restores it.
     */
    public static final String KEY_SHOW_LIST_TYPE = "key_showlisttype";
    /**
     * Picture layout choice, flipped between 0 (three rows of three in imageLinear) and 1 (the
     * imageLinear2Layout slots) by toggleShowListType.
     */
    public int showListType;

    public TaskListAdapter(Context context, boolean isDetailMode) {
        this.context = context;
        this.isDetailMode = isDetailMode;
        items = new ArrayList<>();
        // Reads the saved layout choice, falling back to 0 (the three-row grid) when nothing is
        // stored yet.
        showListType = PrefsManager.getInstance().getInt(KEY_SHOW_LIST_TYPE, 0);
    }

    /**
     * Copies the given entries into the adapter's own list instead of keeping the caller's list;
     * unlike addItems there is no null check, so a null argument throws from addAll.
     */
    public void setItems(List<DaKaItemBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Appends a page of entries; null or empty input is ignored and causes no refresh.
     */
    public void addItems(List<DaKaItemBean> items) {
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Number of records only; the header row is not counted, unlike getItemCount.
     */
    public long getDataSize() {
        return items.size();
    }

    private final int TYPE_HEADER = 0;
    private final int TYPE_ITEM = 1;

    /**
     * Only detail mode produces a header, and only at position 0; every other position, and every
     * position outside detail mode, is a record row.
     */
    @Override
    public int getItemViewType(int position) {
        if (!isDetailMode) {
            return TYPE_ITEM;
        }
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    /**
     * Optional callback target; each call site checks it for null, so the adapter works with no
     * listener set.
     */
    public ItemActionListener itemActionListener;

    /**
     * Callbacks to the hosting screen; positions passed to them are indexes into items, not
     * adapter positions.
     */
    public interface ItemActionListener {
        //图片被点击
        void onImageClick(int position, int pictureIndex);

        //数据被删除
        void onDataChanged();

        /** 播放状态变化，参数为播放中的位置，-1表示已停止 */
        void onPlayStateChanged(int playingPosition);
    }

    /**
     * Holds the three counter blocks and the layout toggle icon of the detail-mode header.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        LinearLayout todayCountLayout; //今日打卡
        LinearLayout continuousDaysLayout; //连续打卡
        LinearLayout totalCountLayout; //总打卡
        ImageView headerShowListTypeImage;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            todayCountLayout = itemView.findViewById(R.id.fragment_qudak_linear0);
            continuousDaysLayout = itemView.findViewById(R.id.fragment_qudak_linear1);
            totalCountLayout = itemView.findViewById(R.id.fragment_qudak_linear2);

            headerShowListTypeImage = itemView.findViewById(R.id.view_taskdetail_header_showListType);
        }
    }

    /**
     * Caches every view a record row can use; both the detail block and the task block, and both
     * picture layouts, live in the same inflated item and are switched by visibility.
     */
    class TaskViewHolder extends RecyclerView.ViewHolder {
        /** 标题/年月日 */
        TextView titleDayText;
        View rootLayout;
        /** 养成树布局 */
        RelativeLayout growingTreeLayout;
        ImageView growingTreeIcon; //图标
        ImageView showListTypeImage; //切换显示列表类型
        TextView growingTreeName; //名称
        TextView growingTreeDescription; //描述
        TextView growingTreeContent; //内容
        /** 宣告详情布局 */
        LinearLayout taskDetailLayout;
        TextView taskDetailTitle; //标题
        TextView taskDetailContent; //内容
        TextView taskDetailTime; //时分秒

        TextView deleteText; //删除
        View topLine, bottomLine; //竖线
        /** 布局A */
        LinearLayout imageLinear; //全部图片容器布局
        LinearLayout imageLinear0; //上面3张图片
        LinearLayout imageLinear1; //中间3张图片
        LinearLayout imageLinear2; //最下面3张图片
        /**
         * Slot views of the three-row grid, in display order; slots 0-2, 3-5 and 6-8 sit in
         * imageLinear0, imageLinear1 and imageLinear2.
         */
        ImageView[] pictures;
        ImageView picture0, picture1, picture2, picture3, picture4, picture5, picture6, picture7, picture8;
        ImageView[] playButtons;
        ImageView playButton0, playButton1, playButton2, playButton3, playButton4, playButton5, playButton6, playButton7, playButton8;

        /** 养成树语音布局 */
        RelativeLayout growingTreeVoiceLayout;
        RelativeLayout growingTreeRecordLayout; //可点击区域
        ImageView growingTreeRecordTimeImage;  //声音播放动画
        TextView growingTreeRecordTimeText;  //时间

        /** 布局B */
        RelativeLayout imageLinear2Layout; //全部图片容器布局
        RelativeLayout[] pictureLayouts;
        RelativeLayout pictureLayout0, pictureLayout1, pictureLayout2, pictureLayout3, pictureLayout4, pictureLayout5, pictureLayout6, pictureLayout7, pictureLayout8;
        ImageView[] picturePlayButtons;
        ImageView picturePlayButton0, picturePlayButton1, picturePlayButton2, picturePlayButton3, picturePlayButton4, picturePlayButton5, picturePlayButton6, picturePlayButton7, picturePlayButton8;

        /** 宣告详情语音布局 */
        RelativeLayout taskDetailVoiceLayout;
        RelativeLayout taskDetailRecordLayout; //可点击区域
        ImageView taskDetailRecordTimeImage;  //声音播放动画
        TextView taskDetailRecordTimeText;  //时间

        /**
         * Each of the nine picture slots is an included layout reusing the same inner IDs, so the
         * slot container is found first and the inner picture or play button is looked up inside
         * it.
         */
        public TaskViewHolder(View itemView) {
            super(itemView);
            titleDayText = (TextView) itemView.findViewById(R.id.item_tasklist_layout_titleDayText);
            rootLayout = itemView.findViewById(R.id.item_tasklist_layout_rootRel);

            growingTreeLayout = (RelativeLayout) itemView.findViewById(R.id.item_tasklist_layout_growingtreeRel);
            growingTreeIcon = (ImageView) itemView.findViewById(R.id.item_tasklist_layout_growingtreeIcon);
            showListTypeImage = (ImageView) itemView.findViewById(R.id.item_tasklist_layout_showListType);
            growingTreeName = (TextView) itemView.findViewById(R.id.item_tasklist_layout_growingtreeName);
            growingTreeDescription = (TextView) itemView.findViewById(R.id.item_tasklist_layout_growingtreeDescription);
            growingTreeContent = (TextView) itemView.findViewById(R.id.item_tasklist_layout_growingtreeContent);

            taskDetailLayout = (LinearLayout) itemView.findViewById(R.id.item_tasklist_layout_taskDetailLinear);
            taskDetailTitle = (TextView) itemView.findViewById(R.id.item_tasklist_layout_taskDetailTitle);
            taskDetailContent = (TextView) itemView.findViewById(R.id.item_tasklist_layout_taskDetailContent);
            taskDetailTime = (TextView) itemView.findViewById(R.id.item_tasklist_layout_taskDetailTime);


            deleteText = (TextView) itemView.findViewById(R.id.item_tasklist_layout_deleteText);
            topLine = itemView.findViewById(R.id.item_tasklist_layout_topLine);
            bottomLine = itemView.findViewById(R.id.item_tasklist_layout_bottomLine);

            imageLinear = (LinearLayout) itemView.findViewById(R.id.item_tasklist_layout_imgLinear);
            imageLinear0 = (LinearLayout) itemView.findViewById(R.id.item_tasklist_layout_imgLinear0);
            imageLinear1 = (LinearLayout) itemView.findViewById(R.id.item_tasklist_layout_imgLinear1);
            imageLinear2 = (LinearLayout) itemView.findViewById(R.id.item_tasklist_layout_imgLinear2);

            picture0 = itemView.findViewById(R.id.item_tasklist_layout_0).findViewById(R.id.item_tasklist_image_picture);
            picture1 = itemView.findViewById(R.id.item_tasklist_layout_1).findViewById(R.id.item_tasklist_image_picture);
            picture2 = itemView.findViewById(R.id.item_tasklist_layout_2).findViewById(R.id.item_tasklist_image_picture);
            picture3 = itemView.findViewById(R.id.item_tasklist_layout_3).findViewById(R.id.item_tasklist_image_picture);
            picture4 = itemView.findViewById(R.id.item_tasklist_layout_4).findViewById(R.id.item_tasklist_image_picture);
            picture5 = itemView.findViewById(R.id.item_tasklist_layout_5).findViewById(R.id.item_tasklist_image_picture);
            picture6 = itemView.findViewById(R.id.item_tasklist_layout_6).findViewById(R.id.item_tasklist_image_picture);
            picture7 = itemView.findViewById(R.id.item_tasklist_layout_7).findViewById(R.id.item_tasklist_image_picture);
            picture8 = itemView.findViewById(R.id.item_tasklist_layout_8).findViewById(R.id.item_tasklist_image_picture);
            pictures = new ImageView[]{picture0, picture1, picture2, picture3, picture4, picture5, picture6, picture7, picture8};

            playButton0 = itemView.findViewById(R.id.item_tasklist_layout_0).findViewById(R.id.item_tasklist_image_playBtn);
            playButton1 = itemView.findViewById(R.id.item_tasklist_layout_1).findViewById(R.id.item_tasklist_image_playBtn);
            playButton2 = itemView.findViewById(R.id.item_tasklist_layout_2).findViewById(R.id.item_tasklist_image_playBtn);
            playButton3 = itemView.findViewById(R.id.item_tasklist_layout_3).findViewById(R.id.item_tasklist_image_playBtn);
            playButton4 = itemView.findViewById(R.id.item_tasklist_layout_4).findViewById(R.id.item_tasklist_image_playBtn);
            playButton5 = itemView.findViewById(R.id.item_tasklist_layout_5).findViewById(R.id.item_tasklist_image_playBtn);
            playButton6 = itemView.findViewById(R.id.item_tasklist_layout_6).findViewById(R.id.item_tasklist_image_playBtn);
            playButton7 = itemView.findViewById(R.id.item_tasklist_layout_7).findViewById(R.id.item_tasklist_image_playBtn);
            playButton8 = itemView.findViewById(R.id.item_tasklist_layout_8).findViewById(R.id.item_tasklist_image_playBtn);
            playButtons = new ImageView[]{playButton0, playButton1, playButton2, playButton3, playButton4, playButton5, playButton6, playButton7, playButton8};

            growingTreeVoiceLayout = itemView.findViewById(R.id.item_tasklist_layout_growingtreeVoiceRel);
            // Both voice blocks share the same inner IDs, so these lookups are scoped to their own
            // container to avoid picking up the other block's views.
            growingTreeRecordLayout = growingTreeVoiceLayout.findViewById(R.id.view_voice_recordRel);
            growingTreeRecordTimeImage = growingTreeVoiceLayout.findViewById(R.id.view_voice_recordTimeImg);
            growingTreeRecordTimeText = growingTreeVoiceLayout.findViewById(R.id.view_voice_recordTimeText);

            imageLinear2Layout = itemView.findViewById(R.id.item_tasklist_layout_imgLinear_2);
            pictureLayout0 = itemView.findViewById(R.id.item_tasklist_layout_0_2);
            pictureLayout1 = itemView.findViewById(R.id.item_tasklist_layout_1_2);
            pictureLayout2 = itemView.findViewById(R.id.item_tasklist_layout_2_2);
            pictureLayout3 = itemView.findViewById(R.id.item_tasklist_layout_3_2);
            pictureLayout4 = itemView.findViewById(R.id.item_tasklist_layout_4_2);
            pictureLayout5 = itemView.findViewById(R.id.item_tasklist_layout_5_2);
            pictureLayout6 = itemView.findViewById(R.id.item_tasklist_layout_6_2);
            pictureLayout7 = itemView.findViewById(R.id.item_tasklist_layout_7_2);
            pictureLayout8 = itemView.findViewById(R.id.item_tasklist_layout_8_2);
            pictureLayouts = new RelativeLayout[]{pictureLayout0, pictureLayout1, pictureLayout2, pictureLayout3, pictureLayout4, pictureLayout5, pictureLayout6, pictureLayout7, pictureLayout8};

            picturePlayButton0 = itemView.findViewById(R.id.item_tasklist_layout_0_2).findViewById(R.id.item_tasklist_image2_playBtn);
            picturePlayButton1 = itemView.findViewById(R.id.item_tasklist_layout_1_2).findViewById(R.id.item_tasklist_image2_playBtn);
            picturePlayButton2 = itemView.findViewById(R.id.item_tasklist_layout_2_2).findViewById(R.id.item_tasklist_image2_playBtn);
            picturePlayButton3 = itemView.findViewById(R.id.item_tasklist_layout_3_2).findViewById(R.id.item_tasklist_image2_playBtn);
            picturePlayButton4 = itemView.findViewById(R.id.item_tasklist_layout_4_2).findViewById(R.id.item_tasklist_image2_playBtn);
            picturePlayButton5 = itemView.findViewById(R.id.item_tasklist_layout_5_2).findViewById(R.id.item_tasklist_image2_playBtn);
            picturePlayButton6 = itemView.findViewById(R.id.item_tasklist_layout_6_2).findViewById(R.id.item_tasklist_image2_playBtn);
            picturePlayButton7 = itemView.findViewById(R.id.item_tasklist_layout_7_2).findViewById(R.id.item_tasklist_image2_playBtn);
            picturePlayButton8 = itemView.findViewById(R.id.item_tasklist_layout_8_2).findViewById(R.id.item_tasklist_image2_playBtn);
            picturePlayButtons = new ImageView[]{picturePlayButton0, picturePlayButton1, picturePlayButton2, picturePlayButton3, picturePlayButton4, picturePlayButton5, picturePlayButton6, picturePlayButton7, picturePlayButton8};

            taskDetailVoiceLayout = itemView.findViewById(R.id.item_tasklist_layout_taskDetailVoiceRel);
            taskDetailRecordLayout = taskDetailVoiceLayout.findViewById(R.id.view_voice_recordRel);
            taskDetailRecordTimeImage = taskDetailVoiceLayout.findViewById(R.id.view_voice_recordTimeImg);
            taskDetailRecordTimeText = taskDetailVoiceLayout.findViewById(R.id.view_voice_recordTimeText);
        }
    }

    /**
     * Sets headerCount as a side effect; onBindViewHolder subtracts headerCount, so this must run
     * before binding, which RecyclerView does when it asks for the count. Example: detail mode
     * with 4 records gives 5 positions, 0 being the header.
     */
    @Override
    public int getItemCount() {
        if (isDetailMode) {
            headerCount = 1;
        }
        if (items == null) {
            return headerCount;
        }
        return items.size() + headerCount;
    }

    /**
     * Resets the shared VoicePlayer before the layout flips, because the rebind swaps which
     * picture views are visible. Flips 0 to 1 or 1 to 0, saves the value so the next adapter
     * starts with it, and rebinds every row.
     */
    private void toggleShowListType() {
        //重置播放状态
        VoicePlayer.getInstance().reset();

        if (showListType == 0) {
            showListType = 1;
        } else {
            showListType = 0;
        }
        PrefsManager.getInstance().putInt(KEY_SHOW_LIST_TYPE, showListType);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header layout is only inflated for TYPE_HEADER, which getItemViewType returns only
        // in detail mode at position 0.
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_taskdetail_header, parent, false);
            return new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_tasklist_layout, parent, false);

            return new TaskViewHolder(view);
        }
    }

    /**
     * Header rows in front of the records: 0 by default, set to 1 by getItemCount in detail mode
     * and never set back.
     */
    private int headerCount = 0;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header binding fills the labels and units of the three counters, then their current
        // values, and shows an icon matching the current layout choice.
        if (holder.getItemViewType() == TYPE_HEADER) {
            //设置布局的数据
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            UiHelper.setTwoTexts(headerViewHolder.todayCountLayout, "今日打卡", "次");
            UiHelper.setTwoTexts(headerViewHolder.continuousDaysLayout, "连续打卡", "天");
            UiHelper.setTwoTexts(headerViewHolder.totalCountLayout, "打卡总次数", "次");
            UiHelper.setTextOne(headerViewHolder.todayCountLayout, todayCount + "");
            UiHelper.setTextOne(headerViewHolder.continuousDaysLayout, this.continuousDays + "");
            UiHelper.setTextOne(headerViewHolder.totalCountLayout, totalCount + "");

            if (showListType == 0) {
                headerViewHolder.headerShowListTypeImage.setImageResource(R.drawable.showlisttype_group);
            } else {
                headerViewHolder.headerShowListTypeImage.setImageResource(R.drawable.showlisttype_list);
            }
            headerViewHolder.headerShowListTypeImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    //重置播放状态
                    toggleShowListType();
                }
            });

            return;
        }

        // Converts adapter position to a list index; in detail mode position 1 becomes index 0.
        int index = position - headerCount;


        TaskViewHolder viewHolder = (TaskViewHolder) holder;

        // Record time formatted to a calendar day, taken from dakaItemId, used only to decide
        // whether this row starts a new day.
        String curDay = DateFormatUtil.formatDate(items.get(index).dakaItemId); //获得的是当前项的年月日

        //年月日
        if (index == 0) {//第一个总是显示年月日
            viewHolder.titleDayText.setVisibility(View.VISIBLE);
            viewHolder.titleDayText.setText(curDay);
        } else if (index > 0) {//列表中的其他项需要进行对比
            String lastDay = DateFormatUtil.formatDate(items.get(index - 1).dakaItemId);
            if (curDay.equals(lastDay)) {
                viewHolder.titleDayText.setVisibility(View.GONE);
            } else {
                viewHolder.titleDayText.setVisibility(View.VISIBLE);
                viewHolder.titleDayText.setText(curDay);
            }
        }

        //删除
        viewHolder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteItem(index);
            }
        });

        // Detail mode shows the time as the block title instead of the task icon, name and
        // description.
        if (isDetailMode) {
            viewHolder.taskDetailTime.setVisibility(View.GONE);
            viewHolder.growingTreeLayout.setVisibility(View.GONE);
            viewHolder.taskDetailLayout.setVisibility(View.VISIBLE);

            viewHolder.taskDetailTitle.setText(DateFormatUtil.formatTime(items.get(index).dakaItemId));
            if (TextUtils.isEmpty(items.get(index).content)) {
                viewHolder.taskDetailContent.setVisibility(View.GONE);
            } else {
                viewHolder.taskDetailContent.setVisibility(View.VISIBLE);
                viewHolder.taskDetailContent.setText(items.get(index).content);
            }
            // Holders are recycled, so the playing row's views are re-captured whenever that row
            // is rebound, and the animation is restarted only if audio is playing and the record
            // views are visible.
            if (playingPosition == index) {
                playingImage = viewHolder.taskDetailRecordTimeImage;
                playingTimeText = viewHolder.taskDetailRecordTimeText;
                if (isPlaying && isRecordVisible) {
                    ((AnimationDrawable) playingImage.getBackground()).start();
                }
            } else if (playingImage == viewHolder.taskDetailRecordTimeImage) {
                AnimationDrawable animationDrawable = (AnimationDrawable) playingImage.getBackground();
                animationDrawable.stop();
                animationDrawable.selectDrawable(0);
                playingImage = null;
                playingTimeText = null;
            }
            // Rows without a voice path hide the record button; otherwise the button shows the
            // full stored duration until playback updates it.
            if (TextUtils.isEmpty(items.get(index).voice)) {
                viewHolder.taskDetailRecordLayout.setVisibility(View.GONE);
            } else {
                viewHolder.taskDetailRecordTimeText.setText(TimeUtil.formatDuration((int) items.get(index).voiceTime));
                viewHolder.taskDetailRecordLayout.setVisibility(View.VISIBLE);
                viewHolder.taskDetailRecordLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Passes this holder's animation and time views so switchPlayingRecord can
                        // make them the playing ones.
                        switchPlayingRecord(viewHolder.taskDetailRecordTimeImage, viewHolder.taskDetailRecordTimeText, index);
                    }
                });
            }
        } else {
            //“切换列表类型”按钮 只有 列表第一条项 的时候才显示
            if (index == 0) {
                viewHolder.showListTypeImage.setVisibility(View.VISIBLE);
            } else {
                viewHolder.showListTypeImage.setVisibility(View.GONE);
            }

            //图标样式应该根据showListType来区分
            if (showListType == 0) {
                viewHolder.showListTypeImage.setImageResource(R.drawable.showlisttype_group);
            } else {
                viewHolder.showListTypeImage.setImageResource(R.drawable.showlisttype_list);
            }
            viewHolder.showListTypeImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    toggleShowListType();
                }
            });

            // Task mode shows the task icon picked by taskType, the task name and description, and
            // the check-in time of day in taskDetailTime.
            viewHolder.growingTreeLayout.setVisibility(View.VISIBLE);
            viewHolder.taskDetailLayout.setVisibility(View.GONE);
            ImageResourceUtil.setResourceIcon(viewHolder.growingTreeIcon, items.get(index).taskType);
            viewHolder.growingTreeName.setText(items.get(index).name);
            viewHolder.growingTreeDescription.setText(items.get(index).description);

            if (TextUtils.isEmpty(items.get(index).content)) {
                viewHolder.growingTreeContent.setVisibility(View.GONE);
            } else {
                viewHolder.growingTreeContent.setVisibility(View.VISIBLE);
                viewHolder.growingTreeContent.setText(items.get(index).content);
            }

            // Same re-capture and release of the playing views as in the detail block, applied to
            // the task block's voice views.
            if (playingPosition == index) {
                Log.e("ceshi", "onBindViewHolder: 00000000000");
                playingImage = viewHolder.growingTreeRecordTimeImage;
                playingTimeText = viewHolder.growingTreeRecordTimeText;
                if (isPlaying && isRecordVisible) {
                    ((AnimationDrawable) playingImage.getBackground()).start();
                }
            } else if (playingImage == viewHolder.growingTreeRecordTimeImage) {
                AnimationDrawable animationDrawable = (AnimationDrawable) playingImage.getBackground();
                animationDrawable.stop();
                animationDrawable.selectDrawable(0);
                playingImage = null;
                playingTimeText = null;
            }
            if (TextUtils.isEmpty(items.get(index).voice)) {
                viewHolder.growingTreeRecordLayout.setVisibility(View.GONE);
            } else {
                viewHolder.growingTreeRecordTimeText.setText(TimeUtil.formatDuration((int) items.get(index).voiceTime));
                viewHolder.growingTreeRecordLayout.setVisibility(View.VISIBLE);
                viewHolder.growingTreeRecordLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        switchPlayingRecord(viewHolder.growingTreeRecordTimeImage, viewHolder.growingTreeRecordTimeText, index);
                    }
                });
            }

            //时分秒
            viewHolder.taskDetailTime.setVisibility(View.VISIBLE);
            viewHolder.taskDetailTime.setText(DateFormatUtil.formatTime(items.get(index).dakaItemId));
        }


        //切换
        if (items.get(index).list == null || items.get(index).list.size() <= 0) {
            viewHolder.imageLinear2Layout.setVisibility(View.GONE);
            viewHolder.imageLinear.setVisibility(View.GONE);

        } else {
            if (showListType == 0) {
                viewHolder.imageLinear2Layout.setVisibility(View.GONE);
                viewHolder.imageLinear.setVisibility(View.VISIBLE);

                viewHolder.imageLinear0.setVisibility(View.VISIBLE);
                viewHolder.imageLinear1.setVisibility(View.GONE);
                viewHolder.imageLinear2.setVisibility(View.GONE);
                // Grid rows appear by count: 1-3 items show one row, 4-6 two, 7-9 three. Example:
                // 5 items show rows 0 and 1, fill slots 0-4 and hide slots 5-8.
                if (items.get(index).list.size() > 3) {
                    viewHolder.imageLinear1.setVisibility(View.VISIBLE);
                }
                if (items.get(index).list.size() > 6) {
                    viewHolder.imageLinear2.setVisibility(View.VISIBLE);
                }
                // The loop covers the nine slots, so items past the ninth are never shown; each
                // slot is either filled or hidden, which clears leftovers from a recycled holder.
                for (int i = 0; i < viewHolder.pictures.length; i++) {
                    if (i < items.get(index).list.size()) {
                        //类型为1时显示播放按钮
                        if (items.get(index).list.get(i).type == 1) {
                            viewHolder.playButtons[i].setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.playButtons[i].setVisibility(View.INVISIBLE);
                        }


                        viewHolder.pictures[i].setVisibility(View.VISIBLE);
                        // Glide loads the thumbnail from the entry's local file path into the
                        // slot.
                        Glide.with(context).load(new File(items.get(index).list.get(i).path)).into(viewHolder.pictures[i]);

                        // Copies the loop counter into a final local so the click listener reports
                        // this slot's picture index.
                        final int pIndex = i;
                        viewHolder.pictures[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (itemActionListener != null) {
                                    itemActionListener.onImageClick(index, pIndex);
                                }
                            }
                        });
                    } else {
                        //当前位置没有对应配图
                        viewHolder.playButtons[i].setVisibility(View.GONE);
                        viewHolder.pictures[i].setVisibility(View.GONE);
                    }
                }
            } else {
                // Layout 1 uses the nine separate slot containers instead of the three grid rows,
                // with the same fill, overlay and hide rules per slot.
                viewHolder.imageLinear2Layout.setVisibility(View.VISIBLE);
                viewHolder.imageLinear.setVisibility(View.GONE);

                for (int i = 0; i < viewHolder.pictures.length; i++) {
                    if (i < items.get(index).list.size()) {
                        //类型为1时显示播放按钮
                        if (items.get(index).list.get(i).type == 1) {
                            viewHolder.picturePlayButtons[i].setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.picturePlayButtons[i].setVisibility(View.INVISIBLE);
                        }

                        viewHolder.pictureLayouts[i].setVisibility(View.VISIBLE);

                        System.currentTimeMillis();
                        // The picture view is looked up inside its slot container on each bind,
                        // because this layout caches only the containers and play buttons.
                        ImageView tempP2 = viewHolder.pictureLayouts[i].findViewById(R.id.item_tasklist_image2_picture);

                        Glide.with(context)
                                .load(new File(items.get(index).list.get(i).path))
                                .into(tempP2);

                        final int pIndex = i;
                        tempP2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (itemActionListener != null) {
                                    itemActionListener.onImageClick(index, pIndex);
                                }
                            }
                        });
                    } else {
                        //当前位置没有对应配图
                        viewHolder.picturePlayButtons[i].setVisibility(View.GONE);
                        viewHolder.pictureLayouts[i].setVisibility(View.GONE);
                    }
                }
            }
        }

    }

    /**
     * The context must be an Activity for the dialog cast. On confirmation the record is deleted
     * from the database, then the task's total times and the per-day times found by quDaKaId are
     * each reduced by one, never going below zero.
     */
    private void deleteItem(final int position) {
        DialogUtil.showDeleteItemDialog((Activity) context, new DialogUtil.ConfirmCallback() {
            public void onResult(boolean isConfirmed) {
                if (isConfirmed) { //用户点击“确定”按钮后，需要处理的逻辑。
                    //删除打卡项列表中的一项
                    DBDaKaItemUtil.deleteItemData(items.get(position));

                    //将 任务总次数 -1
                    TaskBean taskBean = DBTaskUtil.findItemData(items.get(position).quDaKaId);
                    if (taskBean != null) {
                        // Example of the clamp: a stored count of 0 becomes -1 and is then set
                        // back to 0.
                        taskBean.times--;
                        if (taskBean.times < 0) {
                            taskBean.times = 0;
                        }
                        DBTaskUtil.updateItemData(taskBean);
                    }
                    //将 具体某个任务针对某一天的次数-1
                    TaskTimesBean taskTimesBean = DBTaskTimesUtil.findDataByQuDaKaID(items.get(position).quDaKaId);
                    if (taskTimesBean != null) {
                        taskTimesBean.times--;
                        if (taskTimesBean.times < 0) {
                            taskTimesBean.times = 0;
                        }
                        DBTaskTimesUtil.updateItemData(taskTimesBean);
                    }
                    //从内存列表中移除对应项
                    if (playingPosition == position) {
                        stopPlaying();
                    } else if (playingPosition > position) {
                        playingPosition--;
                    }
                    items.remove(position);
                    // Rebinding everything refreshes the indexes captured by the click listeners
                    // and the day titles around the removed row.
                    notifyDataSetChanged();

                    if (itemActionListener != null) {
                        itemActionListener.onDataChanged();
                    }
                }
            }
        });
    }


    /**
     * Handler on the thread that creates the adapter, used to run playTimeRunnable on that thread.
     */
    private Handler handler = new Handler();
    /** 是否正在播放中 */
    private boolean isPlaying;
    /** 是否应该显示录音ui */
    private boolean isRecordVisible;
    /** 正在播放中的录音图标  */
    private ImageView playingImage;
    /** 正在播放中的录音时间 */
    private TextView playingTimeText;

    /** 正在播放中的录音 位置 */
    private int playingPosition = -1;

    /**
     * Tapping a different record sets isPlaying to false, so the old animation and time text are
     * reset and the new record starts; tapping the playing record again keeps isPlaying true and
     * stops it. Example: record 0 playing, tap record 2 and record 2 starts; tap record 2 again
     * and playback stops.
     */
    private void switchPlayingRecord(final ImageView recordTimeImage, final TextView recordTimeText, final int index) {
        if (playingPosition != index) {
            //切换中的情况。
            isPlaying = false;
        }
        //先停止【正播放中】的播放。
        if (playingImage != null) {
            AnimationDrawable animationDrawable = (AnimationDrawable) playingImage.getBackground();
            // Only a running animation is reset here; its time text goes back to the full duration
            // of the record that was playing, read before playingPosition is overwritten.
            if (animationDrawable.isRunning()) {//如果播放中则需要停止播放
                animationDrawable.stop();
                animationDrawable.selectDrawable(0);
                if (playingTimeText != null) {
                    if (playingPosition >= 0) {
                        playingTimeText.setText(TimeUtil.formatDuration((int) items.get(playingPosition).voiceTime));
                    }
                }


            }
        }
        // The tapped record and its views become the playing target before playRecord or
        // stopPlaying run, since both work on these fields.
        this.playingPosition = index;
        this.playingImage = recordTimeImage;
        this.playingTimeText = recordTimeText;
        if (isPlaying) {
            stopPlaying();
        } else {
            playRecord(items.get(index).voice);
        }
    }


    /**
     * Does nothing unless switchPlayingRecord has set the target views. If VoicePlayer.play
     * reports failure, isPlaying stays false and no polling, animation or callback starts.
     */
    private void playRecord(String recordURL) {
        //设置显示录音ui
        this.isRecordVisible = true;
        if (playingImage != null && playingTimeText != null) {
            boolean bool = VoicePlayer.getInstance().play(recordURL, true);
            if (bool) {
                this.isPlaying = true;

                // Posted at once, so the first time update happens right away; the runnable
                // reschedules itself every 500 ms while isPlaying holds.
                handler.post(playTimeRunnable);
                //将声音切换成播放状态

                if (playingImage != null) {//开启播放动画
                    AnimationDrawable animationDrawable = (AnimationDrawable) playingImage.getBackground();
                    if (!animationDrawable.isRunning()) {
                        animationDrawable.start();
                    }
                }
                //设置开始播放按钮状态
                if (itemActionListener != null) {
                    itemActionListener.onPlayStateChanged(playingPosition);
                }
            }
        }
    }

    /**
     * Resets the player and the current target's animation and time text, cancels pending polls,
     * clears the target and reports -1 to the listener. The time text reset reads items at
     * playingPosition, so that position must still be a valid index when a time text is held.
     */
    private void stopPlaying() {
        VoicePlayer.getInstance().reset();
        if (playingImage != null) {
            //停止播放动画并设置成初始图标
            AnimationDrawable animationDrawable = (AnimationDrawable) playingImage.getBackground();
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
        }
        if (playingTimeText != null) {
            playingTimeText.setText(TimeUtil.formatDuration((int) items.get(playingPosition).voiceTime));
        }
        isPlaying = false;
        handler.removeCallbacks(playTimeRunnable);
        playingImage = null;
        playingTimeText = null;
        playingPosition = -1;
        //设置停止播放按钮状态
        if (itemActionListener != null) {
            itemActionListener.onPlayStateChanged(playingPosition);
        }
    }

    /**
     * Polls the player's position; -1 means playback ended and triggers stopPlaying. Other values
     * are in milliseconds and shown as whole seconds, e.g. 2600 becomes 2, and only while the
     * record views are visible.
     */
    Runnable playTimeRunnable = new Runnable() {
        @Override
        public void run() {
            int currentPlayTime = VoicePlayer.getInstance().getCurrentPosition();
            if (currentPlayTime == -1) {
                //表示播放结束
                stopPlaying();
            } else {
                if (isRecordVisible) {
                    if (playingTimeText != null) {
                        playingTimeText.setText(TimeUtil.formatDuration(currentPlayTime / 1000));
                    }
                }
                if (isPlaying) {
                    handler.postDelayed(this, 500);
                }
            }
        }
    };

    /**
     * Lets the host hide or show the playback visuals without stopping audio; playTimeRunnable
     * skips time updates while they are hidden. Returns early when there is no current target.
     */
    public void setRecordVisible(boolean recordViewVisible) {
        this.isRecordVisible = recordViewVisible;
        Log.e("ceshi", "recordViewVisible: 0000" + recordViewVisible + ", " + (isPlaying) + ", " + playingImage + ",  " + playingTimeText);
        if (playingImage == null || playingTimeText == null) {
            return;
        }

        //设置声音动画
        AnimationDrawable animationDrawable = (AnimationDrawable) playingImage.getBackground();
        // When shown again during playback the animation restarts; when shown while stopped, the
        // animation goes back to frame 0 and the text to the full duration.
        if (recordViewVisible) {//显示
            if (isPlaying) {//如果播放中则需要开启播放
                animationDrawable.start();
            } else {//如果未播放则需要停止播放并恢复至初始状态
                Log.e("ceshi", "recordViewVisible: 111" + animationDrawable.isRunning());
                animationDrawable.stop();
                animationDrawable.selectDrawable(0);
                playingTimeText.setText(TimeUtil.formatDuration((int) items.get(playingPosition).voiceTime));
            }
        } else {
            //设置未播放状态前台
            Log.e("ceshi", "recordViewVisible: 2222" + animationDrawable.isRunning());
            // When hidden, the animation always stops at frame 0 and the text shows the full
            // duration, whether or not audio is still playing.
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
            playingTimeText.setText(TimeUtil.formatDuration((int) items.get(playingPosition).voiceTime));
        }
    }

    /**
     * Replaces any earlier listener; null is allowed, since every call site checks for it.
     */
    public void setItemActionListener(ItemActionListener listener) {
        itemActionListener = listener;
    }

}
