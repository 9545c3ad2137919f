/*
 * ButterKnife binding that attaches debounced click listeners to the positive, negative and close
 * views and passes each click to PaymentRefundDialog.onClick. It assigns no fields on the dialog.
 * The three views are kept only so that unbind can remove their listeners.
 */
package com.normetec.inspect.reservation.common.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetec.inspect.reservation.R;

public class PaymentRefundDialog_ViewBinding implements Unbinder {
    private View view2;
    private View view3;
    private View view4;

    public PaymentRefundDialog_ViewBinding(final PaymentRefundDialog target, View view) {
        view2 = Utils.findRequiredView(view, R.id.txt_positive, "method 'onClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
                throw null;
            }
        });
        view3 = Utils.findRequiredView(view, R.id.txt_negative, "method 'onClick'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
                throw null;
            }
        });
        view4 = Utils.findRequiredView(view, R.id.image_close, "method 'onClick'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
                throw null;
            }
        });
    }

    @Override
    public void unbind() {
        // Each view's listener is removed before its reference is dropped, so the views no longer
        // hold the listener or the dialog it captured.
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
    }
}
