/*
 * Runs the diagnosis entry screen under Robolectric against the stub server's store. Each test
 * opens the activity with a reservation's extras from car, waits for the asynchronous replies, and
 * acts through clicks and the base class's choose and confirm helpers. It then checks both the
 * widgets and what the save wrote, read back with saved and diagnstat. Store records are added or
 * changed before the activity opens, so its first load sees them. started takes each launched
 * intent off the shadow's queue, so each check sees the next launch.
 */
package com.normetec.inspect.reservation.diagnosis;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.common.widget.LoadingDialog;
import com.normetec.inspect.reservation.common.widget.NormetecSelector;
import com.normetec.inspect.reservation.diagnosis.activity.DiagnosisCheckActivity;
import com.normetec.inspect.reservation.diagnosis.activity.DiagnosisResultViewerActivity;
import com.normetec.inspect.reservation.performancecheck.activity.NextStepSelectActivity;
import com.normetec.inspect.reservation.ui.dialog.PihistDialog;
import com.normetec.inspect.reservation.ui.dialog.RemarksDialog;
import com.normetec.inspect.stub.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The diagnosis: status, earlier inspections, the basic-data page and its code cascade, saving, remarks, result, complete. */
public class DiagnosisCheckTest extends DiagnosisTestBase {

    /**
     * Setup alone does not fill the page: the car number arriving in carnumberEdit shows that the
     * reservation reply has been applied, so callers can read other fields without racing the
     * load.
     */
    private DiagnosisCheckActivity open(Map<String, Object> reservation) throws Exception {
        DiagnosisCheckActivity activity = Robolectric.buildActivity(DiagnosisCheckActivity.class, car(reservation)).setup().get();
        waitFor(() -> reservation.get("carno").equals(text(activity, R.id.carnumberEdit)));
        return activity;
    }

    /**
     * Casts to NormetecSelector, so the id must name one of those widgets or the cast throws.
     */
    private static String selected(DiagnosisCheckActivity activity, int id) {
        return ((NormetecSelector) activity.findViewById(id)).getText();
    }

    /**
     * False both when no LoadingDialog was ever shown and when the last one shown has been
     * dismissed.
     */
    private static boolean loading() {
        LoadingDialog dialog = shown(LoadingDialog.class);
        return dialog != null && dialog.isShowing();
    }

    @Test
    public void diagnosisLoadsEditsTheCodeCascadeSavesPagesRemarksAndResult() throws Exception {
        // The memo is set before opening, so its arrival in subText2 at the next waits shows that
        // the load reads the reservation's outer memo.
        reservation("1005").put("memoouter", "앞범퍼 긁힘");
        DiagnosisCheckActivity activity = open(reservation("1005"));
        // Opening moves the stored status to DIAGNST02; this is a server call, so it is awaited
        // rather than asserted.
        waitFor(() -> "DIAGNST02".equals(diagnstat("1005")));
        waitFor(() -> "앞범퍼 긁힘".equals(text(activity, R.id.subText2)));
        // Seed reservation 1005 has no earlier inspection for its car number, so the history
        // lookup ends in this toast instead of a dialog.
        assertEquals("성능점검 이력 조회결과가 없습니다.", ShadowToast.getTextOfLatestToast());
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        // Index 4 of these five tabs is the report page used further down.
        assertEquals(5, tabs.getTabCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.carlayout).getVisibility());

        // without a grade the detail grade asks nothing, and the loading dialog does not stay up
        waitFor(() -> !loading());
        // Pressed before any grade is picked, to check that the loading dialog is not left open.
        activity.findViewById(R.id.detailgradeSelector).performClick();
        assertFalse(loading());

        // Each pick loads the next selector's list; choose waits until the dialog holds the item,
        // so a child list that never loads after its parent fails here.
        activity.findViewById(R.id.modelSelector).performClick();
        choose("그랜저");
        activity.findViewById(R.id.detailmodelSelector).performClick();
        choose("그랜저 2.5 가솔린");
        activity.findViewById(R.id.gradeSelector).performClick();
        choose("익스클루시브");
        activity.findViewById(R.id.detailgradeSelector).performClick();
        choose("캘리그래피");
        assertEquals("캘리그래피", selected(activity, R.id.detailgradeSelector));

