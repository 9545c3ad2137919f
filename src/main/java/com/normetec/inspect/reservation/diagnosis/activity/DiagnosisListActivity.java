/*
 * Lists diagnosis vehicles in two tabs, reservations and completed, hosting
 * DiagnosisReservationListFragment or CompleteListFragment in fragment_place. The "index" extra
 * picks the starting tab, and onCreate places the matching fragment at once. A delayed select then
 * brings the tab strip in line. After that, the tab listener swaps fragments and keeps tabIndex
 * and selectedIndex in step.
 */
package com.normetec.inspect.reservation.diagnosis.activity;

import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.FragmentTransaction;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.performancecheck.fragment.ReservationBaseFragment;
import com.normetec.inspect.reservation.completedetail.CompleteListFragment;
import com.normetec.inspect.reservation.completedetail.DiagnosisReservationListFragment;
import com.normetec.inspect.reservation.performancecheck.activity.TitleBarActivity;
import com.google.android.material.tabs.TabLayout;

public class DiagnosisListActivity extends TitleBarActivity {
    private int tabIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutResId(R.layout.performance_check_list_activity);
        super.onCreate(savedInstanceState);
        setupTabs();


        // Any nonzero index means the completed list; for example, index 1 or 2 both open
        // CompleteListFragment.
        tabIndex = getIntent().getIntExtra("index", 0);
        selectedIndex = tabIndex;
        ReservationBaseFragment fragment = null;
        if (selectedIndex == 0) {
            fragment = new DiagnosisReservationListFragment();
        } else {
            fragment = new CompleteListFragment();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_place, fragment);
        transaction.commit();

        setupMenu("엔카진단 예약목록차량");

    }

    public void setupTabs() {
        final TabLayout tablayout = (TabLayout) findViewById( R.id.tabarea);
        tablayout.removeAllTabs();
        tablayout.addTab(tablayout.newTab());
        tablayout.addTab(tablayout.newTab());
        tablayout.getTabAt(0).setText("예약차량");
        tablayout.getTabAt(1).setText("완료차량");
        tablayout.setHorizontalFadingEdgeEnabled(true);
        tablayout.setFadingEdgeLength(10);
        // Select the requested tab once the layout has been set up
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Maps tabIndex the same way as onCreate does, so 0 stays 0 and every other value
                // becomes 1.
                tablayout.getTabAt(tabIndex == 0 ? 0 : 1).select();
            }
        }, 100);
        tablayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color1));
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Both indexes follow the tapped tab, so a later read sees the list currently
                // shown.
                selectedIndex = tab.getPosition();
                tabIndex = tab.getPosition();
                ReservationBaseFragment fragment = null;
                // Position 0 gives the reservation list and anything else the completed list, each
                // time as a new fragment instance.
                if (tab.getPosition() == 0) {
                    fragment = new DiagnosisReservationListFragment();
                } else {
                    fragment = new CompleteListFragment();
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
