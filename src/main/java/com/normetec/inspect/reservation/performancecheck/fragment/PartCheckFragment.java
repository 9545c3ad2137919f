/*
 * Lets the user pick one entry in each of seven part-check lists held by the host activity's
 * PartCheckItem, each list shown through its own selector. loadSelections finds the first entry
 * flagged "Y" in each list, shows its name and stores its position in the matching selectedIndex
 * field. A selector click opens a single-choice dialog whose pick overwrites that field. Picks
 * stay only in the fields until onPageReady writes them back as "Y"/"N" flags on the list items.
 * The selector, index field, type code and list must pair up the same way in loadSelections,
 * onClick, showItemDialog and onPageReady.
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

public class PartCheckFragment extends ReservationBaseFragment implements View.OnClickListener {

    /**
     * Bound in initSelectors; selector N is paired with the Nth list in loadSelections and
     * onClick.
     */
    private NormetecSelector partSelector1;
    private NormetecSelector partSelector2;
    private NormetecSelector partSelector3;
    private NormetecSelector partSelector4;
    private NormetecSelector partSelector5;
    private NormetecSelector partSelector6;
    private NormetecSelector partSelector7;

    /**
     * Shared with the host activity and assigned only in loadSelections, so onClick and
     * onPageReady depend on that having run.
     */
    private PartCheckItem partCheckItem;

    /**
     * Position of the chosen entry in the matching list, or -1 when no entry is flagged or picked.
     */
    private int selectedIndex1 = -1;
    private int selectedIndex2 = -1;
    private int selectedIndex3 = -1;
    private int selectedIndex4 = -1;
    private int selectedIndex5 = -1;
    private int selectedIndex6 = -1;
    private int selectedIndex7 = -1;


    /**
     * Returns the position of the first item whose flag equals "Y", ignoring case, and shows that
     * item's name on the selector. For flags N, Y, Y it returns 1 and shows item 1's name. With no
     * "Y" or an empty list it returns -1 and leaves the selector text as it was.
     */
    private int applySelectedItem(NormetecSelector selector, ArrayList<PartCheckListItem> items) {

        int returnIndex = -1;

        for (int i = 0; i < items.size(); i++) {
            if ("Y".equalsIgnoreCase(items.get(i).getAppartstatchk())) {
                returnIndex = i;
                break;
            }
        }

        if (returnIndex > -1) {
            selector.setText(items.get(returnIndex).getItemcdnm());
        }

        return returnIndex;
    }

    /**
     * Sets exactly one item's flag to "Y" and every other item's flag to "N". A selectedIndex of
     * -1, or any value outside the list, leaves all items at "N".
     */
    private void markSelected(int selectedIndex, ArrayList<PartCheckListItem> items) {

        for (int i = 0; i < items.size(); i++) {
            if (i == selectedIndex)
                items.get(i).setAppartstatchk("Y");
            else
                items.get(i).setAppartstatchk("N");
        }
    }

    /**
     * Needs the inflated view, so it runs from onActivityCreated. loadSelections comes last
     * because it writes text into the selectors bound above.
     */
    private void initSelectors() {

        partSelector1 = (NormetecSelector) getView().findViewById(R.id.selector1);
        partSelector2 = (NormetecSelector) getView().findViewById(R.id.selector2);
        partSelector3 = (NormetecSelector) getView().findViewById(R.id.selector3);
        partSelector4 = (NormetecSelector) getView().findViewById(R.id.selector4);
        partSelector5 = (NormetecSelector) getView().findViewById(R.id.selector5);
        partSelector6 = (NormetecSelector) getView().findViewById(R.id.selector6);
        partSelector7 = (NormetecSelector) getView().findViewById(R.id.selector7);

        partSelector1.setOnClickListener(this);
        partSelector2.setOnClickListener(this);
        partSelector3.setOnClickListener(this);
        partSelector4.setOnClickListener(this);
        partSelector5.setOnClickListener(this);
        partSelector6.setOnClickListener(this);
        partSelector7.setOnClickListener(this);

        loadSelections();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.performance_check_fragment2, null);
    }

    /**
     * 다이얼로그 선택지
     *
     * @param selector     셀렉터
     * @param selectedItem 현재 선택된 아이템
     * @param type         아이템 타입
     * @param items        선택 아이템들
     */
    public void showItemDialog(final NormetecSelector selector, int selectedItem, final int type, ArrayList<PartCheckListItem> items) {

        // Labels are built in list order, so the dialog's which index is also the position in
        // items.
        final String[] displayItems = new String[items.size()];

        for (int i = 0; i < items.size(); i++) {
            displayItems[i] = items.get(i).getItemcdnm();
        }

        DialogUtils.showSingleChoice(getActivity(), "", displayItems, selectedItem, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Only the screen text and an index field change here; the list items keep their
                // flags until onPageReady.
                selector.setText(displayItems[which]);

                // Type codes 0 to 6 match the ones passed by onClick; any other code updates the
                // text but stores no index.
                switch (type) {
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
                }
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {

            // The second button only closes the dialog, leaving the previous pick in place.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initSelectors();
    }

    @Override
    public void onPageReady() {
        // Writes each stored pick back to its list, using the same pairing as loadSelections; an
        // untouched -1 sets every flag of that list to "N". Needs loadSelections to have run,
        // since partCheckItem is null before that.
        markSelected(selectedIndex1, partCheckItem.s030);
        markSelected(selectedIndex2, partCheckItem.s055);
        markSelected(selectedIndex3, partCheckItem.s032);
        markSelected(selectedIndex4, partCheckItem.s033);
        markSelected(selectedIndex5, partCheckItem.s021);
        markSelected(selectedIndex6, partCheckItem.s036);
        markSelected(selectedIndex7, partCheckItem.identconfmcd);
    }

    public void loadSelections() {

        // The cast requires the host to be a PerformanceCheckActivity.
        partCheckItem = ((PerformanceCheckActivity) getActivity()).getPartCheckItem();

        selectedIndex1 = applySelectedItem(partSelector1, partCheckItem.s030);
        selectedIndex2 = applySelectedItem(partSelector2, partCheckItem.s055);
        selectedIndex3 = applySelectedItem(partSelector3, partCheckItem.s032);
        selectedIndex4 = applySelectedItem(partSelector4, partCheckItem.s033);
        selectedIndex5 = applySelectedItem(partSelector5, partCheckItem.s021);
        selectedIndex6 = applySelectedItem(partSelector6, partCheckItem.s036);
        selectedIndex7 = applySelectedItem(partSelector7, partCheckItem.identconfmcd);
    }

    @Override
    public void onClick(View v) {
        // Each selector id maps to its own index field, type code and list; the current index is
        // passed as the dialog's selected item.
        switch (v.getId()) {
            case R.id.selector1:
                showItemDialog((NormetecSelector) v, selectedIndex1, 0, partCheckItem.s030);
                break;
            case R.id.selector2:
                showItemDialog((NormetecSelector) v, selectedIndex2, 1, partCheckItem.s055);
                break;
            case R.id.selector3:
                showItemDialog((NormetecSelector) v, selectedIndex3, 2, partCheckItem.s032);
                break;
            case R.id.selector4:
                showItemDialog((NormetecSelector) v, selectedIndex4, 3, partCheckItem.s033);
                break;
            case R.id.selector5:
                showItemDialog((NormetecSelector) v, selectedIndex5, 4, partCheckItem.s021);
                break;
            case R.id.selector6:
                showItemDialog((NormetecSelector) v, selectedIndex6, 5, partCheckItem.s036);
                break;
            case R.id.selector7:
                showItemDialog((NormetecSelector) v, selectedIndex7, 6, partCheckItem.identconfmcd);
                break;
        }
    }
}
