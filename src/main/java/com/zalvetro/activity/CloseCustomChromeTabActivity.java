/*
 * Sends a close request to CustomChromeTabActivity by starting it with an empty URL, then finishes
 * itself at once.
 */
package com.zalvetro.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class CloseCustomChromeTabActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(CloseCustomChromeTabActivity.this, CustomChromeTabActivity.class);
        intent.putExtra("shouldFinish", true);
        intent.putExtra(CustomChromeTabActivity.EXTRA_URL, "");
        // CLEAR_TOP with SINGLE_TOP hands the intent to an existing instance through onNewIntent,
        // where the empty URL makes it finish.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

}
