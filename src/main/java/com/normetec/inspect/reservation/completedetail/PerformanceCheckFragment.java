/*
 * Drives one page of a vehicle check: sixteen locked touch views placed at fixed coordinates, and
 * two selectors for accident and flood answers. onActivityCreated calls bindViews, which finds and
 * configures every view and then calls loadStatus, so the views exist before any data is pushed
 * into them. loadStatus takes the check item and turns its flag lists into touch values and
 * selector indices. onPageReady reverses this by writing touch values into the first entry of each
 * list and rewriting the selector lists from the two stored indices. touchView1 and touchView6
 * both map to checkItem.s041, which is why the listener keeps them in step.
 */
package com.normetec.inspect.reservation.completedetail;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.common.widget.NormetecSelector;
import com.normetec.inspect.reservation.common.widget.NormetecTouchView;
import com.normetec.inspect.reservation.diagnosis.activity.DiagnosisCheckActivity;
import com.normetec.inspect.reservation.model.NormetecCheckItem;
import com.normetec.inspect.reservation.model.PartCheckListItem;
import com.normetec.inspect.reservation.performancecheck.fragment.ReservationBaseFragment;
import com.normetec.inspect.reservation.util.DialogUtils;
import com.normetec.inspect.reservation.util.LogUtils;

import java.util.ArrayList;

/**
 * Shows sixteen touch views and two selectors backed by the activity's NormetecCheckItem. Values are
 * read in through loadStatus and written back in onPageReady.
 */
public class PerformanceCheckFragment extends ReservationBaseFragment implements View.OnClickListener{

    private NormetecTouchView touchView1;
    private NormetecTouchView touchView2;
    private NormetecTouchView touchView3;
    private NormetecTouchView touchView4;
    private NormetecTouchView touchView5;
    private NormetecTouchView touchView6;
    private NormetecTouchView touchView7;
    private NormetecTouchView touchView8;
    private NormetecTouchView touchView9;
    private NormetecTouchView touchView10;
    private NormetecTouchView touchView11;
    private NormetecTouchView touchView12;
    private NormetecTouchView touchView13;
    private NormetecTouchView touchView14;
    private NormetecTouchView touchView15;
    private NormetecTouchView touchView16;
    /**
     * Index into the matching flag list of the chosen option, where -1 means nothing is chosen;
     * markOnlySelected then marks every entry "N".
     */
    private int accidentSelectedIndex = -1;
    private int floodSelectedIndex = -1;
    private NormetecSelector accidentSelector;
    private NormetecSelector floodSelector;

    private NormetecCheckItem checkItem;

    /**
     * Holds the last touch view reported by touchListener; it is replaced on every touch.
     */
    private NormetecTouchView touchedView;

    // touchview1 and touchview6 mirror each other's status
    NormetecTouchView.NormetecTouchListener touchListener = new NormetecTouchView.NormetecTouchListener() {
        @Override
        public void onTouchChanged(NormetecTouchView touchView) {
            touchedView = touchView;
            // Both views read and write the same list, s041, so copying the status keeps them from
            // disagreeing on screen. Every other id only updates touchedView.
            switch (touchView.getId()){
                case R.id.touchview1:
                    touchView6.setStatus(touchView1.getCurrentStatus());
                    break;
                case R.id.touchview6:
                    touchView1.setStatus(touchView6.getCurrentStatus());
                    break;
            }
        }
    };

    /**
     * Returns the index of the first entry whose flag equals "Y" in any case, or -1 if there is
     * none, and shows that entry's label on the selector. For flags N, Y, Y it returns 1 and the
     * later "Y" is ignored. For an empty list it returns -1 and leaves the selector text as it
     * was.
     */
    private int initSelector(NormetecSelector selector, ArrayList<PartCheckListItem> flagList) {
        int idx = -1;
        for (int i = 0; i < flagList.size(); i++) {
            if ("Y".equalsIgnoreCase(flagList.get(i).getAppartstatchk())) {
                idx = i;
                break;
            }
        }

        if (idx > -1) {
            selector.setText(flagList.get(idx).getItemcdnm());
        }
        return idx;
    }

