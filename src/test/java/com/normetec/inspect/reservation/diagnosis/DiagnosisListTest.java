/*
 * Runs the diagnosis list screen under Robolectric for its two tabs, chosen by the index extra.
 * Reservations are added to the stub store first, then the list is awaited through its adapter's
 * count and row contents. The day tab is checked for status filter, search, dialing and moving
 * between days; the completed tab for period buttons and checker search. A row click is checked
 * through the launched detail's class and extras.
 */
package com.normetec.inspect.reservation.diagnosis;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.diagnosis.activity.DiagnosisCompleteDetailActivity;
import com.normetec.inspect.reservation.diagnosis.activity.DiagnosisListActivity;
import com.normetec.inspect.reservation.diagnosis.activity.DiagnosisReservationDetailActivity;
import com.normetec.inspect.reservation.model.RcpListData;
import com.normetec.inspect.reservation.util.DateUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The diagnosis list: the day's reservations (tab 0) and the completed diagnoses (tab 1). */
public class DiagnosisListTest extends DiagnosisTestBase {

    /**
     * Reads the car number from the adapter's item at that position; in the completed tab position
     * 0 is the header, so data starts at 1.
     */
    private static String carno(ListView list, int position) {
        return ((RcpListData) list.getAdapter().getItem(position)).getCarno();
    }

    @Test
    public void reservationsOfTheDayFilterSearchDialAndOpenTheirDetail() throws Exception {
        // Four reservations for today, sorted by rsvtime; 3001 keeps the status copied from 1005.
        addReservation("3001", "11가1111", "rsvdt", today(), "rsvtime", "0900");
        addReservation("3002", "22나2222", "rsvdt", today(), "rsvtime", "1000", "diagnstat", "DIAGNST02");
        addReservation("3003", "33다3333", "rsvdt", today(), "rsvtime", "1100", "diagnstat", "");
        addReservation("3004", "66바6666", "rsvdt", today(), "rsvtime", "1200", "diagnstat", "DIAGNST04");
        DiagnosisListActivity activity = Robolectric.buildActivity(DiagnosisListActivity.class,
                new Intent().putExtra("index", 0)).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        // only the reservations that include a diagnosis
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals(DateUtil.getToday(), text(activity, R.id.dateText));
        // Both counters read 1 with this data.
        assertEquals("1", text(activity, R.id.checkcntText1));
        assertEquals("1", text(activity, R.id.checkcntText2));
        View inProgress = list.getAdapter().getView(1, null, list);
        assertEquals("진단중", ((TextView) inProgress.findViewById(R.id.reservationType)).getText().toString());
        // The in-progress row has no call button.
        assertEquals(View.GONE, inProgress.findViewById(R.id.callBtn).getVisibility());
        View cancelled = list.getAdapter().getView(2, null, list);
        assertEquals("예약취소", ((TextView) cancelled.findViewById(R.id.reservationType)).getText().toString());

        activity.findViewById(R.id.search_selector).performClick();
        choose("점검중");
        // The status filter leaves only 22나2222, the DIAGNST02 reservation.
        waitFor(() -> list.getAdapter().getCount() == 1 && "22나2222".equals(carno(list, 0)));

        activity.findViewById(R.id.searchBtn).performClick();
        ((EditText) activity.findViewById(R.id.searchEdit)).setText("11가");
        // A partial car number is enough to find 11가1111.
        activity.findViewById(R.id.searchBtn2).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1 && "11가1111".equals(carno(list, 0)));

        list.getAdapter().getView(0, null, list).findViewById(R.id.callBtn).performClick();
        Intent dial = started(activity);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number dialed is the phone copied from seed reservation 1005.
        assertEquals("tel:01045678901", dial.getDataString());

        activity.findViewById(R.id.prevBtn).performClick();
        // The day before has no reservations, so the list is empty once its reply lands.
        waitFor(() -> DateUtil.getDateFromToday(-1).equals(text(activity, R.id.dateText)) && list.getAdapter().getCount() == 0);
        // The list is emptied when a request is sent: let the day before's reply arrive first.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.nextBtn).performClick();
        // Coming back to today brings back the same three rows.
        waitFor(() -> list.getAdapter().getCount() == 3);

        shadowOf(list).performItemClick(0);
        Intent detail = started(activity);
        assertEquals(DiagnosisReservationDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3001", detail.getStringExtra("rsvacptseq"));
        // The detail gets the row's reservation key and the car key built by addReservation.
        assertEquals("C3001", detail.getStringExtra("carnoseq"));
    }

    @Test
    public void completedDiagnosesByPeriodAndCheckerOpenTheirDetail() throws Exception {
        // One diagnosis completed today and one three days ago, with different checkers.
        addReservation("3101", "44라4444", "diagnstat", "DIAGNST03", "diagndt", DateUtil.getToday(), "diagninsptnm", "김진단");
        addReservation("3102", "55마5555", "diagnstat", "DIAGNST03", "diagndt", DateUtil.getDateFromToday(-3),
                "diagninsptnm", "이점검");
        DiagnosisListActivity activity = Robolectric.buildActivity(DiagnosisListActivity.class,
                new Intent().putExtra("index", 1)).setup().get();
        // Lets the first requests start before the header view is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ListView list = activity.findViewById(R.id.listview);
        // Position 0 of the adapter is the header holding the total and the period and search
        // controls.
        View header = list.getAdapter().getView(0, null, list);
        TextView total = header.findViewById(R.id.totalcnt);
        // completion date today, then the week
        waitFor(() -> "1".equals(total.getText().toString()) && "44라4444".equals(carno(list, 1)));
        // the reset sends two requests; the row shows once
        header.findViewById(R.id.initBtn).performClick();
        Thread.sleep(300);
        // Two adapter items, the header and one row, show the row is not doubled by the two
        // replies.
        waitFor(() -> list.getAdapter().getCount() == 2 && "44라4444".equals(carno(list, 1)));
        header.findViewById(R.id.oneWeekBtn).performClick();
        // The week covers three days ago, so both diagnoses count.
        waitFor(() -> "2".equals(total.getText().toString()));
        ((EditText) header.findViewById(R.id.checkername)).setText("이점검");
        header.findViewById(R.id.searchBtn).performClick();
        // Filtering by checker name leaves only 55마5555.
        waitFor(() -> "1".equals(total.getText().toString()) && "55마5555".equals(carno(list, 1)));

        // Position 1 is the first row after the header, here reservation 3102.
        shadowOf(list).performItemClick(1);
        Intent detail = started(activity);
        assertEquals(DiagnosisCompleteDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3102", detail.getStringExtra("rsvacptseq"));
    }
}
