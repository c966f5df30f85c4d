/*
 * Drives the circle detail screen's list, where row 0 is a header showing the circle's data and
 * the rows below come from one of three sources chosen by tabMode: the clock list (mode 1), the
 * statistics list (mode 0), or the work items held by a ClockWorkListHelper (mode 2, the default).
 * The hosting QuanZiDetailActivity feeds data in through the setters, and each setter triggers a
 * full refresh. Header and row clicks call back into that activity, which must be the adapter's
 * context because it is cast without a check. Header tab presses go through switchTab, which asks
 * the activity to load data and switch tabs. tabMode is a public field that no code in this class
 * writes, so whoever switches tabs must set it and refresh. The work helper reports its own
 * changes through onDataChanged.
 */
package com.android.project.ui.home.quanzi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.pro.bean.home.CircleClockInfo;
import com.android.project.pro.bean.home.CircleListBean;
import com.android.project.pro.bean.home.ClockWorkItem;
import com.android.project.ui.home.quanzi.QuanZiDetailActivity;
import com.android.project.ui.home.quanzi.member.MemberListActivity;
import com.android.project.ui.home.util.ClockWorkListHelper;
import com.android.project.ui.home.util.NewMemberManager;
import com.android.project.ui.home.util.ParamMapHelper;
import com.android.project.util2.ImageLoader;
import com.android.project.util2.TextUtil;
import com.android.project.util2.ToastUtil;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the helper's DataChangeListener so the helper can request a redraw; the constructor
 * hands this adapter to the helper for that purpose.
 */
public class CircleDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ClockWorkListHelper.DataChangeListener {

    /**
     * getItemViewType only ever returns HEADER or ITEM. TYPE_TAB's value 2 is used as the tabMode
     * value for the work-item tab, not as a view type.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_TAB = 2;
    private Context context;
    private CircleListBean circleBean;
    private CircleClockInfo selectedClock;
    /**
     * These values are compared against tabMode: 0 shows statList and 1 shows clockList. switchTab
     * receives the same numbers from the header tab clicks.
     */
    private final int TAB_STAT = 0;
    private final int TAB_DYNAMIC = 1;
    /**
     * Starts on the work-item tab (2). It is read on every bind, count and click, so a change only
     * shows on screen after a refresh.
     */
    public int tabMode = TYPE_TAB;
    /**
     * The adapter owns both lists: the setters clear and refill them, so adding to or removing
     * from the caller's list later does not change what is shown here.
     */
    private List<CircleClockInfo> clockList = new ArrayList<>();
    private List<CircleClockInfo> statList = new ArrayList<>();
    /**
     * Holds the work items for tab 2 and binds their rows. It is built in the constructor with
     * this adapter as its change listener.
     */
    private ClockWorkListHelper workHelper;

    public CircleDetailAdapter(Context context) {
        this.context = context;
        workHelper = new ClockWorkListHelper(context, false, this);
    }

    /**
     * Must run before the header is bound, because onBindViewHolder reads circleBean fields
     * without a null check. It also passes circleRole to the helper's pendingIndex before
     * refreshing.
     */
    public void setCircleBean(CircleListBean circleBean) {
        this.circleBean = circleBean;
        workHelper.pendingIndex = circleBean.circleRole;
        notifyDataSetChanged();
    }

    public void setSelectedClock(CircleClockInfo info) {
        this.selectedClock = info;
    }

    public void setClockList(List<CircleClockInfo> clockList) {
        this.clockList.clear();
        this.clockList.addAll(clockList);
        notifyDataSetChanged();
    }

    public void setWorkItems(List<ClockWorkItem> items) {
        workHelper.setItems(items);
    }

    /**
     * Returns true exactly when the work helper holds no items.
     */
    public boolean canLoadMore() {
        return workHelper.isEmpty();
    }

    public boolean isClockListEmpty() {
        return clockList.size() == 0;
    }

    public boolean isStatListEmpty() {
        return statList.size() == 0;
    }


    public void appendWorkItems(List<ClockWorkItem> items) {
        workHelper.appendItems(items);
    }

    /**
     * Returns the helper's own list field directly. getItemCount uses it for tab 2, so changes
     * made through this reference only appear after a refresh.
     */
    public List<ClockWorkItem> getWorkItems() {
        return workHelper.items;
    }

