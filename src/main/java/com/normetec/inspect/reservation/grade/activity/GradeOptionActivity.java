package com.normetec.inspect.reservation.grade.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import b.j.a.o;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.performancecheck.fragment.ReservationBaseFragment;
import com.normetec.inspect.reservation.performance.detail.GradeOptionAddFragment;
import com.normetec.inspect.reservation.performance.detail.GradeOptionStepFragment;
import com.normetec.inspect.reservation.performancecheck.activity.TitleBarActivity;
import com.normetec.inspect.reservation.util.DialogUtils;
import com.google.android.material.tabs.TabLayout;

/**
 * Edits representative options (tab 0) and optional options (tab 1). The visible fragment is saved
 * when its tab is left and when OK is pressed.
 */
public class GradeOptionActivity extends TitleBarActivity implements View.OnClickListener {

    /**
     * init
     */
    private TabLayout tabLayout;
    private String carNoSeq;
    private String rsvacptSeq;
    private String year;
    private String makerCode;
    private String modelCode;
    private String detailModelCode;
    private ReservationBaseFragment currentFragment;
    private int selectedTab;

    /**
     * Life cycle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutResId(R.layout.gradeoption_activity);

        super.onCreate(savedInstanceState);
        // These keys match the extras sent by GradeCompleteDetailActivity. "year" holds that
        // screen's yearmm.
        carNoSeq = getIntent().getStringExtra("carnoseq");
        rsvacptSeq = getIntent().getStringExtra("rsvacptseq");
        year = getIntent().getStringExtra("year");
        makerCode = getIntent().getStringExtra("makercd");
        modelCode = getIntent().getStringExtra("mdlcd");
        detailModelCode = getIntent().getStringExtra("dtlmdlcd");
        setupTabs();
    }

    /**
     * init
     */
    private void setupTabs() {
        setTitle("등급 및 옵션");
        findViewById(R.id.okBtn).setOnClickListener(this);
        // The initial fragment receives only carnoseq and rsvacptseq. Only the tab 1 fragment also
        // needs the year and the maker/model codes.
        currentFragment = new GradeOptionStepFragment();

        Bundle bundle = new Bundle();
        bundle.putString("carnoseq", carNoSeq);
        bundle.putString("rsvacptseq", rsvacptSeq);
        currentFragment.m(bundle);
        o t = d().a();
        t.b(R.id.fragment_place, currentFragment);
        t.a();

        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        tabLayout.d();

        tabLayout.a(tabLayout.b());
        tabLayout.a(tabLayout.b());
        tabLayout.b(0).b("대표옵션");
        tabLayout.b(1).b("선택옵션");
        tabLayout.setHorizontalFadingEdgeEnabled(true);
        tabLayout.setFadingEdgeLength(10);
        tabLayout.setHorizontalFadingEdgeEnabled(true);
        tabLayout.setSelectedTabIndicatorColor(Color.RED);
        tabLayout.a(new TabLayout.d_2() {
            @Override
            public void a(TabLayout.g_2 tab) {
            }

            @Override
            public void b(TabLayout.g_2 tab) {
                selectedTab = tab.c();
                Bundle bundle;
                switch (tab.c()) {
                    case 0:
                        // currentFragment is the only reference kept to the outgoing fragment, so
                        // it is saved before being overwritten. Otherwise its edits would be
                        // dropped.
                        if(currentFragment != null) {
                            currentFragment.save();
                        }
                        currentFragment = new GradeOptionStepFragment();
                        bundle = new Bundle();
                        bundle.putString("carnoseq", carNoSeq);
                        bundle.putString("rsvacptseq", rsvacptSeq);
                        currentFragment.m(bundle);
                        break;
                    case 1:
                        if(currentFragment != null) {
                            currentFragment.save();
                        }
                        currentFragment = new GradeOptionAddFragment();
                        bundle = new Bundle();
                        bundle.putString("carnoseq", carNoSeq);
                        bundle.putString("rsvacptseq", rsvacptSeq);
                        bundle.putString("year", year);
                        bundle.putString("makercd", makerCode);
                        bundle.putString("mdlcd", modelCode);
                        bundle.putString("dtlmdlcd", detailModelCode);
                        currentFragment.m(bundle);
                        break;
                    // An unknown index leaves currentFragment unchanged, and that same fragment is
                    // placed again below.
                    default:
                        break;
                }

                o t = GradeOptionActivity.this.d().a();
                t.b(R.id.fragment_place, currentFragment);
                t.a();
            }

            @Override
            public void c(TabLayout.g_2 tab) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back does not finish directly. Only the positive button closes the screen, and no extra
        // save happens on that path.
        DialogUtils.showConfirm(this, "", "등급 및 옵션을 중단하시겠습니까?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }, null);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.okBtn:
                // Saves only the visible tab. The other tab was already saved when it was left.
                if(currentFragment != null) {
                    currentFragment.save();
                }
                break;
        }
    }
}
