/*
 * Shows the chosen images in a ViewPager and, on each page change, moves and scales the host
 * LocalEditActivity's watermark frame and switch button to fit the picture as drawn at screen
 * width. imageList and currentPosition must be filled before initViews runs, since the adapter and
 * the start page come from them. saveWatermarkedImageAsync draws the watermark bitmap and an
 * optional default watermark onto the current image on a background thread, saves the result,
 * records it in the album database and preferences, and then calls the activity back through
 * handler.
 */
package com.android.project.ui.Localalbum.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.android.project.R;
import com.android.project.application.BaseApplication;
import com.android.project.db.Util.DBALbumUtil;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.Localalbum.LocalEditActivity;
import com.android.project.ui.Localalbum.adapter.PictureEditPagerAdapter;
import com.android.project.ui.Localalbum.bean.ImageBean2;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.main.watermark.view.BaseWaterMarkView;
import com.android.project.util2.BitmapRotateUtil;
import com.android.project.util2.ExifUtil;
import com.android.project.util2.PrefsManager;
import com.android.project.util2.ScreenUtils;
import com.android.project.util2.SettingsKeys;
import com.android.project.share.storage.FilePaths;
import com.android.project.share.storage.FileUtil;

import java.util.ArrayList;

/**
 * 图片
 */
public class PictureEditFragment extends BaseFragment {

    @BindView(R.id.fragment_pictureedit_viewpage)
    ViewPager viewPager;
    @BindView(R.id.fragment_pictureedit_empty)
    View emptyView;

    private PictureEditPagerAdapter pagerAdapter;

    /**
     * Filled by the caller before the views are built; processAndSave also reads it to find the
     * image to save.
     */
    public ArrayList<ImageBean2> imageList;
    public int currentPosition;

    @Override
    protected void initViews() {
        initViewPager();
    }

