/*
 * Supplies the main pager with five fixed pages. All five fragments are built once in the
 * constructor, and getItem returns those same instances by index.
 */
package com.message.first.messenger.plus.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.message.first.messenger.plus.fragment.AppListFragment;
import com.message.first.messenger.plus.fragment.FreeFragment;
import com.message.first.messenger.plus.fragment.SettingsFragment;
import com.message.first.messenger.plus.fragment.SmsFragment;
import com.message.first.messenger.plus.fragment.StatisticFragment;

public class MainPagerAdapter extends FragmentPagerAdapter{

    private Fragment[] pages;
    /**
     * Must equal the number of slots filled below; getItem indexes the array directly, so any
     * position of 5 or more throws.
     */
    private int pageCount = 5;

    public MainPagerAdapter(FragmentManager fragmentManager){
        super(fragmentManager);
        // The fragments are created here rather than in getItem, so each position always maps to
        // one fragment object for the adapter's lifetime.
        pages = new Fragment[pageCount];
        pages[0] = new AppListFragment();
        pages[1] = new FreeFragment();
        pages[2] = new StatisticFragment();
        pages[3] = new SmsFragment();
        pages[4] = new SettingsFragment();
    }

    @Override
    public Fragment getItem(int position){
        return pages[position];
    }

    @Override
    public int getCount(){
        return pageCount;
    }
}
