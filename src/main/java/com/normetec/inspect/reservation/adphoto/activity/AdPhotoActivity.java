/*
 * Hosts a two-tab screen whose TabLayout and ViewPager are kept in step. Swiping the pager moves
 * the tab indicator through TabLayoutOnPageChangeListener, and tapping a tab moves the pager. The
 * pager's adapter builds the fragment for each position: an AdPhotoListFragment at 0 and a
 * ReservationListFragment at 1. The starting page comes from the launching intent's "index" extra,
 * and it is also copied into the inherited selectedIndex before the drawer menu is set up with the
 * screen title.
 */
package com.normetec.inspect.reservation.adphoto.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.activity.BaseDrawerActivity;
import com.normetec.inspect.reservation.fragment.AdPhotoListFragment;
import com.normetec.inspect.reservation.fragment.ReservationListFragment;
import com.google.android.material.tabs.TabLayout;

public class AdPhotoActivity extends BaseDrawerActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private int currentPage = 0;

    /**
     * Records the page and scrolls the pager to it, and the tab indicator follows through the
     * page-change listener. onCreate calls this only after the adapter is attached, so the pager
     * has pages to move to.
     */
    public void selectPage(int pageNum) {
        this.currentPage = pageNum;
        this.viewPager.setCurrentItem(this.currentPage);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout id is set before super.onCreate, so it is in place while the base class's
        // onCreate runs, and the views are looked up only afterwards.
        this.setLayoutResId(R.layout.ad_photo_activity);
        super.onCreate(savedInstanceState);
        this.tabLayout = (TabLayout)this.findViewById(R.id.layout_tap);
        this.tabLayout.addTab(this.tabLayout.newTab().setText(this.getString(R.string.ad_photo_rsv_car)));
        this.tabLayout.addTab(this.tabLayout.newTab().setText(this.getString(R.string.ad_photo_finish_car)));
        // The two tabs share the full width.
        this.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        this.viewPager = (ViewPager)this.findViewById(R.id.viewpager);
        // The page count is taken from the tab count, so adding a tab also needs a matching case
        // in getItem().
        this.viewPager.setAdapter(new AdPhotoActivity.AdPhotoPagerAdapter(this.getSupportFragmentManager(), this.tabLayout.getTabCount()));
        this.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.tabLayout));
        this.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                AdPhotoActivity.this.viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        Intent receivedIntent = new Intent(this.getIntent());
        // getIntExtra falls back to 0 when there is no "index" extra, so the first tab opens. For
        // example, AdPhotoListActivity returns here with index 0 after finishing photos.
        this.currentPage = receivedIntent.getIntExtra("index", 0);
        this.selectedIndex = this.currentPage;
        this.selectPage(this.currentPage);
        this.setupMenu(this.getString(R.string.ad_photo));
    }

    /**
     * The page count is fixed when the adapter is built. FragmentPagerAdapter asks getItem for a
     * position only when it has no fragment for it yet.
     */
    public class AdPhotoPagerAdapter extends FragmentPagerAdapter {
        int mNumOfTabs;

        public AdPhotoPagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
        }

        @Override
        public int getCount() {
            return this.mNumOfTabs;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the first tab added in onCreate and 1 is the second, so these cases
            // must stay in the same order as the tabs.
            switch(position) {
                case 0:
                    return new AdPhotoListFragment();
                case 1:
                    return new ReservationListFragment();
                default:
                    return null;
            }
        }
    }
}
