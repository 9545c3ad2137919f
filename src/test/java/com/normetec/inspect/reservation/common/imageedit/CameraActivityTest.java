/*
 * Tests CameraActivity's two ways of getting a picture into ImageEditActivity, and the result that
 * comes back from it. In the capture path, the test drives the surface callbacks and autofocus
 * callback of the platform's camera shadow by hand. It then follows the editor intent, sends from
 * the editor, and feeds the editor's result back into the camera. In the album path, the Gallery
 * provider stands in for the media store under its authority, so the picked content URI resolves
 * to a real file path that must reach the editor unchanged.
 */
package com.normetec.inspect.reservation.common.imageedit;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.SurfaceHolder;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.StubServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Taking a picture (the platform's camera shadow) or picking one, then the editor's result. */
public class CameraActivityTest extends StubServerTest {

    /** The gallery's media store: every query answers one image at path. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, because Robolectric creates the provider instance itself. The test sets this
         * path before registering the provider, and every query answers with it.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the URI, projection, selection and order, and always returns a one-row cursor
         * whose only column is the image DATA path.
         */
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }
        /**
         * Writes are not needed for the pick flow: insert returns null, and delete and update
         * report 0 rows.
         */
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * The extras CameraActivity reads: photo type, car "701" and state "I". The type decides what
     * the editor later registers.
     */
    private static Intent cameraIntent(String type) {
        return new Intent().putExtra("photoTypeCd", type).putExtra("carnoseq", "701").putExtra("state", "I");
    }

    @Test
    public void takenOrPickedPhotoGoesThroughEditorBackToCaller() throws Exception {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, cameraIntent("PHOTO02")).setup().get();
        // The preview surface has no size until layout, and surfaceChanged below needs real
        // dimensions.
        waitFor(() -> camera.previewSurface.getHeight() > 0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(camera.previewSurface).getFakeSurfaceHolder();
        // The fake surface holder does not fire its callbacks on its own, so each registered
        // callback is given create and change with the laid-out size to start the preview.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, camera.previewSurface.getWidth(), camera.previewSurface.getHeight());
        }
        camera.btnCapture.performClick();
        // Capture waits on autofocus, so reporting a successful focus is what lets the picture be
        // taken and saved.
        shadowOf(camera.previewSurface.camera).invokeAutoFocusCallback(true, camera.previewSurface.camera);

        ShadowActivity shadow = shadowOf(camera);
        // Saving the picture and starting the editor happen asynchronously, hence the wait for a
        // started-for-result intent.
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult editorRequest = shadow.getNextStartedActivityForResult();
        Intent editorIntent = editorRequest.intent;
        assertEquals(ImageEditActivity.class.getName(), editorIntent.getComponent().getClassName());
        assertEquals("PHOTO02", editorIntent.getStringExtra("photoTypeCd"));
        assertEquals("701", editorIntent.getStringExtra("carnoseq"));
        // The path handed to the editor must be a file that was actually written, not just a name.
        assertTrue(new File(editorIntent.getStringExtra("imageCaptureUri")).length() > 0);

        // The editor sends the picture; its result reaches the camera's caller.
        ImageEditActivity editor = Robolectric.buildActivity(ImageEditActivity.class, editorIntent).setup().get();
        editor.findViewById(R.id.btn_bottom_right).performClick();
        // Sending asks for confirmation first, and the positive button in the latest dialog
        // accepts it.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        waitFor(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The editor's result intent is fed back to the camera as its onActivityResult, and the
        // camera then finishes with RESULT_OK.
        shadow.receiveResult(editorIntent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The camera returns only the file's name, not its full path, under returnImageFileName.
        assertEquals(new File(editorIntent.getStringExtra("imageCaptureUri")).getName(),
                shadow.getResultIntent().getStringExtra("returnImageFileName"));

        // The album: the picked image's file goes to the editor.
        Gallery.path = editorIntent.getStringExtra("imageCaptureUri");
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        CameraActivity album = Robolectric.buildActivity(CameraActivity.class, cameraIntent("PHOTO03")).setup().get();
        album.btnTakeAlbum.performClick();
        Intent pick = shadowOf(album).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The returned URI is only a key: Gallery answers it with path whatever its id.
        shadowOf(album).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent picked = shadowOf(album).getNextStartedActivityForResult().intent;
        assertEquals(ImageEditActivity.class.getName(), picked.getComponent().getClassName());
        // The editor receives the DATA path the provider returned, unchanged.
        assertEquals(Gallery.path, picked.getStringExtra("imageCaptureUri"));
        assertNotNull(picked.getStringExtra("carnoseq"));
    }
}
