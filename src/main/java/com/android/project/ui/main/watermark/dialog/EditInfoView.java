/*
 * Edits one piece of watermark text, chosen by a type and subtype pair; only type 1 with subtypes
 * 3, 4, 5, 6 and 8 gets subtype-specific handling. setType fills the title edit box and the
 * content row from stored preferences, BabyInfo or the current location, and shows or hides rows
 * per subtype. Tapping the content row opens a location, date or birthday picker, and setLocation
 * lets the host push a place back in. Confirm validates and saves the title, tells a MainActivity
 * or LocalEditActivity host to refresh, then hides the view.
 */
package com.android.project.ui.main.watermark.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.project.R;
import com.android.project.application.BaseApplication;
import com.android.project.ui.Localalbum.LocalEditActivity;
import com.android.project.ui.gaodelbs.GaoDeLocationManager;
import com.android.project.ui.main.MainActivity;
import com.android.project.ui.main.watermark.util.BabyInfo;
import com.android.project.ui.main.watermark.util.BuildContentPrefs;
import com.android.project.ui.main.watermark.util.DatePickerUtil;
import com.android.project.ui.main.watermark.view.WaterMarkRecordView3;
import com.android.project.ui.main.watermark.view.WaterMarkTravelView0;
import com.android.project.util2.DateFormatUtil;
import com.android.project.util2.ToastUtil;

public class EditInfoView extends BaseDialogView implements View.OnClickListener {

    private RelativeLayout titleLayout;
    private EditText titleEdit;

    private RelativeLayout contentLayout;
    private TextView contentText;
    private ImageView arrowRightImg;

    /**
     * Only type 1 selects any behaviour in refreshContent and onClick. Any other type leaves the
     * default rows, and its confirm only hides the view.
     */
    private int type;
    private int subType;

    /**
     * Set by showLocationInput, showRealTimeInput and setLocation, and handed to the host activity
     * on confirm for subtypes 3 and 4. It is never cleared, so a value from an earlier use stays
     * when no new one is found.
     */
    private String location;
    private RelativeLayout titleTextLayout;
    private TextView titleText;

    public EditInfoView(@NonNull Context context) {
        super(context);
    }

