/*
 * Drives a page of a vehicle performance check with seventeen NormetecSelector widgets, each
 * showing and editing one choice from a PartCheckListItem list in the PartCheckItem held by
 * PerformanceCheckActivity. onActivityCreated calls initViews, which binds and wires the
 * selectors; then loadData finds each list's first "Y" entry and stores its position in the
 * same-numbered selectedIndex field. A click opens a single-choice dialog that updates the label
 * and that field, and onPageReady then rewrites each list's flags so only the stored position is
 * "Y". Every selector maps to one fixed list, so no branching is needed.
 */
package com.normetec.inspect.reservation.performancecheck.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.common.widget.NormetecSelector;
import com.normetec.inspect.reservation.model.PartCheckItem;
import com.normetec.inspect.reservation.model.PartCheckListItem;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCheckActivity;
import com.normetec.inspect.reservation.util.DialogUtils;

import java.util.ArrayList;

/**
 * Serves as the click listener for all seventeen selectors, which onClick tells apart by view id.
 */
public class PerformanceCheckFragment8 extends ReservationBaseFragment implements View.OnClickListener {

    /**
     * Bound in initViews to R.id.selector1 to selector17; selector N pairs with selectedIndexN and
     * with one fixed list.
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
    private NormetecSelector selector15;
    private NormetecSelector selector16;
    private NormetecSelector selector17;

    /**
     * Chosen position within the paired list, -1 meaning none; loadData seeds it, the dialog
     * overwrites it, and onPageReady turns it back into Y/N flags.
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
    private int selectedIndex15 = -1;
    private int selectedIndex16 = -1;
    private int selectedIndex17 = -1;

    /**
     * Fetched from the hosting activity in loadData; until then it is null, so onClick and
     * onPageReady depend on loadData having run.
     */
    private PartCheckItem partCheckItem;

    /**
     * Scans for the first entry flagged "Y" in any case and puts its name on the selector; with
     * flags N, N, Y, Y the result is 2. No match, or an empty list, returns -1 and the selector
     * keeps whatever text it had.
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
        // Each entry is rewritten, so a stored -1 clears all flags to "N", and index 0 on three
        // entries gives Y, N, N.
        for(int index = 0 ; index < s018.size() ; index++) {
            PartCheckListItem item = s018.get(index);
            item.setAppartstatchk(selectedIndex != index ? "N" : "Y");
        }
    }

    /**
     * Uses getView(), which holds the layout only after onCreateView, so it is started from
     * onActivityCreated.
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
        selector15 = (NormetecSelector) getView().findViewById(R.id.selector15);
        selector16 = (NormetecSelector) getView().findViewById(R.id.selector16);
        selector17 = (NormetecSelector) getView().findViewById(R.id.selector17);

        // Every selector routes its clicks to this fragment's onClick.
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
        selector15.setOnClickListener(this);
        selector16.setOnClickListener(this);
        selector17.setOnClickListener(this);

        // Comes after the lookups because loadData sets text on the selectors found above.
        loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No parent is given at inflate time; the returned root is what getView() gives initViews.
        View view = inflater.inflate(R.layout.performance_check_fragment8, null);
        return view;
    }

    /**
     * Lists each entry's item name in order, so the dialog's which value equals the entry's
     * position in item. idx is zero-based: 0 writes selectedIndex1, 11 writes selectedIndex12 (the
     * s055 selector), 16 writes selectedIndex17. selectedIndex goes to the dialog as its current
     * choice.
     */
    public void showSelectionDialog(final NormetecSelector selector, int selectedIndex, final int idx, final ArrayList<PartCheckListItem> item) {
        final String[] candidates = new String[item.size()];
        for(int index = 0 ; index < item.size() ; index++) {
            candidates[index] = item.get(index).getItemcdnm();
        }

        DialogUtils.showSingleChoice(getActivity(), "", candidates, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Changes only the label and the stored position; list flags wait for onPageReady.
                selector.setText(candidates[which]);
                // idx values outside 0 to 16 fall through every case, leaving only the label
                // updated.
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
                    case 14:
                        selectedIndex15 = which;
                        break;
                    case 15:
                        selectedIndex16 = which;
                        break;
                    case 16:
                        selectedIndex17 = which;
                        break;
                }
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The second button dismisses without altering the label or any stored position.
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews needs the view from onCreateView, which exists by this callback.
        initViews();
    }

    @Override
    public void onPageReady() {

        // Commits every stored choice to its list's flags with the same pairing loadData used; if
        // the pairs differed, a position from one list would be written into another.
        markChecked(selectedIndex1, partCheckItem.s021);
        markChecked(selectedIndex2, partCheckItem.s022);
        markChecked(selectedIndex3, partCheckItem.s023);
        markChecked(selectedIndex4, partCheckItem.s024);
        markChecked(selectedIndex5, partCheckItem.s025);
        markChecked(selectedIndex6, partCheckItem.s026);
        markChecked(selectedIndex7, partCheckItem.s027);
        markChecked(selectedIndex8, partCheckItem.s028);
        markChecked(selectedIndex9, partCheckItem.s029);
        markChecked(selectedIndex10, partCheckItem.s030);
        markChecked(selectedIndex11, partCheckItem.s031);
        // Selector12 is paired with s055 rather than the next list in sequence, here as in
        // loadData and onClick.
        markChecked(selectedIndex12, partCheckItem.s055);
        markChecked(selectedIndex13, partCheckItem.s032);
        markChecked(selectedIndex14, partCheckItem.s033);
        markChecked(selectedIndex15, partCheckItem.s034);
        markChecked(selectedIndex16, partCheckItem.s035);
        markChecked(selectedIndex17, partCheckItem.s036);
    }

