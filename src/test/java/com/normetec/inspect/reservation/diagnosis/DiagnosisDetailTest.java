/*
 * Runs the reserved and the completed diagnosis detail screens under Robolectric over stub server
 * data. Each test opens a detail from a reservation's extras, selects tabs and waits for
 * asynchronous values before reading them. Launches are checked through started and confirm: the
 * target class and the extras handed on. The accident inquiry is checked for when its toast
 * appears, and the photo button before and after a photo is added to the stub store.
 */
package com.normetec.inspect.reservation.diagnosis;

import android.content.Intent;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;
import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.diagnosis.activity.DiagnosisCheckActivity;
import com.normetec.inspect.reservation.diagnosis.activity.DiagnosisCompleteDetailActivity;
import com.normetec.inspect.reservation.diagnosis.activity.DiagnosisReservationDetailActivity;
import com.normetec.inspect.reservation.diagnosis.activity.DiagnosisResultViewerActivity;
import com.normetec.inspect.reservation.dialog.ImageViewerDialog;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceAccidentInquirePopupActivity;
import com.normetec.inspect.stub.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The reserved and completed diagnosis details: tabs, status board, start / modify, photo, accident history. */
public class DiagnosisDetailTest extends DiagnosisTestBase {

    /**
     * Waits for carnumbertext to show the stored car number, which marks the detail reply as
     * applied.
     */
    private DiagnosisReservationDetailActivity reserved(String rsvacptseq) throws Exception {
        DiagnosisReservationDetailActivity activity = Robolectric.buildActivity(DiagnosisReservationDetailActivity.class,
                car(reservation(rsvacptseq))).setup().get();
        waitFor(() -> carnoOf(rsvacptseq).equals(text(activity, R.id.carnumbertext)));
        return activity;
    }

    private String carnoOf(String rsvacptseq) {
        // String.valueOf turns a missing carno into the text null instead of throwing.
        return String.valueOf(reservation(rsvacptseq).get("carno"));
    }

    @Test
    public void reservedCarStartsTheDiagnosisAfterTheConfirm() throws Exception {
        DiagnosisReservationDetailActivity activity = reserved("1005");
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        // Tab 1 holds the fee, which is filled asynchronously as 44,000원.
        tabs.getTabAt(1).select();
        waitFor(() -> "44,000원".equals(text(activity, R.id.totmoney)));
        tabs.getTabAt(2).select();
        waitFor(() -> "진단예약".equals(text(activity, R.id.encardiagnosisstatus)));
        assertEquals("엔카진단 시작", text(activity, R.id.diagnosisInfoBtn));
        // On a reserved car this button launches the entry screen with no confirm; checkstart
        // below asks first.
        activity.findViewById(R.id.diagnosisInfoBtn).performClick();
        assertEquals(DiagnosisCheckActivity.class.getName(), started(activity).getComponent().getClassName());

        activity.findViewById(R.id.checkstart).performClick();
        confirm("엔카진단을 시작하시겠습니까?");
        // The extras are seed reservation 1005's car number, car key and reservation key.
        Intent start = started(activity);
        assertEquals(DiagnosisCheckActivity.class.getName(), start.getComponent().getClassName());
        assertEquals("90마5678", start.getStringExtra("carno"));
        assertEquals("2005", start.getStringExtra("carnoseq"));
        assertEquals("1005", start.getStringExtra("rsvacptseq"));
    }

