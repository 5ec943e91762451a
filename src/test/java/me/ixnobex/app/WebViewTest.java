package me.ixnobex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import me.ixnobex.Host;
import me.ixnobex.ui.activities.webview.WebViewActivity;
import me.ixnobex.R;
import me.ixnobex.stubs.StubServers;
import me.ixnobex.ui.activities.menu.about.AboutActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The web view, opened on the rules from About, loads its page and closes. */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    private final StubServers servers = new StubServers(StubServers.APP_PORT, -1, -1, -1);

    @Before
    public void start() throws Exception {
        Host.serve(servers);
    }

    @After
    public void stop() {
        servers.stop();
    }

    @Test
    public void webViewLoadsTheRulesAndCloses() throws Exception {
        Host.menu(Host.launchSignedIn(servers), R.id.nav_more);
        AboutActivity about = Host.next(AboutActivity.class);
        about.findViewById(R.id.regulations).performClick();
        WebViewActivity web = Host.next(WebViewActivity.class);
        WebView view = web.findViewById(R.id.webview_webview);
        assertEquals(web.getString(R.string.rules_address), shadowOf(view).getLastLoadedUrl());
        web.findViewById(R.id.webView_closeButton).performClick();
        assertTrue(web.isFinishing());
    }
}
