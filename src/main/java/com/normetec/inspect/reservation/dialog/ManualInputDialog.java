/*
 * A full-screen dialog for typing one free-text value, which is handed back as a SpcDeviceCodeItem
 * through the listener interface that MultiSelectDialog also uses. The OK path builds an item from
 * the typed text and calls onItemSelected. Cancel and close only dismiss.
 */
package com.normetec.inspect.reservation.dialog;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.model.SpcDeviceCodeItem;

public class ManualInputDialog extends Dialog implements View.OnClickListener {

    private MultiSelectDialog.ItemSelectListener listener;

    private Button cancelButton;
    private Button okButton;
    private EditText inputBox;

    public ManualInputDialog(Context context) {
        super(context, android.R.style.Theme_Light_NoTitleBar);
        getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
    }

    private void initViews() {
        TextView titleText = (TextView) findViewById(R.id.titleText);

        titleText.setText("\uc9c1\uc811\uc785\ub825");

        ((ImageView) findViewById(R.id.closebtn)).setOnClickListener(this);
        cancelButton = (Button) findViewById(R.id.cancelbtn);
        okButton = (Button) findViewById(R.id.okbtn);
        inputBox = (EditText) findViewById(R.id.inputbox);

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    public void setListener(MultiSelectDialog.ItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelbtn:
            case R.id.closebtn: {
                dismiss();
                break;
            }

            case R.id.okbtn: {
                // The dialog is dismissed before the input is checked. An empty box therefore
                // closes it with no callback, and so does a missing listener.
                dismiss();

                if (listener != null) {
                    if( TextUtils.isEmpty(inputBox.getText().toString()) ) return;

                    SpcDeviceCodeItem item = new SpcDeviceCodeItem();
                    // Every typed item carries the same code "input", so several typed items
                    // cannot be told apart by code, only by their text.
                    item.setComcd("input");
                    item.setComcdnm(inputBox.getText().toString());
                    listener.onItemSelected(item);
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.performance_remarks_input_dialog);
        // The back key and touches outside do not close the dialog, so its buttons are the only
        // way out.
        setCancelable(false);

        initViews();
    }

}
