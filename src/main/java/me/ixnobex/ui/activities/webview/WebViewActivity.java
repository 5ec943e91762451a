/*
 * Shows one web page in an ExWebView with a progress bar, a close button and a back button that
 * appears only while there is page history. onCreate reads the address from the EXTRA_URL extra,
 * falling back to DEFAULT_URL. It then replaces the view's link handling so links open in place,
 * registers itself as the view's WebViewCallback and posts the first load. Back navigation walks
 * the page history before leaving the activity. onFinished, or an OK result for
 * REQUEST_CODE_CLOSE, closes the activity.
 */
package me.ixnobex.ui.activities.webview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import me.ixnobex.R;
import me.ixnobex.utils.Logger;

public class WebViewActivity extends AppCompatActivity implements WebViewCallback{

    /**
     * intent przyjmuje adres strony do otwarcia
     */
    public static final String EXTRA_URL = "url";

    /**
     * kod zamkniacia Activity z wynikiem
     */
    public static final int REQUEST_CODE_CLOSE = 15153643;

    /**
     * kod otwarcia Activity
     */
    public static final int REQUEST_CODE_OPEN = 1582884234;

    /**
     * domyslny adres
     */
    private static final String DEFAULT_URL = "http://www.homepage.example";

    private ExWebView webView;
    private Button goBackButton;
    private Button closeButton;
    private ProgressBar progressBar;

    /**
     * zmienna przechowuje adres strony
     */
    private String url;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        webView = (ExWebView)findViewById(R.id.webview_webview);
        goBackButton = (Button)findViewById(R.id.webView_goBackButton);
        closeButton = (Button)findViewById(R.id.webView_closeButton);
        // Hidden until onPageFinished finds history to go back to, since the first page has none.
        goBackButton.setVisibility(View.GONE);
        progressBar = (ProgressBar)findViewById(R.id.webview_progressbar);
        setupButtons();

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }
        });

        // Replaces the client ExWebView installs on itself, so in this activity links are not
        // forwarded to yet another WebViewActivity.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the clicked link in this same view, which
                // adds to the history used by the back button.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Rechecked after every page load. After following one link canGoBack is true and
                // the button is shown; after going back to the first page it is hidden again.
                goBackButton.setEnabled(webView.canGoBack());
                if (webView.canGoBack())
                    goBackButton.setVisibility(View.VISIBLE);
                else
                    goBackButton.setVisibility(View.GONE);
                // The bar is reset to 0 so the next onPageStarted shows it from empty rather than
                // at the previous page's 100.
                progressBar.setVisibility(View.GONE);
                progressBar.setProgress(0);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }
        });

        webView.setCallback(this);

        /*
        Odbieranie i sprawdzenie danych z Intent
         */
        Bundle params = getIntent().getExtras();
        // The default address is used both when there are no extras at all and when the extras
        // have no url entry.
        if (params != null) {
            url = params.getString(EXTRA_URL);
            if (url == null) url = DEFAULT_URL ;
            // Only an explicit false hides the button; a missing key leaves it as set above.
            if (params.containsKey("gobackVisible") && !params.getBoolean("gobackVisible")) {
                // Hide go back button
                goBackButton.setVisibility(View.GONE);
            }
        }else{
            url = DEFAULT_URL;
        }

        // The load is posted to the view's message queue, so it runs after onCreate has finished
        // wiring the clients; url is read when the runnable runs.
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (webView!=null){
                    Logger.debug("URL zaladowanie stroy");
                    webView.loadUrl(url);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @SuppressLint({"NewApi", "InlinedApi"})
    private void setSoftwareLayer(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        }
    }


    private void setupButtons(){
        goBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.goBack();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The back key steps back through page history and only leaves the activity when there is none
     * left.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack())
            webView.goBack();
        else
            super.onBackPressed();
    }

    /**
     * Jesli Activity otwarte z kodem REQUEST_CODE_CLOSE zwrocilo RESULT_OK,
     * zamykamy rowniez to Activity
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result code falls through to the default handling and keeps
        // this page open.
        if (requestCode==REQUEST_CODE_CLOSE && resultCode == RESULT_OK){
            finish();
        }
    }

    @Override
    public void onCancel() {}

    /**
     * metoda do zamkniecia Activity i przekazanie wyniku
     */
    @Override
    public void onFinished(int result) {
        // The result is set before finish so the activity that started this one receives it in its
        // onActivityResult.
        setResult(result);
        finish();
    }

}
