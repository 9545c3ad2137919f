/*
 * Shows the inspection option, warranty, payment and add-on product details from the hosting
 * GradeReservationDetailActivity. After the activity is created, bindViews finds the goods
 * container and calls bindOptionData. That method fills the text fields from the activity's detail
 * data and inflates one row per product. Both values are read from the activity at bind time.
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
import com.normetec.inspect.reservation.grade.activity.GradeReservationDetailActivity;
import com.normetec.inspect.reservation.model.RcpListDetailData;
import com.normetec.inspect.reservation.model.RcpProductListData;
import com.normetec.inspect.reservation.util.StringUtils;

import java.util.ArrayList;

/**
 * 성능 점검 옵션, 부가상품 정보 출력 페이지
 */

public class PerformanceOptionFragment extends ReservationBaseFragment{

    private LinearLayout goodsListRow;
    /**
     * Kept from onCreateView so product rows can be inflated later in bindOptionData.
     */
    private LayoutInflater inflater;

    private void bindViews() {
        ScrollView scrollView = (ScrollView) getView().findViewById(R.id.scrollview);

        goodsListRow = (LinearLayout) getView().findViewById(R.id.goodslistrow);

        bindOptionData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle returnedBundle) {
        this.inflater = inflater;
        return inflater.inflate(R.layout.performance_reservation_detail_fragment_2, null);
    }

    @Override
    public void onActivityCreated(Bundle savedBundle) {
        super.onActivityCreated(savedBundle);
        bindViews();
    }


    /**
     * Requires the host to be a GradeReservationDetailActivity with non-null detail data and
     * product list.
     */
    public void bindOptionData() {
        // 예약상세정보
        RcpListDetailData detailData = ((GradeReservationDetailActivity)getActivity()).getDetailData();
        ArrayList<RcpProductListData> productList = ((GradeReservationDetailActivity)getActivity()).getProductList();


        // 옵션정보
        if (!TextUtils.isEmpty(detailData.getDtytypenm())) {
            ((TextView) getView().findViewById(R.id.performancetype)).setText(detailData.getDtytypenm() + "(금액:" + StringUtils.formatNumber(detailData.getDtyamt()) + "원)");
        }

        // The extension line needs both a name and an amount, since the amount is converted with
        // toInt before formatting.
        if (!TextUtils.isEmpty(detailData.getExttypenm()) && !TextUtils.isEmpty(detailData.getExtamt())) {
            ((TextView) getView().findViewById(R.id.extentiontype)).setText(detailData.getExttypenm() + "(금액:" + StringUtils.formatNumber(StringUtils.toInt(detailData.getExtamt())) + ")");
        }

        ((TextView) getView().findViewById(R.id.warranty)).setText(detailData.getGurntterm());
        ((TextView) getView().findViewById(R.id.warrantydistance)).setText(StringUtils.formatNumber(StringUtils.toInt(detailData.getGurntdrvdstnc())) + "km");

        ((TextView) getView().findViewById(R.id.deposittype)).setText(detailData.getDpsttypecdnm());
        ((TextView) getView().findViewById(R.id.totmoney)).setText(StringUtils.formatNumber(detailData.getTtlamt()) + "원");

        // Cleared so a repeated bind replaces product rows instead of duplicating them.
        goodsListRow.removeAllViews();

        LinearLayout tempLayout;
        for (int i = 0; i < productList.size(); i++) {
            RcpProductListData productListData = productList.get(i);
            tempLayout = (LinearLayout) inflater.inflate(R.layout.reservation_detail_goodslist_row, null);
            TextView goodscode = (TextView) tempLayout.findViewById(R.id.goodscode);
            TextView goodsname = (TextView) tempLayout.findViewById(R.id.goodsname);
            TextView goodsprice = (TextView) tempLayout.findViewById(R.id.goodsprice);

            goodscode.setText(productListData.getAdgoodscd());
            goodsname.setText(productListData.getAdgoodsnm());
            // Price is converted with toInt, then formatted, with no currency suffix, unlike the
            // total above.
            goodsprice.setText(StringUtils.formatNumber(StringUtils.toInt(productListData.getPaymtamt())));

            goodsListRow.addView(tempLayout);
        }

    }

}
