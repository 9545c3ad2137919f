/*
 * ButterKnife binding for CommonDialog: it looks up the title, message and button views in the
 * dialog layout, assigns them to the dialog's fields, and routes clicks on the OK, positive,
 * negative and close views to CommonDialog.onClick. The required lookups fail when an id is
 * missing from the layout or has another view type, so the layout must contain each of these
 * views. unbind clears the fields and the target reference.
 */
package com.normetec.inspect.reservation.common.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetec.inspect.reservation.R;

public class CommonDialog_ViewBinding implements Unbinder {
    private CommonDialog target;

    public CommonDialog_ViewBinding(final CommonDialog target, View view) {
        this.target = target;
        target.layoutTitle = Utils.findRequiredViewAsType(view, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
        target.layoutConfirm = Utils.findRequiredViewAsType(view, R.id.layout_confirm_btn, "field 'layoutConfirm'", LinearLayout.class);
        target.layoutAlert = Utils.findRequiredViewAsType(view, R.id.layout_alert_btn, "field 'layoutAlert'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.txt_title, "field 'tvTitle'", TextView.class);
        target.tvMessage = Utils.findRequiredViewAsType(view, R.id.txt_message, "field 'tvMessage'", TextView.class);
        View view2 = Utils.findRequiredView(view, R.id.txt_alert_ok, "field 'tvAlertOk' and method 'onClick'");
        target.tvAlertOk = Utils.castView(view2, R.id.txt_alert_ok, "field 'tvAlertOk'", TextView.class);
        // DebouncingOnClickListener ignores further clicks until its reset is posted back on the
        // main thread, so a fast double tap does not reach onClick twice.
        view2.setOnClickListener(new DebouncingOnClickListener() {
             @Override
             public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.txt_positive, "field 'tvPositive' and method 'onClick'");
        target.tvPositive = Utils.castView(view3, R.id.txt_positive, "field 'tvPositive'", TextView.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view4 = Utils.findRequiredView(view, R.id.txt_negative, "field 'tvNegative' and method 'onClick'");
        target.tvNegative = Utils.castView(view4, R.id.txt_negative, "field 'tvNegative'", TextView.class);
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The close image has no field; it is bound only so that its click reaches onClick as a
        // negative action.
        View view5 = Utils.findRequiredView(view, R.id.image_close, "method 'onClick'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        target.layoutTitle = null;
        target.layoutConfirm = null;
        target.layoutAlert = null;
        target.tvTitle = null;
        target.tvMessage = null;
        target.tvAlertOk = null;
        target.tvPositive = null;
        target.tvNegative = null;
        target = null;
    }
}
