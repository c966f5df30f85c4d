/*
 * Hosts a two-page local album picker: page 0 is a PictureFragment and page 1 a VideoFragment in
 * an XViewPager, and the header's album and video labels act as tabs. tabIndex is the shared
 * state: swipes, header taps and switchPage set it, then call updateTabState, which recolors the
 * tabs through onDataChanged. The picture fragment reports folders back through onAlbumsLoaded,
 * which picks currentAlbum and builds the FolderPopup. A folder chosen in that popup comes back
 * through onFolderSelected, which relabels the header and tells the picture fragment what to load.
 */
package com.android.project.ui.Localalbum;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.pro.bean.home.ReleaseWorkBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.Localalbum.bean.FolderBean;
import com.android.project.ui.Localalbum.bean.ImageBean2;
import com.android.project.ui.Localalbum.fragment.PictureFragment;
import com.android.project.ui.Localalbum.fragment.VideoFragment;
import com.android.project.ui.Localalbum.popup.FolderPopup;
import com.android.project.ui.adapter.SimpleFragmentPagerAdapter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.base.BaseFragment;
import com.android.project.view.XViewPager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @Describle:  本地相册activity
 */
public class LocalAlbumActivity extends BaseActivity implements FolderPopup.OnFolderSelectListener{
    @BindView(R.id.activity_localpicture_viewpage)
    XViewPager mXViewPager;
    @BindView(R.id.activity_localpicture_albumNameImg)
    ImageView albumNameImg;
    @BindView(R.id.activity_localpicture_albumNameText)
    TextView albumNameText;

    @BindView(R.id.activity_localpicture_progressRel)
    public RelativeLayout progressRel;

    @BindView(R.id.activity_localpicture_space_line)
    View view_space_line;

    @BindView(R.id.activity_localpicture_videoText)
    TextView videoText;

    /**
     * Page order matters: index 0 is pictures and index 1 is videos, matching every tabIndex check
     * here.
     */
    private List<BaseFragment> fragments;
    private List<FolderBean> albumList;
    /**
     * Stays null until onAlbumsLoaded gets data; onDataChanged skips the label text while it is
     * null.
     */
    private FolderBean currentAlbum;
    private FolderPopup presenter;


    private PictureFragment pictureFragment;
    private VideoFragment videoFragment;
    /**
     * Selected page, 0 for pictures and 1 for videos.
     */
    private int tabIndex = 0;
    public static void start(Activity mContext) {
        mContext.startActivity(new Intent(mContext, LocalAlbumActivity.class));
    }

    public ReleaseWorkBean releaseWorkBean;
    /**
     * initViews reads the bean back with getSerializableExtra under the same key; when started
     * through start() the field stays null.
     */
    public static void startWithWork(Activity mContext, ReleaseWorkBean workBean){
        Intent intent = new Intent(mContext, LocalAlbumActivity.class);
        intent.putExtra("releaseWorkBean", workBean);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // Switches to full screen as a side effect before returning the layout.
        setFullScreen();
        return R.layout.activity_localpicture;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        releaseWorkBean = (ReleaseWorkBean) getIntent().getSerializableExtra("releaseWorkBean");
        initViewPager();
    }

