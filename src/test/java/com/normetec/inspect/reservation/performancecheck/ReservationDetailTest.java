/*
 * Tests the performance reservation detail screen against the seeded reservations 1001 to 1004.
 * Each is opened with the car intent extras, and the test waits until the car number is shown. One
 * test takes reserved car 2001 through the photo toast, an accident inquiry, the products tab and
 * the start of the check. Another presses the status-dependent cancel button in four states and
 * reads the stored pistat afterwards. The last opens the record sheet of completed reservation
 * 1004 from its status board.
 */
package com.normetec.inspect.reservation.performancecheck;

import android.content.Intent;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;
import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.dialog.ImageViewerDialog;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceAccidentInquirePopupActivity;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCheckActivity;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCheckRegisterActivity;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceReservationDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The reservation detail: car info, products, status board, start and the cancel button by status. */
public class ReservationDetailTest extends PerformanceTestBase {

    /**
     * Opens the detail with rsvacptseq, carnoseq and carno, and returns only once the car number
     * text equals carno, which marks a loaded detail.
     */
    private PerformanceReservationDetailActivity open(String seq, String carnoseq, String carno) throws Exception {
        PerformanceReservationDetailActivity activity = Robolectric.buildActivity(PerformanceReservationDetailActivity.class,
                car(seq, carnoseq, carno)).setup().get();
        waitFor(() -> carno.equals(text(activity, R.id.carnumbertext)));
        return activity;
    }

    @Test
    public void carInfoAccidentHistoryPhotoAndStartOfAReservedCar() throws Exception {
        PerformanceReservationDetailActivity activity = open("1001", "2001", "12가3456");
        // For reserved reservation 1001 the status button reads as a reservation cancel.
        assertEquals("예약취소", text(activity, R.id.reservationcancel));

        activity.findViewById(R.id.viewcarCert).performClick();
        waitFor(() -> "등록된 사진이 없습니다.".equals(ShadowToast.getTextOfLatestToast()));

        // no history yet: a fresh inquiry, then the reloaded detail lists the accidents
        activity.findViewById(R.id.reqaccidentbtn).performClick();
        // With no stored history the first press runs an inquiry, and the reloaded detail lists
        // two accident rows.
        LinearLayout rows = activity.findViewById(R.id.accdentlistrow);
        waitFor(() -> rows.getChildCount() == 2);
        // Once history exists, the same button opens the inquiry popup and passes the car number
        // instead.
        activity.findViewById(R.id.reqaccidentbtn).performClick();
        Intent popup = started(activity);
        assertEquals(PerformanceAccidentInquirePopupActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals("12가3456", popup.getStringExtra("carno"));

        ((TabLayout) activity.findViewById(R.id.tablayout)).getTabAt(1).select();
        // The second tab shows the product total with digit grouping, 44,000원, and one product
        // row.
        waitFor(() -> text(activity, R.id.totmoney).equals("44,000원"));
        LinearLayout goods = activity.findViewById(R.id.goodslistrow);
        assertEquals(1, goods.getChildCount());

        activity.findViewById(R.id.checkstart).performClick();
        // After the start confirm, the check screen opens for car 2001 and the stored status
        // becomes PIST01.
        confirm("성능점검을 시작하시겠습니까?");
        Intent check = started(activity);
        assertEquals(PerformanceCheckActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("2001", check.getStringExtra("carnoseq"));
        assertEquals("PIST01", status("1001"));
    }

    @Test
    public void cancelButtonFollowsTheStatus() throws Exception {
        // reserved: cancel the reservation
        PerformanceReservationDetailActivity reserved = open("1001", "2001", "12가3456");
        // Cancelling the reserved 1001 closes the screen and stores PIST04.
        reserved.findViewById(R.id.reservationcancel).performClick();
        confirm("예약취소하시겠습니까?");
        waitFor(reserved::isFinishing);
        assertEquals("PIST04", status("1001"));

        // cancelled: re-reserve
        PerformanceReservationDetailActivity cancelled = open("1003", "2003", "56다7890");
        // Cancelled reservation 1003 offers a re-reservation instead, which stores PIST02.
        assertEquals("재예약", text(cancelled, R.id.reservationcancel));
        cancelled.findViewById(R.id.reservationcancel).performClick();
        confirm("재예약하시겠습니까");
        waitFor(cancelled::isFinishing);
        assertEquals("PIST02", status("1003"));

        // in check: cancel the check
        PerformanceReservationDetailActivity inCheck = open("1002", "2002", "34나5678");
        // In-check reservation 1002 offers a check cancel, which also brings it back to PIST02.
        assertEquals("점검취소", text(inCheck, R.id.reservationcancel));
        inCheck.findViewById(R.id.reservationcancel).performClick();
        confirm("점검취소하시겠습니까?");
        waitFor(inCheck::isFinishing);
        assertEquals("PIST02", status("1002"));

        // started meanwhile on another device: the reservation can no longer be cancelled
        PerformanceReservationDetailActivity stale = open("1002", "2002", "34나5678");
        // The store changes under an already loaded screen. The screen still offers a reservation
        // cancel, but the server refuses with a "cannot be processed" alert, so the screen stays
        // open and the status stays PIST01.
        reservation("1002").put("pistat", "PIST01");
        stale.findViewById(R.id.reservationcancel).performClick();
        confirm("예약취소하시겠습니까?");
        assertTrue(alert().contains("처리할 수 없습니다"));
        assertFalse(stale.isFinishing());
        assertEquals("PIST01", status("1002"));
    }

    @Test
    public void statusBoardOpensTheScreenTheStatusAllows() throws Exception {
        // A PHOTO02 photo for car 2004 makes the photo button open an ImageViewerDialog instead of
        // the toast.
        addPhoto("2004", "PHOTO02", "KAIWA", 1);
        PerformanceReservationDetailActivity activity = open("1004", "2004", "78라1234");
        activity.findViewById(R.id.viewcarCert).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ImageViewerDialog);

        ((TabLayout) activity.findViewById(R.id.tablayout)).getTabAt(2).select();
        // On the third tab the completed reservation's button reads as "view record sheet", and it
        // starts the register screen for carnoseq 2004.
        waitFor(() -> "성능점검 기록부보기".equals(text(activity, R.id.performancebtn)));
        assertEquals("법인", text(activity, R.id.customerText1));
        activity.findViewById(R.id.performancebtn).performClick();
        Intent report = started(activity);
        assertEquals(PerformanceCheckRegisterActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("2004", report.getStringExtra("carnoseq"));
    }
}
