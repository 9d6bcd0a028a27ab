/*
 * Shows one web page full screen. start packs the title and URL into an intent, and onCreate reads
 * them back into the window title and a new WebView. The up arrow closes the screen.
 */
package com.evrovan.safeline.app.widget.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 内置网页：标题显示在ActionBar上。
 */
public class SledogWebView extends Activity {

    static final String EXTRA_TITLE = "key_web_title";
    static final String EXTRA_URL = "key_web_url";

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, SledogWebView.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        // Android requires a new task when an activity is started from a context that is not an
        // activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
        WebView webView = new WebView(this);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
