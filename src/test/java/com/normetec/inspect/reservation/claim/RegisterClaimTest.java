/*
 * Follows the register screens launched from the claim detail. Each test opens the detail, takes
 * the intent its button queued for a result and runs that screen from it. It then saves and hands
 * the result back to the same detail instance, which the detail field keeps across those steps.
 * Saved rows are read from the claim_partsel and claim_contents tables, and the detail is then
 * checked to reload and list each new entry and part once. A loading spinner that is no longer
 * shown tells when a screen's requests have answered.
 */
package com.normetec.inspect.reservation.claim;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.StubServerTest;
import com.normetec.inspect.reservation.claim.activity.ClaimListDetailActivity;
import com.normetec.inspect.reservation.claim.activity.ClaimRegisterCatalogChiceActivity;
import com.normetec.inspect.reservation.claim.activity.RegisterClaimContentActivity;
import com.normetec.inspect.reservation.claim.activity.RegisterClaimHandlingActivity;
import com.normetec.inspect.reservation.common.widget.LoadingDialog;
import com.normetec.inspect.stub.Store;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Claim contents and handling: parts from the catalogue, text and amounts, save, back to the detail. */
public class RegisterClaimTest extends StubServerTest {

    /** inspector1 (PI): the drawer offers the performance checks and the claims. */
    @Before
    public void signInMember() throws Exception {
        // Runs before every test, so the detail and register requests go out as this signed-in
        // member.
        signIn("inspector1", "insp1234!");
    }

    /**
     * Set by openDetail and kept so a test can pass a register screen's result back to this same
     * detail.
     */
    private ClaimListDetailActivity detail;

    private ClaimListDetailActivity openDetail(String claimacptno) throws Exception {
        detail = Robolectric.buildActivity(ClaimListDetailActivity.class,
                new Intent().putExtra("claimacptno", claimacptno)).setup().get();
        // Waits only for the register button to exist, not for the claim's data to arrive.
        waitFor(() -> detail.findViewById(R.id.registerClaimBtn) != null);
        return detail;
    }

