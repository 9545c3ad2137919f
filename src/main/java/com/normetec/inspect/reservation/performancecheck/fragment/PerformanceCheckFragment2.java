/*
 * Loads a vehicle's part-check record from the server, shows it on sixteen touch views, a flood
 * selector and an accident-flag field, and writes the user's edits back into the same item lists.
 * onActivityCreated reads the car sequence and calls bindViews, which wires the views and then
 * calls loadRegisterData. On success, the parsed CarBasicInfo and PartCheckItem are stored in the
 * PerformanceCheckActivity, and refreshView copies the item into the views. After that, each touch
 * runs onPageReady to turn every view's value into a single "Y" flag per list, then recomputes the
 * accident flag. The shared state is partCheckItem (null until refreshView), selectedView and
 * selectedFloodIndex, and touchview1 and touchview6 are kept mirrored because both map to s041.
 */
package com.normetec.inspect.reservation.performancecheck.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.normetec.inspect.reservation.network.ResponseCallback;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.common.widget.NormetecSelector;
import com.normetec.inspect.reservation.common.widget.NormetecTouchView;
import com.normetec.inspect.reservation.model.CarBasicInfo;
import com.normetec.inspect.reservation.model.PartCheckItem;
import com.normetec.inspect.reservation.model.PartCheckListItem;
import com.normetec.inspect.reservation.model.UserInfoData;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCheckActivity;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DialogUtils;
import com.normetec.inspect.reservation.util.LogUtils;
import com.normetec.inspect.reservation.util.StringUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PerformanceCheckFragment2 extends ReservationBaseFragment  implements View.OnClickListener {

    /**
     * Read from the "carnoseq" fragment argument and sent as the carnoseq request parameter.
     */
    private String carNoSeq;
    private NormetecTouchView partTouchView1, partTouchView2, partTouchView3, partTouchView4, partTouchView5, partTouchView6, partTouchView7;
    private NormetecTouchView partTouchView8, partTouchView9, partTouchView10, partTouchView11, partTouchView12, partTouchView13;
    private NormetecTouchView partTouchView14, partTouchView15, partTouchView16;
    /**
     * Taken from the activity in refreshView; while it is null, the touch listener, onPageReady
     * and the flood selector click skip every write-back.
     */
    private PartCheckItem partCheckItem;
    /**
     * The last touched view, which the X, W and C buttons act on; initbtn clears it so those
     * buttons do nothing until another touch.
     */
    private NormetecTouchView selectedView;
    private NormetecSelector floodSelector;

    /**
     * Position in floodflag of the chosen flood item, or -1 for none; -1 passed to setCheckedIndex
     * leaves every flood item at "N".
     */
    private int selectedFloodIndex = -1;
    private EditText accidentFlagText;


    /**
     * Finds the first item whose appartstatchk equals "Y" ignoring case, shows its itemcdnm on the
     * selector and returns its index. For example, flags N, Y, Y return 1 and show the second
     * name; with no "Y" it returns -1 and the selector text stays as it was.
     */
    private int showCheckedItem(NormetecSelector selector, ArrayList<PartCheckListItem> partCheckListItems) {

        int value = -1;

        for (int i = 0; i < partCheckListItems.size(); i++) {
            if ("Y".equalsIgnoreCase(partCheckListItems.get(i).getAppartstatchk())) {
                value = i;
                break;
            }
        }


        if (value > -1) {
            selector.setText(partCheckListItems.get(value).getItemcdnm());
        }

        return value;
    }


    /**
     * The index is a list position, so an index of 2 over four items yields N, N, Y, N, while -1
     * or an index past the end leaves every item "N". The value stored here comes from a touch
     * view, whereas showCheckedValue sets that value from itemcd.
     */
    private void setCheckedIndex(int checkedIndex, ArrayList<PartCheckListItem> partCheckListItems) {
        // mark only the item at checkedIndex as checked
        for (int i = 0; i < partCheckListItems.size(); i++) {
            partCheckListItems.get(i).setAppartstatchk(i == checkedIndex ? "Y" : "N");
        }
    }


    /**
     * Sets the view's value to the integer form of the first checked item's itemcd, so a checked
     * item with code "2" gives value 2; with nothing checked the view is set to 0.
     */
    private void showCheckedValue(NormetecTouchView touchView, ArrayList<PartCheckListItem> partCheckListItems) {

        int checkedIndex = -1;
        for (int i = 0; i < partCheckListItems.size(); i++) {
            if ("Y".equalsIgnoreCase(partCheckListItems.get(i).getAppartstatchk())) {
                checkedIndex = i;
                break;
            }
        }


        if (checkedIndex > -1) {
            touchView.setValue(StringUtils.toInt(partCheckListItems.get(checkedIndex).getItemcd()));
        } else {
            touchView.setValue(0);
        }
    }


    /**
     * Uses getView(), so it has to run after onCreateView has inflated the layout, which is why
     * onActivityCreated calls it.
     */
    private void bindViews() {

        partTouchView1 = (NormetecTouchView)getView().findViewById(R.id.touchview1);
        partTouchView2 = (NormetecTouchView)getView().findViewById(R.id.touchview2);
        partTouchView3 = (NormetecTouchView)getView().findViewById(R.id.touchview3);
        partTouchView4 = (NormetecTouchView)getView().findViewById(R.id.touchview4);
        partTouchView5 = (NormetecTouchView)getView().findViewById(R.id.touchview5);
        partTouchView6 = (NormetecTouchView)getView().findViewById(R.id.touchview6);
        partTouchView7 = (NormetecTouchView)getView().findViewById(R.id.touchview7);
        partTouchView8 = (NormetecTouchView)getView().findViewById(R.id.touchview8);
        partTouchView9 = (NormetecTouchView)getView().findViewById(R.id.touchview9);
        partTouchView10 = (NormetecTouchView)getView().findViewById(R.id.touchview10);
        partTouchView11 = (NormetecTouchView)getView().findViewById(R.id.touchview11);
        partTouchView12 = (NormetecTouchView)getView().findViewById(R.id.touchview12);
        partTouchView13 = (NormetecTouchView)getView().findViewById(R.id.touchview13);
        partTouchView14 = (NormetecTouchView)getView().findViewById(R.id.touchview14);
        partTouchView15 = (NormetecTouchView)getView().findViewById(R.id.touchview15);
        partTouchView16 = (NormetecTouchView)getView().findViewById(R.id.touchview16);

        partTouchView1.setGeometry(115, 23, 122, 5);
        partTouchView2.setGeometry(35, 75, 17, 33);
        partTouchView3.setGeometry(135, 55, 111, 33);
        partTouchView4.setGeometry(125, 35, 117, 105);
        partTouchView5.setGeometry(35, 75, 307, 33);
        partTouchView6.setGeometry(125, 20, 117, 174);
        partTouchView7.setGeometry(125, 20, 117, 193);
        partTouchView8.setGeometry(25, 45, 89, 215);
        partTouchView9.setGeometry(35, 35, 89, 263);
        partTouchView10.setGeometry(28, 75, 131, 215);
        partTouchView11.setGeometry(28, 75, 199, 215);
        partTouchView12.setGeometry(25, 45, 244, 215);
        partTouchView13.setGeometry(35, 35, 234, 263);
        partTouchView14.setGeometry(145, 15, 107, 300);
        partTouchView15.setGeometry(165, 20, 97, 323);
        partTouchView16.setGeometry(125, 44, 117, 350);

        // All sixteen views share one listener, which tells them apart by view id.
        partTouchView1.setNormetecTouchListener(touchListener);
        partTouchView2.setNormetecTouchListener(touchListener);
        partTouchView3.setNormetecTouchListener(touchListener);
        partTouchView4.setNormetecTouchListener(touchListener);
        partTouchView5.setNormetecTouchListener(touchListener);
        partTouchView6.setNormetecTouchListener(touchListener);
        partTouchView7.setNormetecTouchListener(touchListener);
        partTouchView8.setNormetecTouchListener(touchListener);
        partTouchView9.setNormetecTouchListener(touchListener);
        partTouchView10.setNormetecTouchListener(touchListener);
        partTouchView11.setNormetecTouchListener(touchListener);
        partTouchView12.setNormetecTouchListener(touchListener);
        partTouchView13.setNormetecTouchListener(touchListener);
        partTouchView14.setNormetecTouchListener(touchListener);
        partTouchView15.setNormetecTouchListener(touchListener);
        partTouchView16.setNormetecTouchListener(touchListener);

        Button xbtn = (Button)getView().findViewById(R.id.xbtn);
        Button cbtn = (Button)getView().findViewById(R.id.cbtn);
        Button wbtn = (Button)getView().findViewById(R.id.wbtn);
        Button initbtn = (Button)getView().findViewById(R.id.initbtn);

        xbtn.setOnClickListener(this);
        cbtn.setOnClickListener(this);
        wbtn.setOnClickListener(this);
        initbtn.setOnClickListener(this);

        floodSelector = ((NormetecSelector) getView().findViewById(R.id.selector2));
        accidentFlagText = ((EditText)getView().findViewById(R.id.accdentFlag));
        // Disabled because its text is only set by code, from the checked item in accdntflagr.
        accidentFlagText.setEnabled(false);

        floodSelector.setOnClickListener(this);

        // Called last so every field is bound before the response callback reaches refreshView.
        loadRegisterData();
    }


    /**
     * Posts the site code, car sequence and user id, and shows a progress indicator that each
     * callback path hides again.
     */
    private void loadRegisterData() {

        showProgress();

        HashMap<String, String> param = new HashMap<String, String>();
        param.put("sitecd", UserInfoData.getInstance().getSitecd());
        param.put("carnoseq", carNoSeq);
        param.put("userid", UserInfoData.getInstance().getUserid());

        LogUtils.logError( "carnoseq : "+carNoSeq);

        postRequest(param, "https://app.example/inspect/pim/getPerformanceCheckRegisterMobile?", new ResponseCallback() {
            @Override
            public void onFailure(int errorCode) {

                // A failure only logs the code, so partCheckItem stays null and later touches
                // change the views without writing back to any list.
                hideProgress();
                LogUtils.logError( "error : "+errorCode);
            }

            @Override
            public void onSuccess(String response) {

                try {
                    JSONObject responseJon = new JSONObject(response);

                    // If AppUtils.isResultSuccess rejects the response, nothing is stored or
                    // refreshed, but progress is still hidden further down.
                    if (AppUtils.isResultSuccess(getActivity(), response)) {

                        Gson jsonMapper = new Gson();

                        // use resultSet(JsonObject)
                        JSONObject resultSet = responseJon.getJSONObject("resultSet");

                        // extract carBasicInfo data
                        ((PerformanceCheckActivity)getActivity()).setCarBasicInfo(jsonMapper.fromJson(resultSet.getJSONObject("carbasicinfo").toString(), CarBasicInfo.class));

                        // extract part check info data
                        ((PerformanceCheckActivity)getActivity()).setPartCheckItem(jsonMapper.fromJson(resultSet.getJSONObject("devicecdlist").toString(), PartCheckItem.class));
                        // refreshView reads the item back from the activity rather than using the
                        // parsed object directly.
                        refreshView();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException | ClassCastException e) {

                }

                // Placed after the try block so the progress indicator also closes when parsing
                // throws.
                hideProgress();

            }
        });
    }

    // clear all touchviews...
    private void resetAllViews() {
        // Only the views are cleared; the item lists and the flood selector keep their flags until
        // onPageReady next runs.
        partTouchView1.reset();
        partTouchView2.reset();
        partTouchView3.reset();
        partTouchView4.reset();
        partTouchView5.reset();
        partTouchView6.reset();
        partTouchView7.reset();
        partTouchView8.reset();
        partTouchView9.reset();
        partTouchView10.reset();
        partTouchView11.reset();
        partTouchView12.reset();
        partTouchView13.reset();
        partTouchView14.reset();
        partTouchView15.reset();
        partTouchView16.reset();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters from a container are not applied.
        return inflater.inflate(R.layout.performance_check_fragment6, null);
    }

    /**
     *
     * @param selector selector which to show single choice dialog
     * @param checkedIndex index which must be checked
     * @param type 1: flood type
     * @param parCheckListItems data to show at selector
     */
    public void showItemPicker(final NormetecSelector selector, int checkedIndex,
                                 final int type, final ArrayList<PartCheckListItem> parCheckListItems) {

        // The dialog's which index equals the list position, because the labels are built in list
        // order.
        String[] items = new String[parCheckListItems.size()];
        for (int i = 0; i < parCheckListItems.size(); i++) {
            items[i] = parCheckListItems.get(i).getItemcdnm();
        }

        DialogUtils.showSingleChoice(getActivity(), "", items, checkedIndex,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selector.setText(items[which]);
                        // Only type 1 stores the choice; any other type just changes the selector
                        // text.
                        if (type == 1) {
                            selectedFloodIndex = which;
                        }
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel dismisses without touching the selector text or
                        // selectedFloodIndex.
                        dialog.dismiss();
                    }
                });
    }

    // touch listener
    NormetecTouchView.NormetecTouchListener touchListener = new NormetecTouchView.NormetecTouchListener() {
        @Override
        public void onTouchChanged(NormetecTouchView touchView) {

            // Remembered so a later X, W or C press applies its status to this view.
            selectedView = touchView;

            // keep the status of touchview1 and touchview6 in sync
            switch (touchView.getId()) {
                // touchview1 and touchview6 both feed s041, so mirroring their status keeps them
                // from writing two different indexes into the same list.
                case R.id.touchview1:
                    partTouchView6.setStatus(partTouchView1.getCurrentStatus());
                    break;
                case R.id.touchview6:
                    partTouchView1.setStatus(partTouchView6.getCurrentStatus());
                    break;
            }

            // Before the server data arrives, touches only change the views.
            if (partCheckItem == null) {
                return;
            }

            // Writes the current view values into the lists first, so evaluatePartCheck judges the
            // state the user has just set.
            onPageReady();

            try {
                // Every item in accdntflag and accdntflagr whose itemcd equals the returned code
                // becomes "Y" and all others "N"; if no code matches, both lists end up all "N".
                String accidentFlagCode = AppUtils.evaluatePartCheck(partCheckItem);

                //Set item check in ACCIDENT FLAG object
                for (PartCheckListItem partCheckItem1 : partCheckItem.accdntflag){
                    partCheckItem1.setAppartstatchk("N");
                    if(partCheckItem1.getItemcd().equals(accidentFlagCode)){
                        partCheckItem1.setAppartstatchk("Y");
                    }
                }

                //Set item check in RECENTLY ACCIDENT FLAG object
                for (PartCheckListItem partCheckItem1 : partCheckItem.accdntflagr){
                    partCheckItem1.setAppartstatchk("N");
                    if(partCheckItem1.getItemcd().equals(accidentFlagCode)){
                        partCheckItem1.setAppartstatchk("Y");
                    }
                }

                // Show on view recently accident flag value.
                for (PartCheckListItem partCheckItem1 : partCheckItem.accdntflagr){
                    // If several items are "Y", the last one's name wins; if none is, the field
                    // keeps its previous text.
                    if(partCheckItem1.getAppartstatchk().equals("Y")){
                        accidentFlagText.setText(partCheckItem1.getItemcdnm());
                    }
                }

            } catch (IllegalAccessException e) {
                // If evaluatePartCheck throws, the loops are skipped and both accident lists keep
                // their earlier flags.
                e.printStackTrace();
            }
        }
    };


    /**
     * X, W and C call enableReset and then enableFlag with 0, 1 and 2 respectively, then mirror
     * touchview1 and touchview6. This method itself does not call onPageReady, so the lists change
     * on the next touch.
     */
    public void onButtonClick(View v) {

        // apply the pressed button's status to the selected touch view

        switch (v.getId()) {
            case R.id.xbtn:

                // With no view touched since loading or since initbtn, the press is ignored.
                if (selectedView != null) {
                    selectedView.enableReset();
                    selectedView.enableFlag(0);

                    switch (selectedView.getId()) {
                        case R.id.touchview1:
                            partTouchView6.setStatus(selectedView.getCurrentStatus());
                            break;
                        case R.id.touchview6:
                            partTouchView1.setStatus(selectedView.getCurrentStatus());
                            break;
                    }
                }

                break;
            case R.id.wbtn:

                if (selectedView != null) {
                    selectedView.enableReset();
                    selectedView.enableFlag(1);

                    switch (selectedView.getId()) {
                        case R.id.touchview1:
                            partTouchView6.setStatus(selectedView.getCurrentStatus());
                            break;
                        case R.id.touchview6:
                            partTouchView1.setStatus(selectedView.getCurrentStatus());
                            break;
                    }
                }

                break;
            case R.id.cbtn:

                if (selectedView != null) {
                selectedView.enableReset();
                selectedView.enableFlag(2);

                switch (selectedView.getId()) {
                    case R.id.touchview1:
                        partTouchView6.setStatus(selectedView.getCurrentStatus());
                        break;
                    case R.id.touchview6:
                        partTouchView1.setStatus(selectedView.getCurrentStatus());
                        break;
                }
            }
                break;
            case R.id.initbtn:
                // Clears the selection before resetting, so X, W and C stay inactive until a view
                // is touched again.
                selectedView = null;
                resetAllViews();
            break;


        }

    }

    @Override
    public void onPageReady() {

        // Nothing can be written back until refreshView has set partCheckItem.
        if (partCheckItem == null) {
            return;
        }
        // touchview6 writes s041 again further down, so if the two views ever differ, touchview6's
        // value is the one kept.
        setCheckedIndex(partTouchView1.getValue(), partCheckItem.s041);
        setCheckedIndex(partTouchView2.getValue(), partCheckItem.s0381);
        setCheckedIndex(partTouchView3.getValue(), partCheckItem.s037);
        setCheckedIndex(partTouchView4.getValue(), partCheckItem.s042);
        setCheckedIndex(partTouchView5.getValue(), partCheckItem.s0382);
        setCheckedIndex(partTouchView6.getValue(), partCheckItem.s041);
        setCheckedIndex(partTouchView7.getValue(), partCheckItem.s045);
        setCheckedIndex(partTouchView8.getValue(), partCheckItem.s0471);
        setCheckedIndex(partTouchView9.getValue(), partCheckItem.s0491);
        setCheckedIndex(partTouchView10.getValue(), partCheckItem.s0481);
        setCheckedIndex(partTouchView11.getValue(), partCheckItem.s0483);
        setCheckedIndex(partTouchView12.getValue(), partCheckItem.s0472);
        setCheckedIndex(partTouchView13.getValue(), partCheckItem.s0493);
        setCheckedIndex(partTouchView14.getValue(), partCheckItem.s046);
        setCheckedIndex(partTouchView15.getValue(), partCheckItem.s050);
        setCheckedIndex(partTouchView16.getValue(), partCheckItem.s051);
        // The flood list follows the dialog choice, or the server's flag loaded in refreshView; -1
        // clears it.
        setCheckedIndex(selectedFloodIndex, partCheckItem.floodflag);
    }

    public void refreshView() {

        // Requires that the activity already holds a non-null PartCheckItem, as loadRegisterData's
        // callback guarantees before calling here.
        partCheckItem = ((PerformanceCheckActivity) getActivity()).getPartCheckItem();
        showCheckedValue(partTouchView1, partCheckItem.s041);
        showCheckedValue(partTouchView2, partCheckItem.s0381);
        showCheckedValue(partTouchView3, partCheckItem.s037);
        showCheckedValue(partTouchView4, partCheckItem.s042);
        showCheckedValue(partTouchView5, partCheckItem.s0382);
        // Reads the same s041 list as touchview1, so both views start with the same value.
        showCheckedValue(partTouchView6, partCheckItem.s041);
        showCheckedValue(partTouchView7, partCheckItem.s045);
        showCheckedValue(partTouchView8, partCheckItem.s0471);
        showCheckedValue(partTouchView9, partCheckItem.s0491);
        showCheckedValue(partTouchView10, partCheckItem.s0481);
        showCheckedValue(partTouchView11, partCheckItem.s0483);
        showCheckedValue(partTouchView12, partCheckItem.s0472);
        showCheckedValue(partTouchView13, partCheckItem.s0493);
        showCheckedValue(partTouchView14, partCheckItem.s046);
        showCheckedValue(partTouchView15, partCheckItem.s050);
        showCheckedValue(partTouchView16, partCheckItem.s051);

        // set recently accident flag value.
        for (PartCheckListItem partCheckItem1 : partCheckItem.accdntflagr){
            // If several items are "Y" the last name is shown; if none is, the field keeps its
            // text.
            if(partCheckItem1.getAppartstatchk().equals("Y")){
                accidentFlagText.setText(partCheckItem1.getItemcdnm());
            }
        }

        // Seeds the flood choice from the server flags so the picker opens with that item checked,
        // or with none checked if the result is -1.
        selectedFloodIndex = showCheckedItem(floodSelector, partCheckItem.floodflag);

        // log the accident flag items received from the server
        if(partCheckItem.accdntflag.size() > 0){
            for(int i=0; i < partCheckItem.accdntflag.size(); i++){
                LogUtils.logError(partCheckItem.accdntflag.get(i).toString());
            }
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getArguments() returns null when no arguments were set, which would throw here before
        // bindViews runs.
        carNoSeq = getArguments().getString("carnoseq");

        bindViews();
    }



    @Override
    public void onClick(View view) {
        // The four buttons go to onButtonClick, and the flood selector opens its picker.
        switch (view.getId()) {

            case R.id.cbtn:
            case R.id.xbtn:
            case R.id.wbtn:
            case R.id.initbtn:
                onButtonClick(view);
                break;


            case R.id.selector2:
                // The picker opens only once the flood list has been loaded; before that, taps on
                // the selector do nothing.
                if (partCheckItem != null) {
                    showItemPicker(floodSelector, selectedFloodIndex, 1, partCheckItem.floodflag);
                }
                break;
        }
    }


}
