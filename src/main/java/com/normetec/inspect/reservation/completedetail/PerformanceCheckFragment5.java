/*
 * Shows eight locked status views for a further group of check lists from the host's
 * NormetecCheckItem, loading a 0 or 1 value per view and saving it back in onPageReady. Control
 * flows from onActivityCreated into initViews, which positions the views and wires listeners, then
 * calls loadCheckItems. Unlike the other pages, the buttons act on selectedView, the view that
 * reported a touch last, through handleButtonClick. X, W and C set a flag on that view, and init
 * clears the selection and resets all views. onPageReady depends on checkItem having been set by
 * loadCheckItems.
 */
package com.normetec.inspect.reservation.completedetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.common.widget.NormetecTouchView;
import com.normetec.inspect.reservation.common.widget.NormetecTouchView.NormetecTouchListener;
import com.normetec.inspect.reservation.diagnosis.activity.DiagnosisCheckActivity;
import com.normetec.inspect.reservation.model.NormeTecBasicInfo;
import com.normetec.inspect.reservation.model.NormetecCheckItem;
import com.normetec.inspect.reservation.model.PartCheckListItem;
import com.normetec.inspect.reservation.performancecheck.fragment.ReservationBaseFragment;
import com.normetec.inspect.reservation.util.LogUtils;

import java.util.ArrayList;

public class PerformanceCheckFragment5 extends ReservationBaseFragment implements OnClickListener {

    /*
     * 성능점검 뷰 컨트롤러들
     */

    // 개별 항목들 상태 캔버스
    private NormetecTouchView touchView1;
    private NormetecTouchView touchView2;
    private NormetecTouchView touchView3;
    private NormetecTouchView touchView4;
    private NormetecTouchView touchView5;
    private NormetecTouchView touchView6;
    private NormetecTouchView touchView7;
    private NormetecTouchView touchView8;

    /*
     * 성능점검 상태값들
     */
    private NormetecCheckItem checkItem;

    /**
     * Only index 0 of the list gets the status string; other items and empty lists are left as
     * they are.
     */
    private void setFirstItemStatus(int sttaus, ArrayList<PartCheckListItem> obj) {

        for (int idx = 0; idx < obj.size(); idx++) {
            PartCheckListItem item = obj.get(idx);

            if (idx == 0) {
                item.setAppartstatchk(sttaus + "");
            }
        }

    }

    /**
     * Shared by all views; the view it stores is what handleButtonClick acts on later.
     */
    NormetecTouchListener touchListener = new NormetecTouchListener() {

        @Override
        public void onTouchChanged(NormetecTouchView v) {
            selectedView = v;
        }

    };

    /**
     * Null until some view reports a touch change, and set back to null by the init button.
     */
    private NormetecTouchView selectedView;