    /** Whether a request's loading spinner is still shown. */
    private static boolean loading() {
        // ShadowDialog keeps every dialog shown during the test, so only a LoadingDialog that is
        // still showing counts.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof LoadingDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Contents parts and handling parts share claim_partsel and are told apart only by
     * claimacpttype.
     */
    private List<Map<String, Object>> parts(String claimacptno, String type) {
        return server.store.select("claim_partsel", p -> claimacptno.equals(Store.text(p, "claimacptno"))
                && type.equals(Store.text(p, "claimacpttype")));
    }

    /** Whether the stored entry's receipt time (acprdtm, the delete key) has the time with the day, as the seeded ones. */
    private boolean timed(String contents) {
        // Matches only yyyy-MM-dd HH:mm, so a stored date without the time fails.
        return Store.text(server.store.find("claim_contents", "claimcontents", contents), "acprdtm").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d");
    }

    @Test
    public void contentsWithCataloguePartsSaveAndShowInDetail() throws Exception {
        openDetail("CL24000101");
        detail.findViewById(R.id.registerClaimBtn).performClick();
        // The start is taken as a for-result start, so receiveResult can route the outcome back to
        // the detail later.
        Intent registerIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
        RegisterClaimContentActivity register = Robolectric.buildActivity(RegisterClaimContentActivity.class, registerIntent).setup().get();
        // Waits for the register screen's initial requests to finish.
        waitFor(() -> !loading());
        ViewGroup tags = register.findViewById(R.id.flowLayout);
        // The claim's two seeded parts show as tags.
        assertEquals(2, tags.getChildCount());

        // the catalogue: all parts, the claim's two ticked; tick one more
        register.findViewById(R.id.selectBtn).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(register).getNextStartedActivityForResult();
        // The catalogue is asked for contents parts, of type CLAIMACPR01.
        assertEquals("CLAIMACPR01", pick.intent.getStringExtra("claimacpttype"));
        ClaimRegisterCatalogChiceActivity catalogue = Robolectric.buildActivity(ClaimRegisterCatalogChiceActivity.class, pick.intent).setup().get();
        GridView grid = catalogue.findViewById(R.id.gridview);
        // The catalogue lists all 8 parts; row 4, 제동장치, is not yet ticked.
        waitFor(() -> grid.getAdapter().getCount() == 8);
        View row = grid.getAdapter().getView(4, null, grid);
        assertEquals("제동장치", ((TextView) row.findViewById(R.id.contentsText)).getText().toString());
        // Tapping the row ticks it.
        row.findViewById(R.id.contentLL).performClick();
        catalogue.findViewById(R.id.okbtn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(catalogue).getResultCode());
        // The data passed back is null, yet the tags grow to 3, so the register screen gets the
        // pick from somewhere other than this result's data.
        shadowOf(register).receiveResult(pick.intent, Activity.RESULT_OK, null);
        assertEquals(3, tags.getChildCount());

        ((EditText) register.findViewById(R.id.contentET)).setText("제동 시 밀림 추가 접수");
        // The screen finishes only after the save has been answered.
        register.findViewById(R.id.okBtn).performClick();
        waitFor(register::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        // All three ticked parts are stored with type CLAIMACPR01.
        assertEquals(3, parts("CL24000101", "CLAIMACPR01").size());
        assertTrue(timed("제동 시 밀림 추가 접수"));

        // the detail reloads once and shows the new entry and parts, each once
        shadowOf(detail).receiveResult(registerIntent, Activity.RESULT_OK, null);
        // Two entries means the seeded one plus the new one; three tags means each part shows once
        // and none is doubled.
        waitFor(() -> ((LinearLayout) detail.findViewById(R.id.claimListSectionLL)).getChildCount() == 2);
        assertEquals(3, ((ViewGroup) detail.findViewById(R.id.flowLayout)).getChildCount());
        LinearLayout entries = detail.findViewById(R.id.claimListSectionLL);
        // The new entry comes after the seeded one.
        assertEquals("제동 시 밀림 추가 접수", ((TextView) entries.getChildAt(1).findViewById(R.id.claimContentTV)).getText().toString());
    }

    @Test
    public void handlingSavesAmountPerPart() throws Exception {
        openDetail("CL24000102");
        detail.findViewById(R.id.precessClaimBtn).performClick();
        Intent handlingIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
        RegisterClaimHandlingActivity handling = Robolectric.buildActivity(RegisterClaimHandlingActivity.class, handlingIntent).setup().get();
        GridLayout cells = handling.findViewById(R.id.priceClaimFL);
        // One price cell per handling part; the claim has one, and the cell exists before the
        // loading ends.
        assertEquals(1, cells.getChildCount());
        waitFor(() -> !loading());
        ((EditText) cells.getChildAt(0).findViewById(R.id.claimPriceET)).setText("200000");
        ((EditText) handling.findViewById(R.id.contentET)).setText("디스크 추가 교환");
        handling.findViewById(R.id.okBtn).performClick();
        waitFor(handling::isFinishing);

        // One handling part is stored, with its amount as typed and no grouping separators.
        List<Map<String, Object>> saved = parts("CL24000102", "CLAIMACPR02");
        assertEquals(1, saved.size());
        assertEquals("200000", Store.text(saved.get(0), "claimpartamt"));
        assertTrue(timed("디스크 추가 교환"));
        shadowOf(detail).receiveResult(handlingIntent, Activity.RESULT_OK, null);
        // Two handling entries and a single price cell show that the reload added the new entry
        // without doubling the cells.
        waitFor(() -> ((LinearLayout) detail.findViewById(R.id.claimList2SectionLL)).getChildCount() == 2);
        assertTrue(((TextView) detail.findViewById(R.id.totalPricaTV)).getText().toString().contains("200,000"));
        assertEquals(1, ((GridLayout) detail.findViewById(R.id.priceClaimFL)).getChildCount());
    }
}
