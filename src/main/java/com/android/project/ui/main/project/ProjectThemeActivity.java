/*
 * Shows a screen where the user picks one of six color swatches and one of two transparency
 * options, and stores both choices through ProjectThemePrefs. Each click first writes the new
 * index to preferences, then redraws the whole selection from preferences, so the screen shows
 * what was stored rather than what the field last held. ButterKnife binds the ImageView fields and
 * routes clicks to onClick. initViews needs those fields to be non-null, because it packs them
 * into arrays.
 */
package com.android.project.ui.main.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;

public class ProjectThemeActivity extends BaseActivity {

    @BindView(R.id.activity_projecttheme_colorSelect0)
    ImageView colorSelect0;
    @BindView(R.id.activity_projecttheme_colorSelect1)
    ImageView colorSelect1;
    @BindView(R.id.activity_projecttheme_colorSelect2)
    ImageView colorSelect2;
    @BindView(R.id.activity_projecttheme_colorSelect3)
    ImageView colorSelect3;
    @BindView(R.id.activity_projecttheme_colorSelect4)
    ImageView colorSelect4;
    @BindView(R.id.activity_projecttheme_colorSelect5)
    ImageView colorSelect5;

    @BindView(R.id.buildtheme_transparent_halfImg)
    ImageView halfImg;
    @BindView(R.id.buildtheme_transparent_allImg)
    ImageView allImg;

    /**
     * Index i in each array matches the position saved in preferences: colors use 0 to 5, and
     * transparency uses 0 for half and 1 for all.
     */
    private ImageView[] colorSelectImgs;
    private ImageView[] transparentImgs;

    /**
     * Cached copies of the stored selections; onDataChanged overwrites both from preferences on
     * every refresh.
     */
    private int colorIndex = 0;
    private int transparentIndex = 0;

    @Override
    public void onMessage(Message message) {
    }

    @Override
    protected boolean useEventBus() {
        // Opts out of the event bus; handleEvent and onMessage stay empty to match.
        return false;
    }

    @Override
    protected void handleEvent(EventCenter eventCenter) {
    }

    // ===========================================================
    // Init
    // ===========================================================

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ProjectThemeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // Window flags are set as a side effect of asking for the layout id.
        setFullScreen();
        return R.layout.activity_projecttheme;
    }

    @Override
    protected void initViews() {
        headerView.setLeftButton(R.drawable.close_grey);
        headerView.setTitle(getString(R.string.set_project_buildtheme));

        colorSelectImgs = new ImageView[]{colorSelect0, colorSelect1, colorSelect2, colorSelect3, colorSelect4, colorSelect5};
        transparentImgs = new ImageView[]{halfImg, allImg};

        // Draws the initial state from the stored preferences.
        onDataChanged();
    }

    /**
     * Re-reads both positions and redraws. Only the swatch at colorIndex keeps its marker visible,
     * and only the transparency option at transparentIndex gets the selected frame. For example, a
     * stored color of 5 and theme of 1 shows colorSelect5, gives allImg the selected frame and
     * gives halfImg the unselected one. A stored index outside an array's range leaves every entry
     * in that group unselected.
     */
    private void onDataChanged() {
        colorIndex = ProjectThemePrefs.getColorPosition();
        transparentIndex = ProjectThemePrefs.getThemePosition();

        for (int i = 0; i < colorSelectImgs.length; i++) {
            if (i == colorIndex) {
                colorSelectImgs[i].setVisibility(View.VISIBLE);
            } else {
                colorSelectImgs[i].setVisibility(View.GONE);
            }
        }
        for (int i = 0; i < transparentImgs.length; i++) {
            if (i == transparentIndex) {
                transparentImgs[i].setImageResource(R.drawable.icon_select_frame);
            } else {
                transparentImgs[i].setImageResource(R.drawable.icon_unselect_frame);
            }
        }
    }

    // ===========================================================
    // Event
    // ===========================================================

    @OnClick({R.id.activity_projecttheme_colorRel0, R.id.activity_projecttheme_colorRel1, R.id.activity_projecttheme_colorRel2, R.id.activity_projecttheme_colorRel3, R.id.activity_projecttheme_colorRel4, R.id.activity_projecttheme_colorRel5, R.id.buildtheme_transparent_halfLinear, R.id.buildtheme_transparent_allLinear})
    public void onClick(View view) {
        // Maps each clickable container to the array position of its matching image, so these ids
        // must stay in the same order as colorSelectImgs and transparentImgs.
        switch (view.getId()) {
            case R.id.activity_projecttheme_colorRel0:
                selectColor(0);
                break;
            case R.id.activity_projecttheme_colorRel1:
                selectColor(1);
                break;
            case R.id.activity_projecttheme_colorRel2:
                selectColor(2);
                break;
            case R.id.activity_projecttheme_colorRel3:
                selectColor(3);
                break;
            case R.id.activity_projecttheme_colorRel4:
                selectColor(4);
                break;
            case R.id.activity_projecttheme_colorRel5:
                selectColor(5);
                break;

            case R.id.buildtheme_transparent_halfLinear:
                selectTransparent(0);
                break;
            case R.id.buildtheme_transparent_allLinear:
                selectTransparent(1);
                break;
        }
    }

    /**
     * Saves before refreshing, because onDataChanged reloads colorIndex from preferences and would
     * otherwise undo the assignment.
     */
    private void selectColor(int index) {
        colorIndex = index;
        ProjectThemePrefs.saveColorPosition(index);
        onDataChanged();
    }

    /**
     * Same order as selectColor: persist first, then reload and redraw.
     */
    private void selectTransparent(int index) {
        transparentIndex = index;
        ProjectThemePrefs.saveThemePosition(index);
        onDataChanged();
    }
}
