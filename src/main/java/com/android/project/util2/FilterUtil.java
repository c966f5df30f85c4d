/*
 * Supplies the fixed filter catalogue and the helpers around it: buildFilterList creates
 * FilterBean entries whose path names an image under assets, loadFilterBitmap decodes such an
 * image, and applyFilterFromAssets loads one through FilterLutLoader and renders the source bitmap
 * with it offscreen to produce a new bitmap. Selection lives in each bean's isSelected flag, which
 * the two lookup methods scan in list order. Strings and assets are read through BaseApplication's
 * context, so these methods need that context to be available.
 */
package com.android.project.util2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.android.project.R;
import com.android.project.application.BaseApplication;
import com.android.project.opengl.picture.FilterLutLoader;
import com.android.project.opengl.picture.ImageRenderer;
import com.android.project.opengl.picture.OffscreenRenderer;
import com.android.project.pro.bean.FilterBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 滤镜工具类
 * 提供滤镜的加载、应用等功能
 */
public class FilterUtil {
    private static final String TAG = "FilterUtil";

    /**
     * 构建完整的滤镜列表
     * @return 滤镜列表
     */
    public static List<FilterBean> buildFilterList() {
        // Order matters: index 0 is the unfiltered entry with id -10000, followed by six groups of
        // two to five filters, 19 entries in total.
        List<FilterBean> list = new ArrayList<>();

        list.add(new FilterBean("-10000", getResString(R.string.origin), "filters/res_origin.png", R.drawable.filter_origin));
        
        // 推荐滤镜
        FilterBean f94 = new FilterBean("94", getResString(R.string.recommend_1), "filters/r1.png", R.drawable.filter_r1);
        // This is the only bean marked selected, so on a fresh list getSelectedFilter returns f94
        // and getSelectedFilterIndex returns 1, since the origin entry sits at index 0.
        f94.isSelected = true;
        FilterBean f93 = new FilterBean("93", getResString(R.string.recommend_2), "filters/r2.png", R.drawable.filter_r2);
        list.add(f94);
        list.add(f93);
        
        // 婴儿滤镜
        FilterBean f71 = new FilterBean("71", getResString(R.string.baby_1), "filters/b1.png", R.drawable.filter_b1);
        FilterBean f92 = new FilterBean("92", getResString(R.string.baby_2), "filters/b2.png", R.drawable.filter_b2);
        FilterBean f50 = new FilterBean("50", getResString(R.string.baby_3), "filters/b3.png", R.drawable.filter_b3);
        FilterBean f20 = new FilterBean("20", getResString(R.string.baby_4), "filters/b4.png", R.drawable.filter_b4);
        FilterBean f70 = new FilterBean("70", getResString(R.string.baby_5), "filters/b5.png", R.drawable.filter_b5);
        list.add(f71);
        list.add(f92);
        list.add(f50);
        list.add(f20);
        list.add(f70);
        
        // 街道滤镜
        FilterBean f54 = new FilterBean("54", getResString(R.string.street_1), "filters/s1.png", R.drawable.filter_s1);
        FilterBean f19 = new FilterBean("19", getResString(R.string.street_2), "filters/s2.png", R.drawable.filter_s2);
        FilterBean f24 = new FilterBean("24", getResString(R.string.street_3), "filters/s3.png", R.drawable.filter_s3);
        list.add(f54);
        list.add(f19);
        list.add(f24);
        
        // 食物滤镜
        FilterBean f9 = new FilterBean("9", getResString(R.string.food_1), "filters/f1.png", R.drawable.filter_f1);
        FilterBean f44 = new FilterBean("44", getResString(R.string.food_2), "filters/f2.png", R.drawable.filter_f2);
        FilterBean f28 = new FilterBean("28", getResString(R.string.food_3), "filters/f3.png", R.drawable.filter_f3);
        list.add(f9);
        list.add(f44);
        list.add(f28);
        
        // 风景滤镜
        FilterBean f6 = new FilterBean("6", getResString(R.string.landscape_1), "filters/l1.png", R.drawable.filter_l1);
        FilterBean f90 = new FilterBean("90", getResString(R.string.landscape_2), "filters/l2.png", R.drawable.filter_l2);
        FilterBean f78 = new FilterBean("78", getResString(R.string.landscape_3), "filters/l3.png", R.drawable.filter_l3);
        list.add(f6);
        list.add(f90);
        list.add(f78);
        
        // 植物滤镜
        FilterBean f77 = new FilterBean("77", getResString(R.string.plant_1), "filters/p1.png", R.drawable.filter_p1);
        FilterBean f22 = new FilterBean("22", getResString(R.string.plant_2), "filters/p2.png", R.drawable.filter_p2);
        list.add(f77);
        list.add(f22);
        
        return list;
    }

