/*
 * Exercises three screens for the completed check of reservation 1004 (car 2004): the record
 * sheet, the remarks editor and the void popup. Each is built with Robolectric and verified
 * against the stub store's reservation record. The sheet test reads stored values into the form,
 * prints, and shows the registration photo once one exists. The remarks test fills one memo from
 * code lists and another by hand, clears the special note and saves. The void test rejects a late
 * date, saves a valid date and reason, and has cancel ask before leaving.
 */
package com.normetec.inspect.reservation.performancecheck;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.dialog.ImageViewerDialog;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceBrokenPopupActivity;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCheckRegisterActivity;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCheckRemarksActivity;
import com.normetec.inspect.stub.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The record sheet of a completed check, its remarks and its void. */
public class RecordSheetTest extends PerformanceTestBase {

    @Test
    public void reportShowsTheStoredCheckPrintsAndShowsTheRegistrationPhoto() throws Exception {
        PerformanceCheckRegisterActivity activity = Robolectric.buildActivity(PerformanceCheckRegisterActivity.class,
                new Intent().putExtra("carnoseq", "2004")).setup().get();
        // The sheet fills in after setup, so the test waits on one loaded field before it reads
        // the others directly.
        waitFor(() -> "교환(X)".equals(text(activity, R.id.s0381)));
        assertEquals("그랜저 2.5 가솔린", text(activity, R.id.dtlmdlnm));
        assertEquals("보통", text(activity, R.id.opertflagnm));
        assertEquals("양호", text(activity, R.id.s001));
        assertEquals("앞범퍼 긁힘", text(activity, R.id.spclnote));

        activity.findViewById(R.id.viewcarCert).performClick();
        // No PHOTO02 photo exists for car 2004 yet, so the button only shows a toast.
        assertEquals("등록된 사진이 없습니다.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.printBtn).performClick();
        confirm("성능점검부를 출력하시겠습니까?");
        // After the print confirm the test expects the stored prtflag of reservation 1004 to read
        // "N".
        waitFor(() -> "N".equals(Store.text(reservation("1004"), "prtflag")));

        addPhoto("2004", "PHOTO02", "KAIWA", 1);
        // A newly built sheet, opened after the registration photo was stored, opens an
        // ImageViewerDialog instead of the toast.
        PerformanceCheckRegisterActivity again = Robolectric.buildActivity(PerformanceCheckRegisterActivity.class,
                new Intent().putExtra("carnoseq", "2004")).setup().get();
        waitFor(() -> "교환(X)".equals(text(again, R.id.s0381)));
        again.findViewById(R.id.viewcarCert).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ImageViewerDialog);
    }

    @Test
    public void remarksLoadPickTypeAndSave() throws Exception {
        PerformanceCheckRemarksActivity activity = Robolectric.buildActivity(PerformanceCheckRemarksActivity.class,
                car("1004", "2004", "78라1234")).setup().get();
        // Waits until the stored special note shows in the first remark field, the sign that the
        // remarks are loaded.
        waitFor(() -> "앞범퍼 긁힘".equals(text(activity, R.id.subText1)));

        // a code group, then codes picked from its list
        activity.findViewById(R.id.inputBtn2).performClick();
        // The first item of the choice dialog is a code group, and picking it opens a second
        // dialog that holds the code list.
        choose(0);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.listview) != null);
        ListView codes = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        // Picks the second code. The field text then ends in a space, and the same text is what
        // gets saved as memoouter.
        codes.performItemClick(codes.getAdapter().getView(1, null, codes), 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.okbtn).performClick();
        assertEquals("운전석 도어 찍힘 ", text(activity, R.id.subText2));

        // or typed by hand
        activity.findViewById(R.id.inputBtn3).performClick();
        // The third choice opens a dialog with a free-text input box instead of a code list.
        choose(2);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.inputbox)).setText("소음 없음");
        ShadowDialog.getLatestDialog().findViewById(R.id.okbtn).performClick();
        assertEquals("소음 없음 ", text(activity, R.id.subText3));

        // removeBtn1 empties the first remark, so the save below stores an empty spclnote.
        activity.findViewById(R.id.removeBtn1).performClick();
        activity.findViewById(R.id.okBtn).performClick();
        // Saving closes the screen, and the stored fields are read only after it is finishing.
        waitFor(activity::isFinishing);
        assertEquals("", Store.text(reservation("1004"), "spclnote"));
        assertEquals("운전석 도어 찍힘 ", Store.text(reservation("1004"), "memoouter"));
        assertEquals("소음 없음 ", Store.text(reservation("1004"), "memomaindevc"));
    }

    /**
     * Builds the void popup for reservation 1004 with the place and check-number extras the screen
     * reads; each call gives a new activity.
     */
    private PerformanceBrokenPopupActivity voidPopup() {
        Intent intent = new Intent().putExtra("placename", "서울 성능장").putExtra("placeseq", "4")
                .putExtra("rsvacptseq", "1004").putExtra("placeid", "ORG001").putExtra("pino", "P1004");
        return Robolectric.buildActivity(PerformanceBrokenPopupActivity.class, intent).setup().get();
    }

    @Test
    public void voidTakesAPastDateAndAReasonAndCancelAsksFirst() throws Exception {
        PerformanceBrokenPopupActivity activity = voidPopup();
        // The check number shown is the pino extra.
        assertEquals("P1004", text(activity, R.id.performanceCheckNumberText));

        activity.findViewById(R.id.dateText).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // A date in 2099 is refused with an alert saying that only dates before the end date can
        // be entered.
        picker.updateDate(2099, 0, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("종료일 이전 날짜만 입력 가능합니다.", alert());

        activity.findViewById(R.id.dateText).performClick();
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, so (2024, 2, 5) is 5 March, shown as 2024-03-05
        // and stored as 20240305.
        picker.updateDate(2024, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the button click posted before the date text is read.
        idle();
        assertEquals("2024-03-05", text(activity, R.id.dateText));

        ((EditText) activity.findViewById(R.id.commentEdit)).setText("고객 요청으로 재발행");
        activity.findViewById(R.id.okbtn).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("20240305", Store.text(reservation("1004"), "dscrdt"));
        assertEquals("고객 요청으로 재발행", Store.text(reservation("1004"), "dscrrsn"));

        // A fresh popup: pressing cancel does not finish it at once but asks whether to leave
        // without saving, and only confirming that leaves RESULT_CANCELED.
        PerformanceBrokenPopupActivity cancelled = voidPopup();
        cancelled.findViewById(R.id.cancelbtn).performClick();
        assertFalse(cancelled.isFinishing());
        confirm("입력된 내용이 있습니다.\n저장하지 않고 나가시겠습니까?");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
    }
}
