/*
 * Drives the performance-check photo screens against the stub server's photos table. Each test
 * seeds photos with addPhoto, then builds the grid list, the full-screen viewer or the photo
 * adapter with Robolectric and checks it. The grid test deletes one of two seeded photos through
 * its confirm dialog and expects the store to shrink with it. It then selects the first tab and
 * expects the camera to start for the same car and photo type while the list finishes.
 */
package com.normetec.inspect.reservation.performancecheck;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.material.tabs.TabLayout;
import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.adapter.PhotoListAdapter;
import com.normetec.inspect.reservation.common.imageedit.CameraActivity;
import com.normetec.inspect.reservation.model.AdPhotoData;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCheckPhotoListActivity;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCheckPhotoListViewDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The car's check photos: the grid, delete, add through the camera, one photo full screen. */
public class PhotoListTest extends PerformanceTestBase {

    @Test
    public void gridDeletesAndAddsThroughTheCamera() throws Exception {
        // Two photos of car 2002 with type PHOTO01 and different photoseq values, so the grid must
        // reach a count of 2 before anything is deleted.
        addPhoto("2002", "PHOTO01", "KAIWA", 1);
        addPhoto("2002", "PHOTO01", "KAIWA", 2);
        PerformanceCheckPhotoListActivity activity = Robolectric.buildActivity(PerformanceCheckPhotoListActivity.class,
                new Intent().putExtra("carnoseq", "2002")).setup().get();
        GridView grid = activity.findViewById(R.id.gridView_photo_list);
        waitFor(() -> grid.getAdapter().getCount() == 2);

        // The close button is reached through a cell view built from the grid's adapter. The click
        // only asks for confirmation; the row goes once confirm presses the dialog's negative
        // button.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.image_close1).performClick();
        confirm("선택한 사진을 삭제 하시겠습니까?");
        waitFor(() -> grid.getAdapter().getCount() == 1);
        // Checks the stub store as well as the adapter: one of the two seeded rows must be gone
        // from the photos table.
        assertEquals(1, server.store.table("photos").size());

        ((TabLayout) activity.findViewById(R.id.layout_tap)).getTabAt(0).select();
        Intent camera = started(activity);
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("2002", camera.getStringExtra("carnoseq"));
        assertEquals("PHOTO01", camera.getStringExtra("photoTypeCd"));
        // Handing over to the camera also finishes the list screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onePhotoOfTheGivenCarFullScreen() throws Exception {
        addPhoto("2002", "PHOTO02", "KAIWA", 1);
        PerformanceCheckPhotoListViewDetailActivity activity = Robolectric.buildActivity(PerformanceCheckPhotoListViewDetailActivity.class,
                new Intent().putExtra("carnoseq", "2002").putExtra("label_name", "자동차등록증")).setup().get();
        // The title comes from the label_name extra, not from any photo record.
        assertEquals("자동차등록증", text(activity, R.id.titleText));
        ImageView image = activity.findViewById(R.id.image);
        // The seeded PHOTO02 image is not on screen right after setup, so the test waits until the
        // image view holds a drawable.
        waitFor(() -> image.getDrawable() != null);
    }

    @Test
    public void aCheckPhotoSlotWithoutAnImageShowsTheCamera() throws Exception {
        PerformanceCheckPhotoListActivity activity = Robolectric.buildActivity(PerformanceCheckPhotoListActivity.class,
                new Intent().putExtra("carnoseq", "2002")).setup().get();
        // A slot that has a photo type but no image data, passed straight to a new adapter as its
        // only item instead of coming from the server.
        AdPhotoData.AdPhotoListItems slot = new AdPhotoData().new AdPhotoListItems();
        slot.setPhototypecd("PHOTO01");
        GridView grid = activity.findViewById(R.id.gridView_photo_list);
        View row = new PhotoListAdapter(activity, Collections.singletonList(slot)).getView(0, null, grid);
        // With no image the first image view is visible and the picture view is gone.
        assertEquals(View.VISIBLE, row.findViewById(R.id.grid_item_image1).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.grid_item_image_view).getVisibility());
    }
}
