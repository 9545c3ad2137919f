/*
 * Drives the claim detail screen under Robolectric against the stub server, one claim per test,
 * and checks its three tabs through their views, the intents they start and the rows the stub
 * store holds afterwards. Each test signs in, then opens the screen with a claim number in the
 * intent and waits until the state text is filled. The customer and car tabs are selected by index
 * and awaited by their own views appearing. Saves and deletes are checked by reading the store
 * tables back, while the screens the detail launches are checked only through the next started
 * intent and are not run.
 */
package com.normetec.inspect.reservation.claim;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.StubServerTest;
import com.normetec.inspect.reservation.claim.activity.ClaimListDetailActivity;
import com.normetec.inspect.reservation.claim.activity.ClaimPhotoListActivity;
import com.normetec.inspect.reservation.claim.activity.RegisterClaimContentActivity;
import com.normetec.inspect.reservation.claim.activity.RegisterClaimHandlingActivity;
import com.normetec.inspect.reservation.common.imageedit.CameraActivity;
import com.normetec.inspect.reservation.common.widget.LoadingDialog;
import com.normetec.inspect.reservation.common.widget.NormetecSelector;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceAccidentInquirePopupActivity;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCheckRegisterActivity;
import com.normetec.inspect.stub.Store;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The claim detail with its three tabs: detail, customer, car. */
public class ClaimDetailTest extends StubServerTest {

    /** inspector1 (PI): the drawer offers the performance checks and the claims. */
    @Before
    public void signInMember() throws Exception {
        // Runs before every test, so each request the detail sends goes out as this signed-in
        // member.
        signIn("inspector1", "insp1234!");
    }

    /** The detail screen as the list opens it, once its first tab shows the claim. */
    private ClaimListDetailActivity open(String claimacptno) throws Exception {
        // The claim number travels under the "claimacptno" extra, the same key the list's row
        // click sends.
        Intent intent = new Intent().putExtra("claimacptno", claimacptno);
        // setup() takes the activity through create, start and resume, so the detail request has
        // gone out when this returns; its answer comes later, hence the wait.
        ClaimListDetailActivity activity = Robolectric.buildActivity(ClaimListDetailActivity.class, intent).setup().get();
        // The state text is filled only once the claim has arrived, so a non-empty stateTV marks
        // the first tab as populated; the null check covers the moment before that tab's views
        // exist.
        waitFor(() -> activity.findViewById(R.id.stateTV) != null
                && ((TextView) activity.findViewById(R.id.stateTV)).length() > 0);
        return activity;
    }

