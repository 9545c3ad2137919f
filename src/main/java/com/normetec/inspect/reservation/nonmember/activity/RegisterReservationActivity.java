/*
 * Runs a two-tab reservation screen that swaps a register fragment and an inquire fragment into
 * the fragment_place container, starting on the tab given by the "tab" intent extra. onCreate
 * reads the serialized nonMemberInfo and reservMap extras before initView runs, because initView
 * uses reservMap to build the title and the tab listener uses it to decide what the first tab
 * does. Picking the first tab with no reservMap leaves this screen and reopens
 * NonMemberReservationActivity instead. The two getters expose both values, and nonMemberInfo may
 * be filled in later by selecting the second tab.
 */
package com.normetec.inspect.reservation.nonmember.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;

import com.normetec.inspect.reservation.ActivityStack;
import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.activity.BaseDrawerActivity;
import com.normetec.inspect.reservation.nonmember.form.RegisterReservationFragment;
import com.normetec.inspect.reservation.nonmember.form.ReservationInquireBaseFragment;
import com.normetec.inspect.reservation.nonmember.form.ReservationInquireFragment;
import com.normetec.inspect.reservation.model.NonMemberInfo;
import com.normetec.inspect.reservation.util.LogUtils;
import com.normetec.inspect.reservation.util.StringUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;

/**
 * 전체적인 틀이 될 activity
 */

public class RegisterReservationActivity extends BaseDrawerActivity {

    private TabLayout tabLayout;
    private ReservationInquireBaseFragment currentFragment;
    private NonMemberInfo nonMemberInfo;
    private HashMap<String, String> reservMap;

    /**
     * Shared click handler that reacts only to the backBtn id, so it does nothing if attached to
     * any other view.
     */
    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.backBtn) {
                finish();
            }
        }
    };

    private void initView() {
        tabLayout = (TabLayout) findViewById(R.id.layout_tap);
        TabLayout.Tab tab1 = tabLayout.newTab();
        tab1.setText(getString(R.string.reservation_tab1));
        tabLayout.addTab(tab1);

        TabLayout.Tab tab2 = tabLayout.newTab();
        tab2.setText(getString(R.string.reservation_tab2));
        tabLayout.addTab(tab2);

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Defaults to 0 when the extra is absent; any other value, such as tab=1, gets the inquire
        // fragment below.
        int index = getIntent().getIntExtra("tab", 0);
        // The tab is selected before the listener is attached at the end of this method, so this
        // selection does not reach onTabSelected and the first fragment is added directly below.
        tabLayout.getTabAt(index).select();

        if (index == 0) {
            currentFragment = new RegisterReservationFragment();
        } else {
            currentFragment = new ReservationInquireFragment();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_place, currentFragment);
        transaction.commit();
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        // With reservation data the register fragment is rebuilt in place; without
                        // it the user is handed back to NonMemberReservationActivity.
                        if (reservMap != null) {
                            currentFragment = new RegisterReservationFragment();
                        } else {
                            // Any open instance is closed by name first, then a fresh one is
                            // started with CLEAR_TOP and SINGLE_TOP on its first tab, and this
                            // screen finishes.
                            ActivityStack.getInstance().finishActivityByName(NonMemberReservationActivity.class.getName());
                            Intent intent = new Intent(RegisterReservationActivity.this, NonMemberReservationActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("tab", 0);
                            startActivity(intent);
                            finish();
                        }
                        break;
                    case 1:
                        currentFragment = new ReservationInquireFragment();
                        // Builds nonMemberInfo once, only when the intent gave none and reservMap
                        // has entries; the Gson round trip turns the map into a JSON object and
                        // parses it back, so map keys must match NonMemberInfo field names to be
                        // copied.
                        if (nonMemberInfo == null && reservMap != null && !reservMap.isEmpty()) {
                            Gson jsonMapper = new Gson();
                            String s = jsonMapper.toJson(reservMap);
                            nonMemberInfo = jsonMapper.fromJson(s, NonMemberInfo.class);
                            LogUtils.logDebug("nonMemberInfo : " + nonMemberInfo);
                        }
                        break;
                }
                // Every selection commits a new fragment instance, so a fragment's state is not
                // kept across tab switches.
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_place, currentFragment);
                transaction.commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
        // The title depends on the trimmed custmtypecd: "D" shows dealernm, "B" shows compynm, and
        // any other non-empty code shows custmnm, each followed by " 고객님". For example, " B "
        // trims to "B" and shows compynm. With no reservMap the code stays null and the title text
        // is left unchanged.
        String custmtypecd = null;
        if (reservMap != null) {
            custmtypecd = reservMap.get("custmtypecd").trim();
        }
        if ("D".equals(custmtypecd)) {
            ((TextView) findViewById(R.id.titleText)).setText(reservMap.get("dealernm").trim() + " 고객님");
        } else if ("B".equals(custmtypecd)) {
            ((TextView) findViewById(R.id.titleText)).setText(reservMap.get("compynm").trim() + " 고객님");
        } else if (!StringUtils.isEmpty(custmtypecd)) {
            ((TextView) findViewById(R.id.titleText)).setText(reservMap.get("custmnm").trim() + " 고객님");
        }
        ((ImageView) findViewById(R.id.backBtn)).setVisibility(View.VISIBLE);
        ((ImageView) (findViewById(R.id.title_close))).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.titleText)).setVisibility(View.VISIBLE);
        ((ImageView) (findViewById(R.id.logo))).setVisibility(View.GONE);
        findViewById(R.id.backBtn).setOnClickListener(backClickListener);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutResId(R.layout.reservation_register_activity);
        super.onCreate(savedInstanceState);
        // Both extras may be null when absent; they are read here because initView depends on
        // reservMap.
        if (getIntent() != null) {
            nonMemberInfo = (NonMemberInfo) getIntent().getSerializableExtra("nonMemberInfo");
            reservMap = (HashMap<String, String>) getIntent().getSerializableExtra("reservMap");
        }
        initView();
    }

    public NonMemberInfo getNonMemberInfo() {
        return nonMemberInfo;
    }

    public HashMap<String, String> getReservMap() {
        return reservMap;
    }
}
