package com.normetec.inspect.reservation.performancecheck;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.normetec.inspect.reservation.StubServerTest;
import com.normetec.inspect.reservation.common.widget.LoadingDialog;
import com.normetec.inspect.stub.Store;
import com.normetec.inspect.stub.StubServer;

import org.junit.Before;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Seed reservations of stubs/data/reservations.json and the waits the performance screens need. */
abstract class PerformanceTestBase extends StubServerTest {

    /** inspector1 (PI): the drawer offers the performance checks and the claims. */
    @Before
    public void signInMember() throws Exception {
        signIn("inspector1", "insp1234!");
    }

    /** Runs what the main looper holds, e.g. a dialog button's click. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The reservation record of the stub server's store. */
    Map<String, Object> reservation(String rsvacptseq) {
        return server.store.find("reservations", "rsvacptseq", rsvacptseq);
    }

    String status(String rsvacptseq) {
        return Store.text(reservation(rsvacptseq), "pistat");
    }

    static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.KOREA).format(new Date());
    }

    static Intent car(String rsvacptseq, String carnoseq, String carno) {
        return new Intent().putExtra("rsvacptseq", rsvacptseq).putExtra("carnoseq", carnoseq).putExtra("carno", carno);
    }

    /** Adds a stored photo of the car and type, as the camera's upload would. */
    void addPhoto(String carnoseq, String type, String sitecd, int seq) {
        String file = server.store.saveFile("photo.png", new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        server.store.table("photos").add(StubServer.record("photoseq", String.valueOf(seq), "sitecd", sitecd,
                "carnoseq", carnoseq, "claimacptno", "", "phototypecd", type, "file", file, "desc", ""));
    }

    /** The text of the view, or "" while the view is not there yet. */
    static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? "" : String.valueOf(view.getText());
    }

    /** Waits for a confirm dialog with the message and presses its "확인" (the negative button). */
    void confirm(String message) throws Exception {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
    }

    /** Waits for a showing choice dialog and picks the item at the position. */
    void choose(int position) throws Exception {
        AlertDialog[] shown = new AlertDialog[1];
        waitFor(() -> (shown[0] = ShadowAlertDialog.getLatestAlertDialog()) != null && shown[0].isShowing()
                && shown[0].getListView() != null);
        shadowOf(shown[0]).clickOnItem(position);
    }

    /** Waits for the showing alert dialog and answers its message. */
    String alert() throws Exception {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof LoadingDialog));
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** Waits until the activity has started another one and answers that intent. */
    Intent started(Activity activity) throws Exception {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
