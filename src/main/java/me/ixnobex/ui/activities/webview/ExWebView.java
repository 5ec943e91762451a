/*
 * Embeds a WebView with JavaScript enabled that does not follow links itself. Each link a page
 * tries to open goes to launchWebViewActivity, which starts WebViewActivity with the address in
 * EXTRA_URL. A host that sets its own WebViewClient replaces this behaviour, as WebViewActivity
 * does.
 */
package me.ixnobex.ui.activities.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Rozszerzenie klasy WebView o automatyczna obsluge
 * WebViewActivity
 *
 */
public class ExWebView extends WebView {

    private boolean newWindow = false;

    private WebViewCallback callback;

    public ExWebView(Context context) {
        super(context);
        initialize();
    }

    public ExWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initialize(){
        getSettings().setJavaScriptEnabled(true);



        // Returning true tells the WebView the load was handled, so the current page stays put
        // while the link opens in a new activity.
        setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return launchWebViewActivity(view, url);
            }
        });

    }

    /**
     * Builds an explicit intent for WebViewActivity on this view's context and reports the link as
     * handled every time.
     */
    public boolean launchWebViewActivity(WebView view, String url){
        Intent webViewIntent = new Intent(getContext(), WebViewActivity.class);
        webViewIntent.putExtra(WebViewActivity.EXTRA_URL, url);
        getContext().startActivity(webViewIntent);

        return true;
    }

    public boolean isNewWindow() {
        return newWindow;
    }

    public void setNewWindow(boolean newWindow) {
        this.newWindow = newWindow;
    }


    public void setCallback(WebViewCallback callback){
        this.callback = callback;
    }

}
