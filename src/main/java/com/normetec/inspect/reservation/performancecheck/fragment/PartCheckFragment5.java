/*
 * Displays a part check page with eight touchable regions and a date, taking each region's
 * starting value from the host activity's check lists and saving the choices back into them.
 * onActivityCreated triggers initViews, which locates the views, sets geometry, attaches listeners
 * and then invokes bindData. One shared touch listener keeps track of the last touched region. The
 * x, w and c buttons give that region flag 0, 1 or 2, and the init button clears the selection and
 * resets all regions. onPageReady maps each region's value to Y/N statuses on its list and depends
 * on initViews having run.
 */
package com.normetec.inspect.reservation.performancecheck.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.common.widget.NormetecTouchView;
import com.normetec.inspect.reservation.model.CarBasicInfo;
import com.normetec.inspect.reservation.model.PartCheckItem;
import com.normetec.inspect.reservation.model.PartCheckListItem;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCheckActivity;
import com.normetec.inspect.reservation.util.DateUtil;
import com.normetec.inspect.reservation.util.LogUtils;
import com.normetec.inspect.reservation.util.StringUtils;

import java.util.ArrayList;

public class PartCheckFragment5 extends ReservationBaseFragment implements View.OnClickListener {

	/**
	 * Set by the touch listener to the last touched region. It is null before the first touch and
	 * after the init button, and flag buttons have no effect while it is null.
	 */
	private NormetecTouchView selectedView;
	
	private NormetecTouchView touchView1;
	private NormetecTouchView touchView2;
	private NormetecTouchView touchView3;
	private NormetecTouchView touchView4;
	private NormetecTouchView touchView5;
	private NormetecTouchView touchView6;
	private NormetecTouchView touchView7;
	private NormetecTouchView touchView8;

	private TextView dateTextView;

