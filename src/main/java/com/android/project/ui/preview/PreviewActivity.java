/*
 * Pages through album entries one at a time in a ViewPager and offers delete and share actions for
 * the shown entry. Every onResume rebuilds the pages. When started by startWithList, it takes the
 * list, position and edit flag from the intent and runs in album mode; otherwise it loads all
 * entries from the database. currentPosition stays in step with the pager and picks the entry that
 * share and delete act on. The back key and the close button both finish with the current list as
 * the result, which AlbumActivity reads back.
 */
package com.android.project.ui.preview;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.project.R;
import com.android.project.db.Util.DBALbumUtil;
import com.android.project.db.bean.ALbumBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.share.storage.FileUtil;
import com.android.project.ui.adapter.PreviewPagerAdapter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.util2.DialogUtil;
import com.android.project.util2.PrefsManager;
import com.android.project.util2.ShareUtils2;
import com.android.project.util2.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

public class PreviewActivity extends BaseActivity {
    @BindView(R.id.activity_preview_viewpage)
    ViewPager viewPager;
    @BindView(R.id.activity_preview_empty)
    View emptyView;
    @BindView(R.id.activity_preview_bottomRel)
    View bottomRel;
    @BindView(R.id.view_share_bottom_deleteLinear)
    LinearLayout deleteLinear;
    @BindView(R.id.view_share_bottom_downloadLinear)
    LinearLayout downloadLinear;
    @BindView(R.id.view_share_bottom_shareLinear)
    LinearLayout shareLinear;
    @BindView(R.id.activity_preview_progressRel)
    RelativeLayout progressRel;

    /**
     * Index into photoList of the shown page. It is set from the intent, then updated by the page
     * listener.
     */
    private int currentPosition;

    private ArrayList<ALbumBean> photoList;

    private PreviewPagerAdapter adapter;
    /**
     * Read from the intent only in album mode and passed to the pager adapter; otherwise it keeps
     * its earlier value, false at first.
     */
    private boolean isEdit;
    /**
     * True when the list came from the intent. It hides the delete action and removes the album
     * button from the title bar.
     */
    private boolean fromAlbum;

    public static void start(Activity context) {
        Intent intent = new Intent(context, PreviewActivity.class);
        context.startActivity(intent);
    }

    /**
     * The list travels as a serializable extra, and the result comes back to the caller's
     * onActivityResult with the given request code.
     */
    public static void startWithList(Activity context, ArrayList<ALbumBean> list, int position, boolean isEdit, int requestCode) {
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra("aLbumBeans", list);
        intent.putExtra("position", position);
        intent.putExtra("isEdit", isEdit);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        setFullScreen();
        return R.layout.activity_preview;
    }

    @Override
    protected void initViews() {
        // The download action is hidden for every entry.
        downloadLinear.setVisibility(View.GONE);

    }

    /**
     * Hides any leftover progress overlay, then rebuilds the pager and the empty state each time
     * the screen comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        progressRel.setVisibility(View.GONE);
        onDataChanged();
        refreshEmptyState();
    }

    public void onDataChanged() {
        MobclickAgent.onEvent(this, "qudaka_page", "PreviewActivity");
        // A non-null list extra selects album mode; the position and edit flag are read only in
        // that case.
        ArrayList<ALbumBean> aLbumBeans = (ArrayList<ALbumBean>) getIntent().getSerializableExtra("aLbumBeans");
        if (aLbumBeans != null) {
            currentPosition = getIntent().getIntExtra("position", 0);
            isEdit = getIntent().getBooleanExtra("isEdit", false);
            fromAlbum = true;
            photoList = aLbumBeans;
        } else {
            fromAlbum = false;
            // Without the extra, the full database list is loaded and cast to ArrayList.
            photoList = (ArrayList<ALbumBean>) DBALbumUtil.getAlbumData();
        }
        Log.d("ceshi", "aLbumBeans == " + photoList);
        MobclickAgent.onEvent(this, "take_works_size", "" + (photoList != null ? photoList.size() : 0));
        adapter = new PreviewPagerAdapter(this, photoList, isEdit);
        viewPager.setAdapter(adapter);
        // The listener keeps currentPosition in step with the pager and refreshes the share row
        // for each newly selected page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                updateShareVisibility();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The start page is set after the adapter. In database mode currentPosition keeps its last
        // value, which is 0 at first.
        viewPager.setCurrentItem(currentPosition);
        setupButtons();
        // Called directly because no page-change callback runs for the page that is already shown,
        // for example page 0 on a fresh adapter.
        updateShareVisibility();
    }

    private void setupButtons() {
        headerView.setLeftButton(R.drawable.close_grey, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnResult();
            }
        });
        // Database mode gets a title button that opens the album grid; album mode hides the bottom
        // bar instead.
        if (!fromAlbum) {
            headerView.setRightButton(R.drawable.more_picture_select, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlbumActivity.start2(PreviewActivity.this);
                }
            });
        } else {
            bottomRel.setVisibility(View.GONE);
        }
    }


    /**
     * 根据媒体类型，显示或隐藏分享栏
     */
    private void updateShareVisibility() {
        // The share row shows for images and hides for entries whose type is 1.
        if (!isCurrentVideo()) {//设置分享图标
            shareLinear.setVisibility(View.VISIBLE);
        } else {
            shareLinear.setVisibility(View.GONE);
        }
    }


