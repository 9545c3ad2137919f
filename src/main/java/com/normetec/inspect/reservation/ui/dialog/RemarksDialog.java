/*
 * Edits three free-text remarks of a NormetecCheckItem in a full-screen dialog. Up to three
 * read-only notes from NormeTecBasicInfo are shown alongside. setData must run after construction
 * and before the dialog is used: it stores both objects and binds them. A note section, with the
 * shared header and divider, appears only when that note is non-empty. OK returns the three edited
 * texts through RemarksDialogListener.onSave and dismisses; cancel and close just dismiss.
 */
package com.normetec.inspect.reservation.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.model.NormeTecBasicInfo;
import com.normetec.inspect.reservation.model.NormetecCheckItem;

public class RemarksDialog extends Dialog implements View.OnClickListener{
    private LinearLayout spcLayout;
    private LinearLayout skinLayout;
    private LinearLayout mainDeviceLayout;
    private Button okButton;
    private Button cancelButton;
    private EditText generalReviewEdit;
    private EditText commentsEdit;
    private EditText spclNoteEdit;
    private LinearLayout headerLayout;
    private LinearLayout divisionLayout;
    private RemarksDialogListener listener;
    private NormetecCheckItem checkItem;
    private NormeTecBasicInfo basicInfo;
    /**
     * Read-only views that show the three notes from basicInfo.
     */
    private TextView spcTextView,skinTextView,mainDeviceTextView;

    public RemarksDialog(Context context ) {
        super(context, android.R.style.Theme_Light_NoTitleBar);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initViews();

    }
    /**
     * Both fields must be non-null because their getters are called directly. Any one non-empty
     * note is enough to show the header and divider. Sections are only ever made visible here,
     * never hidden.
     */
    private void bindData(){
        if(!TextUtils.isEmpty(basicInfo.getSpclnote())){
            headerLayout.setVisibility(View.VISIBLE);
            spcLayout.setVisibility(View.VISIBLE);
            divisionLayout.setVisibility(View.VISIBLE);
            spcTextView.setText(basicInfo.getSpclnote());
        }
        if(!TextUtils.isEmpty(basicInfo.getMemoouter())){
            headerLayout.setVisibility(View.VISIBLE);
            skinLayout.setVisibility(View.VISIBLE);
            divisionLayout.setVisibility(View.VISIBLE);
            skinTextView.setText(basicInfo.getMemoouter());
        }
        if(!TextUtils.isEmpty(basicInfo.getMemomaindevc())){
            headerLayout.setVisibility(View.VISIBLE);
            mainDeviceLayout.setVisibility(View.VISIBLE);
            divisionLayout.setVisibility(View.VISIBLE);
            mainDeviceTextView.setText(basicInfo.getMemomaindevc());
        }
        // The edit boxes are filled in the same order onSave later returns them: general review,
        // comments, then the diagnosis special note.
        generalReviewEdit.setText(checkItem.getGnrlrvw());
        commentsEdit.setText(checkItem.getComments());
        spclNoteEdit.setText(checkItem.getDiagnspclnote());
    }
    private void initViews() {
        setContentView(R.layout.diagnosis_remarks_dialog);
        // Set during construction, so a back press cannot dismiss the dialog. Only the three
        // buttons close it.
        setCancelable(false);
        ((TextView) findViewById(R.id.titleText)).setText("진단자 의견 및 특이사항");
        ((ImageView) findViewById(R.id.closebtn)).setOnClickListener(this);
        headerLayout = (LinearLayout) findViewById(R.id.header1);
        divisionLayout = (LinearLayout) findViewById(R.id.divisionLinear);
        cancelButton  = (Button) findViewById(R.id.cancelbtn);
        okButton = (Button) findViewById(R.id.okbtn);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        spcLayout = (LinearLayout) findViewById(R.id.spclayout);
        skinLayout = (LinearLayout) findViewById(R.id.skinlayout);
        mainDeviceLayout = (LinearLayout) findViewById(R.id.maindevicelayout);
        spcTextView = (TextView) findViewById(R.id.spcTextView);
        skinTextView = (TextView) findViewById(R.id.skinTextView);
        mainDeviceTextView = (TextView) findViewById(R.id.mainDeviceTextView);
        generalReviewEdit = (EditText) findViewById(R.id.EditText1);
        commentsEdit = (EditText) findViewById(R.id.EditText2);
        spclNoteEdit = (EditText) findViewById(R.id.EditText3);
    }

    public void setListener(RemarksDialogListener listener) {
        this.listener = listener;
    }

    public void setData(NormetecCheckItem checkItem ,NormeTecBasicInfo basicInfo){
        this.checkItem = checkItem;
        this.basicInfo = basicInfo;
        bindData();
    }
    @Override
    public void onClick(View view) {
        // Cancel and close fall through to dismiss without calling back. OK calls onSave first if
        // a listener is set. Any other id returns without dismissing.
        switch (view.getId()){
            case R.id.cancelbtn:
            case R.id.closebtn:
                break;
            case R.id.okbtn:
                if(listener != null){
                    // Passes exactly three strings, in order: EditText1 (general review),
                    // EditText2 (comments) and EditText3 (special note).
                    listener.onSave(generalReviewEdit.getText().toString(),commentsEdit.getText().toString(),spclNoteEdit.getText().toString());
                }
                break;
            default:
                return;
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public interface RemarksDialogListener {

        /**
         * The varargs signature accepts any count, but the only call here passes the three remark
         * texts in fixed order.
         */
        void onSave(String... strings);
    }

}
