// Stand-in for the download hosts' TLS certificate: a self-signed RSA certificate for
// firmware.example, config.example, tiles.example and graph.facebook.example, made once at run
// time with the JDK's keytool (java.home/bin/keytool) and kept under <java.io.tmpdir>/ixnobex-stubs
// (or -Dixnobex.stubs.tlsDir), plus a trust store holding only that certificate. installTrust()
// points the JVM's default trust (javax.net.ssl.trustStore*) at it: OkHttp 2.7.5's default client
// builds its SSLContext with init(null, null, null), so it then trusts the stand-in. It must run
// before the first HTTPS call, since OkHttp keeps its default socket factory once made.
package me.ixnobex.stubs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubTls {

    static final String HOSTS = "dns:firmware.example,dns:config.example,dns:tiles.example,dns:graph.facebook.example,dns:localhost,ip:127.0.0.1";
    private static final char[] PASSWORD = "stubpass".toCharArray();

    private StubTls() {
    }

    public static File directory() {
        return new File(System.getProperty("ixnobex.stubs.tlsDir", new File(System.getProperty("java.io.tmpdir"), "ixnobex-stubs").getPath()));
    }

    public static File keyStoreFile() {
        // Named after the host list, so that a certificate made for another list is not reused.
        return new File(directory(), "stub-server-" + Integer.toHexString(HOSTS.hashCode()) + ".p12");
    }

    public static File trustStoreFile() {
        return new File(directory(), "stub-trust.p12");
    }

    /** The server side: key and certificate, made on first use. */
    static synchronized SSLContext serverContext() throws IOException, GeneralSecurityException {
        KeyStore keys = keyStore();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    /** Makes the JVM's default trust managers trust the stand-in certificate (and nothing else). */
    public static synchronized void installTrust() throws IOException, GeneralSecurityException {
        KeyStore keys = keyStore();
        File trust = trustStoreFile();
        if (!keys.getCertificate("stub").equals(trustedCertificate(trust))) {
            KeyStore ts = KeyStore.getInstance("PKCS12");
            ts.load(null, null);
            ts.setCertificateEntry("stub", keys.getCertificate("stub"));
            File tmp = File.createTempFile("trust", ".p12", directory());
            try (OutputStream out = new FileOutputStream(tmp)) {
                ts.store(out, PASSWORD);
            }
            Files.move(tmp.toPath(), trust.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        }
        System.setProperty("javax.net.ssl.trustStore", trust.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    private static java.security.cert.Certificate trustedCertificate(File trust) {
        try (InputStream in = new FileInputStream(trust)) {
            KeyStore ts = KeyStore.getInstance("PKCS12");
            ts.load(in, PASSWORD);
            return ts.getCertificate("stub");
        } catch (IOException | GeneralSecurityException e) {
            return null;
        }
    }

    private static KeyStore keyStore() throws IOException, GeneralSecurityException {
        File file = keyStoreFile();
        if (!file.isFile())
            generate(file);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            ks.load(in, PASSWORD);
        }
        return ks;
    }

    private static void generate(File file) throws IOException {
        file.getParentFile().mkdirs();
        File tmp = new File(file.getParentFile(), file.getName() + "." + ProcessHandle.current().pid());
        tmp.delete();
        String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-noprompt", "-alias", "stub",
                "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=firmware.example", "-ext", "SAN=" + HOSTS,
                "-storetype", "PKCS12", "-keystore", tmp.getPath(),
                "-storepass", new String(PASSWORD), "-keypass", new String(PASSWORD))
                .redirectErrorStream(true).start();
        String output = new String(p.getInputStream().readAllBytes());
        try {
            if (p.waitFor() != 0)
                throw new IOException("keytool failed: " + output);
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        // Another JVM may have made one meanwhile; either is fine, as long as the move is whole.
        Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }
}
