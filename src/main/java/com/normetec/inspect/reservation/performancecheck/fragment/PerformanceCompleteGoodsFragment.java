/*
 * Fills a detail screen with an amount summary and one row per product, using data read from the
 * hosting PerformanceCompleteDetailActivity. onCreateView keeps the inflater, and
 * onActivityCreated calls bindViews. bindViews locates the list container and then calls
 * updateDetailViews. Rows can only be built once the view exists and both the container and the
 * inflater are set.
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
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCompleteDetailActivity;
import com.normetec.inspect.reservation.util.StringUtils;

import java.util.ArrayList;

public class PerformanceCompleteGoodsFragment extends ReservationBaseFragment {
    private LayoutInflater mInflater;
    private LinearLayout mGoodsListLayout;

    private void bindViews() {
        ScrollView scrollview = (ScrollView) getView().findViewById(R.id.scrollview);
        mGoodsListLayout = (LinearLayout) getView().findViewById(R.id.goodslistrow);

        mGoodsListLayout.removeAllViews();

        updateDetailViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept because updateDetailViews inflates product rows after onCreateView has returned;
        // calling updateDetailViews before this assignment would fail at mInflater.
        mInflater = inflater;
        return inflater.inflate(R.layout.performance_complete_detail_fragment_2, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        bindViews();
    }

    public void updateDetailViews() {
        RcpListDetailData detailData = ((PerformanceCompleteDetailActivity) getActivity()).getDetail();
        ArrayList<RcpProductListData> goodslistdata = ((PerformanceCompleteDetailActivity) getActivity()).getProductList();

        // The type and extension lines are written only when their name (and, for the extension,
        // its amount) is non-empty. Otherwise those TextViews keep their previous text, unlike the
        // warranty, deposit and total fields, which are overwritten on every call.
        if (!TextUtils.isEmpty(detailData.getDtytypenm())) {
            ((TextView) getView().findViewById(R.id.performancetype)).setText(detailData.getDtytypenm() + "(금액:" + StringUtils.formatNumber(detailData.getDtyamt()) + "원)");
        }
        if (!TextUtils.isEmpty(detailData.getExttypenm()) && !TextUtils.isEmpty(detailData.getExtamt())) {
            ((TextView) getView().findViewById(R.id.extentiontype)).setText(detailData.getExttypenm() + "(금액:" + StringUtils.formatNumber(StringUtils.toInt(detailData.getExtamt())) + ")");
        }
        ((TextView) getView().findViewById(R.id.warranty)).setText(detailData.getGurntterm());
        ((TextView) getView().findViewById(R.id.warrantydistance)).setText(StringUtils.formatNumber(StringUtils.toInt(detailData.getGurntdrvdstnc())) + "km");
        ((TextView) getView().findViewById(R.id.deposittype)).setText(detailData.getDpsttypecdnm());
        ((TextView) getView().findViewById(R.id.totmoney)).setText(StringUtils.formatNumber(detailData.getTtlamt()) +"원");
        // Clearing first stops a repeated call from stacking a second copy of the rows; for
        // example, two calls with three products leave three rows, not six.
        mGoodsListLayout.removeAllViews();

        for (int i = 0; i < goodslistdata.size(); i++) {
            RcpProductListData model = goodslistdata.get(i);
            // Each row is inflated with a null parent and then added to the container, so rows
            // appear in list order and show code, name and payment amount.
            LinearLayout row = (LinearLayout) mInflater.inflate(R.layout.reservation_detail_goodslist_row, null);

            TextView goodscode = (TextView) row.findViewById(R.id.goodscode);
            TextView goodsname = (TextView) row.findViewById(R.id.goodsname);
            TextView goodsprice = (TextView) row.findViewById(R.id.goodsprice);

            goodscode.setText(model.getAdgoodscd());
            goodsname.setText(model.getAdgoodsnm());
            goodsprice.setText(StringUtils.formatNumber(StringUtils.toInt(model.getPaymtamt())));

            mGoodsListLayout.addView(row);
        }
    }
}
