/*
 * Shows two reservation tabs, an add form and a list, in a view pager that stays in step with a
 * tab bar, and holds one shared receipt record for them. onCreate builds the tabs and the pager,
 * opens the page named by the launching intent, and then copies the intent's reservation extras
 * into the record. Each page is built with this activity, so pages can reach the record through
 * getRcptData.
 */
package com.normetec.inspect.reservation.reservation.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.activity.BaseDrawerActivity;
import com.normetec.inspect.reservation.form.ReservationAddFragment;
import com.normetec.inspect.reservation.form.ReservationListFragment;
import com.normetec.inspect.reservation.model.InspectPimInsRcptData;
import com.normetec.inspect.reservation.util.LogUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;

public class ReservationActivity extends BaseDrawerActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private int pageIndex = 0;
    /**
     * Filled by loadIntentExtras. It lives as long as the activity, and getRcptData hands out this
     * same instance.
     */
    private InspectPimInsRcptData rcptData = new InspectPimInsRcptData();

    /**
     * "rsvItems" must hold a HashMap; any other Serializable fails the cast with a
     * ClassCastException. The key and value types are not checked.
     */
    public void loadIntentExtras(Intent intent) {

        LogUtils.logInfo(">>mHashMapObject>>", "0000");

        HashMap<String, String> hashMapObject = (HashMap<String, String>) intent.getSerializableExtra("rsvItems");
        LogUtils.logInfo(">>hashMapObject>>", hashMapObject + "");
        rcptData.setAllRcpt(hashMapObject);
        rcptData.setJoindt(intent.getStringExtra("actdtmdate"));
        rcptData.setCarnoseq(intent.getStringExtra("carnoseq"));
        rcptData.setRsvacptseq(intent.getStringExtra("rsvacptseq"));
    }

    /**
     * The page count comes from the tab bar, so adding a tab without a case in getItem makes that
     * page null.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        int pageCount;

        public TabPagerAdapter(FragmentManager fm, int pageCount) {
            super(fm);
            this.pageCount = pageCount;
        }


        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Fragment getItem(int position) {


            // Position 0 is the add form and position 1 is the list, in the same order as the two
            // tabs added in onCreate.
            switch (position) {
                case 0:
                    ReservationAddFragment addFragment = new ReservationAddFragment(ReservationActivity.this);
                    return addFragment;
                case 1:
                    ReservationListFragment listFragment = new ReservationListFragment(ReservationActivity.this);
                    return listFragment;
                default:
                    return null;
            }
        }
    }

    /**
     * Moving the pager also moves the tab highlight, through the page change listener set up in
     * onCreate.
     */
    public void selectPage(int index) {
        pageIndex = index;
        viewPager.setCurrentItem(pageIndex);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout id is set before super.onCreate, so the base onCreate already sees it; the
        // findViewById calls below depend on that layout. The pages are built only with this
        // activity (no empty constructor), so saved pages are not restored: the pager makes them
        // again.
        setLayoutResId(R.layout.rev_main_activity);
        super.onCreate(null);

        tabLayout = findViewById(R.id.layout_tap);
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.dealer_rsv_text1)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.dealer_rsv_text2)));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPager = findViewById(R.id.viewpager);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(),
                tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Keeps the two views in step both ways: a swipe selects the matching tab, and a tab tap
        // moves the pager. Reselecting or unselecting a tab does nothing.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // A missing "pageIndex" opens the first tab (0, the add form); a value of 1 opens the
        // list.
        final Intent intent = new Intent(this.getIntent());
        pageIndex = intent.getIntExtra("pageIndex", 0);
        selectPage(pageIndex);

        loadIntentExtras(intent);
        setupMenu(getString(R.string.rev_dealer));
    }

    public InspectPimInsRcptData getRcptData(){
        return rcptData;
    }
}
