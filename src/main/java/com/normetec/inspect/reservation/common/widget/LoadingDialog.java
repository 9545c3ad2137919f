/*
 * A progress dialog that shows an animated image in place of the default spinner and closes itself
 * after a timeout. onCreate inflates the layout, starts the frame animation and posts a delayed
 * message; timeoutHandler receives it thirty seconds later and dismisses the dialog if it is still
 * showing.
 */
package com.normetec.inspect.reservation.common.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.normetec.inspect.reservation.R;

public class LoadingDialog extends ProgressDialog {

    private ImageView loadingView;

    /**
     * Delay before the automatic dismiss, in milliseconds; 30000 is thirty seconds.
     */
    private int timeoutMillis = 30000;

    public LoadingDialog(Context context) {
        super(context, R.style.CustomAlertDialog);
    }

    Handler timeoutHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (isShowing()) {
                        try {

                            dismiss();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.normetec_progress_dialog);

        loadingView = (ImageView) this.findViewById(R.id.loadingview);
        // The image view's background must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        AnimationDrawable ad = (AnimationDrawable) loadingView.getBackground();
        ad.start();
        setCancelable(true);
        // The message code 1 matches the handler's only case. If the dialog was already closed by
        // then, the isShowing check makes the message do nothing.
        timeoutHandler.sendEmptyMessageDelayed(1, timeoutMillis);

    }
}
