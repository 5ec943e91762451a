/*
 * Opens WebViewActivity with the web_address_notione string as its "url" extra. Because it starts
 * the activity from the application context, FLAG_ACTIVITY_NEW_TASK is required; without it
 * startActivity throws.
 */
package me.ixnobex.ui.fragments.buynoti.action;

import android.content.Intent;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.ui.activities.webview.WebViewActivity;

/**
 * Opens the product website in WebViewActivity
 */
public class OpenWebsiteAction implements WebsiteAction {

    @Override
    public void open() {
        Intent intent = new Intent(NotiOneApp.appContext, WebViewActivity.class);
        intent.putExtra("url", NotiOneApp.appContext.getString(R.string.web_address_notione));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotiOneApp.appContext.startActivity(intent);
    }
}
