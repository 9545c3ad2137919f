/*
 * Shows the reserved or the completed inspection list in one fragment container and switches
 * between them with a two-tab strip. The intent's index extra picks the initial fragment in
 * onCreate, and a delayed tab selection then aligns the strip with it; each later selection
 * replaces the container with a new list fragment.
 */
package com.normetec.inspect.reservation.performancecheck.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.FragmentTransaction;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.performancecheck.fragment.PerformanceCompleteListFragment;
import com.normetec.inspect.reservation.performancecheck.fragment.PerformanceReservationListFragment;
import com.normetec.inspect.reservation.performancecheck.fragment.ReservationBaseFragment;
import com.google.android.material.tabs.TabLayout;

public class PerformanceCheckListActivity extends TitleBarActivity {

    /**
     * Set in onCreate and on each tab selection to the same value as selectedIndex.
     */
    private int tabIndex;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutResId(R.layout.performance_check_list_activity);
        super.onCreate(savedInstanceState);

        initTabs();

        Intent intent = getIntent();
        selectedIndex = intent.getIntExtra("index", 0);
        tabIndex = selectedIndex;
        ReservationBaseFragment fragment = null;
        // Any index other than 0, not just 1, shows the completed list.
        if(tabIndex == 0) {
            fragment = new PerformanceReservationListFragment();
        } else {
            fragment = new PerformanceCompleteListFragment();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_place, fragment);
        transaction.commit();

        setupMenu("성능점검 예약목록차량");
    }

    public void initTabs() {
        final TabLayout tabLayout = (TabLayout)findViewById(R.id.tabarea);
        tabLayout.removeAllTabs();
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.getTabAt(0).setText("예약차량");
        tabLayout.getTabAt(1).setText("완료차량");

        tabLayout.setHorizontalFadingEdgeEnabled(true);
        tabLayout.setFadingEdgeLength(10);

        Handler handler = new Handler();
        // Runs after onCreate returns, so selectedIndex already holds the intent value rather than
        // the field's default of -1.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With index 1 this fires onTabSelected, which replaces the fragment from onCreate
                // with a new completed-list fragment; with index 0 the first tab is already
                // selected, so only the empty onTabReselected runs.
                tabLayout.getTabAt(selectedIndex).select();
            }
        }, 100);
        
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color1));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedIndex = tab.getPosition();
                tabIndex = tab.getPosition();
                ReservationBaseFragment fragment = null;
                if(tab.getPosition() == 0) {
                    fragment = new PerformanceReservationListFragment();
                } else {
                    fragment = new PerformanceCompleteListFragment();
                }
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_place, fragment);
                transaction.commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }
}
