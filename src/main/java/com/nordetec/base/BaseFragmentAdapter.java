/*
 * Feeds a ViewPager its fragments in the order addFragment received them, so position i is the
 * i-th added fragment. It also remembers the object the pager last marked as primary, which lets
 * callers reach the visible page through getCurrentFragment.
 */
package com.nordetec.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 的 Fragment 适配器，记住当前显示的页面
 */
public class BaseFragmentAdapter<F extends Fragment> extends FragmentPagerAdapter {

    private final List<F> mFragments = new ArrayList<>();

    private F mCurrentFragment;

    public BaseFragmentAdapter(FragmentActivity activity) {
        super(activity.getSupportFragmentManager());
    }

    public void addFragment(F fragment) {
        mFragments.add(fragment);
    }

    @Override
    public F getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager passes back the object it got from getItem, so the cast to F holds; the field
        // stays null until the pager's first call.
        mCurrentFragment = (F) object;
        super.setPrimaryItem(container, position, object);
    }

    // 当前显示的 Fragment
    public F getCurrentFragment() {
        return mCurrentFragment;
    }
}
