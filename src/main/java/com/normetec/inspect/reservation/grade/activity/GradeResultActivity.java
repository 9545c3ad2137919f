/*
 * Shows the grade and option result for one car, keyed by the "carnoseq" intent extra. onCreate
 * first sets up a two-column grid bound to displayItems, then asks the server for the
 * representative option steps. A successful reply fills carInfo, optAdvertItem, five step lists
 * and additionalOptItem. populateDisplayList then writes the car names into text views and
 * flattens everything into displayItems under three section headers. onClick closes the screen on
 * OK, and a header click opens or collapses every row that shares that header's group id. Row
 * types decide the layout: 0 section header, 1 step header, 2 check item, 3 additional option, 4
 * advertisement text.
 */
package com.normetec.inspect.reservation.grade.activity;

import com.google.gson.Gson;
import com.normetec.inspect.reservation.network.ResponseCallback;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.model.GradeOptionCarInfo;
import com.normetec.inspect.reservation.model.GradeOptionCheckItem;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.normetec.inspect.reservation.performancecheck.activity.TitleBarActivity;
import com.normetec.inspect.reservation.adapter3.GradeResultListAdapter;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.LogUtils;


import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GradeResultActivity extends TitleBarActivity implements View.OnClickListener{

    private String carNoSeq;
    /**
     * Each step list holds one step header (row type 1) and then its check items; nothing clears
     * these lists, so a second response would append to them.
     */
    private ArrayList<GradeOptionCheckItem> step1Items = new ArrayList();
    private ArrayList<GradeOptionCheckItem> step2Items = new ArrayList();
    private ArrayList<GradeOptionCheckItem> step3Items = new ArrayList();
    private ArrayList<GradeOptionCheckItem> step4Items = new ArrayList();
    private ArrayList<GradeOptionCheckItem> step5Items = new ArrayList();
    private RecyclerView recyclerView;
    private GradeResultListAdapter optionAdapter;
    /**
     * The adapter keeps this exact instance, so it must be changed in place (clear/add), never
     * reassigned.
     */
    private ArrayList<GradeOptionCheckItem> displayItems = new ArrayList<>();

    private GradeOptionCarInfo carInfo;
    private GradeOptionCheckItem optAdvertItem;
    /**
     * Assigned only when the ADDOPT array has at least one element; otherwise it stays null.
     */
    private GradeOptionCheckItem additionalOptItem;

    /**
     * Builds rows in this order: section header 0, steps 1–5, section header 1, additional option,
     * section header 2, advert. If step 1 has 2 items and steps 2–5 have none, that gives
     * 1+3+1+1+1+1+1+1+1+1 = 12 rows, with the advert at index 11.
     */
    private void populateDisplayList(){
        ((TextView)findViewById(R.id.makerSelector)).setText(carInfo.getMakernm());
        ((TextView)findViewById(R.id.modelSelector)).setText(carInfo.getMdlnm());
        ((TextView)findViewById(R.id.detailModelSelector)).setText(carInfo.getDtlmdlnm());
        ((TextView)findViewById(R.id.gradeSelector)).setText(carInfo.getGradnm());
        ((TextView)findViewById(R.id.detailgradeSelector)).setText(carInfo.getDtlgradnm());


        // Clearing first makes repeated calls rebuild the list rather than extend it.
        displayItems.clear();
        GradeOptionCheckItem optionCheckItem = new GradeOptionCheckItem();
        optionCheckItem.setOptnm("대표옵션 정보");
        // Header ids group rows for toggling in onClick: 0 covers the step check items, 1 the
        // additional option, 2 the advert.
        optionCheckItem.setHeaderid(0);
        optionCheckItem.setRowType(0);
        displayItems.add(optionCheckItem);
        displayItems.addAll(step1Items);
        displayItems.addAll(step2Items);
        displayItems.addAll(step3Items);
        displayItems.addAll(step4Items);
        displayItems.addAll(step5Items);


        optionCheckItem = new GradeOptionCheckItem();
        optionCheckItem.setHeaderid(1);
        optionCheckItem.setOptnm("선택옵션 정보");
        optionCheckItem.setRowType(0);
        displayItems.add(optionCheckItem);
        // Dereferences additionalOptItem, so an empty ADDOPT raises a NullPointerException here;
        // onSuccess catches it, and the rows added so far are shown only on the adapter's next
        // refresh.
        additionalOptItem.setRowType(3);
        additionalOptItem.setHeaderid(1);
        displayItems.add(additionalOptItem);

        optionCheckItem = new GradeOptionCheckItem();
        optionCheckItem.setHeaderid(2);
        optionCheckItem.setOptnm("광고설명글");
        optionCheckItem.setRowType(0);
        displayItems.add(optionCheckItem);
        optAdvertItem.setRowType(4);
        optAdvertItem.setHeaderid(2);
        displayItems.add(optAdvertItem);

        // A full refresh is needed because rows were both removed and added.
        optionAdapter.notifyDataSetChanged();
    }



    private void setupRecyclerView(){
        setTitle("등급 및 옵션 결과 상세조회");
        recyclerView = findViewById(R.id.recyclerview);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);

        // check items (row type 2) take one column, every other row spans both
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With two check items per line, a step with 5 items fills 3 lines and the last
                // item sits alone; types 3 and 4 fall through to the full-width default.
                switch (displayItems.get(position).getRowType()){
                    case 0:
                    case 1:
                        return 2;

                    case 2:
                        return 1;
                }
                return 2;
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        // Passes this activity as the click listener; onClick expects the clicked header view's
        // tag to hold its adapter position as an Integer.
        optionAdapter = new GradeResultListAdapter(this, displayItems, this);
        recyclerView.setAdapter(optionAdapter);
        showCloseButton();
        findViewById(R.id.okBtn).setOnClickListener(this);
    }

    private void requestOptionData() {
        showLoading();
        HashMap<String, String> param = new HashMap();
        param.put("carnoseq", carNoSeq);
        param.put("sitecd", UserInfoData.getInstance().getSitecd());
        param.put("optreadflag", "R");
        getAsync(param, "https://api.example/inspect/pim/getGradeOptRepresentStep?", new ResponseCallback() {
            @Override
            public void onFailure(int error) {
                dismissLoading();
                LogUtils.logDebug("error : " + error);

            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (AppUtils.isResultSuccess(GradeResultActivity.this, result)) {
                        JSONObject resultObject = null;
                        Gson jsonMapper = new Gson();
                        resultObject = jsonObject.getJSONObject("resultSet");
                        // getJSONObject throws JSONException when carinfo or optadv is absent; the
                        // exception is caught below, before any step list changes.
                        carInfo =  jsonMapper.fromJson(resultObject.getJSONObject("carinfo").toString(), GradeOptionCarInfo.class);
                        optAdvertItem =  jsonMapper.fromJson(resultObject.getJSONObject("optadv").toString(), GradeOptionCheckItem.class);

                        // All five arrays are fetched before any list is touched, so a missing
                        // step key aborts with the step lists unchanged.
                        JSONArray step1Array = resultObject.getJSONArray("STEP01");
                        JSONArray step2Array = resultObject.getJSONArray("STEP02");
                        JSONArray step3Array = resultObject.getJSONArray("STEP03");
                        JSONArray step4Array = resultObject.getJSONArray("STEP04");
                        JSONArray step5Array = resultObject.getJSONArray("STEP05");

                        // Step headers get row type 1 and a label but no header id, unlike the
                        // check items below.
                        GradeOptionCheckItem headerItem =  new GradeOptionCheckItem();
                        headerItem.setRowType(1);
                        headerItem.setOptnm("Step. 1");
                        step1Items.add(headerItem);
                        for(int i = 0; i < step1Array.length(); i++){
                            JSONObject tempObject = step1Array.getJSONObject(i);
                            GradeOptionCheckItem checkItem =  jsonMapper.fromJson(tempObject.toString(), GradeOptionCheckItem.class);
                            // Row type 2 gives the item a single grid column, and header id 0
                            // makes it open or close with the first section header.
                            checkItem.setRowType(2);
                            checkItem.setHeaderid(0);
                            step1Items.add(checkItem);

                        }

                        headerItem =  new GradeOptionCheckItem();
                        headerItem.setRowType(1);
                        headerItem.setOptnm("Step. 2");
                        step2Items.add(headerItem);
                        for(int i = 0; i < step2Array.length(); i++){
                            JSONObject tempObject = step2Array.getJSONObject(i);
                            GradeOptionCheckItem checkItem =  jsonMapper.fromJson(tempObject.toString(), GradeOptionCheckItem.class);
                            checkItem.setRowType(2);
                            checkItem.setHeaderid(0);
                            step2Items.add(checkItem);
                        }

                        headerItem =  new GradeOptionCheckItem();
                        headerItem.setRowType(1);
                        headerItem.setOptnm("Step. 3");
                        step3Items.add(headerItem);
                        for(int i = 0; i < step3Array.length(); i++){
                            JSONObject tempObject = step3Array.getJSONObject(i);
                            GradeOptionCheckItem checkItem =  jsonMapper.fromJson(tempObject.toString(), GradeOptionCheckItem.class);
                            checkItem.setRowType(2);
                            checkItem.setHeaderid(0);
                            step3Items.add(checkItem);
                        }

                        headerItem =  new GradeOptionCheckItem();
                        headerItem.setRowType(1);
                        headerItem.setOptnm("Step. 4");
                        step4Items.add(headerItem);
                        for(int i = 0; i < step4Array.length(); i++){
                            JSONObject tempObject = step4Array.getJSONObject(i);
                            GradeOptionCheckItem checkItem =  jsonMapper.fromJson(tempObject.toString(), GradeOptionCheckItem.class);
                            checkItem.setRowType(2);
                            checkItem.setHeaderid(0);
                            step4Items.add(checkItem);
                        }

                        headerItem =  new GradeOptionCheckItem();
                        headerItem.setRowType(1);
                        headerItem.setOptnm("Step. 5");
                        step5Items.add(headerItem);
                        for(int i = 0; i < step5Array.length(); i++){
                            JSONObject tempObject = step5Array.getJSONObject(i);
                            GradeOptionCheckItem checkItem =  jsonMapper.fromJson(tempObject.toString(), GradeOptionCheckItem.class);
                            checkItem.setRowType(2);
                            checkItem.setHeaderid(0);
                            step5Items.add(checkItem);
                        }

                        JSONArray addOptArray = resultObject.getJSONArray("ADDOPT");
                        if(addOptArray.length() > 0){
                            // Only the first ADDOPT element is used; any further elements are
                            // ignored.
                            JSONObject tempObject = addOptArray.getJSONObject(0);
                            additionalOptItem =  jsonMapper.fromJson(tempObject.toString(), GradeOptionCheckItem.class);
                        }

                        populateDisplayList();



                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                } catch (NullPointerException | ClassCastException e) {
                }
                // Reached after success or either caught exception, so the loading indicator
                // closes in every case where a response arrives.
                dismissLoading();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.okBtn:
                finish();
                break;
            case R.id.headericon:
            case R.id.headerText:
                // The tag holds the row's index in displayItems.
                int position = (int)view.getTag();
                LogUtils.logDebug("position : " + position);
                int headerId = displayItems.get(position).getHeaderid();
                // Example: clicking section header 0 while closed flips it to opened, then the
                // loop sets opened on every row with header id 0, including the clicked header
                // itself.
                boolean isOpened = !displayItems.get(position).isOpened();
                displayItems.get(position).setOpened(isOpened);
                for (GradeOptionCheckItem item: displayItems){
                    if(item.getHeaderid() == headerId){
                        item.setOpened(isOpened);
                        LogUtils.logDebug(item.toString());
                    }
                }
                // A full refresh re-renders every row whose opened flag may have changed.
                optionAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutResId(R.layout.graderesult_activity);
        super.onCreate(savedInstanceState);

        carNoSeq = getIntent().getStringExtra("carnoseq");
        // The adapter must exist before the request completes, because populateDisplayList calls
        // notifyDataSetChanged on it.
        setupRecyclerView();


        requestOptionData();
    }
}
