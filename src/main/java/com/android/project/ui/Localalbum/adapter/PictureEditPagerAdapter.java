/*
 * Supplies ViewPager pages that each show one local image, using one of two ImageViews in a shared
 * layout depending on whether the picture is wider than tall once its EXIF rotation is applied.
 * Views removed by destroyItem are kept and reused by instantiateItem before any new inflation.
 * notifyDataSetChanged stores the item count, and that many later getItemPosition calls answer
 * POSITION_NONE, so the pager drops its current pages and builds them again from the new data.
 */
package com.android.project.ui.Localalbum.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.android.project.R;
import com.android.project.ui.Localalbum.bean.ImageBean2;
import com.android.project.util2.ExifUtil;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class PictureEditPagerAdapter extends PagerAdapter {
    private Context context;
    private List<ImageBean2> images;
    private LinkedList<View> recycledViews;
    /**
     * Number of getItemPosition calls that must still report POSITION_NONE; set to the item count
     * on each data change and counted down to zero.
     */
    private int staleCount;


    public PictureEditPagerAdapter(Context context, List<ImageBean2> images) {
        this.context = context;
        this.images = images;
        recycledViews = new LinkedList<>();
    }

    @Override
    public void notifyDataSetChanged() {
        staleCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }


    @Override
    public int getItemPosition(Object object) {
        // While the countdown lasts, each page asked about is reported as gone, so the pager
        // destroys it and calls instantiateItem again; after that the superclass default keeps
        // pages as they are.
        if (staleCount > 0) {
            staleCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        if (recycledViews.size() == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.item_pictureedit_layout, null);
        } else {
            view = recycledViews.removeFirst();
        }

        ImageView imageView = (ImageView) view.findViewById(R.id.item_pictureEdit_layout_img);
        ImageView imageView2 = (ImageView) view.findViewById(R.id.item_pictureEdit_layout_img2);

        ImageBean2 mImageBean = images.get(position);
        if (!isLandscapeImage(mImageBean.path)) {
            imageView.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.GONE);

            Glide.with(context)
                    .load(new File(mImageBean.path))
                    .into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
            imageView2.setVisibility(View.VISIBLE);

            Glide.with(context)
                    .load(new File(mImageBean.path))
                    .into(imageView2);
        }

        // Width and height of -1 equal MATCH_PARENT for this addView overload.
        container.addView(view, -1, -1);
        return view;
    }

    /**
     * Reads only the bounds, without decoding pixels, and swaps them for EXIF 90 or 270; e.g. a
     * stored 4000x3000 file with rotation 90 counts as 3000 wide and 4000 high, so it is not
     * landscape. Equal sides also give false.
     */
    private boolean isLandscapeImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int width = options.outWidth;
        int height = options.outHeight;
        int rotation = ExifUtil.getRotation(path);
        if (rotation == 90 || rotation == 270) {
            width = options.outHeight;
            height = options.outWidth;
        }

        return width > height;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        recycledViews.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
