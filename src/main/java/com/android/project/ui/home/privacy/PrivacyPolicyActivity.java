/*
 * Shows one fixed block of policy text under a title chosen by an int intent extra. Callers open
 * it through start, which stores that int. getLayoutId supplies the layout that holds the bound
 * text view. initViews then reads the extra to pick the title and fills the view.
 */
package com.android.project.ui.home.privacy;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.widget.TextView;

import butterknife.BindView;

import com.android.project.R;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;

public class PrivacyPolicyActivity extends BaseActivity {
    // Full text of the privacy policy.
    private static final String PRIVACY_POLICY_TEXT =
            "本软件尊重并保护所有使用服务用户的个人隐私权。为了给您提供更准确、更有个性化的服务，" +
                    "本软件会按照本隐私权政策的规定使用和披露您的个人信息。但本软件将以高度的勤勉、审慎义务对待这些信息。" +
                    "除本隐私权政策另有规定外，在未征得您事先许可的情况下，本软件不会将这些信息对外披露或向第三方提供。" +
                    "本软件会不时更新本隐私权政策。您在同意本软件服务使用协议之时，即视为您已经同意本隐私权政策全部内容。" +
                    "本隐私权政策属于本软件服务使用协议不可分割的一部分。\n\n" +

                    "1.适用范围\n\n" +

                    "a)在您使用本软件网络服务，本软件自动接收并记录的您的手机上的信息，包括但不限于您的健康数据、" +
                    "使用的语言、访问日期和时间、软硬件特征信息及您需求的网页记录等数据；\n\n" +

                    "2.信息的使用\n\n" +

                    "a)在获得您的数据之后，本软件会将其上传至服务器，以生成您的排行榜数据，以便您能够更好地使用服务。\n\n" +

                    "3.信息披露\n\n" +

                    "a)本软件不会将您的信息披露给不受信任的第三方。\n\n" +

                    "b)根据法律的有关规定，或者行政或司法机构的要求，向第三方或者行政、司法机构披露；\n\n" +

                    "c)如您出现违反中国有关法律、法规或者相关规则的情况，需要向第三方披露；\n\n" +

                    "4.信息存储和交换\n\n" +

                    "本软件收集的有关您的信息和资料将保存在本软件及（或）其关联公司的服务器上，这些信息和资料可能传送至您所在国家、地区或本软件收集信息和资料所在地的境外并在境外被访问、存储和展示。\n\n" +

                    "5.信息安全\n\n" +

                    "a)在使用本软件网络服务进行网上交易时，您不可避免的要向交易对方或潜在的交易对方披露自己的个人信息，如联络方式或者邮政地址。请您妥善保护自己的个人信息，仅在必要的情形下向他人提供。如您发现自己的个人信息泄密，请您立即联络本软件客服，以便本软件采取相应措施。\n";

    /**
     * Intent extra: 1 opens the user agreement, 0 the privacy policy.
     */
    private static final String EXTRA_TYPE = "type";
    /**
     * Values for the type extra. Any value other than TYPE_USER_AGREEMENT, including a missing
     * extra, gives the privacy-policy title.
     */
    public static final int TYPE_PRIVACY_POLICY = 0;
    public static final int TYPE_USER_AGREEMENT = 1;

    /**
     * Butterknife fills this field from the layout by id, so it stays null until binding has run
     * and must not be used before initViews.
     */
    @BindView(R.id.activity_privacypolicy_text)
    TextView text;

    /**
     * Launcher that hides the extra key from callers; for example start(activity,
     * TYPE_USER_AGREEMENT) opens the screen titled as the user agreement.
     */
    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, PrivacyPolicyActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacypolicy;
    }

    /**
     * Both types show the text held here; only the title differs.
     */
    @Override
    protected void initViews() {
        applyStatusBarStyle();
        // Defaulting to 0 means an intent built without start still opens as the privacy policy.
        int type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_PRIVACY_POLICY);
        headerView.setLeftButton(R.drawable.close_grey);
        headerView.setTitle(type == TYPE_USER_AGREEMENT ? "用户协议" : "隐私政策");
        text.setText(PRIVACY_POLICY_TEXT);
    }

    @Override
    protected boolean useEventBus() {
        // Returns false, and handleEvent and onMessage below are empty, so this screen reacts to
        // no events or messages.
        return false;
    }

    @Override
    protected void handleEvent(EventCenter event) {

    }

    @Override
    public void onMessage(Message msg) {

    }
}
