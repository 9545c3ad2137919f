/*
 * Runs the read-only result viewer under Robolectric over diagnoses stored straight into the stub
 * store with storeDiagnosis. The first test checks field formatting, the code lists and remarks, a
 * second, domestic record's price field, the section toggle and closing. The second checks that a
 * reservation without a diagnosis gets the server's message in an alert.
 */
package com.normetec.inspect.reservation.diagnosis;

import android.view.View;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.diagnosis.activity.DiagnosisResultViewerActivity;
import com.normetec.inspect.stub.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The result viewer: the stored diagnosis, read only, with its prices formatted. */
public class DiagnosisResultViewerTest extends DiagnosisTestBase {

    @Test
    public void storedDiagnosisIsShownReadOnlyWithPricesFormatted() throws Exception {
        // Code lists carry one item each; s037 with flag 1 is the hood entry read below.
        Map<String, Object> devices = StubServer.record("hopsalesamt", "25000000", "gnrlrvw", "전반적으로 양호",
                "comments", "하체 점검 필요", "diagnspclnote", "없음",
                "saletypecd", flagged("LEASALE01", "일반판매", "Y"), "imptypecd", flagged("IMP01", "정식수입", "Y"),
                "pinsptcd", flagged("D001", "김진단", "Y"), "s037", flagged("s037", "후드", "1"));
        // An imported car: domesticflag N with basic data given as raw numbers.
        storeDiagnosis("1005", StubServer.record("makernm", "BMW", "mdlnm", "5시리즈", "domesticflag", "N",
                "displmt", "1998", "fstregdt", "2020-07-01", "drivdstnc", "35000"), devices);
        DiagnosisResultViewerActivity activity = Robolectric.buildActivity(DiagnosisResultViewerActivity.class,
                car(reservation("1005"))).setup().get();
        waitFor(() -> "90마5678".equals(text(activity, R.id.carnumberEdit)));

        assertEquals("BMW", text(activity, R.id.makerSelector));
        assertEquals("2020-07-01", text(activity, R.id.yearEdit));
        // Raw 35000 is shown grouped as 35,000, and 25000000 as 25,000,000 below.
        assertEquals("35,000", text(activity, R.id.distanceEdit));
        assertEquals(View.GONE, activity.findViewById(R.id.carlayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.incomesublayout1).getVisibility());
        assertEquals("정식수입", text(activity, R.id.incometypeSelector));
        assertEquals("25,000,000", text(activity, R.id.salepriceEdit));
        assertEquals("김진단", text(activity, R.id.chekerName));
        TextView hood = activity.findViewById(R.id.bottomtableText1);
        // Flag 1 on s037 shows 교환 on the hood cell in color1.
        assertEquals("교환", hood.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.color1), hood.getCurrentTextColor());
        // The next cell, with no entry in the list, shows 양호.
        assertEquals("양호", text(activity, R.id.bottomtableText2_1));
        assertEquals("전반적으로 양호", text(activity, R.id.EditText1));
        assertEquals("없음", text(activity, R.id.EditText3));
        // a domestic passenger car's price is formatted as well
        addReservation("3501", "11가1111");
        // A domestic passenger car (domesticflag Y, cartypecd C) shows its price in
        // carsalepriceEdit, 18500000 grouped as 18,500,000.
        storeDiagnosis("3501", StubServer.record("domesticflag", "Y", "cartypecd", "C"), StubServer.record("hopsalesamt", "18500000"));
        DiagnosisResultViewerActivity car = Robolectric.buildActivity(DiagnosisResultViewerActivity.class,
                car(reservation("3501"))).setup().get();
        waitFor(() -> "18,500,000".equals(text(car, R.id.carsalepriceEdit)));

        // The header click folds its section, hiding child1.
        activity.findViewById(R.id.header1).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.child1).getVisibility());
        activity.findViewById(R.id.okBtn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aReservationWithoutDiagnosisShowsTheServersMessage() throws Exception {
        // Reservation 1001 has no stored diagnosis, so the server's reply text is shown as an
        // alert.
        Robolectric.buildActivity(DiagnosisResultViewerActivity.class, car(reservation("1001"))).setup();
        waitFor(() -> alert() != null && "진단 결과가 없습니다.".equals(String.valueOf(shadowOf(alert()).getMessage())));
    }
}
