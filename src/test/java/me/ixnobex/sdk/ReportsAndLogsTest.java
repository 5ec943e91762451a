package me.ixnobex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.FileProvider;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.ixnobex.Host;
import me.ixnobex.R;
import me.ixnobex.account.SessionManager;
import me.ixnobex.sdk.logs.report.enums.FindMeType;
import me.ixnobex.sdk.service.IxnobexSdk;
import me.ixnobex.sdk.util.DataEncryptor;
import me.ixnobex.ui.activities.menu.about.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Report events, the service's stats and logs end up in the encrypted report that the About
 * screen attaches; SD log files are written and deleted; the external log listener gets the SDK's log.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsAndLogsTest {

    @Test
    public void eventsAndStatsReachTheAboutReportAndLogsReachTheCardAndTheListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> log = Collections.synchronizedList(new ArrayList<String>());
        IxnobexSdk.setExternalLogListener(log::add);
        IxnobexSdk.setSdLog(true);
        SessionManager.updateUser("anna@mail.example", "secret", 1, null, true);
        Host.battery(60, false);
        IxnobexSdk.reportDataCollectEnable(app, true);
        IxnobexSdk.reportAppStart(app);
        IxnobexSdk.start(app);
        Host.runServices();
        // The report is attached through the app's FileProvider, which Robolectric does not create by itself.
        Robolectric.buildContentProvider(FileProvider.class).create(app.getPackageManager()
                .resolveContentProvider(app.getPackageName() + ".fileprovider", PackageManager.GET_META_DATA));
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        IxnobexSdk.reportFindMeActions(app, FindMeType.ALARM_ON, "Keys");

        about.findViewById(R.id.report).performClick();
        Intent send = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri attached = send.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
        String report = DataEncryptor.decrypt(new String(app.getContentResolver().openInputStream(attached).readAllBytes(), "UTF-8"),
                "REPORT_ENCRYPTION_KEY_PLACEHOLDER");
        assertTrue(report, report.contains("APP_START_TIME") && report.contains("SERVICE_START_TIME")
                && report.contains("ALARM_ON") && report.contains("Keys"));
        assertTrue(report, report.matches("(?s).*\\n\\d+;[^;\\n]*;\\d+;1;0;0\\n.*"));

        File logs = new File(Environment.getExternalStorageDirectory(), "NotiOne/logs");
        assertTrue(new File(logs, "ServiceController.txt").exists());
        IxnobexSdk.saveFileWithLog("crash_Log.txt", "stack trace");
        assertEquals("stack trace", new String(Files.readAllBytes(new File(logs, "crash_Log.txt").toPath()), "UTF-8"));
        IxnobexSdk.deleteLogsOnSdCard();
        assertEquals(0, logs.listFiles().length);

        assertTrue(log.contains("ServiceController - onStartCommand - DEFAULT_APP"));
    }
}
