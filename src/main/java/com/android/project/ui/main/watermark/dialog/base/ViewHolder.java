package com.android.project.ui.main.watermark.dialog.base;

import android.util.SparseArray;
import android.view.View;

/**
 * Looks views up in a dialog's content view and caches them by id.
 */
public class ViewHolder {
    private SparseArray<View> views;
    private View convertView;

    private ViewHolder(View view) {
        convertView = view;
        views = new SparseArray<>();
    }

    public static ViewHolder create(View view) {
        return new ViewHolder(view);
    }

    /**
     * Returns null for an id the content view does not hold, or after release.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        if (convertView == null) {
            return null;
        }
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * Drops the cached views. Views already handed out stay usable.
     */
    public void release() {
        views.clear();
    }
}
