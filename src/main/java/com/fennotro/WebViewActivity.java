/*
 * Shows one web page in a WebView with JavaScript enabled, using the Title and Url intent extras
 * for the action-bar title and the first page. Links whose host equals the website_url string stay
 * in the view, while links to any other host go to an outside ACTION_VIEW handler. The hardware
 * Back key steps back through the page history before it leaves the activity.
 */
package com.fennotro;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class WebViewActivity extends AppCompatActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MyWebViewClient());

        Intent intent = getIntent();
        // Both extras are required; if either is missing the view stays blank and the title keeps
        // its default.
        if(intent.hasExtra("Title") && intent.hasExtra("Url")) {
            String Title = intent.getStringExtra("Title");
            String Url = intent.getStringExtra("Url");

            getSupportActionBar().setTitle(Title);
            webView.loadUrl(Url);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public boolean onKeyDown(int keyCode,
                             KeyEvent event) {
        // Back goes to the previous page while history exists; only then does the default handling
        // close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String host = Uri.parse(url).getHost();

            // Compares the host alone, so any path on that exact host stays here, while a
            // different host, even a subdomain, goes outside.
            if (getResources().getString(R.string.website_url).equals(host)) {
                // This is my web site, so do not override; let my WebView load the page
                return false;
            }

            // If no app opens the link, the exception is printed and the page is still not loaded
            // here.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }catch (Exception e){
                e.printStackTrace();
            }

            // Otherwise, the link is not for a page on my site, so launch another Activity that handles URLs
            return true;
        }
    }
}
