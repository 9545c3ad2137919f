/*
 * Shows one image from a URL on a full-screen dialog with a title, loading it with Picasso into a
 * TouchImageView. setImageInfo must come before the dialog is first shown. onCreate runs initViews
 * once, and that is the only time the URL and title are read.
 */
package com.normetec.inspect.reservation.dialog;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.common.imageview.TouchImageView;

public class ImageViewerDialog extends Dialog implements View.OnClickListener {

    private TouchImageView imageView;
    private String imageUrl;
    private String          title = "";
    private TextView        titleView;

    public ImageViewerDialog(Context context) {
        super(context, android.R.style.Theme_Light_NoTitleBar);
        // Stretches the dialog window to fill the screen in both directions.
        getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.titleText);

        ((ImageView) findViewById(R.id.closebtn)).setOnClickListener(this);
        imageView = (TouchImageView) findViewById(R.id.imageview);
        findViewById(R.id.cancelbtn).setOnClickListener(this);

        titleView.setText(title);

        // Picasso fetches the image asynchronously and places it in the view when it arrives.
        Picasso.get().load(imageUrl).into(imageView);
    }


    public void setImageInfo(String imageUrl, String imageCode) {
        this.imageUrl = imageUrl;
        this.title = imageCode;
    }


    @Override
    public void onClick(View v) {
        // The close icon and the cancel button both only dismiss the dialog.
        switch(v.getId()) {
            case R.id.cancelbtn:
            case R.id.closebtn: {
                dismiss();
            } break;
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carregister_cert_popup);

        initViews();
    }

}
