/*
 * Pages through fragments supplied by getItem, keeping live fragments for attached pages and a
 * Fragment.SavedState for each removed page, both keyed by position. instantiateItem and
 * destroyItem queue adds and removes on one FragmentTransaction, which finishUpdate commits and
 * runs at once, so the ViewPager's order of instantiate or destroy, then finish, drives it.
 * setPrimaryItem turns the menu and user-visible hint on for the current fragment only. saveState
 * and restoreState write both maps into a Bundle under "s" and "f" keys, so pages come back with
 * their state.
 */
package com.android.project.ui.home.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.HashMap;
import java.util.Map;

public abstract class SavedStateFragmentPagerAdapter extends PagerAdapter {
    private static final String TAG = "FragmentStatePagerAdapter";
    private static final boolean DEBUG = false;

    private final FragmentManager fragmentManager;
    private FragmentTransaction curTransaction = null;

    /**
     * Position to state captured when a page was destroyed; it is given to the new fragment when
     * that position is created again.
     */
    private Map<Integer, Fragment.SavedState> savedStates = new HashMap<Integer, Fragment.SavedState>();
    /**
     * Position to live fragment; a null value marks a destroyed position, which instantiateItem
     * treats as not cached.
     */
    private Map<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();
    private Fragment curPrimary = null;

    public SavedStateFragmentPagerAdapter(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    /**
     * Returns null for a position that has not been created or has been destroyed.
     */
    public Fragment getCachedFragment(int position) {
        return fragments.get(position);
    }
    /**
     * Called only when no live fragment is cached for the position; the result is added to the
     * container and receives any saved state for that position.
     */
    public abstract Fragment getItem(int position);


    @Override
    public void startUpdate( ViewGroup container) {}

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // A cached fragment is returned without touching the transaction, so its view stays where
        // it is.
        if (fragments.containsKey(position)) {
            // Do we already have this fragment cached?
            Fragment f = fragments.get(position);
            if (f != null) {
                return f;
            }
        }

        // Created lazily and shared by every add and remove until it is committed and cleared in
        // finishUpdate(container).
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }
        Fragment fragment = getItem(position);

        // Applies the state saved when this position was destroyed, so the page reopens where it
        // left off.
        if (savedStates.containsKey(position)) {
            // Do we have this fragment referenced in our "saved states" cache?
            Fragment.SavedState fss = savedStates.get(position);
            if (fss != null) {
                fragment.setInitialSavedState(fss);
            }
        }

        // New pages start hidden. Only the fragment passed to setPrimaryItem gets
        // its menu and user-visible hint turned on.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);

        fragments.put(position, fragment);
        // The add is only queued; the fragment's view appears after finishUpdate commits.
        curTransaction.add(container.getId(), fragment);

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;

        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }
        // State is captured before the removal is queued, while the fragment is still in the
        // manager. The slot is set to null instead of removed, so saveState skips it.
        savedStates.put(position, fragmentManager.saveFragmentInstanceState(fragment));
        fragments.put(position, null);
        curTransaction.remove(fragment);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Repeated calls with the same fragment do nothing; a null object just turns off the
        // previous primary.
        if (fragment != curPrimary) {
            if (curPrimary != null) {
                curPrimary.setMenuVisibility(false);
                curPrimary.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            curPrimary = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (curTransaction != null) {
            // commitAllowingStateLoss lets the commit go through even after the host has saved its
            // state; executePendingTransactions then runs it immediately, so fragments are
            // attached when this method returns.
            curTransaction.commitAllowingStateLoss();
            curTransaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        Bundle state = null;
        // A Bundle is made only when there is something to save, so the result is null when both
        // maps hold nothing to save.
        if (savedStates.size() > 0) {
            state = new Bundle();
            for (Integer position : savedStates.keySet()) {
                state.putParcelable("s" + position, savedStates.get(position));
            }
        }
        for (Integer position : fragments.keySet()) {
            Fragment f = fragments.get(position);
            if (f != null) {
                if (state == null) {
                    state = new Bundle();
                }
                // Keys are the letter plus the position, e.g. page 3 gives "s3" and "f3";
                // restoreState parses the number after the first character.
                String key = "f" + position;
                fragmentManager.putFragment(state, key, f);
            }
        }
        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state != null) {
            Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);
            // Both maps are rebuilt from the bundle: states first, then fragments looked up
            // through the manager.
            savedStates.clear();
            fragments.clear();
            Iterable<String> keys = bundle.keySet();

            for (String key : keys) {
                if (key.startsWith("s")) {
                    int position = Integer.parseInt(key.substring(1));
                    Fragment.SavedState savedState = bundle.getParcelable(key);
                    savedStates.put(position, savedState);
                }
            }

            for (String key : keys) {
                if (key.startsWith("f")) {
                    int position = Integer.parseInt(key.substring(1));
                    Fragment fragment = fragmentManager.getFragment(bundle, key);
                    if (fragment != null) {
                        // Restored fragments start with their menus hidden until setPrimaryItem
                        // picks one.
                        fragment.setMenuVisibility(false);
                        fragments.put(position, fragment);
                    } else {
                        Log.w("CustomFragmentStatePagerAdapter", "Bad fragment at key " + key);
                    }
                }
            }
        }
    }


}
