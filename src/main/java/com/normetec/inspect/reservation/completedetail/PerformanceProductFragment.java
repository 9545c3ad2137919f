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

    private LinearLayout goodsListLayout;
    private LayoutInflater layoutInflater;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater; // 상품 행 뷰를 생성하기 위한 layoutInflater
        // With a null parent, the layout_ attributes on the root element of this layout are not
        // applied.
        View v = inflater.inflate(R.layout.performance_reservation_detail_fragment_2, null);
        return v;
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        initViews();
    }

    private void initViews() {
        ScrollView scrollView = (ScrollView)z().findViewById(R.id.scrollview);
        goodsListLayout = (LinearLayout)z().findViewById(R.id.goodslistrow);
        bindData();
    }

    /**
     * Reads the detail and product list from the host, so the host must be
     * DiagnosisReservationDetailActivity with a non-null detail.
     */
    public void bindData() {
        RcpListDetailData detail = ((DiagnosisReservationDetailActivity) d()).getDetail();
        ArrayList<RcpProductListData> products = ((DiagnosisReservationDetailActivity) d()).getProducts();

        // When the type name is empty the field keeps its text from the layout.
        if(!TextUtils.isEmpty(detail.getDtytypenm())) {
            ((TextView)z().findViewById(R.id.performancetype)).setText(detail.getDtytypenm() + "(금액:" + StringUtils.formatAmount(detail.getDtyamt()) + "원)");
        }
        // Needs both a name and an amount. This amount goes through parseNumber and formatNumber
        // with no currency suffix, unlike the totals that use formatAmount.
        if(!TextUtils.isEmpty(detail.getExttypenm()) && !TextUtils.isEmpty(detail.getExtamt())) {
            ((TextView)z().findViewById(R.id.extentiontype)).setText(detail.getExttypenm() + "(금액:" + StringUtils.formatNumber(StringUtils.parseNumber(detail.getExtamt())) + ")");
        }
        ((TextView)z().findViewById(R.id.warranty)).setText(detail.getGurntterm());
        ((TextView)z().findViewById(R.id.warrantydistance)).setText(StringUtils.formatNumber(StringUtils.parseNumber(detail.getGurntdrvdstnc())) +"km");
        ((TextView)z().findViewById(R.id.deposittype)).setText(detail.getDpsttypecdnm());
        ((TextView)z().findViewById(R.id.totmoney)).setText(StringUtils.formatAmount(detail.getTtlamt()) + "원");

        //상품 정보 표시
        goodsListLayout.removeAllViews();
        // Cleared first, then one row per product with code, name and formatted payment, so
        // repeated calls never stack rows.
        for(int i =0; i<products.size(); i++) {
            RcpProductListData partDetaiItem = products.get(i);
            LinearLayout child = (LinearLayout)layoutInflater.inflate(R.layout.reservation_detail_goodslist_row, null);
            TextView code = (TextView)child.findViewById(R.id.goodscode);
            TextView name = (TextView)child.findViewById(R.id.goodsname);
            TextView price = (TextView)child.findViewById(R.id.goodsprice);
            code.setText(partDetaiItem.getAdgoodscd());
            name.setText(partDetaiItem.getAdgoodsnm());
            price.setText(StringUtils.formatNumber(StringUtils.parseNumber(partDetaiItem.getPaymtamt())));
            goodsListLayout.addView(child);
        }
    }
}
