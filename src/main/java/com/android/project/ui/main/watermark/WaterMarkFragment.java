/*
 * Hosts a tabbed picker of watermark styles over a camera or edit screen and keeps the chosen
 * style applied in the host activity. initViews builds one WaterMarkItemFragment per entry in
 * tabViews, passing the tab index as itemType, and shows them in a pager. Tab clicks, swipes and
 * selectItem all set currentTab and call updateTabs, which moves the pager, recolours the tabs and
 * clears the selection on every other page. When an item is picked, its page calls updatePosition,
 * which forwards the choice to MainActivity or LocalEditActivity, builds the preview for the
 * frame, shows or hides the switch-project button and saves the choice to preferences.
 */
package com.android.project.ui.main.watermark;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.Localalbum.LocalEditActivity;
import com.android.project.ui.adapter.SimpleFragmentPagerAdapter;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.main.MainActivity;
import com.android.project.ui.main.watermark.util.BuildCheckUtil;
import com.android.project.ui.main.watermark.util.WaterMarkViewFactory;
import com.android.project.ui.main.watermark.view.BaseWaterMarkView;
import com.android.project.util2.PrefsManager;
import com.android.project.util2.ScreenUtils;
import com.android.project.util2.TextStyle;
import com.android.project.view.XViewPager;
import com.calvelin.xcamera.common.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class WaterMarkFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.fragment_watermark_frame)
    FrameLayout mFrameLayout;
    @BindView(R.id.fragment_watermark_bottomRel)
    RelativeLayout bottomRel;
    @BindView(R.id.fragment_watermark_emptyBottomView)
    ImageView emptyBottomView;
    @BindView(R.id.fragment_watermark_viewpage)
    XViewPager mXViewPager;
    @BindView(R.id.fragment_watermark_recordBtn)
    TextView recordBtn;
    @BindView(R.id.fragment_watermark_workBtn)
    TextView workBtn;
    @BindView(R.id.fragment_watermark_babyBtn)
    TextView babyBtn;
    @BindView(R.id.fragment_watermark_tripBtn)
    TextView tripBtn;
    @BindView(R.id.fragment_watermark_moodBtn)
    TextView moodBtn;
    @BindView(R.id.fragment_watermark_switchProjectBtn)
    Button switchProjectBtn;

    /**
     * Index into both tabViews and fragments; the pager page and the highlighted tab follow it.
     */
    private int currentTab = 0;
    private List<TextView> tabViews;
    private List<BaseFragment> fragments;
    /**
     * Together with position, the last choice passed to updatePosition, -1 and -1 when no
     * watermark is used; a tap on the frame re-sends both to the host.
     */
    private int itemType;
    private int position;
    /**
     * Last value given to setRotation; 270 keeps the preview frame hidden.
     */
    private int rotation;

    /**
     * Preview view currently inside mFrameLayout, or null when the factory returned none.
     */
    private BaseWaterMarkView waterMarkView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        // Tabs must be set up before the pager, since initViewPager sizes its page list from
        // tabViews.
        initTabViews();
        initViewPager();
        adjustLayout();
    }

    private void initTabViews() {
        TextStyle.apply(recordBtn);
        TextStyle.apply(workBtn);

        // Only three tabs are listed, so there are three pages; trip and mood are bound but have
        // no page, and clicking them leaves currentTab unchanged.
        tabViews = new ArrayList<>();
        tabViews.add(recordBtn);
        tabViews.add(workBtn);
        tabViews.add(babyBtn);
    }

    private void initViewPager() {
        fragments = new ArrayList<>();
        for (int i = 0; i < tabViews.size(); i++) {
            Bundle bundle = new Bundle();
            // The tab index becomes the page's itemType, so the work tab's page gets 1.
            bundle.putInt("itemType", i);
            WaterMarkItemFragment fragment = WaterMarkItemFragment.newInstance(bundle);
            fragments.add(fragment);
        }

        mXViewPager.setEnableScroll(true);
        // Keeps every page alive off screen, so selections and onFirstInvisible calls reach pages
        // that are not shown.
        mXViewPager.setOffscreenPageLimit(fragments.size());
        // Pages go into the same manager this fragment lives in, which is the manager each page
        // scans to find this fragment again.
        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(getFragmentManager(), fragments);
        mXViewPager.setAdapter(adapter);
        mXViewPager.addOnPageChangeListener(this);

        currentTab = 0;
        updateTabs();
    }


    /**
     * 选中标签颜色和子颜色
     */
    public void selectItem(int tab, int itemPos) {
        // Negative values are ignored, and so are the presets without a page (types 3 and 4 of
        // the top centre button).
        if (tab < 0 || itemPos < 0 || tab >= fragments.size())
            return;
        // Switches tab before passing the item, so updateTabs clears only the other pages;
        // setSelectedPosition only stores the index, which the page applies when it builds its
        // list.
        currentTab = tab;
        updateTabs();
        ((WaterMarkItemFragment) fragments.get(tab)).setSelectedPosition(itemPos);
    }

    /**
     * Fragment点击事件
     */
    @OnClick({R.id.fragment_watermark_recordBtn, R.id.fragment_watermark_workBtn, R.id.fragment_watermark_babyBtn,
            R.id.fragment_watermark_tripBtn,
            R.id.fragment_watermark_moodBtn, R.id.fragment_watermark_emptyImg,
            R.id.fragment_watermark_emptyBtn, R.id.fragment_watermark_switchProjectBtn, R.id.fragment_watermark_frame})
    public void onClick(View view) {
        // Tab cases only change currentTab and reach updateTabs at the end; the empty-image and
        // empty-button cases return early so the tabs are not touched.
        switch (view.getId()) {
            case R.id.fragment_watermark_recordBtn:
                currentTab = 0;
                break;
            case R.id.fragment_watermark_workBtn:
                currentTab = 1;
                break;
            case R.id.fragment_watermark_babyBtn:
                currentTab = 2;
                break;
            case R.id.fragment_watermark_emptyImg:
                //关闭fragment
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).setWatermarkVisible(false);
                } else if (getActivity() instanceof LocalEditActivity) {
                    ((LocalEditActivity) getActivity()).toggleWatermarkPanel(false);
                }
                return;
            case R.id.fragment_watermark_emptyBtn:
                //不使用水印
                ((WaterMarkItemFragment) fragments.get(currentTab)).onFirstInvisible();
                updatePosition(-1, -1);
                return;
            case R.id.fragment_watermark_switchProjectBtn:
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).setSwitchProjectVisible(true);
                } else if (getActivity() instanceof LocalEditActivity) {
                    ((LocalEditActivity) getActivity()).toggleSwitchProject(true);
                }
                break;
            case R.id.fragment_watermark_frame:
                // Re-sends the last chosen type and index to the host.
                onPositionClicked(itemType, position);
                break;
            default:
                break;
        }
        updateTabs();
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void handleEvent(EventCenter eventCenter) {

    }

    @Override
    public void onMessage(Message message) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_watermark;
    }

    /**
     * Animates the pager to currentTab, colours that tab BG5 and the rest color_333333, and clears
     * the selection on every other page.
     */
    private void updateTabs() {
        mXViewPager.setCurrentItem(currentTab, true);
        for (int i = 0; i < tabViews.size(); i++) {
            TextView view = tabViews.get(i);
            if (i == currentTab) {
                view.setTextColor(getResources().getColor(R.color.BG5));
            } else {
                view.setTextColor(getResources().getColor(R.color.color_333333));
                ((WaterMarkItemFragment) fragments.get(i)).onFirstInvisible();
            }
        }
    }

    public void onFirstInvisible() {
        if (waterMarkView != null) {
            waterMarkView.setTheme();
        }
    }

    public void setLocation(String location) {
        if (waterMarkView != null) {
            waterMarkView.setLocation(location);
        }
    }

    /**
     * Stores the choice first, so a later frame tap or loadLazily reads these values, then
     * notifies the host, sets the button, replaces the preview and persists.
     */
    public void updatePosition(int itemType, int position) {
        this.itemType = itemType;
        this.position = position;
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setWatermarkStyle(itemType, position);
        } else if (getActivity() instanceof LocalEditActivity) {
            ((LocalEditActivity) getActivity()).setWatermark(itemType, position);
        }

        // 在特定类型才显示切换项目按钮，其他的均隐藏
        if (BuildCheckUtil.isProjectOrCustomType(itemType, position)) {
            switchProjectBtn.setVisibility(View.VISIBLE);
            // Refreshes the button label as soon as the button becomes visible.
            loadLazily();
        } else {
            switchProjectBtn.setVisibility(View.GONE);
        }

        BaseWaterMarkView waterMarkView;
        // A new view on each call; setWaterMarkView drops the previous one from the frame.
        waterMarkView = WaterMarkViewFactory.createWaterMarkView(getActivity(), itemType, position);
        setWaterMarkView(waterMarkView);

        //保存数据
        PrefsManager.getInstance().putLong("key_watermark_itemtype", itemType);
        PrefsManager.getInstance().putLong("key_watermark_position", position);
    }

    /**
     * Label is switch_project when the stored type and position pass isAllowedType, creat_project
     * otherwise.
     */
    public void loadLazily() {
        if (!BuildCheckUtil.isAllowedType(itemType, position)) {
            switchProjectBtn.setText(R.string.creat_project);
            return;
        }
        switchProjectBtn.setText(R.string.switch_project);
    }


    public void onPositionClicked(int type, int pos) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).applyWatermark(type, pos);
        } else if (getActivity() instanceof LocalEditActivity) {
            ((LocalEditActivity) getActivity()).dispatchWatermarkEdit(type, pos);
        }
    }

    /**
     * Always empties the frame first, so at most one preview is shown. A null view leaves the
     * frame empty and invisible; at 270 degrees the view is still added and filled, only hidden,
     * so a later setRotation with another angle can show it without rebuilding.
     */
    public void setWaterMarkView(BaseWaterMarkView waterMarkView) {
        this.waterMarkView = waterMarkView;
        mFrameLayout.removeAllViews();
        if (waterMarkView == null) {
            mFrameLayout.setVisibility(View.INVISIBLE);
            return;
        }

        if (rotation != 270) {
            showFrame();
        } else {
            mFrameLayout.setVisibility(View.INVISIBLE);
        }
        mFrameLayout.addView(waterMarkView);
        waterMarkView.setData();
    }

    public void refreshWaterMark() {
        if (waterMarkView != null) {
            waterMarkView.setData();
        }

        // The null check covers calls made after unbind cleared the field; the label is refreshed
        // only while the button is shown.
        if (switchProjectBtn != null && switchProjectBtn.getVisibility() == View.VISIBLE)
            loadLazily();
    }

    /**
     * Only the frame's visibility changes; the preview stays inside the frame either way.
     */
    public void setRotation(int degrees) {
        rotation = degrees;
        if (degrees != 270) {
            showFrame();
        } else {
            mFrameLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs only inside MainActivity and sizes emptyBottomView to fill the space under a 3:4
     * preview.
     */
    public void adjustLayout() {
        if (getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) getActivity();
            double typeSelectRatio = activity.cameraFragment.previewRatio;
            int screenWidth = DisplayUtils.ScreenMetrics.getScreenWidth(getActivity());
            int height = 0;

            // A 9:16 preview needs no filler, so height stays 0.
            if (typeSelectRatio == 0.5625) {
                mFrameLayout.setVisibility(View.VISIBLE);
            } else {
                if (ScreenUtils.hasNavigationBar((Context) getActivity())) {
                    //计算相机按钮那一栏的实时高度
                    int navBarheight = getActivity().getResources().getDimensionPixelSize(R.dimen.watermark_bottomRel_height);
                    //计算底部需要相机的视图
                    int bottomFillHeight = DisplayUtils.ScreenMetrics.getScreenHeight(getActivity()) - (int) ((float) screenWidth / (float) 3 * (float) 4);
                    //如果底部有空间需要填充
                    if (bottomFillHeight > navBarheight) {
                        height = bottomFillHeight - navBarheight;
                    }
                } else {
                    mFrameLayout.setVisibility(View.VISIBLE);
                }
            }

            //要填充底部的高度
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) emptyBottomView.getLayoutParams();
            params.height = height;
            params.width = screenWidth;
            emptyBottomView.setLayoutParams(params);
        }
    }

    private void showFrame() {
        mFrameLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Swipes keep the tab highlight and the other pages' selection in step with the page
        // shown.
        currentTab = position;
        updateTabs();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