    public EditInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.dialog_edit_fullinfo_watermark;
    }

    /**
     * Must run after initViews, since refreshContent writes to the views found there. Calling it
     * again with a new pair fully re-prepares the form.
     */
    public void setType(int type, int subType) {
        this.type = type;
        this.subType = subType;
        refreshContent();
    }

    @Override
    protected void initViews() {
        titleTextLayout = (RelativeLayout) findViewById(R.id.dialog_edit_fullinfo_watermark_titleTextLayout);
        titleText = (TextView) findViewById(R.id.dialog_edit_fullinfo_watermark_titleText);

        titleLayout = (RelativeLayout) findViewById(R.id.dialog_edit_fullinfo_watermark_titleLayout);
        contentLayout = (RelativeLayout) findViewById(R.id.dialog_edit_fullinfo_watermark_contentLayout);
        arrowRightImg = (ImageView) findViewById(R.id.dialog_edit_fullinfo_watermark_arrowRightImg);

        titleEdit = (EditText) findViewById(R.id.dialog_edit_fullinfo_watermark_titleEdit);
        contentText = (TextView) findViewById(R.id.dialog_edit_fullinfo_watermark_contentText);

        findViewById(R.id.dialog_edit_fullinfo_watermark_contentLayout).setOnClickListener(this);
        findViewById(R.id.dialog_edit_fullinfo_watermark_closeImg).setOnClickListener(this);
        findViewById(R.id.dialog_edit_fullinfo_watermark_confirm).setOnClickListener(this);
        findViewById(R.id.dialog_edit_fullinfo_watermark_titleTextDeleteImg).setOnClickListener(this);
    }

    /**
     * Resets all three rows to their default visibility first, because a previous subtype may have
     * hidden one. Each show method then hides what its subtype does not use.
     */
    private void refreshContent() {
        titleLayout.setVisibility(VISIBLE);
        contentLayout.setVisibility(VISIBLE);
        titleTextLayout.setVisibility(GONE);

        if (type == 1) {
            switch (subType) {
                case 3:
                    showLocationInput();
                    break;
                case 4:
                    showRealTimeInput();
                    break;
                case 5:
                    showNameInput();
                    break;
                case 6:
                    showDateInput();
                    break;
                case 8:
                    showCustomInput();
                    break;
                default:
                    break;
            }
        }

        // Puts the cursor after whatever text the subtype loaded: index 5 for a five-character
        // prefill, or 0 when the box is empty.
        titleEdit.setSelection(titleEdit.getText().toString().length());
    }

    /**
     * Uses the prompt row and the title box but hides the content row. A stored getJiaoyingContent
     * value prefills the box; otherwise the box is cleared and given a hint.
     */
    private void showNameInput() {
        titleTextLayout.setVisibility(VISIBLE);
        titleText.setText("在下面输入框输入您要做的事情");

        contentLayout.setVisibility(GONE);
        String content = BuildContentPrefs.getJiaoyingContent();

        if (!TextUtils.isEmpty(content)) {
            titleEdit.setText(content);
        } else {
            titleEdit.setText("");
            titleEdit.setHint(BaseApplication.getResString(R.string.plz_input_baby_name));
        }
    }

    /**
     * Hides the title box and shows only the date row; confirm for this subtype reads nothing from
     * the title box.
     */
    private void showDateInput() {
        titleTextLayout.setVisibility(VISIBLE);
        titleText.setText("在下面输入框输入勋章的日期");

        titleLayout.setVisibility(GONE);
        long timestmp = BuildContentPrefs.getXunzhangCount();
        // A stored value of 0 or below falls back to now, so a first use shows today's date rather
        // than the 1970 epoch.
        if (timestmp <= 0) {
            timestmp = System.currentTimeMillis();
        }
        contentText.setText(DateFormatUtil.formatDate(timestmp));
    }

    private void showLocationInput() {
        String title = BuildContentPrefs.getJiluDakaContent();
        if (!TextUtils.isEmpty(title)) {
            titleEdit.setText(title);
        } else {
            titleEdit.setText("");
            titleEdit.setHint(BaseApplication.getResString(R.string.plz_input_baby_name));
        }


        // Prefers a location string held in a static field of the watermark view classes. It falls
        // back to the area-of-interest name of the last GaoDe fix when one exists. If neither
        // branch applies, location is left as it was.
        if (!TextUtils.isEmpty(WaterMarkTravelView0.location)) {
            location = WaterMarkRecordView3.location;
        } else if (GaoDeLocationManager.getInstance().locationInfo.aMapLocation != null) {
            //从gps获取的建筑物信息
            location = GaoDeLocationManager.getInstance().locationInfo.aMapLocation.getAoiName();
        }

        contentText.setText(location);
    }

    /**
     * Unlike the other subtypes, an empty stored title is replaced by the real_time_title_default
     * string rather than left blank with a hint.
     */
    private void showRealTimeInput() {
        String title = BuildContentPrefs.getDinggeTimeContent();
        if (!TextUtils.isEmpty(title)) {
            titleEdit.setText(title);
        } else {
            titleEdit.setText(BaseApplication.getResString(R.string.real_time_title_default));
        }

        // Same fallback as showLocationInput: the static location of WaterMarkRecordView3 first,
        // then the GaoDe AOI name.
        if (!TextUtils.isEmpty(WaterMarkRecordView3.location)) {
            location = WaterMarkRecordView3.location;
        } else if (GaoDeLocationManager.getInstance().locationInfo.aMapLocation != null) {
            //从gps获取的建筑物信息
            location = GaoDeLocationManager.getInstance().locationInfo.aMapLocation.getAoiName();
        }

        contentText.setText(location);
    }

    /**
     * custom input
     */
    private void showCustomInput() {
        // Prefills the title with the stored BabyInfo name and the content row with its birthday
        // display text.
        String name = BabyInfo.getBabyName();
        if (TextUtils.isEmpty(name)) {
            titleEdit.setText("");
            titleEdit.setHint(BaseApplication.getResString(R.string.plz_input_baby_name));
        } else {
            titleEdit.setText(name);
        }

        contentText.setText(BabyInfo.getBirthdayDisplay());
    }

    /**
     * Null or empty input is ignored, so the previously resolved location stays shown. A non-empty
     * value becomes what confirm passes to the host for subtypes 3 and 4.
     */
    public void setLocation(String location) {
        if (TextUtils.isEmpty(location)) {
            return;
        }
        this.location = location;
        contentText.setText(this.location);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_edit_fullinfo_watermark_closeImg:
                this.setVisibility(GONE);
                break;
            case R.id.dialog_edit_fullinfo_watermark_confirm: {
                // Trimmed so that a title made only of spaces counts as empty and is rejected for
                // subtypes 3, 4, 5 and 8.
                String title = titleEdit.getText().toString().trim();
                if (type == 1) {
                    switch (subType) {
                        case 3:
                            // Here and in the other subtypes, returning skips the
                            // setVisibility(GONE) at the end. The view stays open with the toast
                            // until a valid title is given.
                            if (TextUtils.isEmpty(title)) {
                                ToastUtil.show(BaseApplication.getResString(R.string.plz_input_baby_name));
                                return;
                            }
                            BuildContentPrefs.setJiluDakaContent(title);
                            // The host is found by checking the context's class. Inside any other
                            // activity the title is still saved, but no refresh or location update
                            // happens.
                            if (getContext() instanceof MainActivity) {
                                ((MainActivity) getContext()).refreshWatermarkAndCamera();
                                ((MainActivity) getContext()).setLocation(location, 0);
                            } else if (getContext() instanceof LocalEditActivity) {
                                ((LocalEditActivity) getContext()).refreshData();
                                ((LocalEditActivity) getContext()).onLocationPicked(location, 0);
                            }
                            break;
                        // Subtype 4 saves its title and passes the location to the host without
                        // asking it to refresh the watermark.
                        case 4:
                            if (TextUtils.isEmpty(title)) {
                                ToastUtil.show(BaseApplication.getResString(R.string.plz_input_baby_name));
                                return;
                            }
                            BuildContentPrefs.setDinggeTimeContent(title);
                            if (getContext() instanceof MainActivity) {
                                ((MainActivity) getContext()).setLocation(location, 0);
                            } else if (getContext() instanceof LocalEditActivity) {
                                ((LocalEditActivity) getContext()).onLocationPicked(location, 0);
                            }
                            break;
                        case 5:
                            if (TextUtils.isEmpty(title)) {
                                ToastUtil.show(BaseApplication.getResString(R.string.plz_input_baby_name));
                                return;
                            }
                            BuildContentPrefs.setJiaoyingContent(title);
                            if (getContext() instanceof MainActivity) {
                                ((MainActivity) getContext()).refreshWatermarkAndCamera();
                            } else if (getContext() instanceof LocalEditActivity) {
                                ((LocalEditActivity) getContext()).refreshData();
                            }
                            break;
                        case 6:
                            // The date is not read from contentText here. The current time is
                            // stored only when nothing is stored yet (value 0), and any existing
                            // value is kept.
                            if (BuildContentPrefs.getXunzhangCount() == 0)
                                BuildContentPrefs.setXunzhangCount(System.currentTimeMillis());

                            if (getContext() instanceof MainActivity) {
                                ((MainActivity) getContext()).refreshWatermarkAndCamera();
                            } else if (getContext() instanceof LocalEditActivity) {
                                ((LocalEditActivity) getContext()).refreshData();
                            }
                            break;
                        case 8:
                            if (TextUtils.isEmpty(title)) {
                                ToastUtil.show(BaseApplication.getResString(R.string.plz_input_baby_name));
                                return;
                            }
                            BabyInfo.setBabyName(title);
                            if (getContext() instanceof MainActivity) {
                                ((MainActivity) getContext()).refreshWatermarkAndCamera();
                            } else if (getContext() instanceof LocalEditActivity) {
                                ((LocalEditActivity) getContext()).refreshData();
                            }
                            break;
                        default:
                            break;
                    }
                }
                // Reached after every successful save and also for unhandled types or subtypes,
                // which therefore just close the view.
                this.setVisibility(View.GONE);
            }
            break;
            case R.id.dialog_edit_fullinfo_watermark_titleTextDeleteImg:
                // Only clears the box; nothing stored changes until confirm.
                titleEdit.setText("");
                break;
            case R.id.dialog_edit_fullinfo_watermark_contentLayout: {
                if (type == 1) {
                    // Subtype 5 has no case because showNameInput hides the content row that would
                    // be tapped.
                    switch (subType) {
                        case 3:
                        case 4: {
                            // Asks the host to show its location picker with argument 1; a picked
                            // place can then be pushed in through setLocation.
                            if (getContext() instanceof MainActivity) {
                                ((MainActivity) getContext()).showLocation(1);
                            } else if (getContext() instanceof LocalEditActivity) {
                                ((LocalEditActivity) getContext()).showLocation(1);
                            }
                        }
                        break;

                        case 6: {
                            DatePickerUtil.showDatePicker(getContext(), contentText);
                        }
                        break;

                        case 8: {
                            BabyInfo.showBirthdayPicker(getContext(), contentText);
                        }
                        break;

                        default:
                            break;
                    }
                }
            }
            break;
        }
    }
}
