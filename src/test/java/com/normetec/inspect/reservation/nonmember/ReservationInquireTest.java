/*
 * Drives the reservation inquiry tab of RegisterReservationActivity under Robolectric. Each test
 * builds the activity, switches to the second tab with openTab1, presses search and reads the
 * list, the total count and any started activity. Reservations are seeded through addReservation,
 * and the customer identity in the reservMap extra decides which of them the search returns.
 */
package com.normetec.inspect.reservation.nonmember;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.material.tabs.TabLayout;
import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.nonmember.activity.RegisterReservationActivity;
import com.normetec.inspect.reservation.reservation.activity.ReservationDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;

/** My reservations (ReservationInquireFragment, tab 1 of RegisterReservationActivity). */
public class ReservationInquireTest extends NonMemberTestBase {

    /**
     * Selecting the tab is not enough on its own, so this waits for the status selector to appear;
     * callers therefore never click search before the tab's views exist.
     */
    private Activity openTab1(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(RegisterReservationActivity.class, intent).setup().get();
        ((TabLayout) activity.findViewById(R.id.layout_tap)).getTabAt(1).select();
        waitFor(() -> activity.findViewById(R.id.statusSelector) != null);
        return activity;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listsTheCustomersReservationsByStatusAndCarAndARowOpensTheDetail() throws Exception {
        // Twelve reservations for one customer. Only the first (9100) gets PIST03 and a 34나 plate;
        // the other eleven get PIST00 and 12가3456.
        for (int i = 0; i < 12; i++) {
            addReservation(String.valueOf(9100 + i), "최고객", "01077776666", i == 0 ? "PIST03" : "PIST00", i == 0 ? "34나5678" : "12가3456");
        }
        // Same status and plate as 9100 but another customer and phone, so it must not show up in
        // this customer's results.
        addReservation("9200", "남고객", "01055554444", "PIST03", "34나5678");
        HashMap<String, String> reservMap = new HashMap<>();
        reservMap.put("custmtypecd", "N");
        reservMap.put("custmnm", "최고객");
        reservMap.put("tel", "01077776666");
        reservMap.put("pw", "abcd1234!");
        Activity activity = openTab1(new Intent(RuntimeEnvironment.getApplication(), RegisterReservationActivity.class)
                .putExtra("reservMap", reservMap).putExtra("carnoseq", "").putExtra("rsvacptseq", ""));
        ListView list = activity.findViewById(R.id.listview);

        activity.findViewById(R.id.searchBtn).performClick();
        // Twelve reservations match, yet both the adapter and the total count are expected to show
        // 10.
        waitFor(() -> list.getAdapter().getCount() == 10);
        assertEquals("10", text(activity, R.id.totalcnt));

        // Status plus the 34나 prefix leave only 9100, since 9200 shares both but belongs to
        // another customer.
        choose(activity.findViewById(R.id.statusSelector), "검사완료");
        ((EditText) activity.findViewById(R.id.carnumber)).setText("34나");
        activity.findViewById(R.id.searchBtn).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);

        // Tapping the single row opens the detail with the row's sequence and the customer's name
        // and phone as its lookup keys.
        list.performItemClick(null, 0, 0);
        Intent detail = started(activity, ReservationDetailActivity.class);
        HashMap<String, String> where = (HashMap<String, String>) detail.getSerializableExtra("rsvWhereItems");
        assertEquals("9100", where.get("rsvacptseq"));
        assertEquals("최고객", where.get("custmnm"));
        assertEquals("01077776666", where.get("tel"));
    }

    @Test
    public void myReservationsTabOpensWithoutAReservationMap() throws Exception {
        // Without a reservMap extra the tab still opens, and a search shows the missing-type alert
        // and leaves the list empty.
        Activity activity = openTab1(new Intent(RuntimeEnvironment.getApplication(), RegisterReservationActivity.class));
        activity.findViewById(R.id.searchBtn).performClick();
        assertEquals("missing custmtypecd", alert());
        assertEquals(0, ((ListView) activity.findViewById(R.id.listview)).getAdapter().getCount());
    }
}
