/*
 * Builds the personal-profile screen. It binds seven row containers that share one item layout and
 * fills each row's icon and title from two arrays matched by position. Taps on the header area and
 * on the rows go to one onClick that starts other screens. refreshView reads the header from
 * UserManager's current user. The version row's red dot and tap behaviour depend on loadLazily,
 * which compares the host HomeActivity's versionBean with the installed version code. The rate
 * row's tip stays visible until a tap on that row stores a preference value.
 */
package com.android.project.ui.home.user;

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
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.feedback.FeedBackActivity;
import com.android.project.ui.home.HomeActivity;
import com.android.project.ui.home.privacy.PrivacyActivity;
import com.android.project.ui.home.user.maillist.MailListActivity;
import com.android.project.util2.AppUtils;
import com.android.project.util2.PrefsManager;
import com.android.project.util2.ToastUtil;
import com.android.project.util2.UiHelper;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class MyPersionFragment extends BaseFragment {
    @BindView(R.id.fragment_mypersion_userHeadIcon)
    ImageView userHeadIcon;
    @BindView(R.id.fragment_mypersion_userHeadName)
    TextView userHeadName;
    @BindView(R.id.fragment_mypersion_userHeadMotto)
    TextView userHeadMotto;

    @BindView(R.id.fragment_mypersion_mailList)
    RelativeLayout mailList;
    @BindView(R.id.fragment_mypersion_recommendFriend)
    RelativeLayout recommendFriend;
    @BindView(R.id.fragment_mypersion_goodComment)
    RelativeLayout goodComment;
    @BindView(R.id.fragment_mypersion_linkUs)
    RelativeLayout linkUs;
    @BindView(R.id.fragment_mypersion_privacy)
    RelativeLayout privacy;
    @BindView(R.id.fragment_mypersion_collection)
    RelativeLayout collection;
    @BindView(R.id.fragment_mypersion_version)
    RelativeLayout version;

    /**
     * itemIcons and itemTexts are filled in initViews in the same row order as itemTitles and
     * itemIconRes, so index i in all four arrays refers to the same row.
     */
    private ImageView[] itemIcons;
    private TextView[] itemTexts;

    /**
     * Seven titles, matched by position to itemIconRes and to the row order in initViews. The fill
     * loop runs over this array's length, so a title added without a matching icon and row throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[] itemTitles = {"我的圈子申请", "推荐给朋友", "去评分", "联系我们", "用户协议和隐私政策", "历史收藏", "(点击更新最新版本)"};
    private int[] itemIconRes = {R.drawable.icon_chengyuan, R.drawable.icon_recommend, R.drawable.icon_goodcomment, R.drawable.icon_linkus, R.drawable.icon_privacy, R.drawable.icon_collection, R.drawable.icon_version};
    /**
     * Preference key whose empty or absent value means the rate row has never been tapped; any
     * non-empty value hides its tip.
     */
    private static final String goodCommentKey = "key_goodcomment";
    private TextView goodCommentTipsText;
    private TextView versionText;
    private View versionRedCircle;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mypersion;
    }

    @Override
    protected void initViews() {
        // Every row includes the same item layout, so the same child ids are looked up inside each
        // row container rather than from the root view.
        itemIcons = new ImageView[]{
                mailList.findViewById(R.id.view_textitem_click_icon),
                recommendFriend.findViewById(R.id.view_textitem_click_icon),
                goodComment.findViewById(R.id.view_textitem_click_icon),
                linkUs.findViewById(R.id.view_textitem_click_icon),
                privacy.findViewById(R.id.view_textitem_click_icon),
                collection.findViewById(R.id.view_textitem_click_icon),
                version.findViewById(R.id.view_textitem_click_icon),
        };
        TextView mailListText = mailList.findViewById(R.id.view_textitem_click_text);
        TextView recommendFriendText = recommendFriend.findViewById(R.id.view_textitem_click_text);
        TextView goodCommentText = goodComment.findViewById(R.id.view_textitem_click_text);
        // Only the rate row's tips text is kept in a field, because it is the only tip whose
        // visibility changes later, in onClick.
        goodCommentTipsText = goodComment.findViewById(R.id.view_textitem_click_tipsText);
        TextView linkUsText = linkUs.findViewById(R.id.view_textitem_click_text);
        TextView privacyText = privacy.findViewById(R.id.view_textitem_click_text);
        TextView collectionText = collection.findViewById(R.id.view_textitem_click_text);
        TextView versionTItleText = version.findViewById(R.id.view_textitem_click_text);
        // The version label and red dot are looked up inside the version row only.
        versionText = version.findViewById(R.id.activity_set_versionText);
        versionRedCircle = version.findViewById(R.id.activity_set_versionRedCircle);
        itemTexts = new TextView[]{mailListText, recommendFriendText, goodCommentText, linkUsText, privacyText, collectionText, versionTItleText};
        // The loop bound is itemTitles.length (7), which must not exceed the lengths of itemIcons,
        // itemTexts or itemIconRes.
        for (int i = 0; i < itemTitles.length; i++) {
            itemIcons[i].setImageResource(itemIconRes[i]);
            itemTexts[i].setText(itemTitles[i]);
        }

        // An empty stored value shows the tip. The first tap on the rate row writes a value, so
        // from then on the tip is hidden each time the views are built.
        if (TextUtils.isEmpty(PrefsManager.getInstance().getString(goodCommentKey))) {
            goodCommentTipsText.setVisibility(View.VISIBLE);
        } else {
            goodCommentTipsText.setVisibility(View.GONE);
        }

        versionText.setText("V" + AppUtils.getVersionName());
        versionText.setVisibility(View.VISIBLE);
        // Default motto; refreshView replaces it only when the user's userDescribe is non-empty.
        userHeadMotto.setText("打卡宣言：坚持就是胜利！！！");
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }


    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected void handleEvent(EventCenter eventCenter) {

    }

    /**
     * The red dot is hidden when loadLazily is true and shown otherwise; for example, installed
     * code 5 with server code 6 shows it. versionRedCircle is used before the null check below, so
     * initViews must already have run.
     */
    public void refreshView() {
        if (loadLazily()) {
            versionRedCircle.setVisibility(View.GONE);
        } else {
            versionRedCircle.setVisibility(View.VISIBLE);
        }
        // Returns before touching the header while the bound views are null, for example after
        // unbind has cleared them.
        if (userHeadIcon == null) return;
        RequestOptions.bitmapTransform(new RoundedCorners(30));
        loadImage(UserManager.getInstance().user.iconUrl, userHeadIcon);
        userHeadName.setText(UserManager.getInstance().user.nickName);
        // An empty description keeps the current motto text instead of blanking it.
        if (!TextUtils.isEmpty(UserManager.getInstance().user.userDescribe)) {
            userHeadMotto.setText(UserManager.getInstance().user.userDescribe);
        }
    }


    /**
     * One handler for the header area and all seven rows; each case starts a screen or runs an
     * action for the tapped id.
     */
    @OnClick({R.id.fragment_mypersion_userHeadRel, R.id.fragment_mypersion_mailList, R.id.fragment_mypersion_recommendFriend, R.id.fragment_mypersion_goodComment,
            R.id.fragment_mypersion_linkUs, R.id.fragment_mypersion_privacy, R.id.fragment_mypersion_collection, R.id.fragment_mypersion_version})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_mypersion_userHeadRel:
                // Opens the profile editor for a result under request code 107.
                PersionInfoEditActivity.start(getActivity(), 107);
                break;
            case R.id.fragment_mypersion_mailList:
                MailListActivity.start(getActivity());
                break;
            case R.id.fragment_mypersion_recommendFriend:
                RecommendActivity.start(getActivity());
                break;
            case R.id.fragment_mypersion_version:
                // Uses the same check as the red dot. With no version info or an up-to-date app, a
                // toast shows the version_last string; otherwise the host's update dialog opens.
                if (loadLazily()) {
                    ToastUtil.show(BaseApplication.getResString(R.string.version_last));
                } else {
                    ((HomeActivity) getContext()).showUpdateDialog(true);
                }
                break;
            case R.id.fragment_mypersion_linkUs:
                FeedBackActivity.start(getContext());
                break;
            case R.id.fragment_mypersion_privacy:
                PrivacyActivity.start(getContext());
                break;
            case R.id.fragment_mypersion_collection:
                CollectionActivity.start(getContext());
                break;
            case R.id.fragment_mypersion_goodComment:
                // The tip is hidden and a non-empty value stored before the store opens, so
                // initViews keeps the tip hidden from then on.
                goodCommentTipsText.setVisibility(View.GONE);
                PrefsManager.getInstance().putString(goodCommentKey, "KEY_GOODCOMMENT");
                UiHelper.openMarket(getContext(), getContext().getPackageName());
                break;
        }
    }

    /**
     * True when the host has no versionBean or its versionCode is at most the installed code; for
     * example, server 3 with installed 3 gives true. getActivity() is cast to HomeActivity, so
     * hosting this fragment in any other activity throws ClassCastException.
     */
    private boolean loadLazily() {
        return ((HomeActivity) getActivity()).versionBean == null || ((HomeActivity) getActivity()).versionBean.versionCode <= AppUtils.getVersionCode();
    }
}
