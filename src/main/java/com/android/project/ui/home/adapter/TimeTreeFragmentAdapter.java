/*
 * Pages TimeTreeFragment instances in a ViewPager with TODAY_POSITION + 1 pages, with today on the
 * last one. Page positions are folded onto the supplied fragment list by modulo when pages are
 * created and destroyed, so a short list is reused in turn. getTimeTitle turns a page position
 * into a date label relative to today.
 */
package com.android.project.ui.home.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.android.project.ui.home.growTreeGroup.growingtree.TimeTreeFragment;
import com.android.project.util2.DateFormatUtil;

import java.util.ArrayList;

public class TimeTreeFragmentAdapter extends FragmentPagerAdapter {
    public static final int TODAY_POSITION = 30;
    private ArrayList<TimeTreeFragment> fragments;

    public TimeTreeFragmentAdapter(FragmentManager fm, ArrayList<TimeTreeFragment> fragments){
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // With 3 fragments, page 30 maps to fragment index 0 and page 29 to index 2; the base
        // class then creates or finds the fragment by that folded index.
        return super.instantiateItem(container, position % fragments.size());
    }

    public String getTimeTitle(int position){
        if (position == TODAY_POSITION){
            return DateFormatUtil.getToday();
        }
        else {
            // Within the page count the offset is zero or negative, e.g. page 28 gives -2.
            return DateFormatUtil.getDayByOffset(position - TODAY_POSITION);
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position % fragments.size(), object);
    }





    @Override
    public int getCount(){
        // Pages run from 0 to 30, so the last page is TODAY_POSITION.
        return TODAY_POSITION + 1;
    }
}
