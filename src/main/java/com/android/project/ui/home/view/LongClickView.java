/*
 * Shows a long-press action menu and reports the tapped row to a listener as an integer action
 * code. show or showWithRole stores the listener, mode and role, makes the view visible, then
 * calls refreshButtons, which resets the two labels and picks the visible rows for that mode.
 * onClick always hides the menu first, then forwards the row's code. Edit and delete are refused
 * with a toast when role is 0. The layout ID comes from getContentViewLayoutID, and initViews
 * wires every row to this view's onClick.
 */
package com.android.project.ui.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.project.R;
import com.android.project.ui.main.watermark.dialog.BaseDialogView;
import com.android.project.util2.ToastUtil;

public class LongClickView extends BaseDialogView implements View.OnClickListener {

    private TextView primaryText;
    private TextView secondaryText;
    private int mode;
    private ActionListener listener;
    /**
     * Only the value 0 is checked, in onClick, where it blocks edit and delete; the default 2 and
     * any other value let them through, and each showWithRole call overwrites it.
     */
    public int role = 2;
    private RelativeLayout topLayout;

    private RelativeLayout directPunchLayout;

    public LongClickView(@NonNull Context context) {
        super(context);
    }

    public LongClickView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        findViewById(R.id.view_longclick_emptyView).setOnClickListener(this);
        directPunchLayout = findViewById(R.id.view_longclick_zhijiedakaRel);
        directPunchLayout.setOnClickListener(this);
        findViewById(R.id.view_longclick_editRel).setOnClickListener(this);
        findViewById(R.id.view_longclick_deleteRel).setOnClickListener(this);
        topLayout = findViewById(R.id.view_longclick_topRel);
        topLayout.setOnClickListener(this);
        primaryText = findViewById(R.id.view_longclick_editText);
        secondaryText = findViewById(R.id.view_longclick_deleteText);
    }

    /**
     * Always passes role 2, so edit and delete are never refused on this path.
     */
    public void show(ActionListener target, int mode) {
        showWithRole(target, mode, 2);
    }

    public void showWithRole(ActionListener target, int mode, int role) {

        listener = target;
        this.mode = mode;
        this.role = role;
        setVisibility(VISIBLE);

        refreshButtons();
    }

    /**
     * The labels are reset on every call because mode 4 replaces them; without the reset, showing
     * mode 0–3 after mode 4 would keep the mode-4 labels.
     */
    private void refreshButtons() {

        primaryText.setText("编辑");
        secondaryText.setText("删除");

        // Only mode 0 shows the direct-punch and top rows, and modes 1 to 4 hide both. A mode
        // outside 0–4 leaves both rows as the previous show left them, though the labels are still
        // reset.
        if (mode == 0) {
            directPunchLayout.setVisibility(VISIBLE);
            topLayout.setVisibility(VISIBLE);
        } else if (mode == 1) {
            directPunchLayout.setVisibility(GONE);
            topLayout.setVisibility(GONE);
        } else if (mode == 2) {
            directPunchLayout.setVisibility(GONE);
            topLayout.setVisibility(GONE);
        } else if (mode == 3) {
            directPunchLayout.setVisibility(GONE);
            topLayout.setVisibility(GONE);
        } else if (mode == 4) {
            directPunchLayout.setVisibility(GONE);
            topLayout.setVisibility(GONE);
            // Mode 4 relabels the two remaining rows ("new check-in plan" and "new circle"), but
            // taps on them still report actions 1 and 2 as for edit and delete.
            primaryText.setText("新建打卡计划");
            secondaryText.setText("新建圈子");
        }

    }

    @Override
    public void onClick(View v) {
        // Each row branch hides the menu before anything else, so the menu closes even when the
        // action is refused or no listener is set.
        switch (v.getId()) {
            // A tap on the empty area only dismisses the menu and reports nothing.
            case R.id.view_longclick_emptyView:
                setVisibility(GONE);
                break;
            case R.id.view_longclick_zhijiedakaRel:
                setVisibility(GONE);
                if(listener != null)
                    listener.onActionSelected(0);
                break;
            case R.id.view_longclick_editRel:
                setVisibility(GONE);
                // With role 0, a toast saying the user is not the circle owner is shown and the
                // method returns, so the listener never sees action 1.
                if (role == 0) {
                    ToastUtil.show("您不是圈主不能编辑该圈子");
                    return;
                }
                if(listener != null)
                    listener.onActionSelected(1);
                break;
            case R.id.view_longclick_deleteRel:
                setVisibility(GONE);
                if (role == 0) {
                    ToastUtil.show("您不是圈主不能删除该圈子");
                    return;
                }
                if(listener != null)
                    listener.onActionSelected(2);
                break;
            case R.id.view_longclick_topRel:
                setVisibility(GONE);
                if(listener != null)
                    listener.onActionSelected(3);
                break;
            default:
                break;
        }
    }

    /**
     * Action codes sent by onClick: 0 for the direct-punch row, 1 for the edit row, 2 for the
     * delete row, 3 for the top row.
     */
    public interface ActionListener {
        void onActionSelected(int actionType);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.view_longclick;
    }
}
