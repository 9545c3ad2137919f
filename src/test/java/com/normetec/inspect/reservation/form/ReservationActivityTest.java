/*
 * Tests the dealer receipt screen, whose view pager holds an add/edit page and a list page. open
 * seeds receipt 9401 with dealer fields and copies them into the rsvItems extra along with the
 * date and sequence extras. It then builds the activity and lays it out, so that views on both
 * pages can be found. The tests check, in turn, that an edit saves and moves to the list, that the
 * list searches and opens a detail, that a camera result reaches the add fragment, and that the
 * pages are built again after recreation.
 */
package com.normetec.inspect.reservation.form;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.common.imageedit.CameraActivity;
import com.normetec.inspect.reservation.nonmember.NonMemberTestBase;
import com.normetec.inspect.reservation.reservation.activity.ReservationActivity;
import com.normetec.inspect.reservation.reservation.activity.ReservationMainDetailActivity;
import com.normetec.inspect.stub.Store;
import com.normetec.inspect.stub.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Dealer receipt pages (ReservationActivity: ReservationAddFragment and ReservationListFragment). */
public class ReservationActivityTest extends NonMemberTestBase {

    private ActivityController<ReservationActivity> open() throws Exception {
        // addReservation comes from NonMemberTestBase; the dealer fields are then added to the map
        // it returns.
        Map<String, Object> receipt = addReservation("9401", "", "01012345678", "PIST00", "12가3456");
        receipt.putAll(StubServer.record("custmtypecd", "D", "dealerid", "D1001", "dealernm", "김민수", "complxid", "CX001", "firmid", "FM001"));
        HashMap<String, String> rsvItems = new HashMap<>();
        // Copies these seven fields as text, and tel and pw come from the record addReservation
        // made.
        for (String key : new String[]{"custmtypecd", "dealerid", "dealernm", "complxid", "firmid", "tel", "pw"}) {
            rsvItems.put(key, Store.text(receipt, key));
        }
        // The area and site are not in the receipt record, so they are set by hand.
        rsvItems.put("complxareaid", "11");
        rsvItems.put("sitecd", "KAIWA");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReservationActivity.class).putExtra("rsvItems", rsvItems)
                .putExtra("actdtmdate", "2024-03-05").putExtra("carnoseq", "69401").putExtra("rsvacptseq", "9401");
        // setup runs create, start and resume, so the pages start loading before open returns.
        ActivityController<ReservationActivity> controller = Robolectric.buildActivity(ReservationActivity.class, intent).setup();
        layOut(controller.get());
        return controller;
    }

    private void layOut(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Measures and lays out the whole window at 1080x1920 so the pager builds its pages; the
        // waits then require a view from each page, edit_carno and listview.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        waitFor(() -> activity.findViewById(R.id.edit_carno) != null && activity.findViewById(R.id.listview) != null);
    }

    @Test
    public void editedReceiptIsSavedAndTheListOpensItsDetail() throws Exception {
        Activity activity = open().get();
        // the dealer's stored complex and firm are picked again
        waitForText(activity, R.id.txt_complxid, "서울 오토마트");
        waitForText(activity, R.id.txt_unionid, "한빛모터스");
        ((EditText) activity.findViewById(R.id.edit_carno)).setText("34나5678");
        ((EditText) activity.findViewById(R.id.edit_drivdstnc)).setText("82,000");
        activity.findViewById(R.id.btn_bottom_left).performClick();
        // The save asks for confirmation in a custom dialog, and its positiveButton sends it.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();

        ViewPager pager = activity.findViewById(R.id.viewpager);
        // After a successful save the pager moves to page 1, the list.
        waitFor(() -> pager.getCurrentItem() == 1);
        Map<String, Object> saved = server.store.find("reservations", "rsvacptseq", "9401");
        assertEquals("34나5678", Store.text(saved, "carno"));
        assertEquals("82000", Store.text(saved, "drivdstnc"));

        ListView list = activity.findViewById(R.id.listview);
        // Position 0 of the header adapter is the search header, so getView(0) returns it and its
        // search views can be used.
        View header = ((HeaderViewListAdapter) list.getAdapter()).getView(0, null, list);
        header.findViewById(R.id.searchBtn).performClick();
        // The count includes the header: 2 means the header plus the one matching row, and
        // totalcnt shows 1.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("1", String.valueOf(((android.widget.TextView) header.findViewById(R.id.totalcnt)).getText()));
        ((EditText) header.findViewById(R.id.carnumber)).setText("99허9999");
        header.findViewById(R.id.searchBtn).performClick();
        // A number that matches nothing leaves only the header (count 1) and a total of 0.
        waitFor(() -> list.getAdapter().getCount() == 1 && "0".equals(String.valueOf(((android.widget.TextView) header.findViewById(R.id.totalcnt)).getText())));
        ((EditText) header.findViewById(R.id.carnumber)).setText("");
        header.findViewById(R.id.searchBtn).performClick();
        waitFor(() -> list.getAdapter().getCount() == 2);

        // the search header above the rows opens nothing
        list.performItemClick(header, 0, 0);
        // peekNextStartedActivity reads without removing, so this checks that the header click
        // started nothing.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        // Position 1 is the first real row, and it opens the detail screen with its search keys.
        list.performItemClick(null, 1, 1);
        Intent detail = started(activity, ReservationMainDetailActivity.class);
        @SuppressWarnings("unchecked")
        HashMap<String, String> where = (HashMap<String, String>) detail.getSerializableExtra("rsvWhereItems");
        assertEquals("9401", where.get("rsvacptseq"));
        assertEquals("D1001", where.get("dealerid"));
    }

    @Test
    public void carPhotoNameComesBackFromTheCamera() throws Exception {
        Activity activity = open().get();
        activity.findViewById(R.id.btn_capture).performClick();
        // The capture button starts the camera for a result, asking for photo type PHOTO03.
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        assertEquals("PHOTO03", camera.intent.getStringExtra("photoTypeCd"));
        // Delivers the camera's reply through the activity, which passes the returned file name on
        // to the add fragment.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("returnImageFileName", "f7.jpg"));
        ReservationAddFragment add = null;
        // Finds the add fragment among the attached fragments; if none were found, add would stay
        // null and the assertion would throw.
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ReservationAddFragment) {
                add = (ReservationAddFragment) fragment;
            }
        }
        assertEquals("f7.jpg", add.imageFileName);
    }

    @Test
    public void thePagesAreMadeAgainWhenTheScreenIsRecreated() throws Exception {
        ActivityController<ReservationActivity> controller = open();
        // Destroys the activity and builds a new one from the same intent, so the pages must be
        // made again from its extras.
        controller.recreate();
        layOut(controller.get());
        // The dealer name comes back from rsvItems in the intent, which shows that the add page
        // was rebuilt with its data.
        waitForText(controller.get(), R.id.edit_dealernm, "김민수");
    }
}
