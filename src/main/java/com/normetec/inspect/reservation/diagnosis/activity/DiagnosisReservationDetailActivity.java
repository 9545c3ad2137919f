/*
 * Shows the details of one reserved diagnosis before checking starts. onCreate sets the title,
 * reads the reservation and car sequence extras and calls loadDetail. loadDetail fetches the
 * record asynchronously and parses it into detail, products and accidents. Only a successful parse
 * calls setupViews, which wires the start button and builds three tabs, each swapping a new
 * fragment into fragment_place. Confirming the start button opens DiagnosisCheckActivity with the
 * car number and both sequences.
 */
package com.normetec.inspect.reservation.diagnosis.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.performancecheck.fragment.ReservationBaseFragment;
import com.normetec.inspect.reservation.completedetail.PerformanceInfoFragment;
import com.normetec.inspect.reservation.completedetail.PerformanceProductFragment;
import com.normetec.inspect.reservation.completedetail.ReservationDetailFragment;
import com.normetec.inspect.reservation.model.RcpAccdentListData;
import com.normetec.inspect.reservation.model.RcpListDetailData;
import com.normetec.inspect.reservation.model.RcpProductListData;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.normetec.inspect.reservation.performancecheck.activity.TitleBarActivity;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DialogUtils;
import com.normetec.inspect.reservation.util.LogUtils;
import com.google.android.material.tabs.TabLayout;

import com.google.gson.Gson;
import com.normetec.inspect.reservation.network.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiagnosisReservationDetailActivity extends TitleBarActivity {
    /**
     * Assigned by loadDetail from resultSet and read by the start button for the car number; it
     * stays null if the load never succeeds.
     */
    private RcpListDetailData detail;
    /**
     * Refilled in place on each successful load, so callers holding the list from getProducts see
     * the new entries.
     */
    private ArrayList<RcpProductListData> products = new ArrayList<>();
    private ArrayList<RcpAccdentListData> accidents = new ArrayList<>();
    /**
     * rsvAcptSeq is the request key for the detail and, with carNoSeq, is passed unchanged to the
     * check screen.
     */
    private String rsvAcptSeq;
    private String carNoSeq;


    private void setupViews() {
        // The listener is attached only after detail is assigned, so the button does nothing until
        // a load succeeds.
        findViewById(R.id.checkstart).setOnClickListener(clickListener);
        // The vehicle info fragment is placed directly because the first addTab below selects tab
        // 0 before the listener is added, so no selection callback would place it.
        PerformanceInfoFragment fragment = new PerformanceInfoFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_place, fragment);
        // Allowing state loss keeps this commit from throwing when the network reply lands after
        // the activity has saved its state.
        transaction.commitAllowingStateLoss();

        TabLayout tablayout = (TabLayout) findViewById( R.id.tablayout);
        // Resets the strip so repeated calls still leave exactly three tabs whose positions match
        // the switch.
        tablayout.removeAllTabs();
        tablayout.addTab(tablayout.newTab());
        tablayout.addTab(tablayout.newTab());
        tablayout.addTab(tablayout.newTab());
        tablayout.getTabAt(0).setText("차량정보");
        tablayout.getTabAt(1).setText("상품정보");
        tablayout.getTabAt(2).setText("기본정보");
        tablayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color1));
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ReservationBaseFragment fragment = null;
                // The order differs from the completed screen: position 0 is vehicle info, 1 is
                // products and 2 is basic info, so the third tab shows ReservationDetailFragment.
                switch (tab.getPosition()) {
                    case 0:
                        fragment = new PerformanceInfoFragment();
                        break;
                    case 1:
                        fragment = new PerformanceProductFragment();
                        break;
                    case 2:
                        fragment = new ReservationDetailFragment();
                        break;
                }
                if (fragment != null) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_place, fragment);
                    transaction.commit();
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.checkstart:
                    // The confirm dialog guards the start; only its confirm listener launches the
                    // check screen.
                    DialogUtils.showConfirm(DiagnosisReservationDetailActivity.this, "", "엔카진단을 시작하시겠습니까?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(DiagnosisReservationDetailActivity.this, DiagnosisCheckActivity.class);
                            intent.putExtra("carno", detail.getCarno());
                            intent.putExtra("carnoseq", carNoSeq);
                            intent.putExtra("rsvacptseq", rsvAcptSeq);
                            startActivity(intent);
                        }
                    }, null);
                    break;
            }
        }
    };

    /**
     * Requests the detail for rsvAcptSeq with the user's orgid and login id, and dismisses the
     * loading indicator however the call ends.
     */
    private void loadDetail() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("orgid", UserInfoData.getInstance().getOrgid());
        params.put("rsvacptseq", rsvAcptSeq);
        params.put("regid", UserInfoData.getInstance().getLoginId(this));
        getAsync(params, "https://app.example/inspect/pim/getRcptListDtl?", new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // A response that AppUtils.isResultSuccess rejects skips all parsing, leaving
                    // the earlier field values and no tabs.
                    if (AppUtils.isResultSuccess(DiagnosisReservationDetailActivity.this, result)) {
                        Gson mapper = new Gson();
                        JSONObject detailObj = object.getJSONObject("resultSet");
                        detail = mapper.fromJson(detailObj.toString(), RcpListDetailData.class);
                        products.clear();
                        // A missing rsvAdList or acdtoccrhist array throws JSONException and stops
                        // before setupViews, though detail may already be set by then.
                        JSONArray productsArr = detailObj.getJSONArray("rsvAdList");
                        for (int index = 0; index < productsArr.length(); index++) {
                            RcpProductListData product = mapper.fromJson(productsArr.getJSONObject(index).toString(), RcpProductListData.class);
                            products.add(product);
                        }
                        accidents.clear();
                        JSONArray accidentsArr = detailObj.getJSONArray("acdtoccrhist");
                        for (int index = 0; index < accidentsArr.length(); index++) {
                            RcpAccdentListData accident = mapper.fromJson(accidentsArr.getJSONObject(index).toString(), RcpAccdentListData. class);
                            accidents.add(accident);
                        }
                        setupViews();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException | ClassCastException e) {

                }
                dismissLoading();
            }

            @Override
            public void onFailure(int errorCode) {
                dismissLoading();
                LogUtils.logError("error : " + errorCode);
            }
        });
    }

    /**
     * The setters replace the stored references; a later load clears and refills any list passed
     * to setAccidents.
     */
    public void setDetail(RcpListDetailData detail) {
        this.detail = detail;
    }

    public RcpListDetailData getDetail() {
        return detail;
    }

    public ArrayList<RcpProductListData> getProducts() {
        return products;
    }

    public void setAccidents(ArrayList<RcpAccdentListData> accidents) {
        this.accidents = accidents;
    }

    public ArrayList<RcpAccdentListData> getAccidents() {
        return accidents;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutResId(R.layout.diagnosis_reservation_detail_activity);
        super.onCreate(savedInstanceState);
        // The title is set here rather than in setupViews, so it shows while the detail is still
        // loading.
        setTitle("엔카진단 예약차량 상세");
        rsvAcptSeq = getIntent().getStringExtra("rsvacptseq");
        carNoSeq = getIntent().getStringExtra("carnoseq");
        // Logs both extras at error level for tracing; either may be null if the launching intent
        // did not supply it.
        LogUtils.logError("rsv : " + rsvAcptSeq + "  :::  " + carNoSeq);
        loadDetail();
    }
}
