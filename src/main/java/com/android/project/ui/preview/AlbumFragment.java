/*
 * Fragment with one text view that setWorks fills with the drawableID of the given works entry. It
 * uses no event bus, and its view setup, message and event hooks do nothing.
 */
package com.android.project.ui.preview;

import android.os.Message;
import android.widget.TextView;

import butterknife.BindView;

import com.android.project.R;
import com.android.project.pro.bean.WorksBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseFragment;

public class AlbumFragment extends BaseFragment {
    private WorksBean works;
    @BindView(R.id.fragment_album_text)
    TextView textView;

    public static AlbumFragment newInstance() {
        return new AlbumFragment();
    }

    /**
     * Must be called after the views are bound, because textView is written at once; string
     * concatenation turns the id into text.
     */
    public void setWorks(WorksBean works) {
        this.works = works;
        textView.setText(works.drawableID + "");
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_album;
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected void handleEvent(EventCenter eventCenter) {

    }
}
