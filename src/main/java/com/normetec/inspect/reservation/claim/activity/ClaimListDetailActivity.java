/*
 * Shows one claim across three tabs after fetching its details from the server. onCreate takes the
 * claim number and the starting tab from the intent and calls loadDetail. Only a successful
 * response fills claimData and claimPartList and then builds the tabs through initTabs. Each tab
 * selection swaps a new fragment into fragment_place, and the public getters expose the loaded
 * data. selectTab reruns initTabs on another index.
 */
package com.normetec.inspect.reservation.claim.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.activity.BaseDrawerActivity;
import com.normetec.inspect.reservation.model.ClaimData;
import com.normetec.inspect.reservation.model.ClaimPartListData;
import com.normetec.inspect.reservation.model.RcpAccdentListData;
import com.normetec.inspect.reservation.model.RcpListDetailData;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.normetec.inspect.reservation.performancecheck.fragment.ReservationBaseFragment;
import com.normetec.inspect.reservation.claim.customer.ClaimCarInfoFragment;
import com.normetec.inspect.reservation.claim.customer.ClaimCustomerInfoFragment;
import com.normetec.inspect.reservation.claim.customer.ClaimDetailFragment;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.LogUtils;
import com.google.android.material.tabs.TabLayout;

import com.google.gson.Gson;
import com.normetec.inspect.reservation.network.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ClaimListDetailActivity extends BaseDrawerActivity {

    // current tab unit
    private int tabIndex;

    // current claim number
    private String claimNo;

    // current_fragment : for switch fragment transaction
    private ReservationBaseFragment currentFragment;

    private TabLayout tabLayout;

    private ArrayList<RcpAccdentListData> accidentList = new ArrayList<>();

    /**
     * claimData and claimPartList stay null until loadDetail succeeds; detailData and accidentList
     * are filled only through their setters, not by the load.
     */
    private ClaimData claimData;
    private RcpListDetailData detailData;
    private ClaimPartListData claimPartList;

    /* tab listener init */
    TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Positions 0 to 2 match the tabs added in initTabs. Each selection builds a new
            // fragment, so fragment state is not kept across tab switches. A position outside that
            // range would reuse the previous fragment.
            switch (tab.getPosition()) {
                case 0:
                    currentFragment = new ClaimDetailFragment();
                    break;
                case 1:
                    currentFragment = new ClaimCustomerInfoFragment();
                    break;
                case 2:
                    currentFragment = new ClaimCarInfoFragment();
                    break;
            }

            FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
            fragmentManager.replace(R.id.fragment_place, currentFragment);
            // commitAllowingStateLoss lets the swap go ahead even after the activity state is
            // saved, where a plain commit would throw; the change may then be lost on restore.
            fragmentManager.commitAllowingStateLoss();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }
    };

    /* set detailData */
    public void setDetailData(RcpListDetailData detailData) {
        this.detailData = detailData;
    }

    /* set accidentList */
    public void setAccidentList(ArrayList<RcpAccdentListData> accidentList) {
        // Stores the caller's list itself, in place of the initial empty one.
        this.accidentList = accidentList;
    }

    /* get accident list */
    public ArrayList<RcpAccdentListData> getAccidentList() {
        return accidentList;
    }

    /* get claim data */
    public ClaimData getClaimData() {
        return claimData;
    }

    /* get detail data */
    public RcpListDetailData getDetailData() {
        return detailData;
    }

    /* get claim part list */
    public ClaimPartListData getClaimPartList() {
        return claimPartList;
    }

    /* select tab method : rebuilds the tabs on the given index */
    public void selectTab(int tabIndex) {
        // The tabs already exist by this point, so initTabs only reselects and swaps the fragment.
        this.tabIndex = tabIndex;
        initTabs();
    }

    /* init Tab System */
    private void initTabs() {
        ((TextView) findViewById(R.id.titleText)).setText(getString(R.string.claim_list_detail_txt_001));
        // The back button only finishes this screen and sets no result.
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        tabLayout = findViewById(R.id.tablayout);
        LogUtils.logError("tabLayout : " + tabLayout.getTabCount());
        // Tabs are built only while fewer than three exist, so repeated calls keep the same three;
        // the order here fixes the 0-to-2 positions that the listener and the fragment choice rely
        // on.
        if (tabLayout.getTabCount() < 3) {
            tabLayout.removeAllTabs();
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.claim_list_txt_001)));
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.claim_detail019)));
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.claim_detail023)));
        }
        // tabIndex must be 0 to 2 for getTabAt to find a tab. On a repeated call the listener from
        // the previous call is still attached here, so selecting a different tab also places a
        // fragment through it before the one placed below.
        tabLayout.getTabAt(this.tabIndex).select();

        // Any index other than 0 or 1 falls through to the car tab.
        if (this.tabIndex == 0) {
            currentFragment = new ClaimDetailFragment();
        } else if (this.tabIndex == 1) {
            currentFragment = new ClaimCustomerInfoFragment();
        } else {
            currentFragment = new ClaimCarInfoFragment();
        }

        FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
        fragmentManager.replace(R.id.fragment_place, currentFragment);
        fragmentManager.commitAllowingStateLoss();


        // The listener is attached after the tab is picked and the fragment placed above, so this
        // call places the first fragment itself. It is removed first, so that the repeated
        // initTabs keeps one listener.
        tabLayout.removeOnTabSelectedListener(tabListener);
        tabLayout.addOnTabSelectedListener(tabListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutResId(R.layout.claim_list_detail_activity);
        super.onCreate(savedInstanceState);

        // The tab defaults to 0 when the extra is missing.
        this.claimNo = getIntent().getStringExtra("claimacptno");
        this.tabIndex = getIntent().getIntExtra("tab", 0);

        // The tab area stays empty until the response arrives.
        loadDetail();
    }

    /* request Detail data from server method */
    public void loadDetail() {

        showLoading();

        HashMap<String, String> hashMap = new HashMap<>();
        // Sends the claim number from the intent along with the signed-in user's org and user ids.
        hashMap.put("orgid", UserInfoData.getInstance().getOrgid());
        hashMap.put("claimacptno", claimNo);
        hashMap.put("regid", UserInfoData.getInstance().getUserid());

        getAsync(hashMap, "https://api.service.example/inspect/pim/getClaimDtl?", new ResponseCallback() {
            @Override
            public void onSuccess(String s) {
                try {
                    if(AppUtils.isResultSuccess(ClaimListDetailActivity.this, s)) {
                        JSONObject jsonObject = new JSONObject(s);

                        // json Model mapper
                        Gson jsonMapper = new Gson();

                        JSONObject resultSet =  jsonObject.getJSONObject("resultSet");
                        // claimData is taken from the claiminfo child, while claimPartList is
                        // mapped from the whole resultSet object.
                        String objText = resultSet.getJSONObject("claiminfo").toString();
                        claimData = jsonMapper.fromJson(objText, ClaimData.class);

                        claimPartList = jsonMapper.fromJson(resultSet.toString(), ClaimPartListData.class);

                        // Tabs and the first fragment appear only on this path, so a failed check,
                        // a JSON error or onFailure leaves the tab area empty.
                        initTabs();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Called on both callbacks, so the loading indicator closes whatever the response.
                dismissLoading();
            }

            @Override
            public void onFailure(int i) {
                dismissLoading();
                LogUtils.logError("error : " + i);
            }
        });

    }

}
