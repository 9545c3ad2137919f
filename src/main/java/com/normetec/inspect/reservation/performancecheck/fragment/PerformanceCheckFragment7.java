/*
 * Drives one page of a vehicle performance check in which fourteen NormetecSelector widgets each
 * show and edit a single choice from a PartCheckListItem list inside the PartCheckItem held by
 * PerformanceCheckActivity. initViews binds the selectors and calls loadData, which finds each
 * list's first "Y" entry and stores its position in the matching selectedIndex field. A click
 * opens a single-choice dialog that updates the label and that field, and onPageReady later
 * rewrites each list's flags so only the stored position is "Y". The car's transmission code picks
 * the lists behind selectors 11 to 14 and whether autolayout is shown.
 */
package com.normetec.inspect.reservation.performancecheck.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.common.widget.NormetecSelector;
import com.normetec.inspect.reservation.model.CarBasicInfo;
import com.normetec.inspect.reservation.model.PartCheckItem;
import com.normetec.inspect.reservation.model.PartCheckListItem;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCheckActivity;
import com.normetec.inspect.reservation.util.DialogUtils;
import com.normetec.inspect.reservation.util.LogUtils;

import java.util.ArrayList;

/**
 * Registers itself as the click listener of every selector, so the single onClick below tells them
 * apart by view id.
 */
public class PerformanceCheckFragment7 extends ReservationBaseFragment implements View.OnClickListener {

    /**
     * Bound in initViews to R.id.selector1 to selector14; each selector pairs with the
     * selectedIndex field of the same number.
     */
    private NormetecSelector selector1;
    private NormetecSelector selector2;
    private NormetecSelector selector3;

    private NormetecSelector selector4;
    private NormetecSelector selector5;

    private NormetecSelector selector6;
    private NormetecSelector selector7;

    private NormetecSelector selector8;
    private NormetecSelector selector9;

    private NormetecSelector selector10;
    private NormetecSelector selector11;
    private NormetecSelector selector12;
    private NormetecSelector selector13;
    private NormetecSelector selector14;

    /**
     * Position of the chosen entry within the list its same-numbered selector currently shows, or
     * -1 for none; set by loadData, changed by the dialog and read by onPageReady to rewrite the
     * flags.
     */
    private int selectedIndex1 = -1;
    private int selectedIndex2 = -1;
    private int selectedIndex3 = -1;
    private int selectedIndex4 = -1;
    private int selectedIndex5 = -1;
    private int selectedIndex6 = -1;
    private int selectedIndex7 = -1;
    private int selectedIndex8 = -1;
    private int selectedIndex9 = -1;
    private int selectedIndex10 = -1;
    private int selectedIndex11 = -1;
    private int selectedIndex12 = -1;
    private int selectedIndex13 = -1;
    private int selectedIndex14 = -1;

    /**
     * Taken from the activity in loadData and null before that, so onClick and onPageReady rely on
     * loadData having run first.
     */
    private PartCheckItem partCheckItem;

    /**
     * Hidden in initViews and made visible again by loadData only when the transmission code is
     * manual; transmissionTypeText gets one of two fixed labels on the same branch.
     */
    private View autoLayout;
    private TextView transmissionTypeText;

    /**
     * Returns the position of the first entry whose flag is "Y", ignoring case, and shows that
     * entry's name on the selector; flags N, y, Y give 1. An empty list or one with no "Y" gives
     * -1 and leaves the selector's text as it was.
     */
    private int showCheckedItem(NormetecSelector selector, ArrayList<PartCheckListItem> item){
        int selectedIndex = -1;
        for(int index = 0 ; index < item.size() ; index++){
            if("Y".equalsIgnoreCase(item.get(index).getAppartstatchk())) {
                selectedIndex = index;
                break;
            }
        }
        if(selectedIndex > -1) {
            selector.setText(item.get(selectedIndex).getItemcdnm());
        }
        return selectedIndex;
    }

