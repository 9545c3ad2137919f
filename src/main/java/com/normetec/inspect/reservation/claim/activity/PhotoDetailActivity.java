package com.normetec.inspect.reservation.claim.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.common.imageview.TouchImageView;
import com.normetec.inspect.reservation.reservation.activity.ReservationBaseActivity;
import com.squareup.picasso.Picasso;

/**
 * One photo of the claim photo grid full screen: the extra label_name is its title and the extra
 * imageUrl the photo, shown zoomable. Back closes the screen.
 */
public class PhotoDetailActivity extends ReservationBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutResId(R.layout.claim_photo_detail_activity);
        super.onCreate(savedInstanceState);

        ((TextView) findViewById(R.id.titleText)).setText(getIntent().getStringExtra("label_name"));
        findViewById(R.id.title_right_buttons).setVisibility(View.GONE);
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String imageUrl = getIntent().getStringExtra("imageUrl");
        if (!TextUtils.isEmpty(imageUrl)) {
            Picasso.get().load(imageUrl).into((TouchImageView) findViewById(R.id.image));
        }
    }
}
