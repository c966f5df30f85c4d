/*
 * Shows circles, each row with icon, name, description and a new-member badge. Taps and long
 * presses go to a CircleActionListener as the row position. setCircles swaps in a new list and
 * redraws. getCircle lets a caller map a reported position back to its CircleListBean. The badge
 * number is read from NewMemberManager by circle id at bind time, so on screen it changes only
 * when rows are rebound.
 */
package com.android.project.ui.home.quanzi.adapter;

import android.content.Context;
import android.util.Log;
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
import com.android.project.ui.home.util.NewMemberManager;
import com.android.project.util2.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CircleListAdapter extends RecyclerView.Adapter {

    /**
     * These are the view type codes. getItemViewType returns TYPE_ITEM for every position, so rows
     * are built as CircleHolder, which onBindViewHolder casts to.
     */
    private final int TYPE_HEADER = 0;
    private final int TYPE_ITEM = 1;
    private Context context;
    public ArrayList<CircleListBean> circles;

    public CircleListAdapter(Context context) {
        this.context = context;
        this.circles = new ArrayList<>();
    }

    /**
     * A null argument just empties the list. Otherwise the elements are copied into circles, and
     * one redraw covers both cases.
     */
    public void setCircles(List<CircleListBean> datas) {
        circles.clear();
        if (datas != null) {
            circles.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * True when no circles are held; for example, after setCircles(null).
     */
    public boolean isEmpty(){
        return circles.size() <= 0;
    }

    @Override
    public int getItemCount() {
        return circles.size();
    }


    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Header layout with a search area, inflated only for TYPE_HEADER.
        if(viewType == TYPE_HEADER){
            View view = LayoutInflater.from(context).inflate(R.layout.view_quanzi_header, viewGroup, false);
            return new HeaderHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.view_quanzi_item, viewGroup, false);
        return new CircleHolder(view);
    }

    public interface CircleActionListener {
        void onCircleClick(int position);

        void onCircleLongClick(int position);
    }

    public CircleActionListener listener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        CircleHolder holder = (CircleHolder) viewHolder;
        final CircleListBean bean = getCircle(position);
        holder.nameText.setText(bean.circleName);
        holder.descText.setText(bean.circleDesc);
        ImageLoader.loadInto(bean.circleIconUrl, holder.iconView);
        // A missing or zero count never shows a badge. For example, 3 shows "3" while 0 hides the
        // view.
        int newNum = NewMemberManager.getInstance().getNumber(bean.id);
        Log.e("ceshi", "onBindViewHolder: newNum == " + newNum);
        // Both branches set visibility because a recycled holder may still show a badge from an
        // earlier circle.
        if (newNum > 0) {
            holder.numberText.setVisibility(View.VISIBLE);
            holder.numberText.setText(newNum + "");
        } else {
            holder.numberText.setVisibility(View.GONE);
        }

        // position is fixed at bind time. The full redraw in setCircles rebinds rows, so it
        // matches circles after each update.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCircleClick(position);
                }
            }
        });

        holder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onCircleLongClick(position);
                }
                // Returning true consumes the long press, so the same touch does not also fire
                // onCircleClick.
                return true;
            }
        });


    }

    /**
     * Like ArrayList.get, throws IndexOutOfBoundsException for a position outside 0 to size minus
     * 1.
     */
    public CircleListBean getCircle(int position) {
        return circles.get(position);
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        View searchView;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
            searchView = itemView.findViewById(R.id.view_quanzi_header_searchRel);
        }
    }


    /**
     * Finds the row views once per holder. Binding sets only the name, description, icon, badge
     * and root listeners.
     */
    class CircleHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView iconView;
        TextView nameText;
        TextView descText;
        TextView memberText;
        TextView rightText;
        ImageView arrowIcon;
        TextView numberText;
        LinearLayout dakaLayout;

        public CircleHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.view_quanzi_item_rootRel);
            iconView = view.findViewById(R.id.view_quanzi_item_icon);
            nameText = view.findViewById(R.id.view_quanzi_item_name);
            descText = view.findViewById(R.id.view_quanzi_item_description);
            memberText = view.findViewById(R.id.view_quanzi_item_member);
            rightText = view.findViewById(R.id.view_quanzi_item_rightText);
            arrowIcon = view.findViewById(R.id.view_quanzi_item_rightArrowImg);
            dakaLayout = view.findViewById(R.id.view_quanzi_item_dakaIngRel);
            numberText = view.findViewById(R.id.view_newmembernum_numberText);
        }
    }

    /**
     * Replaces any earlier listener. Passing null makes taps and long presses do nothing.
     */
    public void setListener(CircleActionListener listener) {
        this.listener = listener;
    }

}