    // Marks only the entry at selectedIndex as checked ("Y"), all others "N".
    private void markChecked(int selectedIndex, ArrayList<PartCheckListItem> s018) {
        // Since -1 matches no position, an unchosen selector turns every entry to "N"; index 2 on
        // a four-entry list gives N, N, Y, N.
        for(int index = 0 ; index < s018.size() ; index++) {
            PartCheckListItem item = s018.get(index);
            item.setAppartstatchk(selectedIndex != index ? "N" : "Y");
        }
    }

    /**
     * Reads views through getView(), so it must run after onCreateView has returned the layout,
     * which is why onActivityCreated calls it.
     */
    private void initViews() {

        selector1 = (NormetecSelector) getView().findViewById(R.id.selector1);
        selector2 = (NormetecSelector) getView().findViewById(R.id.selector2);
        selector3 = (NormetecSelector) getView().findViewById(R.id.selector3);

        selector4 = (NormetecSelector) getView().findViewById(R.id.selector4);
        selector5 = (NormetecSelector) getView().findViewById(R.id.selector5);

        selector6 = (NormetecSelector) getView().findViewById(R.id.selector6);
        selector7 = (NormetecSelector) getView().findViewById(R.id.selector7);

        selector8 = (NormetecSelector) getView().findViewById(R.id.selector8);
        selector9 = (NormetecSelector) getView().findViewById(R.id.selector9);
        selector10 = (NormetecSelector) getView().findViewById(R.id.selector10);

        selector11 = (NormetecSelector) getView().findViewById(R.id.selector11);
        selector12 = (NormetecSelector) getView().findViewById(R.id.selector12);
        selector13 = (NormetecSelector) getView().findViewById(R.id.selector13);
        selector14 = (NormetecSelector) getView().findViewById(R.id.selector14);

        selector1.setOnClickListener(this);
        selector2.setOnClickListener(this);
        selector3.setOnClickListener(this);

        selector4.setOnClickListener(this);
        selector5.setOnClickListener(this);

        selector6.setOnClickListener(this);
        selector7.setOnClickListener(this);

        selector8.setOnClickListener(this);
        selector9.setOnClickListener(this);
        selector10.setOnClickListener(this);

        selector11.setOnClickListener(this);
        selector12.setOnClickListener(this);
        selector13.setOnClickListener(this);
        selector14.setOnClickListener(this);

        transmissionTypeText = (TextView) getView().findViewById(R.id.transmissiontype);
        autoLayout = getView().findViewById(R.id.autolayout);
        // Starts hidden so that only the manual branch in loadData shows it.
        autoLayout.setVisibility(View.GONE);

        // Runs last because loadData writes texts and visibility into the views found above.
        loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the returned view becomes the fragment's root that getView()
        // hands to initViews.
        View view = inflater.inflate(R.layout.performance_check_fragment7, null);
        return view;
    }