    /**
     * Called once from initViews; the cast requires a PerformanceCheckActivity host and throws
     * ClassCastException under any other activity.
     */
    public void loadData() {
        PerformanceCheckActivity activity = (PerformanceCheckActivity) getActivity();
        partCheckItem = activity.getPartCheckItem();

        // Pairs are fixed: selectors 1 to 11 read s021 to s031, selector12 reads s055, and
        // selectors 13 to 17 read s032 to s036.
        selectedIndex1 = showCheckedItem(selector1, partCheckItem.s021);
        selectedIndex2 = showCheckedItem(selector2, partCheckItem.s022);
        selectedIndex3 = showCheckedItem(selector3, partCheckItem.s023);
        selectedIndex4 = showCheckedItem(selector4, partCheckItem.s024);
        selectedIndex5 = showCheckedItem(selector5, partCheckItem.s025);
        selectedIndex6 = showCheckedItem(selector6, partCheckItem.s026);
        selectedIndex7 = showCheckedItem(selector7, partCheckItem.s027);
        selectedIndex8 = showCheckedItem(selector8, partCheckItem.s028);
        selectedIndex9 = showCheckedItem(selector9, partCheckItem.s029);
        selectedIndex10 = showCheckedItem(selector10, partCheckItem.s030);
        selectedIndex11 = showCheckedItem(selector11, partCheckItem.s031);
        selectedIndex12 = showCheckedItem(selector12, partCheckItem.s055);
        selectedIndex13 = showCheckedItem(selector13, partCheckItem.s032);
        selectedIndex14 = showCheckedItem(selector14, partCheckItem.s033);
        selectedIndex15 = showCheckedItem(selector15, partCheckItem.s034);
        selectedIndex16 = showCheckedItem(selector16, partCheckItem.s035);
        selectedIndex17 = showCheckedItem(selector17, partCheckItem.s036);
    }

    @Override
    public void onClick(View view) {
        // Each case hands over the selector, its stored position, its zero-based number and its
        // fixed list; the number must match the list's selectedIndex field or the pick would be
        // stored for the wrong selector.
        switch (view.getId()) {
            case R.id.selector1:
                showSelectionDialog(selector1, selectedIndex1, 0, partCheckItem.s021);
                break;
            case R.id.selector2:
                showSelectionDialog(selector2, selectedIndex2, 1, partCheckItem.s022);
                break;
            case R.id.selector3:
                showSelectionDialog(selector3, selectedIndex3, 2, partCheckItem.s023);
                break;
            case R.id.selector4:
                showSelectionDialog(selector4, selectedIndex4, 3, partCheckItem.s024);
                break;
            case R.id.selector5:
                showSelectionDialog(selector5, selectedIndex5, 4, partCheckItem.s025);
                break;
            case R.id.selector6:
                showSelectionDialog(selector6, selectedIndex6, 5, partCheckItem.s026);
                break;
            case R.id.selector7:
                showSelectionDialog(selector7, selectedIndex7, 6, partCheckItem.s027);
                break;
            case R.id.selector8:
                showSelectionDialog(selector8, selectedIndex8, 7, partCheckItem.s028);
                break;
            case R.id.selector9:
                showSelectionDialog(selector9, selectedIndex9, 8, partCheckItem.s029);
                break;
            case R.id.selector10:
                showSelectionDialog(selector10, selectedIndex10, 9, partCheckItem.s030);
                break;
            case R.id.selector11:
                showSelectionDialog(selector11, selectedIndex11, 10, partCheckItem.s031);
                break;
            case R.id.selector12:
                // The s055 pairing repeats here so the dialog shows the same list that
                // selectedIndex12 indexes.
                showSelectionDialog(selector12, selectedIndex12, 11, partCheckItem.s055);
                break;
            case R.id.selector13:
                showSelectionDialog(selector13, selectedIndex13, 12, partCheckItem.s032);
                break;
            case R.id.selector14:
                showSelectionDialog(selector14, selectedIndex14, 13, partCheckItem.s033);
                break;
            case R.id.selector15:
                showSelectionDialog(selector15, selectedIndex15, 14, partCheckItem.s034);
                break;
            case R.id.selector16:
                showSelectionDialog(selector16, selectedIndex16, 15, partCheckItem.s035);
                break;
            case R.id.selector17:
                showSelectionDialog(selector17, selectedIndex17, 16, partCheckItem.s036);
                break;
        }
    }
}