    /**
     * 获取字符串资源
     */
    protected static String getResString(int r) {
        // Resolved through the application context, so it works without an activity; an unknown
        // resource id makes getString throw.
        return BaseApplication.getContext().getString(r);
    }

    /**
     * 从Assets加载滤镜Bitmap
     * @param filterBean 滤镜信息
     * @return 滤镜Bitmap，加载失败返回null
     */
    public static Bitmap loadFilterBitmap(FilterBean filterBean) {
        // A null or empty path returns null before any asset is opened.
        if (TextUtils.isEmpty(filterBean.path)) return null;
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            is = BaseApplication.getContext().getAssets().open(filterBean.path);
            // decodeStream returns null when the data is not a decodable image, so a null result
            // from this method can mean a missing file, a read error or unusable data.
            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whether decoding succeeded or failed; after a failed open it is
            // still null and there is nothing to close.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * 从Assets加载并应用滤镜到图片
     * @param srcBitmap 源图片
     * @param folder Assets文件夹
     * @param filename 滤镜文件名
     * @return 应用滤镜后的图片，失败返回null
     */
    public static Bitmap applyFilterFromAssets(Bitmap srcBitmap, String folder, String filename) {
        // Any null argument returns null. The asset path is folder + "/" + filename, so "filters"
        // and "r1.png" give "filters/r1.png", matching the paths used in buildFilterList.
        if (srcBitmap == null || folder == null || filename == null) return null;

        long t1 = System.currentTimeMillis();
        FilterLutLoader l = new FilterLutLoader();
        InputStream is = null;
        ImageRenderer mAiRenderer = null;
        OffscreenRenderer mOffscreenRenderer = null;
        try {
            is = BaseApplication.getContext().getAssets().open(folder + "/" + filename);
            // The stream is closed in finally before any rendering starts, so load must take
            // everything it needs from it here; an open or read failure returns null after the
            // stream is closed.
            l.load(is);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        mAiRenderer = new ImageRenderer(l);
        // The offscreen target is sized to the source bitmap's width and height.
        mOffscreenRenderer = new OffscreenRenderer(srcBitmap.getWidth(), srcBitmap.getHeight());
        mOffscreenRenderer.setRenderer(mAiRenderer);
        mAiRenderer.setImageBitmap(srcBitmap, false);
        Bitmap result = mOffscreenRenderer.getBitmap();

        // The loader, renderer and offscreen target are freed only after result has been obtained,
        // and none is kept between calls, so each call pays the full setup cost again.
        l.release();
        mAiRenderer.deleteImage();
        mOffscreenRenderer.release();
        return result;
    }

    /**
     * 获取当前选中的滤镜
     * @param filterList 滤镜列表
     * @return 选中的滤镜，未找到返回null
     */
    public static FilterBean getSelectedFilter(List<FilterBean> filterList) {
        // Returns the first bean with isSelected set, so if several are flagged the earliest wins;
        // an empty list gives null.
        for (FilterBean bean : filterList) {
            if (bean.isSelected) return bean;
        }
        return null;
    }

    /**
     * 获取当前选中滤镜的索引
     * @param filterList 滤镜列表
     * @return 选中滤镜的索引，未找到返回-1
     */
    public static int getSelectedFilterIndex(List<FilterBean> filterList) {
        // Same scan as getSelectedFilter but returns the position; -1 when the list is empty or no
        // bean is selected.
        for (int i = 0; i < filterList.size(); i++) {
            if (filterList.get(i).isSelected) return i;
        }
        return -1;
    }

    public interface FilterCallback {
        void onComplete();
    }
}
