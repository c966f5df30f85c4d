/*
 * Shows a list of membership applications, each row with the applicant's avatar, nickname and
 * reason. A tap on a row's button goes to an ApplyMemberListener as the row index. The caller
 * fills the rows with setMembers and can drop one with removeMember. Both methods edit the
 * adapter's own list and then redraw every row, so the index the listener gets can be used with
 * members or removeMember.
 */
package com.android.project.ui.home.quanzi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.pro.bean.home.MemberListBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ApplyMemberAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Changed only through clear, addAll and remove in the shown code, so any outside reference to
     * this list sees each update.
     */
    public List<MemberListBean> members;

    public ApplyMemberAdapter(Context context) {
        this.context = context;
        this.members = new ArrayList<>();
    }

    /**
     * Expects a non-null list. Its elements are copied into members, so later changes to datas do
     * not reach the adapter until setMembers is called again.
     */
    public void setMembers(List<MemberListBean> datas) {
        this.members.clear();
        this.members.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Positions at or past the end are ignored; for example, with 3 rows removeMember(3) does
     * nothing. A full redraw follows, so every row rebinds with its shifted index.
     */
    public void removeMember(int position) {
        if (members == null) {
            return;
        }
        if (position < members.size()) {
            members.remove(position);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_applymember_item, viewGroup, false);
        return new ApplyMemberHolder(view);
    }


    public interface ApplyMemberListener {
        void onApplyClick(int index);
    }

    /**
     * Null until setListener is called; button taps are dropped while it is null.
     */
    public ApplyMemberListener listener;

    /**
     * The click handler captures the bind-time position i. The full redraw after each list change
     * rebinds the rows and renews it.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        ApplyMemberHolder holder = (ApplyMemberHolder) viewHolder;
        holder.nameText.setText(members.get(i).nickName);
        holder.descText.setText(members.get(i).applyReason);
        // Glide loads the icon URL asynchronously into the reused ImageView, tied to the lifecycle
        // of context.
        Glide.with(context).load(members.get(i).iconUrl).into(holder.iconView);

        holder.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onApplyClick(i);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return members == null ? 0 : members.size();
    }

    /**
     * Finds the row's views once, when the holder is created, so each bind only sets values.
     */
    class ApplyMemberHolder extends RecyclerView.ViewHolder {

        View rootView;
        ImageView iconView;
        TextView nameText;
        TextView descText;
        Button applyButton;

        public ApplyMemberHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.view_applymember_item_rootRel);
            iconView = view.findViewById(R.id.view_applymember_item_icon);
            nameText = view.findViewById(R.id.view_applymember_item_name);
            descText = view.findViewById(R.id.view_applymember_item_description);
            applyButton = view.findViewById(R.id.view_applymember_item_applyBtn);
        }
    }

    public void setListener(ApplyMemberListener listener) {
        this.listener = listener;
    }

}
