/*
 * Dialog subclass with a package-private onClick that its ButterKnife binding calls.
 */
package com.normetec.inspect.reservation.common.dialog;

import android.app.Dialog;
import android.view.View;

public class PaymentRefundDialog extends Dialog {

    void onClick(View v) {
        throw null;
    }

    protected PaymentRefundDialog() {
        super(null);
    }
}
