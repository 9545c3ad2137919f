/*
 * Checks the accident history popup of one car, built from the base class's car intent. It fills
 * the counts, a row per accident and a row per car-number change from the stub server. A confirmed
 * refresh must change the stored acdthistseq and rebuild the rows, and the last step collapses
 * section 7 by its header.
 */
package com.normetec.inspect.reservation.performancecheck;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceAccidentInquirePopupActivity;
import com.normetec.inspect.stub.Store;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The accident history popup of a car: counts, use changes and accidents, refresh on request. */
public class AccidentHistoryTest extends PerformanceTestBase {

    @Test
    public void historyIsShownAndRefreshedOnConfirm() throws Exception {
        PerformanceAccidentInquirePopupActivity activity = Robolectric.buildActivity(PerformanceAccidentInquirePopupActivity.class,
                car("1001", "2001", "12가3456")).setup().get();
        LinearLayout accidents = activity.findViewById(R.id.accidenthistory);
        waitFor(() -> accidents.getChildCount() == 2);
        assertEquals("2", text(activity, R.id.damgacdtcnt));
        assertEquals("1", text(activity, R.id.carchgcnt));
        assertEquals("2021/03/14", ((TextView) accidents.getChildAt(0).findViewById(R.id.acdtoccrdt)).getText().toString());
        assertTrue(((TextView) accidents.getChildAt(0).findViewById(R.id.myinsureamt)).getText().toString().startsWith("보험금: 1250000"));
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.carnumberhistory)).getChildCount());
        // Keeps the stored history sequence, so the refresh can be detected by that value
        // changing.
        String first = Store.text(reservation("1001"), "acdthistseq");

        activity.findViewById(R.id.viewaccidenthistoryinq).performClick();
        confirm("사고이력 정보를 갱신하시겠습니까?");
        waitFor(() -> !first.equals(Store.text(reservation("1001"), "acdthistseq")));
        // After the refresh the list is expected to hold the same two accidents again, not four.
        waitFor(() -> accidents.getChildCount() == 2);

        // One click on the header hides its section.
        activity.findViewById(R.id.header7).performClick();
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.child7).getVisibility());
    }
}
