/*
 * Shows the detail of one completed grade-and-option record. onCreate takes the rsvacptseq extra,
 * and loadDetail requests the record with the user's site, org and login id. A successful reply
 * fills detail, productList and accidentList before setupTabs builds the three-tab screen, so the
 * first fragment and the edit button appear only once the data is in place. Each tab selection
 * swaps a new fragment into fragment_place, and the getters expose the loaded data. The edit
 * button asks for confirmation and then opens GradeOptionActivity with six values taken from
 * detail.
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
import com.normetec.inspect.reservation.performance.detail.CompleteDetailStatusFragment;
import com.normetec.inspect.reservation.performance.detail.CompleteDetailProductFragment;
import com.normetec.inspect.reservation.performance.detail.PerformanceCompleteDetailFragment;
import com.normetec.inspect.reservation.performancecheck.activity.TitleBarActivity;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DialogUtils;
import com.normetec.inspect.reservation.util.LogUtils;
import com.normetec.inspect.reservation.model.RcpAccdentListData;
import com.normetec.inspect.reservation.model.RcpListDetailData;
import com.normetec.inspect.reservation.model.RcpProductListData;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class GradeCompleteDetailActivity extends TitleBarActivity {

    /**
     * init
     */
    private ArrayList<RcpProductListData> productList = new ArrayList<RcpProductListData>();
    /**
     * Both lists are cleared and refilled in place on each successful load, so their references
     * survive a reload unless a setter replaces them.
     */
    private ArrayList<RcpAccdentListData> accidentList = new ArrayList<RcpAccdentListData>();
    private String rsvacptSeq;
    /**
     * Stays null until a successful reply is parsed; the edit button that reads it is wired only
     * after that point.
     */
    private RcpListDetailData detail;

    /**
     * Life cycle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout id is set before super.onCreate, and setupTabs later looks up checkstart,
        // tablayout and fragment_place in that layout.
        setLayoutResId(R.layout.grade_complete_detail_activity);

        super.onCreate(savedInstanceState);
        setTitle("등급및옵션 완료차량 상세");

        rsvacptSeq = getIntent().getStringExtra("rsvacptseq");
        String carnoseq = getIntent().getStringExtra("carnoseq");
        // Loading starts here, while the tab bar stays empty until the reply to loadDetail
        // succeeds.
        loadDetail();
    }

    /**
     * init
     */
    private void setupTabs() {
        findViewById(R.id.checkstart).setOnClickListener(checkStartListener);
        CompleteDetailStatusFragment basicFragment = new CompleteDetailStatusFragment();
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(R.id.fragment_place, basicFragment);
        // setupTabs runs from the network callback, possibly after the activity has saved its
        // state; commitAllowingStateLoss avoids the exception a plain commit throws then, at the
        // cost of losing this transaction if that saved state is restored.
        t.commitAllowingStateLoss();

        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tablayout);
        // Clearing first means a repeated call still leaves exactly three tabs.
        tabLayout.removeAllTabs();
        // The first tab added becomes selected before the listener is attached, so its fragment is
        // placed by hand above rather than through onTabSelected.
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
                ReservationBaseFragment f;
                // Position 0 gives the status page, 1 the product page and 2 the performance
                // detail page; a new fragment is built on each switch, so a page keeps no state
                // across switches.
                switch (tab.getPosition()) {
                    case 0:
                        f = new CompleteDetailStatusFragment();
                        break;
                    case 1:
                        f = new CompleteDetailProductFragment();
                        break;
                    case 2:
                        f = new PerformanceCompleteDetailFragment();
                        break;
                    default:
                        // Not reached with three tabs; it returns without touching the shown
                        // fragment.
                        return;
                }

                FragmentTransaction t = GradeCompleteDetailActivity.this.getSupportFragmentManager().beginTransaction();
                t.replace(R.id.fragment_place, f);
                t.commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * call api
     */
    private void loadDetail() {
        showLoading();

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("sitecd", UserInfoData.getInstance().getSitecd());
        params.put("device", "001");
        params.put("orgid", UserInfoData.getInstance().getOrgid());
        params.put("rsvacptseq", rsvacptSeq);
        UserInfoData.getInstance();
        params.put("regid", UserInfoData.getLoginId(this));
        getAsync(params, "https://app.example/inspect/pim/getGradeOptListDtl?", new ResponseCallback() {
            // request failed
            @Override
            public void onFailure(int errorCode) {
                // On failure only the loading indicator is removed and the error logged, so the
                // screen keeps no tabs and the edit button stays unwired.
                dismissLoading();
                LogUtils.logError("error : " + errorCode);
            }

            // response received
            @Override
            public void onSuccess(String successJson) {
                JSONObject result = null;
                try {
                    result = new JSONObject(successJson);
                    // The reply is parsed up front for field access, while isResultSuccess judges
                    // the raw text; when it reports failure nothing is stored and no tabs appear.
                    if (AppUtils.isResultSuccess(GradeCompleteDetailActivity.this, successJson)) {
                        Gson mapper = new Gson();
                        JSONObject resultSet = result.getJSONObject("resultSet");
                        // detail is assigned before the arrays are read, so a reply missing
                        // rsvAdList or acdtoccrhist throws a JSONException that leaves detail set
                        // but skips setupTabs.
                        detail = mapper.fromJson(resultSet.toString(), RcpListDetailData.class);
                        // Clearing before the loop keeps a reload from appending duplicates; a
                        // reply with two rsvAdList entries leaves productList at exactly two
                        // items.
                        productList.clear();
                        JSONArray rsvAdList = resultSet.getJSONArray("rsvAdList");
                        for(int i = 0; i < rsvAdList.length(); i++) {
                            RcpProductListData data = mapper.fromJson(rsvAdList.getJSONObject(i).toString(), RcpProductListData.class);
                            productList.add(data);
                        }
                        accidentList.clear();
                        JSONArray acdtoccrhist = resultSet.getJSONArray("acdtoccrhist");
                        for(int i = 0; i < acdtoccrhist.length(); i++) {
                            RcpAccdentListData data = mapper.fromJson(acdtoccrhist.getJSONObject(i).toString(), RcpAccdentListData.class);
                            accidentList.add(data);
                        }
                        // Tabs are built only after both lists are complete.
                        setupTabs();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException | ClassCastException e) {
                    e.printStackTrace();
                }
                // Reached after success, after a rejected result and after either caught
                // exception, so the loading indicator is dismissed on each of those paths.
                dismissLoading();
            }
        });
    }

    /**
     * 이벤트 리스너
     */
    View.OnClickListener checkStartListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.checkstart:
                    DialogUtils.showConfirm(GradeCompleteDetailActivity.this, "", "등급 및 옵션을 수정하시겠습니까?",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent i = new Intent(GradeCompleteDetailActivity.this, GradeOptionActivity.class);
                                    // detail is set here because this listener is attached only in
                                    // setupTabs, which runs after detail is parsed; these six
                                    // extras are the ones GradeOptionActivity reads in its
                                    // onCreate.
                                    i.putExtra("carnoseq", detail.getCarnoseq());
                                    i.putExtra("rsvacptseq", detail.getRsvacptseq());
                                    i.putExtra("year", detail.getYearmm());
                                    i.putExtra("makercd", detail.getMakercd());
                                    i.putExtra("mdlcd", detail.getMdlcd());
                                    i.putExtra("dtlmdlcd", detail.getDtlmdlcd());
                                    startActivity(i);
                                }
                            }, new DialogInterface.OnClickListener() {
                                // The cancel button only closes the dialog.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    break;
            }

        }
    };

    public void setDetail(RcpListDetailData detail) {
        this.detail = detail;
    }

    /**
     * Replaces the list reference rather than copying into it; productList has no setter.
     */
    public void setAccidentList(ArrayList<RcpAccdentListData> accidentList) {
        this.accidentList = accidentList;
    }

    public RcpListDetailData getDetail() {
        return detail;
    }

    /**
     * Returns the live list, so callers see it cleared and refilled by a later load.
     */
    public ArrayList<RcpAccdentListData> getAccidentList() {
        return accidentList;
    }

    public ArrayList<RcpProductListData> getProductList() {
        return productList;
    }
}
