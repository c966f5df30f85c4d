/*
 * Shows an overlay list of strings whose content and height setType picks from three sources: date
 * combinations from TimeUtil, coordinate entries from CoordinateConverter or city names from
 * LocationNameOptions. Tapping a row reports its index and the current type to the registered
 * listener, then hides the view; tapping the empty area only hides it. The listener gets an index,
 * not the string, so callers must map it back to the list for that type.
 */
package com.android.project.ui.main.watermark.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.ui.main.watermark.util.CoordinateConverter;
import com.android.project.ui.main.watermark.util.LocationNameOptions;
import com.android.project.ui.main.watermark.util.TimeUtil;
import com.android.project.view.recycler.BaseAdapter2;
import com.android.project.view.recycler.BaseViewHolder;
import com.android.project.view.recycler.MyRecyclerView;
import com.android.project.view.recycler.RecyclerItemClickHelper;

import java.util.List;

public class StringListView extends BaseDialogView implements View.OnClickListener {

    /**
     * Values accepted by setType and echoed back as the second argument of onItemSelected.
     */
    public final static int TIME_TYPE = 0;
    public final static int LATLNG_TYPE = 1;
    public final static int CITY_TYPE = 2;

    private RelativeLayout listContainer;
    private MyRecyclerView recyclerView;

    private StringAdapter adapter;
    /**
     * Last list passed to setData; rows are read through the adapter, not from this field.
     */
    private List<String> items;
    private int type;

    private OnStringSelectedListener clickListener;

    public StringListView(@NonNull Context context) {
        super(context);
    }

    public StringListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.view_string_list;
    }

    @Override
    protected void initViews() {
        listContainer = (RelativeLayout) findViewById(R.id.view_stringlist_recyclerViewRel);
        recyclerView = (MyRecyclerView) findViewById(R.id.view_stringlist_recyclerView);

        findViewById(R.id.view_stringlist_emptyView).setOnClickListener(this);

        adapter = new StringAdapter();
        recyclerView.setAdapter(adapter);

        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setFooterEnabled(false);

        recyclerView.setOnItemClickListener(new RecyclerItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The view hides after every row tap, with or without a listener.
                if (clickListener != null) {
                    clickListener.onItemSelected(position, type);
                }
                setVisibility(GONE);
            }
        });
    }

    /**
     * Needs initViews to have run, since it reads listContainer's layout params. It casts them to
     * RelativeLayout.LayoutParams, so the container's parent must be a RelativeLayout. An unknown
     * type is still stored but leaves the height and rows as they were.
     */
    public void setType(int type) {
        this.type = type;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listContainer.getLayoutParams();

        switch (type) {
            case TIME_TYPE:
                params.height = (int) getResources().getDimension(R.dimen.view_stringlist_time_height);
                setData(TimeUtil.getDateCombinations());
                break;
            case LATLNG_TYPE:
                params.height = (int) getResources().getDimension(R.dimen.view_stringlist_latlng_height);
                setData(CoordinateConverter.getLocationInfoList());
                break;
            case CITY_TYPE:
                params.height = (int) getResources().getDimension(R.dimen.view_stringlist_city_height);
                setData(LocationNameOptions.getCityNameOptions());
                break;
            default:
                break;
        }
        // Reapplying the params is what makes the new height take effect; changing the field alone
        // does not trigger a layout pass.
        listContainer.setLayoutParams(params);
    }

    /**
     * Clears before adding so the list never shows rows from a previous type, then notifies so
     * every row is rebound.
     */
    private void setData(List<String> data) {
        this.items = data;
        adapter.clear();
        adapter.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view_stringlist_emptyView) {
            this.setVisibility(GONE);
        }
    }

    /**
     * Bridges BaseAdapter2's RecyclerView-typed hooks to BaseViewHolder-typed methods. Every row
     * is a StringViewHolder, and every item must be a String or the cast in onBindItemHolder
     * fails.
     */
    class StringAdapter extends BaseAdapter2 {
        @Override
        public RecyclerView.ViewHolder onCreateEmptyViewHolder(ViewGroup parent) {
            return onCreateEmptyHolder(parent);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            onBindItemHolder((BaseViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
            return onCreateItemHolder(parent);
        }

        public BaseViewHolder onCreateItemHolder(ViewGroup parent) {
            return new StringViewHolder(parent);
        }

        public void onBindItemHolder(BaseViewHolder holder, int position) {
            ((StringViewHolder) holder).bindText((String) getItem(position));
        }

        public BaseViewHolder onCreateEmptyHolder(ViewGroup parent) {
            return null;
        }
    }

    class StringViewHolder extends BaseViewHolder {
        private TextView textView;

        public StringViewHolder(ViewGroup parent) {
            // Inflates item_string without attaching it, since RecyclerView adds the row view
            // itself.
            this(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.item_string, parent, false));
        }

        public StringViewHolder(Context context, View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(R.id.item_string_text);
        }

        public void bindText(String text) {
            textView.setText(text);
        }
    }

    public void setClickListener(OnStringSelectedListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnStringSelectedListener {
        void onItemSelected(int position, int type);
    }
}
