/*
 * Shows eight position-specific status views for another set of check lists, taken from the
 * NormetecCheckItem held by DiagnosisCheckActivity. Control runs from onActivityCreated through
 * initViews, which locks and places the views, wires the buttons and calls loadCheckItems.
 * loadCheckItems keeps the shared checkItem and sets each view to 1 when its list contains a "1"
 * status, or to 0 when it does not. onPageReady later copies each view value into the first item
 * of the same list, which needs checkItem to be loaded already. The buttons only reset the views.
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

/**
 * Same pattern as the other pages: eight locked touch views over eight lists of the
 * NormetecCheckItem, loaded from and saved back to data held by DiagnosisCheckActivity.
 */
public class PerformanceCheckFragment4 extends ReservationBaseFragment implements OnClickListener {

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
     * Loops over the list, but only index 0 is written, as a decimal string such as "0" or "1"; an
     * empty list is left unchanged.
     */
    private void setFirstItemStatus(int status, ArrayList<PartCheckListItem> obj) {

        for (int idx = 0; idx < obj.size(); idx++) {
            PartCheckListItem item = obj.get(idx);

            if (idx == 0) {
                item.setAppartstatchk(status + "");
            }
        }

    }

    /**
     * One listener serves every view; it only records the view that reported a touch last.
     */
    NormetecTouchListener touchListener = new NormetecTouchListener() {

        @Override
        public void onTouchChanged(NormetecTouchView v) {
            selectedView = v;
        }

    };

    private NormetecTouchView selectedView;

    /**
     * 리스트를 비교해서 Value값을 세팅해줌
     *
     * @param touchView 해당 touchview
     * @param obj       성능점검 상태 값
     */
    private void applyTouchStatus(NormetecTouchView touchView,
                                  ArrayList<PartCheckListItem> obj) {
        // Holds the index of the first item whose appartstatchk is "1", or -1 when none match or
        // the list is empty. For example, "0","0","1" gives 2 and the view value 1, while an empty
        // list gives -1 and 0.
        int idx = -1;
        for (int i = 0; i < obj.size(); i++) {
            PartCheckListItem item = obj.get(i);
            if ("1".equalsIgnoreCase(item.getAppartstatchk())) {
                idx = i;
                break;
            }
        }
        // Logs through the error channel even when nothing went wrong.
        LogUtils.logError("idx : " + idx);
        if (idx > -1) {
            touchView.setValue(1);
        } else {
            touchView.setValue(0);
        }
    }

    private void initViews() {
        // Must run after the layout exists, since getView() is used for every lookup;
        // onActivityCreated meets that condition.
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

        // Locking happens before setGeometry on this page; both are plain per-view calls with no
        // shown order rule between them.
        touchView1.lock();
        touchView2.lock();
        touchView3.lock();
        touchView4.lock();
        touchView5.lock();
        touchView6.lock();
        touchView7.lock();
        touchView8.lock();

        // geometry setting
        touchView1.setGeometry(180, 75, 90, 34);
        touchView2.setGeometry(35, 35, 78, 213);
        touchView3.setGeometry(35, 59, 78, 258);
        touchView4.setGeometry(105, 40, 127, 187);
        touchView5.setGeometry(105, 80, 127, 228);
        touchView6.setGeometry(125, 35, 117, 315);
        touchView7.setGeometry(35, 35, 245, 213);
        touchView8.setGeometry(35, 59, 245, 258);

        // touch 리스너
        touchView1.setNormetecTouchListener(touchListener);
        touchView2.setNormetecTouchListener(touchListener);
        touchView3.setNormetecTouchListener(touchListener);
        touchView4.setNormetecTouchListener(touchListener);
        touchView5.setNormetecTouchListener(touchListener);
        touchView6.setNormetecTouchListener(touchListener);
        touchView7.setNormetecTouchListener(touchListener);
        touchView8.setNormetecTouchListener(touchListener);

        // Same button rules as the other pages: C and W are hidden below, yet all four still route
        // to onClick.
        View v = getView();
        Button btnX = (Button) v.findViewById(R.id.xbtn);
        Button btnC = (Button) v.findViewById(R.id.cbtn);
        Button btnW = (Button) v.findViewById(R.id.wbtn);
        Button initBtn = (Button) v.findViewById(R.id.initbtn);
        btnC.setVisibility(View.GONE);
        btnW.setVisibility(View.GONE);
        btnX.setOnClickListener(this);
        btnC.setOnClickListener(this);
        btnW.setOnClickListener(this);
        initBtn.setOnClickListener(this);

        // Needs the views found above, because it calls setValue on them and looks up the date
        // text.
        loadCheckItems();

    }

    /**
     * Only view state is cleared; checkItem stays as loaded until onPageReady writes the current
     * view values into it.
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
        // The null parent means the layout is not attached to the container at this point; the
        // returned view becomes the fragment's root.
        return inflater.inflate(R.layout.performance_check_fragment4, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so the view lookups inside initViews succeed.
        initViews();

    }

    @Override
    public void onPageReady() {
        // 각 터치뷰의 값을 해당 항목 리스트의 첫 항목 상태로 저장한다.

        setFirstItemStatus(touchView1.getValue(), checkItem.s040);
        // Order and pairing mirror loadCheckItems. The first list here is s040 and the fourth is
        // s056. A view value of 0 overwrites a first item that held "1".
        setFirstItemStatus(touchView2.getValue(), checkItem.s0492);
        setFirstItemStatus(touchView3.getValue(), checkItem.s0482);
        setFirstItemStatus(touchView4.getValue(), checkItem.s056);
        setFirstItemStatus(touchView5.getValue(), checkItem.s054);
        setFirstItemStatus(touchView6.getValue(), checkItem.s053);
        setFirstItemStatus(touchView7.getValue(), checkItem.s0494);
        setFirstItemStatus(touchView8.getValue(), checkItem.s0484);
    }

    public void loadCheckItems() {

        // Refetches from the host on each call. That host must be DiagnosisCheckActivity, or the
        // cast throws ClassCastException.
        checkItem = ((DiagnosisCheckActivity) getActivity()).getCheckItem();
        NormeTecBasicInfo basicInfo = ((DiagnosisCheckActivity) getActivity())
                .getBasicInfo();

        // Sets each view from its own list. An empty list gives that view the value 0.
        applyTouchStatus(touchView1, checkItem.s040);
        applyTouchStatus(touchView2, checkItem.s0492);
        applyTouchStatus(touchView3, checkItem.s0482);
        applyTouchStatus(touchView4, checkItem.s056);
        applyTouchStatus(touchView5, checkItem.s054);
        applyTouchStatus(touchView6, checkItem.s053);
        applyTouchStatus(touchView7, checkItem.s0494);
        applyTouchStatus(touchView8, checkItem.s0484);

        // 날짜 세팅
        TextView datetext = (TextView) getView().findViewById(
                R.id.datetextview);
        // The text comes straight from the host's basic info, as stored.
        datetext.setText(basicInfo.getFstregdt());
    }

    @Override
    public void onClick(View v) {
        // All four handled ids call resetViews; any other id is ignored.
        switch (v.getId()) {
            case R.id.xbtn:
            case R.id.wbtn:
            case R.id.cbtn:
            case R.id.initbtn:
                resetViews();
                break;
        }
    }

}
