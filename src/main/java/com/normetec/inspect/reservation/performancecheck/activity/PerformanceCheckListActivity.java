package com.normetec.inspect.reservation.performancecheck.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import b.j.a.o;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.performancecheck.fragment.PerformanceCompleteListFragment;
import com.normetec.inspect.reservation.performancecheck.fragment.PerformanceReservationListFragment;
import com.normetec.inspect.reservation.performancecheck.fragment.ReservationBaseFragment;
import com.google.android.material.tabs.TabLayout;

public class PerformanceCheckListActivity extends TitleBarActivity {

    private int selectedIndex;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutResId(R.layout.performance_check_list_activity);
        super.onCreate(savedInstanceState);

        initTabs();

        Intent intent = getIntent();
        // Defaults to 0. Any other value shows the completed list, matching the tab listener's
        // rule.
        selectedIndex = intent.getIntExtra("index", 0);
        tabIndex = selectedIndex;
        ReservationBaseFragment fragment = null;
        if(tabIndex == 0) {
            fragment = new PerformanceReservationListFragment();
        } else {
            fragment = new PerformanceCompleteListFragment();
        }
        o transaction = d().a();
        transaction.b(R.id.fragment_place, fragment);
        transaction.a();

        setupMenu("성능점검 예약목록차량");
    }

    public void initTabs() {
        final TabLayout tabLayout = (TabLayout)findViewById(R.id.tabarea);
        tabLayout.d();
        tabLayout.a(tabLayout.b());
        tabLayout.a(tabLayout.b());
        tabLayout.b(0).b("예약차량");
        tabLayout.b(1).b("완료차량");

        tabLayout.setHorizontalFadingEdgeEnabled(true);
        tabLayout.setFadingEdgeLength(10);

        Handler handler = new Handler();
        // Runs after onCreate returns, so selectedIndex already holds the intent value rather than
        // the field's default of 0.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tabLayout.b(selectedIndex).g();
            }
        }, 100);
        
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color1));
        tabLayout.a(new TabLayout.d_2() {
            @Override
            public void a(TabLayout.g_2 tab) {

            }

            @Override
            public void b(TabLayout.g_2 tab) {
                tabIndex = tab.c();
                ReservationBaseFragment fragment = null;
                // Position 0 gives reservations; every other position gives completed cars.
                if(tab.c() == 0) {
                    fragment = new PerformanceReservationListFragment();
                } else {
                    fragment = new PerformanceCompleteListFragment();
                }
                o transaction = d().a();
                transaction.b(R.id.fragment_place, fragment);
                transaction.a();
            }

            @Override
            public void c(TabLayout.g_2 tab) {

            }
        });
    }
}