    /**
     * Rewrites every flag so that at most one entry is "Y". For selectedIndex 2 over four entries
     * the flags become N, N, Y, N. An index of -1, or one past the end, turns them all into "N".
     */
    private void markOnlySelected(int selectedIndex, ArrayList<PartCheckListItem> flagList) {
        for (int i = 0; i < flagList.size(); i++) {
            flagList.get(i).setAppartstatchk((i == selectedIndex) ? "Y" : "N");
        }
    }

    /**
     * A touch view becomes 1 if any entry in the list has flag "1", and 0 otherwise. This includes
     * an empty list. So flags 0, 1 give value 1, even though only entry 0 is written back later.
     */
    private void bindTouchView(NormetecTouchView touchView, ArrayList<PartCheckListItem> flagList) {
        int idx = -1;
        for (int i = 0; i < flagList.size(); i++) {
            if ("1".equalsIgnoreCase(flagList.get(i).getAppartstatchk())) {
                idx = i;
                break;
            }
        }

        LogUtils.logError("idx : " + idx);
        if (idx > -1) {
            touchView.setValue(1);
        } else {
            touchView.setValue(0);
        }
    }

    /**
     * Writes the value as a string, such as 1 to "1", into entry 0 only. Later entries keep their
     * flags, and an empty list is left untouched.
     */
    private void setFirstStatus(int value, ArrayList<PartCheckListItem> flagList) {
        for (int i = 0; i < flagList.size(); i++) {
            if (i == 0) {
                flagList.get(i).setAppartstatchk(value + "");
            }
        }
    }

    /**
     * Relies on getView() being non-null, so it must run after onCreateView has returned the
     * inflated layout. loadStatus is called last because it needs every touch view and selector
     * field assigned.
     */
    private void bindViews() {
        touchView1 = (NormetecTouchView) getView().findViewById(R.id.touchview1);
        touchView2 = (NormetecTouchView) getView().findViewById(R.id.touchview2);
        touchView3 = (NormetecTouchView) getView().findViewById(R.id.touchview3);
        touchView4 = (NormetecTouchView) getView().findViewById(R.id.touchview4);
        touchView5 = (NormetecTouchView) getView().findViewById(R.id.touchview5);
        touchView6 = (NormetecTouchView) getView().findViewById(R.id.touchview6);
        touchView7 = (NormetecTouchView) getView().findViewById(R.id.touchview7);
        touchView8 = (NormetecTouchView) getView().findViewById(R.id.touchview8);
        touchView9 = (NormetecTouchView) getView().findViewById(R.id.touchview9);
        touchView10 = (NormetecTouchView) getView().findViewById(R.id.touchview10);
        touchView11 = (NormetecTouchView) getView().findViewById(R.id.touchview11);
        touchView12 = (NormetecTouchView) getView().findViewById(R.id.touchview12);
        touchView13 = (NormetecTouchView) getView().findViewById(R.id.touchview13);
        touchView14 = (NormetecTouchView) getView().findViewById(R.id.touchview14);
        touchView15 = (NormetecTouchView) getView().findViewById(R.id.touchview15);
        touchView16 = (NormetecTouchView) getView().findViewById(R.id.touchview16);

        touchView1.lock();
        touchView2.lock();
        touchView3.lock();
        touchView4.lock();
        touchView5.lock();

        touchView6.lock();
        touchView7.lock();
        touchView8.lock();
        touchView9.lock();
        touchView10.lock();

        touchView11.lock();
        touchView12.lock();
        touchView13.lock();
        touchView14.lock();
        touchView15.lock();

        touchView16.lock();

        touchView1.setGeometry(115,23,122,5);
        touchView2.setGeometry(35,75,17,33);
        touchView3.setGeometry(135,55,111,33);
        touchView4.setGeometry(125,35,117,105);
        touchView5.setGeometry(35,75, 307,33);

        touchView6.setGeometry(125,20,117,174);
        touchView7.setGeometry(125,20,117,193);
        touchView8.setGeometry(25,45,89,215);
        touchView9.setGeometry(35,35,89,263);
        touchView10.setGeometry(28,75,131,215);

        touchView11.setGeometry(28,75,199,215);
        touchView12.setGeometry(25,45,244,215);
        touchView13.setGeometry(35,35,234,263);
        touchView14.setGeometry(145,15,107,300);
        touchView15.setGeometry(165,20,97,323);
        touchView16.setGeometry(125,44,117,350);

        // All sixteen views share one listener, which tells them apart by view id.
        touchView1.setNormetecTouchListener(touchListener);
        touchView2.setNormetecTouchListener(touchListener);
        touchView3.setNormetecTouchListener(touchListener);
        touchView4.setNormetecTouchListener(touchListener);
        touchView5.setNormetecTouchListener(touchListener);
        touchView6.setNormetecTouchListener(touchListener);
        touchView7.setNormetecTouchListener(touchListener);
        touchView8.setNormetecTouchListener(touchListener);
        touchView9.setNormetecTouchListener(touchListener);
        touchView10.setNormetecTouchListener(touchListener);
        touchView11.setNormetecTouchListener(touchListener);
        touchView12.setNormetecTouchListener(touchListener);
        touchView13.setNormetecTouchListener(touchListener);
        touchView14.setNormetecTouchListener(touchListener);
        touchView15.setNormetecTouchListener(touchListener);
        touchView16.setNormetecTouchListener(touchListener);

        Button xbtn = (Button) getView().findViewById(R.id.xbtn);
        Button cbtn = (Button) getView().findViewById(R.id.cbtn);
        Button wbtn = (Button) getView().findViewById(R.id.wbtn);
        Button initbtn = (Button) getView().findViewById(R.id.initbtn);
        // cbtn and wbtn are hidden but still get the click listener. All four buttons go to the
        // same reset branch in onClick.
        cbtn.setVisibility(View.GONE);
        wbtn.setVisibility(View.GONE);

        xbtn.setOnClickListener(this);
        cbtn.setOnClickListener(this);
        wbtn.setOnClickListener(this);
        initbtn.setOnClickListener(this);

        // The ids selector1 and selector2 are the ones onClick matches to open the accident and
        // flood dialogs.
        accidentSelector = (NormetecSelector) getView().findViewById(R.id.selector1);
        floodSelector = (NormetecSelector) getView().findViewById(R.id.selector2);
        accidentSelector.setOnClickListener(this);
        floodSelector.setOnClickListener(this);

        loadStatus();
    }

