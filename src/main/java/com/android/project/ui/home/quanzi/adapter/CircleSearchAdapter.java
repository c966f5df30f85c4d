/*
 * Lists circles returned by a search, with each row showing a circle's name, description and
 * Glide-loaded icon. Tapping a row opens that circle's detail screen, passing -1 as the third
 * argument. The adapter keeps its own list of results, which setCircles replaces wholesale. During
 * binding it also clears two public flags whenever a bound circle has isApply or isJoin set to 0.
 */
package com.android.project.ui.home.quanzi.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.pro.bean.home.CircleListBean;
import com.android.project.ui.home.quanzi.QuanZiDetailActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class CircleSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    /**
     * This field is public and mutable. setCircles clears and refills this same list object, so
     * anyone holding the reference sees the new contents.
     */
    public List<CircleListBean> circles;
    /**
     * Only rows that are actually bound can flip these flags, and no code in this class sets them
     * back to 1. Once a flag reaches 0 it stays 0 for the adapter's lifetime.
     */
    public int canApply = 1;//绑定过 isApply 为 0 的条目后置为 0
    public int canJoin = 1;//绑定过 isJoin 为 0 的条目后置为 0

    public CircleSearchAdapter(Activity activity) {
        this.activity = activity;
        circles = new ArrayList<>();
    }

    public void setCircles(List<CircleListBean> circles) {
        this.circles.clear();
        this.circles.addAll(circles);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_search_item, parent, false);
        return new CircleSearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        CircleSearchViewHolder viewHolder = (CircleSearchViewHolder) holder;
        CircleListBean circleBean = circles.get(position);
        viewHolder.nameText.setText(circleBean.circleName);
        viewHolder.descriptionText.setText(circleBean.circleDesc);
        if (circleBean.isApply == 0) {
            canApply = 0;
        }

        if (circleBean.isJoin == 0) {
            canJoin = 0;
        }
        Glide.with(activity).load(circleBean.circleIconUrl).into(viewHolder.iconImg);
        viewHolder.rootRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the row was bound, not the holder's current
                // adapter position.
                openCircleDetail(position);
            }
        });
    }

    /**
     * Looks up the bean again by index at click time and passes it to the detail activity together
     * with -1.
     */
    private void openCircleDetail(int position) {
        CircleListBean bean = circles.get(position);
        QuanZiDetailActivity.start(activity, bean, -1);
    }


    @Override
    public int getItemCount() {
        // Returns 0 if the public circles field has been set to null from outside.
        if (circles == null) {
            return 0;
        }
        return circles.size();
    }

    class CircleSearchViewHolder extends RecyclerView.ViewHolder {

        View rootRel;
        ImageView iconImg;
        TextView nameText;
        TextView descriptionText;
        TextView rightText;
        ImageView arrowImg;
        LinearLayout clockRel;


        public CircleSearchViewHolder(View itemView) {
            super(itemView);
            rootRel = itemView.findViewById(R.id.view_search_item_rootRel);
            iconImg = itemView.findViewById(R.id.view_search_item_icon);
            nameText = itemView.findViewById(R.id.view_search_item_name);
            descriptionText = itemView.findViewById(R.id.view_search_item_description);
            rightText = itemView.findViewById(R.id.view_search_item_rightText);
            arrowImg = itemView.findViewById(R.id.view_search_item_rightArrowImg);
            clockRel = itemView.findViewById(R.id.view_search_item_dakaIngRel);
        }
    }

    //点击条目监听
    public OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

    }
}
