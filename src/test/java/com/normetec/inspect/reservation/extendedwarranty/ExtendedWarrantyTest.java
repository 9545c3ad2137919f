/*
 * Robolectric tests that drive the extended-warranty list, detail and register screens and the
 * all-vehicle list against the stub server, whose store is both seeded and inspected directly.
 * Every test signs in first, builds its activity with Robolectric, and then clicks views the way a
 * user would. It waits for replies by idling the main looper or polling with waitFor until a
 * total, a text or a dialog changes. It then checks three kinds of result: the counts in totalcnt,
 * the intents the screen started, and the rows written to the store. The helpers share one order
 * of use: settle and search before reading totals, and drain before reading the intent an action
 * starts.
 */
package com.normetec.inspect.reservation.extendedwarranty;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.StubServerTest;
import com.normetec.inspect.reservation.common.widget.LoadingDialog;
import com.normetec.inspect.reservation.common.widget.NormetecSelector;
import com.normetec.inspect.reservation.extendedwarranty.activity.ExtendedWarrantyDetailActivity;
import com.normetec.inspect.reservation.extendedwarranty.activity.ExtendedWarrantyListActivity;
import com.normetec.inspect.reservation.extendedwarranty.activity.ExtendedWarrantyUpdateActivity;
import com.normetec.inspect.reservation.fullvehicle.activity.FullVehicleListActivity;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceAccidentInquirePopupActivity;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCheckRegisterActivity;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCompleteDetailActivity;
import com.normetec.inspect.stub.Store;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Extended warranties (list, detail, register and change) and the all-vehicle list. */
public class ExtendedWarrantyTest extends StubServerTest {

    /** inspector2 (NT): the drawer offers every section. */
    @Before
    public void signInMember() throws Exception {
        // Runs before each test, so every screen opens as this signed-in member.
        signIn("inspector2", "insp5678!");
    }

    /**
     * Casts without checking, so the id must name a TextView in the activity's current layout; a
     * missing view throws instead of returning empty text.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void drain(Activity activity) {
        // Each getNextStartedActivity call removes one intent from the shadow's queue, so the loop
        // condition itself does the work and ends only once the queue is empty.
        while (Shadows.shadowOf(activity).getNextStartedActivity() != null) {
            // only what the action under test starts counts
        }
    }

    /** Picks an item of the latest single-choice list and lets its reply arrive. */
    private void choose(int index) {
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        // Runs the tasks the click posted to the main looper; a reply still in flight on another
        // thread is not waited for here.
        ShadowLooper.idleMainLooper();
    }

    /** Lets the replies of the screen's first loads (several requests at once) arrive. */
    private static void settle() throws InterruptedException {
        // A fixed wall-clock pause that gives background requests time to finish before idling
        // delivers their callbacks; it checks no condition, so slower replies still need waitFor.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    private void search(Activity list, String from) throws Exception {
        // Settling first keeps the screen's first loads from landing after the search and
        // overwriting its result.
        settle();
        ((TextView) list.findViewById(R.id.startdate)).setText(from);
        // Only starts the search; callers wait on totalcnt for the reply.
        list.findViewById(R.id.searchBtn).performClick();
    }

    private int rows(Activity list) {
        // Idles first so that rows delivered by already-finished replies are in the adapter before
        // it is counted.
        ShadowLooper.idleMainLooper();
        // Counts adapter entries rather than laid-out children, so rows off screen still count.
        return ((ListView) list.findViewById(R.id.listview)).getAdapter().getCount();
    }

