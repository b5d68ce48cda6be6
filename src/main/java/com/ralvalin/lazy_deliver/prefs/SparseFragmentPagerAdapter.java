/*
 * Keeps a position-keyed record of the fragments that the state-saving pager currently has alive.
 * instantiateItem stores whatever fragment the superclass creates or restores, and destroyItem
 * removes that entry before the superclass tears the page down, so the record holds only pages
 * that lie between those two calls.
 */
package com.ralvalin.lazy_deliver.prefs;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

public abstract class SparseFragmentPagerAdapter extends FragmentStatePagerAdapter{
    // Fragments currently held by the pager, keyed by position
    private SparseArray<Fragment> fragments = new SparseArray<>();

    public SparseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }



    /**
     * Both overrides are final so that a subclass cannot skip the bookkeeping around the
     * superclass calls.
     */
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position,fragment);
        return fragment;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }


}
