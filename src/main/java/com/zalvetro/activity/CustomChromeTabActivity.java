/*
 * Opens a URL passed as an extra in a custom tab and stays beneath it in the task; a later intent
 * with an empty URL finishes it, which is how CloseCustomChromeTabActivity ends the flow.
 */
package com.zalvetro.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

public class CustomChromeTabActivity extends AppCompatActivity {

    public static final String EXTRA_URL = "extra_url";
    public static final int RESULT_DONE = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(EXTRA_URL);
        // Without a URL there is nothing to open, so the activity finishes instead of staying
        // blank.
        if (url == null) {
            finish();
            return;
        }
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        customTabsIntent.launchUrl(this, Uri.parse(url));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An empty URL signals that the custom tab should be closed
        if(intent.getStringExtra(EXTRA_URL).length() == 0) {
            finish();
        }
    }
}
