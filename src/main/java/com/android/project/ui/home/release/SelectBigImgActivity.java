/*
 * Shows album items in a full-screen pager and lets the user pick items for one release entry,
 * storing each pick as an ImageBean row keyed by the entry's dakaItemId. start packs the caller's
 * extras, and initViews calls onDataChanged, which reads them back, builds the adapter and tracks
 * the visible page. onItemSelect brings the database into line with an item's isSelect flag,
 * enforcing a limit of nine rows, and updateSelectCount rebuilds the button label from the stored
 * rows. The close button, the bottom button and the back key all leave through finishWithResult,
 * which returns the list and index to the caller.
 */
package com.android.project.ui.home.release;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.db.Util.home.DBImageUtil;
import com.android.project.db.bean.ALbumBean;
import com.android.project.db.bean.home.ImageBean;
import com.android.project.util2.ToastUtil;
import com.android.project.pro.bean.home.ReleaseWorkBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.adapter.PreviewPagerAdapter;
import com.android.project.ui.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SelectBigImgActivity extends BaseActivity {

    @BindView(R.id.activity_selectbigimg_viewpage)
    ViewPager viewPager;
    @BindView(R.id.activity_selectbigimg_bottomText)
    Button bottomText;

    private PreviewPagerAdapter adapter;
    public int currentIndex;
    private ArrayList<ALbumBean> albumBeans;
    private int currentPosition;
    private ReleaseWorkBean releaseWork;

    /**
     * The bean and list are read back with getSerializableExtra, so both must be Serializable; the
     * result arrives in the caller under requestCode.
     */
    public static void start(Activity activity, int index, ReleaseWorkBean releaseWorkBean,
                             ArrayList<ALbumBean> aLbumBeans, int position, int requestCode) {
        Intent intent = new Intent(activity, SelectBigImgActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("releaseWorkBean", releaseWorkBean);
        intent.putExtra("aLbumBeans", aLbumBeans);
        intent.putExtra("position", position);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        // The window is switched to full screen here, as a side effect of supplying the layout id.
        setFullScreen();
        return R.layout.activity_selectbigimg;
    }

    @Override
    protected void initViews() {
        setupTitleBar();
        onDataChanged();
    }

    public void onDataChanged() {

        MobclickAgent.onEvent(this, "qudaka_page", "SelectBigImgActivity");

        // Missing index and position default to 0, but releaseWorkBean has no default:
        // updateSelectCount dereferences it while the screen is opening.
        currentIndex = getIntent().getIntExtra("index", 0);
        albumBeans = (ArrayList<ALbumBean>) getIntent().getSerializableExtra("aLbumBeans");
        currentPosition = getIntent().getIntExtra("position", 0);
        releaseWork = (ReleaseWorkBean) getIntent().getSerializableExtra("releaseWorkBean");

        // Reports the list size as a string, or "0" when no list was passed.
        MobclickAgent.onEvent(this, "take_works_size", albumBeans != null ? (albumBeans.size() + "") : "0");

        adapter = new PreviewPagerAdapter(this, albumBeans, true);
        viewPager.setAdapter(adapter);
        // Keeps currentPosition on the visible page so isCurrentVideo reads the item on screen.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                currentPosition = i;
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Opens on the caller's position, so position 3 shows the fourth item first.
        viewPager.setCurrentItem(currentPosition);
        updateSelectCount();
    }

    private void setupTitleBar() {
        headerView.setLeftButton(R.drawable.close_grey, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithResult();
            }
        });
    }

    /**
     * Returns true only when the visible item has type 1, and false for a null or empty list or
     * for a position past its end.
     */
    private boolean isCurrentVideo() {
        if (albumBeans != null && !albumBeans.isEmpty() && currentPosition < albumBeans.size()) {
            ALbumBean bean = albumBeans.get(currentPosition);
            return bean.type == 1;
        } else {
            return false;
        }
    }

    /**
     * Expects the caller to have already flipped isSelect at index; this method then adds or
     * removes the matching row. With nine rows stored, selecting a tenth shows a toast, clears the
     * flag again, refreshes the pager and returns without updating the count.
     */
    public void onItemSelect(int index) {
        if (albumBeans.get(index).isSelect == true) {

            List<ImageBean> imageBeanList = DBImageUtil.findDataByItemId(releaseWork.dakaItemId);
            // at most 9 images and videos may be picked
            if (imageBeanList != null && imageBeanList.size() >= 9) {
                ToastUtil.show("图片&视频选择的数量不能超过9个");
                albumBeans.get(index).isSelect = false;
                adapter.notifyDataSetChanged();
                return;
            } else {

                long time = System.currentTimeMillis();
                Log.e("ceshi", "onSelect: time = " + (System.currentTimeMillis() - time));

                // An existing row with the same path is reused so that selecting an item again
                // does not add a duplicate; a new row takes the current time in milliseconds as
                // its id.
                ImageBean imageBean = findImageBean(imageBeanList, albumBeans.get(index).albumPath);
                if (imageBean == null) {
                    imageBean = new ImageBean();
                    imageBean.imageId = System.currentTimeMillis();
                    imageBean.dakaItemId = releaseWork.dakaItemId;
                    imageBean.type = albumBeans.get(index).type;
                    imageBean.path = albumBeans.get(index).albumPath;
                    DBImageUtil.saveItemData(imageBean);
                }
                Log.e("ceshi", "onSelect: imageBean.dakaItemId  == " + imageBean.dakaItemId + ", " + imageBean.path);
            }
        } else {
            long time = System.currentTimeMillis();

            // On deselect, the row whose path equals the item's album path is looked up and passed
            // for deletion.
            List<ImageBean> imageBeanList = DBImageUtil.findDataByItemId(releaseWork.dakaItemId);
            ImageBean imageBean = findImageBean(imageBeanList, albumBeans.get(index).albumPath);
            DBImageUtil.deleteItemData(imageBean);
            Log.e("ceshi", "delete onSelect: time = " + (System.currentTimeMillis() - time));
        }

        updateSelectCount();
    }

    private void updateSelectCount() {
        // The count comes from the stored rows, not from the albums' flags, so it includes every
        // row for this entry; four rows give the label "4/9".
        List<ImageBean> imageBeanList = DBImageUtil.findDataByItemId(releaseWork.dakaItemId);
        int select = imageBeanList != null ? imageBeanList.size() : 0;
        bottomText.setText("选择（图片&视频" + select + "/9)");
    }

    /**
     * A linear scan that returns the first row whose path equals the given path, or null for a
     * null list or an empty path.
     */
    private ImageBean findImageBean(List<ImageBean> imageBeanList, String path) {

        if (imageBeanList == null || TextUtils.isEmpty(path)) {
            return null;
        }

        for (int i = 0; i < imageBeanList.size(); i++) {
            if (path.equals(imageBeanList.get(i).path)) {
                return imageBeanList.get(i);
            }
        }
        return null;
    }

    @OnClick({R.id.activity_selectbigimg_bottomText})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.activity_selectbigimg_bottomText) {
            finishWithResult();
        }
    }

    /**
     * The result carries the list with its current isSelect flags and the index given to start,
     * unchanged.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("aLbumBeans", albumBeans);
        intent.putExtra("index", currentIndex);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so that the result is set before the activity closes.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finishWithResult();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected void handleEvent(EventCenter eventCenter) {

    }
}
