/*
 * Shows one watermark choice as a list item. The holder inflates item_watermark and keeps its
 * views. bind() then shows the preview image, a caption for the first two positions, and an edit
 * overlay whose click passes the bound settings to an OnEditListener. bind() uses the position
 * given when the holder was built, not one read at bind time.
 */
package com.android.project.ui.main.watermark.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.project.R;
import com.android.project.ui.main.watermark.bean.WatermarkSettings;
import com.android.project.view.recycler.BaseViewHolder;

public class WaterMarkViewHolder extends BaseViewHolder {
    private Context context;
    private int position;

    private RelativeLayout editLayout;
    private RelativeLayout contentLayout;
    private ImageView imageView;
    private ImageView editIconView;
    private TextView bottomTextView;

    private OnEditListener listener;


    /**
     * The item is inflated without attaching it to parent, so the list can attach it itself. The
     * listener is set after delegating; a holder built with the other constructor keeps a null
     * listener, and its edit clicks do nothing.
     */
    public WaterMarkViewHolder(final ViewGroup parent, int position, OnEditListener listener) {
        this(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_watermark, parent, false), position);
        this.listener = listener;
    }

    public WaterMarkViewHolder(final Context context, final View itemView, int position) {
        super(itemView);
        this.context = context;
        this.position = position;
        editLayout = (RelativeLayout) itemView.findViewById(R.id.item_watermark_editRel);
        contentLayout = (RelativeLayout) itemView.findViewById(R.id.item_watermark_contentRel);
        imageView = (ImageView) itemView.findViewById(R.id.item_watermark_img);
        editIconView = (ImageView) itemView.findViewById(R.id.item_watermark_isEditIcon);
        bottomTextView = (TextView) itemView.findViewById(R.id.item_watermark_bottomText);
    }

    public void bind(WatermarkSettings settings) {
        // Overwrites settings.color with this holder's position before anything reads it. So the
        // disabled-icon branch below is taken only at position 1 when enabled is false; at other
        // positions a disabled item hides the icon.
        settings.color = position;
        // 设置图片
        imageView.setImageResource(settings.type);

        // 设置底部文本，根据位置显示/隐藏
        if (position >= 2) {
            // Positions 2 and above hide the caption; positions 0 and 1 show settings.text.
            bottomTextView.setVisibility(View.GONE);
        } else {
            bottomTextView.setVisibility(View.VISIBLE);
            bottomTextView.setText(settings.text);
        }

        // 设置编辑区域显示状态
        if (settings.visible) {
            editLayout.setVisibility(View.VISIBLE);
            editIconView.setVisibility(View.VISIBLE);

            if (settings.enabled) {
                editIconView.setImageResource(R.drawable.img_watermark_edit);
            } else if (settings.color == 1) {
                editIconView.setImageResource(R.drawable.img_watermark_edit_no); // 位置1的禁用状态
            } else {
                editIconView.setVisibility(View.GONE);
            }

            // The selected background is only set on this branch; the else branch resets it, so a
            // recycled holder does not keep the previous item's highlight.
            editLayout.setBackgroundResource(R.drawable.back_watermark_item_selected);

            // 设置点击监听
            editLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The listener field is read at click time and gets the same settings
                        // object passed to bind, including the overwritten color.
                        listener.onEdit(settings);
                    }
                }
            });
        } else {
            // A GONE layout takes no clicks, so a click listener left from an earlier bind cannot
            // fire here.
            editIconView.setVisibility(View.GONE);
            editLayout.setVisibility(View.GONE);
            editLayout.setBackgroundResource(R.color.empty);
        }
    }

    public interface OnEditListener {
        void onEdit(WatermarkSettings settings);
    }
}
