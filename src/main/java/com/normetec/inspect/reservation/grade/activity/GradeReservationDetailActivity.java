/*
 * Shows one reservation's detail screen, keyed by the "rsvacptseq" intent extra. onCreate sends
 * that key to the grade-option detail service, and a successful reply fills detailData,
 * productList and accidentList. Only after that does initTabs build three tabs over one fragment
 * container and wire the start button. That button, after a confirm dialog, opens
 * GradeOptionActivity with fields copied from detailData. The getters and setters expose the same
 * live fields, so whatever reads them sees the state from the latest response.
 */
package com.normetec.inspect.reservation.grade.activity;

import com.google.gson.Gson;
import com.normetec.inspect.reservation.network.ResponseCallback;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.performancecheck.fragment.ReservationBaseFragment;
import com.normetec.inspect.reservation.model.RcpAccdentListData;
import com.normetec.inspect.reservation.model.RcpListDetailData;
import com.normetec.inspect.reservation.model.RcpProductListData;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.normetec.inspect.reservation.performancecheck.activity.TitleBarActivity;
import com.normetec.inspect.reservation.performance.detail.PerformanceDetailFragment;
import com.normetec.inspect.reservation.performance.detail.PerformanceOptionFragment;
import com.normetec.inspect.reservation.performance.detail.ReservationDetailFragment;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DialogUtils;
import com.normetec.inspect.reservation.util.LogUtils;
import com.google.android.material.tabs.TabLayout;


