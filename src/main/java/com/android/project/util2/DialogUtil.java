/*
 * Builds and immediately shows AlertDialogs on the given activity: an edit/delete list, yes/no
 * confirmations, a one-button notice, and text-entry dialogs that wrap an EditText in a
 * RelativeLayout. Each method reports the user's choice through one of the three nested callback
 * interfaces and skips the call when the callback is null. The text-entry dialogs focus their
 * field and schedule KeyboardUtil.showKeyboard 500 ms later. showLocationInputDialog alone writes
 * shared state, saving the entered text through PrefsManager before it reports success.
 */
package com.android.project.util2;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.android.project.R;

/**
 * 对话框工具类
 */
public class DialogUtil {

    /**
     * 显示选择对话框（编辑/删除）
     * @param activity 上下文
     * @param callback 点击回调 (0-编辑, 1-删除)
     */
    public static void showChoiceDialog(Activity activity, final ChoiceCallback callback) {
        // The builder is bound to this activity, so the activity must still be usable when show()
        // runs, and the call belongs on the UI thread like any dialog display.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // which is the tapped item's index in this array, so 0 means 编辑 and 1 means 删除; reordering
        // the array changes what every caller receives. Tapping an item closes a list dialog by
        // itself, which is why no dismiss call appears here.
        builder.setItems(new String[]{"编辑", "删除"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onSelected(which);
                }
            }
        });
        builder.show();
    }

    /**
     * 显示删除确认对话框
     * @param activity 上下文
     * @param message 提示内容
     * @param callback 结果回调
     */
    public static void showDeleteConfirmDialog(Activity activity, String message, final ConfirmCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.delete);
        builder.setMessage(message);
        // Positive reports true and negative reports false; a back press or a tap outside closes
        // the dialog without calling the callback at all, because no cancel listener is installed.
        builder.setPositiveButton(R.string.define, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onResult(true);
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onResult(false);
                }
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 显示删除确认对话框（简单版本）
     * @param activity 上下文
     * @param callback 结果回调
     */
    public static void showDeleteItemDialog(Activity activity, final ConfirmCallback callback) {
        // Same flow as showDeleteConfirmDialog, but the message is the fixed sure_delete_item
        // resource instead of text supplied by the caller.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.delete);
        builder.setMessage(R.string.sure_delete_item);
        builder.setPositiveButton(R.string.define, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onResult(true);
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onResult(false);
                }
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 显示通用删除确认对话框
     * @param activity 上下文
     * @param callback 结果回调
     */
    public static void showSureDeleteDialog(Activity activity, final ConfirmCallback callback) {
        // Differs from showDeleteItemDialog only in the message resource, sure_delete.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.delete);
        builder.setMessage(R.string.sure_delete);
        builder.setPositiveButton(R.string.define, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onResult(true);
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onResult(false);
                }
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 显示隐私政策提示对话框
     * @param activity 上下文
     * @param callback 结果回调
     */
    public static void showPrivacyDialog(Activity activity, final ConfirmCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Title and message are fixed literals here rather than string resources.
        builder.setTitle("温馨提示");
        builder.setMessage("若您不同意本隐私政策，很遗憾我们无法将为您服务");
        // With only a confirm button, the callback can only ever receive true; closing the dialog
        // by back or an outside tap reports nothing.
        builder.setPositiveButton(R.string.define, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onResult(true);
                }
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 显示版本提示对话框
     * @param activity 上下文
     * @param callback 结果回调
     */
    public static void showVersionDialog(Activity activity, final ConfirmCallback callback) {
        // Usual yes/no flow: true on define, false on cancel, and no call when the dialog is
        // closed by back or an outside tap.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.dialog_version_title);
        builder.setMessage(R.string.dialog_version_contnet);
        builder.setPositiveButton(R.string.define, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onResult(true);
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onResult(false);
                }
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 显示位置输入对话框
     * @param activity 上下文
     * @param callback 结果回调
     */
    public static void showLocationInputDialog(Activity activity, final ConfirmCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.set_content_location);
        builder.setMessage(R.string.set_content_location_content);

        // The RelativeLayout wrapper lets the EditText carry side margins; the 50 values are raw
        // pixels, not dp, so the gap looks narrower on denser screens.
        RelativeLayout relativeLayout = new RelativeLayout(activity);
        final EditText editText = new EditText(activity);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, 
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        lp.leftMargin = 50;
        lp.rightMargin = 50;
        relativeLayout.addView(editText, lp);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // Focus is requested before show() so the field is already the focused view when the
        // dialog window appears.
        editText.requestFocus();
        builder.setView(relativeLayout);

        // 弹出键盘
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This runs 500 ms after posting, by which time builder.show() below has put the
                // field on screen, so the keyboard is requested for a field that sits in a visible
                // window.
                KeyboardUtil.showKeyboard(editText);
            }
        }, 500);

        builder.setPositiveButton(R.string.define, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An untouched field yields an empty string; in that case preferences stay
                // unchanged, the callback is skipped and the dialog just closes, so the caller
                // hears nothing.
                String location = editText.getText().toString();
                if (!TextUtils.isEmpty(location)) {
                    // The location reaches the caller only through preferences under
                    // key_constant_location; the callback receives just true, so the caller has to
                    // read the value back from PrefsManager.
                    PrefsManager.getInstance().putString("key_constant_location", location);
                    if (callback != null) {
                        callback.onResult(true);
                    }
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onResult(false);
                }
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 显示新建文件对话框
     * @param activity 上下文
     * @param callback 结果回调
     */
    public static void showCreateFileDialog(Activity activity, final TextInputCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.create_new_file);

        RelativeLayout relativeLayout = new RelativeLayout(activity);
        final EditText editText = new EditText(activity);
        // The hint shows only while the field is empty and is never part of the returned text.
        editText.setHint(R.string.create_new_file_name);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        lp.leftMargin = 50;
        lp.rightMargin = 50;
        // There is no message in this dialog, so a 50 px top margin keeps the field clear of the
        // title.
        lp.topMargin = 50;
        relativeLayout.addView(editText, lp);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        builder.setView(relativeLayout);

        // 弹出键盘
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showKeyboard(editText);
            }
        }, 500);

        builder.setPositiveButton(R.string.define, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String name = editText.getText().toString();
                // Same empty check as the location dialog: callers only ever get true with a
                // non-empty name or false with null, and nothing at all on empty input.
                if (!TextUtils.isEmpty(name)) {
                    if (callback != null) {
                        callback.onResult(true, name);
                    }
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onResult(false, null);
                }
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 显示录音标题输入对话框
     * @param activity 上下文
     * @param callback 结果回调
     */
    public static void showRecordTitleDialog(Activity activity, final TextInputCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("请输入录音标题");

        RelativeLayout relativeLayout = new RelativeLayout(activity);
        final EditText editText = new EditText(activity);
        editText.setHint("录音标题");
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        lp.leftMargin = 50;
        lp.rightMargin = 50;
        lp.topMargin = 50;
        relativeLayout.addView(editText, lp);
        editText.setFocusable(true);
        editText.setTextSize(16);
        editText.setFocusableInTouchMode(true);
        // Not cancelable and with no negative button, the confirm button is the only way to close
        // this dialog, so every close reports true.
        builder.setCancelable(false);
        editText.requestFocus();
        builder.setView(relativeLayout);

        // 弹出键盘
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showKeyboard(editText);
            }
        }, 500);

        builder.setPositiveButton(R.string.define, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // No empty check here, unlike showCreateFileDialog: an untouched field is reported
                // as an empty string, not null.
                String title = editText.getText().toString();
                if (callback != null) {
                    callback.onResult(true, title);
                }
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 显示发送申请对话框
     * @param activity 上下文
     * @param callback 结果回调
     */
    public static void showJoinRequestDialog(Activity activity, final TextInputCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("发送加入圈子申请");

        RelativeLayout relativeLayout = new RelativeLayout(activity);
        final EditText editText = new EditText(activity);
        editText.setHint("我是。。。");
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        lp.leftMargin = 50;
        lp.rightMargin = 50;
        lp.topMargin = 50;
        relativeLayout.addView(editText, lp);
        editText.setFocusable(true);
        editText.setTextSize(16);
        editText.setFocusableInTouchMode(true);
        // As in showRecordTitleDialog, the confirm button is the only way out, so the callback
        // always gets true.
        builder.setCancelable(false);
        editText.requestFocus();
        builder.setView(relativeLayout);

        // 弹出键盘
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showKeyboard(editText);
            }
        }, 500);

        builder.setPositiveButton(R.string.define, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The content is passed on exactly as typed, possibly empty; nothing is validated
                // before it is reported.
                String content = editText.getText().toString();
                if (callback != null) {
                    callback.onResult(true, content);
                }
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 显示创建作品对话框
     * @param activity 上下文
     * @param callback 结果回调
     */
    public static void showCreateWorksDialog(Activity activity, final TextInputCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.create_worksfile_name);

        RelativeLayout relativeLayout = new RelativeLayout(activity);
        final EditText editText = new EditText(activity);
        editText.setHint(R.string.create_inpute_worksfile_name);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        lp.leftMargin = 50;
        lp.rightMargin = 50;
        lp.topMargin = 50;
        relativeLayout.addView(editText, lp);
        editText.setFocusable(true);
        editText.setTextSize(16);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        builder.setView(relativeLayout);

        // 弹出键盘
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showKeyboard(editText);
            }
        }, 500);

        builder.setPositiveButton(R.string.define, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // No empty check here either, so true may arrive with an empty name; false always
                // pairs with null.
                String name = editText.getText().toString();
                if (callback != null) {
                    callback.onResult(true, name);
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The negative button dismisses rather than cancels, so the cancel listener below
                // does not fire a second time for the same close.
                if (callback != null) {
                    callback.onResult(false, null);
                }
                dialog.dismiss();
            }
        });
        // Back or a tap outside cancels like the cancel button.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback != null) {
                    callback.onResult(false, null);
                }
            }
        });
        builder.show();
    }

    /**
     * 选择回调接口
     */
    public interface ChoiceCallback {
        /**
         * which is the index into showChoiceDialog's item array: 0 for edit, 1 for delete.
         */
        void onSelected(int which);
    }

    /**
     * 确认回调接口
     */
    public interface ConfirmCallback {
        /**
         * Receives true for the positive button and false for the negative one;
         * showLocationInputDialog skips it entirely on empty input.
         */
        void onResult(boolean confirmed);
    }

    /**
     * 文本输入回调接口
     */
    public interface TextInputCallback {
        /**
         * text is the field content when confirmed, which can be empty except in
         * showCreateFileDialog, and null when not confirmed.
         */
        void onResult(boolean confirmed, String text);
    }
}