    private void resetTouchViews() {
        touchView1.reset();
        touchView2.reset();
        touchView3.reset();
        touchView4.reset();
        touchView5.reset();
        touchView6.reset();
        touchView7.reset();
        touchView8.reset();
        touchView9.reset();
        touchView10.reset();
        touchView11.reset();
        touchView12.reset();
        touchView13.reset();
        touchView14.reset();
        touchView15.reset();
        touchView16.reset();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the fragment manager attaches the returned view to its
        // container.
        return inflater.inflate( R.layout.performance_check_fragment6, null );
    }

    // 사고유무, 침수유무 팝업
    public void showSelectDialog(NormetecSelector selector, int selectedIndex, int type, final ArrayList<PartCheckListItem> joinParam) {
        // Labels are built in list order, so the dialog's which index is also the index into
        // joinParam that markOnlySelected uses later.
        final String[] items = new String[joinParam.size()];
        for (int i = 0; i < joinParam.size(); i++) {
            items[i] = joinParam.get(i).getItemcdnm();
        }
        DialogUtils.showSingleChoice(getActivity(), "", items,
                selectedIndex,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selector.setText(items[which]);
                        // type 0 stores the accident index and type 1 the flood index. Any other
                        // type only changes the selector text.
                        switch (type) {
                            case 0:
                                accidentSelectedIndex = which;
                                break;
                            case 1:
                                floodSelectedIndex = which;
                                break;
                        }
                        // Only the selector text and the index change here. The flag list itself
                        // is rewritten later in onPageReady.
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling leaves both the index and the selector text unchanged.
                        dialog.dismiss();
                    }
                }
        );
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getArguments() is dereferenced, so the fragment must be created with an arguments
        // bundle.
        String targetCarNoSeq = getArguments().getString("carnoseq");
        String targetAcptNoSeq = getArguments().getString("rsvacptseq");

        // Runs after super.onActivityCreated, so both the activity and the fragment's view are
        // available to bindViews and loadStatus.
        bindViews();
    }

    @Override
    public void onPageReady() {
        // Requires loadStatus to have set checkItem. touchView1 and touchView6 both write entry 0
        // of s041, and touchView6 writes last, so its value is the one kept. Mirroring normally
        // makes the two values equal.
        setFirstStatus(touchView1.getValue(),checkItem.s041);
        setFirstStatus(touchView2.getValue(),checkItem.s0381);
        setFirstStatus(touchView3.getValue(),checkItem.s037);
        setFirstStatus(touchView4.getValue(),checkItem.s042);
        setFirstStatus(touchView5.getValue(),checkItem.s0382);
        setFirstStatus(touchView6.getValue(),checkItem.s041);
        setFirstStatus(touchView7.getValue(),checkItem.s045);
        setFirstStatus(touchView8.getValue(),checkItem.s0471);
        setFirstStatus(touchView9.getValue(),checkItem.s0491);
        setFirstStatus(touchView10.getValue(),checkItem.s0481);
        setFirstStatus(touchView11.getValue(),checkItem.s0483);
        setFirstStatus(touchView12.getValue(),checkItem.s0472);
        setFirstStatus(touchView13.getValue(),checkItem.s0493);
        setFirstStatus(touchView14.getValue(),checkItem.s046);
        setFirstStatus(touchView15.getValue(),checkItem.s050);
        setFirstStatus(touchView16.getValue(),checkItem.s051);

        // Turns the dialog choices back into Y/N flags. An index still at -1 marks every option
        // "N".
        markOnlySelected(accidentSelectedIndex, checkItem.accdntflag);
        markOnlySelected(floodSelectedIndex, checkItem.floodflag);
    }

    public void loadStatus() {
        // The host must be a DiagnosisCheckActivity or this cast fails. The same check item object
        // is later written to in onPageReady.
        checkItem = ((DiagnosisCheckActivity)getActivity()).getCheckItem();
        ((DiagnosisCheckActivity)getActivity()).getBasicInfo();

        bindTouchView(touchView1,checkItem.s041);
        bindTouchView(touchView2,checkItem.s0381);
        bindTouchView(touchView3,checkItem.s037);
        bindTouchView(touchView4,checkItem.s042);
        bindTouchView(touchView5,checkItem.s0382);
        bindTouchView(touchView6,checkItem.s041);
        bindTouchView(touchView7,checkItem.s045);
        bindTouchView(touchView8,checkItem.s0471);
        bindTouchView(touchView9,checkItem.s0491);
        bindTouchView(touchView10,checkItem.s0481);
        bindTouchView(touchView11,checkItem.s0483);
        bindTouchView(touchView12,checkItem.s0472);
        bindTouchView(touchView13,checkItem.s0493);
        bindTouchView(touchView14,checkItem.s046);
        bindTouchView(touchView15,checkItem.s050);
        bindTouchView(touchView16,checkItem.s051);

        // Setting the indices from the stored "Y" flags means the dialog opens with the saved
        // choice already checked.
        accidentSelectedIndex = initSelector(accidentSelector, checkItem.accdntflag);
        floodSelectedIndex = initSelector(floodSelector, checkItem.floodflag);
    }

    @Override
    public void onClick(View view) {
        // The reset buttons clear only the touch views. Selector indices and checkItem keep their
        // values until onPageReady writes the touch values back.
        switch(view.getId()) {
            case R.id.selector1:
                showSelectDialog(accidentSelector, accidentSelectedIndex, 0, checkItem.accdntflag);
                break;
            case R.id.selector2:
                showSelectDialog(floodSelector, floodSelectedIndex, 1, checkItem.floodflag);
                break;
            case R.id.xbtn:
            case R.id.cbtn:
            case R.id.wbtn:
            case R.id.initbtn:
                resetTouchViews();
                break;
        }
    }
}
