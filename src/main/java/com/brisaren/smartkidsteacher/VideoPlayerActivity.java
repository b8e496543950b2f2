/*
 * Opens the URL passed in the intent inside a full-screen WebView, with JavaScript turned on so
 * the page's player can run.
 */
package com.brisaren.smartkidsteacher;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.brisaren.common.Constants;

/**
 * Plays the training video at the extra "url" in a WebView.
 */
public class VideoPlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        WebView webView = findViewById(R.id.videoWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links and redirects load in this WebView instead of being sent
        // to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(Constants.URL));
    }
}
