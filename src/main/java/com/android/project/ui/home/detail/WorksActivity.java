/*
 * Hosts the pages used to pick material for a work. Depending on the showType extra, it builds a
 * pager of video, camera-folder, picture and recording fragments, with a row of tab headers that
 * select them. It loads the item's saved album and image rows from the database into albumBeans
 * and images, and the fragments read these back through getActivity(). The camera fragment reports
 * device folders through onAlbumsLoaded, which fills the folder popup opened from the second tab.
 * The bottom bar counts chosen images out of 9 and the chosen recording out of 1, kept current by
 * refreshImageCount and onRadioSelected; tapping it opens the release screen with releaseWorkBean.
 */
package com.android.project.ui.home.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.config.AppConstants;
import com.android.project.db.Util.DBALbumUtil;
import com.android.project.db.Util.home.DBImageUtil;
import com.android.project.db.bean.ALbumBean;
import com.android.project.db.bean.home.ImageBean;
import com.android.project.db.bean.home.RecordRadioBean;
import com.android.project.pro.bean.home.ReleaseWorkBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.Localalbum.bean.FolderBean;
import com.android.project.ui.Localalbum.bean.ImageBean2;
import com.android.project.ui.Localalbum.popup.FolderPopup;
import com.android.project.ui.adapter.SimpleFragmentPagerAdapter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.home.release.ReleaseActivity;
import com.android.project.ui.main.MainActivity;
import com.android.project.view.XViewPager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：作品
 */
