/*
 * One row of the location list. It shows a bean's locationPath, toggles the add and delete icons
 * by the bean's type, and reports taps to a LocationItemListener with LocationFragment's action
 * codes. bind must run before any tap, because onClick sends the stored location and position.
 */
package com.android.project.ui.main.location.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.project.R;
import com.android.project.application.BaseApplication;
import com.android.project.db.bean.LocationBean;
import com.android.project.ui.main.location.LocationFragment;
import com.android.project.view.recycler.BaseViewHolder;

public class LocationItemHolder extends BaseViewHolder implements View.OnClickListener {

    /**
     * action is ACTION_SELECT, ACTION_ADD or ACTION_DELETE; position is -1 for an unsaved typed
     * entry.
     */
    public interface LocationItemListener{
        void onLocationAction(LocationBean locationBean, int position, int action);
    }

    private ImageView addImg;
    private ImageView deleteImg;
    private TextView nameText;
    private RelativeLayout rootLayout;
    private LocationItemListener listener;
    private LocationBean location;
    private int position;

    public LocationItemHolder(ViewGroup parent ,LocationItemListener listener) {
        // Inflates without attaching, since the RecyclerView adds the row itself. The listener is
        // set after the delegated constructor.
        this(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location, parent, false));
        this.listener = listener;
    }

    /**
     * The row, the add icon and the delete icon all route to onClick. Built this way, listener
     * stays null until setListener is called, and taps are then ignored.
     */
    public LocationItemHolder(Context context, View view) {
        super(view);
        rootLayout = view.findViewById(R.id.item_location_rootRel);
        rootLayout.setOnClickListener(this);
        addImg = view.findViewById(R.id.item_location_add);
        addImg.setOnClickListener(this);
        deleteImg = view.findViewById(R.id.item_location_delete);
        deleteImg.setOnClickListener(this);
        nameText = view.findViewById(R.id.item_location_locationName);
    }

    public void bind(LocationBean locationBean, int pos) {
        location = locationBean;
        position = pos;
        String content = locationBean.locationPath;
        // Type 0 is a plain row, type 1 a new entry with the create prefix and add icon, and type
        // 2 shows the delete icon. Any other type keeps the icons from the previous bind of this
        // recycled view.
        if(locationBean.type == 0) {
            addImg.setVisibility(View.GONE);
            deleteImg.setVisibility(View.GONE);
        }else if(locationBean.type == 1) {
            content = BaseApplication.getResString(R.string.creat) +":  "+content;
            addImg.setVisibility(View.VISIBLE);
            deleteImg.setVisibility(View.GONE);
        }else if(locationBean.type == 2) {
            addImg.setVisibility(View.GONE);
            deleteImg.setVisibility(View.VISIBLE);
        }

        nameText.setText(content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.item_location_add:
                if(listener!=null)
                    listener.onLocationAction(location,position,LocationFragment.ACTION_ADD);
                break;
            case R.id.item_location_delete:
                if(listener!=null)
                    listener.onLocationAction(location,position,LocationFragment.ACTION_DELETE);
                break;
            case R.id.item_location_rootRel:
                if(listener!=null) {
                    // A visible add icon means the entry is new; -1 tells the listener to save it first
                    if(addImg.getVisibility() == View.VISIBLE) {
                        listener.onLocationAction(location,-1,LocationFragment.ACTION_SELECT);
                    }else {
                        listener.onLocationAction(location,position,LocationFragment.ACTION_SELECT);
                    }
                }
                break;
        }
    }

    /**
     * Lets a holder built with the two-argument constructor receive a listener later.
     */
    public void setListener(LocationItemListener listener) {
        this.listener = listener;
    }

}
