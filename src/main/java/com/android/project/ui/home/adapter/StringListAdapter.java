/*
 * Shows a list of strings, one text row each, and reports the tapped row's index through a
 * PositionListener.
 */
package com.android.project.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.ui.home.listener.PositionListener;

import java.util.List;

/**
 * 字符串列表adapter
 */
public class StringListAdapter extends RecyclerView.Adapter<StringListAdapter.StringViewHolder > {
    private Context context;
    private List<String> items;
    public PositionListener listener;

    // 构造函数，接收Context和List作为参数，并将它们存储为类的成员变量。
    public StringListAdapter(Context context, List<String> items) {
        this.context = context;
        // The list is stored by reference, so changes made by the caller show up after the adapter
        // is notified.
        this.items = items;
    }

    // 用于创建新的ViewHolder实例。通过LayoutInflater填充布局文件view_stringlist_item，然后返回ViewHolder。
    @NonNull
    @Override
    public StringViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.view_stringlist_item, parent, false);
        return new StringViewHolder(v);
    }

    // 将当前位置的字符串显示到ViewHolder中。
    // 此外，还为root设置了一个点击事件监听器，点击后回调当前位置。
    @Override
    public void onBindViewHolder(@NonNull StringViewHolder holder, final int position) {
        String text = items.get(position);
        holder.content.setText(text);
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the position captured when the row was bound.
                    listener.onPositionChanged(position);
                }
            }
        });
    }

    // 返回数据集的大小。
    @Override
    public int getItemCount() {
        // A null list is shown as an empty list.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public void setListener(PositionListener listener) {
        this.listener = listener;
    }

    // 自定义的ViewHolder类，用于存储view_stringlist_item布局文件中的控件。
    class StringViewHolder extends RecyclerView.ViewHolder {
        View root;
        TextView content;

        public StringViewHolder(View v) {
            super(v);
            root = v.findViewById(R.id.view_stringList_root);
            content = v.findViewById(R.id.view_stringList_content);
        }
    }
}
