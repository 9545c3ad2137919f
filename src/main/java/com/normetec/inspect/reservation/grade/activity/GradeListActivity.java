/*
 * Hosts the two grade-and-option vehicle lists, reservation and completed, switching between them
 * with a two-tab bar. onCreate reads the index extra and places the matching list fragment at
 * once, while setupTabs schedules selection of that tab 100 ms later. Every tab change builds a
 * new fragment and mirrors the position into selectedTab and the inherited selectedIndex.
 */
package com.normetec.inspect.reservation.grade.activity;

import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.FragmentTransaction;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.performancecheck.fragment.ReservationBaseFragment;
import com.normetec.inspect.reservation.performance.detail.GradeCompleteListFragment;
import com.normetec.inspect.reservation.performance.detail.GradeReservationListFragment;
import com.normetec.inspect.reservation.performancecheck.activity.TitleBarActivity;
import com.google.android.material.tabs.TabLayout;

public class GradeListActivity extends TitleBarActivity {

    /**
     * Init
     */

    private int selectedTab;
    /**
     * Life cycle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutResId(R.layout.performance_check_list_activity);

        super.onCreate(savedInstanceState);
        // setupTabs runs before selectedTab is read from the intent. This still works because
        // the delayed runnable reads the field 100 ms later, after onCreate has assigned it.
        setupTabs();
        // Only 0 and 1 name existing tabs; 0 shows the reservation list, and any other value shows
        // the completed list.
        selectedTab = getIntent().getIntExtra("index", 0);
        // The inherited selectedIndex is kept equal to selectedTab here and again on every tab
        // change.
        selectedIndex = selectedTab;
        ReservationBaseFragment currentFragment;

        if(selectedTab == 0) {
            currentFragment = new GradeReservationListFragment();
        } else {
            currentFragment = new GradeCompleteListFragment();
        }
        // The fragment is placed directly here because the delayed tab selection does not always
        // trigger onTabSelected.
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(R.id.fragment_place, currentFragment);
        t.commit();
        setupMenu("등급 및 옵션");
    }

    /**
     * init
     */
    public void setupTabs() {
        // tabarea must exist in performance_check_list_activity, the layout set in onCreate.
        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tabarea);
        tabLayout.removeAllTabs();
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.getTabAt(0).setText("예약차량");
        tabLayout.getTabAt(1).setText("완료차량");
        tabLayout.setHorizontalFadingEdgeEnabled(true);
        tabLayout.setFadingEdgeLength(10);
        // The tab is selected after a 100 ms delay rather than immediately, and it uses whatever
        // selectedTab holds when the runnable runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // With index 0 the first tab is already selected, so this only reports a
                // reselection and the fragment from onCreate stays; with index 1 it fires
                // onTabSelected, which replaces the completed-list fragment from onCreate with a
                // fresh one.
                tabLayout.getTabAt(selectedTab).select();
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
                selectedTab = tab.getPosition();
                ReservationBaseFragment currentFragment;
                // Position 0 gives the reservation list and 1 the completed list; each switch
                // builds a new fragment, so list state is not kept across switches.
                if (tab.getPosition() == 0) {
                    currentFragment = new GradeReservationListFragment();
                } else {
                    currentFragment = new GradeCompleteListFragment();
                }

                FragmentTransaction t = GradeListActivity.this.getSupportFragmentManager().beginTransaction();
                t.replace(R.id.fragment_place, currentFragment);

                t.commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
    }
}
