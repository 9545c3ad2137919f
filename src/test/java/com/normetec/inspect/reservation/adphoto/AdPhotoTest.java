/*
 * Runs the ad photo screens against the stub server after signing inspector2 in: the day and
 * finished lists inside AdPhotoActivity, the car detail, the 20-slot sheet and the read-only
 * viewers. Fixtures go straight into server.store, by changing seeded reservations or adding photo
 * rows with storePhoto, and results are read both from the screens and from the store, so each
 * test checks what the app sent as well as what it shows. Screens are built from explicit intents,
 * and their next start is read after drain empties older ones.
 */
package com.normetec.inspect.reservation.adphoto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.StubServerTest;
import com.normetec.inspect.reservation.adphoto.activity.AdPhotoActivity;
import com.normetec.inspect.reservation.adphoto.activity.AdPhotoDetailActivity;
import com.normetec.inspect.reservation.adphoto.activity.AdPhotoListActivity;
import com.normetec.inspect.reservation.adphoto.activity.AdPhotoListViewActivity;
import com.normetec.inspect.reservation.adphoto.activity.AdPhotoListViewDetailActivity;
import com.normetec.inspect.reservation.common.imageedit.CameraActivity;
import com.normetec.inspect.reservation.common.widget.LoadingDialog;
import com.normetec.inspect.reservation.fragment.AdPhotoListFragment;
import com.normetec.inspect.reservation.fragment.ReservationListFragment;
import com.normetec.inspect.reservation.model.AdPhotoData;
import com.normetec.inspect.stub.Store;
import com.normetec.inspect.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Ad photos: the two lists, the car detail, the 20-slot sheet and the read-only viewers. */
public class AdPhotoTest extends StubServerTest {

    /** inspector2 (NT): the drawer offers every section. */
    @Before
    public void signInMember() throws Exception {
        signIn("inspector2", "insp5678!");
    }

    /**
     * Package used by intent() to name screens by class, as an explicit start from the app would.
     */
    private static final String APP = "com.normetec.inspect.reservation";

    private static Intent intent(Class<?> screen) {
        return new Intent().setClassName(APP, screen.getName());
    }

    private void drain(Activity activity) {
        // Each getNextStartedActivity call removes one queued intent, so looping until null
        // empties the queue.
        while (Shadows.shadowOf(activity).getNextStartedActivity() != null) {
            // only what the action under test starts counts
        }
    }

    private View fragmentView(AdPhotoActivity screen, Class<? extends Fragment> type) {
        // Only fragments the screen has added are searched; a missing one fails the test instead
        // of returning null.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** A stored ad photo of the car in the slot (photo sequence). */
    private String storePhoto(String carnoseq, int slot) {
        // The returned stored file name is what the viewer's image url ends with; the row's
        // photoseq is the slot number as text.
        String file = server.store.saveFile("ad.png", new byte[]{1, 2, 3});
        server.store.table("photos").add(StubServer.record("photoseq", String.valueOf(slot), "sitecd", "KAIWA", "carnoseq", carnoseq,
                "claimacptno", "", "phototypecd", "PHOTO03", "file", file, "desc", ""));
        return file;
    }

    @Test
    public void adPhotoScreenListsTheDaysAndTheFinishedCars() throws Exception {
        // Reservation dates are stored as yyyyMMdd, so today's date in that form puts 1005 and
        // 1001 into the day list; 1001 also gets status ADPHTST2.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        server.store.find("reservations", "rsvacptseq", "1005").put("rsvdt", today);
        Map<String, Object> taking = server.store.find("reservations", "rsvacptseq", "1001");
        taking.put("rsvdt", today);
        taking.put("adphotostat", "ADPHTST2");
        AdPhotoActivity screen = Robolectric.buildActivity(AdPhotoActivity.class, intent(AdPhotoActivity.class).putExtra("index", 0)).setup().get();
        View reserved = fragmentView(screen, AdPhotoListFragment.class);
        ListView rows = reserved.findViewById(R.id.listview);
        // Rows arrive from the stub server asynchronously, so counts are waited for rather than
        // read at once.
        waitFor(() -> rows.getAdapter().getCount() == 3);
        assertEquals("1", ((TextView) reserved.findViewById(R.id.photocnt)).getText().toString());

        drain(screen);
        // Position 2 is the car 90마5678; clicking it opens its detail in RSV mode with the row's
        // map as itemObject.
        rows.performItemClick(null, 2, 0);
        Intent detail = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(AdPhotoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("RSV", detail.getStringExtra("mode"));
        assertEquals("90마5678", ((HashMap<?, ?>) detail.getSerializableExtra("itemObject")).get("carno"));

        // The status filter reloads: one car of the day is being photographed.
        reserved.findViewById(R.id.search_selector).performClick();
        // Item 2 of the status choices narrows the day to two rows, the second shown as 촬영중.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        waitFor(() -> rows.getAdapter().getCount() == 2);
        assertEquals("촬영중", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.checkername)).getText().toString());
        // The car search is sent, heads the info line and reloads: that car is not being photographed.
        reserved.findViewById(R.id.img_search).performClick();
        EditText word = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.edit_search);
        word.setText("90마");
        // The keyboard's search action submits the word without a button press.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The reload is over only when the one matching row shows and takecnt reads 0.
        waitFor(() -> rows.getAdapter().getCount() == 1 && "0".equals(((TextView) reserved.findViewById(R.id.takecnt)).getText().toString()));
        assertEquals("'90마' 검색 결과", ((TextView) reserved.findViewById(R.id.txt_serch_info)).getText().toString());
        // 초기화 drops the car search.
        reserved.findViewById(R.id.initBtn).performClick();
        waitFor(() -> rows.getAdapter().getCount() == 2);

