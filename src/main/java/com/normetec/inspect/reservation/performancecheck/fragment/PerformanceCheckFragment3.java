/*
 * Shows and edits one page of a vehicle performance check: the car's basic details, seven
 * single-choice pickers and three exhaust readings. After the activity is created, the fragment
 * finds its views and posts a request keyed by the car sequence. It stores the parsed car info and
 * option lists on the hosting PerformanceCheckActivity, and bindCarInfo then reads them back to
 * fill the screen. Picker choices live only in the index fields until onPageReady writes them into
 * the option lists as "Y"/"N" flags and copies the exhaust text into the car info. isBackAllowed
 * checks the required fields, and the selected fuel code decides which rules apply.
 */
package com.normetec.inspect.reservation.performancecheck.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.common.widget.NormetecSelector;
import com.normetec.inspect.reservation.model.CarBasicInfo;
import com.normetec.inspect.reservation.model.PartCheckItem;
import com.normetec.inspect.reservation.model.PartCheckListItem;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCheckActivity;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DialogUtils;
import com.normetec.inspect.reservation.util.LogUtils;
import com.normetec.inspect.reservation.util.StringUtils;

import com.normetec.inspect.reservation.network.ResponseCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment itself is the click listener for all seven pickers, while the three exhaust fields
 * get focus listeners in initViews.
 */
public class PerformanceCheckFragment3 extends ReservationBaseFragment implements View.OnClickListener {
    private NormetecSelector primeMoverSelector, transmissionSelector;
    private NormetecSelector accidentSelector, floodSelector;
    private EditText carbonEdit, hydrocarbonEdit, smokeEdit;

    private NormetecSelector performanceTypeSelector, performanceManagerSelector, jnpFlagSelector;
    private TextView performanceCheckerView, modelView, detailModelView, carNumberView, dealerNameView, checkStartTimeView;


    /**
     * Both are taken from the hosting activity in bindCarInfo and stay null until a load succeeds,
     * which is what onClick and onPageReady test before touching them.
     */
    private CarBasicInfo carBasicInfo;
    private PartCheckItem partCheckItem;
    /**
     * Key of the car being checked, read from the fragment arguments and sent with the load
     * request.
     */
    private String carNoSeq;
    /**
     * Each index is the position of the chosen entry in its option list, or -1 when none is
     * chosen. bindCarInfo fills them from the server flags, the dialogs change them, and
     * onPageReady writes them back.
     */
    private int primeMoverIndex = -1, transmissionIndex = -1, performanceTypeIndex = -1, performanceManagerIndex = -1;
    private int floodIndex = -1, jnpFlagIndex = -1, accidentIndex = -1;
    /**
     * The first fuel entry flagged "Y". It decides which exhaust rows bindCarInfo shows and which
     * fields isBackAllowed requires, and null means no flagged entry has been seen.
     */
    private PartCheckListItem fuelItem;

    /**
     * Finds the first entry whose flag is "Y" in any case, shows its name on the selector and
     * returns its position. For flags N, Y, Y it returns 1, and with no "Y" it returns -1 and
     * leaves the selector text as it was.
     */
    private int selectCheckedItem(NormetecSelector selector, ArrayList<PartCheckListItem> itemArrayList) {
        int selectedIndex = -1;
        for (int i = 0; i < itemArrayList.size(); i++) {
            if ("Y".equalsIgnoreCase(itemArrayList.get(i).getAppartstatchk())) {
                selectedIndex = i;
                break;
            }
        }

        if (selectedIndex > -1) {
            selector.setText(itemArrayList.get(selectedIndex).getItemcdnm());
        }

        return selectedIndex;
    }

    /**
     * Marks only the entry at index with "Y" and every other one with "N", so the list again holds
     * a single choice. For index 2 in a list of four the flags become N, N, Y, N, and index -1
     * sets all of them to N.
     */
    private void setCheckedIndex(int index, ArrayList<PartCheckListItem> itemArrayList) {
        for (int i = 0; i < itemArrayList.size(); i++) {
            itemArrayList.get(i).setAppartstatchk(i == index ? "Y" : "N");
        }
    }


    // Clears a "0" placeholder on focus and restores it when left empty
    private void handleZeroField(EditText editText, boolean hasFocus) {
        if (hasFocus) {
            if ("0".equals(editText.getText().toString())) {
                editText.setText("");
            }
        } else {
            if (TextUtils.isEmpty(editText.getText())) {
                editText.setText("0");
            }
        }
    }