    /**
     * 리스트를 비교해서 Value값을 세팅해줌
     *
     * @param touchView 해당 touchview
     * @param obj       성능점검 상태 값
     */
    private void applyTouchStatus(NormetecTouchView touchView,
                                  ArrayList<PartCheckListItem> obj) {
        // Index of the first item with appartstatchk "1", or -1 when there is none or the list is
        // empty. A null status is not equal to "1". Example: "1","0" gives 0 and the view value 1.
        int idx = -1;
        for (int i = 0; i < obj.size(); i++) {
            PartCheckListItem item = obj.get(i);
            if ("1".equalsIgnoreCase(item.getAppartstatchk())) {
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

    private void initViews() {
        // getView() is non-null because this is called from onActivityCreated, after the layout
        // was inflated.
        touchView1 = (NormetecTouchView) getView().findViewById(
                R.id.touchview1);
        touchView2 = (NormetecTouchView) getView().findViewById(
                R.id.touchview2);
        touchView3 = (NormetecTouchView) getView().findViewById(
                R.id.touchview3);
        touchView4 = (NormetecTouchView) getView().findViewById(
                R.id.touchview4);
        touchView5 = (NormetecTouchView) getView().findViewById(
                R.id.touchview5);
        touchView6 = (NormetecTouchView) getView().findViewById(
                R.id.touchview6);
        touchView7 = (NormetecTouchView) getView().findViewById(
                R.id.touchview7);
        touchView8 = (NormetecTouchView) getView().findViewById(
                R.id.touchview8);

        touchView1.lock();
        touchView2.lock();
        touchView3.lock();
        touchView4.lock();
        touchView5.lock();
        touchView6.lock();
        touchView7.lock();
        touchView8.lock();

        // geometry setting
        touchView1.setGeometry(45, 60, 82, 55);

        // The four numbers per view are passed straight to NormetecTouchView.setGeometry for this
        // layout.
        touchView2.setGeometry(65, 55, 75, 144);
        touchView3.setGeometry(65, 55, 75, 211);
        touchView4.setGeometry(50, 50, 80, 285);
        touchView5.setGeometry(45, 45, 190, 130);
        touchView6.setGeometry(45, 40, 180, 184);
        touchView7.setGeometry(45, 45, 190, 230);
        touchView8.setGeometry(35, 115, 305, 120);

        // touch 리스너
        touchView1.setNormetecTouchListener(touchListener);
        touchView2.setNormetecTouchListener(touchListener);
        touchView3.setNormetecTouchListener(touchListener);
        touchView4.setNormetecTouchListener(touchListener);
        touchView5.setNormetecTouchListener(touchListener);
        touchView6.setNormetecTouchListener(touchListener);
        touchView7.setNormetecTouchListener(touchListener);
        touchView8.setNormetecTouchListener(touchListener);

        View v = getView();
        Button btnX = (Button) v.findViewById(R.id.xbtn);
        Button btnC = (Button) v.findViewById(R.id.cbtn);
        Button btnW = (Button) v.findViewById(R.id.wbtn);
        Button initBtn = (Button) v.findViewById(R.id.initbtn);
        // C and W are hidden, but their listeners stay wired, so a click would still reach
        // handleButtonClick.
        btnC.setVisibility(View.GONE);
        btnW.setVisibility(View.GONE);
        btnX.setOnClickListener(this);
        btnC.setOnClickListener(this);
        btnW.setOnClickListener(this);
        initBtn.setOnClickListener(this);

        // Called last so that the views it updates are already found and configured.
        loadCheckItems();

    }

    /**
     * Clears the view state of all eight views. The stored lists are not changed here.
     */
    private void resetViews() {
        touchView1.reset();
        touchView2.reset();
        touchView3.reset();
        touchView4.reset();
        touchView5.reset();
        touchView6.reset();
        touchView7.reset();
        touchView8.reset();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // No parent is passed, so the view is returned unattached for the fragment to add.
        return inflater.inflate(R.layout.performance_check_fragment5, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are set up here, after onCreateView, because initViews relies on getView().
        initViews();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xbtn:
            case R.id.wbtn:
            case R.id.cbtn:
            case R.id.initbtn:
                // All four ids are passed on. Other ids do nothing.
                handleButtonClick(v);
                break;
        }
    }

    /**
     * Does nothing when no view has reported a touch yet. Otherwise enableReset runs on the
     * selected view before any branch, including init.
     */
    public void handleButtonClick(View v) {

        if (selectedView != null) {
            selectedView.enableReset();
            switch (v.getId()) {
                case R.id.xbtn:
                    // The flag numbers are 0 for X, 1 for W and 2 for C, passed as they are to
                    // enableFlag.
                    selectedView.enableFlag(0);
                    break;
                case R.id.wbtn:
                    selectedView.enableFlag(1);
                    break;
                case R.id.cbtn:
                    selectedView.enableFlag(2);
                    break;
                case R.id.initbtn:
                    // The selection is cleared before the reset, so a later X, W or C click does
                    // nothing until another view reports a touch.
                    selectedView = null;
                    resetViews();
                    break;
            }
        }
    }

    @Override
    public void onPageReady() {
        // 각 터치뷰의 값을 해당 항목 리스트의 첫 항목 상태로 저장한다.

        setFirstItemStatus(touchView1.getValue(), checkItem.s0382);
        // Pairs must stay in line with loadCheckItems. touchView8 maps to s0442 on this page. Each
        // value is written to the first list item only, as "0" or "1" for views loaded here.
        setFirstItemStatus(touchView2.getValue(), checkItem.s0393);
        setFirstItemStatus(touchView3.getValue(), checkItem.s0394);
        setFirstItemStatus(touchView4.getValue(), checkItem.s0432);
        setFirstItemStatus(touchView5.getValue(), checkItem.s0524);
        setFirstItemStatus(touchView6.getValue(), checkItem.s0525);
        setFirstItemStatus(touchView7.getValue(), checkItem.s0526);
        setFirstItemStatus(touchView8.getValue(), checkItem.s0442);
    }

    public void loadCheckItems() {
        // Refreshes checkItem from the host; onPageReady reads this field.
        checkItem = ((DiagnosisCheckActivity) getActivity()).getCheckItem();

        NormeTecBasicInfo basicInfo = ((DiagnosisCheckActivity) getActivity())
                .getBasicInfo();

        // Each view becomes 1 if any item in its list has status "1", otherwise 0.
        applyTouchStatus(touchView1, checkItem.s0382);
        applyTouchStatus(touchView2, checkItem.s0393);
        applyTouchStatus(touchView3, checkItem.s0394);
        applyTouchStatus(touchView4, checkItem.s0432);
        applyTouchStatus(touchView5, checkItem.s0524);
        applyTouchStatus(touchView6, checkItem.s0525);
        applyTouchStatus(touchView7, checkItem.s0526);
        applyTouchStatus(touchView8, checkItem.s0442);

        // 날짜 세팅
        TextView datetext = (TextView) getView().findViewById(
                R.id.datetextview);
        // The first registration date string is shown as returned by getFstregdt.
        datetext.setText(basicInfo.getFstregdt());

    }

}
