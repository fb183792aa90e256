package com.fennotro.home.nsdl_pan;

import android.content.Intent;
import android.os.Bundle;

import com.fennotro.R;
import com.fennotro.WebViewActivity;

/**
 * Shows the NSDL PAN application page from the "url" extra; a WebViewActivity titled as the PAN
 * application.
 */
public class NSDLPanForm extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent.hasExtra("url")) {
            intent.putExtra("Title", getResources().getString(R.string.pan_application));
            intent.putExtra("Url", intent.getStringExtra("url"));
        }
        // The extras are set before super.onCreate runs. Without a "url" extra, the intent goes on
        // exactly as sent.
        super.onCreate(savedInstanceState);
    }
}
