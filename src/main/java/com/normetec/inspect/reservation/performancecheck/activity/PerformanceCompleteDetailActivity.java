/*
 * Shows the details of one inspected vehicle. It fetches the reservation detail together with its
 * product and accident lists, then sets up the buttons, a summary fragment and three tabs that
 * swap fragments. Buttons are wired only in setupViews, which runs after detail is parsed, so the
 * click handlers read detail without a null check. The buttons open a broken-item popup, a
 * register screen or a check screen, or confirm a print and reset the print flag on the server.
 * Public getters and setters expose the loaded data to other classes.
 */
package com.normetec.inspect.reservation.performancecheck.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.model.RcpAccdentListData;
import com.normetec.inspect.reservation.model.RcpListDetailData;
import com.normetec.inspect.reservation.model.RcpProductListData;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.normetec.inspect.reservation.performancecheck.fragment.PerformanceCompleteGoodsFragment;
import com.normetec.inspect.reservation.performancecheck.fragment.PerformanceCompleteSummaryFragment;
import com.normetec.inspect.reservation.performancecheck.fragment.ReservationBaseFragment;
import com.normetec.inspect.reservation.performancecheck.fragment.ReservationDetailFragment;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DialogUtils;
import com.normetec.inspect.reservation.util.LogUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;
import com.normetec.inspect.reservation.network.ResponseCallback;

public class PerformanceCompleteDetailActivity extends TitleBarActivity {