    /** Picks the first city on the customer tab and waits for the choice of its two areas. */
    private void chooseFirstCity(Activity activity) throws Exception {
        // Opening the city selector shows the city list as the latest alert dialog.
        activity.findViewById(R.id.address1Selector).performClick();
        // The city dialog is kept so the wait below can tell the area dialog apart from it.
        AlertDialog cities = ShadowAlertDialog.getLatestAlertDialog();
        // Picking row 0 starts a load of that city's areas, and the area dialog opens only after
        // they arrive.
        shadowOf(cities).clickOnItem(0);
        // Passes only on a new dialog whose list holds exactly two areas, so a stale city dialog
        // or a list that is still empty does not count.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != cities
                && ShadowAlertDialog.getLatestAlertDialog().getListView() != null
                && ShadowAlertDialog.getLatestAlertDialog().getListView().getCount() == 2);
    }

    /**
     * Reads the current text of the view with the given id; it throws if that view is absent or is
     * not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent from the queue, so each call consumes one start
     * and calls must follow the order of the clicks.
     */
    private static String nextClass(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void detailTabShowsClaimDeletesEntryAndOpensScreens() throws Exception {
        // CL24000102 is seeded with one part tag, one contents entry and one handling entry, as
        // the counts below assert.
        ClaimListDetailActivity activity = open("CL24000102");
        assertEquals("처리중", text(activity, R.id.stateTV));
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.flowLayout)).getChildCount());
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.claimListSectionLL)).getChildCount());
        LinearLayout handling = activity.findViewById(R.id.claimList2SectionLL);
        assertEquals(1, handling.getChildCount());
        // contains() is used so the formatting around the grouped number does not matter.
        assertTrue(text(activity, R.id.totalPricaTV).contains("150,000"));

        // delete the handling entry: "확인" confirms
        handling.getChildAt(0).findViewById(R.id.closeBtn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The row leaves the section only after the server has answered the delete.
        waitFor(() -> handling.getChildCount() == 0);
        // The store then has no contents row of type CLAIMACPR02 left for this claim, so the
        // deleted handling entry was its only one.
        assertTrue(server.store.select("claim_contents", e -> "CL24000102".equals(Store.text(e, "claimacptno"))
                && "CLAIMACPR02".equals(Store.text(e, "claimacpttype"))).isEmpty());

        activity.findViewById(R.id.cameraBtn).performClick();
        // The camera gets the photo type and the claim number, so its photo is filed under this
        // claim.
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("claim", camera.getStringExtra("photoTypeCd"));
        assertEquals("CL24000102", camera.getStringExtra("claimacptno"));
        // Each of the following clicks is paired with its own nextClass call, which keeps the
        // intents and the buttons in step.
        activity.findViewById(R.id.photoListBtn).performClick();
        assertEquals(ClaimPhotoListActivity.class.getName(), nextClass(activity));
        activity.findViewById(R.id.registerClaimBtn).performClick();
        assertEquals(RegisterClaimContentActivity.class.getName(), nextClass(activity));
        activity.findViewById(R.id.precessClaimBtn).performClick();
        assertEquals(RegisterClaimHandlingActivity.class.getName(), nextClass(activity));
    }

    @Test
    public void customerTabLoadsAreasAndSavesHandlingState() throws Exception {
        ClaimListDetailActivity activity = open("CL24000102");
        ((TabLayout) activity.findViewById(R.id.tablayout)).getTabAt(1).select();
        // The customer tab's views exist only after the tab is selected, so nameET appearing marks
        // the tab as ready.
        waitFor(() -> activity.findViewById(R.id.nameET) != null);
        assertEquals("이영희", text(activity, R.id.nameET));
        // The date is shown with dashes but stored without them, as the check on salesdt below
        // shows.
        assertEquals("2024-02-05", text(activity, R.id.dateTV));
        assertEquals("경기도", ((NormetecSelector) activity.findViewById(R.id.address1Selector)).getText());
        assertEquals("성남시 분당구", ((NormetecSelector) activity.findViewById(R.id.address2Selector)).getText());

        // another city loads its areas, then the area choice opens
        chooseFirstCity(activity);
        // Row 1 of the two-area list is the area shown as 강남구.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("강남구", ((NormetecSelector) activity.findViewById(R.id.address2Selector)).getText());

        ((EditText) activity.findViewById(R.id.nameET)).setText("이영수");
        // Saving first asks for a handling state in a list dialog, and the row picked decides the
        // stored procsstat.
        activity.findViewById(R.id.okbtn).performClick();
        // Row 2 of that list leads to CLAIMPRC03 being stored, as checked below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // The screen finishes only once the save has been answered, and it returns RESULT_OK so
        // the list can reload.
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Map<String, Object> claim = server.store.find("claim_claims", "claimacptno", "CL24000102");
        assertEquals("CLAIMPRC03", claim.get("procsstat"));
        assertEquals("이영수", claim.get("custmnm"));
        // The stored city and area codes are those of the city and area picked here, not the
        // claim's seeded ones.
        assertEquals("11", claim.get("custcitystecd"));
        assertEquals("11680", claim.get("custareacd"));
        // salesdt is stored as 20240205, without the dashes the screen showed.
        assertEquals("20240205", claim.get("salesdt"));
    }

    @Test
    public void customerTabResetRestoresTheClaimsOwnCityAndArea() throws Exception {
        ClaimListDetailActivity activity = open("CL24000102");
        ((TabLayout) activity.findViewById(R.id.tablayout)).getTabAt(1).select();
        waitFor(() -> activity.findViewById(R.id.nameET) != null);
        NormetecSelector area = activity.findViewById(R.id.address2Selector);

        // another city drops the old city's area
        chooseFirstCity(activity);
        // Changing the city clears the area text at once, before any area is picked.
        assertEquals("", area.getText());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("강남구", area.getText());

        // Reset puts back the city and area the claim was loaded with and drops the picks made
        // above.
        activity.findViewById(R.id.initBtn).performClick();
        assertEquals("경기도", ((NormetecSelector) activity.findViewById(R.id.address1Selector)).getText());
        assertEquals("성남시 분당구", area.getText());
        // Saving after the reset, with row 1 of the state list, must store the claim's own codes
        // again.
        activity.findViewById(R.id.okbtn).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor(activity::isFinishing);
        Map<String, Object> claim = server.store.find("claim_claims", "claimacptno", "CL24000102");
        // These are the codes stored for the city and area that the reset brought back on screen.
        assertEquals("41", claim.get("custcitystecd"));
        assertEquals("41135", claim.get("custareacd"));
    }

    @Test
    public void customerTabRefusesMissingNameWithoutSending() throws Exception {
        ClaimListDetailActivity activity = open("CL24000101");
        ((TabLayout) activity.findViewById(R.id.tablayout)).getTabAt(1).select();
        waitFor(() -> activity.findViewById(R.id.nameET) != null);
        ((EditText) activity.findViewById(R.id.nameET)).setText("  ");
        activity.findViewById(R.id.okbtn).performClick();
        // The state is asked before the name is checked; picking row 1 leads to the refusal dialog
        // and no request is sent.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
        // The refusal text is the claim_detail054 string resource.
        assertEquals(activity.getString(R.string.claim_detail054), shadowOf(refusal).getMessage().toString());
        // no loading spinner is left over the screen
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof LoadingDialog && dialog.isShowing());
        }
        // The screen stays open and the store still holds CLAIMPRC01, so no save reached the
        // server.
        assertFalse(activity.isFinishing());
        assertEquals("CLAIMPRC01", server.store.find("claim_claims", "claimacptno", "CL24000101").get("procsstat"));
    }

    @Test
    public void carTabShowsCarAndOpensReportAndAccidentHistory() throws Exception {
        ClaimListDetailActivity activity = open("CL24000101");
        ((TabLayout) activity.findViewById(R.id.tablayout)).getTabAt(2).select();
        // The car tab fills when its load answers, and the expected car number marks that load as
        // done.
        waitFor(() -> activity.findViewById(R.id.carNumberTV) != null && "78라1234".equals(text(activity, R.id.carNumberTV)));
        // cnttext1 starts with the seeded history text for this car.
        assertTrue(text(activity, R.id.cnttext1).startsWith("전손"));

        // the reservation's check is finished (PIST03): the report opens for the car
        activity.findViewById(R.id.performanceBtn).performClick();
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(PerformanceCheckRegisterActivity.class.getName(), report.getComponent().getClassName());
        // The report opens for car sequence 2004, the car this claim is seeded with.
        assertEquals("2004", report.getStringExtra("carnoseq"));
        // no finished diagnosis or grade: those buttons open nothing
        activity.findViewById(R.id.diagnosisBtn).performClick();
        activity.findViewById(R.id.gradeBtn).performClick();
        // Null proves that neither click queued a start.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The accident history popup receives both the car's sequence and its number.
        activity.findViewById(R.id.viewcarCert).performClick();
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertEquals(PerformanceAccidentInquirePopupActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("2004", history.getStringExtra("carnoseq"));
        assertEquals("78라1234", history.getStringExtra("carno"));
    }

    @Test
    public void unknownClaimShowsServerMessageAndNoTabs() throws Exception {
        // The store holds no claim CL99, so the detail request fails.
        ClaimListDetailActivity activity = Robolectric.buildActivity(ClaimListDetailActivity.class,
                new Intent().putExtra("claimacptno", "CL99")).setup().get();
        // The server's error message names the claim number, so text containing CL99 marks that
        // answer.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("CL99"));
        // When the claim fails to load, no tabs are added.
        assertEquals(0, ((TabLayout) activity.findViewById(R.id.tablayout)).getTabCount());
    }
}