    private void initViewPager() {
        MobclickAgent.onEvent(this, "qudaka_page", "LocalAlbumActivity");

        pictureFragment = new PictureFragment();
        videoFragment = new VideoFragment();
        fragments = new ArrayList<>();
        fragments.add(pictureFragment);
        fragments.add(videoFragment);

        mXViewPager.setEnableScroll(true);
        // A limit equal to the page count keeps both fragments alive, so switching tabs rebuilds
        // neither.
        mXViewPager.setOffscreenPageLimit(fragments.size());
        mXViewPager.setAdapter(new SimpleFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        mXViewPager.setCurrentItem(tabIndex, true);

        mXViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps tabIndex in step with swipes, so later header taps act on the right page.
                tabIndex = position;
                updateTabState();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        updateTabState();
    }

    private void updateTabState() {
        // The album arrow shows only on the picture page, where tapping the album label opens the
        // folder popup.
        if (tabIndex == 0) {
            albumNameImg.setVisibility(View.VISIBLE);
        }else if(tabIndex == 1){
            albumNameImg.setVisibility(View.GONE);
        }

        onDataChanged();

    }

    /**
     * Any null or empty list leaves the previous state untouched. When images are being loaded the
     * picture fragment chooses the current album; otherwise the first is used, e.g. three folders
     * with loadImage false gives albums.get(0).
     */
    public void onAlbumsLoaded(boolean loadImage, List<FolderBean> albums, ArrayList<ImageBean2> allImageList) {
        if (albums == null || allImageList == null || albums.isEmpty() || allImageList.isEmpty()) {
            return;
        }

        this.albumList = albums;
        int selectedIndex = 0;
        if (loadImage) {
            selectedIndex = this.pictureFragment.findSelectedIndex(albums);
        }
        currentAlbum = albums.get(selectedIndex);

        // Only the first successful load builds the popup; later loads reuse it.
        initPresenter();
    }

    /**
     * Colors the active tab blue and the other with the normal color, then writes the album name
     * and count once an album is known.
     */
    public void onDataChanged() {

        if (tabIndex == 1) {
            albumNameText.setTextColor(ContextCompat.getColor(this, R.color.color_select_n));
            videoText.setTextColor(ContextCompat.getColor(this, R.color.color_select_blue));

        }else {
            albumNameText.setTextColor(ContextCompat.getColor(this, R.color.color_select_blue));
            videoText.setTextColor(ContextCompat.getColor(this, R.color.color_select_n));
        }

        if (currentAlbum == null) {
            return;
        }
        // A folder named Camera holding 12 items shows as Camera(12).
        albumNameText.setText(currentAlbum.folderName + "(" + currentAlbum.count + ")");
    }

    /**
     * E.g. 5 gives the all-videos text followed by (5); an empty resource leaves the label
     * unchanged.
     */
    public void setVideoCount(int videoCount) {
        String videoStr = getResources().getString(R.string.all_video);
        if(!TextUtils.isEmpty(videoStr)){
            videoText.setText(videoStr + "(" + videoCount + ")");
        }
    }

    private void initPresenter() {
        if (presenter == null) {
            presenter = new FolderPopup(this, albumList);
            presenter.setOnFolderSelectListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onMessage(Message message) {

    }

    @Override
    protected void handleEvent(EventCenter eventCenter) {

    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @OnClick({R.id.activity_localpicture_cancelImg, R.id.activity_localpicture_albumNameLinear, R.id.activity_localpicture_videoRel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_localpicture_cancelImg:
                finish();
                break;
            case R.id.activity_localpicture_albumNameLinear:
                // On the video page the first tap only returns to pictures; the popup opens on a
                // tap made while pictures are shown.
                if (tabIndex == 1) {
                    tabIndex = 0;
                    switchPage();
                    return;
                }

                // Nothing opens until onAlbumsLoaded has received non-empty data.
                if (presenter == null || albumList == null) {
                    return;
                }
                presenter.show(view_space_line);
                break;
            case R.id.activity_localpicture_videoRel:
                //视频选择
                if(tabIndex == 0) tabIndex = 1;
                switchPage();
                break;
        }
    }

    private void switchPage() {
        mXViewPager.setCurrentItem(tabIndex, true);
        updateTabState();
    }

    @Override
    public void onFolderSelected(FolderBean folder) {
        this.currentAlbum = folder;
        onDataChanged();
        // A folder whose name equals this fixed literal makes the fragment load all pictures; any
        // other folder is loaded from its dir path.
        if (folder.folderName.equals("\u6240\u6709\u7167\u7247")) {
            pictureFragment.loadAllPictures(false);
        } else {
            File folderFile = new File(folder.dir);
            pictureFragment.loadFolder(folderFile);
        }
    }

}