	/**
	 * Obtained from the host activity in bindData. onPageReady overwrites its list items in place
	 * and throws a NullPointerException if bindData was never called.
	 */
	private PartCheckItem partCheckItem;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Passing a null root means the view is not attached here and its root layout attributes
		// are not applied against the container.
		return inflater.inflate(R.layout.performance_check_fragment5, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.xbtn:
		case R.id.wbtn:
		case R.id.cbtn:
		case R.id.initbtn:
			handleButtonClick(v);
			break;
		default:
			break;
		}

	}

	public void handleButtonClick(View view) {
		switch (view.getId()) {
		case R.id.xbtn:
			// A flag button first calls enableReset, then enableFlag on the selected region, using
			// 0 for x, 1 for w and 2 for c.
			if (selectedView != null) {
				selectedView.enableReset();
				selectedView.enableFlag(0);
			}
			break;
		case R.id.wbtn:
			if (selectedView != null) {
				selectedView.enableReset();
				selectedView.enableFlag(1);
			}
			break;
		case R.id.cbtn:
			if (selectedView != null) {
				selectedView.enableReset();
				selectedView.enableFlag(2);
			}
			break;
		case R.id.initbtn:
			// Dropping the selection before the reset keeps flag presses inert until a new region
			// is touched.
			selectedView = null;
			resetTouchViews();
			break;
		}
	}

	/**
	 * A single instance is attached to all eight regions, so the selection is always the region
	 * from the latest onTouchChanged call.
	 */
	NormetecTouchView.NormetecTouchListener touchListener = new NormetecTouchView.NormetecTouchListener() {

		@Override
		public void onTouchChanged(NormetecTouchView v) {
			selectedView = v;
		}
	};

	@Override
	public void onPageReady() {
		
		// Each value is taken as a list position. A value of 0 on a three-item list gives Y, N, N.
		// Regions must be paired with the same lists as in bindData.
		setSelectedIndex(touchView1.getValue(), partCheckItem.s0382);
		setSelectedIndex(touchView2.getValue(), partCheckItem.s0393);
		setSelectedIndex(touchView3.getValue(), partCheckItem.s0394);
		setSelectedIndex(touchView4.getValue(), partCheckItem.s0432);
		setSelectedIndex(touchView5.getValue(), partCheckItem.s0524);

		setSelectedIndex(touchView6.getValue(), partCheckItem.s0525);
		setSelectedIndex(touchView7.getValue(), partCheckItem.s0526);
		setSelectedIndex(touchView8.getValue(), partCheckItem.s0442);

	}
	
	// Marks the item at idx as checked and all others as unchecked.
	private void setSelectedIndex(int idx, ArrayList<PartCheckListItem> list){
		// All items are rewritten, so an idx below 0 or at or above the list size leaves every
		// item at N.
		for(int i=0;i<list.size();i++){
			if(i == idx)
				list.get(i).setAppartstatchk("Y");
			else
				list.get(i).setAppartstatchk("N");
		}
	}
	
	// Shows the code of the first checked item, or 0 when none is checked.
	private void bindPartValue(NormetecTouchView touchObj, ArrayList<PartCheckListItem> itemList){
		
		// -1 stands for no match. equalsIgnoreCase counts y as well as Y and is false for null, so
		// a null status is skipped without failing.
		int idx = -1;
		for(int i=0;i<itemList.size();i++){
			if("Y".equalsIgnoreCase(itemList.get(i).getAppartstatchk())){
				idx = i;
				break;
			}
		}
		LogUtils.logError("idx : "+idx);
		
		// Only the first item marked Y matters. Its item code, run through StringUtils.toInt,
		// becomes the region's value.
		if(idx > -1){
			touchObj.setValue(StringUtils.toInt(itemList.get(idx).getItemcd()));
		} else {
			touchObj.setValue(0);
		}
		
	}

	public void bindData() {

		// Both calls cast the host to PerformanceCheckActivity, so a different host activity
		// raises a ClassCastException.
		partCheckItem = ((PerformanceCheckActivity)getActivity()).getPartCheckItem();
		CarBasicInfo basicInfo = ((PerformanceCheckActivity)getActivity()).getCarBasicInfo();
		

		bindPartValue(touchView1, partCheckItem.s0382);
		bindPartValue(touchView2, partCheckItem.s0393);
		bindPartValue(touchView3, partCheckItem.s0394);
		bindPartValue(touchView4, partCheckItem.s0432);
		bindPartValue(touchView5, partCheckItem.s0524);
		bindPartValue(touchView6, partCheckItem.s0525);
		bindPartValue(touchView7, partCheckItem.s0526);
		bindPartValue(touchView8, partCheckItem.s0442);

		// The string from getFstregdt2 is parsed as yyyyMMdd and shown as yyyy-MM-dd, adding
		// dashes after the fourth and sixth digits.
		dateTextView.setText(DateUtil.convertFormat(basicInfo.getFstregdt2(), "yyyyMMdd", "yyyy-MM-dd"));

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
	}
	
	private void initViews() {
		touchView1 = (NormetecTouchView) getView().findViewById(R.id.touchview1);
		touchView2 = (NormetecTouchView) getView().findViewById(R.id.touchview2);
		touchView3 = (NormetecTouchView) getView().findViewById(R.id.touchview3);
		touchView4 = (NormetecTouchView) getView().findViewById(R.id.touchview4);
		touchView5 = (NormetecTouchView) getView().findViewById(R.id.touchview5);
		touchView6 = (NormetecTouchView) getView().findViewById(R.id.touchview6);
		touchView7 = (NormetecTouchView) getView().findViewById(R.id.touchview7);
		touchView8 = (NormetecTouchView) getView().findViewById(R.id.touchview8);

		touchView1.setGeometry(45, 60, 82, 55);
		touchView2.setGeometry(65, 55, 75, 144);
		touchView3.setGeometry(65, 55, 75, 211);
		touchView4.setGeometry(50, 50, 80, 285);
		touchView5.setGeometry(45, 45, 190, 130);
		touchView6.setGeometry(45, 40, 180, 184);
		touchView7.setGeometry(45, 45, 190, 230);
		touchView8.setGeometry(35, 115, 305, 120);

		touchView1.setNormetecTouchListener(touchListener);
		touchView2.setNormetecTouchListener(touchListener);
		touchView3.setNormetecTouchListener(touchListener);
		touchView4.setNormetecTouchListener(touchListener);
		touchView5.setNormetecTouchListener(touchListener);
		touchView6.setNormetecTouchListener(touchListener);
		touchView7.setNormetecTouchListener(touchListener);
		touchView8.setNormetecTouchListener(touchListener);

		Button xbutton = (Button) getView().findViewById(R.id.xbtn);
		Button cbutton = (Button) getView().findViewById(R.id.cbtn);
		Button wbutton = (Button) getView().findViewById(R.id.wbtn);
		Button initbutton = (Button) getView().findViewById(R.id.initbtn);

		xbutton.setOnClickListener(this);
		cbutton.setOnClickListener(this);
		wbutton.setOnClickListener(this);
		initbutton.setOnClickListener(this);
		
		dateTextView = (TextView) getView().findViewById(R.id.datetextview);
		
		// Must come after the lookups above, since it writes into the touch views and
		// dateTextView.
		bindData();
	}
}
