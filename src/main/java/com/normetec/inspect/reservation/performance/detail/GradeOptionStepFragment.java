/*
 * Shows a car's options in five step sections on a two-column grid, lets the user tick items and
 * fold sections, and saves the ticks with a free-text extra option. loadSteps fills five per-step
 * lists and addItems from the server. makeItems then flattens them into showingItems, one
 * full-width header per step followed by its items, and that list feeds both the adapter and the
 * span lookup. Taps carry an index into showingItems as the view tag and change those row objects
 * in place. onRetry regroups showingItems by headerid, serializes the lists and calls uploadSteps,
 * which runs afterSave and, on an accepted reply, opens the search screen.
 */
package com.normetec.inspect.reservation.performance.detail;

import com.google.gson.Gson;
import com.normetec.inspect.reservation.network.ResponseCallback;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.grade.activity.GradeOptionCarInfoActivity;
import com.normetec.inspect.reservation.grade.activity.GradeOptionSearchActivity;
import com.normetec.inspect.reservation.model.GradeOptionAddItem;
import com.normetec.inspect.reservation.model.GradeOptionCheckItem;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.normetec.inspect.reservation.adapter3.GradeOptionListAdapter;
import com.normetec.inspect.reservation.performancecheck.fragment.ReservationBaseFragment;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GradeOptionStepFragment extends ReservationBaseFragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    /**
     * Each list holds one step's items, tagged headerid 0 to 4 in loadSteps. They are rebuilt from
     * the server response and again from showingItems in onRetry.
     */
    private ArrayList<GradeOptionCheckItem> step1Items = new ArrayList<>();
    private ArrayList<GradeOptionCheckItem> step2Items = new ArrayList<>();
    private ArrayList<GradeOptionCheckItem> step3Items = new ArrayList<>();
    private ArrayList<GradeOptionCheckItem> step4Items = new ArrayList<>();
    private ArrayList<GradeOptionCheckItem> step5Items = new ArrayList<>();
    /**
     * These are the flattened rows on screen. Click tags and getSpanSize both index into this
     * list, so each rebuild is followed by notifyDataSetChanged.
     */
    private ArrayList<GradeOptionCheckItem> showingItems = new ArrayList<>();
    private GradeOptionListAdapter stepAdapter;
    private String carNoSeq, rsvAcptSeq;
    /**
     * Only the first entry is shown in optionEdit or written back from it.
     */
    private ArrayList<GradeOptionAddItem> addItems = new ArrayList<>();
    private EditText optionEdit;
    /** Set by GradeOptionActivity when the page is left: runs with the save's reply. */
    public Runnable afterSave;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View view           = inflater.inflate(R.layout.gradeoption_fragment1, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstance) {
        // Both arguments go into the car-info Intent, and carNoSeq also goes into every request.
        super.onActivityCreated(savedInstance);
        carNoSeq            = getArguments().getString("carnoseq");
        rsvAcptSeq          = getArguments().getString("rsvacptseq");
        initViews();
}

    private void makeItems(){

        // Clearing first keeps repeated loads from stacking headers. Example: step 1 with two
        // items and steps 2 to 5 empty gives seven rows: header 1 at 0, its items at 1 and 2, then
        // headers 2 to 5 at 3 to 6. Each header's headerid matches its step's items, which is how
        // header taps find the rows to fold.
        showingItems.clear();

        //STEP1 설정
        GradeOptionCheckItem step1Header = new GradeOptionCheckItem();
        step1Header.setOptnm("STEP.1");
        step1Header.setRowType(0);
        step1Header.setHeaderid(0);
        showingItems.add(step1Header);
        showingItems.addAll(step1Items);


        //STEP2 설정
        GradeOptionCheckItem step2Header = new GradeOptionCheckItem();
        step2Header.setOptnm("STEP.2");
        step2Header.setRowType(0);
        step2Header.setHeaderid(1);
        showingItems.add(step2Header);
        showingItems.addAll(step2Items);

        //STEP3 설정
        GradeOptionCheckItem step3Header = new GradeOptionCheckItem();
        step3Header.setOptnm("STEP.3");
        step3Header.setRowType(0);
        step3Header.setHeaderid(2);
        showingItems.add(step3Header);
        showingItems.addAll(step3Items);

        //STEP4 설정
        GradeOptionCheckItem step4Header = new GradeOptionCheckItem();
        step4Header.setOptnm("STEP.4");
        step4Header.setRowType(0);
        step4Header.setHeaderid(3);
        showingItems.add(step4Header);
        showingItems.addAll(step4Items);



        //STEP5 설정
        GradeOptionCheckItem step5Header = new GradeOptionCheckItem();
        step5Header.setOptnm("STEP.5");
        step5Header.setRowType(0);
        step5Header.setHeaderid(4);
        showingItems.add(step5Header);
        showingItems.addAll(step5Items);


        // setItems is given showingItems again, and notifyDataSetChanged redraws the grid from it.
        stepAdapter.setItems(showingItems);
        stepAdapter.notifyDataSetChanged();

        // The option field changes only when an add item exists; with none, any text already typed
        // stays.
        if (addItems.size() > 0) {
            optionEdit.setText(addItems.get(0).getAddoptnm());
        }
    }

    private void initViews(){

        recyclerView = (RecyclerView) getView().findViewById(R.id.recyclerview);
        // Rows of any rowType other than 0 take one of the two columns, so items sit two per line
        // under each header.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 헤더(rowType 0)는 두 칸 전체를 차지
                switch (showingItems.get(position).getRowType()) {
                    case 0:
                        return 2;
                    default:
                        return 1;
                }
            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);

        stepAdapter = new GradeOptionListAdapter(getContext(), showingItems, this);
        recyclerView.setAdapter(stepAdapter);

        optionEdit = (EditText) getView().findViewById(R.id.optionEdit);

        getView().findViewById(R.id.carinfoBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GradeOptionCarInfoActivity.class);
                intent.putExtra("carnoseq", carNoSeq);
                intent.putExtra("rsvacptseq", rsvAcptSeq);
                startActivity(intent);
            }
        });

        // Loading starts only after the adapter and optionEdit exist, because the response handler
        // calls makeItems, which uses both.
        loadSteps();

    }

    @Override
    public void onClick(View v) {
        int position;
        switch (v.getId()) {
            case R.id.contentsText:
            case R.id.checkbtn:
                // The tag must be an Integer position in showingItems; a null tag throws
                // NullPointerException and another type throws ClassCastException while unboxing.
                position = (int) v.getTag();
                LogUtils.logDebug("position : " + position);

                // Only an exact "N" becomes "Y"; "Y", null or any other value becomes "N".
                if ("N".equals(showingItems.get(position).getOptyesno())) {
                    showingItems.get(position).setOptyesno("Y");
                } else {
                    showingItems.get(position).setOptyesno("N");
                }

                break;

            case R.id.headericon:
            case R.id.headerText:
                position = (int) v.getTag();
                LogUtils.logDebug("position : " + position);
                // The header and every row sharing its headerid get the same opened state.
                // Example: tapping a closed STEP.2 header (headerid 1) makes isOpened true, and
                // the loop sets every headerid 1 row, header included, to true.
                int headerid = showingItems.get(position).getHeaderid();
                boolean isOpened = !showingItems.get(position).isOpened();
                showingItems.get(position).setOpened(isOpened);

                for (GradeOptionCheckItem item: showingItems) {
                    if (item.getHeaderid() == headerid) {
                        item.setOpened(isOpened);
                    }
                }

                break;

            default:
                // Other views return before the notify below, so nothing is redrawn.
                return;
        }

        stepAdapter.notifyDataSetChanged();


    }



    public void loadSteps(){
        // Both callbacks end with hideProgress, which also runs after the caught parse errors.
        showProgress();

        HashMap<String,String> params = new HashMap<>();
        params.put("sitecd",                    UserInfoData.getInstance().getSitecd());
        params.put("device",                    "001");
        params.put("carnoseq",                  carNoSeq);
        params.put("orgid",                     UserInfoData.getInstance().getOrgid());

        postRequest(params, "https://inspect-api.example/inspect/pim/getGradeOptRepresentStep?", new ResponseCallback() {
            @Override
            public void onSuccess(String responseData) {
                try {
                    LogUtils.logDebug(responseData);

                    JSONObject    json            = new JSONObject(responseData);

                    // Lists change only when isResultSuccess accepts the response. Otherwise the
                    // previous rows stay.
                    if (AppUtils.isResultSuccess(getActivity(), responseData)) {
                        Gson mapper = new Gson();

                        // The five step lists are cleared, but addItems is not, so a second
                        // accepted load appends after the earlier add items while the field still
                        // reads index 0.
                        step1Items.clear();
                        step2Items.clear();
                        step3Items.clear();
                        step4Items.clear();
                        step5Items.clear();


                        JSONObject resultSet = json.getJSONObject("resultSet");


                        // getJSONArray throws JSONException if STEP01 to STEP05 or ADDOPT is
                        // missing. That skips makeItems, so the screen keeps its previous rows
                        // even though the step lists were already cleared or refilled.
                        JSONArray step1Array = resultSet.getJSONArray("STEP01");
                        JSONArray step2Array = resultSet.getJSONArray("STEP02");
                        JSONArray step3Array = resultSet.getJSONArray("STEP03");
                        JSONArray step4Array = resultSet.getJSONArray("STEP04");
                        JSONArray step5Array = resultSet.getJSONArray("STEP05");


                        GradeOptionCheckItem item;

                        for (int i = 0; i < step1Array.length(); i++) {
                            item = mapper.fromJson(step1Array.getJSONObject(i).toString(), GradeOptionCheckItem.class);
                            // headerid ties each item to its header for folding and for regrouping
                            // in onRetry; any headerid the JSON carried is replaced.
                            item.setHeaderid(0);
                            step1Items.add(item);
                        }

                        for (int i = 0; i < step2Array.length(); i++) {
                            item = mapper.fromJson(step2Array.getJSONObject(i).toString(), GradeOptionCheckItem.class);
                            item.setHeaderid(1);
                            step2Items.add(item);
                        }

                        for (int i = 0; i < step3Array.length(); i++) {
                            item = mapper.fromJson(step3Array.getJSONObject(i).toString(), GradeOptionCheckItem.class);
                            item.setHeaderid(2);
                            step3Items.add(item);
                        }

                        for (int i = 0; i < step4Array.length(); i++) {
                            item = mapper.fromJson(step4Array.getJSONObject(i).toString(), GradeOptionCheckItem.class);
                            item.setHeaderid(3);
                            step4Items.add(item);
                        }


                        for (int i = 0; i < step5Array.length(); i++) {
                            item = mapper.fromJson(step5Array.getJSONObject(i).toString(), GradeOptionCheckItem.class);
                            item.setHeaderid(4);
                            step5Items.add(item);
                        }

                        JSONArray addOptArray = resultSet.getJSONArray("ADDOPT");

                        GradeOptionAddItem addItem;

                        for (int i = 0; i < addOptArray.length(); i++) {
                            addItem = mapper.fromJson(addOptArray.getJSONObject(i).toString(), GradeOptionAddItem.class);

                            addItems.add(addItem);
                        }

                        makeItems();


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                } catch (ClassCastException e) {}

                hideProgress();
            }

            @Override
            public void onFailure(int errorCode) {
                LogUtils.logDebug("error : " + errorCode);
                hideProgress();
            }

        }); //end request
    }

    public void uploadSteps (String dsparam) {
        showProgress();

        HashMap<String,String> params = new HashMap<>();
        params.put("dsparam",               dsparam);

        postRequestCached(params, "https://inspect-api.example/inspect/pim/uptOptRepresentStep?", new ResponseCallback() {
            @Override
            public void onSuccess(String encryptedData) {
                // afterSave runs before the reply is parsed, so it runs ahead of the navigation
                // below whatever the result.
                if (afterSave != null) {
                    afterSave.run();
                }

                try {

                    LogUtils.logDebug(encryptedData);

                    new JSONObject(encryptedData);

                    // An accepted reply opens GradeOptionSearchActivity for this car; other
                    // replies leave the page as it is.
                    if (AppUtils.isResultSuccess(getActivity(), encryptedData)) {
                        Intent intent = new Intent(getActivity(), GradeOptionSearchActivity.class);
                        intent.putExtra("carnoseq", carNoSeq);
                        GradeOptionStepFragment.this.startActivity(intent);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {

                } catch (ClassCastException e) {

                }

                hideProgress();
            }

            @Override
            public void onFailure(int responseCode) {
                // The same hook runs on failure, so afterSave runs once per request whatever the
                // outcome.
                if (afterSave != null) {
                    afterSave.run();
                }
                LogUtils.logDebug("error : " + responseCode);
                hideProgress();
            }
        });

    }


    @Override
    public void onRetry() {
        // The base onRetry runs first, then the payload is rebuilt from what is on screen.
        super.onRetry();
        // The step lists are rebuilt from showingItems because ticks were applied to those row
        // objects. Headers (rowType 0), other rowType values and headerids outside 0 to 4 are left
        // out.
        step1Items.clear();
        step2Items.clear();
        step3Items.clear();
        step4Items.clear();
        step5Items.clear();
        // 화면의 항목(rowType 1)을 STEP별 목록으로 다시 나눔
        for (int i = 0; i < showingItems.size(); i ++) {
            if (showingItems.get(i).getRowType() == 1) {
                if (showingItems.get(i).getHeaderid() == 0) {
                    step1Items.add(showingItems.get(i));
                } else if (showingItems.get(i).getHeaderid() == 1) {
                    step2Items.add(showingItems.get(i));
                } else if (showingItems.get(i).getHeaderid() == 2) {
                    step3Items.add(showingItems.get(i));
                } else if (showingItems.get(i).getHeaderid() == 3) {
                    step4Items.add(showingItems.get(i));
                } else if (showingItems.get(i).getHeaderid() == 4) {
                    step5Items.add(showingItems.get(i));
                }
            }
        }

        // The first add item takes the field text even when it is empty. With no add item, a new
        // one marked actflag "I" is made only when the field has text.
        if (addItems.size() > 0) {
            addItems.get(0).setAddoptnm(optionEdit.getText().toString());
        } else if (!TextUtils.isEmpty(optionEdit.getText().toString())) {
            GradeOptionAddItem item = new GradeOptionAddItem();
            item.setActflag("I");
            item.setAddoptnm(optionEdit.getText().toString());
            item.setCarnoseq(carNoSeq);
            addItems.add(item);
        }

        Gson mapper = new Gson();

        // Each list becomes JSON text first, and the JSONObject below stores that text as a
        // string. So STEP01 holds a quoted string such as "[{...}]" rather than a nested array,
        // and the same goes for ADDOPT.
        String step1 = mapper.toJson(step1Items);
        String step2 = mapper.toJson(step2Items);
        String step3 = mapper.toJson(step3Items);
        String step4 = mapper.toJson(step4Items);
        String step5 = mapper.toJson(step5Items);
        String add   = mapper.toJson(addItems);


        try {
            JSONObject json = new JSONObject();
            json.put("STEP01", step1);
            json.put("STEP02", step2);
            json.put("STEP03", step3);
            json.put("STEP04", step4);
            json.put("STEP05", step5);
            json.put("ADDOPT", add);
            // Both uptid and regid carry the current user id.
            json.put("sitecd", UserInfoData.getInstance().getSitecd());
            json.put("uptid", UserInfoData.getInstance().getUserid());
            json.put("regid", UserInfoData.getInstance().getUserid());

            // The whole object is sent as the single dsparam string.
            uploadSteps(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