    /**
     * Taken from the launching intent's extras and sent with the requests.
     */
    private String rsvAcptSeq, carNoSeq, carNo;
    /**
     * Null until loadDetail parses a successful response.
     */
    private RcpListDetailData detail;
    private ArrayList<RcpProductListData> productList = new ArrayList<>();
    private ArrayList<RcpAccdentListData> accidentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutResId(R.layout.performance_complete_detail_activity);
        super.onCreate(savedInstanceState);
        rsvAcptSeq = getIntent().getStringExtra("rsvacptseq");
        carNoSeq = getIntent().getStringExtra("carnoseq");
        carNo = getIntent().getStringExtra("carno");
        LogUtils.logError(rsvAcptSeq);
        loadDetail();

    }

    /**
     * Returns null before loadDetail succeeds.
     */
    public RcpListDetailData getDetail() {
        return detail;
    }

    public void setReservationDetail(RcpListDetailData detail) {
        this.detail = detail;
    }

    /**
     * Replaces the list object itself; a later loadDetail would clear and refill this new list.
     */
    public void setAccidentList(ArrayList<RcpAccdentListData> accidentList) {
        this.accidentList = accidentList;
    }

    public ArrayList<RcpAccdentListData> getAccidentList() {
        return accidentList;
    }

    /**
     * The same instance is cleared and refilled in place by loadDetail, so a held reference sees
     * the parsed items.
     */
    public ArrayList<RcpProductListData> getProductList() {
        return productList;
    }

    /**
     * Hides the button that opens the register screen.
     */
    public void hideRegisterButton() {
        findViewById(R.id.bottombtn3).setVisibility(View.GONE);
    }

    /**
     * Reached only from the print confirmation. It sends the reservation and vehicle ids, and on
     * success it only logs the response.
     */
    private void clearPrintFlag() {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("rsvacptseq", rsvAcptSeq);
        map.put("carnoseq", carNoSeq);
        postAsync(map, "https://app-api.example/inspect/pim/uptPrintFlagToN?", new ResponseCallback() {
            @Override
            public void onFailure(int errorCode) {
                dismissLoading();
                LogUtils.logError("error : " + errorCode);
            }

            @Override
            public void onSuccess(String body) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(body);
                    if (AppUtils.isResultSuccess(PerformanceCompleteDetailActivity.this, body)) {
                        Gson mapper = new Gson();
                        // Requires a resultSet object; if it is missing, the JSONException is
                        // caught and only its stack trace is printed.
                        jsonObject.getJSONObject("resultSet");
                        LogUtils.logError(jsonObject.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                } catch (ClassCastException e) {
                }

                dismissLoading();
            }
        });
    }

    private void loadDetail() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        // Organisation, registrant id, name and site all come from the logged-in user in
        // UserInfoData.
        params.put("orgid", UserInfoData.getInstance().getOrgid());
        params.put("rsvacptseq", rsvAcptSeq);
        System.out.println("$$$$$$$$$$$$ : " + UserInfoData.getInstance().getLoginId(this));
        params.put("regid", UserInfoData.getInstance().getLoginId(this));
        params.put("carnoseq", carNoSeq);
        params.put("carno", carNo);
        params.put("regnm", UserInfoData.getInstance().getUsernm());
        params.put("sitecd", UserInfoData.getInstance().getSitecd());
        postAsync(params, "https://app-api.example/inspect/pim/getRcptListDtl?", new ResponseCallback() {
            @Override
            public void onFailure(int errorCode) {
                dismissLoading();
                LogUtils.logError("error : " + errorCode);
            }

            @Override
            public void onSuccess(String body) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(body);
                    if (AppUtils.isResultSuccess(PerformanceCompleteDetailActivity.this, body)) {
                        Gson mapper = new Gson();
                        JSONObject object = jsonObject.getJSONObject("resultSet");
                        // Gson maps the resultSet fields onto RcpListDetailData by name.
                        detail = mapper.fromJson(object.toString(), RcpListDetailData.class);

                        // Cleared first so the list holds only this response's items.
                        productList.clear();
                        // Both arrays must be present. A missing one throws JSONException: setupViews
                        // is skipped, even though detail has already been assigned, and a toast
                        // tells the detail could not be loaded.
                        JSONArray rsvAdList = object.getJSONArray("rsvAdList");

                        for (int i = 0; i < rsvAdList.length(); i++) {
                            JSONObject code = rsvAdList.getJSONObject(i);
                            RcpProductListData rcpProductListData = mapper.fromJson(code.toString(), RcpProductListData.class);

                            productList.add(rcpProductListData);
                        }

                        accidentList.clear();
                        JSONArray acdtoccrhist = object.getJSONArray("acdtoccrhist");
                        for (int i = 0; i < acdtoccrhist.length(); i++) {
                            JSONObject code = acdtoccrhist.getJSONObject(i);
                            RcpAccdentListData rcpAccdentListData = mapper.fromJson(code.toString(), RcpAccdentListData.class);

                            accidentList.add(rcpAccdentListData);
                        }
                        // Views are set up only after detail and both lists are ready.
                        setupViews();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Only JSON errors show the toast; null-pointer and cast errors are swallowed
                    // without notice.
                    Toast.makeText(PerformanceCompleteDetailActivity.this, "상세 정보를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
                } catch (NullPointerException e) {
                } catch (ClassCastException e) {
                }
                dismissLoading();
            }
        });
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            Intent intent;
            switch (view.getId()) {
                case R.id.bottombtn1:
                    intent = new Intent(PerformanceCompleteDetailActivity.this, PerformanceBrokenPopupActivity.class);
                    // detail is non-null here because this listener is attached only in
                    // setupViews, after loadDetail assigned it.
                    intent.putExtra("placename", detail.getPifildorgnm());
                    intent.putExtra("placeseq", detail.getPiseq());
                    intent.putExtra("rsvacptseq", detail.getRsvacptseq());
                    intent.putExtra("placeid", detail.getPifildorgid());
                    intent.putExtra("pino", detail.getPino());

                    LogUtils.logError(detail.toString());
                    // Request code 153 is matched in onActivityResult, which closes this screen
                    // when the popup returns.
                    startActivityForResult(intent, 153);
                    // Returns early so the shared carnoseq extra and startActivity below apply
                    // only to the register and check buttons.
                    return;
                case R.id.closeBtn:
                    finish();
                    return;
                case R.id.bottombtn2:
                    DialogUtils.showConfirm(PerformanceCompleteDetailActivity.this,
                            "", "성능점검부를 출력하시겠습니까?", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Only the confirm choice resets the flag; the cancel listener
                                    // is null.
                                    clearPrintFlag();
                                }
                            }, null);
                    return;
                case R.id.bottombtn3:
                    intent = new Intent(PerformanceCompleteDetailActivity.this, PerformanceCheckRegisterActivity.class);
                    LogUtils.logError("carnoseq : " + detail.getCarnoseq());
                    intent.putExtra("carno", detail.getCarno());
                    break;
                case R.id.bottombtn4:
                    intent = new Intent(PerformanceCompleteDetailActivity.this, PerformanceCheckActivity.class);
                    break;
                default:
                    // The default case returns, so intent is never used unassigned below.
                    return;
            }
            // Both the register and check screens get carnoseq from the loaded detail, not from
            // this activity's own extra.
            intent.putExtra("carnoseq", detail.getCarnoseq());
            startActivity(intent);

        }
    };

    private void setupViews() {
        // The "fullVehicle" extra, false by default, decides the title and whether the close
        // button is shown.
        boolean isFullVehicle = getIntent().getBooleanExtra("fullVehicle", false);
        String title;
        if (isFullVehicle) {
            title = "차량 상세";
            findViewById(R.id.closeBtn).setVisibility(View.VISIBLE);
        } else {
            title = "성능점검 완료차량 상세";
        }
        setTitle(title);
        findViewById(R.id.bottombtn1).setOnClickListener(clickListener);
        findViewById(R.id.bottombtn2).setOnClickListener(clickListener);
        findViewById(R.id.bottombtn3).setOnClickListener(clickListener);
        findViewById(R.id.bottombtn4).setOnClickListener(clickListener);
        findViewById(R.id.closeBtn).setOnClickListener(clickListener);
        PerformanceCompleteSummaryFragment fragment2 = new PerformanceCompleteSummaryFragment();
        FragmentTransaction fragmentTransaction1 = getSupportFragmentManager().beginTransaction();
        fragmentTransaction1.replace(R.id.fragment_place, fragment2);
        // commitAllowingStateLoss does not throw if the network response arrives after the
        // activity's state was saved, where commit would.
        fragmentTransaction1.commitAllowingStateLoss();
        TabLayout tabLayout = findViewById(R.id.tablayout);

        // Removing any existing tabs first keeps exactly three, even if setupViews runs again.
        tabLayout.removeAllTabs();
        // The first tab added becomes selected before the listener below is attached, so the
        // summary fragment committed above is what shows first.
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.getTabAt(0).setText("기본정보");
        tabLayout.getTabAt(1).setText("상품정보");
        tabLayout.getTabAt(2).setText("차량정보");
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color1));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions 0, 1 and 2 map to the summary, goods and detail fragments; tapping the
                // current tab again does nothing because onTabReselected is empty.
                int position = tab.getPosition();
                ReservationBaseFragment fragment;
                switch (position) {
                    case 0:
                        fragment = new PerformanceCompleteSummaryFragment();
                        break;
                    case 1:
                        fragment = new PerformanceCompleteGoodsFragment();
                        break;
                    case 2:
                        fragment = new ReservationDetailFragment();
                        break;
                    default:
                        return;
                }
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragment_place, fragment);
                fragmentTransaction.commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }
    /**
     * Handles only the broken-item popup (request 153). On RESULT_OK it passes RESULT_OK on to its
     * own caller; otherwise it finishes without setting a result, so the caller gets the default
     * canceled result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (153 == requestCode) {
            if (RESULT_OK == resultCode) {
                setResult(RESULT_OK);
                finish();
            } else {
                finish();
            }
        }
    }
}
