// Stand-in plumbing for the service hosts: a server socket on loopback that hands each accepted
// connection to handle() on its own thread. AppServer, SdkServer and DownloadServer build on it.
package me.ixnobex.stubs;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

abstract class LoopbackServer {

    private ServerSocket serverSocket;
    private ExecutorService workers;

    /** Binds 127.0.0.1:port (0 = any free port) and starts accepting. */
    void start(int port) throws IOException {
        serverSocket = createServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new java.net.InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        workers = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, getClass().getSimpleName() + "-" + port());
            t.setDaemon(true);
            return t;
        });
        workers.execute(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket s = serverSocket.accept();
                    workers.execute(() -> {
                        try (Socket c = s) {
                            c.setSoTimeout(20000);
                            handle(c);
                        } catch (Exception e) {
                            // the connection is dropped, as a server would on a bad frame
                        }
                    });
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
    }

    protected ServerSocket createServerSocket() throws IOException {
        return new ServerSocket();
    }

    int port() {
        return serverSocket.getLocalPort();
    }

    void stop() {
        try {
            if (serverSocket != null)
                serverSocket.close();
        } catch (IOException ignored) {
        }
        if (workers != null)
            workers.shutdownNow();
    }

    protected abstract void handle(Socket socket) throws Exception;
}
