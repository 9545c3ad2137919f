/*
 * Shows the details of one completed diagnosis. onCreate reads the reservation and car sequence
 * extras and calls loadDetail, which fetches the record asynchronously and parses it with Gson
 * into detail, products and accidents. Only after that parse does it call setupViews, which builds
 * three tabs and wires the edit button. Each tab swaps a fresh fragment into fragment_place, and
 * the public accessors hand out the fields the load fills. The edit button opens
 * DiagnosisCheckActivity with the same identifiers, so it depends on detail having been parsed
 * first.
 */
package com.normetec.inspect.reservation.diagnosis.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.performancecheck.fragment.ReservationBaseFragment;
import com.normetec.inspect.reservation.completedetail.CompleteGoodsFragment;
import com.normetec.inspect.reservation.completedetail.CompleteSummaryFragment;
import com.normetec.inspect.reservation.completedetail.PerformanceCompleteDetailFragment;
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

public class DiagnosisCompleteDetailActivity extends TitleBarActivity {
    /**
     * Parsed from resultSet on a successful load and null until then; the edit button forwards its
     * car number.
     */
    private RcpListDetailData detail;
    /**
     * Created empty and cleared before each refill, so a repeated load replaces the rsvAdList
     * entries rather than appending to them.
     */
    private ArrayList<RcpProductListData> products = new ArrayList<>();
    private ArrayList<RcpAccdentListData> accidents = new ArrayList<>();
    /**
     * Both come from the launching intent; rsvAcptSeq keys the detail request, and both are passed
     * on to DiagnosisCheckActivity.
     */
    private String rsvAcptSeq;
    private String carNoSeq;

    private void setupViews() {
        setTitle("엔카진단 완료차량 상세");
        // The button gets its listener only here, after detail has been assigned, so the confirm
        // handler can read detail.getCarno().
        findViewById(R.id.checkstart).setOnClickListener(clickListener);

        // The summary fragment is placed by hand because the tabs below are added before the
        // listener exists; the first addTab makes tab 0 selected without firing any callback.
        CompleteSummaryFragment fragment = new CompleteSummaryFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_place, fragment);
        // Allowing state loss lets the commit go through even if the response arrives after the
        // activity has saved its state, where a plain commit would throw.
        transaction.commitAllowingStateLoss();
        final TabLayout tablayout = (TabLayout) findViewById( R.id.tablayout);
        // Clears any earlier tabs so the layout ends with exactly these three, whose positions 0
        // to 2 match the switch below.
        tablayout.removeAllTabs();
        tablayout.addTab(tablayout.newTab());
        tablayout.addTab(tablayout.newTab());
        tablayout.addTab(tablayout.newTab());
        tablayout.getTabAt(0).setText("기본정보");
        tablayout.getTabAt(1).setText("상품정보");
        tablayout.getTabAt(2).setText("차량정보");
        tablayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color1));
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ReservationBaseFragment fragment = null;
                // The position picks the fragment; for example, tapping the second tab (position
                // 1) shows CompleteGoodsFragment. An unknown position leaves fragment null, and
                // nothing is replaced.
                switch (tab.getPosition()) {
                    case 0:
                        fragment = new CompleteSummaryFragment();
                        break;
                    case 1:
                        fragment = new CompleteGoodsFragment();
                        break;
                    case 2:
                        fragment = new PerformanceCompleteDetailFragment();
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

    /**
     * Sends orgid, rsvacptseq and regid with the request and fills the fields from the reply. The
     * loading indicator shown first is dismissed on every path: success, rejected result, parse
     * error or failure.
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
                    JSONObject jobj = new JSONObject(result);
                    // When the server reports failure, nothing is parsed and setupViews is not
                    // called, so the screen stays without tabs.
                    if (AppUtils.isResultSuccess(DiagnosisCompleteDetailActivity.this, result)) {
                        Gson mapper = new Gson();
                        JSONObject jset = jobj.getJSONObject("resultSet");
                        detail = mapper.fromJson(jset.toString(), RcpListDetailData.class);
                        products.clear();
                        // getJSONArray throws if rsvAdList or acdtoccrhist is missing, which
                        // aborts before setupViews; an empty array just leaves the list empty.
                        JSONArray jproducts = jset.getJSONArray("rsvAdList");
                        for (int index = 0; index < jproducts.length(); index++) {
                            RcpProductListData product = mapper.fromJson(jproducts.getJSONObject(index).toString(), RcpProductListData.class);
                            products.add(product);
                        }
                        accidents.clear();
                        JSONArray jaccidents = jset.getJSONArray("acdtoccrhist");
                        for (int index = 0; index < jaccidents.length(); index++) {
                            RcpAccdentListData accedent = mapper.fromJson(jaccidents.getJSONObject(index).toString(), RcpAccdentListData.class);
                            accidents.add(accedent);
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
     * Dispatches by view id; only checkstart is handled, and other ids fall through the switch
     * untouched.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.checkstart:
                    DialogUtils.showConfirm(DiagnosisCompleteDetailActivity.this, "", "엔카진단을 수정하시겠습니까?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Runs from the confirm dialog and starts the check screen for the
                            // same reservation, keyed by car number, car sequence and reservation
                            // sequence.
                            Intent intent = new Intent(DiagnosisCompleteDetailActivity.this, DiagnosisCheckActivity.class);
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

    public void setDetail(RcpListDetailData detail) {
        this.detail = detail;
    }

    public ArrayList<RcpProductListData> getProducts() {
        return products;
    }

    /**
     * Replaces the list reference, so a later loadDetail clears and refills the list passed in
     * here.
     */
    public void setAccidents(ArrayList<RcpAccdentListData> accidents) {
        this.accidents = accidents;
    }

    public ArrayList<RcpAccdentListData> getAccidents() {
        return accidents;
    }

    public RcpListDetailData getDetail() {
        return detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutResId(R.layout.diagnosis_complete_detail_activity);
        super.onCreate(savedInstanceState);
        // A missing extra gives null, which is then sent as the rsvacptseq parameter and forwarded
        // to the check screen.
        rsvAcptSeq = getIntent().getStringExtra("rsvacptseq");
        carNoSeq = getIntent().getStringExtra("carnoseq");
        // The detail is requested on every creation, including recreation after a configuration
        // change.
        loadDetail();
    }
}
