/*
 * Shows the privacy policy web page in a WebView under a toolbar whose Up button closes the
 * screen.
 */
package com.message.first.messenger.plus.nactivityplus;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;

import com.message.first.messenger.plus.R;
import com.message.first.messenger.plus.base.BaseActivity;

public class EPrivacyLinkPlusActivity extends BaseActivity {
    private WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_mian);
        webView=(WebView)findViewById(R.id.webview);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The action bar exists only after setSupportActionBar, so the title and the Up arrow are
        // set behind this check.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Privacy Policy");
        }
        webView.loadUrl("https://privacy.example/privacy.html");

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes back to the previous screen; every item is reported as handled, including
        // unmatched ones.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return true;
    }
}