    /**
     * Must run after onCreateView, because every lookup goes through getView(), so
     * onActivityCreated calls it. The load is started last so that bindCarInfo finds all views
     * already assigned when the response arrives.
     */
    private void initViews() {
        primeMoverSelector = (NormetecSelector) getView().findViewById(R.id.primemoverselector);
        transmissionSelector = (NormetecSelector) getView().findViewById(R.id.transmissionselector);
        
        carbonEdit = (EditText) getView().findViewById(R.id.carbonedit);
        hydrocarbonEdit = (EditText) getView().findViewById(R.id.hydrocarbonedit);
        smokeEdit = (EditText) getView().findViewById(R.id.smokeedit);
        
        performanceTypeSelector = (NormetecSelector) getView().findViewById(R.id.performancetypeselector);
        performanceCheckerView = (TextView) getView().findViewById(R.id.performancechecker);
        performanceManagerSelector = (NormetecSelector) getView().findViewById(R.id.performancemanager);
        
        modelView = (TextView) getView().findViewById(R.id.model);
        detailModelView = (TextView) getView().findViewById(R.id.detailmodel);
        carNumberView = (TextView) getView().findViewById(R.id.carnumber);
        dealerNameView = (TextView) getView().findViewById(R.id.dealername);
        checkStartTimeView  = (TextView) getView().findViewById(R.id.checkstarttime);

        accidentSelector = (NormetecSelector) getView().findViewById(R.id.isaccdent);
        floodSelector = (NormetecSelector) getView().findViewById(R.id.isflood);
        jnpFlagSelector = (NormetecSelector) getView().findViewById(R.id.jnpflagSelector);

        jnpFlagSelector.setOnClickListener(this);
        primeMoverSelector.setOnClickListener(this);
        transmissionSelector.setOnClickListener(this);
        performanceManagerSelector.setOnClickListener(this);
        performanceTypeSelector.setOnClickListener(this);
        accidentSelector.setOnClickListener(this);
        floodSelector.setOnClickListener(this);

        smokeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                handleZeroField(smokeEdit, hasFocus);
            }
        });

        carbonEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                handleZeroField(carbonEdit, hasFocus);
            }
        });

        hydrocarbonEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                handleZeroField(hydrocarbonEdit, hasFocus);
            }
        });

        loadPerformanceData();
    }


    /**
     * Shows the progress indicator, then posts the site code, car key and user id. On success the
     * two result objects are handed to the activity before bindCarInfo runs, because bindCarInfo
     * reads them back from there rather than from this callback.
     */
    private void loadPerformanceData() {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("sitecd", UserInfoData.getInstance().getSitecd());
        params.put("carnoseq", carNoSeq);
        params.put("userid", UserInfoData.getInstance().getUserid());

        LogUtils.logError("carnoseq : " + carNoSeq);

        ResponseCallback responseCallback = new ResponseCallback() {
            @Override
            public void onFailure(int error) {
                // A failed request only hides the progress and logs the code. The fields stay
                // null, so pickers ignore clicks and onPageReady does nothing.
                hideProgress();
                LogUtils.logError("error : " + error);
            }

            @Override
            public void onSuccess(String result) {

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // When the server reports a failed result nothing is bound, and the fragment
                    // stays in its unloaded state.
                    if (AppUtils.isResultSuccess(getActivity(), result)) {

                        Gson jsonMapper = new Gson();
                        // Expects resultSet to hold both carbasicinfo and devicecdlist, and a
                        // missing key throws JSONException, which skips the binding.
                        JSONObject resultSet = jsonObject.getJSONObject("resultSet");
                        JSONObject carBasicObject = resultSet.getJSONObject("carbasicinfo");
                        CarBasicInfo carBasicInfo = jsonMapper.fromJson(carBasicObject.toString(), CarBasicInfo.class);
                        ((PerformanceCheckActivity) getActivity()).setCarBasicInfo(carBasicInfo);


                        JSONObject deviceObject = resultSet.getJSONObject("devicecdlist");
                        PartCheckItem partCheckItem = jsonMapper.fromJson(deviceObject.toString(), PartCheckItem.class);
                        ((PerformanceCheckActivity) getActivity()).setPartCheckItem(partCheckItem);

                        bindCarInfo();
                    }
                } catch (JSONException | NullPointerException | ClassCastException e) {
                    e.printStackTrace();
                }
                // Sits after the try, so the progress also goes away when the server reports
                // failure or parsing throws one of the caught exceptions.
                hideProgress();
            }
        };
        postRequest(params, "https://inspect-api.example/inspect/pim/getPerformanceCheckRegisterMobile?", responseCallback);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so nothing is attached here, and the framework adds the
        // returned view to the container itself.
        View view = inflater.inflate(R.layout.performance_check_fragment9, null);
        return view;
    }


    /**
     * Lists the option names in a single-choice dialog that starts at selectedIndex. A pick shows
     * the name on the selector and stores the position in the index field chosen by type: 0
     * primeMoverIndex, 1 transmissionIndex, 2 performanceTypeIndex, 3 performanceManagerIndex, 4
     * floodIndex, 5 jnpFlagIndex, 6 accidentIndex. The option list itself is left unchanged until
     * onPageReady.
     */
    public void showOptionDialog(final NormetecSelector selector, int selectedIndex, final int type, ArrayList<PartCheckListItem> items) {

        final String[] itemNames = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            itemNames[i] = items.get(i).getItemcdnm();
        }

        DialogUtils.showSingleChoice(getActivity(), "", itemNames, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                selector.setText(itemNames[position]);

                switch (type) {
                    case 0:
                        primeMoverIndex = position;
                        break;
                    case 1:
                        transmissionIndex = position;
                        break;
                    case 2:
                        performanceTypeIndex = position;
                        break;
                    case 3:
                        performanceManagerIndex = position;
                        break;
                    case 4:
                        floodIndex = position;
                        break;
                    case 5:
                        jnpFlagIndex = position;
                        break;
                    case 6:
                        accidentIndex = position;
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments must carry "carnoseq" before initViews runs, since initViews starts the
        // load that sends it.
        carNoSeq = getArguments().getString("carnoseq");
        initViews();

        // A click anywhere on the layout container calls refresh() from the base fragment.
        getView().findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
    }

    /**
     * Checks run in order, and only the first failing one shows its alert and returns false. For
     * fuel codes FUE002 and FUE007 only the smoke field is required. For every other code the car
     * fields are checked instead, and CO/HC too unless the code is FUE009.
     */
    @Override
    public boolean isBackAllowed() {
        LogUtils.logError("isValidation");
        // A null fuelItem, meaning no flagged fuel, takes the else branch, where CO and HC are
        // required.
        if (fuelItem != null && ("FUE002".equalsIgnoreCase(fuelItem.getItemcd()) || "FUE007".equalsIgnoreCase(fuelItem.getItemcd()))) {
            if (TextUtils.isEmpty(smokeEdit.getText().toString())) {
                // Each alert's button listener is empty, so pressing it only closes the alert and
                // the user stays on this page.
                DialogUtils.showAlert(getActivity(), "알림", "매연은 필수입력 항목입니다.\n값을 입력하여 주세요.", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                return false;
            } else {
                return true;
            }
        } else {
            // These checks read carBasicInfo as set by bindCarInfo. Each value is trimmed first,
            // so a field holding only spaces counts as missing.
            if (TextUtils.isEmpty(carBasicInfo.getVinno().trim())) {
                DialogUtils.showAlert(getActivity(), "알림", "차대번호는 필수 값입니다.\n값을 선택하여 주세요.", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                return false;
            } else if (TextUtils.isEmpty(carBasicInfo.getDtlmdlcd().trim())) {
                DialogUtils.showAlert(getActivity(), "알림", "세부모델은 필수 값입니다.\n값을 선택하여 주세요.", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                return false;
            } else if ("0".equals(carBasicInfo.getDrivdstnc()) || TextUtils.isEmpty(carBasicInfo.getDrivdstnc().trim())) {
                DialogUtils.showAlert(getActivity(), "알림", "주행거리는 필수 값입니다.\n값을 입력하여 주세요.", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                return false;
            } else if (TextUtils.isEmpty(carBasicInfo.getPrimvr().trim())) {
                DialogUtils.showAlert(getActivity(), "알림", "원동기 형식은 필수 값입니다.\n값을 입력하여 주세요.", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                return false;
            } else if (StringUtils.isEmpty(carBasicInfo.getYearmm().trim())) {
                DialogUtils.showAlert(getActivity(), "알림", "연식은 필수 값입니다.\n값을 선택하여 주세요.", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                return false;
            } else if (TextUtils.isEmpty(carBasicInfo.getFstregdt().trim())) {
                DialogUtils.showAlert(getActivity(), "알림", "최초 등록일자는 필수 값입니다.\n값을 선택하여 주세요.", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                return false;
            } else if (TextUtils.isEmpty(carBasicInfo.getStrtavaldt().trim())) {
                DialogUtils.showAlert(getActivity(), "알림", "검사유효시작일은 필수 값입니다.\n값을 선택하여 주세요.", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                return false;
            } else if (TextUtils.isEmpty(carBasicInfo.getEndavaldt().trim())) {
                DialogUtils.showAlert(getActivity(), "알림", "검사유효종료일은 필수 값입니다.\n값을 선택하여 주세요.", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                return false;
            } else if ((fuelItem == null || !"FUE009".equalsIgnoreCase(fuelItem.getItemcd())) && TextUtils.isEmpty(carbonEdit.getText().toString())) {
                DialogUtils.showAlert(getActivity(), "알림", "일산화탄소(CO)는 필수입력 항목입니다.\n값을 입력하여 주세요.", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                return false;
            } else if ((fuelItem == null || !"FUE009".equalsIgnoreCase(fuelItem.getItemcd())) && TextUtils.isEmpty(hydrocarbonEdit.getText().toString())) {
                DialogUtils.showAlert(getActivity(), "알림", "탄화수소(HC)는 필수입력 항목입니다.\n값을 입력하여 주세요.", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public void onPageReady() {
        // Nothing can be saved before bindCarInfo has run.
        if (partCheckItem == null || carBasicInfo == null) {
            return;
        }
        // Turns each picker index back into the single "Y" flag of its option list, and a picker
        // still at -1 leaves its whole list at "N".
        setCheckedIndex(primeMoverIndex, partCheckItem.selfprimvrcd);
        setCheckedIndex(transmissionIndex, partCheckItem.selftransmcd);
        setCheckedIndex(performanceTypeIndex, partCheckItem.dtytypecd);
        setCheckedIndex(performanceManagerIndex, partCheckItem.pimangrid);
        setCheckedIndex(floodIndex, partCheckItem.floodflag);
        setCheckedIndex(jnpFlagIndex, partCheckItem.jnpsblflag);
        setCheckedIndex(accidentIndex, partCheckItem.accdntflag);

        // Commas are stripped before storing, so "1,250" is saved as "1250".
        carBasicInfo.setExgasco(carbonEdit.getText().toString().replaceAll(",",""));
        carBasicInfo.setExgashc(hydrocarbonEdit.getText().toString().replaceAll(",",""));
        carBasicInfo.setExgassmk(smokeEdit.getText().toString().replaceAll(",",""));

    }

    public void bindCarInfo() {
        // Reads the objects the load callback stored on the activity, so it must run after those
        // setters, and it throws if the host is not PerformanceCheckActivity.
        carBasicInfo = ((PerformanceCheckActivity)getActivity()).getCarBasicInfo();
        partCheckItem = ((PerformanceCheckActivity)getActivity()).getPartCheckItem();

        // Restores each picker from the server's "Y" flag, overwriting any index picked earlier.
        primeMoverIndex = selectCheckedItem(primeMoverSelector, partCheckItem.selfprimvrcd);
        transmissionIndex = selectCheckedItem(transmissionSelector, partCheckItem.selftransmcd);
        performanceTypeIndex = selectCheckedItem(performanceTypeSelector, partCheckItem.dtytypecd);
        performanceManagerIndex = selectCheckedItem(performanceManagerSelector, partCheckItem.pimangrid);
        floodIndex = selectCheckedItem(floodSelector, partCheckItem.floodflag);
        jnpFlagIndex = selectCheckedItem(jnpFlagSelector, partCheckItem.jnpsblflag);
        accidentIndex = selectCheckedItem(accidentSelector, partCheckItem.accdntflag);

        // Exhaust values are shown as received, and onPageReady later copies the edited text back.
        carbonEdit.setText(carBasicInfo.getExgasco());
        hydrocarbonEdit.setText(carBasicInfo.getExgashc());
        smokeEdit.setText(carBasicInfo.getExgassmk());

        performanceCheckerView.setText(carBasicInfo.getPinsptnm());
        modelView.setText(carBasicInfo.getMdlnm());
        detailModelView.setText(carBasicInfo.getDtlmdlnm());
        carNumberView.setText(carBasicInfo.getCarno());
        dealerNameView.setText(carBasicInfo.getDealernm());
        checkStartTimeView.setText(carBasicInfo.getPistrtdtm());


        // Takes the first fuel entry flagged "Y". When none is flagged the loop assigns nothing,
        // so fuelItem keeps its earlier value, which is null on the first load.
        for (int i = 0; i < partCheckItem.fuelcd.size(); i++) {
            if ("Y".equalsIgnoreCase(partCheckItem.fuelcd.get(i).getAppartstatchk())) {
                fuelItem = partCheckItem.fuelcd.get(i);
                break;
            }
        }

        // Which exhaust fields are shown depends on the selected fuel code
        if (fuelItem != null) {
            // FUE002 and FUE007 show only smoke, FUE009 shows no exhaust row, the nine listed
            // codes show CO and HC, and any other code shows all three. Without a fuelItem the
            // rows keep their layout visibility.
            if ("FUE002".equalsIgnoreCase(fuelItem.getItemcd()) || "FUE007".equalsIgnoreCase(fuelItem.getItemcd())){
                getView().findViewById(R.id.co2layout).setVisibility(View.GONE);
                getView().findViewById(R.id.hclayout).setVisibility(View.GONE);

                getView().findViewById(R.id.smokelayout).setVisibility(View.VISIBLE);
            } else if("FUE009".equalsIgnoreCase(fuelItem.getItemcd())){
                getView().findViewById(R.id.co2layout).setVisibility(View.GONE);
                getView().findViewById(R.id.hclayout).setVisibility(View.GONE);
                getView().findViewById(R.id.smokelayout).setVisibility(View.GONE);
            } else {
                // For example, FUE005 matches this list and hides smoke, while an unlisted code
                // such as FUE013 falls to the else below and shows all three rows.
                if ("FUE001".equalsIgnoreCase(fuelItem.getItemcd())  || "FUE003".equalsIgnoreCase(fuelItem.getItemcd()) || "FUE004".equalsIgnoreCase(fuelItem.getItemcd()) ||
                    "FUE005".equalsIgnoreCase(fuelItem.getItemcd()) || "FUE006".equalsIgnoreCase(fuelItem.getItemcd()) || "FUE008".equalsIgnoreCase(fuelItem.getItemcd()) ||
                    "FUE010".equalsIgnoreCase(fuelItem.getItemcd()) || "FUE011".equalsIgnoreCase(fuelItem.getItemcd()) || "FUE012".equalsIgnoreCase(fuelItem.getItemcd())){
                    getView().findViewById(R.id.co2layout).setVisibility(View.VISIBLE);
                    getView().findViewById(R.id.hclayout).setVisibility(View.VISIBLE);
                    getView().findViewById(R.id.smokelayout).setVisibility(View.GONE);
                } else {
                    getView().findViewById(R.id.co2layout).setVisibility(View.VISIBLE);
                    getView().findViewById(R.id.hclayout).setVisibility(View.VISIBLE);
                    getView().findViewById(R.id.smokelayout).setVisibility(View.VISIBLE);
                }
            }


        }
    }


    @Override
    public void onClick(View v) {
        // The pickers need partCheckItem, so they can only be used once the page data has loaded.
        if (partCheckItem == null) {
            return;
        }

        // Each selector opens its dialog with its current index and the type number that
        // showOptionDialog maps back to the same index field. Clicks from any other view fall
        // through the switch.
        switch (v.getId()) {
            case R.id.primemoverselector:
                showOptionDialog(primeMoverSelector, primeMoverIndex, 0, partCheckItem.selfprimvrcd);
                break;
            case R.id.transmissionselector:
                showOptionDialog(transmissionSelector, transmissionIndex, 1, partCheckItem.selftransmcd);
                break;
            case R.id.isaccdent:
                showOptionDialog(accidentSelector, accidentIndex, 6, partCheckItem.accdntflag);
                break;
            case R.id.performancetypeselector:
                showOptionDialog(performanceTypeSelector, performanceTypeIndex, 2, partCheckItem.dtytypecd);
                break;
            case R.id.performancemanager:
                showOptionDialog(performanceManagerSelector, performanceManagerIndex, 3, partCheckItem.pimangrid);
                break;

            case R.id.isflood:
                showOptionDialog(floodSelector, floodIndex, 4, partCheckItem.floodflag);
                break;

            case R.id.jnpflagSelector:
                showOptionDialog(jnpFlagSelector, jnpFlagIndex, 5, partCheckItem.jnpsblflag);
                break;


        }
    }
}
