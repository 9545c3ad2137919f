/*
 * Routing screen: it opens the start screen for the app kind held in InspectConstants.defaultCode
 * and finishes itself, so pressing back does not return here.
 */
package com.normetec.inspect.reservation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.nonmember.activity.NonMemberReservationActivity;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCheckListActivity;
import com.normetec.inspect.reservation.preference.InspectConstants;

public class MainActivity extends BaseDrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setLayoutResId(R.layout.activity_main);
        super.onCreate(savedInstanceState);

        // Posted to the main looper, so the redirect runs after onCreate and the base class setup
        // have returned rather than during them.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                Intent mainIntent;
                // 비회원
                if (InspectConstants.defaultCode.equals("A01")) {
                    mainIntent = new Intent(MainActivity.this, NonMemberReservationActivity.class);
                } else if (InspectConstants.defaultCode.equals("A02")) {
                    mainIntent = new Intent(MainActivity.this, PerformanceCheckListActivity.class);
                } else if (InspectConstants.defaultCode.equals("A03")) {
                    mainIntent = new Intent(MainActivity.this, PerformanceCheckListActivity.class);
                } else {
                    // Any other code starts nothing and leaves this activity on screen with its
                    // own layout.
                    return;
                }

                startActivity(mainIntent);
                finish();
            }
        });
    }

}
