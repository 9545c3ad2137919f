package com.normetec.inspect.reservation.diagnosis;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.normetec.inspect.reservation.StubServerTest;
import com.normetec.inspect.reservation.common.widget.LoadingDialog;
import com.normetec.inspect.stub.Store;
import com.normetec.inspect.stub.StubServer;

import org.junit.Before;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Reservations for the diagnosis screens (copies of seed reservation 1005) and the waits they need. */
abstract class DiagnosisTestBase extends StubServerTest {

    /** inspector2 (NT): the drawer offers every section. */
    @Before
    public void signInMember() throws Exception {
        signIn("inspector2", "insp5678!");
    }

    Map<String, Object> reservation(String rsvacptseq) {
        return server.store.find("reservations", "rsvacptseq", rsvacptseq);
    }

    String diagnstat(String rsvacptseq) {
        return Store.text(reservation(rsvacptseq), "diagnstat");
    }

    /** Adds a copy of seed reservation 1005 (a reserved diagnosis) under new keys, with the changes given. */
    Map<String, Object> addReservation(String rsvacptseq, String carno, Object... changes) {
        Map<String, Object> copy = new LinkedHashMap<>(reservation("1005"));
        copy.put("rsvacptseq", rsvacptseq);
        copy.put("carnoseq", "C" + rsvacptseq);
        copy.put("carno", carno);
        for (int i = 0; i + 1 < changes.length; i += 2) {
            copy.put((String) changes[i], changes[i + 1]);
        }
        server.store.table("reservations").add(copy);
        return copy;
    }

    /** Stores a diagnosis of the reservation as the app's save leaves it: basic data and code lists. */
    void storeDiagnosis(String rsvacptseq, Map<String, Object> basic, Map<String, Object> devices) {
        Map<String, Object> reservation = reservation(rsvacptseq);
        basic.put("rsvacptseq", rsvacptseq);
        basic.put("carnoseq", reservation.get("carnoseq"));
        basic.put("carno", reservation.get("carno"));
        server.store.table("diagnosis").add(StubServer.record("rsvacptseq", rsvacptseq, "carnoseq", reservation.get("carnoseq"),
                "carbasicinfo", basic, "devicecdlist", devices));
    }

    /** A code list holding one item with its flag. */
    static List<Map<String, Object>> flagged(String itemcd, String itemcdnm, String flag) {
        return Collections.singletonList(StubServer.record("itemcd", itemcd, "itemcdnm", itemcdnm, "appartstatchk", flag));
    }

    /** A value of the stored diagnosis: part carbasicinfo or devicecdlist. */
    @SuppressWarnings("unchecked")
    String saved(String rsvacptseq, String part, String key) {
        Map<String, Object> diagnosis = server.store.find("diagnosis", "rsvacptseq", rsvacptseq);
        return diagnosis == null ? "" : Store.text((Map<String, Object>) diagnosis.get(part), key);
    }

    static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.KOREA).format(new Date());
    }

    static Intent car(Map<String, Object> reservation) {
        return new Intent().putExtra("rsvacptseq", Store.text(reservation, "rsvacptseq"))
                .putExtra("carnoseq", Store.text(reservation, "carnoseq")).putExtra("carno", Store.text(reservation, "carno"));
    }

    static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? "" : String.valueOf(view.getText());
    }

    /** The alert dialog showing now (confirm, choice or message), or null. */
    static AlertDialog alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() && !(dialog instanceof LoadingDialog) ? dialog : null;
    }

    /** Waits for a confirm with the message and presses "확인" (DialogUtils puts it on the negative button). */
    void confirm(String message) throws Exception {
        waitFor(() -> alert() != null && message.equals(String.valueOf(shadowOf(alert()).getMessage())));
        alert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    /** Waits for a choice dialog holding the item and picks it. */
    void choose(String item) throws Exception {
        waitFor(() -> alert() != null && alert().getListView() != null
                && Arrays.asList(shadowOf(alert()).getItems()).contains(item));
        shadowOf(alert()).clickOnItem(Arrays.asList(shadowOf(alert()).getItems()).indexOf(item));
    }

    /** The last shown dialog of the class, or null. */
    static <T extends Dialog> T shown(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i))) {
                return type.cast(dialogs.get(i));
            }
        }
        return null;
    }

    Intent started(Activity activity) throws Exception {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
