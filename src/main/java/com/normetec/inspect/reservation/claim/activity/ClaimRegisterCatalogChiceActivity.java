/*
 * Fetches the claim parts for one claim and shows them in a grid through GradeOptionAdapter. The
 * request uses the site code from the UserInfoData singleton and the claimacptno and claimacpttype
 * extras from the launching intent. On OK the screen stores the part list in the app cache under
 * "partData" and returns RESULT_OK, so the caller reads the parts from the cache rather than from
 * an intent. Close and cancel finish without setting a result, which Android reports as
 * RESULT_CANCELED.
 */
package com.normetec.inspect.reservation.claim.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.adapter2.GradeOptionAdapter;
import com.normetec.inspect.reservation.model.ClaimPartContents;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.normetec.inspect.reservation.reservation.activity.ReservationBaseActivity;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.normetec.inspect.reservation.network.ResponseCallback;

/**
 * (클레임 카달로그 정보 가져오기 / 출력 )
 *
 */
public class ClaimRegisterCatalogChiceActivity extends ReservationBaseActivity {
    private GridView gridView;
    private GradeOptionAdapter adapter;
    /**
     * Shared with the adapter. loadClaimParts clears and refills it, and the OK button hands this
     * same list to the cache.
     */
    private ArrayList<ClaimPartContents> partList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutResId(R.layout.claim_register_catalog_choice_activity);
        super.onCreate(savedInstanceState);
        initViews();
    }


    private void initViews() {
        ((TextView) findViewById(R.id.titleText)).setText(getString(R.string.claim_register_txt_000));
        gridView = findViewById(R.id.gridview);

        adapter = new GradeOptionAdapter(this, partList);
        gridView.setAdapter(adapter);

        findViewById(R.id.closebtn).setOnClickListener(clickListener);
        findViewById(R.id.cancelbtn).setOnClickListener(clickListener);
        findViewById(R.id.okbtn).setOnClickListener(clickListener);

        // Called after the adapter is attached, because the success callback notifies that
        // adapter.
        loadClaimParts();
    }

    private void loadClaimParts() {
        showLoading();
        HashMap<String,String> reqMap = new HashMap<String,String>();
        // The site code comes from the logged-in user's singleton, not from the intent.
        reqMap.put("sitecd", UserInfoData.getInstance().getSitecd());
        reqMap.put("claimacptno", getIntent().getStringExtra("claimacptno"));
        reqMap.put("claimacpttype", getIntent().getStringExtra("claimacpttype"));
        getAsync(reqMap, "https://app.example/inspect/pim/getClaimPart?", new ResponseCallback() {
            @Override
            public void onFailure(int errorCode) {
                dismissLoading();
                // A network failure is only logged; no alert is shown and the grid stays empty.
                LogUtils.logError("error : " + errorCode);
            }

            @Override
            public void onSuccess(String responseString) {
                JSONArray partArray = null;
                try {
                    // A server-reported failure shows nothing here. dismissLoading below still
                    // runs on that path and after a JSON error, because it sits outside the try.
                    if (AppUtils.isResultSuccess(ClaimRegisterCatalogChiceActivity.this, responseString)) {
                        JSONObject responseObj = new JSONObject(responseString);
                        JSONObject resultSet = responseObj.getJSONObject("resultSet");
                        partArray = resultSet.getJSONArray("claimPart");
                        Gson gson = new Gson();
                        // Cleared before refilling, so a second load replaces the parts instead of
                        // adding them twice.
                        partList.clear();
                        for (int i = 0; i < partArray.length(); i++) {
                            // Gson maps each element's JSON text onto ClaimPartContents by field
                            // name; keys with no matching field are ignored.
                            ClaimPartContents part = gson.fromJson(partArray.get(i).toString(), ClaimPartContents.class);
                            partList.add(part);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch(JSONException e){
                    e.printStackTrace();
                }
                dismissLoading();
            }
        });
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.closebtn:
                case R.id.cancelbtn:
                    finish();
                    break;
                case R.id.okbtn:
                    // The list object is stored under "partData" and then signalled with
                    // RESULT_OK. If OK is pressed before the load finishes, the cache gets
                    // whatever partList holds at that moment, possibly nothing.
                    AppUtils.putCache("partData", partList);
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    };
}
