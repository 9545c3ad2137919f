/*
 * Tests the terms and notice page in Robolectric against the stub server. The first test follows
 * LoginActivity's terms button to the intent it starts, then builds ReservationWebviewActivity
 * from that intent. It checks the title and the URL the WebView loaded, fetches that URL to
 * confirm the server serves the page, and checks that the back button finishes the activity. The
 * second test builds the activity directly with the title "gone".
 */
package com.normetec.inspect.reservation.common;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.StubServerTest;
import com.normetec.inspect.reservation.common.activity.ReservationWebviewActivity;
import com.normetec.inspect.reservation.common.login.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The terms and notice page: ReservationWebviewActivity as LoginActivity's terms button opens it. */
public class WebPageTest extends StubServerTest {

    /**
     * Reads the whole response body over a plain URL connection, so the test can check what the
     * stub server actually serves at the URL the WebView was given.
     */
    static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // The loop stops when read returns -1 at the end of the stream, and copies only the n
            // bytes filled on each pass.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The bytes are joined first and decoded once as UTF-8, so a multi-byte Korean
            // character split across two 4096-byte reads still decodes correctly.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void termsPageShowsItsTitleAndLoadsTheServersPage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.text_access_terms).performClick();
        // The terms button starts the web page without running it, so the started intent is taken
        // from the shadow and used to build the web activity as the app would.
        Intent intent = Shadows.shadowOf(login).getNextStartedActivity();

        ReservationWebviewActivity web = Robolectric.buildActivity(ReservationWebviewActivity.class, intent).setup().get();
        assertEquals("이용약관", ((TextView) web.findViewById(R.id.titleText)).getText().toString());
        String url = Shadows.shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        // The page is expected at the stub server's base URL plus "/agreement/terms".
        assertEquals(server.url() + "/agreement/terms", url);
        assertTrue(fetch(url).contains("이용약관"));

        web.findViewById(R.id.backBtn).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void titleGoneHidesTheTitleBar() {
        // The extra names a different host, yet the assertion below expects the stub server's
        // address with the same path.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReservationWebviewActivity.class)
                .putExtra("url", "https://reservation.example/agreement/privacy1").putExtra("title", "gone");
        ReservationWebviewActivity web = Robolectric.buildActivity(ReservationWebviewActivity.class, intent).setup().get();
        // The title "gone" hides the whole title bar rather than being shown as text.
        assertEquals(View.GONE, web.findViewById(R.id.webTitleBar).getVisibility());
        assertEquals(server.url() + "/agreement/privacy1",
                Shadows.shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
