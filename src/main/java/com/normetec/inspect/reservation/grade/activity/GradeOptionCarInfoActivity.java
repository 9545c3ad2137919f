/*
 * Lets a user review and edit one car's basic record and its option selections, then posts both
 * back. onCreate reads the carnoseq and rsvacptseq extras and calls loadCheckData, whose success
 * fills carBasicInfo and checkItem and only then runs initViews, which wires the views and calls
 * bindCarInfo, so no click handler is attached before both objects exist. Fixed lists in checkItem
 * are picked through showSelectDialog into index fields, while model, grade and van lists are
 * fetched on each tap and picked through showCascadeDialog, which writes codes straight into
 * carBasicInfo. Which blocks show depends on the domestic flag, the car type code ("C" or "T")
 * and, for other cars, the sale and lease type. onOkClick turns the index fields into "Y"/"N"
 * flags and copies the typed values back, then saveCarInfo posts both objects and closes the
 * screen on success.
 */
package com.normetec.inspect.reservation.grade.activity;

import com.normetec.inspect.reservation.network.ResponseCallback;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.common.widget.NormetecSelector;
import com.normetec.inspect.reservation.common.widget.PriceEditText;
import com.normetec.inspect.reservation.model.NormeTecBasicInfo;
import com.normetec.inspect.reservation.model.NormetecCheckItem;
import com.normetec.inspect.reservation.model.PartCheckListItem;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.normetec.inspect.reservation.performancecheck.activity.TitleBarActivity;
import com.normetec.inspect.reservation.dialog.ImageViewerDialog;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DateUtil;
import com.normetec.inspect.reservation.util.DialogUtils;
import com.normetec.inspect.reservation.util.LogUtils;
import com.normetec.inspect.reservation.util.StringUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * One onClick serves every wired view by switching on the view id, so each new clickable view
 * needs both a setOnClickListener(this) in initViews and a case there.
 */
public class GradeOptionCarInfoActivity extends TitleBarActivity implements View.OnClickListener {
    /**
     * Read from the "carnoseq" extra; loadCheckData sends it as carnoseq and loadPhoto sends it as
     * carNoSeq.
     */
    private String carNoSeq;
    /**
     * Read from the "rsvacptseq" extra and sent only with loadCheckData.
     */
    private String rsvacptseq;
    /**
     * Null until loadPhoto finds an image source; once set, the registration button opens the
     * viewer directly without asking the server again.
     */
    private String imageSrc;

    /**
     * Shows the checkItem.pinsptcd list; the chosen position is kept in pinsptIndex.
     */
    private NormetecSelector diagnoserSelector;
    private Button viewCarRegistrationBtn;
    /**
     * A TextView, not an edit field: it is filled from carno and copied back into carno on OK
     * exactly as displayed.
     */
    private TextView carNumberText;
    private EditText chassisEdit;
    private NormetecSelector makerSelector;
    private NormetecSelector modelSelector;
    private NormetecSelector detailModelSelector;
    private NormetecSelector gradeSelector;
    private NormetecSelector detailGradeSelector;

    /**
     * yearText carries yearmm and yearEdit carries fstregdt, both moved as plain text in
     * bindCarInfo and onOkClick.
     */
    private EditText yearText;
    private EditText yearEdit;
    /**
     * Its getCurrent value, not its raw text, is what onOkClick stores in drivdstnc.
     */
    private PriceEditText distanceEdit;
    private NormetecSelector colorSelector;
    //연료
    private NormetecSelector fuselSelector;
    /**
     * Enabled only while the chosen fuel item is named "기타" (case 2 of showSelectDialog), and its
     * text becomes fuelnm only in that case.
     */
    private EditText fuelEdit;
    //변속기
    private NormetecSelector transmissionSelector;
    /**
     * Same rule as fuelEdit, for the transmission name and case 3.
     */
    private EditText transmissionEdit;
    /**
     * mortgageEdit and seizureEdit hold mtgcnt and szrcnt; the selectors beside them only set
     * mtgIndex and szrIndex.
     */
    private NormetecSelector mortgageSelector;
    private EditText mortgageEdit;
    private NormetecSelector seizureSelector;
    private EditText seizureEdit;

    /**
     * carLayout is shown for a domestic car with type code "C", vanLayout for type code "T"; both
     * are hidden for a non-domestic car.
     */
    private LinearLayout carLayout, vanLayout;
    /**
     * Each block has its own cc field: the domestic C block, the domestic T block and the import
     * displacementEdit each feed displmt only when their block applies.
     */
    private PriceEditText carCcEdit, carSalePriceEdit;
    private PriceEditText vanCcEdit, vanSalePriceEdit;
    /**
     * Van type and usage come from fixed checkItem lists, while the detail type, load volume,
     * standard and maker lists are fetched from the server on each tap.
     */
    private NormetecSelector vanTypeSelector, vanDetailTypeSelector,
            vanLoadVolumeSelector, vanStandardSelector, vanMakerSelector, vanUsageSelector;
    /**
     * Import block, shown when the domestic flag is not "Y".
     */
    private LinearLayout incomeNormalLayout;
    private PriceEditText displacementEdit;
    private NormetecSelector incomeTypeSelector;
    private NormetecSelector warrantySelector;
    private EditText warrantyEdit;
    private NormetecSelector saleTypeSelector;
    /**
     * incomeSubLayout1 holds the sale price for sale type code "LEASALE01"; incomeSubLayout2 holds
     * the lease fields for any other sale type.
     */
    private LinearLayout incomeSubLayout1, incomeSubLayout2;
    private PriceEditText salePriceEdit;
    private LinearLayout leaseSubLayout;
    /**
     * depositEdit and remainingEdit sit in leaseSublayout2 and are saved only for lease type code
     * "LEASETY01".
     */
    private PriceEditText depositEdit, remainingEdit;
    private PriceEditText takePriceEdit, monthLeaseEdit;
    /**
     * Tapping either text opens showDatePicker; refreshFields disables both for sale type
     * "LEASALE01", so no picker opens there.
     */
    private TextView leaseStartDateText, leaseEndDateText;
    private PriceEditText restMonthEdit1, restMonthEdit2, notRecoveredEdit;
    private NormetecSelector leaseTypeSelector;

    /**
     * Each index below is a position in the matching checkItem list and is -1 before anything is
     * chosen. bindCarInfo and refreshFields read them from the "Y" flags, the dialogs set them,
     * and onOkClick writes the flags back from them with markChecked.
     */
    private int pinsptIndex = -1;
    /**
     * Position in checkItem.makercd, the maker list; onOkClick refuses to save while it is below
     * 0.
     */
    private int mdlIndex = -1;
    private int fuelIndex = -1;
    private int transIndex = -1;
    private int mtgIndex = -1;
    private int szrIndex = -1;
    private int trformIndex = -1;
    private int dtltypeIndex = -1;
    private int loadCapaIndex = -1;
    private int loadStrdIndex = -1;
    private int spclIndex = -1;
    private int usetypeIndex = -1;
    private int impIndex = -1;
    private int warrantyIndex = -1;
    private int saleIndex = -1;
    private int leaseIndex = -1;
    private int colorIndex = -1;

    /**
     * Filled from the devicecdlist object: option lists whose items carry an appartstatchk flag
     * ("Y" marks the chosen item), plus the sale and lease amounts. saveCarInfo posts the whole
     * object back.
     */
    private NormetecCheckItem checkItem;
    /**
     * Filled from the carbasicinfo object: the car's codes and names, updated by the dialogs and
     * by onOkClick and posted back whole.
     */
    private NormeTecBasicInfo carBasicInfo;

    /**
     * Clears the codes and names of carBasicInfo from a level down (0 model, 1 detail model,
     * 2 grade, 3 detail grade): their lists are asked with the code chosen above them.
     */
    private void clearCodesFrom(int level) {
        if (level <= 0) {
            carBasicInfo.setMdlcd("");
            carBasicInfo.setMdlnm("");
        }
        if (level <= 1) {
            carBasicInfo.setDtlmdlcd("");
            carBasicInfo.setDtlmdlnm("");
        }
        if (level <= 2) {
            carBasicInfo.setGradcd("");
            carBasicInfo.setGradnm("");
        }
        // The detail grade is cleared at every level. For example, clearCodesFrom(3) clears only
        // the detail grade, while clearCodesFrom(1) clears detail model, grade and detail grade
        // but keeps the model.
        carBasicInfo.setDtlgradcd("");
        carBasicInfo.setDtlgradnm("");
    }

