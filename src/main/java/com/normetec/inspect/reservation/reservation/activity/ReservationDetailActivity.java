/*
 * Shows the details of one reservation or receipt. The "rsvWhereItems" map from the launching
 * intent is stored in the receipt record as query conditions and sent with an asynchronous
 * request. The response's "resultSet" object is flattened into a string map, merged into the same
 * record, and written to the text views. The views are bound by ButterKnife, so onCreate must set
 * the layout and bind before loading. Clicks either open a report or agreement page in a web view,
 * or close the screen.
 */
package com.normetec.inspect.reservation.reservation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.common.activity.ReservationWebviewActivity;
import com.normetec.inspect.reservation.model.InspectPimInsRcptData;
import com.normetec.inspect.reservation.util.AppUtils;
import com.normetec.inspect.reservation.util.DialogUtils;
import com.normetec.inspect.reservation.util.LogUtils;
import com.normetec.inspect.reservation.util.StringUtils;

import com.normetec.inspect.reservation.network.ResponseCallback;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 예약조회 - 예약/접수 상세 조회
 */

public class ReservationDetailActivity extends ReservationBaseActivity {

    TextView mTextCheckResult;
    TextView mTextCarNum;
    TextView mTextCarName;
    TextView mTextCheckStatus;
    TextView mTextPaymentSubInfo;
    TextView mTextPaymentPrice;
    TextView mTextArea;
    TextView mTextPifildorgid;
    TextView mTextDtytypenm;
    TextView mTextInsuranceNm;
    TextView mTextDpsttypecd;
    TextView mTextPaymentStatus;
    TextView mTextTotalPrice;
    TextView mTextTitle;

    /**
     * The same record holds the where conditions set in onCreate and, after a successful load, the
     * merged response fields that bindData and onClick read.
     */
    private InspectPimInsRcptData rcptData = new InspectPimInsRcptData();

    private HashMap<String, String> whereItems;


    /**
     * The target screen receives the page as the "url" and "title" extras.
     */
    private void openWebview(String textTitle, String textUrl) {
        Intent i = new Intent(this, ReservationWebviewActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("url", textUrl);
        bundle.putString("title", textTitle);
        i.putExtras(bundle);
        startActivity(i);
    }

    private void bindData() {

        mTextCarNum.setText(rcptData.getCarno());
        mTextCarName.setText(rcptData.getMakernm() + " " + rcptData.getMdlnm());
        mTextPaymentSubInfo.setText(rcptData.getRsvtime() + " " + rcptData.getDtytypenm());
        mTextPaymentPrice.setText(StringUtils.formatNumber(rcptData.getDtyamt()) + "원");
        mTextCheckStatus.setText(rcptData.getPistatnm());

        mTextArea.setText(rcptData.getPifildorgareanm());
        mTextPifildorgid.setText(rcptData.getPifildorgnm());
        mTextDtytypenm.setText(rcptData.getDtytypenm());
        mTextInsuranceNm.setText(rcptData.getInsuranceProdNm());
        mTextDpsttypecd.setText(rcptData.getDpsttypenm());
        mTextPaymentStatus.setText(rcptData.getPaymtStatCdNm());
        // A null or empty paymtPrice is shown blank, and text that is not a number as received.
        mTextTotalPrice.setText(StringUtils.formatNumber(rcptData.getPaymtPrice()));

        // Only status "PIST03" enables the check result view. Every other value disables it,
        // including null, because equals is called on the literal.
        if ("PIST03".equals(rcptData.getPistat())) {
            mTextCheckResult.setEnabled(true);
        } else {
            mTextCheckResult.setEnabled(false);
        }


    }

    private void setTitleText() {


        mTextTitle.setText("예약/접수 상세 조회");

    }


    /**
     * Called by the click listeners that the binding class attaches to the three ids handled
     * below.
     */
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_check_result:

                String textTitle = "gone";
                // carnoseq and rsvacptseq come from rcptData. Before a load succeeds, they hold
                // whatever the record had at that point.
                String textUrl = "https://inspect.example/inspect/pim/getRgstReportRgstMobileV180701?carnoseq=" + rcptData.getCarnoseq() + "&rsvacptseq=" + rcptData.getRsvacptseq() + "&sitecd=NORMETEC";
                openWebview(textTitle, textUrl);

                break;

            case R.id.backBtn:
                finish();

                break;

            case R.id.text_inpect_list:

                String textTitle2 = "gone";
                String textUrl2 = "https://inspect.example/agreement/inspect";

                openWebview(textTitle2, textUrl2);

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bind, because bind looks up every bound view in it and
        // fails on a missing one.
        setContentView(R.layout.activity_reservation_detail);
        ButterKnife.bind(this);

        // The cast is unchecked. The map is kept in whereItems and also handed to the record,
        // which supplies the query for loadDetail.
        whereItems = (HashMap<String, String>) getIntent().getSerializableExtra("rsvWhereItems");
        rcptData.setWhereNonMemberRcptDtl(whereItems);
        setTitleText();

        // Runs last because a successful response calls bindData, which writes to the views bound
        // above.
        loadDetail();

    }


    /**
     * Starts the request and returns right away. Every callback path, whether failure, a result
     * that is not successful, success or a parse error, dismisses the loading indicator that this
     * method shows.
     */
    public void loadDetail() {
        showLoading();

        LogUtils.logInfo("mInspectPimInsRcptData.getWhereNonMemberRcptDtl() : ", "" + rcptData.getWhereNonMemberRcptDtl().toString());


        String rcvUrl = "https://inspect.example/inspect/pim/getNonMemberRcptDtl?";

        getAsync(rcptData.getWhereNonMemberRcptDtl(), rcvUrl, new ResponseCallback() {

            @Override
            public void onFailure(int errorCode) {
                // 에러 code 받는다.

                dismissLoading();

                DialogUtils.showAlert(ReservationDetailActivity.this, "", getString(R.string.msg_network_connect_err), null);

                LogUtils.logErrorWithTag("LOGIN", "error : " + errorCode);
            }

            @Override
            public void onSuccess(String s) {

                try {
                    // AppUtils decides from the raw body whether the server reports success.
                    // Otherwise the views keep their layout text and a receive error is shown.
                    if (AppUtils.isResultSuccess(getApplicationContext(), s)) {

                        LogUtils.logError("requestData : " + s);

                        JSONObject json = new JSONObject(s);

                        JSONObject obj = json.getJSONObject("resultSet");

                        HashMap<String, String> hashMapObject = new HashMap<>();

                        // getString turns numbers and other values into their text, so every field
                        // reaches the record as a String.
                        Iterator<String> keys = obj.keys();

                        while (keys.hasNext()) {
                            String key = keys.next();
                            hashMapObject.put(key, obj.getString(key));
                        }

                        // Merges the response into the record after the where conditions, then
                        // binds once all keys are copied.
                        rcptData.setAllRcptMore(hashMapObject);
                        bindData();

                    } else {

                        LogUtils.logError("s :" + s);
                        DialogUtils.showAlert(ReservationDetailActivity.this, "", getString(R.string.msg_network_rcv_err), null);
                    }

                    dismissLoading();

                } catch (JSONException e) {
                    dismissLoading();
                    e.printStackTrace();
                    DialogUtils.showAlert(ReservationDetailActivity.this, "", getString(R.string.msg_network_rcv_err), null);
                }
            }
        });

    }

}
