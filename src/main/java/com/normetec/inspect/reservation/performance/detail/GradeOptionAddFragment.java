/*
 * Edits a free-text option list and a description for one car record, then saves them. Arguments
 * read in onActivityCreated give the car key and the vehicle codes that the price button passes to
 * AppUtils.openPricePopup. Tapping a name in the grid appends it to the option field.
 * loadAddOption fills both fields from the server and keeps actFlag. onRetry packs the fields,
 * actFlag and the user ids into one JSON string for uploadAddOption, which opens the search screen
 * when the reply is accepted.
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
import android.widget.GridView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.grade.activity.GradeOptionSearchActivity;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.normetec.inspect.reservation.adapter3.GradeOptionChildAdapter;
import com.normetec.inspect.reservation.performancecheck.fragment.ReservationBaseFragment;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GradeOptionAddFragment extends ReservationBaseFragment implements View.OnClickListener {

    private GridView gridView;
    private EditText adsInfoEdit, optionEdit;
    /**
     * actFlag stays null until a loadAddOption response is accepted; onRetry sends it back
     * unchanged.
     */
    private String carNoSeq, year, makerCd, modelCd, detailModelCd, actFlag;
    /**
     * This list is handed to tabAdapter; initViews fills it only after creating the adapter, then
     * notifies it.
     */
    private ArrayList<String> tabNames = new ArrayList<>();
    private GradeOptionChildAdapter tabAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View view           = inflater.inflate(R.layout.gradeoption_fragment2, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);
        // getArguments() must be non-null here; a missing key gives null, which then goes to the
        // price popup or into request parameters.
        carNoSeq            = getArguments().getString("carnoseq");
        String rsvAcptSeq   = getArguments().getString("rsvacptseq");
        year        = getArguments().getString("year");
        makerCd        = getArguments().getString("makercd");
        modelCd        = getArguments().getString("mdlcd");
        detailModelCd        = getArguments().getString("dtlmdlcd");

        // This runs here rather than in onCreateView because initViews finds views through
        // getView(), which returns null until onCreateView has returned.
        initViews();
    }

    private void initViews() {
        gridView = (GridView) getView().findViewById(R.id.gridview);
        adsInfoEdit = (EditText) getView().findViewById(R.id.adsinfoEdit);
        optionEdit = (EditText) getView().findViewById(R.id.optionEdit);

        getView().findViewById(R.id.pricebtn).setOnClickListener(this);

        tabAdapter = new GradeOptionChildAdapter(getContext(), tabNames);
        tabAdapter.setClickListener(this);
        gridView.setAdapter(tabAdapter);
        // The adapter is attached before the names are added, so notifyDataSetChanged is needed
        // for the grid to show them.
        Collections.addAll(tabNames, getResources().getStringArray(R.array.gradeoption_tab_array));
        tabAdapter.notifyDataSetChanged();
    }

    private void updateView() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A grid cell reports here with the option name as its view tag. Example: with an
            // empty or blank field, tapping "A" gives "A", and tapping "B" next gives "A,B". The
            // emptiness test trims the text, but the append uses the untrimmed text.
            case R.id.contentsText:
                String optionName = (String) v.getTag();
                if (!TextUtils.isEmpty(optionEdit.getText().toString().trim())) {
                    optionEdit.setText(optionEdit.getText().toString() + "," + optionName);
                } else {
                    optionEdit.setText(optionName);
                }
                break;

            case R.id.pricebtn:
                // year and the three codes come straight from the arguments and may be null if a
                // key was absent.
                AppUtils.openPricePopup(getActivity(), makerCd, modelCd, detailModelCd, year);
                break;
        }

    }

    /**
     * Loads the saved add option and description for carNoSeq. Empty values leave the fields
     * unchanged. GradeOptionActivity calls it once the steps page's save has answered.
     */
    public void loadAddOption() {
        showProgress();

        HashMap<String,String> params = new HashMap<>();
        params.put("sitecd",                    UserInfoData.getInstance().getSitecd());
        params.put("device",                    "001");
        params.put("carnoseq",                  carNoSeq);

        postRequest(params, "https://inspect-api.example/inspect/pim/getAddSelectedOpt?", new ResponseCallback() {
                    @Override
                    public void onSuccess(String responseData) {
                        try {
                            LogUtils.logDebug(responseData);

                            JSONObject    json            = new JSONObject(responseData);

                            // Nothing changes unless AppUtils.isResultSuccess accepts the
                            // response. All three keys are read before any field is set, so a
                            // missing addoptnm, caraddesc or actflag throws JSONException and
                            // leaves both fields and actFlag as they were.
                            if (AppUtils.isResultSuccess(getActivity(), responseData)) {
                                Gson mapper = new Gson();

                                JSONObject resultSet = json.getJSONObject("resultSet");
                                String addOptnm = resultSet.getJSONObject("addSelectOpt").getString("addoptnm");
                                String caraddesc = resultSet.getJSONObject("addSelectOpt").getString("caraddesc");
                                actFlag = resultSet.getJSONObject("addSelectOpt").getString("actflag");

                                if (!TextUtils.isEmpty(addOptnm)) {
                                    optionEdit.setText(addOptnm);
                                }

                                if (!TextUtils.isEmpty(caraddesc)) {
                                    adsInfoEdit.setText(caraddesc);
                                }

                                updateView();
                            }
                        } catch (JSONException e) {
                            // These catches keep hideProgress below reachable when parsing fails
                            // in these ways.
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

    public void uploadAddOption (String dsparam) {
        LogUtils.logDebug(dsparam);
        showProgress();

        HashMap<String,String> params = new HashMap<>();
        params.put("dsparam",               dsparam);

        // The single dsparam parameter carries the whole JSON text built by onRetry.
        postRequestCached(params, "https://inspect-api.example/inspect/pim/uptAddSelectedOpt?", new ResponseCallback() {
            @Override
            public void onSuccess(String encryptedData) {

                try {

                    LogUtils.logDebug(encryptedData);

                    new JSONObject(encryptedData);

                    // An accepted reply moves on to GradeOptionSearchActivity for the same car; a
                    // rejected reply stays on this page.
                    if (AppUtils.isResultSuccess(getActivity(), encryptedData)) {
                        Intent intent = new Intent(getActivity(), GradeOptionSearchActivity.class);
                        intent.putExtra("carnoseq", carNoSeq);
                        GradeOptionAddFragment.this.startActivity(intent);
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
                LogUtils.logDebug("error : " + responseCode);
                hideProgress();
            }
        });

    }

    /**
     * Builds the save payload from the current field texts, the car key, actFlag, and the user's
     * site and id, which fills both uptid and regid. While actFlag is still null, org.json's put
     * with a null value leaves the actflag key out.
     */
    @Override
    public void onRetry() {


        Gson mapper = new Gson();

        try {
            JSONObject json = new JSONObject();
            json.put("addoptnm", optionEdit.getText().toString());
            json.put("caraddesc", adsInfoEdit.getText().toString());
            json.put("carnoseq", carNoSeq);

            json.put("actflag", actFlag);
            json.put("sitecd", UserInfoData.getInstance().getSitecd());

            json.put("uptid", UserInfoData.getInstance().getUserid());
            json.put("regid", UserInfoData.getInstance().getUserid());

            uploadAddOption(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
