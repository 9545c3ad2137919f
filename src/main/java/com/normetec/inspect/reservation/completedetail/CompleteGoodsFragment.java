/*
 * Shows the price summary and priced item list of a completed reservation. updateViews reads the
 * detail record and the product list from the hosting DiagnosisCompleteDetailActivity, fills fixed
 * summary text views, and rebuilds the goods list with one inflated row per product. Rows are
 * inflated with the inflater saved in onCreateView, so updateViews only works once the view
 * exists. onActivityCreated triggers the first fill, and later calls refresh it.
 */
package com.normetec.inspect.reservation.completedetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.performancecheck.fragment.ReservationBaseFragment;
import com.normetec.inspect.reservation.diagnosis.activity.DiagnosisCompleteDetailActivity;
import com.normetec.inspect.reservation.model.RcpListDetailData;
import com.normetec.inspect.reservation.model.RcpProductListData;
import com.normetec.inspect.reservation.util.StringUtils;

import java.util.ArrayList;

public class CompleteGoodsFragment extends ReservationBaseFragment{
	private LinearLayout goodsListLayout;
	private LayoutInflater inflater;
	
	/**
	 * Caches the goods list container that updateViews fills, and clears any rows the layout holds
	 * before the first fill.
	 */
	private void initViews(){
		ScrollView scrollView = (ScrollView)getView().findViewById(R.id.scrollview);
		
		goodsListLayout = (LinearLayout)getView().findViewById(R.id.goodslistrow);
		goodsListLayout.removeAllViews();
		
		updateViews();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept so updateViews can inflate rows long after this callback returns.
		this.inflater = inflater;
		View view = inflater.inflate(R.layout.performance_complete_detail_fragment_2, null);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		initViews();
	}
	
	public void updateViews(){
		// The host must be a DiagnosisCompleteDetailActivity, or this cast throws
		// ClassCastException.
		RcpListDetailData detail =  ((DiagnosisCompleteDetailActivity)getActivity()).getDetail();
		ArrayList<RcpProductListData> list =  ((DiagnosisCompleteDetailActivity)getActivity()).getProducts();
		
		if(!TextUtils.isEmpty(detail.getDtytypenm()))
			((TextView)getView().findViewById(R.id.performancetype)).setText(detail.getDtytypenm()+"(금액:"+StringUtils.formatNumber(detail.getDtyamt())+"원)");
		// The extension line needs both a name and an amount, because the amount arrives as a
		// string that StringUtils.toInt must parse; otherwise the view keeps its earlier or layout
		// text.
		if(!TextUtils.isEmpty(detail.getExttypenm())&&!TextUtils.isEmpty(detail.getExtamt()))
			((TextView)getView().findViewById(R.id.extentiontype)).setText(detail.getExttypenm()+"(금액:"+StringUtils.formatNumber(StringUtils.toInt(detail.getExtamt()))+")");
		
		((TextView)getView().findViewById(R.id.warranty)).setText(detail.getGurntterm());
		((TextView)getView().findViewById(R.id.warrantydistance)).setText(StringUtils.formatNumber(StringUtils.toInt(detail.getGurntdrvdstnc()))+"km");
		((TextView)getView().findViewById(R.id.deposittype)).setText(detail.getDpsttypecdnm());
		((TextView)getView().findViewById(R.id.totmoney)).setText(StringUtils.formatNumber(detail.getTtlamt())+"원");
		
		// Clearing first means a repeated call replaces the rows instead of adding a second copy
		// of them.
		goodsListLayout.removeAllViews();
		//productlist
		for(int i=0;i<list.size();i++){
			RcpProductListData item = list.get(i);
			// Each row is inflated with no parent and then appended, so the rows appear in the
			// same order as the list.
			LinearLayout row = (LinearLayout)inflater.inflate(R.layout.reservation_detail_goodslist_row, null);
			
			TextView goodsCode = (TextView)row.findViewById(R.id.goodscode);
			TextView goodsName = (TextView)row.findViewById(R.id.goodsname);
			TextView goodsPrice = (TextView)row.findViewById(R.id.goodsprice);
			
			goodsCode.setText(item.getAdgoodscd());
			goodsName.setText(item.getAdgoodsnm());
			goodsPrice.setText(StringUtils.formatNumber(StringUtils.toInt(item.getPaymtamt())));
			
			goodsListLayout.addView(row);
		}
	}
}
