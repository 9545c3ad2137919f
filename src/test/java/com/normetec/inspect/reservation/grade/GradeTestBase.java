package com.normetec.inspect.reservation.grade;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.normetec.inspect.reservation.StubServerTest;
import com.normetec.inspect.reservation.common.widget.LoadingDialog;
import com.normetec.inspect.stub.Store;
import com.normetec.inspect.stub.StubServer;

import org.junit.Before;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Grade reservations added to the stub server's store, and the waits the grade screens need. */
abstract class GradeTestBase extends StubServerTest {

    /** inspector2 (NT): the drawer offers every section. */
    @Before
    public void signInMember() throws Exception {
        signIn("inspector2", "insp5678!");
    }

    /**
     * Adds a grade reservation of today: the seed reservation 1001 (products, customer) as car
     * carno of a 2019 쏘나타 2.0 가솔린 (HY, M01, M0101) with the grade status.
     */
    Map<String, Object> addReservation(String seq, String carno, String status) {
        Map<String, Object> record = new LinkedHashMap<>(server.store.find("reservations", "rsvacptseq", "1001"));
        record.putAll(StubServer.record("rsvacptseq", seq, "carnoseq", "C" + seq, "carno", carno, "rsvdt", day(0),
                "acptdt", day(0), "rsvtime", "1000", "acdthistseq", "", "makercd", "HY", "makernm", "현대", "mdlcd", "M01",
                "mdlnm", "쏘나타", "dtlmdlcd", "M0101", "dtlmdlnm", "쏘나타 2.0 가솔린", "yearmm", "2019",
                "gradeopt_cd", status, "gradeopt_cdnm", "GROPTST03".equals(status) ? "완료" : "예약접수",
                "gradeoptcmpldt", "GROPTST03".equals(status) ? day(0) : ""));
        server.store.table("reservations").add(record);
        return record;
    }

    String gradeStatus(String seq) {
        return Store.text(server.store.find("reservations", "rsvacptseq", seq), "gradeopt_cd");
    }

    /** The stored choice (Y/N) of the option for the car, "" when none is stored. */
    String chosen(String carnoseq, String optcd) {
        List<Map<String, Object>> found = server.store.select("grade_steps",
                r -> carnoseq.equals(Store.text(r, "carnoseq")) && optcd.equals(Store.text(r, "optcd")));
        return found.isEmpty() ? "" : Store.text(found.get(0), "optyesno");
    }

    /** The date days from today, yyyyMMdd. */
    static String day(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        return new SimpleDateFormat("yyyyMMdd").format(calendar.getTime());
    }

    static Intent car(String seq) {
        return new Intent().putExtra("rsvacptseq", seq).putExtra("carnoseq", "C" + seq);
    }

    static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view instanceof TextView ? String.valueOf(((TextView) view).getText()) : "";
    }

    /** The text of a view of the list's row, as its adapter binds it. */
    static String rowText(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return String.valueOf(((TextView) row.findViewById(id)).getText());
    }

    /** Lays the view out at a phone-sized width and a tall height, so lists bind all their rows. */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 6000);
    }

    private static AlertDialog showing() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The loading dialog is an AlertDialog too; it is never the one a test answers.
        return dialog != null && dialog.isShowing() && !(dialog instanceof LoadingDialog) ? dialog : null;
    }

    /** Whether the screen's loading dialog is showing. */
    static boolean loading() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof LoadingDialog && dialog.isShowing();
    }

    /** Waits for a confirm dialog with the message and presses its "확인" (the negative button). */
    void confirm(String message) throws Exception {
        waitFor(() -> showing() != null && message.equals(String.valueOf(shadowOf(showing()).getMessage())));
        showing().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    /** Waits for a choice dialog and picks the item. */
    void pick(int index) throws Exception {
        waitFor(() -> showing() != null && showing().getListView() != null && showing().getListView().getCount() > index);
        shadowOf(showing()).clickOnItem(index);
    }

    /** Waits for an alert and answers its message. */
    String alert() throws Exception {
        waitFor(() -> showing() != null);
        return String.valueOf(shadowOf(showing()).getMessage());
    }

    Intent started(Activity activity) throws Exception {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