    public void initViewPager() {
        pagerAdapter = new PictureEditPagerAdapter(getContext(), imageList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Because currentPosition already holds the start page, the setCurrentItem call
                // below does not run the layout code for that page through this listener.
                if (currentPosition == position)
                    return;
                currentPosition = position;
                PictureEditFragment.this.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
        viewPager.setCurrentItem(currentPosition);
    }

    /**
     * Needs the host to be LocalEditActivity, since the cast throws otherwise; textSize from the
     * activity is used below as a width-to-height percentage threshold.
     */
    public void onPageSelected(int position) {
        currentPosition = position;
        LocalEditActivity activity = (LocalEditActivity) getActivity();
        BaseWaterMarkView waterMarkView = activity.waterMarkView;
        boolean watermarkVisible = activity.watermarkVisible;
        FrameLayout mFrameLayout0 = activity.mFrameLayout0;
        Button switchProjectBtn = activity.switchProjectBtn;
        View bottomEmptyView = activity.bottomEmptyView;
        int textSize = activity.textSize;

        String path = imageList.get(position).path;

        int rotation = ExifUtil.getRotation(path); //获取图片旋转度数
        // INVISIBLE rather than GONE keeps the frame's size, so the width and height read below
        // stay valid.
        if (watermarkVisible && waterMarkView != null) {
            mFrameLayout0.setVisibility(View.VISIBLE);
        } else {
            mFrameLayout0.setVisibility(View.INVISIBLE);
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        //图片旋转90或270度，则宽高调转
        if (rotation == 270 || rotation == 90) {
            width = options.outHeight;
            height = options.outWidth;
        }

        //图片按屏幕宽度等比缩放后的高度
        int fit_height = (int) ((double) height / ((double) width / ScreenUtils.getScreenWidth()));

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mFrameLayout0.getLayoutParams();
        RelativeLayout.LayoutParams layoutParamsbt = (RelativeLayout.LayoutParams) switchProjectBtn.getLayoutParams();
        // Portrait or square: the bottom margin is the screen height minus the fitted height minus
        // 1% of it, e.g. 2340 - 1440 - 14 = 886, and the button's margin is 20 more, 906.
        if (width <= height) {
            //图片宽不大于高
            //水印的位置，处于图片底部，根据图片的缩放系数来求得
            layoutParams.bottomMargin = ScreenUtils.getScreenHeight() - fit_height - (fit_height / 100);
            layoutParams.leftMargin = -8;
            RelativeLayout.LayoutParams emptyViewParams = (RelativeLayout.LayoutParams) bottomEmptyView.getLayoutParams();

            layoutParamsbt.bottomMargin = layoutParams.bottomMargin + 20;

            //图片宽高比（百分比）
            int scale = (int) ((double) width / (double) height * 100);
            if (scale > textSize) {
                emptyViewParams.height = 5;
            } else {
                emptyViewParams.height = 200;
            }
            bottomEmptyView.setLayoutParams(emptyViewParams);

            // Clears the scale and scroll a landscape page may have left, because the same frame
            // serves every page.
            mFrameLayout0.setScaleX(1f);
            mFrameLayout0.setScaleY(1f);
            mFrameLayout0.scrollTo(0, 0);
        } else {
            // Landscape: the margin starts from half the screen height minus half the fitted
            // height; e.g. 4000x3000 on 1080x2340 gives a fit_height of 810 and 1170 - 405 - 8 =
            // 757.
            layoutParams.bottomMargin = (int) ((float) ScreenUtils.getScreenHeight() / 2 - (float) fit_height / 2 - fit_height / 100);
            // Scale factor height/width, 0.75 in the example, so the frame shrinks with the
            // smaller displayed picture.
            double screen_scale = (double) height * 1.0 / (double) width;
            mFrameLayout0.getLeft();
            mFrameLayout0.setScaleX((float) screen_scale);
            mFrameLayout0.setScaleY((float) screen_scale);
            if (mFrameLayout0.getWidth() >= ScreenUtils.getScreenWidth()) {
                layoutParams.leftMargin = 0;
            } else {
                // Scaling pivots on the view's centre and leaves its layout box unchanged, so the
                // shrunk frame is inset by (w - w*scale)/2 on each side; e.g. width 1000 at 0.75
                // gives a left margin of -125 - 8 = -133.
                layoutParams.leftMargin = -(int) (((double) mFrameLayout0.getWidth() - (double) mFrameLayout0.getWidth() * screen_scale) / 2) - 8;
            }

            // The same centre-pivot inset applies vertically, so the bottom margin is reduced by
            // (h - h*scale)/2 and by a further fit_height/200.
            layoutParams.bottomMargin = layoutParams.bottomMargin - (int) (((double) mFrameLayout0.getHeight() - (double) mFrameLayout0.getHeight() * screen_scale) / 2) - fit_height / 200;
            layoutParamsbt.bottomMargin = ScreenUtils.getScreenHeight() / 2 - fit_height / 2 + 5;
        }
        if (layoutParams.bottomMargin <= 0) {
            layoutParams.bottomMargin = -23;
        }
        if (layoutParamsbt.bottomMargin <= 0) {
            layoutParamsbt.bottomMargin = 40;
        }
        mFrameLayout0.setLayoutParams(layoutParams);
        switchProjectBtn.setLayoutParams(layoutParamsbt);
    }

    /**
     * 添加并保存水印图片
     *
     * @param waterMarkBitmap 水印图片
     */
    public void saveWatermarkedImageAsync(final Bitmap waterMarkBitmap, String fileName) {
        // Decoding and drawing run on a plain thread; only the activity callback goes through
        // handler, and it is skipped if the fragment no longer has an activity.
        new Thread(new Runnable() {
            @Override
            public void run() {
                processAndSave(waterMarkBitmap, fileName);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LocalEditActivity act = (LocalEditActivity) getActivity();
                        if (act != null) {
                            act.onDataChanged();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Saves the image at currentPosition as read when this runs on the background thread.
     */
    private void processAndSave(Bitmap waterMarkBitmap, String fileName) {
        String srcPath = imageList.get(currentPosition).path;
        // With nothing to draw, the original file itself is stored as the last image and saved to
        // the album with itself as the source.
        if (waterMarkBitmap == null && !SettingsKeys.isShowDefaultWatermark()) {
            //没有添加水印
            PrefsManager.getInstance().putString("key_lastimg", srcPath);
            DBALbumUtil.savePicture(srcPath,srcPath);
            return;
        }
        int rotation = ExifUtil.getRotation(srcPath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int width = options.outWidth;
        int height = options.outHeight;
        //图片旋转90或270度，则宽高调转
        if (rotation == 90 || rotation == 270) {
            width = options.outHeight;
            height = options.outWidth;
        }
        // Subsamples toward screen width: a 4000 px wide image on a 1080 px screen gives 3, which
        // BitmapFactory rounds down to the power of two 2; images narrower than the screen give 0,
        // which is treated as 1.
        options.inSampleSize = width / ScreenUtils.getScreenWidth();
        options.inJustDecodeBounds = false;
        // The copy is a mutable ARGB_8888 bitmap, which the Canvas below needs to draw onto.
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options)
                .copy(Bitmap.Config.ARGB_8888, true);
        // Pixels are rotated for EXIF 90, 180 or 270 so the saved image is drawn upright.
        if (rotation == 90 || rotation == 180 || rotation == 270) {
            bitmap = BitmapRotateUtil.rotateBitmap(bitmap, rotation);
        }
        //缩放原图
        Matrix matrix1 = new Matrix();
        // Scales the rotated bitmap to exactly screen width, e.g. 1080 / 2000 = 0.54 for a 2000 px
        // wide decode.
        float width1 = (float) (((double) ScreenUtils.getScreenWidth() * 1.0) / (double) bitmap.getWidth());
        matrix1.setScale(width1, width1);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix1, true);

        width = bitmap.getWidth();
        height = bitmap.getHeight();

        Bitmap defaultBitmap = null;
        if (SettingsKeys.isShowDefaultWatermark()) {
            defaultBitmap = BitmapFactory.decodeResource(BaseApplication.getContext().getResources(), R.drawable.watermark_default)
                    .copy(Bitmap.Config.ARGB_8888, true);
            //按比例压缩默认水印
            if (width > height) {
                // For landscape output the watermark shrinks by height/width, e.g. 0.75 for
                // 1080x810, the same ratio onPageSelected uses on screen; setScale overwrites
                // matrix1's earlier scale rather than adding to it.
                float width2 = (float) (((double) height * 1.0) / (double) width);
                matrix1.setScale(width2, width2);
                defaultBitmap = Bitmap.createBitmap(defaultBitmap, 0, 0, defaultBitmap.getWidth(), defaultBitmap.getHeight(), matrix1, true);
            }
        }

        Canvas canvas = new Canvas(bitmap);
        if (waterMarkBitmap != null) {
            if (width > height) {
                //get new bitmap
                float width2 = (float) (((double) height * 1.0) / (double) width);
                matrix1.setScale(width2, width2);
                waterMarkBitmap = Bitmap.createBitmap(waterMarkBitmap, 0, 0, waterMarkBitmap.getWidth(), waterMarkBitmap.getHeight(), matrix1, true);
            }
            //绘制图片
            canvas.drawBitmap(waterMarkBitmap, 0, (bitmap.getHeight() - waterMarkBitmap.getHeight()), null);
        }

        // Puts the default watermark in the bottom-right corner.
        int left = defaultBitmap == null ? 0 : bitmap.getWidth() - defaultBitmap.getWidth();
        int top = defaultBitmap == null ? 0 : bitmap.getHeight() - defaultBitmap.getHeight();
        if (defaultBitmap != null) {
            canvas.drawBitmap(defaultBitmap, left, top, null);
        }


        // Saves to the work PNG path for fileName; only a non-empty returned name is written to
        // preferences and the album database.
        String imgName = FileUtil.saveBitmap(bitmap, FilePaths.getWorkPngPath(fileName));
        if (!TextUtils.isEmpty(imgName)) {
            //加水印后的照片，存入DB
            PrefsManager.getInstance().putString("key_lastimg", imgName);
            DBALbumUtil.savePicture(imgName,srcPath);
        }

        FilePaths.cleanFilesInBackground(BaseApplication.getContext(), false, imgName);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pictureedit;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    public void onMessage(Message message) {

    }

    @Override
    protected void handleEvent(EventCenter eventCenter) {

    }
}
