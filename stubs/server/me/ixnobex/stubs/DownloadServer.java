// Stand-in for the download hosts https://firmware.example and https://config.example that the
// SDK's DownloaderService reaches through Retrofit 1.9 + OkHttp 2.7.5, and
// for the map tile host http://tiles.example:80 (osmdroid, MapConfig.tileServerUrl) and the tag
// photos that AppServer keeps (http://photos.example/photos/tag<id>.jpg, AvatarLoader). A minimal
// HTTP/1.1 server, plain or TLS: HEAD answers with "Content-Length" (spelt exactly so; the app
// compares the header name case-sensitively), GET returns the body. Files are found by the name at
// the end of the path (//_app/other/vendor/<flavour>/<package>/firmware//firmware.txt ->
// firmware.txt) among those registered in StubStore.putFile; paths ending in /z/x/y.png get a
// tile drawn for those coordinates.
package me.ixnobex.stubs;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.SSLContext;

class DownloadServer extends LoopbackServer {

    private static final Pattern TILE = Pattern.compile(".*/(\\d+)/(\\d+)/(\\d+)\\.png$");

    private final StubStore store;
    private final SSLContext tls;

    /** tls null = plain HTTP. */
    DownloadServer(StubStore store, SSLContext tls) {
        this.store = store;
        this.tls = tls;
    }

    @Override
    protected ServerSocket createServerSocket() throws IOException {
        return tls == null ? new ServerSocket() : tls.getServerSocketFactory().createServerSocket();
    }

    @Override
    protected void handle(Socket socket) throws IOException {
        InputStream in = new BufferedInputStream(socket.getInputStream());
        String requestLine = readLine(in);
        if (requestLine == null)
            return;
        String[] parts = requestLine.split(" ");
        if (parts.length < 2)
            return;
        String method = parts[0];
        long bodyLength = 0;
        for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Length"))
                bodyLength = Long.parseLong(line.substring(colon + 1).trim());
        }
        in.skip(bodyLength);

        String path = parts[1];
        int query = path.indexOf('?');
        if (query >= 0)
            path = path.substring(0, query);
        OutputStream out = socket.getOutputStream();
        if (!method.equals("GET") && !method.equals("HEAD")) {
            respond(out, "405 Method Not Allowed", null, null, false);
            return;
        }
        Matcher tile = TILE.matcher(path);
        String name = URLDecoder.decode(path.substring(path.lastIndexOf('/') + 1), StandardCharsets.UTF_8);
        if (!tile.matches())
            store.addRequest(method + " " + name);
        byte[] content = store.file(name);
        String contentType = "application/octet-stream";
        if (content == null && tile.matches()) {
            content = tile(Integer.parseInt(tile.group(1)), Integer.parseInt(tile.group(2)), Integer.parseInt(tile.group(3)));
            contentType = "image/png";
        }
        if (content == null)
            respond(out, "404 Not Found", null, null, false);
        else
            respond(out, "200 OK", contentType, content, method.equals("GET"));
    }

    private static void respond(OutputStream out, String status, String contentType, byte[] content, boolean withBody) throws IOException {
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(status).append("\r\n");
        if (contentType != null)
            head.append("Content-Type: ").append(contentType).append("\r\n");
        head.append("Content-Length: ").append(content == null ? 0 : content.length).append("\r\n");
        head.append("Connection: close\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
        if (withBody)
            out.write(content);
        out.flush();
    }

    /** One header line without its CRLF; null at end of stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n')
            if (c != '\r')
                line.write(c);
        if (c == -1 && line.size() == 0)
            return null;
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    /** A 256x256 map tile: a light ground with a grid, tinted by its z/x/y so neighbours differ. */
    static byte[] tile(int z, int x, int y) throws IOException {
        BufferedImage img = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
        int tint = ((x * 31 + y * 17 + z * 7) & 15) * 2;
        int ground = ((0xE8 - tint) << 16) | ((0xEC - tint / 2) << 8) | 0xE0;
        for (int py = 0; py < 256; py++)
            for (int px = 0; px < 256; px++)
                img.setRGB(px, py, px % 64 == 0 || py % 64 == 0 ? 0xB0B8C0 : ground);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        return png.toByteArray();
    }
}
