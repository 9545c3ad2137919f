/*
 * Shows one car's details and labels the screen and its buttons by the "mode" extra: "RSV" selects
 * the reserved-car wording, and any other value selects the finished-car wording. onCreate reads
 * the car's fields, passed as a HashMap in "itemObject", and the mode before calling initViews.
 * initViews sets the titles, attaches one shared listener to the three buttons and fills the text
 * views through showCarInfo. Both bottom buttons open AdPhotoListActivity with the car's
 * "carnoseq".
 */
package com.normetec.inspect.reservation.adphoto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.reservation.activity.ReservationBaseActivity;

import java.util.HashMap;

public class AdPhotoDetailActivity extends ReservationBaseActivity {

    /**
     * Filled from the intent in onCreate. initViews and the click listener both read it, so it
     * must be set before either runs.
     */
    private HashMap<String, String> carInfo = null;
    /**
     * Replaced in onCreate by the intent's "mode" string, and compared only against "RSV".
     */
    private String mode = "";

    private Button popupButton;

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = null;
            switch (v.getId()) {
                case R.id.backBtn:
                    onBackPressed();
                    return;
                // Both bottom buttons start the same photo list for this car. They differ only in
                // their labels and in when they are visible.
                case R.id.btn_bottom_right:
                    intent = new Intent(AdPhotoDetailActivity.this, AdPhotoListActivity.class);
                    intent.putExtra("carnoseq", carInfo.get("carnoseq"));
                    startActivity(intent);
                    return;
                case R.id.btn_bottom_photo_popup:
                    intent = new Intent(AdPhotoDetailActivity.this, AdPhotoListActivity.class);
                    intent.putExtra("carnoseq", carInfo.get("carnoseq"));
                    startActivity(intent);
                    return;
            }
        }
    };

    private void initViews() {

        popupButton = (Button) findViewById(R.id.btn_bottom_photo_popup);

        ((TextView)findViewById(R.id.titleText)).setText(getString(R.string.ad_photo_text5) + " " +
                        ( (mode.equals("RSV")) ? getString(R.string.ad_photo_rsv_car) : getString(R.string.ad_photo_finish_car) ) + " " +
                                getString(R.string.ad_photo_text7)
                );

        // In RSV mode the photo-count button is hidden, so btn_bottom_right is the only way to the
        // photo list. Otherwise the button shows the label followed by the "adphotocnt" value,
        // e.g. the label plus " 3".
        if (mode.equals("RSV")) popupButton.setVisibility(View.GONE);
        else {
            popupButton.setVisibility(View.VISIBLE);
            popupButton.setText(getString(R.string.ad_photo_text5) + " " + carInfo.get("adphotocnt"));
        }

        ((Button) findViewById(R.id.btn_bottom_right)).setText(
                getString( (mode.equals("RSV")) ? R.string.ad_photo_text4 : R.string.ad_photo_text6 )
        );

        findViewById(R.id.backBtn).setOnClickListener(clickListener);
        findViewById(R.id.btn_bottom_photo_popup).setOnClickListener(clickListener);
        findViewById(R.id.btn_bottom_right).setOnClickListener(clickListener);

        showCarInfo();

    }


    /**
     * Copies eight carInfo entries into their text views by key. A key missing from the map gives
     * null from get.
     */
    private void showCarInfo () {
        ((TextView)findViewById(R.id.txt_carno)).setText(carInfo.get("carno"));
        ((TextView)findViewById(R.id.txt_maker)).setText(carInfo.get("makernm"));
        ((TextView)findViewById(R.id.txt_mdl)).setText(carInfo.get("mdlnm"));
        ((TextView)findViewById(R.id.txt_dtlmdl)).setText(carInfo.get("dtlmdlnm"));
        ((TextView)findViewById(R.id.txt_level)).setText(carInfo.get("gradenm"));
        ((TextView)findViewById(R.id.txt_dtllevel)).setText(carInfo.get("dtlgradnm"));
        ((TextView)findViewById(R.id.txt_car_year)).setText(carInfo.get("yearmm"));
        ((TextView)findViewById(R.id.txt_car_color)).setText(carInfo.get("colornm"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout id must be set before super.onCreate, and the views are touched only after
        // it.
        this.setLayoutResId(R.layout.ad_photo_detail_activity);
        super.onCreate(savedInstanceState);

        Intent receivedIntent = new Intent(this.getIntent());

        // The extra is cast without checking, so its entries are taken as Strings as they stand.
        carInfo = (HashMap<String, String>) receivedIntent.getSerializableExtra("itemObject");
        mode = receivedIntent.getStringExtra("mode");

        this.initViews();
    }

}
