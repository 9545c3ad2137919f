/*
 * Shows up to four action buttons for one car record and opens the screen the user picks. onCreate
 * copies the status codes, the isperformance flag and the car identifiers from the intent, then
 * setupButtons enables, disables or hides each button according to those codes. onClick passes the
 * identifiers on to the chosen screen. For btn1, btn2 and finishBtn it also asks ActivityStack to
 * close the other activities, keeping the list screen that matches isPerformance.
 */
package com.normetec.inspect.reservation.performancecheck.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.normetec.inspect.reservation.ActivityStack;
import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.adphoto.activity.AdPhotoListActivity;
import com.normetec.inspect.reservation.diagnosis.activity.DiagnosisCheckActivity;
import com.normetec.inspect.reservation.grade.activity.GradeReservationDetailActivity;

/**
 * 선택 할 수 있는 액션들을 보여주는 화면
 */
public class NextStepSelectActivity extends TitleBarActivity implements
        View.OnClickListener {

    private Button btn1;
    private Button btn2;
    private Button btn3;
    private Button btn4;
    /**
     * These status codes are compared only in setupButtons; a missing extra leaves null, which
     * matches none of the codes.
     */
    private String piTypeCd;
    private String piStat;
    private String diagnStat;
    private String gradeOptCd;
    private String adPhotoStat;
    private boolean isPerformance = false;// 성능점검 => true 엔카진단 => false

    /**
     * These identifiers are forwarded unchanged as carno, carnoseq and rsvacptseq extras in
     * onClick.
     */
    private String carNo;
    private String carNoSeq;
    private String rsvAcptSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutResId(R.layout.nextstepselect_activity);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        piTypeCd = intent.getStringExtra("piditypecd");
        piStat = intent.getStringExtra("pistat");
        diagnStat = intent.getStringExtra("diagnstat");
        gradeOptCd = intent.getStringExtra("gradeoptcd");
        adPhotoStat = intent.getStringExtra("adphotostat");
        isPerformance = intent.getBooleanExtra("isperformance", false);

        carNo = intent.getStringExtra("carno");
        carNoSeq = intent.getStringExtra("carnoseq");
        rsvAcptSeq = intent.getStringExtra("rsvacptseq");
        setupButtons();
    }


    /*버튼 활성, 비활성 상태 표시*/
    private void updateButtonState(Button button, boolean state) {
        // Only the disabled state gets a new background and text colour; passing true just sets
        // enabled and leaves the look the layout gave it.
        button.setEnabled(state);
        if (!state) {
            button.setBackgroundResource(R.drawable.b_color13_s_color6_border);
            button.setTextColor(getResources().getColor(R.color.color11));
        }
    }

    private void setupButtons() {
        btn1 = (Button) findViewById(R.id.btn1);
        btn2 = (Button) findViewById(R.id.btn2);
        btn3 = (Button) findViewById(R.id.btn3);
        btn4 = (Button) findViewById(R.id.btn4);
        findViewById(R.id.finishBtn).setOnClickListener(this);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);

        // In performance mode the codes are ignored: btn1 is always disabled and the other three
        // are enabled.
        if (isPerformance) {
            updateButtonState(btn1, false);
            updateButtonState(btn2, true);
            updateButtonState(btn3, true);
            updateButtonState(btn4, true);
            setTitle("성능점검");
        } else {
            setTitle("엔카진단");
            // For PIGIA01 each button follows its own code; for example, a diagnStat of
            // "DIAGNST03" disables btn2. A code outside the listed pairs leaves the button visible
            // and as laid out.
            if ("PIGIA01".equals(piTypeCd)) {
                if ("PIST00".equals(piStat) || "PIST02".equals(piStat)
                        || "PIST01".equals(piStat)) {
                    updateButtonState(btn1, true);
                } else if ("PIST03".equals(piStat) || "PIST04".equals(piStat)) {
                    updateButtonState(btn1, false);
                }
                if ("DIAGNST01".equals(diagnStat)
                        || "DIAGNST02".equals(diagnStat)) {
                    updateButtonState(btn2, true);
                } else if ("DIAGNST03".equals(diagnStat)
                        || "DIAGNST04".equals(diagnStat)) {
                    updateButtonState(btn2, false);
                }
                if ("GROPTST01".equals(gradeOptCd)
                        || "GROPTST02".equals(gradeOptCd)) {
                    updateButtonState(btn3, true);
                } else if ("GROPTST03".equals(gradeOptCd)
                    || "GROPTST04".equals(gradeOptCd)) {
                    updateButtonState(btn3, false);
                }
                if ("ADPHTST1".equals(adPhotoStat)
                        || "ADPHTST2".equals(adPhotoStat)) {
                    updateButtonState(btn4, true);
                } else if ("ADPHTST3".equals(adPhotoStat)
                        || "ADPHTST4".equals(adPhotoStat)) {
                    updateButtonState(btn4, false);
                }
            } else if ("PIGIA02".equals(piTypeCd)) {
                if ("PIST00".equals(piStat) || "PIST02".equals(piStat)
                        || "PIST01".equals(piStat)) {
                    updateButtonState(btn1, true);
                } else if ("PIST03".equals(piStat) || "PIST04".equals(piStat)) {
                    updateButtonState(btn1, false);
                }
                btn2.setVisibility(View.GONE);
                btn3.setVisibility(View.GONE);
                btn4.setVisibility(View.GONE);
            } else if ("PIGIA03".equals(piTypeCd)) {
                btn1.setVisibility(View.GONE);
                if ("DIAGNST01".equals(diagnStat)
                        || "DIAGNST02".equals(diagnStat)) {
                    updateButtonState(btn2, true);
                } else if ("DIAGNST03".equals(diagnStat)
                        || "DIAGNST04".equals(diagnStat)) {
                    updateButtonState(btn2, false);
                } else {
                    btn2.setVisibility(View.GONE);
                }
                if ("GROPTST01".equals(gradeOptCd)
                        || "GROPTST02".equals(gradeOptCd)) {
                    updateButtonState(btn3, true);
                } else if ("GROPTST03".equals(gradeOptCd)
                        || "GROPTST04".equals(gradeOptCd)) {
                    updateButtonState(btn3, false);
                } else {
                    btn3.setVisibility(View.GONE);
                }
                if ("ADPHTST1".equals(adPhotoStat)
                        || "ADPHTST2".equals(adPhotoStat)) {
                    updateButtonState(btn4, true);
                } else if ("ADPHTST3".equals(adPhotoStat)
                        || "ADPHTST4".equals(adPhotoStat)) {
                    updateButtonState(btn4, false);
                } else {
                    btn4.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.btn1:
                // The picked screen receives carnoseq, rsvacptseq and carno.
                intent = new Intent(NextStepSelectActivity.this, PerformanceCheckActivity.class);
                intent.putExtra("carnoseq", carNoSeq);
                intent.putExtra("rsvacptseq", rsvAcptSeq);
                intent.putExtra("carno", carNo);
                // The new screen is started before this one finishes. The stack is then trimmed by
                // name, keeping the list screen for the current mode.
                startActivity(intent);
                finish();
                if(isPerformance) {
                    ActivityStack.getInstance().finishActivityExcludingName("PerformanceCheckListActivity");
                }else {
                    ActivityStack.getInstance().finishActivityExcludingName("DiagnosisListActivity");
                }
                break;
            case R.id.btn2:
                intent = new Intent(NextStepSelectActivity.this, DiagnosisCheckActivity.class);
                intent.putExtra("carnoseq", carNoSeq);
                intent.putExtra("rsvacptseq", rsvAcptSeq);
                intent.putExtra("carno", carNo);
                startActivity(intent);
                finish();
                if(isPerformance) {
                    ActivityStack.getInstance().finishActivityExcludingName("PerformanceCheckListActivity");
                }else {
                    ActivityStack.getInstance().finishActivityExcludingName("DiagnosisListActivity");
                }
                break;
            case R.id.btn3:
                // The grade screen replaces this one, but the stack is not trimmed, unlike btn1
                // and btn2.
                intent = new Intent(NextStepSelectActivity.this, GradeReservationDetailActivity.class);
                intent.putExtra("carnoseq", carNoSeq);
                intent.putExtra("rsvacptseq", rsvAcptSeq);
                intent.putExtra("carno", carNo);
                startActivity(intent);
                finish();
                break;
            case R.id.btn4:
                // AdPhotoListActivity receives only carnoseq. This screen stays open behind it.
                intent = new Intent(NextStepSelectActivity.this, AdPhotoListActivity.class);
                intent.putExtra("carnoseq", carNoSeq);
                startActivity(intent);
                break;
            // Closes this screen and the rest of the stack except the mode's list screen, without
            // opening anything new.
            case R.id.finishBtn:
                if(isPerformance) {
                    ActivityStack.getInstance().finishActivityExcludingName("PerformanceCheckListActivity");
                }else {
                    ActivityStack.getInstance().finishActivityExcludingName("DiagnosisListActivity");
                }
                finish();
                break;
        }
    }


}
