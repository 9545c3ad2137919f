/*
 * Shows the reservation's product and pricing details from the hosting
 * DiagnosisReservationDetailActivity: summary fields first, then one row per product. initViews
 * calls bindData once after the view is created. bindData clears the row container before adding
 * rows, so it can run again without duplicating them.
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
import com.normetec.inspect.reservation.diagnosis.activity.DiagnosisReservationDetailActivity;
import com.normetec.inspect.reservation.model.RcpListDetailData;
import com.normetec.inspect.reservation.model.RcpProductListData;
import com.normetec.inspect.reservation.util.StringUtils;

import java.util.ArrayList;

/**
 * 상품정보
 */

public class PerformanceProductFragment extends ReservationBaseFragment {

    /**
     * Row container that bindData empties and refills from the activity's product list.
     */
    private LinearLayout goodsListLayout;
    private LayoutInflater layoutInflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater; // 상품 행 뷰를 생성하기 위한 layoutInflater
        View v = inflater.inflate(R.layout.performance_reservation_detail_fragment_2, null);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    private void initViews() {
        ScrollView scrollView = (ScrollView)getView().findViewById(R.id.scrollview);
        goodsListLayout = (LinearLayout)getView().findViewById(R.id.goodslistrow);
        bindData();
    }

    public void bindData() {
        // Both values are read fresh from the activity, which must be a
        // DiagnosisReservationDetailActivity or this cast fails.
        RcpListDetailData detail = ((DiagnosisReservationDetailActivity) getActivity()).getDetail();
        ArrayList<RcpProductListData> products = ((DiagnosisReservationDetailActivity) getActivity()).getProducts();

        // The performance type is written only when its name is present; its amount goes to
        // formatNumber directly, without toInt, and gets the "원" suffix.
        if(!TextUtils.isEmpty(detail.getDtytypenm())) {
            ((TextView)getView().findViewById(R.id.performancetype)).setText(detail.getDtytypenm() + "(금액:" + StringUtils.formatNumber(detail.getDtyamt()) + "원)");
        }
        // Needs both a name and an amount. This amount goes through toInt and formatNumber
        // with no currency suffix, unlike the totals, which get "원".
        if(!TextUtils.isEmpty(detail.getExttypenm()) && !TextUtils.isEmpty(detail.getExtamt())) {
            ((TextView)getView().findViewById(R.id.extentiontype)).setText(detail.getExttypenm() + "(금액:" + StringUtils.formatNumber(StringUtils.toInt(detail.getExtamt())) + ")");
        }
        ((TextView)getView().findViewById(R.id.warranty)).setText(detail.getGurntterm());
        ((TextView)getView().findViewById(R.id.warrantydistance)).setText(StringUtils.formatNumber(StringUtils.toInt(detail.getGurntdrvdstnc())) +"km");
        ((TextView)getView().findViewById(R.id.deposittype)).setText(detail.getDpsttypecdnm());
        ((TextView)getView().findViewById(R.id.totmoney)).setText(StringUtils.formatNumber(detail.getTtlamt()) + "원");

        //상품 정보 표시
        goodsListLayout.removeAllViews();
        // Rows were cleared just above, so the container ends with exactly one row per product, in
        // list order.
        for(int i =0; i<products.size(); i++) {
            RcpProductListData partDetaiItem = products.get(i);
            LinearLayout child = (LinearLayout)layoutInflater.inflate(R.layout.reservation_detail_goodslist_row, null);
            TextView code = (TextView)child.findViewById(R.id.goodscode);
            TextView name = (TextView)child.findViewById(R.id.goodsname);
            TextView price = (TextView)child.findViewById(R.id.goodsprice);
            code.setText(partDetaiItem.getAdgoodscd());
            name.setText(partDetaiItem.getAdgoodsnm());
            // The payment amount is parsed with toInt before formatting and shown with no currency
            // suffix.
            price.setText(StringUtils.formatNumber(StringUtils.toInt(partDetaiItem.getPaymtamt())));
            goodsListLayout.addView(child);
        }
    }
}
