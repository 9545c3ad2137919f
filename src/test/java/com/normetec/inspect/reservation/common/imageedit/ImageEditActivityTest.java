/*
 * Tests the photo editor end to end against the stub server. Each test writes a JPEG with known
 * colour halves, opens ImageEditActivity as CameraActivity would, edits it, sends it, and reads
 * the uploaded bytes back from the server's store. The checks cover brightness, crop and rotate,
 * registration by photo type, an upload while the server is stopped, and listing and deleting a
 * sent photo. The helpers send and storedPhoto carry the shared steps: the confirm dialog, the
 * wait for the editor to finish, and the rule that exactly one stored photo matches.
 */
package com.normetec.inspect.reservation.common.imageedit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;

import com.google.android.material.tabs.TabLayout;
import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.StubServerTest;
import com.normetec.inspect.reservation.adphoto.activity.AdPhotoListActivity;
import com.normetec.inspect.reservation.claim.activity.ClaimPhotoListActivity;
import com.normetec.inspect.reservation.model.AdPhotoData;
import com.normetec.inspect.reservation.performancecheck.activity.PerformanceCheckPhotoListActivity;
import com.normetec.inspect.stub.Store;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing, sending and registering photos, then listing and deleting them. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditActivityTest extends StubServerTest {

    /** inspector1 (PI): the drawer offers the performance checks and the claims. */
    @Before
    public void signInMember() throws Exception {
        // Runs before each test, so uploads and registrations go out as a signed-in PI member.
        signIn("inspector1", "insp1234!");
    }

    /** A JPEG in external storage: the left half in one colour, the right half in another. */
    private static String photo(String name, int width, int height, int left, int right) throws Exception {
        // The right colour fills the whole bitmap first, then the left half is painted over it.
        // For an 80x40 image, the rectangle covers x from 0 to 40.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(right);
        Paint paint = new Paint();
        paint.setColor(left);
        new Canvas(bitmap).drawRect(0, 0, width / 2F, height, paint);
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps the two halves close to their set colours after JPEG encoding,
            // which the pixel checks rely on.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file.getPath();
    }

    /** The editor as CameraActivity opens it. */
    private static ImageEditActivity editor(String type, String path, String carnoseq, String photoseq, String claimacptno) {
        // Photo sequence and claim number may be null. The photo type decides which registration
        // call the send makes.
        Intent intent = new Intent().putExtra("imageCaptureUri", path).putExtra("photoTypeCd", type)
                .putExtra("carnoseq", carnoseq).putExtra("photoseq", photoseq).putExtra("claimacptno", claimacptno)
                .putExtra("state", "I");
        return Robolectric.buildActivity(ImageEditActivity.class, intent).setup().get();
    }

    /** Send, confirm, and wait until the editor has closed with RESULT_OK and the file name. */
    private void send(ImageEditActivity editor) throws Exception {
        editor.findViewById(R.id.btn_bottom_right).performClick();
        // The send button opens a confirm dialog, and only its positive button starts the upload.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        waitFor(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The file name returned to the caller must equal the editor's imageFileName field.
        assertEquals(editor.imageFileName, shadowOf(editor).getResultIntent().getStringExtra("returnImageFileName"));
    }

    /**
     * Asserts that exactly one stored photo has the value under key, so a duplicate or missing
     * registration fails here rather than later.
     */
    private Map<String, Object> storedPhoto(String key, String value) {
        List<Map<String, Object>> photos = server.store.select("photos", photo -> value.equals(Store.text(photo, key)));
        assertEquals(1, photos.size());
        return photos.get(0);
    }

    private Bitmap sentPicture(String carnoseq) {
        // Follows the stored record's "file" entry to the uploaded bytes and decodes them, so the
        // checks see exactly what the server received.
        byte[] data = server.store.file(Store.text(storedPhoto("carnoseq", carnoseq), "file"));
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * A vertical drag at one x: down at fromY, a move to toY 50 ms later, and up at toY after 100
     * ms, all sent straight to the view.
     */
    private static void drag(View view, float x, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, toY, 0));
    }

    @Test
    public void brightnessCropAndRotateChangeTheSentPicture() throws Exception {
        int gray = Color.rgb(100, 100, 100);
        ImageEditActivity bright = editor("PHOTO02", photo("gray.jpg", 80, 40, gray, gray), "801", null, null);
        ((SeekBar) bright.findViewById(R.id.seekbar)).setProgress(160);
        send(bright);
        assertTrue(Color.red(sentPicture("801").getPixel(40, 20)) > 140);

        // Turned right, the red left half is on top; the crop keeps that top half.
        ImageEditActivity edit = editor("PHOTO02", photo("halves.jpg", 80, 40, Color.RED, Color.BLUE), "802", null, null);
        edit.findViewById(R.id.btn_Rotate).performClick();
        // The rotate page is inflated after the click, so its buttons are looked up only once the
        // crop view exists.
        waitFor(() -> edit.findViewById(R.id.cropImageView) != null);
        edit.findViewById(R.id.btn_Rotate_right).performClick();
        edit.findViewById(R.id.btnCrop).performClick();
        CropImageView_ view = edit.findViewById(R.id.cropImageView);
        // The crop boxes have screen coordinates only after layout, so the drag waits until the
        // view is sized and no layout is pending.
        waitFor(() -> view.getHeight() > 0 && !view.isLayoutRequested());
        Rect box = view.cropBoxes.get(0).drawRect;
        drag(view, box.centerX(), box.bottom, box.centerY());
        send(edit);
        Bitmap sent = sentPicture("802");
        assertEquals(40, sent.getWidth());
        // The height may differ by up to 2 pixels, allowing for rounding when the crop box is
        // mapped back to image pixels.
        assertEquals(40, sent.getHeight(), 2);
        int center = sent.getPixel(20, sent.getHeight() / 2);
        assertTrue(Color.red(center) > 200 && Color.blue(center) < 60);

        // Each edit works on the picture as edited so far: brightened, cut to its top half, turned
        // right (the gray left half on top), then back on the brightness page, all of it is sent.
        ImageEditActivity all = editor("PHOTO02", photo("both.jpg", 80, 80, gray, Color.BLUE), "803", null, null);
        ((SeekBar) all.findViewById(R.id.seekbar)).setProgress(160);
        all.findViewById(R.id.btnCrop).performClick();
        waitFor(() -> all.findViewById(R.id.cropImageView) != null);
        CropImageView_ cut = all.findViewById(R.id.cropImageView);
        waitFor(() -> cut.getHeight() > 0 && !cut.isLayoutRequested());
        Rect whole = cut.cropBoxes.get(0).drawRect;
        drag(cut, whole.centerX(), whole.bottom, whole.centerY());
        all.findViewById(R.id.btn_Rotate).performClick();
        all.findViewById(R.id.btn_Rotate_right).performClick();
        // The bottom-left button goes back to the brightness page. Sending from there must still
        // carry the crop and the rotation.
        all.findViewById(R.id.btn_bottom_left).performClick();
        waitFor(() -> all.findViewById(R.id.seekbar) != null);
        send(all);
        Bitmap edited = sentPicture("803");
        assertEquals(40, edited.getWidth(), 2);
        assertEquals(80, edited.getHeight());
        int top = edited.getPixel(edited.getWidth() / 2, 20);
        int bottom = edited.getPixel(edited.getWidth() / 2, 60);
        // Top has brightened gray (red above 140), bottom is blue, which proves the order
        // brighten, crop, rotate was kept.
        assertTrue(Color.red(top) > 140 && Color.blue(top) < 200);
        assertTrue(Color.red(bottom) < 60 && Color.blue(bottom) > 200);
    }

    @Test
    public void sendUploadsThenRegistersByPhotoType() throws Exception {
        // PHOTO01: the chosen category is the description (insPiphoto).
        ImageEditActivity performance = editor("PHOTO01", photo("p1.jpg", 40, 40, Color.RED, Color.RED), "901", null, null);
        // For PHOTO01, the catalog button opens a list, and picking item 2 makes "뒷면" the stored
        // description.
        performance.findViewById(R.id.txt_btn_catalog).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        send(performance);
        Map<String, Object> photo = storedPhoto("carnoseq", "901");
        assertEquals("PHOTO01", photo.get("phototypecd"));
        assertEquals("뒷면", photo.get("desc"));
        // The first photo of car 901 is registered with photo sequence "1".
        assertEquals("1", photo.get("photoseq"));

        // PHOTO02 (insPiphoto), the registration card.
        send(editor("PHOTO02", photo("p2.jpg", 40, 40, Color.RED, Color.RED), "902", null, null));
        assertEquals("PHOTO02", storedPhoto("carnoseq", "902").get("phototypecd"));

        // PHOTO03 (uptAdvPhoto) fills its slot and reopens the car's ad photo sheet.
        ImageEditActivity ad = editor("PHOTO03", photo("p3.jpg", 40, 40, Color.RED, Color.RED), "903", "5", null);
        send(ad);
        // The sequence "5" passed in the intent is kept as the slot of the stored ad photo.
        assertEquals("5", storedPhoto("carnoseq", "903").get("photoseq"));
        // After the send, the ad photo sheet is started for the same car.
        Intent sheet = shadowOf(ad).getNextStartedActivity();
        assertEquals(AdPhotoListActivity.class.getName(), sheet.getComponent().getClassName());
        assertEquals("903", sheet.getStringExtra("carnoseq"));

        // claim (insClaimphoto): the one-line description is entered first.
        ImageEditActivity claim = editor("claim", photo("p4.jpg", 40, 40, Color.RED, Color.RED), "904", null, "CL-1");
        // For a claim, the catalog button opens a one-line text field in place of a list.
        claim.findViewById(R.id.txt_btn_catalog).performClick();
        ((EditText) claim.findViewById(R.id.edit_oneLineText)).setText("앞범퍼 긁힘");
        // This press takes the entered line; send then presses the same button again to upload.
        claim.findViewById(R.id.btn_bottom_right).performClick();
        send(claim);
        // Claim photos are looked up by claim number, and "CL-1" must match exactly one record.
        photo = storedPhoto("claimacptno", "CL-1");
        assertEquals("claim", photo.get("phototypecd"));
        assertEquals("앞범퍼 긁힘", photo.get("desc"));
    }

    @Test
    public void failedUploadShowsTheErrorAndStays() throws Exception {
        ImageEditActivity editor = editor("PHOTO02", photo("f.jpg", 40, 40, Color.RED, Color.RED), "905", null, null);
        // With the server stopped, the upload fails with a connection error.
        server.stop();
        editor.findViewById(R.id.btn_bottom_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        String error = editor.getString(R.string.msg_network_connect_err);
        // The error arrives asynchronously. String.valueOf turns a null message into "null", so
        // the comparison cannot throw while no message is set yet.
        waitFor(() -> {
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            return alert != null && alert.isShowing() && error.equals(String.valueOf(shadowOf(alert).getMessage()));
        });
        assertFalse(editor.isFinishing());
        // A result code of 0 means no result was set, so the caller sees no success.
        assertEquals(0, shadowOf(editor).getResultCode());
    }

    @Test
    public void sentPhotoIsListedForTheCarThenDeleted() throws Exception {
        send(editor("PHOTO01", photo("l.jpg", 40, 40, Color.RED, Color.RED), "906", null, null));

        // The camera's second tab opens the car's (or the claim's) photo list.
        CameraActivity claimCamera = Robolectric.buildActivity(CameraActivity.class, new Intent()
                .putExtra("photoTypeCd", "claim").putExtra("carnoseq", "906").putExtra("claimacptno", "CL-2")).setup().get();
        ((TabLayout) claimCamera.findViewById(R.id.layout_tap)).getTabAt(1).select();
        // With photo type "claim", the second tab opens the claim photo list and passes the claim
        // number along.
        Intent claimList = shadowOf(claimCamera).getNextStartedActivity();
        assertEquals(ClaimPhotoListActivity.class.getName(), claimList.getComponent().getClassName());
        assertEquals("CL-2", claimList.getStringExtra("claimacptno"));
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, new Intent()
                .putExtra("photoTypeCd", "PHOTO01").putExtra("carnoseq", "906")).setup().get();
        ((TabLayout) camera.findViewById(R.id.layout_tap)).getTabAt(1).select();
        // With PHOTO01, the same tab opens the performance check photo list instead.
        Intent listIntent = shadowOf(camera).getNextStartedActivity();
        assertEquals(PerformanceCheckPhotoListActivity.class.getName(), listIntent.getComponent().getClassName());

        // getPiphoto lists the photo with its URL on the server; delFile removes it.
        PerformanceCheckPhotoListActivity list = Robolectric.buildActivity(PerformanceCheckPhotoListActivity.class, listIntent).setup().get();
        GridView grid = list.findViewById(R.id.gridView_photo_list);
        // The list loads from the server asynchronously, and the single photo sent for car 906 is
        // expected.
        waitFor(() -> grid.getAdapter().getCount() == 1);
        AdPhotoData.AdPhotoListItems item = (AdPhotoData.AdPhotoListItems) grid.getAdapter().getItem(0);
        // The item's image URL must serve exactly the bytes stored for the upload.
        assertArrayEquals(server.store.file(Store.text(storedPhoto("carnoseq", "906"), "file")), read(item.getImgSrc()));
        // A fresh row view is built for item 0 (no view to reuse) so its close icon can be
        // clicked.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.image_close1).performClick();
        // In this dialog, the negative button confirms the deletion.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> grid.getAdapter().getCount() == 0);
        // The predicate accepts every record, so the store must hold no photos at all after the
        // delete.
        assertTrue(server.store.select("photos", photo -> true).isEmpty());
    }

    /**
     * Like fetch in WebPageTest, but returns the raw bytes for a byte-for-byte comparison with the
     * store.
     */
    private static byte[] read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
