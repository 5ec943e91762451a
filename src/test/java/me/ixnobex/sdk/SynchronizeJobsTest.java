package me.ixnobex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import me.ixnobex.Host;
import me.ixnobex.sdk.beacon.db.LogDatabase;
import me.ixnobex.sdk.filter.BeaconRegionManager;
import me.ixnobex.sdk.downloader.DownloaderService;
import me.ixnobex.sdk.protocol.beacon.Messages;
import me.ixnobex.sdk.service.IxnobexSdk;
import me.ixnobex.sdk.synchronize.job.interfaces.IJob;
import me.ixnobex.sdk.synchronize.job.interfaces.JobResultListener;
import me.ixnobex.stubs.StubServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Plugging in the charger runs SynchronizeManager's job queue against the SDK and download servers. */
@RunWith(RobolectricTestRunner.class)
public class SynchronizeJobsTest {

    @Test
    public void chargingRunsLogUploadPartnerSyncConfigurationCallerJobAndCleanupInOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubServers servers = new StubServers(-1, StubServers.SDK_PORT, StubServers.HTTPS_PORT, -1).start();
        try {
            Messages.Beacon tag = new Messages.Beacon();
            tag.uuid = "11112222-3333-4444-5555-666677778888";
            Messages.Group partner = new Messages.Group().setName("Partner").setVisible(true);
            partner.beacons = new Messages.Beacon[]{tag};
            servers.setPartnerGroups(partner);
            servers.putFile("service_configuration.json", "{}".getBytes(StandardCharsets.UTF_8));

            final List<String> trace = Collections.synchronizedList(new ArrayList<String>());
            IxnobexSdk.setExternalLogListener(line -> {
                if (line.contains("ReportDataCleanJob deleted"))
                    trace.add("cleanup");
            });
            IxnobexSdk.addExternalSynchronizeJob(new IJob() {
                private JobResultListener listener;
                public void init() {}
                public void uninit() {}
                public void setJobResultListener(JobResultListener l) { listener = l; }
                public void setDownloadService(DownloaderService d) {}
                public void start() {
                    trace.add("caller job after " + new LinkedHashSet<>(servers.store().requests()));
                    listener.onJobFinished();
                }
            });

            Host.battery(60, false);
            IxnobexSdk.start(app);
            Host.runServices();
            assertEquals("no job runs at start", Collections.emptyList(), servers.store().requests());
            assertFalse(LogDatabase.getInstance(app).getBatch(50).isEmpty());

            Host.battery(61, true);
            Host.waitFor("the cleanup job", () -> trace.contains("cleanup"));
            assertEquals(Arrays.asList("caller job after [SyncRequest, Label, HEAD service_configuration.json,"
                    + " GET service_configuration.json]", "cleanup"), trace);
            assertFalse(servers.store().logUploads().isEmpty());
            assertTrue(LogDatabase.getInstance(app).getBatch(50).isEmpty());
            assertEquals("Partner", BeaconRegionManager.getInstance(app).getOtherRegions().get(0).getName());
        } finally {
            servers.stop();
        }
    }
}