    @Override
    protected void handleEvent(EventCenter eventCenter) {

    }

    @OnClick({R.id.view_share_bottom_deleteLinear, R.id.view_share_bottom_otherShareLinear, R.id.view_share_bottom_wechatLinear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_share_bottom_deleteLinear:
                MobclickAgent.onEvent(this, "share_click", "share_delete");
                // Nothing is deleted until the user confirms in the dialog.
                DialogUtil.showDeleteItemDialog(this, new DialogUtil.ConfirmCallback() {
                    @Override
                    public void onResult(boolean isConfirm) {
                        if (isConfirm) {
                            deleteCurrentItem();
                        }
                    }
                });
                break;
            case R.id.view_share_bottom_otherShareLinear:
                // The file at the current entry's albumPath is shared as an image or as a video,
                // depending on isCurrentVideo.
                if (!isCurrentVideo()) {
                    ShareUtils2.shareImage(this, new File(photoList.get(currentPosition).albumPath), "分享");
                } else {
                    ShareUtils2.shareVideo(this, new File(photoList.get(currentPosition).albumPath), "打卡相机");
                }
                MobclickAgent.onEvent(this, "share_click", "share_qita");
                break;
            case R.id.view_share_bottom_wechatLinear:
                if (!isCurrentVideo()) {
                    // Same choice as above, but aimed at the app whose package name is the last
                    // argument.
                    ShareUtils2.shareImageToApp(this, new File(photoList.get(currentPosition).albumPath), "去打卡", "com.tencent.mm");
                } else {
                    ShareUtils2.shareVideoToApp(this, new File(photoList.get(currentPosition).albumPath), "打卡相机", "com.tencent.mm");
                }
                MobclickAgent.onEvent(this, "share_click", "share_weixin");
                break;
        }
    }

    /**
     * 删除当前项
     */
    private void deleteCurrentItem() {
        MobclickAgent.onEvent(this, "preview_click", "preview_deleteItem");
        // Removes the database row, the file and then the list item at currentPosition. Example:
        // with 3 items and currentPosition 2, the list shrinks to 2, and isCurrentVideo returns
        // false until the pager reports a new page.
        DBALbumUtil.deleteItem(photoList.get(currentPosition));
        FileUtil.deleteFile(photoList.get(currentPosition).albumPath);
        photoList.remove(currentPosition);
        adapter.notifyDataSetChanged();
        refreshEmptyState();
    }

    private void refreshEmptyState() {
        // Empty list: overwrites the key_lastimg preference and hides the pager and the bottom bar
        // behind the empty view.
        if (photoList == null || photoList.size() <= 0) {
            PrefsManager.getInstance().putString("key_lastimg", "");
            emptyView.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            bottomRel.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            // In album mode setupButtons has just hidden the bar, so this toggle shows it again,
            // with the delete action hidden.
            toggleBottomBar();
        }
    }

    /**
     * 切换工具条的显示和隐藏
     */
    public void toggleBottomBar() {
        // Does nothing on an empty list. Otherwise it flips the bottom bar and the title bar
        // together, and shows the delete action only in database mode.
        if (photoList == null || photoList.size() <= 0) {
            return;
        }
        if (bottomRel.getVisibility() == View.VISIBLE) {
            bottomRel.setVisibility(View.GONE);
            headerView.setVisibility(View.GONE);
        } else {
            bottomRel.setVisibility(View.VISIBLE);
            if (!fromAlbum) {
                deleteLinear.setVisibility(View.VISIBLE);
            } else {
                deleteLinear.setVisibility(View.GONE);
            }
            headerView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Shows the progress overlay, then hides it again through handler after 1800 milliseconds.
     */
    private void showProgress2() {
        progressRel.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressRel.setVisibility(View.GONE);
            }
        }, 1800);
    }


    /**
     * 显示分享的tip
     */
    private void showShareTips() {
        ToastUtil.show(getResources().getString(R.string.share_tips));
    }


    /**
     * 当前显示项是否为视频
     */
    private boolean isCurrentVideo() {
        // Returns false for an empty list and for a currentPosition past the end, which can happen
        // right after the last page is deleted.
        if (photoList == null || photoList.isEmpty()) {
            return false;
        }
        if (currentPosition >= photoList.size()) {
            return false;
        }
        return photoList.get(currentPosition).type == 1;
    }

    /**
     * Returns the possibly shortened list under the same key startWithList used, always with
     * RESULT_OK.
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("aLbumBeans", photoList);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed here, so it always ends through returnResult rather than a plain
            // finish with no result.
            case KeyEvent.KEYCODE_BACK:
                returnResult();
                return true;

        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onMessage(Message msg) {

    }

}
