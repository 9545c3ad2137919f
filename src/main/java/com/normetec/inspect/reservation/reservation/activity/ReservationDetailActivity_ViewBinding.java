/*
 * Connects ReservationDetailActivity to its layout. It looks up each view by id in the given root
 * view, stores it in the activity's matching field, and routes clicks on the check result, back
 * and inspection list views to the activity's onClick. All lookups run in the constructor, so the
 * layout must already be in place. unbind does nothing, so the fields and listeners stay set.
 */
package com.normetec.inspect.reservation.reservation.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetec.inspect.reservation.R;

public class ReservationDetailActivity_ViewBinding implements Unbinder {
  public ReservationDetailActivity_ViewBinding(final ReservationDetailActivity target, View source) {
    View view;
    // Throws if the id is missing from the layout, and the description text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.text_check_result, "field 'mTextCheckResult' and method 'onClick'");
    target.mTextCheckResult = Utils.castView(view, R.id.text_check_result, "field 'mTextCheckResult'", TextView.class);
    // The debouncing listener ignores a second click that arrives before the first one's reset is
    // handled, so a double tap triggers onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views only fill fields, with no listener. A missing id or a view that is not a
    // TextView makes the lookup throw.
    target.mTextCarNum = Utils.findRequiredViewAsType(source, R.id.text_car_num, "field 'mTextCarNum'", TextView.class);
    target.mTextCarName = Utils.findRequiredViewAsType(source, R.id.text_car_name, "field 'mTextCarName'", TextView.class);
    target.mTextCheckStatus = Utils.findRequiredViewAsType(source, R.id.text_check_status, "field 'mTextCheckStatus'", TextView.class);
    target.mTextPaymentSubInfo = Utils.findRequiredViewAsType(source, R.id.text_payment_sub_info, "field 'mTextPaymentSubInfo'", TextView.class);
    target.mTextPaymentPrice = Utils.findRequiredViewAsType(source, R.id.text_payment_price, "field 'mTextPaymentPrice'", TextView.class);
    target.mTextArea = Utils.findRequiredViewAsType(source, R.id.txt_area, "field 'mTextArea'", TextView.class);
    target.mTextPifildorgid = Utils.findRequiredViewAsType(source, R.id.txt_pifildorgid, "field 'mTextPifildorgid'", TextView.class);
    target.mTextDtytypenm = Utils.findRequiredViewAsType(source, R.id.txt_dtytypenm_dtyamt_unpric, "field 'mTextDtytypenm'", TextView.class);
    target.mTextInsuranceNm = Utils.findRequiredViewAsType(source, R.id.txt_insurance_nm, "field 'mTextInsuranceNm'", TextView.class);
    target.mTextDpsttypecd = Utils.findRequiredViewAsType(source, R.id.txt_dpsttypecd, "field 'mTextDpsttypecd'", TextView.class);
    target.mTextPaymentStatus = Utils.findRequiredViewAsType(source, R.id.text_payment_status, "field 'mTextPaymentStatus'", TextView.class);
    target.mTextTotalPrice = Utils.findRequiredViewAsType(source, R.id.txt_total_price, "field 'mTextTotalPrice'", TextView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'mTextTitle'", TextView.class);
    // The back and list views get listeners only; no field stores them. The local view variable is
    // reused for each one.
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_inpect_list, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Does nothing: the views stay referenced and the listeners stay attached until the activity
   * goes away.
   */
  @Override
  public void unbind() {
  }
}
