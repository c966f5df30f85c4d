/*
 * Handles taps on the rows of a watermark edit list and fills each row's content from the device,
 * the clock or the current location. handleItemClick chooses an action from the row's position.
 * For some rows that action is an input dialog built by showEditDialog, which writes confirmed
 * text into fragment.beans and then calls fragment.onFirstInvisible. The static dialogShowing flag
 * is shared by every call and is what stops a second dialog from opening. fillContent works on its
 * own, setting bean.content from a source chosen by bean.position.
 */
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
import com.android.project.ui.main.watermark.dialog.base.BaseNiceDialog;
import com.android.project.ui.main.watermark.dialog.base.ViewConvertListener;
import com.android.project.ui.main.watermark.dialog.base.ViewHolder;
import com.android.project.util2.DeviceUtils;
import com.android.project.util2.KeyboardUtil;
import com.android.project.util2.ToastUtil;

public class WaterMarkEditUtil {

    /**
     * Stops a second input dialog from opening while one is up. cancelEdit, a confirm that passes
     * validation, or the dialog going with its screen sets it back to false.
     */
    private static boolean dialogShowing;

    /**
     * Rows 0 and 6 open the text input dialog. Row 3 asks the fragment for string list 1. Row 2
     * asks the hosting activity to pick a location. Rows 1, 4, 5 and any other position do
     * nothing.
     */
    public static void handleItemClick(BuildEditFragment fragment, int position) {
        switch (position) {
            case 0:
            case 6:
                // The flag is set before the dialog is built, so a quick second tap returns here
                // instead of opening another dialog.
                if (dialogShowing) return;
                dialogShowing = true;
                showEditDialog(fragment, position);
                break;
            case 3:
                fragment.showStringList(1);
                break;
            // Only MainActivity and LocalEditActivity hosts are handled, both with the argument 2.
            // Under any other activity the tap does nothing.
            case 2:
                // 让用户选择位置
                if (fragment.getActivity() instanceof MainActivity) {
                    ((MainActivity) fragment.getActivity()).showLocation(2);
                } else if (fragment.getActivity() instanceof LocalEditActivity) {
                    ((LocalEditActivity) fragment.getActivity()).showLocation(2);
                }
                break;
            case 1:
            case 4:
            case 5:
                break;
            default:
                break;
        }

    }

    /**
     * 编辑按钮点击时弹出编辑框
     */
    public static void showEditDialog(BuildEditFragment fragment, final int position) {
        // Position is used directly as an index into fragment.beans, and the content is read once,
        // before the dialog is shown.
        String content = fragment.beans.get(position).content;
        DialogHelper.showInputDialog(fragment.getActivity(), new ViewConvertListener() {
            @Override
            protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                TextView confirmButton = (TextView) holder.findView(R.id.dialog_edit_inpute_confirm);
                TextView cancelButton = (TextView) holder.findView(R.id.dialog_edit_inpute_cancel);
                holder.findView(R.id.dialog_edit_inpute_titleLayout).setVisibility(View.GONE);
                EditText text = (EditText) holder.findView(R.id.dialog_edit_inpute_contentEdit);
                // When the row holds the content_hidden placeholder, the field starts empty rather
                // than letting the user edit the placeholder text. Any other content is prefilled.
                text.setText(TextUtils.equals(content, fragment.getActivity().getString(R.string.content_hidden))?"":content);
                text.setFocusable(true);
                text.setFocusableInTouchMode(true);
                text.requestFocus();
                // Places the cursor after the prefilled text.
                int length = text.getText().length();
                text.setSelection(length);
                // The keyboard request is posted 500 ms later through the fragment's handler,
                // after focus has been requested above.
                fragment.handler.postDelayed(new Runnable() {
                    public void run() {
                        //开启输入法并获取焦点
                        KeyboardUtil.showKeyboard(text);
                    }
                }, 500);
                cancelButton.setOnClickListener(view -> {
                    cancelEdit(dialog, holder);
                });
                confirmButton.setOnClickListener(view -> {
                    confirmEdit(holder, text, dialog);
                });
            }

            // Dismisses without saving. Content keeps its old value, but isSelect is cleared and
            // the fragment is still notified through onFirstInvisible.
            private void cancelEdit(BaseNiceDialog dialog, ViewHolder holder) {
                dialog.dismiss();
                holder.release();
                fragment.beans.get(position).isSelect = false;
                fragment.onFirstInvisible();
                dialogShowing = false;
            }

            // Only row 0 is validated, through DeviceUtils.isPhoneNumber. If that fails, a toast
            // is shown and the method returns with the dialog still open and dialogShowing still
            // true, so the user can correct the number. Row 6 accepts any text, including an empty
            // one.
            private void confirmEdit(ViewHolder holder, EditText text, BaseNiceDialog dialog) {
                holder.release();
                if (position == 0) {//手机号规则
                    if (DeviceUtils.isPhoneNumber(text.getText().toString()) == false) {
                        ToastUtil.show(BaseApplication.getResString(R.string.true_phoneNum));
                        return;
                    }
                }
                // Saving stores the text, marks the row selected and notifies the fragment before
                // dismissing and clearing the flag.
                fragment.beans.get(position).content = text.getText().toString();
                fragment.beans.get(position).isSelect = true;
                fragment.onFirstInvisible();
                dialog.dismiss();
                dialogShowing = false;
            }

            // Clears the flag when the dialog disappears without either button, so a later tap can
            // open a new dialog.
            @Override
            protected void onDialogGone() {
                dialogShowing = false;
            }
        });
    }


    // 填充content
    public static void fillContent(BuildEditFragment fragment, BuildEditBean bean) {
        // Positions outside 0 to 5 leave the bean unchanged.
        switch (bean.position) {
            case 0:
                // An empty value or the hidden placeholder is replaced by the device's number. A
                // number the user typed is kept.
                if (TextUtils.isEmpty(bean.content)
                        || bean.content.equals(BaseApplication.getResString(R.string.content_hidden)))
                    bean.content = DeviceUtils.getPhoneNumber();
                break;
            case 1:
                bean.content = TimeUtil.getDateTime();
                break;
            case 2:
                // With no user selection and a location fix, the AOI name of the fix is used.
                // Otherwise selectedContent is copied, which is null when neither exists.
                if (fragment.selectedContent == null
                        && GaoDeLocationManager.getInstance().locationInfo.aMapLocation != null) {
                    bean.content = GaoDeLocationManager.getInstance().locationInfo.aMapLocation.getAoiName();
                } else bean.content = fragment.selectedContent;
                break;
            case 3:
                // Marks the row clickable and formats latlonPosition taken from the bean found at
                // this position in fragment.beans, not from bean itself.
                bean.isClick = true;
                bean.content = CoordinateConverter.getLocationText(fragment.beans.get(bean.position).latlonPosition);
                break;
            case 4:
                // 详细地址
                bean.content = GaoDeLocationManager.getInstance().locationInfo.address;
                break;
            case 5:
                // 机型
                bean.content = DeviceUtils.getDeviceModel();
                break;
        }
    }
}
