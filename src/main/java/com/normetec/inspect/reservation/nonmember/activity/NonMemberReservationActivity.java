/*
 * Shows the non-member reservation form as a fragment beneath a title bar with a back arrow and a
 * logo; the back arrow closes the screen.
 */
package com.normetec.inspect.reservation.nonmember.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.activity.BaseDrawerActivity;
import com.normetec.inspect.reservation.nonmember.form.NonMemberReservationFragment;
import com.normetec.inspect.reservation.nonmember.form.ReservationInquireBaseFragment;

public class NonMemberReservationActivity extends BaseDrawerActivity {

    private ReservationInquireBaseFragment fragment;

    /**
     * Only the back button is handled; any other view given this listener does nothing.
     */
    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            }
        }
    };

    /**
     * Must run after setContentView, because both the fragment container and the title views are
     * looked up in that layout. replace swaps out any fragment already in the container. The title
     * bar is set to show the back arrow and logo, with the close button and title text hidden.
     */
    private void setupViews() {
        fragment = new NonMemberReservationFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_place, fragment);
        transaction.commit();

        ((ImageView) findViewById(R.id.backBtn)).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.title_close)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.titleText)).setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.logo)).setVisibility(View.VISIBLE);
        findViewById(R.id.backBtn).setOnClickListener(backClickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.non_member_reservation_activity);
        setupViews();
    }
}