public class WorksActivity extends BaseActivity
        implements FolderPopup.OnFolderSelectListener {

    @BindView(R.id.activity_works_viewpage)
    XViewPager mXViewPager;
    /**
     * Carries dakaItemId, the key for every image query here; it comes from the start() extra and
     * must be non-null before onDataChanged or refreshImageCount run.
     */
    public ReleaseWorkBean releaseWorkBean;
    private int showType;//0 代表视频+图片+相册+录音 1代表 视频+图片+相册 2代表录音

    @BindView(R.id.activity_works_videoLinear)
    RelativeLayout videoLinear;
    @BindView(R.id.activity_works_phoneLinear)
    RelativeLayout phoneLinear;
    @BindView(R.id.activity_works_albumNameLinear)
    RelativeLayout albumNameLinear;
    @BindView(R.id.activity_works_radioRel)
    RelativeLayout radioRel;

    @BindView(R.id.activity_works_videoText)
    TextView videoText;
    @BindView(R.id.activity_works_phoneText)
    TextView phoneText;
    @BindView(R.id.activity_works_albumNameImg)
    ImageView albumNameImg;
    @BindView(R.id.activity_works_albumNameText)
    TextView albumNameText;
    @BindView(R.id.activity_works_topLine00)
    View topLine00;
    @BindView(R.id.activity_works_topLine0)
    View topLine0;
    @BindView(R.id.activity_works_topLine1)
    View topLine1;
    @BindView(R.id.activity_works_space_line)
    View view_space_line;

    @BindView(R.id.activity_works_radioText)
    TextView radioText;
    @BindView(R.id.activity_works_bottomText)
    TextView bottomText;

    private List<BaseFragment> fragments;
    /**
     * Index of the selected pager page; tab taps set it to 0 (video), 1 (camera folders), 2
     * (pictures) or 3 (recording), and updateTabColors treats any value above 2 as the recording
     * tab.
     */
    private int currentPage = 0;
    private WorksVideoFragment videoFragment;
    private WorksCameraFragment cameraFragment;
    private WorksPictureFragment pictureFragment;
    private WorksRadioFragment radioFragment;

    private String videoTabTitle = "视频相册";
    private String phoneTabTitle = "图片相册";
    public String worksTabTitle = "作品";
    private String radioTabTitle = "录音";

    /**
     * Saved album rows from the database; WorksCameraFragment leaves out any device file whose
     * path already appears here.
     */
    public ArrayList<ALbumBean> albumBeans;
    /**
     * Images stored for this item, handed to the camera fragment's adapter together with each new
     * file list.
     */
    public List<ImageBean> images;
    /**
     * Shown in the bottom bar; albumCount is the number of image rows for this item and radioCount
     * is only ever 0 or 1.
     */
    private int albumCount = 0;
    private int radioCount = 0;
    private RecordRadioBean recordRadio;
    private FolderPopup albumPopup;
    /**
     * Folder list from the last non-empty album load; the second tab opens the popup only once
     * this and the popup are set.
     */
    private List<FolderBean> albumList;

    /**
     * type becomes showType (0, 1 or 2); releaseWorkBean travels as a Serializable extra and must
     * not be null, since initViews reads dakaItemId from it.
     */
    public static void start(Activity context, ReleaseWorkBean releaseWorkBean, int type) {
        Intent intent = new Intent(context, WorksActivity.class);
        intent.putExtra("releaseWorkBean", releaseWorkBean);
        intent.putExtra("showType", type);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        // Extras are read first because onDataChanged and the count query both need
        // releaseWorkBean; a missing showType falls back to 0, the four-page layout.
        showType = getIntent().getIntExtra("showType", 0);
        releaseWorkBean = (ReleaseWorkBean) getIntent().getSerializableExtra("releaseWorkBean");
        onDataChanged();
        initTabs();
        // Runs after initTabs so the database count replaces the bottom text that initTabs wrote
        // while albumCount was still 0.
        refreshImageCount();

        MobclickAgent.onEvent(this, "qudaka_page", "WorksActivity");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_works;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    /**
     * Re-reads both database lists; call it whenever album or image rows may have changed, so the
     * camera fragment's duplicate check and adapter input stay current.
     */
    public void onDataChanged() {
        albumBeans = (ArrayList<ALbumBean>) DBALbumUtil.getAlbumData();
        images = DBImageUtil.findDataByItemId(releaseWorkBean.dakaItemId);
    }

    private void initTabs() {
        videoText.setText(videoTabTitle);
        phoneText.setText(phoneTabTitle);
        albumNameText.setText(worksTabTitle);
        radioText.setText(radioTabTitle);
        videoFragment = new WorksVideoFragment();
        cameraFragment = new WorksCameraFragment();
        pictureFragment = new WorksPictureFragment();
        radioFragment = WorksRadioFragment.newInstance(true);
        fragments = new ArrayList<>();

        // The order in which fragments are added must match the tab indices used by onClick and
        // updateTabColors. Types 0 and 1 start on page 2 (pictures), while type 2 holds only the
        // recording page at index 0 and hides every other header.
        switch (showType) {
            case 0://视频+图片+相册+录音
                currentPage = 2;
                topLine00.setVisibility(View.VISIBLE);
                topLine0.setVisibility(View.VISIBLE);
                topLine1.setVisibility(View.VISIBLE);
                albumNameLinear.setVisibility(View.VISIBLE);
                phoneLinear.setVisibility(View.VISIBLE);
                videoLinear.setVisibility(View.VISIBLE);
                radioRel.setVisibility(View.VISIBLE);
                fragments.add(videoFragment);
                fragments.add(cameraFragment);
                fragments.add(pictureFragment);
                fragments.add(radioFragment);
                break;
            case 1://视频+图片+相册
                currentPage = 2;
                topLine00.setVisibility(View.VISIBLE);
                topLine0.setVisibility(View.VISIBLE);
                topLine1.setVisibility(View.GONE);
                albumNameLinear.setVisibility(View.VISIBLE);
                phoneLinear.setVisibility(View.VISIBLE);
                videoLinear.setVisibility(View.VISIBLE);
                radioRel.setVisibility(View.GONE);
                albumNameText.setTextColor(ContextCompat.getColor(this, R.color.title_color));
                fragments.add(videoFragment);
                fragments.add(cameraFragment);
                fragments.add(pictureFragment);
                break;
            case 2://录音
                currentPage = 0;
                topLine00.setVisibility(View.GONE);
                topLine0.setVisibility(View.GONE);
                topLine1.setVisibility(View.GONE);
                albumNameLinear.setVisibility(View.GONE);
                phoneLinear.setVisibility(View.GONE);
                videoLinear.setVisibility(View.GONE);
                radioRel.setVisibility(View.VISIBLE);
                radioText.setTextColor(ContextCompat.getColor(this, R.color.title_color));
                fragments.add(radioFragment);
                break;
        }

        mXViewPager.setEnableScroll(true);
        // Keeping as many offscreen pages as there are fragments means no page is torn down while
        // swiping, so each fragment keeps its loaded state.
        mXViewPager.setOffscreenPageLimit(fragments.size());
        mXViewPager.setAdapter(new SimpleFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        mXViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swipes update currentPage here so header colours follow the pager as well as
                // taps.
                currentPage = position;
                updateTabColors();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Type 2 skips the jump because its single page is already item 0 and its header colour
        // was set in the switch above.
        if (showType != 2) {
            showCurrentPage();
        }
        bottomText.setText(buildBottomText());
    }

    /**
     * Only the first call creates the popup, using the albumList present at that moment; later
     * calls reuse it.
     */
    private void initAlbumPopup() {
        if (albumPopup == null) {
            albumPopup = new FolderPopup(this, albumList);
            albumPopup.setOnFolderSelectListener(this);
        }
    }

    /**
     * Called from WorksCameraFragment's loader callback; null or empty results return early and
     * leave the previous folder state untouched. With isLoadItems the default is the first folder
     * whose name contains 相册, otherwise the first folder, and that choice becomes the name shown
     * on the second tab.
     */
    public void onAlbumsLoaded(boolean isLoadItems, List<FolderBean> list, ArrayList<ImageBean2> allImages) {
        if (list == null || allImages == null || list.isEmpty() || allImages.isEmpty()) {
            return;
        }
        albumList = list;
        int defaultIndex = 0;
        if (isLoadItems) {
            defaultIndex = cameraFragment.findAlbumIndex(list);
        }
        selectedAlbum = list.get(defaultIndex);
        initAlbumPopup();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // On return to this screen, fragments that have already loaded are refreshed; the database
        // lists are re-read first so the picture fragment sees current rows.
        if (pictureFragment.isLoaded) {
            onDataChanged();
            pictureFragment.onFirstInvisible();
        }
        if (radioFragment.isLoaded) {
            radioFragment.loadLazily();
        }
    }

    /**
     * ViewPager fires onPageSelected only when the page really changes, so colours are also
     * updated directly here for a tap on the tab that is already selected.
     */
    private void showCurrentPage() {
        mXViewPager.setCurrentItem(currentPage, true);
        updateTabColors();
    }

    /**
     * Sets every header to the unselected colour except the one for currentPage, and shows the
     * blue triangle only when page 1 is current. Once a folder has been chosen, the second tab's
     * text is replaced by that folder's name.
     */
    public void updateTabColors() {
        albumNameImg.setImageResource(R.drawable.triangle_black);
        if (currentPage == 0) {
            videoText.setTextColor(ContextCompat.getColor(this, R.color.color_select_blue));
            phoneText.setTextColor(ContextCompat.getColor(this, R.color.color_select_n));
            albumNameText.setTextColor(ContextCompat.getColor(this, R.color.color_select_n));
            radioText.setTextColor(ContextCompat.getColor(this, R.color.color_select_n));
        } else if (currentPage == 1) {
            videoText.setTextColor(ContextCompat.getColor(this, R.color.color_select_n));
            phoneText.setTextColor(ContextCompat.getColor(this, R.color.color_select_blue));
            albumNameImg.setImageResource(R.drawable.triangle_blue);
            albumNameText.setTextColor(ContextCompat.getColor(this, R.color.color_select_n));
            radioText.setTextColor(ContextCompat.getColor(this, R.color.color_select_n));
        } else if (currentPage == 2) {
            videoText.setTextColor(ContextCompat.getColor(this, R.color.color_select_n));
            phoneText.setTextColor(ContextCompat.getColor(this, R.color.color_select_n));
            albumNameText.setTextColor(ContextCompat.getColor(this, R.color.color_select_blue));
            radioText.setTextColor(ContextCompat.getColor(this, R.color.color_select_n));
        } else {
            phoneText.setTextColor(ContextCompat.getColor(this, R.color.color_select_n));
            videoText.setTextColor(ContextCompat.getColor(this, R.color.color_select_n));
            albumNameText.setTextColor(ContextCompat.getColor(this, R.color.color_select_n));
            radioText.setTextColor(ContextCompat.getColor(this, R.color.color_select_blue));
        }
        if (selectedAlbum != null)
            phoneText.setText(selectedAlbum.folderName);
    }

    /**
     * For type 0 with 3 images and a recording chosen, this reads 选择（作品 3/9，录音 1/1）; type 1 drops
     * the recording part and type 2 shows only that part.
     */
    private String buildBottomText() {
        if (showType == 1) {
            return "选择（" + worksTabTitle + " " + albumCount + "/9)";
        } else if (showType == 2) {
            return "选择（" + radioTabTitle + " " + radioCount + "/1)";
        } else {
            return "选择（" + worksTabTitle + " " + albumCount + "/9，" + radioTabTitle + " " + radioCount + "/1）";
        }
    }

    @OnClick({R.id.activity_works_videoLinear, R.id.activity_works_phoneLinear,
            R.id.activity_works_albumNameLinear, R.id.activity_works_radioRel,
            R.id.activity_works_cancelImg, R.id.activity_works_bottomRel})
    public void onClick(View view) {
        // Header taps are ignored for type 2, whose only page is the recording page; cancel and
        // the bottom bar act for every type.
        switch (view.getId()) {
            case R.id.activity_works_videoLinear:
                if (showType != 2) {
                    currentPage = 0;
                    showCurrentPage();
                }
                break;
            case R.id.activity_works_phoneLinear: {
                if (showType != 2) {
                    // A first tap on the folder tab selects its page; a second tap while it is
                    // selected opens the folder popup below the divider line, and does nothing
                    // until the first album load has built the popup.
                    if (currentPage != 1) {
                        currentPage = 1;
                        showCurrentPage();
                    } else {
                        if (albumPopup == null || albumList == null) return;
                        albumPopup.show(view_space_line);
                    }
                }
                break;
            }
            case R.id.activity_works_albumNameLinear: {
                if (showType != 2) {
                    currentPage = 2;
                    showCurrentPage();
                }
                break;
            }
            case R.id.activity_works_radioRel: {
                if (showType != 2) {
                    currentPage = 3;
                    showCurrentPage();
                }
                break;
            }
            case R.id.activity_works_cancelImg:
                finish();
                break;
            case R.id.activity_works_bottomRel:
                goToRelease();
                break;
        }
    }

    public void openMainActivity(){
        MainActivity.launch(this);
    }

    /**
     * finish() follows the launch so that the release screen replaces this picker in the back
     * stack.
     */
    private void goToRelease() {
        //跳转到发布页面
        ReleaseActivity.start(this,releaseWorkBean);
        finish();
    }

    /**
     * Counts the image rows for this item straight from the database rather than from the cached
     * images list, so it reflects changes made since onDataChanged; a null result counts as 0.
     */
    public void refreshImageCount() {
        List<ImageBean> list = DBImageUtil.findDataByItemId(releaseWorkBean.dakaItemId);
        if (list != null) {
            albumCount = list.size();
        } else {
            albumCount = 0;
        }
        bottomText.setText(buildBottomText());
    }

    /**
     * The choice is also stored in the shared AppConstants field; null clears it and sets the
     * count back to 0.
     */
    public void onRadioSelected(RecordRadioBean radioBean) {
        AppConstants.currentRecordRadio = radioBean;
        if (radioBean != null) {
            radioCount = 1;
        } else {
            radioCount = 0;
        }
        bottomText.setText(buildBottomText());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A result carries an updated album list and an index naming the page it belongs to: 0
        // video, 1 camera folders, 2 pictures. Any other index only refreshes the count.
        if (resultCode == RESULT_OK) {
            ArrayList<ALbumBean> album = (ArrayList<ALbumBean>) data.getSerializableExtra("aLbumBeans");
            int type = data.getIntExtra("index", 0);
            if (type == 0) {
                videoFragment.updateAlbums(album);
            } else if (type == 1) {
                cameraFragment.updateAdapter(album);
            } else if (type == 2) {
                pictureFragment.updateAlbums(album);
            }
            refreshImageCount();
        }
    }

    private FolderBean selectedAlbum;

    /**
     * Called by the popup. The folder named 所有照片 starts a fresh load of every image without the 相册
     * preference, while any other folder re-reads the database lists and lists that directory
     * directly.
     */
    @Override
    public void onFolderSelected(FolderBean folder) {
        selectedAlbum = folder;
        updateTabColors();
        if (folder.folderName.equals("所有照片")) {
            cameraFragment.loadAlbums(false);
        } else {
            onDataChanged();
            File folderFile = new File(folder.dir);
            cameraFragment.loadFolder(folderFile);
        }
    }

    @Override
    protected void handleEvent(EventCenter eventCenter) {

    }

    @Override
    public void onMessage(Message msg) {

    }
}