    @Test
    public void completedDiagnosisOpensItsResultOrIsModified() throws Exception {
        // A completed copy of 1005 with its date and checker name, so the board shows them.
        Map<String, Object> done = addReservation("3201", "66바6666", "diagnstat", "DIAGNST03", "diagnstatnm", "진단완료",
                "diagndt", "2024-03-06", "diagninsptnm", "김진단");
        DiagnosisCompleteDetailActivity activity = Robolectric.buildActivity(DiagnosisCompleteDetailActivity.class,
                car(done)).setup().get();
        waitFor(() -> "진단완료".equals(text(activity, R.id.encardiagnosisstatus)));
        assertEquals("김진단", text(activity, R.id.checkername));
        // On a completed diagnosis the same button opens the result viewer instead of the entry
        // screen.
        activity.findViewById(R.id.diagnosisInfoBtn).performClick();
        Intent viewer = started(activity);
        assertEquals(DiagnosisResultViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("3201", viewer.getStringExtra("rsvacptseq"));

        ((TabLayout) activity.findViewById(R.id.tablayout)).getTabAt(2).select();
        waitFor(() -> "66바6666".equals(text(activity, R.id.carnumbertext)));
        activity.findViewById(R.id.checkstart).performClick();
        // On a completed diagnosis checkstart asks to modify, not to start.
        confirm("엔카진단을 수정하시겠습니까?");
        Intent modify = started(activity);
        assertEquals(DiagnosisCheckActivity.class.getName(), modify.getComponent().getClassName());
        // addReservation builds carnoseq as C plus the reservation key, so 3201 gives C3201.
        assertEquals("C3201", modify.getStringExtra("carnoseq"));
    }

    @Test
    public void accidentHistoryIsToldOnlyAfterItsReplyAndThePhotoComesFromTheStore() throws Exception {
        // a car with accidents on record: the inquiry reloads the detail with them, and nothing is toasted
        DiagnosisReservationDetailActivity withHistory = reserved("1001");
        withHistory.findViewById(R.id.reqaccidentbtn).performClick();
        // Nothing is toasted right after the click; the inquiry's outcome only arrives with the
        // reply.
        assertNull(ShadowToast.getTextOfLatestToast());
        LinearLayout rows = withHistory.findViewById(R.id.accdentlistrow);
        // Reservation 1001 has two accidents on record, and the reloaded detail lists them as two
        // rows.
        waitFor(() -> rows.getChildCount() == 2);
        assertNull(ShadowToast.getTextOfLatestToast());
        withHistory.findViewById(R.id.reqaccidentbtn).performClick();
        // Once the history is loaded, a second press opens the inquiry popup instead.
        assertEquals(PerformanceAccidentInquirePopupActivity.class.getName(), started(withHistory).getComponent().getClassName());

        // a car without: the message comes with the reply, on both details
        DiagnosisReservationDetailActivity none = reserved("1005");
        none.findViewById(R.id.reqaccidentbtn).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        // For a car without accidents the toast appears only after the reply.
        waitFor(() -> "사고이력이 존재하지 않습니다.".equals(ShadowToast.getTextOfLatestToast()));
        // Cleared so that the completed detail's toast is not satisfied by this one.
        ShadowToast.reset();
        Map<String, Object> done = addReservation("3202", "99자9999", "diagnstat", "DIAGNST03");
        DiagnosisCompleteDetailActivity completed = Robolectric.buildActivity(DiagnosisCompleteDetailActivity.class,
                car(done)).setup().get();
        // The tab count is awaited before selecting index 2, which would be null earlier.
        waitFor(() -> ((TabLayout) completed.findViewById(R.id.tablayout)).getTabCount() == 3);
        ((TabLayout) completed.findViewById(R.id.tablayout)).getTabAt(2).select();
        waitFor(() -> "99자9999".equals(text(completed, R.id.carnumbertext)));
        completed.findViewById(R.id.reqaccidentbtn).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        waitFor(() -> "사고이력이 존재하지 않습니다.".equals(ShadowToast.getTextOfLatestToast()));

        none.findViewById(R.id.viewcarCert).performClick();
        waitFor(() -> "등록된 사진이 없습니다.".equals(ShadowToast.getTextOfLatestToast()));
        // The file is saved first, and its stored name is then referenced by the photo record.
        String file = server.store.saveFile("cert.png", new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // carnoseq 2005 is the car key of reservation 1005, the one behind none, so the second
        // press finds this photo.
        server.store.table("photos").add(StubServer.record("photoseq", "1", "sitecd", "KAIWA", "carnoseq", "2005",
                "claimacptno", "", "phototypecd", "PHOTO02", "file", file, "desc", ""));
        none.findViewById(R.id.viewcarCert).performClick();
        // The same button now opens the image viewer instead of the no-photo toast.
        waitFor(() -> shown(ImageViewerDialog.class) != null);
        assertNotNull(shown(ImageViewerDialog.class));
    }
}
