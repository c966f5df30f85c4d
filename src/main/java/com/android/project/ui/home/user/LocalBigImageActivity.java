/*
 * Full-screen pager that shows a list of images passed in the start intent, opening on a given
 * position. Each page change is passed to the adapter through selectCurrentView. Closing, by the
 * header button or the back key, always finishes with RESULT_OK and no data.
 */
package com.android.project.ui.home.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.android.project.R;
import com.android.project.db.bean.home.ImageBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.home.adapter.BigImagePagerAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class LocalBigImageActivity extends BaseActivity {
    @BindView(R.id.activity_localbigimage_viewpage)
    ViewPager viewPager;
    @BindView(R.id.activity_localbigimage_progressRel)
    RelativeLayout progressRel;
    /**
     * The adapter and the list are set once in initViews and never replaced.
     */
    private BigImagePagerAdapter imageAdapter;
    private ArrayList<ImageBean> imageList;

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected int getLayoutId() {
        setFullScreen();
        return R.layout.activity_localbigimage;
    }

    /**
     * The list travels as a Serializable extra, so each ImageBean must serialize; the result comes
     * back to the caller under requestCode.
     */
    public static void start(Activity activity, ArrayList<ImageBean> imageList, int currentItem, int requestCode) {
        Intent intent = new Intent(activity, LocalBigImageActivity.class);
        intent.putExtra("imgList", imageList);
        intent.putExtra("position", currentItem);
        activity.startActivityForResult(intent, requestCode);

    }

    @Override
    protected void handleEvent(EventCenter center) {

    }

    @Override
    protected void initViews() {
        headerView.setLeftButton(R.drawable.close_grey, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeWithResult();
            }
        });
        // Reads the same "imgList" and "position" keys that start writes; position defaults to 0.
        imageList = (ArrayList<ImageBean>) getIntent().getSerializableExtra("imgList");
        int currentPosition = getIntent().getIntExtra("position", 0);
        imageAdapter = new BigImagePagerAdapter(this, imageList);
        viewPager.setAdapter(imageAdapter);

        // The listener is registered before setCurrentItem, so the jump to the start page can
        // reach the adapter.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Passes the page position on to the adapter
            @Override
            public void onPageSelected(int position) {
                imageAdapter.selectCurrentView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(currentPosition);

        // Records an analytics event tagging this page view.
        MobclickAgent.onEvent(this, "qudaka_page", "BigImageActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the page clears any progress overlay still showing.
        progressRel.setVisibility(View.GONE);
    }

    /**
     * Shows the overlay and hides it again 1800 ms later through the activity's handler.
     */
    private void showProgressBriefly() {
        progressRel.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressRel.setVisibility(View.GONE);

            }
        }, 1800);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so it ends in the same result as the close button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void closeWithResult() {
        setResult(Activity.RESULT_OK);
        finish();
    }
}