        View finished = fragmentView(screen, ReservationListFragment.class);
        // The finished list's first load may still be answering.
        Thread.sleep(300);
        // After the sleep, idling delivers a late reply of the first load now, so it cannot
        // replace the rows of the search below.
        ShadowLooper.idleMainLooper();
        ((TextView) finished.findViewById(R.id.startdate)).setText("2024-03-01");
        // The start date 2024-03-01 widens the range enough to reach the finished car 2004.
        finished.findViewById(R.id.searchBtn).performClick();
        ListView done = finished.findViewById(R.id.listview);
        waitFor(() -> done.getAdapter().getCount() == 2);
        // The list holds two rows while totalcnt reads 1; row 0 starts nothing when clicked, row 1
        // opens car 2004 in FINISH mode.
        assertEquals("1", ((TextView) finished.findViewById(R.id.totalcnt)).getText().toString());
        drain(screen);
        done.performItemClick(null, 0, 0);
        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
        done.performItemClick(null, 1, 0);
        Intent finishedDetail = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals("FINISH", finishedDetail.getStringExtra("mode"));
        assertEquals("2004", finishedDetail.getStringExtra("carnoseq"));
        // No rows: the total is 0, not the last search's.
        ((EditText) finished.findViewById(R.id.carnumber)).setText("99허");
        // No car matches 99허, so the total must drop to 0.
        finished.findViewById(R.id.searchBtn).performClick();
        waitFor(() -> "0".equals(((TextView) finished.findViewById(R.id.totalcnt)).getText().toString()));
    }

    @Test
    public void carDetailShowsTheCarAndOpensItsSheet() {
        // A bare map with carnoseq and carno stands for a list row.
        HashMap<String, String> car = new HashMap<>();
        car.put("carnoseq", "2005");
        car.put("carno", "90마5678");
        AdPhotoDetailActivity detail = Robolectric.buildActivity(AdPhotoDetailActivity.class,
                intent(AdPhotoDetailActivity.class).putExtra("itemObject", car).putExtra("mode", "RSV")).setup().get();
        assertEquals("90마5678", ((TextView) detail.findViewById(R.id.txt_carno)).getText().toString());
        // In RSV mode the photo popup button is hidden; in FINISH mode with adphotocnt 3 it shows,
        // its label ending with the count.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_bottom_photo_popup).getVisibility());
        car.put("adphotocnt", "3");
        AdPhotoDetailActivity finished = Robolectric.buildActivity(AdPhotoDetailActivity.class,
                intent(AdPhotoDetailActivity.class).putExtra("itemObject", car).putExtra("mode", "FINISH")).setup().get();
        assertTrue(((TextView) finished.findViewById(R.id.btn_bottom_photo_popup)).getText().toString().endsWith(" 3"));

        drain(detail);
        // The right bottom button opens the sheet for the car's carnoseq.
        detail.findViewById(R.id.btn_bottom_right).performClick();
        Intent sheet = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(AdPhotoListActivity.class.getName(), sheet.getComponent().getClassName());
        assertEquals("2005", sheet.getStringExtra("carnoseq"));
    }

    @Test
    public void sheetFillsItsSlotsTakesPhotosAndFinishesTheCar() throws Exception {
        // The stored photo in slot 3 must appear in the sheet's third cell, index 2.
        storePhoto("2005", 3);
        AdPhotoListActivity sheet = Robolectric.buildActivity(AdPhotoListActivity.class,
                intent(AdPhotoListActivity.class).putExtra("carnoseq", "2005")).setup().get();
        GridView grid = sheet.findViewById(R.id.gridView_photo_list);
        waitFor(() -> grid.getAdapter().getCount() == 20
                && ((AdPhotoData.AdPhotoListItems) grid.getAdapter().getItem(2)).getPhotoViewPath() != null);
        // Opening the sheet also sets the car's adphotostat to ADPHTST2 on the server.
        waitFor(() -> "ADPHTST2".equals(Store.text(server.store.find("reservations", "carnoseq", "2005"), "adphotostat")));

        drain(sheet);
        // Empty cell 0 starts the camera for photoseq 1 with type PHOTO03, and the sheet stays
        // open under it.
        grid.performItemClick(null, 0, 0);
        Intent camera = Shadows.shadowOf(sheet).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("PHOTO03", camera.getStringExtra("photoTypeCd"));
        assertEquals("1", camera.getStringExtra("photoseq"));
        assertFalse(sheet.isFinishing());
        // Index 2 already holds a photo, so the camera starts with state U.
        sheet.onCameraClick(2);
        assertEquals("U", Shadows.shadowOf(sheet).getNextStartedActivity().getStringExtra("state"));

        // A photo taken for slot 1 shows once the camera returns.
        storePhoto("2005", 1);
        // The stored slot 1 row stands for the camera's upload; returning RESULT_OK makes the
        // sheet reload and cell 0 fill.
        Shadows.shadowOf(sheet).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("returnImageFileName", "ad.png"));
        waitFor(() -> ((AdPhotoData.AdPhotoListItems) grid.getAdapter().getItem(0)).getPhotoViewPath() != null);

        // Deleting index 2 removes the photoseq 3 row from the store.
        sheet.onDeleteClick(2);
        waitFor(() -> server.store.select("photos", p -> "3".equals(Store.text(p, "photoseq"))).isEmpty());
        // The sheet reloads (and marks the car in progress again) before it is finished.
        waitFor(() -> ((AdPhotoData.AdPhotoListItems) grid.getAdapter().getItem(2)).getPhotoViewPath() == null
                && ((AdPhotoData.AdPhotoListItems) grid.getAdapter().getItem(0)).getPhotoViewPath() != null);
        // Replies of the reload are let in and delivered before the finish dialogs, as in the
        // first test.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();

        // Cancelling the finish leaves no spinner over the sheet.
        sheet.findViewById(R.id.btn_bottom_right).performClick();
        // On the first confirmation the positive button cancels the finish.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoadingDialog && d.isShowing()));
        sheet.findViewById(R.id.btn_bottom_right).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The second time the negative button confirms: the server marks the car ADPHTST3, the
        // sheet finishes and starts AdPhotoActivity again.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(sheet::isFinishing);
        assertEquals("ADPHTST3", Store.text(server.store.find("reservations", "carnoseq", "2005"), "adphotostat"));
        Intent back = Shadows.shadowOf(sheet).getNextStartedActivity();
        assertEquals(AdPhotoActivity.class.getName(), back.getComponent().getClassName());
    }

    @Test
    public void finishedPhotosAreShownReadOnlyAndFullScreen() throws Exception {
        // Car 2004 has one stored photo, in slot 5, so the viewer lists one cell rather than
        // twenty slots.
        String file = storePhoto("2004", 5);
        AdPhotoListViewActivity view = Robolectric.buildActivity(AdPhotoListViewActivity.class,
                intent(AdPhotoListViewActivity.class).putExtra("carnoseq", "2004")).setup().get();
        GridView grid = view.findViewById(R.id.gridView_photo_list);
        waitFor(() -> grid.getAdapter().getCount() == 1);

        drain(view);
        view.onPhotoClick(0);
        Intent full = Shadows.shadowOf(view).getNextStartedActivity();
        assertEquals(AdPhotoListViewDetailActivity.class.getName(), full.getComponent().getClassName());
        // Slot 5 takes label AD_CAR_PHOTO[4], and the image url is the server's /files/ path of
        // the stored file.
        assertEquals(AdPhotoData.AD_CAR_PHOTO[4], full.getStringExtra("label_name"));
        assertEquals(server.url() + "/files/" + file, full.getStringExtra("imageUrl"));

        AdPhotoListViewDetailActivity photo = Robolectric.buildActivity(AdPhotoListViewDetailActivity.class, full).setup().get();
        assertEquals(AdPhotoData.AD_CAR_PHOTO[4], ((TextView) photo.findViewById(R.id.titleText)).getText().toString());
        // The viewer is read-only: onDeleteClick leaves car 2004's photo in the store.
        view.onDeleteClick(0);
        assertEquals(1, server.store.select("photos", p -> "2004".equals(Store.text(p, "carnoseq"))).size());
    }
}
