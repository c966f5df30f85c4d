/*
 * Shows the current work directory and opens SetWorkPathActivity to change it. The path text is
 * read in onResume rather than in initViews, so it is refreshed each time this screen comes back
 * to the front, for example after the picker closes.
 */
package com.android.project.ui.workspath;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.share.storage.FilePaths;

/**
 * @desc 工作目录
 */
public class WorkPathActivity extends BaseActivity {

    /**
     * Preferences key under which SetWorkPathActivity stores the folder the user picks.
     */
    public static final String KEY_WORKPATH_FILEPATH = "key_workpath_filepath";

    @BindView(R.id.activity_workpath_path)
    TextView savePath;

    @BindView(R.id.activity_workpath_tips)
    TextView tips;

    private String currentPath;

    public static void start(Context context) {
        context.startActivity(new Intent(context, WorkPathActivity.class));
    }

    @Override
    protected int getLayoutId() {
        setFullScreen();
        return R.layout.activity_workpath;
    }

    @Override
    protected void initViews() {
        headerView.setLeftButton(R.drawable.close_grey);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not just once, so the shown path follows any change made on the
        // picker screen.
        currentPath = FilePaths.getWorkPath();
        savePath.setText(currentPath);
    }

    @OnClick(R.id.activity_workpath_setBtn)
    public void onClick(View view) {
        if (view.getId() == R.id.activity_workpath_setBtn) {
            SetWorkPathActivity.start(this);
        }
    }

    @Override
    public void onMessage(Message message) {

    }

    @Override
    protected void handleEvent(EventCenter event) {

    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

}
