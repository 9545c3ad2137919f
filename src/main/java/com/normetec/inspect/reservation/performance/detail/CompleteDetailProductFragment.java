/*
 * Shows the product section of a completed-reservation detail screen, using the detail record and
 * product list held by the host GradeCompleteDetailActivity. onCreateView keeps the inflater.
 * onActivityCreated then calls bindViews, which finds and clears the goods list and calls
 * bindProductInfo. bindProductInfo fills the summary text views and adds one inflated row per
 * product.
 */
package com.normetec.inspect.reservation.performance.detail;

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
import com.normetec.inspect.reservation.grade.activity.GradeCompleteDetailActivity;
import com.normetec.inspect.reservation.model.RcpListDetailData;
import com.normetec.inspect.reservation.model.RcpProductListData;
import com.normetec.inspect.reservation.util.StringUtils;

import java.util.ArrayList;

public class CompleteDetailProductFragment extends ReservationBaseFragment {
	
	/**
	 * Kept from onCreateView so bindProductInfo can inflate product rows later. It is null until
	 * onCreateView has run.
	 */
	private LayoutInflater inflater;
	
	/****** 상품정보 *******/
	/**
	 * 상품 리스트 레이아웃
	 */
	private LinearLayout goodsListLayout;
	
	// 화면 레이아웃 생성
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		this.inflater = inflater;
	
		// Inflated with a null parent, so the view is not attached here and the container's layout
		// params are not applied to its root.
		View v = inflater.inflate(R.layout.performance_complete_detail_fragment_2, null);

		return v;
	}

	// 뷰 바인딩 및 초기화
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		bindViews();
	}
	
	/**
	 * 변수 bind 및 초기화
	 */
	private void bindViews()
	{
		ScrollView scrollView = (ScrollView) getView().findViewById(R.id.scrollview);
		goodsListLayout = (LinearLayout) getView().findViewById(R.id.goodslistrow);
		// Cleared here, and again in bindProductInfo before rows are added.
		goodsListLayout.removeAllViews();
		
		bindProductInfo();

	}

	public void bindProductInfo()
	{
		// Both casts throw ClassCastException if the host is any other activity.
		RcpListDetailData detailData = ((GradeCompleteDetailActivity)getActivity()).getDetail();
		
		ArrayList<RcpProductListData> list = ((GradeCompleteDetailActivity)getActivity()).getProductList();
		
		// Written only when the type name is non-empty. Otherwise the view keeps its layout text.
		if(!TextUtils.isEmpty(detailData.getDtytypenm()))
		{
			((TextView) getView().findViewById(R.id.performancetype)).setText(detailData.getDtytypenm() + "(금액:" + StringUtils.formatNumber(detailData.getDtyamt()) + "원)");
		}
		
		// Needs both the name and the amount to be non-empty. The amount is a string, so it goes
		// through toInt before formatting, and no currency suffix follows it.
		if(!TextUtils.isEmpty(detailData.getExttypenm()) && !TextUtils.isEmpty(detailData.getExtamt()))
		{
			((TextView) getView().findViewById(R.id.extentiontype)).setText(detailData.getExttypenm() + "(금액:" + StringUtils.formatNumber(StringUtils.toInt(detailData.getExtamt())) + ")");
		}
		
		((TextView) getView().findViewById(R.id.warranty)).setText(detailData.getGurntterm());
		((TextView) getView().findViewById(R.id.warrantydistance)).setText(StringUtils.formatNumber(StringUtils.toInt(detailData.getGurntdrvdstnc())) + "km");
		((TextView) getView().findViewById(R.id.deposittype)).setText(detailData.getDpsttypecdnm());
		
		((TextView) getView().findViewById(R.id.totmoney)).setText(StringUtils.formatNumber(detailData.getTtlamt()) + "원");
		
		// Clearing first means a repeated call replaces the rows instead of appending duplicates.
		goodsListLayout.removeAllViews();
		// An empty list leaves the layout empty. A null list fails on size().
		for (int i = 0; i < list.size(); i++) {
			RcpProductListData data = list.get(i);
			
			// Each pass inflates a fresh row with no parent. The row is attached only by addView
			// below.
			LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.reservation_detail_goodslist_row, null);
			
			TextView goodsCodeView = (TextView) ll.findViewById(R.id.goodscode);
			TextView goodsNameView = (TextView) ll.findViewById(R.id.goodsname);
			TextView goodsPriceView = (TextView) ll.findViewById(R.id.goodsprice);
			
			goodsCodeView.setText(data.getAdgoodscd());
			goodsNameView.setText(data.getAdgoodsnm());
			// paymtamt is a string, parsed by toInt before number formatting.
			goodsPriceView.setText(StringUtils.formatNumber(StringUtils.toInt(data.getPaymtamt())));
			
			goodsListLayout.addView(ll);
		}
	}
}