import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GradeReservationDetailActivity extends TitleBarActivity{
    /**
     * Null until a successful response is parsed or setDetailData is called; the start listener
     * reads it without a null check.
     */
    private RcpListDetailData detailData;
    /**
     * Cleared and refilled on each successful response; getProductList hands out this same
     * instance.
     */
    private ArrayList<RcpProductListData> productList = new ArrayList();
    /**
     * Refilled in place by the response handler, but setAccidentList swaps the reference, after
     * which the handler clears and fills the new list.
     */
    private ArrayList<RcpAccdentListData> accidentList = new ArrayList();
    private String reservationSeq;

    /**
     * Attached only inside initTabs, which runs after detailData is assigned, so the getters below
     * normally see parsed data.
     */
    View.OnClickListener onCheckStartListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(view.getId() == R.id.checkstart){
                // Only the positive button starts GradeOptionActivity; the negative handler is
                // empty, so cancelling just closes the dialog.
                DialogUtils.showConfirm(GradeReservationDetailActivity.this, "", "등급 및 옵션을 시작하시겠습니까?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(GradeReservationDetailActivity.this, GradeOptionActivity.class);
                        intent.putExtra("carnoseq",detailData.getCarnoseq());
                        intent.putExtra("rsvacptseq",detailData.getRsvacptseq());
                        // The "year" extra carries the yearmm value, not a bare year.
                        intent.putExtra("year",detailData.getYearmm());
                        intent.putExtra("makercd",detailData.getMakercd());
                        intent.putExtra("mdlcd",detailData.getMdlcd());
                        intent.putExtra("dtlmdlcd",detailData.getDtlmdlcd());
                        startActivity(intent);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
            }
        }
    };

    /**
     * Called from the success callback, not from onCreate, so the tabs and the first fragment
     * appear only once data has arrived.
     */
    private void initTabs(){
        findViewById(R.id.checkstart).setOnClickListener(onCheckStartListener);

        ReservationBaseFragment targetFragment;

        targetFragment = new PerformanceDetailFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_place, targetFragment);
        // This runs inside an asynchronous callback that can arrive after the activity saved its
        // state; commitAllowingStateLoss avoids the IllegalStateException a plain commit would
        // throw there.
        transaction.commitAllowingStateLoss();

        TabLayout tabLayout = findViewById(R.id.tablayout);
        // Clearing first keeps a repeated initTabs from stacking extra tabs.
        tabLayout.removeAllTabs();
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());

        // The tab order here must match the switch positions in onTabSelected: 0 vehicle info, 1
        // product info, 2 basic info.
        tabLayout.getTabAt(0).setText("차량정보");
        tabLayout.getTabAt(1).setText("상품정보");
        tabLayout.getTabAt(2).setText("기본정보");

        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color1));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ReservationBaseFragment targetFragment = null;
                // Each selection builds a fresh fragment instance, so a fragment keeps no state
                // across tab switches; reselecting the current tab does nothing.
                switch (tab.getPosition()) {
                    case 0:
                        targetFragment = new PerformanceDetailFragment();

                        break;
                    case 1:
                        targetFragment = new PerformanceOptionFragment();
                        break;
                    case 2:
                        targetFragment = new ReservationDetailFragment();
                        break;
                    default:
                        // Any position outside the three tabs leaves the current fragment in
                        // place.
                        return;
                }

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_place, targetFragment);
                // A plain commit here, unlike the first commit, throws if a tab change lands after
                // the state has been saved.
                transaction.commit();

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }

    private void requestGradeOptionDetail() {

        showLoading();
        HashMap<String, String> param = new HashMap();
        param.put("sitecd", UserInfoData.getInstance().getSitecd());
        param.put("device", "001");
        param.put("orgid", UserInfoData.getInstance().getOrgid());
        // Null if the launching intent had no "rsvacptseq" extra; it is sent as is.
        param.put("rsvacptseq", reservationSeq);
        param.put("regid", UserInfoData.getLoginId(this));
        getAsync(param, "https://api.example/inspect/pim/getGradeOptListDtl?", new ResponseCallback() {
            @Override
            public void onFailure(int error) {
                dismissLoading();
                LogUtils.logDebug("error : " + error);

            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // On a failed result nothing is parsed and initTabs never runs, so the screen
                    // keeps an empty container and no start listener.
                    if (AppUtils.isResultSuccess(GradeReservationDetailActivity.this, result)) {
                        JSONObject resultObject = null;
                        Gson jsonMapper = new Gson();
                        // The whole resultSet maps onto detailData, and its two arrays are then
                        // parsed again separately into the typed lists.
                        resultObject = jsonObject.getJSONObject("resultSet");
                        detailData = jsonMapper.fromJson(resultObject.toString(), RcpListDetailData.class);

                        // Clearing before the loop keeps a second response from appending
                        // duplicates.
                        productList.clear();
                        JSONArray tempArray = resultObject.getJSONArray("rsvAdList");
                        for (int i = 0; i < tempArray.length(); i++) {
                            JSONObject object = tempArray.getJSONObject(i);
                            RcpProductListData productData = jsonMapper.fromJson(object.toString(), RcpProductListData.class);
                            productList.add(productData);
                        }

                        accidentList.clear();
                        tempArray = resultObject.getJSONArray("acdtoccrhist");
                        for (int i = 0; i < tempArray.length(); i++) {
                            JSONObject object = tempArray.getJSONObject(i);
                            RcpAccdentListData accidentData = jsonMapper.fromJson(object.toString(), RcpAccdentListData.class);
                            accidentList.add(accidentData);
                        }

                        // Runs only after both lists are filled.
                        initTabs();


                    }
                } catch (JSONException e) {
                    // If a later key such as acdtoccrhist is missing, detailData and productList
                    // stay updated, accidentList stays empty and no tabs are built.
                    e.printStackTrace();

                } catch (NullPointerException | ClassCastException e) {
                }
                // Reached after success and after either catch, so the loading indicator always
                // closes once a response arrives.
                dismissLoading();
            }
        });
    }

    public void setDetailData(RcpListDetailData detailData) {
        this.detailData = detailData;
    }

    public void setAccidentList(ArrayList<RcpAccdentListData> accidentList) {
        this.accidentList = accidentList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutResId(R.layout.grade_reservation_detail_activity);
        super.onCreate(savedInstanceState);
        setTitle("등급및옵션 예약차량 상세");


        // The only intent value kept; it becomes the rsvacptseq request parameter.
        reservationSeq = getIntent().getStringExtra("rsvacptseq");
        getIntent().getStringExtra("carnoseq");
        requestGradeOptionDetail();
    }

    /**
     * Returns the live list, so callers that modify it change this activity's state.
     */
    public ArrayList<RcpAccdentListData> getAccidentList() {
        return accidentList;
    }

    public RcpListDetailData getDetailData() {
        return detailData;
    }

    public ArrayList<RcpProductListData> getProductList() {
        return productList;
    }
}