        // leaving the page saves it
        activity.findViewById(R.id.nextBtn).performClick();
        // The save stores codes, not names: the detail grade picked as 캘리그래피 arrives as D02010101
        // and the detail model as M0201.
        waitFor(() -> "D02010101".equals(saved("1005", "carbasicinfo", "dtlgradcd")));
        assertEquals("M0201", saved("1005", "carbasicinfo", "dtlmdlcd"));
        // touchview1 appears only once the next page is inflated, so the save and page change have
        // both completed.
        waitFor(() -> activity.findViewById(R.id.touchview1) != null);

        activity.findViewById(R.id.title_commentBtn).performClick();
        RemarksDialog remarks = shown(RemarksDialog.class);
        ((EditText) remarks.findViewById(R.id.EditText1)).setText("전반적으로 양호");
        ((EditText) remarks.findViewById(R.id.EditText2)).setText("하체 점검 필요");
        ((EditText) remarks.findViewById(R.id.EditText3)).setText("없음");
        // Only the first and third remark fields are checked; they land in devicecdlist as gnrlrvw
        // and diagnspclnote.
        remarks.findViewById(R.id.okbtn).performClick();
        waitFor(() -> "전반적으로 양호".equals(saved("1005", "devicecdlist", "gnrlrvw")));
        assertEquals("없음", saved("1005", "devicecdlist", "diagnspclnote"));

