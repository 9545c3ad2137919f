package com.normetec.inspect.reservation.common.activity;

import android.net.Uri;

/**
 * Payment page of a reservation (extras "title" and "rsvacptseq"). The page reports through
 * WebBridge: paymentComplete returns RESULT_OK to the caller, closeWeb just closes the screen.
 */
public class PaymentWebviewActivity extends ReservationWebviewActivity {

    private static final String PAYMENT_URL = "https://api.reservation.example/payment/page?rsvacptseq=";

    @Override
    protected String pageUrl() {
        return PAYMENT_URL + Uri.encode(getIntent().getStringExtra("rsvacptseq"));
    }

    @Override
    public void onSetupComplete() {
        setResult(RESULT_OK);
        finish();
    }
}
