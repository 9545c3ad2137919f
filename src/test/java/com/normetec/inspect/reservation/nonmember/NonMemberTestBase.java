package com.normetec.inspect.reservation.nonmember;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.normetec.inspect.reservation.StubServerTest;
import com.normetec.inspect.reservation.common.widget.LoadingDialog;
import com.normetec.inspect.reservation.common.widget.NormetecSelector;
import com.normetec.inspect.stub.Reply;
import com.normetec.inspect.stub.Store;
import com.normetec.inspect.stub.StubServer;

import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** Waits and seed records the non-member and reservation screens' tests share. */
public abstract class NonMemberTestBase extends StubServerTest {

    /** Holds the complex list's replies (from the seed, by city and site) until the latch opens: a late reply. */
    protected CountDownLatch holdComplexes() {
        CountDownLatch latch = new CountDownLatch(1);
        server.on("/common/code/getComplxList", request -> {
            latch.await(10, TimeUnit.SECONDS);
            return Reply.ok(server.store.select("nonmember_complexes", r -> request.get("citystecd").equals(Store.text(r, "citystecd"))
                    && (request.get("orgid").isEmpty() || request.get("orgid").equals(Store.text(r, "orgid")))));
        });
        return latch;
    }

    /** Waits for the showing alert dialog (not the loading one) and answers its message. */
    protected String alert() throws Exception {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof LoadingDialog));
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** Waits until the activity has started the class (for a result or not) and answers that intent. */
    protected Intent started(Activity activity, Class<?> started) throws Exception {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (started.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    protected static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view instanceof NormetecSelector ? ((NormetecSelector) view).getText()
                : view instanceof TextView ? String.valueOf(((TextView) view).getText()) : "";
    }

    protected void waitForText(Activity activity, int id, String expected) throws Exception {
        waitFor(() -> expected.equals(text(activity, id)));
    }

    protected static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    /** A reservation of a general ("N") customer in the shared table, with its car and products saved. */
    protected Map<String, Object> addReservation(String rsvacptseq, String custmnm, String tel, String pistat, String carno) {
        Map<String, Object> reservation = StubServer.record("rsvacptseq", rsvacptseq, "carnoseq", "6" + rsvacptseq,
                "custmtypecd", "N", "custmnm", custmnm, "tel", tel, "pw", "abcd1234!", "pifildorgid", "ORG001",
                "pistat", pistat, "acptdt", today(), "picmptdt", "PIST03".equals(pistat) ? today() : "",
                "carno", carno, "cartypecd", "C", "makercd", "HD", "mdlcd", "HD01", "dtlmdlcd", "HD0101",
                "drivdstnc", "45000", "transmcd", "A", "fuelcd", "G", "dtytypecd", "P01", "dtyamt", "55000",
                "insureBaseSeq", "B01", "insurePrice", "12000", "dpsttypecd", "DEPST04", "rsvdt", today(), "rsvtime", "1000");
        server.store.table("reservations").add(reservation);
        return reservation;
    }
}