    /**
     * Passes the select mode on to the helper as its record visibility.
     */
    public void setSelectMode(boolean isSelectMode) {
        workHelper.setRecordVisible(isSelectMode);
    }

    public void setStatList(List<CircleClockInfo> statList) {
        this.statList.clear();
        this.statList.addAll(statList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Every view type other than HEADER gets the item layout. That layout holds both the
        // work-item part and the clock/stat part, and binding toggles which one is visible.
        if (viewType == TYPE_HEADER) {
            view = LayoutInflater.from(context).inflate(R.layout.view_quanzidetail_header, parent, false);
            return new HeaderViewHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_quanzi_detail, parent, false);
            return new ItemViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // All header listeners are HeaderClickListener instances. The action that runs is picked
        // from the clicked view's id, not from the listener instance.
        if (holder.getItemViewType() == TYPE_HEADER) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            headerHolder.taskTabRel.setOnClickListener(new HeaderClickListener(position));
            headerHolder.closeImg.setOnClickListener(new HeaderClickListener(position));
            headerHolder.statTabRel.setOnClickListener(new HeaderClickListener(position));
            headerHolder.dynamicTabRel.setOnClickListener(new HeaderClickListener(position));
            headerHolder.dynamicSelectRel.setOnClickListener(new HeaderClickListener(position));
            headerHolder.copyBtn.setOnClickListener(new HeaderClickListener(position));
            headerHolder.createTaskBtn.setOnClickListener(new HeaderClickListener(position));
            headerHolder.manageTaskBtn.setOnClickListener(new HeaderClickListener(position));
            headerHolder.addGroupBtn.setOnClickListener(new HeaderClickListener(position));
            headerHolder.staffView.setOnClickListener(new HeaderClickListener(position));
            Glide.with(context).load(circleBean.circleIconUrl).into(headerHolder.logoImg);
            headerHolder.qzNameText.setText(circleBean.circleName);
            headerHolder.qzNumberText.setText(circleBean.circleNumber);
            headerHolder.masterText.setText(circleBean.ownerUserNickName);
            // The member count shown is whatever ParamMapHelper returns for the circle id with
            // circleUserNum passed alongside, followed by a fixed suffix.
            headerHolder.staffNumberText.setText(ParamMapHelper.get(circleBean.id, circleBean.circleUserNum) + "人已加入");
            headerHolder.descriptionText.setText(circleBean.circleDesc);
            // The title falls back in order: the chosen clock, then the first entry in clockList,
            // then empty text.
            if (selectedClock != null) {
                headerHolder.dynamicTitle.setText(selectedClock.circleClockName);
            } else {
                if (clockList != null && clockList.size() > 0) {
                    headerHolder.dynamicTitle.setText(clockList.get(0).circleClockName);
                } else {
                    headerHolder.dynamicTitle.setText("");
                }
            }
            // The badge shows NewMemberManager's count for this circle; a count of zero or less
            // hides it.
            int newManNum = NewMemberManager.getInstance().getNumber(circleBean.id);
            if (newManNum > 0) {
                headerHolder.memberNumText.setVisibility(View.VISIBLE);
                headerHolder.memberNumText.setText(newManNum + "");
            } else {
                headerHolder.memberNumText.setVisibility(View.GONE);
            }
            //切换tab
            if (tabMode == TAB_DYNAMIC) {
                // The active tab is marked by showing its indicator image. The selector row is
                // visible only on tab 2, and a tabMode outside 0-2 leaves these four views as they
                // were from earlier binding.
                headerHolder.taskTabImg.setVisibility(View.VISIBLE);
                headerHolder.statTabImg.setVisibility(View.INVISIBLE);
                headerHolder.dynamicTabImg.setVisibility(View.INVISIBLE);
                headerHolder.dynamicSelectRel.setVisibility(View.GONE);

            } else if (tabMode == TAB_STAT) {
                headerHolder.taskTabImg.setVisibility(View.INVISIBLE);
                headerHolder.statTabImg.setVisibility(View.VISIBLE);
                headerHolder.dynamicTabImg.setVisibility(View.INVISIBLE);
                headerHolder.dynamicSelectRel.setVisibility(View.GONE);
            } else if (tabMode == TYPE_TAB) {
                headerHolder.taskTabImg.setVisibility(View.INVISIBLE);
                headerHolder.statTabImg.setVisibility(View.INVISIBLE);
                headerHolder.dynamicTabImg.setVisibility(View.VISIBLE);
                headerHolder.dynamicSelectRel.setVisibility(View.VISIBLE);
            }
            // Non-members (isJoin 0) lose the two tab buttons and the selector in every mode. For
            // members the selector is restored only on tab 2, which matches the visibility block
            // above.
            if (circleBean.isJoin == 0) {
                headerHolder.taskTabRel.setVisibility(View.GONE);
                headerHolder.statTabRel.setVisibility(View.GONE);
                headerHolder.dynamicSelectRel.setVisibility(View.GONE);
            } else {
                headerHolder.taskTabRel.setVisibility(View.VISIBLE);
                headerHolder.statTabRel.setVisibility(View.VISIBLE);
                if (tabMode == TYPE_TAB) {
                    headerHolder.dynamicSelectRel.setVisibility(View.VISIBLE);
                }
            }
            // circleRole 0 shows the join button in place of create-task, and the join button gets
            // a joined label and is disabled once isJoin is nonzero. Any other role hides the join
            // button and shows create-task.
            if (circleBean.circleRole == 0) {
                headerHolder.addGroupBtn.setVisibility(View.VISIBLE);
                headerHolder.createTaskBtn.setVisibility(View.GONE);
                if (circleBean.isJoin == 0) {
                    headerHolder.addGroupBtn.setText("加入圈子");
                    headerHolder.addGroupBtn.setEnabled(true);
                } else {
                    headerHolder.addGroupBtn.setText("已加入");
                    headerHolder.addGroupBtn.setEnabled(false);
                }
            } else {
                headerHolder.addGroupBtn.setVisibility(View.GONE);
                headerHolder.createTaskBtn.setVisibility(View.VISIBLE);
            }
        } else if (holder.getItemViewType() == TYPE_ITEM) {
            // Row positions are shifted by one for the header. With tabMode 0 and three statList
            // entries, getItemCount is 4, and position 2 reads statList.get(1).
            int itemPos = position - 1;
            ItemViewHolder taskHolder = (ItemViewHolder) holder;
            if (tabMode == TYPE_TAB) {
                taskHolder.dynamicInclude.setVisibility(View.VISIBLE);
                taskHolder.taskInclude.setVisibility(View.GONE);
                // ItemViewHolder extends the helper's TaskViewHolder, which is what lets the
                // helper bind this holder directly at the same shifted index.
                workHelper.bindViewHolder(holder, itemPos, true);
            } else {
                taskHolder.dynamicInclude.setVisibility(View.GONE);
                taskHolder.taskInclude.setVisibility(View.VISIBLE);
                CircleClockInfo clickedInfo = null;
                if (tabMode == TAB_DYNAMIC) {
                    taskHolder.rightText.setText("去打卡");
                    // If the index is past the end of the list, clickedInfo stays null and the
                    // name, description and icon are not set in this bind.
                    if (itemPos < clockList.size())
                        clickedInfo = clockList.get(itemPos);
                } else if (tabMode == TAB_STAT) {
                    taskHolder.rightText.setText("查看统计");
                    if (itemPos < statList.size())
                        clickedInfo = statList.get(itemPos);

                }
                taskHolder.taskInclude.setVisibility(View.VISIBLE);
                if (clickedInfo != null) {
                    taskHolder.nameText.setText(clickedInfo.circleClockName);
                    taskHolder.descriptionText.setText(clickedInfo.circleClockDescription);
                    ImageLoader.loadInto(clickedInfo.circleClockIcon, taskHolder.iconImg);
                }
                // This final copy lets the anonymous listeners capture the entry. Both listeners
                // check tabMode at click time rather than the mode the row was bound in.
                final CircleClockInfo blyInfo = clickedInfo;
                taskHolder.rootRel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tabMode == TAB_DYNAMIC) {
                            ((QuanZiDetailActivity) context).releaseWork(blyInfo);
                        } else if (tabMode == TAB_STAT) {
                            ((QuanZiDetailActivity) context).openStatistics(blyInfo);
                        }
                    }
                });
                // A long press only acts on tab 1, but returning true consumes it in every mode,
                // so no normal click follows it.
                taskHolder.rootRel.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (tabMode == TAB_DYNAMIC) {
                            ((QuanZiDetailActivity) context).showClockOptions(blyInfo);
                        }
                        return true;
                    }
                });
            }
        }
    }

    /**
     * The work helper calls this when its data changes, and the whole list is rebound, header
     * included.
     */
    @Override
    public void onDataChanged() {
        this.notifyDataSetChanged();
    }

    /**
     * Looks up the header's views once per holder so that binding avoids repeated findViewById
     * calls.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView qzNameText;//圈子名称
        TextView qzNumberText;//圈子号码
        ImageView logoImg;//圈子图标
        ImageView closeImg;
        ImageView masterIcon;
        TextView masterText;//所属用户
        TextView staffNumberText;//加入此圈子人数
        TextView descriptionText;//描述
        Button copyBtn;//复制圈子号码
        Button manageTaskBtn;
        Button createTaskBtn;
        Button addGroupBtn;
        RelativeLayout titleRel;
        View taskTabRel;//任务打卡
        View statTabRel;//统计
        View dynamicTabRel;//动态
        TextView dynamicTitle;//当前打卡动态名称
        RelativeLayout dynamicSelectRel;//切换动态
        ImageView staffView;//成员
        ImageView taskTabImg;
        ImageView statTabImg;
        ImageView dynamicTabImg;
        TextView taskTabText;
        TextView statTabText;
        TextView dynamicTabText;
        TextView memberNumText;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            qzNameText = itemView.findViewById(R.id.view_quanzidetail_header_qzNameText);
            qzNumberText = itemView.findViewById(R.id.view_quanzidetail_header_qhNumberText);
            logoImg = itemView.findViewById(R.id.view_quanzidetail_header_quanziLogo);
            closeImg = itemView.findViewById(R.id.view_quanzidetail_header_closeImg);
            masterIcon = itemView.findViewById(R.id.view_quanzidetail_header_masterIcon);
            masterText = itemView.findViewById(R.id.view_quanzidetail_header_masterText);
            staffNumberText = itemView.findViewById(R.id.view_quanzidetail_header_staffNumberText);
            descriptionText = itemView.findViewById(R.id.view_quanzidetail_header_descriptionText);
            copyBtn = itemView.findViewById(R.id.view_quanzidetail_header_qhCopyBtn);
            manageTaskBtn = itemView.findViewById(R.id.view_quanzidetail_header_manageTaskBtn);
            createTaskBtn = itemView.findViewById(R.id.view_quanzidetail_header_createTaskBtn);
            addGroupBtn = itemView.findViewById(R.id.view_quanzidetail_header_addQZBtn);
            titleRel = itemView.findViewById(R.id.view_quanzidetail_header_titleRel);
            taskTabRel = itemView.findViewById(R.id.view_quanzidetail_title_renwuRel);
            statTabRel = itemView.findViewById(R.id.view_quanzidetail_title_tongjiRel);
            dynamicTabRel = itemView.findViewById(R.id.view_quanzidetail_title_dongtaiRel);
            dynamicTitle = itemView.findViewById(R.id.view_quanzidetail_title_dongtaiTitle);
            dynamicSelectRel = itemView.findViewById(R.id.view_quanzidetail_title_dongtaiSelectRel);
            staffView = itemView.findViewById(R.id.view_quanzidetail_header_staffView);
            taskTabImg = itemView.findViewById(R.id.view_quanzidetail_title_renwuImg);
            statTabImg = itemView.findViewById(R.id.view_quanzidetail_title_tongjiImg);
            dynamicTabImg = itemView.findViewById(R.id.view_quanzidetail_title_dongtaiImg);
            taskTabText = itemView.findViewById(R.id.view_quanzidetail_title_renwuText);
            statTabText = itemView.findViewById(R.id.view_quanzidetail_title_tongjiText);
            dynamicTabText = itemView.findViewById(R.id.view_quanzidetail_title_dongtaiText);
            memberNumText = itemView.findViewById(R.id.view_newmembernum_numberText);
        }
    }

    //具体打卡选项
    class ItemViewHolder extends ClockWorkListHelper.TaskViewHolder {

        /**
         * A row holds both sub-layouts: dynamicInclude for helper-bound work items and taskInclude
         * for clock and stat entries. onBindViewHolder shows exactly one of them.
         */
        View dynamicInclude; //动态打卡
        View taskInclude;//任务打卡
        View rootRel;
        ImageView iconImg;
        TextView nameText;
        TextView descriptionText;
        TextView memberText;
        TextView rightText;
        ImageView arrowImg;
        LinearLayout clockRel;

        public ItemViewHolder(View itemView) {
            super(itemView);
            dynamicInclude = itemView.findViewById(R.id.item_quanzi_detail_dongtaiclude);
            taskInclude = itemView.findViewById(R.id.item_quanzi_detail_renwuInclude);
            rootRel = itemView.findViewById(R.id.view_quanzi_item_rootRel);
            iconImg = itemView.findViewById(R.id.view_quanzi_item_icon);
            nameText = itemView.findViewById(R.id.view_quanzi_item_name);
            descriptionText = itemView.findViewById(R.id.view_quanzi_item_description);
            memberText = itemView.findViewById(R.id.view_quanzi_item_member);
            rightText = itemView.findViewById(R.id.view_quanzi_item_rightText);
            arrowImg = itemView.findViewById(R.id.view_quanzi_item_rightArrowImg);
            clockRel = itemView.findViewById(R.id.view_quanzi_item_dakaIngRel);
        }
    }

    /**
     * A new instance is created for each header view on every header bind. The action is chosen
     * from the clicked view's id.
     */
    class HeaderClickListener implements View.OnClickListener {

        private int position;

        public HeaderClickListener(int position) {
            super();
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Tab ids map to switchTab numbers as follows: the dongtai view to 2, renwu to 1 and
            // tongji to 0. These match the tabMode values.
            switch (v.getId()) {
                case R.id.view_quanzidetail_header_closeImg:
                    ((QuanZiDetailActivity) context).finishWithResult();
                    break;
                case R.id.view_quanzidetail_title_dongtaiRel:
                    switchTab(2);
                    break;
                case R.id.view_quanzidetail_title_renwuRel:
                    switchTab(1);
                    break;
                case R.id.view_quanzidetail_title_tongjiRel:
                    switchTab(0);
                    break;
                case R.id.view_quanzidetail_header_addQZBtn:
                    ((QuanZiDetailActivity) context).applyToJoin();
                    break;
                case R.id.view_quanzidetail_header_createTaskBtn:
                    ((QuanZiDetailActivity) context).editClock(null);
                    break;
                // Copies the circle number to the clipboard and confirms the copy with a toast
                // showing that number.
                case R.id.view_quanzidetail_header_qhCopyBtn:
                    TextUtil.copyToClipboard(circleBean.circleNumber, context);
                    ToastUtil.show("已经复制圈号：" + circleBean.circleNumber);
                    break;
                case R.id.view_quanzidetail_header_staffView:
                    MemberListActivity.start(context, circleBean);
                    break;
                case R.id.view_quanzidetail_title_dongtaiSelectRel:
                    ((QuanZiDetailActivity) context).showTaskChooser(clockList);
                    break;

            }
        }
    }

    /**
     * For tab 1 it asks the activity to load the clock list, and for tab 0 the statistics, before
     * asking it to switch. Tab 2 requests no load here.
     */
    public void switchTab(int type) {

        if (type == 1) {
            ((QuanZiDetailActivity) context).loadClockList();
        } else if (type == 0) {
            ((QuanZiDetailActivity) context).loadStatistics();
        }
        ((QuanZiDetailActivity) context).switchTab(type);
    }


    @Override
    public int getItemCount() {
        // The count is always one more than the active list's size, for the header, so an empty
        // list still shows the header. Tab 1 counts clockList, tab 0 counts statList, and any
        // other mode counts the helper's work items.
        if (tabMode == TAB_DYNAMIC) {
            return clockList.size() + 1;
        } else if (tabMode == TAB_STAT) {
            return statList.size() + 1;
        } else { // tab
            return getWorkItems().size() + 1;
        }
    }

    /**
     * Passes the row action listener straight to the work helper, which binds the tab 2 rows.
     */
    public void setWorkListener(ClockWorkListHelper.ItemActionListener listener) {
        workHelper.setItemListener(listener);
    }
}
