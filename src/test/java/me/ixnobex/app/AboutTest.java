package me.ixnobex.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import me.ixnobex.AppVersion;
import me.ixnobex.Host;
import me.ixnobex.R;
import me.ixnobex.stubs.StubServers;
import me.ixnobex.ui.activities.menu.about.AboutActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** About from the tag list's menu shows the version and mails a problem report with the report attached. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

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
    public void aboutShowsTheVersionAndMailsTheReport() throws Exception {
        Host.menu(Host.launchSignedIn(servers), R.id.nav_more);
        AboutActivity about = Host.next(AboutActivity.class);
        assertTrue(Host.texts(about.getWindow().getDecorView()).toString().contains(AppVersion.getInstance().getVersionName()));

        about.findViewById(R.id.report).performClick();
        Intent chooser = Host.started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertArrayEquals(new String[]{about.getString(R.string.report_email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("anna@mail.example"));
        // The mail app gets the report through a content URI that it may read.
        Uri report = mail.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
        assertEquals("content", report.getScheme());
        assertTrue((mail.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (Cursor file = about.getContentResolver().query(report, null, null, null, null)) {
            assertTrue(file.moveToFirst() && file.getLong(file.getColumnIndex(OpenableColumns.SIZE)) > 0);
        }
    }
}
