package com.android.project.ui.main.watermark.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.project.R;
import com.android.project.application.BaseApplication;
import com.android.project.db.bean.BuildEditBean;
import com.android.project.ui.Localalbum.LocalEditActivity;
import com.android.project.ui.gaodelbs.GaoDeLocationManager;
import com.android.project.ui.main.MainActivity;
import com.android.project.ui.main.watermark.BuildEditFragment;
import com.android.project.ui.main.watermark.dialog.DialogHelper;
import com.android.project.ui.main.watermark.dialog.StringListView;
import com.android.project.ui.main.watermark.dialog.base.BaseNiceDialog;
import com.android.project.ui.main.watermark.dialog.base.ViewConvertListener;
import com.android.project.ui.main.watermark.dialog.base.ViewHolder;
import com.android.project.util2.KeyboardUtil;

/**
 * Row taps and row contents of the custom (自定义) watermark in BuildEditFragment, whose rows are
 * (BuildEditDataUtil.createDefaultItems): 0 name, 1 time, 2 location, 3 lat/lng, 4 altitude,
 * 5 weather. Also holds the text input dialog that the building rows share.
 */
public class BuildContentDialogHelper {

    /**
     * Stops a second input dialog from opening while one is up; it goes back to false with the
     * dialog.
     */
    private static boolean dialogShowing;

    public static void handleContentPosition(BuildEditFragment fragment, int position) {
        switch (position) {
            case 0:
                showInputDialog(fragment, position);
                break;
            case 1:
                fragment.showStringList(StringListView.TIME_TYPE);
                break;
            case 2:
                showLocation(fragment);
                break;
            case 3:
                fragment.showStringList(StringListView.LATLNG_TYPE);
                break;
            default:
                break;
        }
    }

    /**
     * Live rows get their current value; the name row keeps what the user typed.
     */
    public static void fillContentForPosition(BuildEditFragment fragment, BuildEditBean bean) {
        switch (bean.position) {
            case 1:
                bean.content = timeText(bean);
                break;
            case 2:
                bean.content = locationText(fragment);
                break;
            case 3:
                bean.content = CoordinateConverter.getLocationText(bean.latlonPosition);
                break;
            case 4:
                bean.content = GaoDeLocationManager.getInstance().locationInfo.altitude;
                break;
            case 5:
                bean.content = WeatherUtil.getWeatherDescription();
                break;
            default:
                break;
        }
    }

    /**
     * The chosen time format applied to now; an index past the list uses format 0.
     */
    static String timeText(BuildEditBean bean) {
        java.util.List<String> times = TimeUtil.getDateCombinations();
        int index = bean.timePosition >= 0 && bean.timePosition < times.size() ? bean.timePosition : 0;
        return times.get(index);
    }

    /**
     * The place picked in the location screen, else the AOI name of the fix, else "".
     */
    static String locationText(BuildEditFragment fragment) {
        if (!TextUtils.isEmpty(fragment.selectedContent)) {
            return fragment.selectedContent;
        }
        if (GaoDeLocationManager.getInstance().locationInfo.aMapLocation != null) {
            return GaoDeLocationManager.getInstance().locationInfo.aMapLocation.getAoiName();
        }
        return "";
    }

    /**
     * 让用户选择位置: the host answers through BuildEditFragment.setSelectedContent.
     */
    static void showLocation(BuildEditFragment fragment) {
        if (fragment.getActivity() instanceof MainActivity) {
            ((MainActivity) fragment.getActivity()).showLocation(2);
        } else if (fragment.getActivity() instanceof LocalEditActivity) {
            ((LocalEditActivity) fragment.getActivity()).showLocation(2);
        }
    }

    /**
     * Edits the text of row position. Confirming empty text hides the row (content_hidden, not
     * selected); other text is stored and the row selected. Cancel leaves the row as it was.
     */
    public static void showInputDialog(final BuildEditFragment fragment, final int position) {
        if (dialogShowing) return;
        dialogShowing = true;
        final BuildEditBean bean = fragment.beans.get(position);
        final String hidden = BaseApplication.getResString(R.string.content_hidden);
        DialogHelper.showInputDialog(fragment.getActivity(), new ViewConvertListener() {
            @Override
            protected void convertView(final ViewHolder holder, final BaseNiceDialog dialog) {
                TextView confirmButton = holder.findView(R.id.dialog_edit_inpute_confirm);
                TextView cancelButton = holder.findView(R.id.dialog_edit_inpute_cancel);
                holder.findView(R.id.dialog_edit_inpute_titleLayout).setVisibility(View.GONE);
                final EditText text = holder.findView(R.id.dialog_edit_inpute_contentEdit);
                // The row name goes into the hint, e.g. "请输入负责人".
                text.setHint(String.format(BaseApplication.getResString(R.string.build_edit_input_hint), bean.title));
                // The hidden-content placeholder shows as an empty field.
                text.setText(TextUtils.equals(bean.content, hidden) ? "" : bean.content);
                text.setSelection(text.getText().length());
                text.requestFocus();
                fragment.handler.postDelayed(new Runnable() {
                    public void run() {
                        KeyboardUtil.showKeyboard(text);
                    }
                }, 500);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.release();
                        dialog.dismiss();
                        dialogShowing = false;
                    }
                });
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String input = text.getText().toString().trim();
                        if (TextUtils.isEmpty(input)) {
                            bean.content = hidden;
                            bean.isSelect = false;
                        } else {
                            bean.content = input;
                            bean.isSelect = true;
                        }
                        holder.release();
                        fragment.onFirstInvisible();
                        dialog.dismiss();
                        dialogShowing = false;
                    }
                });
            }

            @Override
            protected void onDialogGone() {
                dialogShowing = false;
            }
        });
    }
}
