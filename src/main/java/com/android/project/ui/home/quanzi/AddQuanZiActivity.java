/*
 * Edits a circle and saves it through the server. With a CircleListBean extra it fills the form
 * from that circle and saves it as an update, and with none it starts blank and creates a new
 * circle. The icon URL comes from the circle, from IconSelectView, or from a result intent, and it
 * is held in iconUrl. The approval setting lives only as the 是/否 text in examineText, which a
 * yes/no overlay changes. The header's save button validates the form, then calls saveCircle,
 * which posts a parameter map and, on a non-null result, returns RESULT_OK to the caller and
 * closes.
 */
package com.android.project.ui.home.quanzi;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.api.ApiEndpoints;
import com.android.project.net.http.HttpClient;
import com.android.project.net.callback.ResultCallback;
import com.android.project.pro.bean.BaseBean;
import com.android.project.pro.bean.home.CircleListBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.home.listener.PositionListener;
import com.android.project.ui.home.upload.CropActivity;
import com.android.project.ui.home.view.IconSelectView;
import com.android.project.util2.ToastUtil;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class AddQuanZiActivity extends BaseActivity implements PositionListener {

    /**
     * These strings double as state: submitForm and the overlay compare examineText against
     * YES_TEXT, so the label and the logic must stay identical.
     */
    private static final String YES_TEXT = "是";
    private static final String NO_TEXT = "否";

    /**
     * The caller gets RESULT_OK on requestCode only after a successful save. A null circleListBean
     * puts the screen in create mode.
     */
    public static void start(Activity activity, CircleListBean circleListBean, int requestCode) {
        Intent intent = new Intent(activity, AddQuanZiActivity.class);
        intent.putExtra("circleListBean", circleListBean);
        activity.startActivityForResult(intent, requestCode);
    }

    private CircleListBean circle;

    @BindView(R.id.activity_addquanzi_scroolView)
    ScrollView scroolView;
    @BindView(R.id.view_progressRel)
    RelativeLayout progressRel;
    @BindView(R.id.activity_addquanzi_titleEdit)
    EditText titleEdit;
    @BindView(R.id.activity_addquanzi_describeEdit)
    EditText describeEdit;
    @BindView(R.id.activity_addquanzi_examineText)
    TextView examineText;
    @BindView(R.id.activity_addquanzi_iconSelectView)
    IconSelectView iconSelectView;
    @BindView(R.id.activity_addquanzi_icon)
    ImageView iconImg;

    @Override
    protected void initViews() {
        setTransparentStatusBar();

        // A null result here is what selects create mode in onDataChanged and saveCircle.
        circle = (CircleListBean) getIntent().getSerializableExtra("circleListBean");
        headerView.setLeftButton(R.drawable.arrow_left);
        headerView.setRightButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitForm();
            }
        });
        onDataChanged();

        MobclickAgent.onEvent(this, "qudaka_page", "AddCustomTaskActivity");
    }

    /**
     * Copies the circle into the form. In create mode only the title changes, and every field
     * keeps its layout default.
     */
    private void onDataChanged() {
        if (circle != null) {
            headerView.setTitle("编辑圈子");
            iconUrl = circle.circleIconUrl;
            loadImage(iconUrl, iconImg);
            titleEdit.setText(circle.circleName);
            describeEdit.setText(circle.circleDesc);
            // An isApply value other than 0 or 1 leaves examineText at its layout text, which
            // submitForm then reads as "no" unless it equals YES_TEXT.
            if (circle.isApply == 0) { //0不需要审核，1需要审核
                examineText.setText(NO_TEXT);
            } else if (circle.isApply == 1) {
                examineText.setText(YES_TEXT);
            }
        } else {
            headerView.setTitle("新建圈子");
        }
    }

    /**
     * Checks run in order (icon, name, description), and the first failure shows a toast and
     * stops. Name and description are trimmed, so whitespace-only input is rejected.
     */
    private void submitForm() {
        if (TextUtils.isEmpty(iconUrl)) {
            ToastUtil.show("请选择圈子的图标");
            return;
        }

        String titleText = titleEdit.getText().toString().trim();
        if (TextUtils.isEmpty(titleText)) {
            ToastUtil.show("请填写圈子名称");
            return;
        }

        String describeText = describeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(describeText)) {
            ToastUtil.show("请填写一段圈子的简介");
            return;
        }

        // Any text except YES_TEXT, including the layout default, gives isApply 0. For example, 是
        // gives 1.
        String examineMsag = examineText.getText().toString();
        int isApply; //0不需要审核，1需要审核
        if (examineMsag.equals(YES_TEXT)) {
            isApply = 1;
        } else {
            isApply = 0;
        }
        saveCircle(titleText, describeText, isApply);
    }

    /**
     * Set from the existing circle, a non-empty URL from the selector, or the "iconUrl" result
     * extra. Empty or null blocks saving.
     */
    private String iconUrl;

    /**
     * The update endpoint is used and circleId added only when editing. Every other parameter,
     * including circleType fixed at "0", goes to both endpoints.
     */
    public void saveCircle(String titleText, String describeText, int isApply) {
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        String url = ApiEndpoints.addCircleUrl;
        if (circle != null) {
            url = ApiEndpoints.updateCircleUrl;
            // Appending "" turns the id into a string for the map, so id 42 becomes "42".
            map.put("circleId", circle.id + "");
        }
        map.put("circleName", titleText);
        map.put("circleIconUrl", iconUrl);
        map.put("circleDesc", describeText);
        map.put("circleType", "0");
        map.put("isApply", isApply + ""); //0不需要审核，1需要审核
        HttpClient.request(url, map, BaseBean.class, new ResultCallback() {
            @Override
            public void onSuccess(Object result, int resultCode, String msg) {
                // A null result neither finishes the screen nor sets a result. It only calls
                // cancelLoadingDialog, so the user stays on the form.
                if (result != null) {
                    hideProgress();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    cancelLoadingDialog();
                }
            }

            @Override
            public void onFailure(int resultCode, String msg) {
                hideProgress();
                ToastUtil.show(msg);
            }
        });
    }

    @BindView(R.id.activity_addquanzi_examineSelect_yesSelectImg)
    ImageView yesSelectImg;
    @BindView(R.id.activity_addquanzi_examineSelect_notSelectImg)
    ImageView notSelectImg;
    @BindView(R.id.activity_addquanzi_examineSelectRel)
    RelativeLayout examineSelectRel;

    @OnClick({R.id.activity_addquanzi_iconRel, R.id.activity_addquanzi_examineRel, R.id.activity_addquanzi_examineSelect_emptyView,
            R.id.activity_addquanzi_examineSelect_yesRel, R.id.activity_addquanzi_examineSelect_notRel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_addquanzi_iconRel:
                // The selector starts on the current iconUrl. A non-empty URL is applied at once,
                // while an empty one hides the selector and opens CropActivity with the chosen
                // position.
                iconSelectView.show(this, iconUrl, new IconSelectView.OnIconSelectListener() {
                    @Override
                    public void onIconSelected(String url, int position) {
                        if (!TextUtils.isEmpty(url)) {
                            iconUrl = url;
                            Glide.with(AddQuanZiActivity.this).load(url).into(iconImg);
                        } else {
                            iconSelectView.setVisibility(View.GONE);
                            CropActivity.start(AddQuanZiActivity.this, position, 1);
                        }
                    }
                });
                break;
            case R.id.activity_addquanzi_examineRel:
                // Opens the overlay and sets its check marks from the current text, so it always
                // matches what submitForm will read.
                examineSelectRel.setVisibility(View.VISIBLE);
                String examineMsag = examineText.getText().toString();
                if (examineMsag.equals(YES_TEXT)) {
                    yesSelectImg.setVisibility(View.VISIBLE);
                    notSelectImg.setVisibility(View.GONE);
                } else {
                    yesSelectImg.setVisibility(View.GONE);
                    notSelectImg.setVisibility(View.VISIBLE);
                }
                break;
            // Tapping outside the options closes the overlay and leaves the setting unchanged.
            case R.id.activity_addquanzi_examineSelect_emptyView:
                examineSelectRel.setVisibility(View.GONE);
                break;
            // Picking an option updates the text (the real state), syncs both check marks and
            // closes the overlay.
            case R.id.activity_addquanzi_examineSelect_yesRel:
                examineText.setText(YES_TEXT);
                yesSelectImg.setVisibility(View.VISIBLE);
                notSelectImg.setVisibility(View.GONE);
                examineSelectRel.setVisibility(View.GONE);
                break;
            case R.id.activity_addquanzi_examineSelect_notRel:
                examineText.setText(NO_TEXT);
                yesSelectImg.setVisibility(View.GONE);
                notSelectImg.setVisibility(View.VISIBLE);
                examineSelectRel.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a result with RESULT_OK for request 1000 is read. An empty URL in it leaves the
        // current icon as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            String url = data.getStringExtra("iconUrl");
            if (!TextUtils.isEmpty(url)) {
                iconUrl = url;
                loadImage(iconUrl, iconImg);
            }
        }
        // super runs in every case, so results this activity ignores still reach the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_addquanzi;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void handleEvent(EventCenter event) {

    }

    @Override
    public void onMessage(Message msg) {

    }

    /**
     * The position callback from PositionListener is ignored.
     */
    @Override
    public void onPositionChanged(int position) {

    }
}
