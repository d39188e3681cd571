/*
 * Checks under Robolectric that the web-view screen, once taken through the full start-up of
 * setup(), has asked its webView1 view to load one fixed https address, read back from the
 * shadow's last-loaded URL.
 */
package com.albevel.expandservice.activities.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.albevel.expandservice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void startedItLoadsItsPage() {
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        WebView web = page.findViewById(R.id.webView1);
        assertEquals("https://www.vendor-site.example/", shadowOf(web).getLastLoadedUrl());
    }
}