    @Test
    public void warrantyListFiltersByPeriodAndTypeAndOpensRows() throws Exception {
        // setup runs the create, start and resume steps, which start the first load.
        ExtendedWarrantyListActivity list = Robolectric.buildActivity(ExtendedWarrantyListActivity.class).setup().get();
        // With the default period the total is 0; the one seeded warranty only comes into range
        // once the start date is moved back to 2024-03-01.
        waitFor(() -> "0".equals(text(list, R.id.totalcnt)));

        search(list, "2024-03-01");
        waitFor(() -> "1".equals(text(list, R.id.totalcnt)));
        assertEquals(1, rows(list));

        // The first warranty type can be chosen as a filter (it holds none of the seeded ones).
        list.findViewById(R.id.extendSelector).performClick();
        // The first type matches none of the seeded warranties, so the total drops from 1 to 0.
        choose(0);
        waitFor(() -> "0".equals(text(list, R.id.totalcnt)));
        // Reset clears the type too.
        list.findViewById(R.id.initBtn).performClick();
        // Reset clears the start date as well, so the date is entered again before searching.
        search(list, "2024-03-01");
        waitFor(() -> "1".equals(text(list, R.id.totalcnt)));
        // An empty selector text shows that reset cleared the type filter.
        assertEquals("", ((NormetecSelector) list.findViewById(R.id.extendSelector)).getText());
        list.findViewById(R.id.extendSelector).performClick();
        choose(1);
        // The reset's search showed 1 already: wait for this choice's own reply (loading closed).
        waitFor(() -> "1".equals(text(list, R.id.totalcnt)) && !ShadowDialog.getLatestDialog().isShowing());

        ((EditText) list.findViewById(R.id.carnumber)).setText("99허");
        // A car-number part that matches no seeded car gives a total of 0, while "78라" matches the
        // seeded 78라1234 and gives 1.
        list.findViewById(R.id.searchBtn).performClick();
        waitFor(() -> "0".equals(text(list, R.id.totalcnt)));
        ((EditText) list.findViewById(R.id.carnumber)).setText("78라");
        list.findViewById(R.id.searchBtn).performClick();
        waitFor(() -> "1".equals(text(list, R.id.totalcnt)));

        // Empties the intent queue, so the next read sees only what the row click starts.
        drain(list);
        ListView rows = list.findViewById(R.id.listview);
        // Passes the first child when rows are laid out, or null otherwise; position 0 is the one
        // matching warranty.
        rows.performItemClick(rows.getChildCount() > 0 ? rows.getChildAt(0) : null, 0, 0);
        Intent detail = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(ExtendedWarrantyDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row hands its receipt number to the detail screen, and the detail test opens that
        // same number.
        assertEquals("1004", detail.getStringExtra("rsvacptseq"));

        // New opens the update screen, which is the register flow tested below.
        list.findViewById(R.id.newBtn).performClick();
        assertEquals(ExtendedWarrantyUpdateActivity.class.getName(),
                Shadows.shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void detailShowsTheRegistrationFoldsAndReloadsAfterAChange() throws Exception {
        Intent intent = new Intent().putExtra("rsvacptseq", "1004");
        // Sets the class name on the intent so that it names the detail activity in the app's
        // package.
        ExtendedWarrantyDetailActivity detail = Robolectric.buildActivity(ExtendedWarrantyDetailActivity.class,
                intent.setClassName("com.normetec.inspect.reservation", ExtendedWarrantyDetailActivity.class.getName())).setup().get();
        // The type name arrives from the stub reply, so the test waits for it before reading the
        // other fields.
        waitFor(() -> "연장보증 12개월".equals(text(detail, R.id.exttypenm)));
        assertEquals("78라1234", text(detail, R.id.carno));
        // The seeded history of this car has one flood and no theft.
        assertEquals("침수 1", text(detail, R.id.cnttext2));
        assertEquals("도난 0", text(detail, R.id.cnttext3));

        // The header toggles the product section: the first click hides it and the second shows it
        // again.
        detail.findViewById(R.id.productInfoTopLL).performClick();
        assertEquals(View.GONE, detail.findViewById(R.id.productSection).getVisibility());
        detail.findViewById(R.id.productInfoTopLL).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.productSection).getVisibility());

        // Discards intents started while loading, so each button below is checked against its own
        // intent.
        drain(detail);
        detail.findViewById(R.id.reqaccidentbtn).performClick();
        Intent accident = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(PerformanceAccidentInquirePopupActivity.class.getName(), accident.getComponent().getClassName());
        // The accident popup gets the car's sequence number (2004), not the receipt number.
        assertEquals("2004", accident.getStringExtra("carnoseq"));
        detail.findViewById(R.id.performanceBtn).performClick();
        assertEquals(PerformanceCheckRegisterActivity.class.getName(),
                Shadows.shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // On this screen the save button opens the change screen rather than saving.
        detail.findViewById(R.id.saveBtn).performClick();
        Intent change = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(ExtendedWarrantyUpdateActivity.class.getName(), change.getComponent().getClassName());
        // Edits the stored record directly, standing in for the change screen's save, so the
        // reload has new data to show.
        server.store.find("warranty_regs", "rsvacptseq", "1004").put("exttypenm", "연장보증 6개월");
        // Returning RESULT_OK from the change screen makes the detail screen load again, which the
        // next wait sees as the 6-month name.
        Shadows.shadowOf(detail).receiveResult(change, Activity.RESULT_OK, null);
        waitFor(() -> "연장보증 6개월".equals(text(detail, R.id.exttypenm)));
    }

    @Test
    public void registerFindsTheCarAndSavesTheWarranty() throws Exception {
        // A car with no registration yet.
        server.store.table("warranty_regs").clear();
        ExtendedWarrantyUpdateActivity update = Robolectric.buildActivity(ExtendedWarrantyUpdateActivity.class).setup().get();
        // Nothing but the car search works before a car is loaded; save refuses an empty car.
        assertFalse(update.findViewById(R.id.radio_dealer).isEnabled());
        // Save checks the car number before anything else, so it stops with this alert while the
        // field is still empty.
        update.findViewById(R.id.saveBtn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("차량번호를 입력해주세요.", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        ((EditText) update.findViewById(R.id.carNumberET)).setText("78라");
        update.findViewById(R.id.searchCarBtn).performClick();
        // The car search answers with a single-choice alert listing the matches; waiting for its
        // list view skips the loading dialog shown first.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        choose(0);
        // Loading the chosen car fills the full number and sets the type to 불가, and the sale
        // radios stay disabled while it is 불가.
        waitFor(() -> "불가".equals(((NormetecSelector) update.findViewById(R.id.typeSelector)).getText()));
        assertEquals("78라1234", ((EditText) update.findViewById(R.id.carNumberET)).getText().toString());
        assertFalse(update.findViewById(R.id.radio_dealer).isEnabled());
        update.findViewById(R.id.typeSelector).performClick();
        choose(0);
        assertEquals("가능", ((NormetecSelector) update.findViewById(R.id.typeSelector)).getText());

        update.findViewById(R.id.productNameSelector).performClick();
        choose(0);
        // Choosing the first product fills its period of 6 into periodTV.
        assertEquals("6", text(update, R.id.periodTV));
        update.findViewById(R.id.radio_licensee).performClick();
        // The second group list depends on the first, so the region is chosen before the site.
        choose(update.findViewById(R.id.groupSelector1), "경기도");
        choose(update.findViewById(R.id.groupSelector2), "수원 성능장");
        // The staff list comes from a request, so the wait skips the LoadingDialog and waits for
        // the real alert.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof LoadingDialog));
        assertEquals(Arrays.asList("한직원"), Arrays.asList(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
        choose(0);
        ((EditText) update.findViewById(R.id.customerNameET)).setText("박고객");

        // Save asks for confirmation first; here the negative button is the one that goes on to
        // save.
        update.findViewById(R.id.saveBtn).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The screen finishes with RESULT_OK once the save reply arrives.
        waitFor(update::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(update).getResultCode());
        Map<String, Object> saved = server.store.find("warranty_regs", "rsvacptseq", "1004");
        // The saved row holds the type, sale-type and staff codes that were picked, and 10000 as
        // the guaranteed distance.
        assertEquals("E01", Store.text(saved, "exttypecd"));
        assertEquals("E", Store.text(saved, "saletypecd"));
        assertEquals("emp03", Store.text(saved, "saleid"));
        assertEquals("10000", Store.text(saved, "gurntdrvdstnc"));
    }

    @Test
    public void allVehiclesFilterByStateAndOpenTheCompletedDetail() throws Exception {
        FullVehicleListActivity list = Robolectric.buildActivity(FullVehicleListActivity.class).setup().get();
        // Runs the first load before the search, which settles again before it types the date.
        ShadowLooper.idleMainLooper();
        search(list, "2024-03-01");
        // The expected total is read from the store, so it follows however many reservations are
        // seeded.
        String all = String.valueOf(server.store.table("reservations").size());
        waitFor(() -> all.equals(text(list, R.id.totalcnt)));

        list.findViewById(R.id.mStatusSelector).performClick();
        // The fourth status narrows the list to the single completed reservation.
        choose(3);
        waitFor(() -> "1".equals(text(list, R.id.totalcnt)));

        drain(list);
        ListView rows = list.findViewById(R.id.listview);
        // performItemClick returns true only when an item click listener is set, so the assertion
        // also shows that rows respond to clicks.
        assertTrue(rows.performItemClick(null, 0, 0));
        Intent detail = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(PerformanceCompleteDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The fullVehicle flag tells the completed-detail screen that it was opened from this
        // list.
        assertTrue(detail.getBooleanExtra("fullVehicle", false));
        assertEquals("1004", detail.getStringExtra("rsvacptseq"));

        // Builds a fresh row view with no view to reuse, so its call button can be clicked without
        // a layout pass.
        View row = rows.getAdapter().getView(0, null, rows);
        row.findViewById(R.id.callBtn).performClick();
        Intent call = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
    }
}
