/*
 * Shows a vertical overlay list of QuDakaBean tasks using the same view_dakarenwu layouts as
 * DaKaRenWuView. Each row has the clock name, a Glide-loaded clock icon and a check mark when its
 * id equals the current item's id. setCurrentItem marks the selection; setData stores the
 * listener, shows the view and replaces the rows; a row tap reports that task to the listener.
 * Only the empty area hides the view; a row tap leaves it open.
 */
package com.android.project.ui.main.watermark.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.pro.bean.home.QuDakaListBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class TaskRenWuView extends BaseDialogView implements View.OnClickListener {

    private RecyclerView recyclerView;

    private TaskAdapter adapter;
    /**
     * Read only during binding, so a change appears after the next setData or other rebind. Its id
     * must be non-null when it is set.
     */
    private QuDakaListBean.QuDakaBean currentItem;

    /**
     * Public and read when a row is tapped; when it is null, taps are ignored.
     */
    public OnTaskSelectedListener listener;


    public TaskRenWuView(@NonNull Context context) {
        super(context);
    }

    public TaskRenWuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.view_dakarenwu;
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.view_dakarenwu_recycleView);
        findViewById(R.id.view_dakarenwu_emptyView).setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        adapter = new TaskAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    public void setCurrentItem(QuDakaListBean.QuDakaBean currentItem) {
        this.currentItem = currentItem;
    }

    /**
     * Always makes the view visible, even for an empty list. data must not be null, because
     * replaceItems passes it to ArrayList.addAll.
     */
    public void setData(List<QuDakaListBean.QuDakaBean> data, OnTaskSelectedListener listener) {
        this.listener = listener;
        this.setVisibility(VISIBLE);
        adapter.replaceItems(data);
    }

    public interface OnTaskSelectedListener {

        void onTaskSelected(QuDakaListBean.QuDakaBean task);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view_dakarenwu_emptyView) {
            this.setVisibility(GONE);
        }
    }

    public class TaskAdapter extends RecyclerView.Adapter {
        private Context context;
        public List<QuDakaListBean.QuDakaBean> items;

        public TaskAdapter(Context context) {
            this.context = context;
            items = new ArrayList<QuDakaListBean.QuDakaBean>();
        }

        /**
         * Replaces all rows at once. notifyDataSetChanged rebinds every row, which also refreshes
         * the check marks and the positions captured by the click listeners.
         */
        public void replaceItems(List<QuDakaListBean.QuDakaBean> data) {
            items.clear();
            items.addAll(data);
            notifyDataSetChanged();
        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.view_dakarenwu_item, parent, false);
            return new TaskViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            TaskViewHolder h = (TaskViewHolder) holder;

            h.nameView.setText(items.get(position).clockName);

            Glide.with(context)
                    .load(items.get(position).clockIcon)
                    .into(h.iconView);

            // Compares ids with equals, so ids with equal values match even when the task objects
            // differ.
            if (currentItem != null && currentItem.id.equals(items.get(position).id)) {
                h.selectView.setVisibility(View.VISIBLE);
            } else {
                h.selectView.setVisibility(View.GONE);
            }

            // position is captured at bind time, while the listener field is looked up at tap
            // time, so a listener replaced by a later setData is used.
            h.rootView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTaskSelected(items.get(position));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // items is a public field; a null value set from outside is treated as zero rows.
            return items == null ? 0 : items.size();
        }

        /**
         * Caches the four row views found in view_dakarenwu_item so binding does not search the
         * layout again.
         */
        class TaskViewHolder extends RecyclerView.ViewHolder {

            View rootView;
            ImageView iconView;
            ImageView selectView;
            TextView nameView;

            public TaskViewHolder(View itemView) {
                super(itemView);
                rootView = itemView.findViewById(R.id.view_dakarenwu_item_rootRel);
                iconView = (ImageView) itemView.findViewById(R.id.view_dakarenwu_item_icon);
                selectView = (ImageView) itemView.findViewById(R.id.view_dakarenwu_item_selectImg);
                nameView = (TextView) itemView.findViewById(R.id.view_dakarenwu_item_name);
            }
        }
    }
}
