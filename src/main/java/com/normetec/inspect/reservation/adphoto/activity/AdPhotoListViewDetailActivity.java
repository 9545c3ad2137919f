/*
 * Shows one ad photo full screen. The label_name extra becomes the title, the back button closes
 * the screen, and the image at the imageUrl extra is loaded into a TouchImageView for pinch zoom
 * and pan.
 */
package com.normetec.inspect.reservation.adphoto.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.common.imageview.TouchImageView;
import com.normetec.inspect.reservation.reservation.activity.ReservationBaseActivity;
import com.squareup.picasso.Picasso;

/**
 * One ad photo full screen (extras label_name, imageUrl, photoTypeCd), zoomable.
 */
public class AdPhotoListViewDetailActivity extends ReservationBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutResId(R.layout.ad_photo_list_view_detail_activity);
        super.onCreate(savedInstanceState);

        ((TextView) findViewById(R.id.titleText)).setText(getIntent().getStringExtra("label_name"));
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Picasso loads the image in the background, and TouchImageView fits each drawable set on
        // it to the view.
        Picasso.get().load(getIntent().getStringExtra("imageUrl")).into((TouchImageView) findViewById(R.id.image));
    }
}
