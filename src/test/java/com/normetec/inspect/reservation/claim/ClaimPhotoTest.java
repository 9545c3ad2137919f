/*
 * Seeds two claim photos into the stub store, opens the photo list as the detail screen would, and
 * checks the grid, the full-screen viewer, deleting one photo and moving on to the camera. Photos
 * go straight into the store's photos table before the activity starts, so its first load returns
 * both of them. The delete is checked both in the grid and in the table.
 */
package com.normetec.inspect.reservation.claim;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.StubServerTest;
import com.normetec.inspect.reservation.claim.activity.ClaimPhotoListActivity;
import com.normetec.inspect.reservation.common.imageedit.CameraActivity;
import com.normetec.inspect.reservation.dialog.ImageViewerDialog;
import com.normetec.inspect.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Claim photos: the list with descriptions, full screen, delete, add through the camera. */
public class ClaimPhotoTest extends StubServerTest {

    /** inspector1 (PI): the drawer offers the performance checks and the claims. */
    @Before
    public void signInMember() throws Exception {
        // Runs before every test, so the photo requests go out as this signed-in member.
        signIn("inspector1", "insp1234!");
    }

    /**
     * Each row points at a stored file and carries the same site, car sequence, claim number and
     * photo type, so the list request for this claim and type returns it; only photoseq and desc
     * differ.
     */
    private void addPhoto(String photoseq, String desc) {
        // The bytes are arbitrary, and the value saveFile returns is kept as the row's file
        // reference.
        String file = server.store.saveFile("p.png", new byte[]{1, 2, 3});
        server.store.table("photos").add(StubServer.record("photoseq", photoseq, "sitecd", "S1", "carnoseq", "2004",
                "claimacptno", "CL24000101", "phototypecd", "claim", "file", file, "desc", desc));
    }

    @Test
    public void listShowsPhotosDeletesAndAddsThroughCamera() throws Exception {
        addPhoto("1", "앞 범퍼");
        addPhoto("2", "엔진룸");
        // as the detail tab's photo button opens it
        Intent intent = new Intent().putExtra("photoTypeCd", "claim").putExtra("carnoseq", "2004").putExtra("claimacptno", "CL24000101");
        ClaimPhotoListActivity activity = Robolectric.buildActivity(ClaimPhotoListActivity.class, intent).setup().get();
        GridView grid = activity.findViewById(R.id.gridView_photo_list);
        // The grid fills once the list answer arrives with both seeded rows.
        waitFor(() -> grid.getAdapter().getCount() == 2);
        // getView with no recycled view builds a fresh row for position 0, which shows the first
        // seeded photo's description.
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("앞 범퍼", ((TextView) first.findViewById(R.id.grid_item_label)).getText().toString());

        // Tapping the image opens the photo in an ImageViewerDialog.
        first.findViewById(R.id.grid_item_image_view).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ImageViewerDialog);

        // delete the second photo: "확인" confirms
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.image_close1).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The grid shrinks only after the server has deleted, and the table is left with one row.
        waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals(1, server.store.table("photos").size());

        ((TabLayout) activity.findViewById(R.id.layout_tap)).getTabAt(0).select();
        // Selecting tab 0 starts the camera with the same photo type and claim number.
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("claim", camera.getStringExtra("photoTypeCd"));
        assertEquals("CL24000101", camera.getStringExtra("claimacptno"));
        // The list finishes itself once the camera has started.
        assertTrue(activity.isFinishing());
    }
}
