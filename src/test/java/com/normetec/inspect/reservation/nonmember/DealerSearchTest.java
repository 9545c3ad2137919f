/*
 * Drives the dealer search screen against the stub server's data. The screen opens with a city and
 * complex already given. The test waits for the first list and for the selector labels, then
 * narrows the search by another city and part of a name. It picks the one remaining row and checks
 * that the result intent carries that dealer's ids and contact.
 */
package com.normetec.inspect.reservation.nonmember;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.nonmember.activity.DealerSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Dealer search (DealerSearchActivity), opened with the extras RegisterReservationFragment sends. */
public class DealerSearchTest extends NonMemberTestBase {

    @Test
    public void searchByCityComplexAndNameReturnsThePickedDealer() throws Exception {
        // Both indexes are -1 and only the codes are given, yet the labels awaited below are
        // expected to show that city and complex.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DealerSearchActivity.class)
                .putExtra("citystecd", "11").putExtra("mCityIndex", -1).putExtra("complxid", "CX001")
                .putExtra("mComplxIndex", -1).putExtra("dealernm", "");
        Activity search = Robolectric.buildActivity(DealerSearchActivity.class, intent).setup().get();
        ListView list = search.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 2);
        waitForText(search, R.id.citySector, "서울특별시");
        waitForText(search, R.id.complexSelector, "서울 오토마트");

        // Changing the city resets the complex selector to its non_mem20 placeholder.
        choose(search.findViewById(R.id.citySector), "경기도");
        assertEquals(search.getString(R.string.non_mem20), text(search, R.id.complexSelector));
        ((EditText) search.findViewById(R.id.edit_dealernm)).setText("박");
        search.findViewById(R.id.searchBtn).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1 && "1".equals(text(search, R.id.listCountTV)));

        list.performItemClick(null, 0, 0);
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        Intent picked = shadowOf(search).getResultIntent();
        // The result's complex CX003 differs from the CX001 the screen opened with, so the result
        // holds the picked dealer's own complex.
        assertEquals("D1003", picked.getStringExtra("dealerid"));
        assertEquals("CX003", picked.getStringExtra("complxid"));
        assertEquals("01034567890", picked.getStringExtra("tel"));
        assertEquals("smart01", picked.getStringExtra("smartmId"));
    }
}