    /**
     * Dialog choices are the entries' item names in list order, so the dialog's which value is
     * also the entry's index in item. idx is the zero-based selector number, so idx 0 updates
     * selectedIndex1 and idx 13 updates selectedIndex14; selectedIndex is passed to the dialog as
     * the current choice.
     */
    public void showSelectionDialog(final NormetecSelector selector, int selectedIndex, final int idx, final ArrayList<PartCheckListItem> item) {
        final String[] candidates = new String[item.size()];
        for(int index = 0 ; index < item.size() ; index++) {
            candidates[index] = item.get(index).getItemcdnm();
        }

        DialogUtils.showSingleChoice(getActivity(), "", candidates, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the label and the stored index change here; the lists' Y/N flags stay as
                // they are until onPageReady.
                selector.setText(candidates[which]);
                // An idx outside 0 to 13 matches no case, and then only the label changes.
                switch (idx) {
                    case 0:
                        selectedIndex1 = which;
                        break;
                    case 1:
                        selectedIndex2 = which;
                        break;
                    case 2:
                        selectedIndex3 = which;
                        break;
                    case 3:
                        selectedIndex4 = which;
                        break;
                    case 4:
                        selectedIndex5 = which;
                        break;
                    case 5:
                        selectedIndex6 = which;
                        break;
                    case 6:
                        selectedIndex7 = which;
                        break;
                    case 7:
                        selectedIndex8 = which;
                        break;
                    case 8:
                        selectedIndex9 = which;
                        break;
                    case 9:
                        selectedIndex10 = which;
                        break;
                    case 10:
                        selectedIndex11 = which;
                        break;
                    case 11:
                        selectedIndex12 = which;
                        break;
                    case 12:
                        selectedIndex13 = which;
                        break;
                    case 13:
                        selectedIndex14 = which;
                        break;
                }
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Second button: closes without touching the label or the stored index.
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the views initViews looks up already exist.
        initViews();
    }

    @Override
    public void onPageReady() {
        // Writes the stored choices back as flags using the same selector-to-list pairs as
        // loadData; a selector never chosen holds -1 and turns its whole list to "N".
        markChecked(selectedIndex1, partCheckItem.s001);
        markChecked(selectedIndex2, partCheckItem.s003);
        markChecked(selectedIndex3, partCheckItem.s004);
        markChecked(selectedIndex4, partCheckItem.s005);
        markChecked(selectedIndex5, partCheckItem.s006);
        markChecked(selectedIndex6, partCheckItem.s007);
        markChecked(selectedIndex7, partCheckItem.s008);
        markChecked(selectedIndex8, partCheckItem.s009);
        markChecked(selectedIndex9, partCheckItem.s010);
        markChecked(selectedIndex10, partCheckItem.s011);
        // Must branch on isAutomatic as loadData did, or an index from one list would be written
        // into another. On the automatic branch selectedIndex12 is not used and the flags in s017
        // to s020 stay untouched.
        if (isAutomatic) {
            markChecked(selectedIndex11, partCheckItem.s012);
            markChecked(selectedIndex13, partCheckItem.s013);
            markChecked(selectedIndex14, partCheckItem.s016);
        } else {
            markChecked(selectedIndex11, partCheckItem.s017);
            markChecked(selectedIndex12, partCheckItem.s018);
            markChecked(selectedIndex13, partCheckItem.s019);
            markChecked(selectedIndex14, partCheckItem.s020);
        }
    }

    /**
     * False until loadData reads the transmission code; loadData, onClick and onPageReady branch
     * on it to choose between the automatic and manual lists.
     */
    private boolean isAutomatic = false;

    /**
     * Called once from initViews. The cast means it works only while the fragment sits in a
     * PerformanceCheckActivity; any other host throws ClassCastException here.
     */
    public void loadData() {
        PerformanceCheckActivity activity = (PerformanceCheckActivity) getActivity();
        partCheckItem = activity.getPartCheckItem();

        CarBasicInfo carInfo = activity.getCarBasicInfo();

        LogUtils.logError(carInfo.getTransmcd());

        // Selectors 1 to 10 read fixed lists regardless of transmission: selector1 uses s001 and
        // selectors 2 to 10 use s003 to s011 in order.
        selectedIndex1 = showCheckedItem(selector1, partCheckItem.s001);
        selectedIndex2 = showCheckedItem(selector2, partCheckItem.s003);
        selectedIndex3 = showCheckedItem(selector3, partCheckItem.s004);
        selectedIndex4 = showCheckedItem(selector4, partCheckItem.s005);
        selectedIndex5 = showCheckedItem(selector5, partCheckItem.s006);
        selectedIndex6 = showCheckedItem(selector6, partCheckItem.s007);
        selectedIndex7 = showCheckedItem(selector7, partCheckItem.s008);
        selectedIndex8 = showCheckedItem(selector8, partCheckItem.s009);
        selectedIndex9 = showCheckedItem(selector9, partCheckItem.s010);
        selectedIndex10 = showCheckedItem(selector10, partCheckItem.s011);

        LogUtils.logError("carInfo.getTransmcd()"  + carInfo.getTransmcd());
        // Any transmission code other than "M" (manual) is treated as automatic.
        if ("M".equalsIgnoreCase(carInfo.getTransmcd())) {
            // The match ignores case, so "m" is manual too; a null code makes equalsIgnoreCase
            // return false and falls into the automatic branch.
            isAutomatic = false;
        } else {
            isAutomatic = true;
        }

        // Automatic: selector12 is not loaded, so selectedIndex12 keeps its earlier value and
        // autoLayout stays hidden.
        if (isAutomatic) {
            transmissionTypeText.setText("자동변속기");
            autoLayout.setVisibility(View.GONE);
            selectedIndex11 = showCheckedItem(selector11, partCheckItem.s012);
            selectedIndex13 = showCheckedItem(selector13, partCheckItem.s013);
            selectedIndex14 = showCheckedItem(selector14, partCheckItem.s016);
        } else {
            // Manual: selectors 11 to 14 load from s017 to s020 in order and autoLayout is shown.
            transmissionTypeText.setText("수동변속기");
            autoLayout.setVisibility(View.VISIBLE);
            selectedIndex11 = showCheckedItem(selector11, partCheckItem.s017);
            selectedIndex12 = showCheckedItem(selector12, partCheckItem.s018);
            selectedIndex13 = showCheckedItem(selector13, partCheckItem.s019);
            selectedIndex14 = showCheckedItem(selector14, partCheckItem.s020);
        }
    }

    @Override
    public void onClick(View view) {
        // Each case passes the selector, its stored index, its zero-based number and the list it
        // was loaded from, which keeps the dialog's positions aligned with the stored index.
        switch (view.getId()) {
            case R.id.selector1:
                showSelectionDialog(selector1, selectedIndex1, 0, partCheckItem.s001);
                break;
            case R.id.selector2:
                showSelectionDialog(selector2, selectedIndex2, 1, partCheckItem.s003);
                break;
            case R.id.selector3:
                showSelectionDialog(selector3, selectedIndex3, 2, partCheckItem.s004);
                break;
            case R.id.selector4:
                showSelectionDialog(selector4, selectedIndex4, 3, partCheckItem.s005);
                break;
            case R.id.selector5:
                showSelectionDialog(selector5, selectedIndex5, 4, partCheckItem.s006);
                break;
            case R.id.selector6:
                showSelectionDialog(selector6, selectedIndex6, 5, partCheckItem.s007);
                break;
            case R.id.selector7:
                showSelectionDialog(selector7, selectedIndex7, 6, partCheckItem.s008);
                break;
            case R.id.selector8:
                showSelectionDialog(selector8, selectedIndex8, 7, partCheckItem.s009);
                break;
            case R.id.selector9:
                showSelectionDialog(selector9, selectedIndex9, 8, partCheckItem.s010);
                break;
            case R.id.selector10:
                showSelectionDialog(selector10, selectedIndex10, 9, partCheckItem.s011);
                break;
            case R.id.selector11:
                // Picks the list with the same isAutomatic test loadData used, so the dialog shows
                // the list the stored index refers to.
                if (isAutomatic) {
                    showSelectionDialog(selector11, selectedIndex11, 10, partCheckItem.s012);
                } else {
                    showSelectionDialog(selector11, selectedIndex11, 10, partCheckItem.s017);
                }
                break;
            case R.id.selector12:
                // Selector12 has no automatic variant and always opens s018.
                showSelectionDialog(selector12, selectedIndex12, 11, partCheckItem.s018);
                break;
            case R.id.selector13:
                if (isAutomatic) {
                    showSelectionDialog(selector13, selectedIndex13, 12, partCheckItem.s013);
                } else {
                    showSelectionDialog(selector13, selectedIndex13, 12, partCheckItem.s019);
                }
                break;
            case R.id.selector14:
                if (isAutomatic) {
                    showSelectionDialog(selector14, selectedIndex14, 13, partCheckItem.s016);
                } else {
                    showSelectionDialog(selector14, selectedIndex14, 13, partCheckItem.s020);
                }
                break;
        }
    }
}
