/*
 * Drives the claim list screen against the stub server and reads the result count from the total
 * text after each filter change. Every test begins with start(), which waits out the screen's
 * initial loads, so later waits see only the count that the test's own click produced. Period
 * presets, the date pickers, the status tabs and the search fields all feed one query. Each
 * expected count therefore depends on the filters left in place by the steps before it.
 */
package com.normetec.inspect.reservation.claim;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.StubServerTest;
import com.normetec.inspect.reservation.claim.activity.ClaimListActivity;
import com.normetec.inspect.reservation.claim.activity.ClaimListDetailActivity;
import com.normetec.inspect.reservation.model.ClaimData;
import com.normetec.inspect.reservation.util.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The claim list: period presets and pickers, status, car number and customer filters, a row, the return. */
public class ClaimListTest extends StubServerTest {

    /** inspector1 (PI): the drawer offers the performance checks and the claims. */
    @Before
    public void signInMember() throws Exception {
        // Runs before every test, so the list requests go out as this signed-in member.
        signIn("inspector1", "insp1234!");
    }

    /**
     * The total text holds the row count of the last answered search.
     */
    private static String total(Activity activity) {
        return ((TextView) activity.findViewById(R.id.totalcnt)).getText().toString();
    }

    /** Opens the list once the start's three loads (one week, accepted claims) have all answered. */
    private ClaimListActivity start() throws Exception {
        // setup() sends the initial loads while the activity is created.
        ClaimListActivity activity = Robolectric.buildActivity(ClaimListActivity.class).setup().get();
        // The first load to answer may already set the total to 1 while the others are still
        // pending.
        waitFor(() -> "1".equals(total(activity)));
        // The sleep and the idle let the remaining initial answers arrive and run on the main
        // thread, so none of them can overwrite the count a test's first click waits for.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void filtersListAndOpensDetail() throws Exception {
        ClaimListActivity activity = start();
        ListView list = activity.findViewById(R.id.listview);
        // one week, accepted claims: the claim of yesterday
        assertEquals("78라1234", ((ClaimData) list.getAdapter().getItem(0)).getCarno());

        // divistion1TV widens the status filter to 2 claims within the week.
        activity.findViewById(R.id.divistion1TV).performClick();
        waitFor(() -> "2".equals(total(activity)));
        // One month then gives 3 claims; divistion4TV narrows that to a single claim, the one of
        // 박철수.
        activity.findViewById(R.id.oneMonthBtn).performClick();
        waitFor(() -> "3".equals(total(activity)));
        activity.findViewById(R.id.divistion4TV).performClick();
        waitFor(() -> "1".equals(total(activity)));
        assertEquals("박철수", ((ClaimData) list.getAdapter().getItem(0)).getCustmnm());

        // Today alone matches no claim.
        activity.findViewById(R.id.todayBtn).performClick();
        waitFor(() -> "0".equals(total(activity)));
        // a picked start date before the end date is taken; a later one is refused
        activity.findViewById(R.id.startdate).performClick();
        // The start date click shows a DatePickerDialog as the latest dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero based, so month 0 is January, which shows as 2020-01-05.
        picker.updateDate(2020, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the date callback, so the start date text is updated before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2020-01-05", ((TextView) activity.findViewById(R.id.startdate)).getText().toString());
        // With the long period and the widened status, the search returns 3 claims.
        activity.findViewById(R.id.divistion1TV).performClick();
        waitFor(() -> "3".equals(total(activity)));

        ((EditText) activity.findViewById(R.id.carnumber)).setText("34나");
        // The car number filter 34나 matches one claim; after it is cleared, the customer filter 박철
        // matches CL24000103.
        activity.findViewById(R.id.searchBtn).performClick();
        waitFor(() -> "1".equals(total(activity)));
        ((EditText) activity.findViewById(R.id.carnumber)).setText("");
        ((EditText) activity.findViewById(R.id.modelname)).setText("박철");
        activity.findViewById(R.id.searchBtn).performClick();
        // The claim number is awaited as well, because the count was already 1 before this search.
        waitFor(() -> "1".equals(total(activity)) && "CL24000103".equals(((ClaimData) list.getAdapter().getItem(0)).getClaimacptno()));

        // The row click starts the detail for a result, which lets the list reload when it comes
        // back.
        shadowOf(list).performItemClick(0);
        Intent detail = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ClaimListDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("CL24000103", detail.getStringExtra("claimacptno"));

        // coming back after a save reloads the list
        server.store.find("claim_claims", "claimacptno", "CL24000103").put("custmnm", "박영수");
        // RESULT_OK from the detail makes the list search again with its current filters.
        shadowOf(activity).receiveResult(detail, Activity.RESULT_OK, null);
        waitFor(() -> "0".equals(total(activity)));
    }

    @Test
    public void resetRestoresWeekAndAcceptedFilter() throws Exception {
        ClaimListActivity activity = start();
        activity.findViewById(R.id.divistion1TV).performClick();
        waitFor(() -> "2".equals(total(activity)));
        // Reset sets the start date back to six days before today, a seven-day period that counts
        // today, and restores the status filter, so the count returns to 1.
        activity.findViewById(R.id.initBtn).performClick();
        assertEquals(DateUtil.getDateFromToday(-6), ((TextView) activity.findViewById(R.id.startdate)).getText().toString());
        waitFor(() -> "1".equals(total(activity)));
    }
}
