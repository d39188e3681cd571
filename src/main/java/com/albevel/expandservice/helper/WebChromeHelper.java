/*
 * A WebChromeClient that shows JavaScript alert() messages from a WebView as long Toasts instead
 * of dialogs.
 */
package com.albevel.expandservice.helper;

import android.content.Context;
import android.util.Log;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

public class WebChromeHelper extends WebChromeClient{
    private Context context;

    public WebChromeHelper(Context context) {
        this.context = context;
    }
    @Override
    public boolean onJsAlert(WebView view, final String url, final String message, final JsResult result) {
        Log.d("alert", message);
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        // Confirming the JsResult and returning true tells the WebView the alert was handled. The
        // page's script then continues and no default dialog appears.
        result.confirm();
        return true;
    }
}
