/*
 * Shows one full-screen WebView that loads a fixed web page, with a WebChromeHelper attached as
 * its chrome client.
 */
package com.albevel.expandservice.activities.webview;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.albevel.expandservice.R;
import com.albevel.expandservice.helper.WebChromeHelper;

public class WebViewActivity extends AppCompatActivity {
    private WebView webView1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        initViews();
        loadData();
    }

    private void initViews() {
        webView1 = findViewById(R.id.webView1);
    }

    private void loadData() {
        // The chrome client is attached before loadUrl, so it is in place when the page starts
        // loading.
        webView1.setWebChromeClient(new WebChromeHelper(this));
        webView1.loadUrl("https://www.vendor-site.example/");
    }
}
