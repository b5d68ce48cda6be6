package com.ralvalin.lazy_deliver.prefs;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.p;
import android.util.SparseArray;
import android.view.ViewGroup;

public abstract class SparseFragmentPagerAdapter extends p{
    // Fragments currently held by the pager, keyed by position
    private SparseArray<Fragment> fragments = new SparseArray<>();

    public SparseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }



    /**
     * Final, so subclasses cannot skip recording the returned fragment under its position.
     */
    @Override
    public final Object a(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.a(container, position);
        fragments.put(position,fragment);
        return fragment;
    }

    @Override
    public final void a(ViewGroup container, int position, Object object) {
        // The entry is dropped before the superclass call, so the map no longer holds that
        // position's fragment.
        fragments.remove(position);
        super.a(container, position, object);
    }


}