    /**
     * Fetches the detail grades for the current maker, detail model and grade codes and opens
     * showCascadeDialog with type 3. Unlike the other loaders, it sends no request when a code is
     * missing.
     */
    private void loadDtlGrade() {
        HashMap<String, String> params = new HashMap<>();
        params.put("orgid", UserInfoData.getInstance().getOrgid());
        params.put("sitecd", UserInfoData.getInstance().getSitecd());
        params.put("makercd", carBasicInfo.getMakercd());
        params.put("dtlmdlcd", carBasicInfo.getDtlmdlcd());
        params.put("gradcd", carBasicInfo.getGradcd());

        // With any of the three codes empty, nothing happens: no loading indicator, no request and
        // no dialog. The tap shows no effect until maker, detail model and grade are chosen.
        if (TextUtils.isEmpty(carBasicInfo.getMakercd()) || TextUtils.isEmpty(carBasicInfo.getDtlmdlcd()) || TextUtils.isEmpty(carBasicInfo.getGradcd())) {
        } else {
            // The indicator is shown only once a request goes out, and each of the two callbacks
            // dismisses it.
            showLoading();
            getAsync(params, "https://inspect-api.example/inspect/pim/getDtlGrad?", new ResponseCallback() {
                @Override
                public void onFailure(int errorCode) {
                    dismissLoading();
                    LogUtils.logError("error : " + errorCode);
                }

                @Override
                public void onSuccess(String s) {
                    try {
                        // The body is parsed before AppUtils.isResultSuccess is asked, so a body
                        // that is not a JSON object ends in the JSONException catch.
                        JSONObject obj = new JSONObject(s);
                        if (AppUtils.isResultSuccess(GradeOptionCarInfoActivity.this, s)) {
                            Gson mapper = new Gson();
                            // The rows are read from resultSet.dtlgradlist; a missing key throws
                            // JSONException and no dialog opens.
                            JSONArray array = obj.getJSONObject("resultSet").getJSONArray("dtlgradlist");
                            ArrayList<PartCheckListItem> dtlgradlist = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject temp = array.getJSONObject(i);
                                // Each element is turned back into text and mapped by Gson onto
                                // PartCheckListItem in server order. That order is the order of
                                // the dialog rows and therefore of the index the dialog returns.
                                PartCheckListItem item = (PartCheckListItem) mapper.fromJson(temp.toString(), PartCheckListItem.class);
                                dtlgradlist.add(item);
                            }
                            // The list inside checkItem is emptied and refilled in place, so the
                            // items flagged by the dialog are the ones saveCarInfo serializes;
                            // rows from any earlier fetch are discarded.
                            checkItem.dtlgradcd.clear();
                            checkItem.dtlgradcd.addAll(dtlgradlist);
                            showCascadeDialog(detailGradeSelector, 3, checkItem.dtlgradcd);
                        }
                    } catch (JSONException e) {
                        // A JSONException is printed, while NullPointerException and
                        // ClassCastException are dropped silently; in all three cases
                        // dismissLoading below still runs.
                        e.printStackTrace();
                    } catch (NullPointerException | ClassCastException e) {
                    }
                    dismissLoading();
                }
            });
        }
    }

    /**
     * Fetches detail models for the current maker and model codes into checkItem.dtlmdlcd and
     * opens showCascadeDialog with type 1. It sends the request even when those codes are empty.
     */
    private void loadDtlModel() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("orgid", UserInfoData.getInstance().getOrgid());
        params.put("sitecd", UserInfoData.getInstance().getSitecd());
        params.put("makercd", carBasicInfo.getMakercd());
        // The detail model list depends on both maker and model code, which is why choosing a
        // maker or a model clears the detail model.
        params.put("mdlcd", carBasicInfo.getMdlcd());

        getAsync(params, "https://inspect-api.example/inspect/pim/getDtlMdl?", new ResponseCallback() {
            @Override
            public void onFailure(int errorCode) {
                dismissLoading();
                LogUtils.logError("error : " + errorCode);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject obj = new JSONObject(s);
                    if (AppUtils.isResultSuccess(GradeOptionCarInfoActivity.this, s)) {
                        Gson mapper = new Gson();
                        // Same parse path as loadDtlGrade, reading resultSet.dtlmdllist.
                        JSONArray array = obj.getJSONObject("resultSet").getJSONArray("dtlmdllist");
                        ArrayList<PartCheckListItem> dtlmdllist = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject temp = array.getJSONObject(i);
                            PartCheckListItem item = (PartCheckListItem) mapper.fromJson(temp.toString(), PartCheckListItem.class);
                            dtlmdllist.add(item);
                        }
                        checkItem.dtlmdlcd.clear();
                        checkItem.dtlmdlcd.addAll(dtlmdllist);
                        // Type 1 writes dtlmdlcd and dtlmdlnm, then clears grade and detail grade.
                        showCascadeDialog(detailModelSelector, 1, checkItem.dtlmdlcd);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException | ClassCastException e) {
                }
                dismissLoading();
            }
        });
    }

    /**
     * Fetches grades into checkItem.gradcd and opens showCascadeDialog with type 2.
     */
    private void loadGrade() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("orgid", UserInfoData.getInstance().getOrgid());
        params.put("sitecd", UserInfoData.getInstance().getSitecd());
        params.put("makercd", carBasicInfo.getMakercd());
        // The grade list is requested by maker and detail model code; the model code is not sent.
        params.put("dtlmdlcd", carBasicInfo.getDtlmdlcd());

        getAsync(params, "https://inspect-api.example/inspect/pim/getGrad?", new ResponseCallback() {
            @Override
            public void onFailure(int errorCode) {
                dismissLoading();
                LogUtils.logError("error : " + errorCode);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject obj = new JSONObject(s);
                    if (AppUtils.isResultSuccess(GradeOptionCarInfoActivity.this, s)) {
                        Gson mapper = new Gson();
                        // The rows come from resultSet.gradlist.
                        JSONArray array = obj.getJSONObject("resultSet").getJSONArray("gradlist");
                        ArrayList<PartCheckListItem> gradlist = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject temp = array.getJSONObject(i);
                            PartCheckListItem item = (PartCheckListItem) mapper.fromJson(temp.toString(), PartCheckListItem.class);
                            gradlist.add(item);
                        }
                        checkItem.gradcd.clear();
                        checkItem.gradcd.addAll(gradlist);
                        showCascadeDialog(gradeSelector, 2, checkItem.gradcd);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException | ClassCastException e) {
                }
                dismissLoading();
            }
        });
    }

    /**
     * Fetches models into checkItem.mdlcd and opens showCascadeDialog with type 0.
     */
    private void loadModel() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("orgid", UserInfoData.getInstance().getOrgid());
        params.put("sitecd", UserInfoData.getInstance().getSitecd());
        params.put("makercd", carBasicInfo.getMakercd());
        // The model list is narrowed by maker code and car type code; cartypecd arrives with
        // carBasicInfo, and no dialog in this screen changes it.
        params.put("cartypecd", carBasicInfo.getCartypecd());

        getAsync(params, "https://inspect-api.example/inspect/pim/getMdl?", new ResponseCallback() {
            @Override
            public void onFailure(int errorCode) {
                dismissLoading();
                LogUtils.logError("error : " + errorCode);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject obj = new JSONObject(s);
                    if (AppUtils.isResultSuccess(GradeOptionCarInfoActivity.this, s)) {
                        Gson mapper = new Gson();
                        JSONArray array = obj.getJSONObject("resultSet").getJSONArray("mdllist");
                        ArrayList<PartCheckListItem> mdllist = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject temp = array.getJSONObject(i);
                            PartCheckListItem item = (PartCheckListItem) mapper.fromJson(temp.toString(), PartCheckListItem.class);
                            mdllist.add(item);
                        }
                        checkItem.mdlcd.clear();
                        checkItem.mdlcd.addAll(mdllist);
                        // Type 0 writes the model, then clears detail model, grade and detail
                        // grade both in carBasicInfo and on screen.
                        showCascadeDialog(modelSelector, 0, checkItem.mdlcd);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException | ClassCastException e) {
                }
                dismissLoading();
            }
        });
    }


    /**
     * Posts carBasicInfo and checkItem as they stand, so onOkClick must copy the screen into them
     * first. On success the activity finishes; on failure or a rejected result it stays open with
     * the edits intact.
     */
    private void saveCarInfo() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        Gson mapper = new Gson();
        // Gson turns each object into JSON text, including every list of checkItem with its
        // "Y"/"N" flags.
        String carInfo = mapper.toJson(carBasicInfo);
        String deviceCodeListJson = mapper.toJson(checkItem);
        try {
            JSONObject obj = new JSONObject();
            // JSONObject.put with a String stores each JSON text as a string value, so
            // carbasicinfo and devicecdlist travel as quoted JSON strings inside dsparam rather
            // than as nested objects.
            obj.put("carbasicinfo", carInfo);
            obj.put("devicecdlist", deviceCodeListJson);
            // The full payload is written through LogUtils.logError before sending.
            LogUtils.logError(obj.toString());
            // Only dsparam and sitecd are posted; orgid is not sent with this call.
            params.put("dsparam", obj.toString());
            params.put("sitecd", UserInfoData.getInstance().getSitecd());
            postAsync(params, "https://inspect-api.example/inspect/pim/uptGrdOptCarDtl?", new ResponseCallback() {
                @Override
                public void onFailure(int errorCode) {
                    dismissLoading();
                    LogUtils.logError("error : " + errorCode);
                }

                @Override
                public void onSuccess(String s) {
                    try {
                        LogUtils.logError("s : " + s);
                        JSONObject obj = new JSONObject(s);
                        LogUtils.logError("obj : " + obj.toString());
                        // Finishing only when AppUtils.isResultSuccess accepts the response keeps
                        // the screen open after a rejected save.
                        if (AppUtils.isResultSuccess(GradeOptionCarInfoActivity.this, s)) {
                            GradeOptionCarInfoActivity.this.finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (NullPointerException | ClassCastException e) {
                    }
                    dismissLoading();
                }
            });
        } catch (JSONException e) {
        }
    }

    /**
     * Fetches van detail types for the chosen van type code into checkItem.dtlformcd and opens
     * showCascadeDialog with type 4.
     */
    private void loadDtlForm() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("orgid", UserInfoData.getInstance().getOrgid());
        params.put("sitecd", UserInfoData.getInstance().getSitecd());
        // Case 6 of showSelectDialog sets trformcd the moment a van type is picked, so this
        // request sees the new choice before OK is pressed.
        params.put("trformcd", carBasicInfo.getTrformcd());

        getAsync(params, "https://inspect-api.example/inspect/pim/getDtlForm?", new ResponseCallback() {
            @Override
            public void onFailure(int errorCode) {
                dismissLoading();
                LogUtils.logError("error : " + errorCode);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject obj = new JSONObject(s);
                    if (AppUtils.isResultSuccess(GradeOptionCarInfoActivity.this, s)) {
                        Gson mapper = new Gson();
                        JSONArray array = obj.getJSONObject("resultSet").getJSONArray("dtlformlist");
                        ArrayList<PartCheckListItem> dtlformlist = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject temp = array.getJSONObject(i);
                            PartCheckListItem item = (PartCheckListItem) mapper.fromJson(temp.toString(), PartCheckListItem.class);
                            dtlformlist.add(item);
                        }
                        checkItem.dtlformcd.clear();
                        checkItem.dtlformcd.addAll(dtlformlist);
                        // Type 4 stores dtlformcd and resets load capacity and load standard,
                        // whose lists are requested with it.
                        showCascadeDialog(vanDetailTypeSelector, 4, checkItem.dtlformcd);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException | ClassCastException e) {
                }
                dismissLoading();
            }
        });
    }

    /**
     * Fetches load standards for the van type and detail type into checkItem.loadstrd and opens
     * showCascadeDialog with type 6.
     */
    private void loadLoadStandard() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("orgid", UserInfoData.getInstance().getOrgid());
        params.put("sitecd", UserInfoData.getInstance().getSitecd());
        params.put("trformcd", carBasicInfo.getTrformcd());
        // dtlformcd comes from type 4 of showCascadeDialog or from the loaded record.
        params.put("dtlformcd", carBasicInfo.getDtlformcd());

        getAsync(params, "https://inspect-api.example/inspect/pim/getLoadStrd?", new ResponseCallback() {
            @Override
            public void onFailure(int errorCode) {
                dismissLoading();
                LogUtils.logError("error : " + errorCode);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject obj = new JSONObject(s);
                    if (AppUtils.isResultSuccess(GradeOptionCarInfoActivity.this, s)) {
                        Gson mapper = new Gson();
                        // The rows come from resultSet.loadstrdlist.
                        JSONArray array = obj.getJSONObject("resultSet").getJSONArray("loadstrdlist");
                        ArrayList<PartCheckListItem> loadstrdlist = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject temp = array.getJSONObject(i);
                            PartCheckListItem item = (PartCheckListItem) mapper.fromJson(temp.toString(), PartCheckListItem.class);
                            loadstrdlist.add(item);
                        }
                        checkItem.loadstrd.clear();
                        checkItem.loadstrd.addAll(loadstrdlist);
                        showCascadeDialog(vanStandardSelector, 6, checkItem.loadstrd);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException | ClassCastException e) {
                }
                dismissLoading();
            }
        });
    }

    /**
     * Fetches load capacities for the van type and detail type into checkItem.loadcapacd and opens
     * showCascadeDialog with type 5.
     */
    private void loadLoadCapacity() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("orgid", UserInfoData.getInstance().getOrgid());
        params.put("sitecd", UserInfoData.getInstance().getSitecd());
        params.put("trformcd", carBasicInfo.getTrformcd());
        params.put("dtlformcd", carBasicInfo.getDtlformcd());

        getAsync(params, "https://inspect-api.example/inspect/pim/getLoadCapa?", new ResponseCallback() {
            @Override
            public void onFailure(int errorCode) {
                dismissLoading();
                LogUtils.logError("error : " + errorCode);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject obj = new JSONObject(s);
                    if (AppUtils.isResultSuccess(GradeOptionCarInfoActivity.this, s)) {
                        Gson mapper = new Gson();
                        // The rows come from resultSet.loadcapalist.
                        JSONArray array = obj.getJSONObject("resultSet").getJSONArray("loadcapalist");
                        ArrayList<PartCheckListItem> loadcapalist = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject temp = array.getJSONObject(i);
                            PartCheckListItem item = (PartCheckListItem) mapper.fromJson(temp.toString(), PartCheckListItem.class);
                            loadcapalist.add(item);
                        }
                        checkItem.loadcapacd.clear();
                        checkItem.loadcapacd.addAll(loadcapalist);
                        showCascadeDialog(vanLoadVolumeSelector, 5, checkItem.loadcapacd);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException | ClassCastException e) {
                }
                dismissLoading();
            }
        });
    }

    /**
     * Fetches special makers for the van type alone into checkItem.spclmakercd and opens
     * showCascadeDialog with type 7; choosing a detail type does not reset this choice.
     */
    private void loadSpecialMaker() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("orgid", UserInfoData.getInstance().getOrgid());
        params.put("sitecd", UserInfoData.getInstance().getSitecd());
        params.put("trformcd", carBasicInfo.getTrformcd());

        getAsync(params, "https://inspect-api.example/inspect/pim/getSpclmaker?", new ResponseCallback() {
            @Override
            public void onFailure(int errorCode) {
                dismissLoading();
                LogUtils.logError("error : " + errorCode);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject obj = new JSONObject(s);
                    if (AppUtils.isResultSuccess(GradeOptionCarInfoActivity.this, s)) {
                        Gson mapper = new Gson();
                        // The rows come from resultSet.spclmakerlist.
                        JSONArray array = obj.getJSONObject("resultSet").getJSONArray("spclmakerlist");
                        ArrayList<PartCheckListItem> spclmakercd = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject temp = array.getJSONObject(i);
                            PartCheckListItem item = (PartCheckListItem) mapper.fromJson(temp.toString(), PartCheckListItem.class);
                            spclmakercd.add(item);
                        }
                        checkItem.spclmakercd.clear();
                        checkItem.spclmakercd.addAll(spclmakercd);
                        showCascadeDialog(vanMakerSelector, 7, checkItem.spclmakercd);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException | ClassCastException e) {
                }
                dismissLoading();
            }
        });
    }


    /**
     * Copies every on-screen value and selection back into carBasicInfo and checkItem, then posts
     * both. The only blocking check alerts when the maker index, the model code or the detail model
     * code is missing; saving goes ahead only with all three.
     */
    private void onOkClick() {
        // mdlIndex is set only by case 1 of showSelectDialog or by selectFirstChecked, which
        // returns 0 or more. In practice, this check therefore turns on the model and detail model
        // codes, which are cleared whenever the maker or the model changes.
        if (mdlIndex < 0 || StringUtils.isEmpty(carBasicInfo.getMdlcd()) || StringUtils.isEmpty(carBasicInfo.getDtlmdlcd())) {
            DialogUtils.showAlert(this, "", "제조사, 모델, 세부모델은 필수입력입니다.\n 차량정보를 수정하세요.", null);
            return;
        }

        // markChecked rewrites every flag of a list from its index, so the saved flags match the
        // screen; an index of -1 would leave every item "N".
        markChecked(pinsptIndex, checkItem.pinsptcd);

        carBasicInfo.setCarno(carNumberText.getText().toString());
        carBasicInfo.setVinno(chassisEdit.getText().toString());

        // The maker list is flagged from mdlIndex. The model chain lists (mdlcd, dtlmdlcd, gradcd,
        // dtlgradcd) are not flagged here; they keep the flags showCascadeDialog set.
        markChecked(mdlIndex, checkItem.makercd);
        carBasicInfo.setYearmm(yearText.getText().toString());
        carBasicInfo.setFstregdt(yearEdit.getText().toString());
        carBasicInfo.setDrivdstnc(distanceEdit.getCurrent());

        markChecked(colorIndex, checkItem.colorcd);
        markChecked(fuelIndex, checkItem.fuelcd);
        // The typed fuel and transmission names are saved only for "기타"; any other item saves its
        // own name.
        String fuelnm = checkItem.fuelcd.get(fuelIndex).getItemcdnm();
        // Example: with the chosen item named "기타" and the field holding "ABC", fuelnm becomes
        // "ABC"; with any other item, fuelnm becomes that item's name and the field is ignored.
        carBasicInfo.setFuelnm("기타".equalsIgnoreCase(fuelnm) ? fuelEdit.getText().toString() : fuelnm);
        markChecked(transIndex, checkItem.transmcd);
        String transmnm = checkItem.transmcd.get(transIndex).getItemcdnm();
        carBasicInfo.setTransmnm("기타".equalsIgnoreCase(transmnm) ? transmissionEdit.getText().toString() : transmnm);
        // Mortgage and seizure are flagged from their indexes, and mtgcnt and szrcnt are copied as
        // typed.
        markChecked(mtgIndex, checkItem.mtgtypecd);
        carBasicInfo.setMtgcnt(mortgageEdit.getText().toString());
        markChecked(szrIndex, checkItem.szrtypecd);
        carBasicInfo.setSzrcnt(seizureEdit.getText().toString());

        // Domestic cars save cc and sale price from the block of their type code; a domestic car
        // with a type code other than "C" or "T" saves neither.
        if ("Y".equalsIgnoreCase(carBasicInfo.getDomesticflag())) {
            if ("C".equalsIgnoreCase(carBasicInfo.getCartypecd())) {
                carBasicInfo.setDisplmt(carCcEdit.getCurrent());
                checkItem.setHopsalesamt(carSalePriceEdit.getCurrent());
            } else if ("T".equalsIgnoreCase(carBasicInfo.getCartypecd())) {
                carBasicInfo.setDisplmt(vanCcEdit.getCurrent());
                checkItem.setHopsalesamt(vanSalePriceEdit.getCurrent());

                // The van lists are flagged from the indexes that bindCarInfo, refreshFields and
                // the dialogs keep.
                markChecked(trformIndex, checkItem.trformcd);
                markChecked(dtltypeIndex, checkItem.dtlformcd);
                markChecked(loadCapaIndex, checkItem.loadcapacd);
                markChecked(loadStrdIndex, checkItem.loadstrd);
                markChecked(spclIndex, checkItem.spclmakercd);

                markChecked(usetypeIndex, checkItem.usetypecd);
            }
            // Hiding the import block here changes only the screen; the save that follows does not
            // depend on it.
            incomeNormalLayout.setVisibility(View.GONE);
        } else {
            // Non-domestic cars take the typed displacement and company and flag the import-side
            // selections.
            keepTypedImportValues();
            // The import type and warranty flags were already written when chosen (cases 8 and 9);
            // these calls write them again from the same indexes.
            markChecked(impIndex, checkItem.imptypecd);

            markChecked(warrantyIndex, checkItem.makergurnt);

            markChecked(saleIndex, checkItem.saletypecd);
            // Sale type "LEASALE01" saves only the sale price into hopsalesamt. Any other sale
            // type saves the lease fields instead and leaves hopsalesamt as loaded.
            if ("LEASALE01".equalsIgnoreCase(checkItem.saletypecd.get(saleIndex).getItemcd())) {  //매매
                checkItem.setHopsalesamt(salePriceEdit.getCurrent());
            } else {
                markChecked(leaseIndex, checkItem.leasetypecd);
                // Deposit and residual value are read only for lease type "LEASETY01", whose block
                // holds them; for other lease types they keep their loaded values.
                if ("LEASETY01".equalsIgnoreCase(checkItem.leasetypecd.get(leaseIndex).getItemcd())) {//신차리스
                    checkItem.setDeposit(depositEdit.getCurrent());
                    checkItem.setRsdlval(remainingEdit.getCurrent());
                }
                // These lease values are copied for every sale type other than "LEASALE01"; the
                // dates are taken as the displayed text.
                checkItem.setAcqstcost(takePriceEdit.getCurrent());
                checkItem.setMleasefe(monthLeaseEdit.getCurrent());
                checkItem.setStrtleaseterm(leaseStartDateText.getText().toString());
                checkItem.setEndleaseterm(leaseEndDateText.getText().toString());
                checkItem.setRsdlmnth(restMonthEdit1.getCurrent());
                checkItem.setTotmnth(restMonthEdit2.getCurrent());
                checkItem.setUnclctprcpl(notRecoveredEdit.getCurrent());
            }
        }
        // saveCarInfo reads the two objects just filled.
        saveCarInfo();
    }

    /**
     * Puts the typed displacement of an imported car into carBasicInfo, and the typed company only
     * when the warranty code is not "Y", which locks its field.
     */
    private void keepTypedImportValues() {
        // Called before refreshFields (on maker, sale and lease changes) and by onOkClick.
        // refreshFields refills displacementEdit and warrantyEdit from carBasicInfo and would
        // otherwise drop what was typed.
        carBasicInfo.setDisplmt(displacementEdit.getCurrent());
        // With makergurnt "Y" the field is disabled, and the stored company is left untouched.
        if (!"Y".equalsIgnoreCase(carBasicInfo.getMakergurnt()))
            carBasicInfo.setGurntcmpy(warrantyEdit.getText().toString());
    }

    //차량 사진 확인
    private void showImageViewer() {
        // imageSrc must already be set, either by loadPhoto or by an earlier load; the viewer
        // title comes from a string resource.
        ImageViewerDialog imageViewerDialog = new ImageViewerDialog(this);
        imageViewerDialog.setImageInfo(imageSrc, getString(R.string.performance_detail_text4));
        imageViewerDialog.show();
    }

    // Shows the first item marked "Y" (or the first item) and returns its index
    private int selectFirstChecked(NormetecSelector selector, ArrayList<PartCheckListItem> list) {
        // Example: flags N, Y, Y give index 1, because the first "Y" wins; all "N" give 0, so the
        // first item is shown as chosen although none is flagged. The list must hold at least one
        // item, since list.get(index) is read, and the result is never negative.
        int index = 0;

        for (int i = 0; i < list.size(); i++) {
            if ("Y".equalsIgnoreCase(list.get(i).getAppartstatchk())) {
                index = i;
                break;
            }
        }

        // The selector text is set here, so a caller that calls setText again afterwards (as
        // bindCarInfo does for the maker) shows its own text while keeping this index.
        selector.setText(list.get(index).getItemcdnm());
        return index;
    }


    /**
     * Example: index 2 over four items gives N, N, Y, N, while an index of -1 or one past the end
     * gives all "N". The list is changed in place.
     */
    private void markChecked(int index, ArrayList<PartCheckListItem> list) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setAppartstatchk(i == index ? "Y" : "N");
        }
    }

    /**
     * Starting state before bindCarInfo: the close button in the title bar, and every block that
     * depends on the car (car, van, import, sale and lease) hidden, since bindCarInfo only shows
     * the blocks the loaded car needs.
     */
    private void initBaseViews() {
        // showCloseButton comes from TitleBarActivity.
        showCloseButton();
        int[] blockIds = {R.id.carlayout, R.id.vanlayout, R.id.incomenormallayout, R.id.incomesublayout1,
                R.id.incomesublayout2, R.id.leasesublayout, R.id.leaseSublayout2};
        // Each id must exist in the layout. The leaseSublayout2 block has no field and is reached
        // by id here and in bindCarInfo and refreshFields.
        for (int id : blockIds) {
            findViewById(id).setVisibility(View.GONE);
        }
    }

    /**
     * Runs only from loadCheckData's success callback, once checkItem and carBasicInfo are set;
     * the bindCarInfo call at the end reads both objects and every view found here.
     */
    private void initViews() {
        initBaseViews();

        // Each cast must match the view type in gradeoptioncarinfo_activity; a mismatch throws
        // ClassCastException.
        diagnoserSelector = (NormetecSelector) findViewById(R.id.diagnoserSelector);
        viewCarRegistrationBtn = (Button) findViewById(R.id.viewCarRegistration);
        carNumberText = (TextView) findViewById(R.id.carnumberEdit);
        chassisEdit = (EditText) findViewById(R.id.chassisEdit);
        makerSelector = (NormetecSelector) findViewById(R.id.makerSelector);
        modelSelector = (NormetecSelector) findViewById(R.id.modelSelector);
        detailModelSelector = (NormetecSelector) findViewById(R.id.detailmodelSelector);
        gradeSelector = (NormetecSelector) findViewById(R.id.gradeSelector);
        detailGradeSelector = (NormetecSelector) findViewById(R.id.detailgradeSelector);
        yearText = (EditText) findViewById(R.id.yearText);
        yearEdit = (EditText) findViewById(R.id.yearEdit);
        distanceEdit = (PriceEditText) findViewById(R.id.distanceEdit);
        colorSelector = (NormetecSelector) findViewById(R.id.colorSelector);
        fuselSelector = (NormetecSelector) findViewById(R.id.fuelSelector);
        fuelEdit = (EditText) findViewById(R.id.fuelEdit);
        transmissionSelector = (NormetecSelector) findViewById(R.id.transmissionSelector);
        transmissionEdit = (EditText) findViewById(R.id.transmissionEdit);
        mortgageSelector = (NormetecSelector) findViewById(R.id.mortgageSelector);
        mortgageEdit = (EditText) findViewById(R.id.mortgageEdit);
        seizureSelector = (NormetecSelector) findViewById(R.id.seizureSelector);

        carLayout = (LinearLayout) findViewById(R.id.carlayout);

        carCcEdit = (PriceEditText) findViewById(R.id.carccEdit);
        carSalePriceEdit = (PriceEditText) findViewById(R.id.carsalepriceEdit);
        vanLayout = (LinearLayout) findViewById(R.id.vanlayout);
        vanCcEdit = (PriceEditText) findViewById(R.id.vanccEdit);
        vanSalePriceEdit = (PriceEditText) findViewById(R.id.vansalepriceEdit);
        vanTypeSelector = (NormetecSelector) findViewById(R.id.vantypeSelector);
        vanDetailTypeSelector = (NormetecSelector) findViewById(R.id.vandetailtypeSelector);
        vanLoadVolumeSelector = (NormetecSelector) findViewById(R.id.vanloadvolumeSelector);
        vanStandardSelector = (NormetecSelector) findViewById(R.id.vanstandardSelector);
        vanMakerSelector = (NormetecSelector) findViewById(R.id.vanmakerSelector);
        vanUsageSelector = (NormetecSelector) findViewById(R.id.vanusageSelector);
        incomeNormalLayout = (LinearLayout) findViewById(R.id.incomenormallayout);
        displacementEdit = (PriceEditText) findViewById(R.id.displacementEdit);
        incomeTypeSelector = (NormetecSelector) findViewById(R.id.incometypeSelector);
        warrantySelector = (NormetecSelector) findViewById(R.id.warrantySelector);
        warrantyEdit = (EditText) findViewById(R.id.warrantyEdit);
        saleTypeSelector = (NormetecSelector) findViewById(R.id.saletypeSelector);
        incomeSubLayout1 = (LinearLayout) findViewById(R.id.incomesublayout1);
        salePriceEdit = (PriceEditText) findViewById(R.id.salepriceEdit);
        incomeSubLayout2 = (LinearLayout) findViewById(R.id.incomesublayout2);
        leaseSubLayout = (LinearLayout) findViewById(R.id.leasesublayout);
        depositEdit = (PriceEditText) findViewById(R.id.depositEdit);
        remainingEdit = (PriceEditText) findViewById(R.id.remainingEdit);
        takePriceEdit = (PriceEditText) findViewById(R.id.takepriceEdit);
        monthLeaseEdit = (PriceEditText) findViewById(R.id.monthleaseEdit);
        leaseStartDateText = (TextView) findViewById(R.id.leasestartdateText);
        leaseEndDateText = (TextView) findViewById(R.id.leaseenddateText);
        restMonthEdit1 = (PriceEditText) findViewById(R.id.restmonthEdit1);
        restMonthEdit2 = (PriceEditText) findViewById(R.id.restmonthEdit2);
        notRecoveredEdit = (PriceEditText) findViewById(R.id.notrecoverdEdit);
        leaseTypeSelector = (NormetecSelector) findViewById(R.id.leasetypeSelector);
        // seizureEdit is bound after the lease views but still before bindCarInfo fills it.
        seizureEdit = (EditText) findViewById(R.id.seizureEdit);

        // Listeners are attached only now, so a click can reach onClick only after checkItem and
        // carBasicInfo exist.
        diagnoserSelector.setOnClickListener(this);
        viewCarRegistrationBtn.setOnClickListener(this);

        makerSelector.setOnClickListener(this);
        modelSelector.setOnClickListener(this);
        detailModelSelector.setOnClickListener(this);
        gradeSelector.setOnClickListener(this);
        detailGradeSelector.setOnClickListener(this);
        fuselSelector.setOnClickListener(this);
        transmissionSelector.setOnClickListener(this);
        mortgageSelector.setOnClickListener(this);
        seizureSelector.setOnClickListener(this);
        vanTypeSelector.setOnClickListener(this);
        vanDetailTypeSelector.setOnClickListener(this);
        vanLoadVolumeSelector.setOnClickListener(this);
        vanStandardSelector.setOnClickListener(this);
        vanMakerSelector.setOnClickListener(this);
        vanUsageSelector.setOnClickListener(this);
        incomeTypeSelector.setOnClickListener(this);
        warrantySelector.setOnClickListener(this);
        leaseTypeSelector.setOnClickListener(this);
        colorSelector.setOnClickListener(this);

        saleTypeSelector.setOnClickListener(this);
        // The lease date texts are wired by id; they are the same views held in leaseStartDateText
        // and leaseEndDateText.
        findViewById(R.id.leasestartdateText).setOnClickListener(this);
        findViewById(R.id.leaseenddateText).setOnClickListener(this);
        findViewById(R.id.okBtn).setOnClickListener(this);
        findViewById(R.id.cancelBtn).setOnClickListener(this);

        // Fills the views from the loaded data and shows the blocks the car needs.
        bindCarInfo();
    }

    //차량 사진 호출
    private void loadPhoto() {
        // Fetches the registration photo for carNoSeq, then opens the viewer or shows a toast when
        // none is stored.
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        // This request uses camel-case keys (siteCd, carNoSeq, photoTypeCd), unlike the pim
        // requests; device and photoTypeCd are fixed values.
        params.put("siteCd", UserInfoData.getInstance().getSitecd());
        params.put("device", "001");
        params.put("carNoSeq", carNoSeq);
        params.put("photoTypeCd", "PHOTO02");

        getAsync(params, "https://inspect-api.example/inspect/common/getPiphoto?", new ResponseCallback() {
            @Override
            public void onFailure(int errorCode) {
                dismissLoading();
                LogUtils.logError("error : " + errorCode);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject obj = new JSONObject(s);
                    if (AppUtils.isResultSuccess(GradeOptionCarInfoActivity.this, s)) {
                        // Here resultSet is an array, not an object as in the pim responses, and
                        // only its first element is read.
                        JSONArray array = obj.getJSONArray("resultSet");
                        if (array.length() > 0) {
                            JSONObject object = array.getJSONObject(0);
                            // getString throws JSONException when imgSrc is missing, which skips
                            // both the toast and the viewer.
                            imageSrc = object.getString("imgSrc");
                        }

                        // An empty array or an empty source gives the toast; imageSrc then stays
                        // empty, so the next tap asks the server again.
                        if (array.length() == 0 || TextUtils.isEmpty(imageSrc)) {
                            Toast.makeText(GradeOptionCarInfoActivity.this, "등록된 사진이 없습니다.", Toast.LENGTH_SHORT).show();
                        } else {
                            showImageViewer();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException | ClassCastException e) {
                }
                dismissLoading();
            }
        });
    }

    /**
     * Loads the car record and the option lists. Its success is the only path to initViews, so
     * until it succeeds the screen stays unwired.
     */
    private void loadCheckData() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("orgid", UserInfoData.getInstance().getOrgid());
        params.put("sitecd", UserInfoData.getInstance().getSitecd());
        params.put("carnoseq", carNoSeq);
        params.put("rsvacptseq", rsvacptseq);
        // regid carries the current user id.
        params.put("regid", UserInfoData.getInstance().getUserid());

        getAsync(params, "https://inspect-api.example/inspect/pim/getDiagnCheckRegisterMobile?", new ResponseCallback() {
            @Override
            public void onFailure(int errorCode) {
                dismissLoading();
                LogUtils.logError("error : " + errorCode);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject obj = new JSONObject(s);
                    if (AppUtils.isResultSuccess(GradeOptionCarInfoActivity.this, s)) {
                        Gson mapper = new Gson();
                        JSONObject temp = obj.getJSONObject("resultSet");

                        // Both objects are replaced from the response; the lists inside checkItem
                        // are the ones the dialogs and loaders later edit in place.
                        checkItem = mapper.fromJson(temp.getJSONObject("devicecdlist").toString(), NormetecCheckItem.class);
                        carBasicInfo = mapper.fromJson(temp.getJSONObject("carbasicinfo").toString(), NormeTecBasicInfo.class);

                        // initViews runs inside the callback, after both fields are set.
                        initViews();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException | ClassCastException e) {
                }
                dismissLoading();
            }
        });
    }

    /**
     * Opens a date picker for one lease date; type 0 edits the start and type 1 the end, and each
     * is checked against the other.
     */
    public void showDatePicker(final TextView textView, final int type) {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);    //현재 년
        int month = c.get(Calendar.MONTH);  //현재 월
        int day = c.get(Calendar.DATE); //현재 일
        // Existing text is split on "-" and must give three parts. The month part is lowered by
        // one because DatePickerDialog counts months from 0, so a stored month "3" opens on picker
        // month 2.
        if (!TextUtils.isEmpty(textView.getText().toString())) {
            String[] date = textView.getText().toString().split("-");
            year = StringUtils.toInt(date[0]);
            month = StringUtils.toInt(date[1]) - 1;
            day = StringUtils.toInt(date[2]);
        }
        // 날짜 변경 선택 Dialog
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            // 날짜 선택이 끝나면 호출되는 콜백 (아래는 선택된 년도, 월, 일자 값을 받습니다)
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, so 1 is added back. The result is unpadded (month 3
                // gives "3") and goes through DateUtil.convertFormat with the yyyy-MM-dd pattern
                // before it is compared or shown.
                String dateStr = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;

                // Any type other than 0 or 1 closes the picker without changing anything.
                switch (type) {
                    case 0:
                        // A new start date is kept only if isOnOrBefore accepts it against the
                        // current end date. Otherwise an alert is shown and the start text stays
                        // as it was.
                        if (!DateUtil.isOnOrBefore(DateUtil.convertFormat(dateStr, "yyyy-MM-dd", "yyyy-MM-dd"), leaseEndDateText.getText().toString())) {
                            DialogUtils.showAlert(GradeOptionCarInfoActivity.this, "", "종료일 이전 날짜만 입력 가능합니다.", null);
                            return;
                        }
                        leaseStartDateText.setText(DateUtil.convertFormat(dateStr, "yyyy-MM-dd", "yyyy-MM-dd"));
                        break;
                    case 1:
                        // The new end date is kept only if DateUtil.isOnOrBefore accepts the
                        // current start against it; otherwise an alert shows and the end text
                        // stays as it was.
                        if (!DateUtil.isOnOrBefore(leaseStartDateText.getText().toString(), DateUtil.convertFormat(dateStr, "yyyy-MM-dd", "yyyy-MM-dd"))) {
                            DialogUtils.showAlert(GradeOptionCarInfoActivity.this, "", "시작일 이후 날짜만 입력 가능합니다.", null);
                            return;
                        }
                        leaseEndDateText.setText(DateUtil.convertFormat(dateStr, "yyyy-MM-dd", "yyyy-MM-dd"));
                        break;
                }
            }
        }, year, month, day).show();
    }


    /**
     * Single-choice dialog over a fixed checkItem list, with cur preselected; type says which
     * index field takes the answer and what else changes. Cases 2 to 7 and case 12 store only the
     * index (cases 2, 3 and 6 with a side effect), and the flags follow at OK.
     */
    public void showSelectDialog(final NormetecSelector selector, final int cur, final int type, final ArrayList<PartCheckListItem> list) {
        // Item names are copied in list order, so the index the dialog returns is the list
        // position that every case uses.
        final String[] items = new String[list.size()];
        for (int i = 0; i < list.size(); i++)
            items[i] = list.get(i).getItemcdnm();

        DialogUtils.showSingleChoice(this, "", items, cur, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int index) {
                        switch (type) {
                            case 0:
                                // Only pinsptIndex changes; onOkClick writes the pinsptcd flags.
                                pinsptIndex = index;
                                break;
                            case 1:
                                // The domestic flag and maker code go into carBasicInfo before
                                // refreshFields, because refreshFields branches on the domestic
                                // flag to choose the car, van or import layout. The typed cc and
                                // company of an import being left are kept first.
                                if (!"Y".equalsIgnoreCase(carBasicInfo.getDomesticflag()))
                                    keepTypedImportValues();
                                carBasicInfo.setDomesticflag(checkItem.makercd.get(index).getDomesticflag());
                                carBasicInfo.setMakercd(checkItem.makercd.get(index).getItemcd());
                                carBasicInfo.setMakernm(checkItem.makercd.get(index).getItemcdnm());
                                refreshFields();
                                mdlIndex = index;
                                // Model, detail model, grade and detail grade are cleared, on
                                // screen and in carBasicInfo, because each of those lists is
                                // fetched with the maker code that just changed.
                                modelSelector.setText("");
                                detailModelSelector.setText("");
                                gradeSelector.setText("");
                                detailGradeSelector.setText("");
                                clearCodesFrom(0);
                                break;
                            case 2:
                                // The fuel index is kept for onOkClick. The free-text field opens
                                // only for the "기타" item, closes for any other item and keeps its
                                // text either way.
                                fuelIndex = index;
                                if ("기타".equalsIgnoreCase(checkItem.fuelcd.get(index).getItemcdnm()))
                                    fuelEdit.setEnabled(true);
                                else
                                    fuelEdit.setEnabled(false);
                                break;
                            case 3:
                                // Same rule as fuel, for the transmission list and its free-text
                                // field.
                                transIndex = index;
                                if ("기타".equalsIgnoreCase(checkItem.transmcd.get(index).getItemcdnm()))
                                    transmissionEdit.setEnabled(true);
                                else
                                    transmissionEdit.setEnabled(false);
                                break;
                            case 4:
                                // Mortgage here and seizure in case 5 store only their indexes.
                                mtgIndex = index;
                                break;
                            case 5:
                                szrIndex = index;
                                break;
                            case 6:
                                // The van type code goes into carBasicInfo at once, because
                                // loadDtlForm, loadLoadCapacity, loadLoadStandard and
                                // loadSpecialMaker send it.
                                trformIndex = index;
                                carBasicInfo.setTrformcd(checkItem.trformcd.get(index).getItemcd());
                                break;
                            case 7:
                                // Usage type stores only its index.
                                usetypeIndex = index;
                                break;
                            case 8:
                                // The import type is flagged at once, so refreshFields, run by
                                // cases 1, 10 and 11, finds it through selectFirstChecked.
                                impIndex = index;
                                markChecked(impIndex, checkItem.imptypecd);
                                break;
                            case 9:
                                warrantyIndex = index;
                                markChecked(warrantyIndex, checkItem.makergurnt);
                                // The warranty is flagged and its code goes into carBasicInfo at
                                // once: "Y" locks the company field, any other code opens it and
                                // refills it.
                                carBasicInfo.setMakergurnt(checkItem.makergurnt.get(index).getItemcd());
                                warrantyEdit.setEnabled(!"Y".equalsIgnoreCase(carBasicInfo.getMakergurnt()));
                                if (warrantyEdit.isEnabled())
                                    warrantyEdit.setText(carBasicInfo.getGurntcmpy());
                                break;
                            case 10:
                                // Stores the sale type and writes its Y/N flags before
                                // refreshFields. refreshFields re-reads the import type, warranty
                                // and sale type indexes with selectFirstChecked from their flags
                                // (cases 8 and 9 flag theirs at once) and refills the cc and, when
                                // the warranty is not "Y", the company from carBasicInfo, so the
                                // typed ones go there first.
                                saleIndex = index;
                                markChecked(saleIndex, checkItem.saletypecd);
                                keepTypedImportValues();
                                refreshFields();
                                break;
                            case 11:
                                // Same order as for the sale type: the lease type flags, the typed
                                // cc and company first, so refreshFields keeps them.
                                leaseIndex = index;
                                markChecked(leaseIndex, checkItem.leasetypecd);
                                keepTypedImportValues();
                                refreshFields();
                                break;
                            case 12:
                                // Color stores only its index; onOkClick flags colorcd from it.
                                colorIndex = index;
                                break;
                        }
                        // The chosen name is written after the switch, so it replaces any text a
                        // case set on this selector.
                        selector.setText(items[index]);
                        dialog.dismiss();
                    }
                },
                new DialogInterface.OnClickListener() {
                    // Cancel only closes the dialog; no index or code changes.
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Single-choice dialog over a list just fetched for a dependent field, with nothing
     * preselected (-1). An empty list returns without a dialog and the selector keeps its text.
     * type picks which checkItem list is flagged and which carBasicInfo codes take the choice: 0
     * mdlcd, 1 dtlmdlcd, 2 gradcd, 3 dtlgradcd, 4 dtlformcd, 5 loadcapacd, 6 loadstrd, 7 spclmakercd.
     */
    public void showCascadeDialog(final NormetecSelector selector, final int type, final ArrayList<PartCheckListItem> list) {
        // The calling loader still dismisses its loading indicator after this returns.
        if (list.size() == 0)
            return;

        final String[] items = new String[list.size()];
        for (int i = 0; i < list.size(); i++)
            items[i] = list.get(i).getItemcdnm();

        // Passing -1 preselects nothing, even when an item is already flagged.
        DialogUtils.showSingleChoice(this, "", items, -1, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int index) {
                        switch (type) {
                            // A new model clears the detail model, grade and detail grade (shown
                            // and their codes), since those lists are requested with the codes
                            // chosen at this level.
                            case 0:
                                // The flags are set from the dialog index, and the model code and
                                // name go into carBasicInfo from the same row.
                                markChecked(index, checkItem.mdlcd);
                                checkItem.mdlcd.get(index).setAppartstatchk("Y");
                                carBasicInfo.setMdlcd(list.get(index).getItemcd());
                                carBasicInfo.setMdlnm(list.get(index).getItemcdnm());
                                detailModelSelector.setText("");
                                gradeSelector.setText("");
                                detailGradeSelector.setText("");
                                clearCodesFrom(1);
                                break;
                            // A new detail model clears grade and detail grade
                            // (clearCodesFrom(2)), since loadGrade and loadDtlGrade send dtlmdlcd.
                            case 1:
                                markChecked(index, checkItem.dtlmdlcd);
                                carBasicInfo.setDtlmdlcd(list.get(index).getItemcd());
                                carBasicInfo.setDtlmdlnm(list.get(index).getItemcdnm());
                                detailGradeSelector.setText("");
                                gradeSelector.setText("");
                                clearCodesFrom(2);
                                break;
                            // A new grade clears only the detail grade (clearCodesFrom(3));
                            // loadDtlGrade sends gradcd.
                            case 2:
                                markChecked(index, checkItem.gradcd);
                                carBasicInfo.setGradcd(list.get(index).getItemcd());
                                carBasicInfo.setGradnm(list.get(index).getItemcdnm());
                                detailGradeSelector.setText("");
                                clearCodesFrom(3);
                                break;
                            // The detail grade is the last level and clears nothing.
                            case 3:
                                markChecked(index, checkItem.dtlgradcd);
                                carBasicInfo.setDtlgradcd(list.get(index).getItemcd());
                                carBasicInfo.setDtlgradnm(list.get(index).getItemcdnm());
                                break;
                            // Keeps dtltypeIndex for onOkClick and resets the index and code of
                            // load capacity and load standard, whose lists are fetched with
                            // dtlformcd. The special maker is kept, because its list uses only
                            // trformcd.
                            case 4:
                                dtltypeIndex = index;
                                markChecked(index, checkItem.dtlformcd);
                                carBasicInfo.setDtlformcd(list.get(index).getItemcd());
                                vanLoadVolumeSelector.setText("");
                                vanStandardSelector.setText("");
                                loadCapaIndex = -1;
                                loadStrdIndex = -1;
                                carBasicInfo.setLoadcapacd("");
                                carBasicInfo.setLoadstrd("");
                                break;
                            // Capacity here and standard in case 6 keep their index for onOkClick
                            // and write their code.
                            case 5:
                                loadCapaIndex = index;
                                markChecked(index, checkItem.loadcapacd);
                                carBasicInfo.setLoadcapacd(list.get(index).getItemcd());
                                break;
                            case 6:
                                loadStrdIndex = index;
                                markChecked(index, checkItem.loadstrd);
                                carBasicInfo.setLoadstrd(list.get(index).getItemcd());
                                break;
                            // The index is kept too, since onOkClick flags the special makers
                            // again from spclIndex.
                            case 7:
                                spclIndex = index;
                                markChecked(index, checkItem.spclmakercd);
                                carBasicInfo.setSpclmakercd(list.get(index).getItemcd());
                                break;
                        }
                        selector.setText(items[index]);
                        dialog.dismiss();
                    }
                },
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Fixed lists open showSelectDialog with their current index. Dependent lists call a
        // loader, which fetches first and opens showCascadeDialog from its callback.
        switch (v.getId()) {
            case R.id.diagnoserSelector:
                showSelectDialog(diagnoserSelector, pinsptIndex, 0, checkItem.pinsptcd);
                break;
            // The maker dialog uses mdlIndex as its preselection.
            case R.id.makerSelector:
                showSelectDialog(makerSelector, mdlIndex, 1, checkItem.makercd);
                break;
            // Model, detail model, grade and detail grade are fetched again on each tap (detail
            // grade only when its three codes are set), so each dialog reflects the codes
            // currently in carBasicInfo.
            case R.id.modelSelector:
                loadModel();
                break;
            case R.id.detailmodelSelector:
                loadDtlModel();
                break;
            case R.id.gradeSelector:
                loadGrade();
                break;
            case R.id.detailgradeSelector:
                loadDtlGrade();
                break;
            case R.id.fuelSelector:
                showSelectDialog(fuselSelector, fuelIndex, 2, checkItem.fuelcd);
                break;
            case R.id.transmissionSelector:
                showSelectDialog(transmissionSelector, transIndex, 3, checkItem.transmcd);
                break;
            case R.id.mortgageSelector:
                showSelectDialog(mortgageSelector, mtgIndex, 4, checkItem.mtgtypecd);
                break;
            case R.id.seizureSelector:
                showSelectDialog(seizureSelector, szrIndex, 5, checkItem.szrtypecd);
                break;
            case R.id.vantypeSelector:
                showSelectDialog(vanTypeSelector, trformIndex, 6, checkItem.trformcd);
                break;
            case R.id.vandetailtypeSelector:
                loadDtlForm();
                break;
            case R.id.vanloadvolumeSelector:
                loadLoadCapacity();
                break;
            case R.id.vanstandardSelector:
                loadLoadStandard();
                break;
            case R.id.vanmakerSelector:
                loadSpecialMaker();
                break;
            case R.id.vanusageSelector:
                showSelectDialog(vanUsageSelector, usetypeIndex, 7, checkItem.usetypecd);
                break;
            case R.id.incometypeSelector:
                showSelectDialog(incomeTypeSelector, impIndex, 8, checkItem.imptypecd);
                break;
            case R.id.warrantySelector:
                showSelectDialog(warrantySelector, warrantyIndex, 9, checkItem.makergurnt);
                break;
            case R.id.colorSelector:
                showSelectDialog(colorSelector, colorIndex, 12, checkItem.colorcd);
                break;
            case R.id.saletypeSelector:
                showSelectDialog(saleTypeSelector, saleIndex, 10, checkItem.saletypecd);
                break;
            case R.id.leasetypeSelector:
                showSelectDialog(leaseTypeSelector, leaseIndex, 11, checkItem.leasetypecd);
                break;
            case R.id.leasestartdateText:
                showDatePicker(leaseStartDateText, 0);
                break;
            case R.id.leaseenddateText:
                showDatePicker(leaseEndDateText, 1);
                break;
            // The photo is fetched once; after imageSrc is set, later taps reuse it.
            case R.id.viewCarRegistration:
                if (TextUtils.isEmpty(imageSrc)) {
                    loadPhoto();
                } else {
                    showImageViewer();
                }
                break;
            case R.id.okBtn:
                onOkClick();
                break;
            // Cancel finishes without posting, dropping any edits.
            case R.id.cancelBtn:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout id is set before super.onCreate; the views are bound later, in initViews.
        setLayoutResId(R.layout.gradeoptioncarinfo_activity);
        super.onCreate(savedInstanceState);

        carNoSeq = getIntent().getStringExtra("carnoseq");
        rsvacptseq = getIntent().getStringExtra("rsvacptseq");
        setTitle("차량정보");
        // Everything else waits for this request to succeed.
        loadCheckData();
    }

    /**
     * First fill after loading: indexes come from the "Y" flags and text from carBasicInfo, and
     * the blocks initBaseViews hid are made visible as the car needs. Unlike refreshFields, it
     * never hides a sibling block.
     */
    public void bindCarInfo() {
        pinsptIndex = selectFirstChecked(diagnoserSelector, checkItem.pinsptcd);

        carNumberText.setText(carBasicInfo.getCarno());
        chassisEdit.setText(carBasicInfo.getVinno());

        // selectFirstChecked shows the flagged maker's name, then makernm replaces that text,
        // while mdlIndex still comes from the flags.
        mdlIndex = selectFirstChecked(makerSelector, checkItem.makercd);
        makerSelector.setText(carBasicInfo.getMakernm());
        modelSelector.setText(carBasicInfo.getMdlnm());
        detailModelSelector.setText(carBasicInfo.getDtlmdlnm());
        gradeSelector.setText(carBasicInfo.getGradnm());
        detailGradeSelector.setText(carBasicInfo.getDtlgradnm());
        yearText.setText(carBasicInfo.getYearmm());
        yearEdit.setText(carBasicInfo.getFstregdt());
        distanceEdit.setText(carBasicInfo.getDrivdstnc());

        colorIndex = selectFirstChecked(colorSelector, checkItem.colorcd);

        fuelIndex = selectFirstChecked(fuselSelector, checkItem.fuelcd);
        // fuelEdit and transmissionEdit get the stored names here, but only cases 2 and 3 of
        // showSelectDialog set whether they are enabled.
        fuelEdit.setText(carBasicInfo.getFuelnm());
        transIndex = selectFirstChecked(transmissionSelector, checkItem.transmcd);
        transmissionEdit.setText(carBasicInfo.getTransmnm());

        mtgIndex = selectFirstChecked(mortgageSelector, checkItem.mtgtypecd);
        mortgageEdit.setText(carBasicInfo.getMtgcnt());
        szrIndex = selectFirstChecked(seizureSelector, checkItem.szrtypecd);
        seizureEdit.setText(carBasicInfo.getSzrcnt());

        // Same branching as onOkClick: a domestic "Y" with type "C" or "T", otherwise the import
        // block.
        if ("Y".equalsIgnoreCase(carBasicInfo.getDomesticflag())) {
            if ("C".equalsIgnoreCase(carBasicInfo.getCartypecd())) {
                carLayout.setVisibility(View.VISIBLE);
                carCcEdit.setText(carBasicInfo.getDisplmt());
                carSalePriceEdit.setText(checkItem.getHopsalesamt());
            } else if ("T".equalsIgnoreCase(carBasicInfo.getCartypecd())) {
                vanLayout.setVisibility(View.VISIBLE);
                vanCcEdit.setText(carBasicInfo.getDisplmt());
                vanSalePriceEdit.setText(checkItem.getHopsalesamt());

                // The van indexes are read from the flags, so onOkClick writes the same flags back
                // unless a dialog changes them.
                trformIndex = selectFirstChecked(vanTypeSelector, checkItem.trformcd);
                dtltypeIndex = selectFirstChecked(vanDetailTypeSelector, checkItem.dtlformcd);
                loadCapaIndex = selectFirstChecked(vanLoadVolumeSelector, checkItem.loadcapacd);
                loadStrdIndex = selectFirstChecked(vanStandardSelector, checkItem.loadstrd);
                spclIndex = selectFirstChecked(vanMakerSelector, checkItem.spclmakercd);
                usetypeIndex = selectFirstChecked(vanUsageSelector, checkItem.usetypecd);
            }
            incomeNormalLayout.setVisibility(View.GONE);
        } else {
            carLayout.setVisibility(View.GONE);
            vanLayout.setVisibility(View.GONE);

            incomeNormalLayout.setVisibility(View.VISIBLE);
            displacementEdit.setText(carBasicInfo.getDisplmt());
            impIndex = selectFirstChecked(incomeTypeSelector, checkItem.imptypecd);
            warrantyIndex = selectFirstChecked(warrantySelector, checkItem.makergurnt);
            // When makergurnt is "Y", warrantyEdit is disabled and keeps whatever text the layout
            // gives it.
            warrantyEdit.setEnabled(!"Y".equalsIgnoreCase(carBasicInfo.getMakergurnt()));
            if (warrantyEdit.isEnabled())
                warrantyEdit.setText(carBasicInfo.getGurntcmpy());

            saleIndex = selectFirstChecked(saleTypeSelector, checkItem.saletypecd);
            // "LEASALE01" shows the sale price block; any other sale type shows the lease blocks.
            if ("LEASALE01".equalsIgnoreCase(checkItem.saletypecd.get(saleIndex).getItemcd())) {    //매매
                incomeSubLayout1.setVisibility(View.VISIBLE);
                salePriceEdit.setText(checkItem.getHopsalesamt());

            } else {
                incomeSubLayout2.setVisibility(View.VISIBLE);
                leaseIndex = selectFirstChecked(leaseTypeSelector, checkItem.leasetypecd);
                leaseSubLayout.setVisibility(View.VISIBLE);
                if ("LEASETY01".equalsIgnoreCase(checkItem.leasetypecd.get(leaseIndex).getItemcd())) {    //신차리스
                    // leaseSublayout2, holding deposit and residual value, is shown only for lease
                    // type "LEASETY01".
                    findViewById(R.id.leaseSublayout2).setVisibility(View.VISIBLE);
                    // Deposit and residual value are shown as integers from StringUtils.toInt,
                    // not as the raw stored text.
                    depositEdit.setText(StringUtils.toInt(checkItem.getDeposit())+"");
                    remainingEdit.setText(StringUtils.toInt(checkItem.getRsdlval())+"");
                } else {
                    findViewById(R.id.leaseSublayout2).setVisibility(View.GONE);
                }
                // The remaining lease fields are filled from checkItem as stored.
                takePriceEdit.setText(checkItem.getAcqstcost());
                monthLeaseEdit.setText(checkItem.getMleasefe());
                leaseStartDateText.setText(checkItem.getStrtleaseterm());
                leaseEndDateText.setText(checkItem.getEndleaseterm());
                restMonthEdit1.setText(checkItem.getRsdlmnth());
                restMonthEdit2.setText(checkItem.getTotmnth());
                notRecoveredEdit.setText(checkItem.getUnclctprcpl());
            }
        }
    }

    //차종, 국토부형식, 매매, 리스 기변
    public void refreshFields() {
        // Re-run after a maker, sale type or lease type change: it shows the blocks for the
        // current flags and codes and refills their fields from carBasicInfo and checkItem, so
        // typed values must be stored there first. Unlike bindCarInfo, it hides the other income
        // sub-block and toggles the lease date texts.
        if ("Y".equalsIgnoreCase(carBasicInfo.getDomesticflag())) {
            if ("C".equalsIgnoreCase(carBasicInfo.getCartypecd())) {
                carLayout.setVisibility(View.VISIBLE);
                carCcEdit.setText(carBasicInfo.getDisplmt());
                carSalePriceEdit.setText(checkItem.getHopsalesamt());
            } else if ("T".equalsIgnoreCase(carBasicInfo.getCartypecd())) {
                vanLayout.setVisibility(View.VISIBLE);
                vanCcEdit.setText(carBasicInfo.getDisplmt());
                vanSalePriceEdit.setText(checkItem.getHopsalesamt());

                trformIndex = selectFirstChecked(vanTypeSelector, checkItem.trformcd);
                dtltypeIndex = selectFirstChecked(vanDetailTypeSelector, checkItem.dtlformcd);
                loadCapaIndex = selectFirstChecked(vanLoadVolumeSelector, checkItem.loadcapacd);
                loadStrdIndex = selectFirstChecked(vanStandardSelector, checkItem.loadstrd);
                spclIndex = selectFirstChecked(vanMakerSelector, checkItem.spclmakercd);
                usetypeIndex = selectFirstChecked(vanUsageSelector, checkItem.usetypecd);
            }
            incomeNormalLayout.setVisibility(View.GONE);
        } else {
            // Switching to a non-domestic maker hides both domestic blocks.
            carLayout.setVisibility(View.GONE);
            vanLayout.setVisibility(View.GONE);

            incomeNormalLayout.setVisibility(View.VISIBLE);
            // Refilled from carBasicInfo, which keepTypedImportValues updates before the calls
            // from cases 10 and 11, and from case 1 when switching away from an import maker.
            displacementEdit.setText(carBasicInfo.getDisplmt());
            // The import type and warranty indexes are re-read from the flags that cases 8 and 9
            // write at once.
            impIndex = selectFirstChecked(incomeTypeSelector, checkItem.imptypecd);
            warrantyIndex = selectFirstChecked(warrantySelector, checkItem.makergurnt);
            warrantyEdit.setEnabled(!"Y".equalsIgnoreCase(carBasicInfo.getMakergurnt()));

            // When the maker warranty is not "Y", the warranty field is open and filled with
            // gurntcmpy; "Y" locks it.
            if (!"Y".equalsIgnoreCase(carBasicInfo.getMakergurnt())) {
                warrantyEdit.setText(carBasicInfo.getGurntcmpy());
            }

            saleIndex = selectFirstChecked(saleTypeSelector, checkItem.saletypecd);
            // Switching to "LEASALE01" hides the lease block and disables the date texts, so
            // showDatePicker cannot open from them.
            if (saleIndex > -1 && "LEASALE01".equalsIgnoreCase(checkItem.saletypecd.get(saleIndex).getItemcd())) {    //매매
                incomeSubLayout1.setVisibility(View.VISIBLE);
                incomeSubLayout2.setVisibility(View.GONE);
                leaseStartDateText.setEnabled(false);
                leaseEndDateText.setEnabled(false);
                salePriceEdit.setText(checkItem.getHopsalesamt());
            } else {
                // Any other sale type shows the lease block, picks the lease type from its flags
                // and re-enables the date texts below.
                incomeSubLayout1.setVisibility(View.GONE);
                incomeSubLayout2.setVisibility(View.VISIBLE);
                leaseIndex = selectFirstChecked(leaseTypeSelector, checkItem.leasetypecd);
                leaseSubLayout.setVisibility(View.VISIBLE);
                // Lease type "LEASETY01" shows deposit and residual value from checkItem as
                // integers; any other lease type hides that block.
                if (leaseIndex > -1 && "LEASETY01".equalsIgnoreCase(checkItem.leasetypecd.get(leaseIndex).getItemcd())) {    //신차리스
                    findViewById(R.id.leaseSublayout2).setVisibility(View.VISIBLE);
                    depositEdit.setText(StringUtils.toInt(checkItem.getDeposit()) + "");
                    remainingEdit.setText(StringUtils.toInt(checkItem.getRsdlval()) + "");
                } else {
                    findViewById(R.id.leaseSublayout2).setVisibility(View.GONE);
                }
                leaseStartDateText.setEnabled(true);
                leaseEndDateText.setEnabled(true);
                // The lease fields are refilled from checkItem, which only onOkClick updates from
                // the screen.
                takePriceEdit.setText(checkItem.getAcqstcost());
                monthLeaseEdit.setText(checkItem.getMleasefe());
                leaseStartDateText.setText(checkItem.getStrtleaseterm());
                leaseEndDateText.setText(checkItem.getEndleaseterm());
                restMonthEdit1.setText(checkItem.getRsdlmnth());
                restMonthEdit2.setText(checkItem.getTotmnth());
                notRecoveredEdit.setText(checkItem.getUnclctprcpl());
            }
        }
    }
}