        tabs.getTabAt(4).select();
        // selector1 marks the report page's views as present before its buttons are pressed.
        waitFor(() -> activity.findViewById(R.id.selector1) != null);
        activity.findViewById(R.id.resultbtn).performClick();
        // started consumes this launch; the viewer gets the reservation's key as rsvacptseq.
        Intent result = started(activity);
        assertEquals(DiagnosisResultViewerActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("1005", result.getStringExtra("rsvacptseq"));

        // back from the report page only the first button row shows
        activity.findViewById(R.id.prevbtn2).performClick();
        // Both rows are checked, since the back press must hide the second row and show the first.
        assertEquals(View.GONE, activity.findViewById(R.id.buttonlayout2).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonlayout1).getVisibility());
    }

    @Test
    public void completeAsksBeforeTheStatusIsSet() throws Exception {
        DiagnosisCheckActivity activity = open(reservation("1005"));
        waitFor(() -> "DIAGNST02".equals(diagnstat("1005")));
        ((TabLayout) activity.findViewById(R.id.tablayout)).getTabAt(4).select();
        waitFor(() -> activity.findViewById(R.id.selector1) != null);

        // The first press goes through the positive button, which in these dialogs is not the
        // confirming one.
        activity.findViewById(R.id.completebtn).performClick();
        AlertDialog ask = alert();
        assertNotNull(ask);
        assertEquals("엔카진단을 완료하시겠습니까?", String.valueOf(shadowOf(ask).getMessage()));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The sleep and looper idle give any request from that press time to be answered before
        // checking that the status stayed DIAGNST02.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("DIAGNST02", diagnstat("1005"));

        activity.findViewById(R.id.completebtn).performClick();
        // confirm presses the negative button, which carries the confirm label.
        confirm("엔카진단을 완료하시겠습니까?");
        Intent next = started(activity);
        assertEquals(NextStepSelectActivity.class.getName(), next.getComponent().getClassName());
        // The next-step screen receives the new status in its extras, and the store holds
        // DIAGNST03 as well.
        assertEquals("DIAGNST03", next.getStringExtra("diagnstat"));
        assertEquals("DIAGNST03", diagnstat("1005"));
        // Completing closes the entry screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void earlierInspectionsAreOfferedAndImported() throws Exception {
        // An earlier reservation with the same car number and a finished inspection (PIST03)
        // supplies the VIN and model offered for import.
        addReservation("3301", "77사7777", "diagnstat", "", "pistat", "PIST03", "picmptdt", "20240201",
                "vinno", "KNAEARLIER0000001", "mdlcd", "M02", "mdlnm", "그랜저");
        // Reservation 3302 shares the car number, so opening it brings up the history dialog on
        // its own.
        DiagnosisCheckActivity activity = Robolectric.buildActivity(DiagnosisCheckActivity.class,
                car(addReservation("3302", "77사7777"))).setup().get();
        waitFor(() -> shown(PihistDialog.class) != null && shown(PihistDialog.class).isShowing());
        PihistDialog dialog = shown(PihistDialog.class);
        // One row is listed: the single finished inspection for this number.
        assertEquals("1", ((TextView) dialog.findViewById(R.id.totalCnt)).getText().toString());
        assertEquals("77사7777", ((EditText) dialog.findViewById(R.id.carNumberEdit)).getText().toString());
        shadowOf((ListView) dialog.findViewById(R.id.listview)).performItemClick(0);
        waitFor(() -> "KNAEARLIER0000001".equals(text(activity, R.id.chassisEdit)));
        assertEquals("그랜저", selected(activity, R.id.modelSelector));
        // The picked VIN is saved to 3302 without pressing next, so importing writes the store
        // directly.
        assertEquals("KNAEARLIER0000001", saved("3302", "carbasicinfo", "vinno"));

        // an inspection of the association (KACC) is imported the same way
        DiagnosisCheckActivity kacc = Robolectric.buildActivity(DiagnosisCheckActivity.class,
                car(addReservation("3303", "12가3456"))).setup().get();
        // shown returns the newest dialog of the class, and the first dialog stays in the shown
        // list, so the wait compares instances to catch the second one.
        waitFor(() -> shown(PihistDialog.class) != dialog && shown(PihistDialog.class).isShowing());
        shadowOf((ListView) shown(PihistDialog.class).findViewById(R.id.listview)).performItemClick(0);
        // No reservation with car number 12가3456 is added in this test, yet its history row
        // supplies this VIN and model.
        waitFor(() -> "KMHD341CBJU000001".equals(text(kacc, R.id.chassisEdit)));
        assertEquals("아반떼", selected(kacc, R.id.modelSelector));
    }

    @Test
    public void importedCarKeepsTypedInputThroughMakerAndModelPicks() throws Exception {
        // An imported car whose maker, model, detail model, grades and displacement are all stored
        // as codes.
        DiagnosisCheckActivity activity = open(addReservation("3402", "99자9999", "makercd", "BM", "makernm", "BMW",
                "mdlcd", "B01", "mdlnm", "5시리즈", "dtlmdlcd", "B0101", "gradcd", "G0101", "dtlgradcd", "D0101", "displmt", "1998"));
        // picking a model drops the detail model and grades chosen under the old pick
        activity.findViewById(R.id.modelSelector).performClick();
        // Even picking the model already shown clears the lower levels, as the empty saves below
        // show.
        choose("5시리즈");
        ((EditText) activity.findViewById(R.id.displacementEdit)).setText("2998");
        ((EditText) activity.findViewById(R.id.warrantyEdit)).setText("한국보증");
        activity.findViewById(R.id.makerSelector).performClick();
        choose("벤츠");
        // The typed 2998 is shown as 2,998 after the pick, so the pick keeps the typed value and
        // only reformats it.
        assertEquals("2,998", text(activity, R.id.displacementEdit));
        assertEquals("한국보증", text(activity, R.id.warrantyEdit));

        activity.findViewById(R.id.nextBtn).performClick();
        // The grouping comma is stripped before saving.
        waitFor(() -> "2998".equals(saved("3402", "carbasicinfo", "displmt")));
        assertEquals("한국보증", saved("3402", "carbasicinfo", "gurntcmpy"));
        // All three lower levels are saved empty after the model pick.
        assertEquals("", saved("3402", "carbasicinfo", "dtlmdlcd"));
        assertEquals("", saved("3402", "carbasicinfo", "gradcd"));
        assertEquals("", saved("3402", "carbasicinfo", "dtlgradcd"));
    }

    @Test
    public void vanCodesLoadEachAfterItsParent() throws Exception {
        // cartypecd T makes the van block visible on open.
        DiagnosisCheckActivity activity = open(addReservation("3401", "88아8888", "cartypecd", "T"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vanlayout).getVisibility());
        activity.findViewById(R.id.vantypeSelector).performClick();
        // Each van selector's list comes from its parent's pick, so the order of these four picks
        // matters.
        choose("카고");
        activity.findViewById(R.id.vandetailtypeSelector).performClick();
        choose("윙바디");
        activity.findViewById(R.id.vanloadvolumeSelector).performClick();
        choose("1톤");
        activity.findViewById(R.id.vanmakerSelector).performClick();
        choose("대한특장");
        assertEquals("대한특장", selected(activity, R.id.vanmakerSelector));
        activity.findViewById(R.id.nextBtn).performClick();
        // The names picked are saved as codes: 윙바디 as TRF0102 and 1톤 as LC1.
        waitFor(() -> "TRF0102".equals(saved("3401", "carbasicinfo", "dtlformcd")));
        assertEquals("LC1", saved("3401", "carbasicinfo", "loadcapacd"));
    }

    @Test
    public void leaseDatesOfAnImportedCarArePickedWithinThePeriod() throws Exception {
        // Each code list holds one item with its appartstatchk flag; the import type item is
        // flagged N here, so its later display in the viewer comes from the pick, not from this
        // seed.
        Map<String, Object> devices = StubServer.record("saletypecd", flagged("LEASALE02", "리스승계", "Y"),
                "leasetypecd", flagged("LEASETY02", "금융리스", "Y"), "imptypecd", flagged("IMP02", "병행수입", "N"),
                "strtleaseterm", "2023-01-01", "endleaseterm", "2026-12-31");
        // With this stored diagnosis the lease block is visible as soon as the screen opens.
        storeDiagnosis("1005", StubServer.record("domesticflag", "N", "cartypecd", "C"), devices);
        DiagnosisCheckActivity activity = open(reservation("1005"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.leasesublayout).getVisibility());

        // an import type, a warranty company and a typed cc (corrected between the picks) stay through sale and lease type picks
        activity.findViewById(R.id.incometypeSelector).performClick();
        // The picks below must not clear the import type, the warranty company or the typed
        // displacement.
        choose("병행수입");
        ((EditText) activity.findViewById(R.id.warrantyEdit)).setText("한국보증");
        ((EditText) activity.findViewById(R.id.displacementEdit)).setText("2987");
        activity.findViewById(R.id.saletypeSelector).performClick();
        choose("리스승계");
        // The value typed before the sale type pick survives it, regrouped as 2,987.
        assertEquals("2,987", text(activity, R.id.displacementEdit));
        ((EditText) activity.findViewById(R.id.displacementEdit)).setText("2998");
        activity.findViewById(R.id.leasetypeSelector).performClick();
        choose("금융리스");
        assertEquals("한국보증", text(activity, R.id.warrantyEdit));

        activity.findViewById(R.id.leasestartdateText).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so (2024, 2, 5) is 5 March 2024, shown as 2024-03-05.
        picker.updateDate(2024, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2024-03-05", text(activity, R.id.leasestartdateText));
        // an end before the start is refused
        activity.findViewById(R.id.leaseenddateText).performClick();
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 11 is December, so this is 2023-12-31, before the 2024-03-05 start, and is
        // refused.
        picker.updateDate(2023, 11, 31);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("시작일 이후 날짜만 입력 가능합니다.", String.valueOf(shadowOf(alert()).getMessage()));
        // After the refusal the end date keeps its stored 2026-12-31.
        assertEquals("2026-12-31", text(activity, R.id.leaseenddateText));

        activity.findViewById(R.id.nextBtn).performClick();
        // The lease dates go to devicecdlist, while warranty and displacement go to carbasicinfo.
        waitFor(() -> "2024-03-05".equals(saved("1005", "devicecdlist", "strtleaseterm")));
        assertEquals("한국보증", saved("1005", "carbasicinfo", "gurntcmpy"));
        assertEquals("2998", saved("1005", "carbasicinfo", "displmt"));
        // A fresh viewer over the same reservation shows the import type picked above, so the pick
        // reached the store.
        DiagnosisResultViewerActivity viewer = Robolectric.buildActivity(DiagnosisResultViewerActivity.class,
                car(reservation("1005"))).setup().get();
        waitFor(() -> "병행수입".equals(text(viewer, R.id.incometypeSelector)));
    }
}
