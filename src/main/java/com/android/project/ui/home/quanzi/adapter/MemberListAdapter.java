/*
 * Lists a circle's members with avatar, nickname and declaration. For a nonzero circle role, it
 * shows a kick button that reports the row index to a MemberKickListener. The circle id, circle
 * role and creator's user id are copied from the CircleListBean in the constructor, and together
 * they decide kick visibility for each row. Every list change, through setMembers or removeMember,
 * passes through refreshCount, which hands the new member count to ParamMapHelper under the circle
 * id before redrawing.
 */
package com.android.project.ui.home.quanzi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.pro.bean.home.CircleListBean;
import com.android.project.pro.bean.home.MemberListBean;
import com.android.project.ui.home.util.ParamMapHelper;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class MemberListAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The constructor copies these three values from the bean. Later changes to that bean's fields
     * do not reach the adapter.
     */
    private String circleId;
    private int circleRole;
    private String createUserId;
    public List<MemberListBean> members;

    public MemberListAdapter(Context context, CircleListBean bean) {
        this.context = context;
        this.circleId = bean.id;
        this.circleRole = bean.circleRole;
        this.createUserId = bean.createUserId;
        this.members = new ArrayList<>();
    }

    /**
     * Null is treated as an empty list, so refreshCount then stores a count of "0" for the circle.
     */
    public void setMembers(List<MemberListBean> datas) {
        this.members.clear();
        if (datas != null) {
            this.members.addAll(datas);
        }
        refreshCount();
    }

    /**
     * Out-of-range positions are ignored with no redraw and no count update. For example, with 4
     * members, removeMember(4) changes nothing, while removeMember(1) leaves 3 and stores "3".
     */
    public void removeMember(int position) {
        if (members == null) {
            return;
        }
        if (position < members.size()) {
            members.remove(position);
            refreshCount();
        }
    }

    // Stores the circle's current member count, then refreshes the list
    private void refreshCount() {
        int count = members.size();
        // The count is passed as its decimal string, keyed by circleId.
        ParamMapHelper.put(circleId, count + "");
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_memberlist_item, viewGroup, false);
        return new MemberHolder(view);
    }


    public interface MemberKickListener {
        void onKick(int position);
    }

    /**
     * Null until setListener is called; kick taps are ignored while it is null.
     */
    public MemberKickListener listener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        MemberHolder holder = (MemberHolder) viewHolder;
        holder.nameText.setText(members.get(i).nickName);
        // TextUtils.isEmpty covers both null and "", and either one falls back to a fixed default
        // declaration.
        if (TextUtils.isEmpty(members.get(i).userDescribe)) {
            holder.descText.setText("打卡宣言：坚持就是胜利！！！");
        } else {
            holder.descText.setText(members.get(i).userDescribe);
        }
        Glide.with(context).load(members.get(i).iconUrl).into(holder.iconView);

        // Role 0 cannot kick members; the creator can never be kicked
        if (circleRole == 0) {
            holder.kickOutButton.setVisibility(View.GONE);
        } else {
            // The creator is matched by user id against the id taken from the bean in the
            // constructor.
            if (createUserId.equals(members.get(i).userId)) {
                holder.kickOutButton.setVisibility(View.GONE);
            } else {
                holder.kickOutButton.setVisibility(View.VISIBLE);
            }
            // The click handler is attached only in this branch. It reports the bind-time index,
            // which the redraw in refreshCount renews after each change.
            holder.kickOutButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onKick(i);
                    }
                }
            });
        }


    }


    @Override
    public int getItemCount() {
        return members == null ? 0 : members.size();
    }

    /**
     * Finds the row's views once per holder. Binding uses only the name, description, icon and
     * kick button.
     */
    class MemberHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView iconView;
        TextView nameText;
        TextView descText;
        TextView rightText;
        ImageView arrowIcon;
        LinearLayout dakaLayout;
        Button kickOutButton;

        public MemberHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.view_memberlist_item_rootRel);
            iconView = view.findViewById(R.id.view_memberlist_item_icon);
            nameText = view.findViewById(R.id.view_memberlist_item_name);
            descText = view.findViewById(R.id.view_memberlist_item_description);
            rightText = view.findViewById(R.id.view_memberlist_item_rightText);
            arrowIcon = view.findViewById(R.id.view_memberlist_item_rightArrowImg);
            dakaLayout = view.findViewById(R.id.view_memberlist_item_dakaIngRel);
            kickOutButton = view.findViewById(R.id.view_memberlist_item_kickOutBtn);
        }
    }

    public void setListener(MemberKickListener listener) {
        this.listener = listener;
    }

}
