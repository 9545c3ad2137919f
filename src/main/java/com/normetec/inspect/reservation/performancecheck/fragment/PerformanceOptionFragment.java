/*
 * Shows the option and payment section of a reservation: performance and extension types with
 * their amounts, warranty term and distance, deposit type, total amount, and one row per add-on
 * product. All values are read from the hosting PerformanceReservationDetailActivity. bindViews
 * runs from onActivityCreated and draws immediately, and showDetail can be called again to redraw.
 */
package com.normetec.inspect.reservation.performancecheck.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.model.RcpListDetailData;
import com.normetec.inspect.reservation.model.RcpProductListData;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceReservationDetailActivity;
import com.normetec.inspect.reservation.util.StringUtils;

import java.util.ArrayList;

public class PerformanceOptionFragment extends ReservationBaseFragment{

	/**
	 * Container that showDetail empties and refills with one row per product.
	 */
	private LinearLayout goodsListLayout;
	/**
	 * Kept from onCreateView so that showDetail can inflate product rows later.
	 */
	private LayoutInflater layoutInflater;
	

    private void bindViews() {
    	ScrollView scrollView = (ScrollView)getView().findViewById(R.id.scrollview);

    	// The goods container must be looked up before showDetail runs, because showDetail calls
    	// removeAllViews on it straight away.
    	goodsListLayout = (LinearLayout)getView().findViewById(R.id.goodslistrow);
    	
    	// 화면 내용 채우기
    	showDetail();
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.layoutInflater = inflater;
		return inflater.inflate(R.layout.performance_reservation_detail_fragment_2, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs here because both the inflated view and the activity are available by this point.
		bindViews();
	}
	
	
	/**
	 * Requires getActivity() to be the detail activity, with a non-null reservation detail and
	 * product list. Any other host fails the cast.
	 */
	public void showDetail(){
		RcpListDetailData data = ((PerformanceReservationDetailActivity)getActivity()).getReservationDetail();
		ArrayList<RcpProductListData> list = ((PerformanceReservationDetailActivity) getActivity()).getProductList();
		
		// Written only when a type name exists. Otherwise the layout's own text stays. The amount
		// uses formatNumber with a 원 suffix.
		if(!TextUtils.isEmpty(data.getDtytypenm()))
			((TextView)getView().findViewById(R.id.performancetype)).setText(data.getDtytypenm()+"(금액:"+StringUtils.formatNumber(data.getDtyamt())+"원)");
		
		// Needs both the name and the amount. The amount goes through toInt and formatNumber
		// and has no currency suffix.
		if(!TextUtils.isEmpty(data.getExttypenm()) && !TextUtils.isEmpty(data.getExtamt())){
			((TextView)getView().findViewById(R.id.extentiontype)).setText(data.getExttypenm()+"(금액:"+StringUtils.formatNumber(StringUtils.toInt(data.getExtamt()))+")");
		}
		
		((TextView)getView().findViewById(R.id.warranty)).setText(data.getGurntterm());
		((TextView)getView().findViewById(R.id.warrantydistance)).setText(StringUtils.formatNumber(StringUtils.toInt(data.getGurntdrvdstnc()))+"km");
		((TextView)getView().findViewById(R.id.deposittype)).setText(data.getDpsttypecdnm());
		((TextView)getView().findViewById(R.id.totmoney)).setText(StringUtils.formatNumber(data.getTtlamt())+"원");
		
		// Cleared first so that calling this again does not duplicate rows.
		goodsListLayout.removeAllViews();
    	// Product rows follow the list order. An empty list leaves the container empty.
    	for(int i = 0; i < list.size(); i++){
    		RcpProductListData d = list.get(i);
    		
    		LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.reservation_detail_goodslist_row, null);
    		TextView goodscode = (TextView)layout.findViewById(R.id.goodscode);
    		TextView goodsname = (TextView)layout.findViewById(R.id.goodsname);
    		TextView goodsprice = (TextView)layout.findViewById(R.id.goodsprice);
    		
    		goodscode.setText(d.getAdgoodscd());
    		goodsname.setText(d.getAdgoodsnm());
    		// The paid amount goes through toInt and formatNumber and, unlike the total, has no
    		// currency suffix.
    		goodsprice.setText(StringUtils.formatNumber(StringUtils.toInt(d.getPaymtamt())));
    		goodsListLayout.addView(layout);	
    		
    	}
				
	}

}
