/*
 * A dialog that shows a title, a message and either one OK button or a positive/negative pair. The
 * setters only store values. onCreate binds the views through ButterKnife and refreshViews then
 * copies the stored values into them, so the setters must be called before the dialog is first
 * shown. Clicks routed by the binding arrive in onClick, which calls the matching listener and
 * then cancels the dialog.
 */
package com.normetec.inspect.reservation.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.util.StringUtils;

public class CommonDialog extends Dialog {

    RelativeLayout layoutTitle;
    LinearLayout layoutConfirm;
    LinearLayout layoutAlert;

    TextView tvTitle;
    TextView tvMessage;

    TextView tvAlertOk;
    TextView tvPositive;
    TextView tvNegative;

    private String title;
    private String message;
    private String okText;
    private String negativeText;

    private DialogInterface.OnClickListener positiveListener = null;
    private DialogInterface.OnClickListener negativeListener = null;
    private Context context;

    public CommonDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The button layout is chosen by the negative listener alone, not by negativeText:
     * setNegativeButton("Cancel", null) still shows the single-button alert row. An empty title
     * hides the whole title bar, and an empty okText or negativeText keeps the layout's own button
     * text.
     */
    private void refreshViews(){
        if(negativeListener != null){
            layoutConfirm.setVisibility(View.VISIBLE);
            layoutAlert.setVisibility(View.GONE);
        } else {
            layoutConfirm.setVisibility(View.GONE);
            layoutAlert.setVisibility(View.VISIBLE);
        }
        if(StringUtils.isEmpty(title)){
            layoutTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        if(!StringUtils.isEmpty(okText)){
            tvAlertOk.setText(okText);
        }
        if(!StringUtils.isEmpty(okText)){
            tvPositive.setText(okText);
            tvAlertOk.setText(okText);
        }
        if(!StringUtils.isEmpty(negativeText)){
            tvNegative.setText(negativeText);
        }
        tvMessage.setText(message);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void setPositiveButton(String okText, DialogInterface.OnClickListener listener) {
        this.okText = okText;
        this.positiveListener = listener;
    }

    public void setNegativeButton(String negativeText, DialogInterface.OnClickListener listener) {
        this.negativeText = negativeText;
        this.negativeListener = listener;
    }

    /**
     * Called by the ButterKnife binding. OK and positive share the positive listener, and negative
     * and the close image share the negative one. For these four ids the dialog is cancelled after
     * the listener runs, even when no listener was set; any other id returns without closing.
     */
    void onClick(View v) {
        switch (v.getId()){
            case R.id.txt_alert_ok:
            case R.id.txt_positive:
                if(positiveListener != null) positiveListener.onClick(this, Dialog.BUTTON_POSITIVE);
                break;
            case R.id.txt_negative:
            case R.id.image_close:
                if(negativeListener != null) negativeListener.onClick(this, Dialog.BUTTON_NEGATIVE);
                break;
            default:
                return;
        }
        cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, so the no-title feature is
        // requested here, ahead of the layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND
                , WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setContentView(R.layout.dialog_common);
        ButterKnife.bind(this);
        refreshViews();
    }

    @Override
    public void setTitle(int id) {
        title = context.getResources().getString(id);
    }


}
