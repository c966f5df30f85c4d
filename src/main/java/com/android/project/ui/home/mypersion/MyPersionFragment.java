/*
 * Shows the user's page of the home screen: a header with name and motto, plus four tappable rows
 * for sharing, rating, contacting and checking the version. initViews fills each row's icon and
 * text from the parallel arrays below. refreshUserInfo reloads the stored UserInfo into the
 * header, with fallback text when a value is empty. onClick gets taps through the binding class
 * and sends each one to a share intent, the app store, the feedback screen, profile editing
 * started for result code 102, or an update check against HomeActivity's versionInfo. The event
 * bus is off, and the event and message callbacks do nothing.
 */
package com.android.project.ui.home.mypersion;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.application.BaseApplication;
import com.android.project.data.bean.user.UserInfo;
import com.android.project.data.manager.user.UserInfoManager;
import com.android.project.util.AppUtils;
import com.android.project.util.CategoryItemUtil;
import com.android.project.util.PackageUtils;
import com.android.project.util.ShareUtils;
import com.android.project.util.ToastUtil;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.feedback.FeedBackActivity;
import com.android.project.ui.home.HomeActivity;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 我的界面
 */
public class MyPersionFragment extends BaseFragment {

    /**
     * These fields are assigned by MyPersionFragment_ViewBinding, so they are not private and must
     * not be touched before binding.
     */
    @BindView(R.id.fragment_mypersion_userHeadName)
    TextView userHeadName;
    @BindView(R.id.fragment_mypersion_userHeadMotto)
    TextView userHeadMotto;
    @BindView(R.id.fragment_mypersion_recommendFriend)
    RelativeLayout recommendFriend;
    @BindView(R.id.fragment_mypersion_goodComment)
    RelativeLayout goodComment;
    @BindView(R.id.fragment_mypersion_linkUs)
    RelativeLayout linkUs;
    @BindView(R.id.fragment_mypersion_version)
    RelativeLayout version;

    @BindView(R.id.fragment_mypersion_redCircle)
    public CircleImageView redCircle;
    /**
     * Filled in initViews from the four bound rows; index i matches itemTitles[i] and
     * itemIconIds[i].
     */
    private ImageView[] itemIcons;
    private TextView[] itemTexts;
    /**
     * Parallel to itemIconIds, itemIcons and itemTexts. The loop in initViews runs to this array's
     * length, so the other arrays need at least as many entries or it throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[] itemTitles = new String[]{"推荐给朋友", "给个好评", "联系我们", "（点击更新最新版本）"};
    private int[] itemIconIds = new int[]{
            R.drawable.icon_recommend,
            R.drawable.icon_goodcomment,
            R.drawable.icon_linkus,
            R.drawable.icon_version};
    /**
     * Snapshot from UserInfoManager, replaced on each refresh.
     */
    private UserInfo userInfo;

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mypersion;
    }

    /**
     * Every row layout reuses the same child ids, so findViewById on each row finds that row's own
     * icon and text. This needs the row fields to be bound already.
     */
    @Override
    protected void initViews() {
        //此地方顺序必须与itemTitles保持一致
        itemIcons = new ImageView[]{
                recommendFriend.findViewById(R.id.view_textitem_click_icon),
                goodComment.findViewById(R.id.view_textitem_click_icon),
                linkUs.findViewById(R.id.view_textitem_click_icon),
                version.findViewById(R.id.view_textitem_click_icon)};
        //此地方顺序必须与itemTitles保持一致
        itemTexts = new TextView[]{
                recommendFriend.findViewById(R.id.view_textitem_click_text),
                goodComment.findViewById(R.id.view_textitem_click_text),
                linkUs.findViewById(R.id.view_textitem_click_text),
                version.findViewById(R.id.view_textitem_click_text)};
        // Example: i = 3 gives the version row R.drawable.icon_version and the fourth title.
        for (int i = 0; i < itemTitles.length; i++) {
            itemIcons[i].setImageResource(itemIconIds[i]);
            itemTexts[i].setText(itemTitles[i]);
        }
    }

    /**
     * 刷新用户名和打卡宣言
     */
    public void refreshUserInfo() {
        userInfo = UserInfoManager.getUserInfo();
        // TextUtils.isEmpty treats null and "" alike, so a name that was never set or was saved
        // blank shows the default name.
        if (!TextUtils.isEmpty(userInfo.userName)){
            userHeadName.setText(userInfo.userName);
        }else {
            userHeadName.setText("学习者");
        }
        // The motto follows the same rule, falling back to the default motto text.
        if (!TextUtils.isEmpty(userInfo.motto)){
            userHeadMotto.setText(userInfo.motto);
        }else{
            userHeadMotto.setText("打卡宣言：坚持就是胜利！！！");
        }
    }

    /**
     * The header area has no field and is bound only for this click; the other four ids are also
     * the row fields.
     */
    @OnClick({R.id.fragment_mypersion_userHeadRel,
            R.id.fragment_mypersion_recommendFriend,
            R.id.fragment_mypersion_goodComment,
            R.id.fragment_mypersion_linkUs,
            R.id.fragment_mypersion_version})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_mypersion_userHeadRel://修改资料
                // startActivityForResult runs on the host activity, so the result (RESULT_OK after
                // a save) reaches the activity with code 102, not this fragment.
                PersionInfoEditActivity.start(getActivity(), 102);
                break;
            case R.id.fragment_mypersion_recommendFriend://推荐给朋友
            ShareUtils.shareText(getContext(),"去打卡下载地址(如果微信中无法点击下载，可以长按复制下载链接到浏览器下载)：https://downloads.example/apk/app.apk(如果下载链接最后以.1结尾，把.1删除后放入浏览器下载)");
                break;
            case R.id.fragment_mypersion_goodComment://给个好评
                // Opens the store entry for this app's own package name.
                CategoryItemUtil.openAppStore(getContext(), PackageUtils.getPackageName(getContext()));
                break;
            case R.id.fragment_mypersion_linkUs://联系我们
                FeedBackActivity.start(getContext());
                break;
            case R.id.fragment_mypersion_version://版本更新
                // The update dialog appears only when HomeActivity holds version info with a
                // higher versionCode than the installed one. For example, 5 against 4 shows the
                // dialog; null info or 4 against 4 shows the version_last toast. These casts
                // assume the host is HomeActivity.
                if (((HomeActivity) getActivity()).versionInfo != null &&
                        ((HomeActivity) getActivity()).versionInfo.versionCode > AppUtils.getVersionCode()) {
                    ((HomeActivity) getContext()).showUpdateDialog(true);
                } else {
                    ToastUtil.show(BaseApplication.getResString(R.string.version_last));
                }
                break;
        }
    }

    /**
     * Left empty because isEventBusEnabled returns false.
     */
    @Override
    protected void onEventReceived(EventCenter eventCenter) {

    }

    @Override
    public void handleMessage(Message msg) {

    }

}
