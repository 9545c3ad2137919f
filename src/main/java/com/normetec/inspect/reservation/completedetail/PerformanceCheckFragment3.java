/*
 * Builds one page of a check screen from eight NormetecTouchView items, each backed by one
 * PartCheckListItem list in the host's NormetecCheckItem. onActivityCreated calls initViews, which
 * finds, positions and locks the views and wires the buttons. initViews then calls loadCheckItems,
 * which turns each list into a view value of 0 or 1 and shows the first registration date.
 * onPageReady writes each view value back into the first item of the matching list, so
 * loadCheckItems must have run before it. Every button handled here only resets the views.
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
 * Read-only page of eight touch views, each bound to one list in the NormetecCheckItem from the
 * hosting DiagnosisCheckActivity. The host must be that activity, or the casts in loadCheckItems
 * fail.
 */
public class PerformanceCheckFragment3 extends ReservationBaseFragment implements OnClickListener {

    // 개별 항목들 상태 캔버스
    private NormetecTouchView touchView1;
    private NormetecTouchView touchView2;
    private NormetecTouchView touchView3;
    private NormetecTouchView touchView4;
    private NormetecTouchView touchView5;
    private NormetecTouchView touchView6;
    private NormetecTouchView touchView7;
    private NormetecTouchView touchView8;

    /**
     * Set by loadCheckItems from the host and read by onPageReady, so it is still null until the
     * views have been loaded.
     */
    private NormetecCheckItem checkItem;

    /**
     * Writes the status as a decimal string into the first item only; later items keep their
     * value, and an empty list is left unchanged. For example, a view value of 1 sets the first
     * item's appartstatchk to "1".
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
     * All eight views share this listener, so selectedView ends up holding whichever view reported
     * a touch change last.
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
        // Stays -1 when no item has appartstatchk equal to "1", including for an empty list; a
        // null status simply fails the equalsIgnoreCase test. For example, statuses "0","1","0"
        // stop the loop at idx 1, while "0","0" leave -1.
        int idx = -1;
        for (int i = 0; i < obj.size(); i++) {
            PartCheckListItem item = obj.get(i);
            LogUtils.logError(item.toString());
            if ("1".equalsIgnoreCase(item.getAppartstatchk())) {
                idx = i;
                break;
            }
        }
        LogUtils.logError("idx : " + idx);
        // Only whether a match exists matters, not where it is: any "1" gives the view value 1,
        // otherwise 0.
        if (idx > -1) {
            touchView.setValue(1);
        } else {
            touchView.setValue(0);
        }
    }

    private void initViews() {
        // getView() is non-null here only because this runs from onActivityCreated, after
        // onCreateView has returned the inflated layout.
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

        // geometry setting
        touchView1.setGeometry(45, 60, 60, 55);
        touchView2.setGeometry(65, 55, 40, 143);
        touchView3.setGeometry(65, 55, 40, 211);
        touchView4.setGeometry(50, 50, 52, 285);
        touchView5.setGeometry(35, 115, 184, 134);
        touchView6.setGeometry(45, 45, 290, 137);
        touchView7.setGeometry(45, 45, 298, 189);
        touchView8.setGeometry(45, 45, 290, 237);

        touchView1.lock();
        touchView2.lock();
        touchView3.lock();
        touchView4.lock();
        touchView5.lock();
        touchView6.lock();
        touchView7.lock();
        touchView8.lock();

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
        // C and W are hidden but still get this fragment as click listener; onClick treats all
        // four ids alike.
        btnC.setVisibility(View.GONE);
        btnW.setVisibility(View.GONE);
        btnX.setOnClickListener(this);
        btnC.setOnClickListener(this);
        btnW.setOnClickListener(this);
        initBtn.setOnClickListener(this);

        // Runs last because applyTouchStatus and the date text need the views looked up above.
        loadCheckItems();

    }

    /**
     * Clears only the views; the stored lists change later, when onPageReady copies whatever
     * values the views hold then.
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
        // Inflated without a parent, so it is not attached to the container here; the fragment
        // framework adds the returned view itself.
        return inflater.inflate(R.layout.performance_check_fragment3, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Lookups happen here rather than in onCreateView, because initViews relies on getView().
        initViews();

    }

    @Override
    public void onPageReady() {
        // 각 터치뷰의 값을 해당 항목 리스트의 첫 항목 상태로 저장한다.

        setFirstItemStatus(touchView1.getValue(), checkItem.s0381);
        // The view-to-list pairs must match those in loadCheckItems. Round trip: a list loaded as
        // "0","1" shows 1, and saving then writes "1" into its first item, giving "1","1".
        setFirstItemStatus(touchView2.getValue(), checkItem.s0391);
        setFirstItemStatus(touchView3.getValue(), checkItem.s0392);
        setFirstItemStatus(touchView4.getValue(), checkItem.s0431);
        setFirstItemStatus(touchView5.getValue(), checkItem.s0441);
        setFirstItemStatus(touchView6.getValue(), checkItem.s0521);
        setFirstItemStatus(touchView7.getValue(), checkItem.s0522);
        setFirstItemStatus(touchView8.getValue(), checkItem.s0523);
    }

    public void loadCheckItems() {
        // Each call fetches checkItem again from the host, replacing the copy used by onPageReady.
        checkItem = ((DiagnosisCheckActivity) getActivity()).getCheckItem();
        LogUtils.logError(checkItem.s0381.size() + "");
        NormeTecBasicInfo basicInfo = ((DiagnosisCheckActivity) getActivity())
                .getBasicInfo();

        applyTouchStatus(touchView1, checkItem.s0381);
        applyTouchStatus(touchView2, checkItem.s0391);
        applyTouchStatus(touchView3, checkItem.s0392);
        applyTouchStatus(touchView4, checkItem.s0431);
        applyTouchStatus(touchView5, checkItem.s0441);
        applyTouchStatus(touchView6, checkItem.s0521);
        applyTouchStatus(touchView7, checkItem.s0522);
        applyTouchStatus(touchView8, checkItem.s0523);

        // 날짜 세팅
        TextView datetext = (TextView) getView().findViewById(
                R.id.datetextview);
        // Shows the fstregdt string as returned, with no formatting.
        datetext.setText(basicInfo.getFstregdt());
    }

    @Override
    public void onClick(View v) {
        // Any of the four ids clears all views; other ids do nothing.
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
