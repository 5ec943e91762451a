// Stand-in for the app's whole server side, on loopback: the app server (api.example /
// service.example:43266), the SDK beacon-in server (beaconin1..4.sdk.example:43260), the HTTPS
// download server (firmware.example / config.example:443) and the plain HTTP tile server
// (tiles.example:80), all on one in-memory StubStore. stubs/hosts maps the names to 127.0.0.1
// (-Djdk.net.hosts.file). Tests start it, seed it, and assert on store().
package me.ixnobex.stubs;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import me.ixnobex.sdk.protocol.beacon.Messages;

public class StubServers {

    public static final int APP_PORT = 43266;
    public static final int SDK_PORT = 43260;
    public static final int HTTPS_PORT = 443;
    public static final int HTTP_PORT = 80;

    private final StubStore store = new StubStore();
    private final int[] ports;
    private AppServer app;
    private SdkServer sdk;
    private DownloadServer https;
    private DownloadServer http;

    public StubServers() {
        this(APP_PORT, SDK_PORT, HTTPS_PORT, HTTP_PORT);
    }

    /** Each port: 0 = any free port, -1 = that server is not started. */
    public StubServers(int appPort, int sdkPort, int httpsPort, int httpPort) {
        ports = new int[]{appPort, sdkPort, httpsPort, httpPort};
    }

    /**
     * Starts the servers. With HTTPS on, it also sets javax.net.ssl.trustStore* to the stand-in's
     * certificate (StubTls.installTrust), which must happen before the app's first HTTPS call.
     */
    public synchronized StubServers start() throws IOException, GeneralSecurityException {
        try {
            if (ports[0] >= 0)
                (app = new AppServer(store)).start(ports[0]);
            if (ports[1] >= 0)
                (sdk = new SdkServer(store)).start(ports[1]);
            if (ports[2] >= 0) {
                StubTls.installTrust();
                (https = new DownloadServer(store, StubTls.serverContext())).start(ports[2]);
            }
            if (ports[3] >= 0)
                (http = new DownloadServer(store, null)).start(ports[3]);
        } catch (IOException | GeneralSecurityException | RuntimeException e) {
            stop();
            throw e;
        }
        return this;
    }

    public synchronized void stop() {
        for (LoopbackServer s : Arrays.asList(app, sdk, https, http))
            if (s != null)
                s.stop();
        app = null;
        sdk = null;
        https = null;
        http = null;
    }

    /** Bound ports (useful with port 0); -1 for a server that is not running. */
    public int appPort() { return app == null ? -1 : app.port(); }
    public int sdkPort() { return sdk == null ? -1 : sdk.port(); }
    public int httpsPort() { return https == null ? -1 : https.port(); }
    public int httpPort() { return http == null ? -1 : http.port(); }

    /** Accounts, tags, shares, positions, sightings, log uploads, push tokens, claims, files. */
    public StubStore store() {
        return store;
    }

    // ---- seeds

    /** A valid free-tag subscription: AppCheck/RegisterYanosikSubscription accept this pair once. */
    public void seedSubscription(String phoneNumber, String code) {
        store.seedSubscription(phoneNumber, code);
    }

    /** A valid pairing voucher: one register request with it succeeds. */
    public void seedVoucher(String code) {
        store.seedVoucher(code);
    }

    /** The partner UUID groups that the SDK sync (Label → Profile) hands out. */
    public void setPartnerGroups(Messages.Group... groups) {
        store.setPartnerGroups(Arrays.asList(groups));
    }

    /** A file the download server serves by name (firmware.txt, firmware.zip, service_configuration.json). */
    public void putFile(String name, byte[] content) {
        store.putFile(name, content);
    }

    /** An e-mail account that signed up before: rules accepted, e-mail confirmed. */
    public StubStore.Account addAccount(String email, String password) {
        synchronized (store) {
            StubStore.Account a = store.createAccount(email, 1);
            a.passwordMd5 = AppServer.md5Hex(password);
            a.rulesAccepted = true;
            a.emailConfirmed = true;
            return a;
        }
    }

    /** What the link in the confirmation e-mail does. */
    public void confirmEmail(String email) {
        synchronized (store) {
            store.account(email).emailConfirmed = true;
        }
    }

    /** A tag paired before by ownerEmail; returns its id. */
    public int addTag(String ownerEmail, String mac, String uuid, int major, int minor) {
        synchronized (store) {
            StubStore.Tag t = store.createTag(ownerEmail, mac);
            t.uuid = uuid;
            t.major = major;
            t.minor = minor;
            return t.id;
        }
    }

    /**
     * Runs the stand-ins alone until killed. Ports from -Dixnobex.stubs.appPort / sdkPort /
     * httpsPort / httpPort (defaults as above).
     */
    public static void main(String[] args) throws Exception {
        StubServers servers = new StubServers(
                Integer.getInteger("ixnobex.stubs.appPort", APP_PORT),
                Integer.getInteger("ixnobex.stubs.sdkPort", SDK_PORT),
                Integer.getInteger("ixnobex.stubs.httpsPort", HTTPS_PORT),
                Integer.getInteger("ixnobex.stubs.httpPort", HTTP_PORT)).start();
        Runtime.getRuntime().addShutdownHook(new Thread(servers::stop));
        System.out.println("stub servers: app " + servers.appPort() + ", sdk " + servers.sdkPort()
                + ", https " + servers.httpsPort() + ", http " + servers.httpPort()
                + "; trust store " + StubTls.trustStoreFile());
        Thread.currentThread().join();
    }
}
