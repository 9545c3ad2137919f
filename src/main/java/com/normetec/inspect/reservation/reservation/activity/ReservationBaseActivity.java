/*
 * Empty subclass of BaseDrawerActivity that the reservation screens extend.
 */
package com.normetec.inspect.reservation.reservation.activity;

import com.normetec.inspect.reservation.activity.BaseDrawerActivity;

public class ReservationBaseActivity extends BaseDrawerActivity {

}
