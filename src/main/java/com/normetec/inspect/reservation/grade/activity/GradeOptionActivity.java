/*
 * Edits a vehicle's grade and options across two tabs: a main-option step page and an added-option
 * page. onCreate keeps the six values GradeCompleteDetailActivity passes. The step page gets only
 * carnoseq and rsvacptseq, while the added-option page also receives the year, maker, model and
 * detail-model codes. currentFragment tracks the shown page, and both the OK button and every tab
 * switch call its onRetry, so leaving a page runs the same action as pressing OK. Back closes the
 * screen only after the user confirms.
 */
package com.normetec.inspect.reservation.grade.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.performancecheck.fragment.ReservationBaseFragment;
import com.normetec.inspect.reservation.performance.detail.GradeOptionAddFragment;
import com.normetec.inspect.reservation.performance.detail.GradeOptionStepFragment;
import com.normetec.inspect.reservation.performancecheck.activity.TitleBarActivity;
import com.normetec.inspect.reservation.util.DialogUtils;
import com.google.android.material.tabs.TabLayout;

public class GradeOptionActivity extends TitleBarActivity implements View.OnClickListener {

    /**
     * init
     */
    private TabLayout tabLayout;
    /**
     * These six values are read from the intent once in onCreate and copied into each new
     * fragment's arguments.
     */
    private String carNoSeq;
    private String rsvacptSeq;
    private String year;
    private String makerCode;
    private String modelCode;
    private String detailModelCode;
    /**
     * The page now in fragment_place; a tab switch treats it as the outgoing page before replacing
     * it.
     */
    private ReservationBaseFragment currentFragment;
    private int selectedTab;

    /**
     * Life cycle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutResId(R.layout.gradeoption_activity);

        super.onCreate(savedInstanceState);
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
        // The first tab becomes selected as soon as it is added, before the listener exists, so
        // the step page is placed here rather than by onTabSelected.
        currentFragment = new GradeOptionStepFragment();

        Bundle bundle = new Bundle();
        bundle.putString("carnoseq", carNoSeq);
        bundle.putString("rsvacptseq", rsvacptSeq);
        currentFragment.setArguments(bundle);
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(R.id.fragment_place, currentFragment);
        t.commit();

        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        // Clearing keeps the bar at exactly two tabs if setupTabs runs again.
        tabLayout.removeAllTabs();

        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.getTabAt(0).setText("대표옵션");
        tabLayout.getTabAt(1).setText("선택옵션");
        tabLayout.setHorizontalFadingEdgeEnabled(true);
        tabLayout.setFadingEdgeLength(10);
        tabLayout.setHorizontalFadingEdgeEnabled(true);
        tabLayout.setSelectedTabIndicatorColor(Color.RED);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedTab = tab.getPosition();
                Bundle bundle;
                switch (tab.getPosition()) {
                    case 0:
                        if(currentFragment != null) {
                            // Moving back to tab 0 runs onRetry on the added-option page before a
                            // fresh step page replaces it.
                            currentFragment.onRetry();
                        }
                        currentFragment = new GradeOptionStepFragment();
                        bundle = new Bundle();
                        bundle.putString("carnoseq", carNoSeq);
                        bundle.putString("rsvacptseq", rsvacptSeq);
                        currentFragment.setArguments(bundle);
                        break;
                    case 1:
                        GradeOptionAddFragment addFragment = new GradeOptionAddFragment();
                        // The new page is created before the outgoing page's onRetry so that its
                        // loadAddOption can be handed over as afterSave; the cast matches because
                        // tab 1 is entered only from tab 0, whose page is a
                        // GradeOptionStepFragment.
                        if(currentFragment != null) {
                            // The steps page's save writes the added options too, so the new page
                            // loads them only with that save's reply.
                            ((GradeOptionStepFragment) currentFragment).afterSave = addFragment::loadAddOption;
                            currentFragment.onRetry();
                        }
                        currentFragment = addFragment;
                        // Besides the two keys the step page gets, this page also receives the
                        // year and the maker, model and detail-model codes.
                        bundle = new Bundle();
                        bundle.putString("carnoseq", carNoSeq);
                        bundle.putString("rsvacptseq", rsvacptSeq);
                        bundle.putString("year", year);
                        bundle.putString("makercd", makerCode);
                        bundle.putString("mdlcd", modelCode);
                        bundle.putString("dtlmdlcd", detailModelCode);
                        currentFragment.setArguments(bundle);
                        break;
                    // Not reached with two tabs; currentFragment is left as it was.
                    default:
                        break;
                }

                FragmentTransaction t = GradeOptionActivity.this.getSupportFragmentManager().beginTransaction();
                t.replace(R.id.fragment_place, currentFragment);
                t.commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back ends the activity only through the confirm
        // button of this dialog.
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
                // OK hands the action to whichever page is shown, the same call a tab switch makes
                // on the outgoing page.
                if(currentFragment != null) {
                    currentFragment.onRetry();
                }
                break;
        }
    }
}
