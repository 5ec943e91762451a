/*
 * Host callbacks for a web view; WebViewActivity uses onFinished's value as its result code.
 */
package me.ixnobex.ui.activities.webview;

public interface WebViewCallback {
    void onCancel();

    void onFinished(int request);

}
