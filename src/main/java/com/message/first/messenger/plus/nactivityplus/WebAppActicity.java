/*
 * Sets up a single screen that shows a web page under an app toolbar. onCreate inflates the
 * layout, routes page navigation into the same WebView, installs the toolbar as the action bar
 * with an up arrow, and loads the address last. The up arrow closes the screen.
 */
package com.message.first.messenger.plus.nactivityplus;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.message.first.messenger.plus.R;
import com.message.first.messenger.plus.base.BaseActivity;

/**
 * Shows the web service whose URL comes in the "name" extra in a WebView under a toolbar.
 */
public class WebAppActicity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain views with the ids webview and toolbar, because both are looked
        // up and used below without a null check.
        setContentView(R.layout.privacy_mian);
        WebView webView = (WebView) findViewById(R.id.webview);
        // Keeps redirects and links inside this WebView.
        webView.setWebViewClient(new WebViewClient());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The address is read from the "name" string extra of the starting intent, so callers must
        // put the URL under that key.
        webView.loadUrl(getIntent().getStringExtra("name"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the one the action bar gives its up arrow. Pressing it finishes this
        // activity and returns to the screen below.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so the menu event is reported as handled even when the id
        // is not home.
        return true;
    }
}
