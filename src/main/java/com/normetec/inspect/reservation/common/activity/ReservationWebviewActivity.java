package com.normetec.inspect.reservation.common.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.performancecheck.activity.TitleBarActivity;
import com.normetec.inspect.reservation.preference.InspectPrefs;
import com.normetec.inspect.reservation.preference.web.WebBridge;

import okhttp3.HttpUrl;

/**
 * Web page screen: the title bar with the "title" extra ("gone" hides the bar) and a WebView that
 * loads the "url" extra, with WebBridge as the page's "WebBridge" object. With the server_url
 * setting, the page comes from that server, path and query kept, as the API requests do.
 */
public class ReservationWebviewActivity extends TitleBarActivity {

    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutResId(R.layout.reservation_webview_activity);
        super.onCreate(savedInstanceState);

        String title = getIntent().getStringExtra("title");
        if ("gone".equals(title)) {
            findViewById(R.id.webTitleBar).setVisibility(View.GONE);
        } else {
            setTitle(title);
        }

        webView = findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new WebBridge(this, webView), "WebBridge");
        webView.loadUrl(onServer(pageUrl()));
    }

    /** The page to load. */
    protected String pageUrl() {
        return getIntent().getStringExtra("url");
    }

    private String onServer(String url) {
        HttpUrl server = HttpUrl.parse(InspectPrefs.getServerUrl(this));
        HttpUrl page = url == null ? null : HttpUrl.parse(url);
        if (server == null || page == null) {
            return url;
        }
        return page.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build().toString();
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
