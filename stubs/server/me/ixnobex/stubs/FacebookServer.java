// Stand-in for Facebook's servers that the served Facebook SDK talks to: its log-in page and the
// Graph API. The SDK reaches Graph at https://graph.facebook.example:8443 once a test has called
// FacebookSdk.setFacebookDomain(FacebookServer.DOMAIN) (stubs/hosts, StubTls's certificate).
// logIn() gives the redirect that the log-in page sends the SDK's web dialog once the user logged
// in. For a live token Graph answers me (id, email, picture), me/permissions, and the token
// extension (oauth/access_token, grant_type=fb_extend_sso_token) with a new token, also in a batch. Tokens live in the StubStore (type 2), where the
// app server stand-in checks them.
package me.ixnobex.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookServer {

    public static final int PORT = 8443;
    public static final String DOMAIN = "facebook.example:" + PORT;

    private static final Pattern BATCH = Pattern.compile("name=\"batch\"\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n(.*?)\\r\\n--", Pattern.DOTALL);

    private final StubStore store;
    /** Facebook user id by e-mail. */
    private final Map<String, String> ids = new HashMap<>();
    private HttpsServer server;

    public FacebookServer(StubStore store) {
        this.store = store;
    }

    public synchronized FacebookServer start() throws IOException, GeneralSecurityException {
        StubTls.installTrust();
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(StubTls.serverContext()));
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null)
            server.stop(0);
        server = null;
    }

    /** A token for the user, as a log-in gives it. */
    public synchronized String issue(String id, String email) {
        ids.put(email, id);
        return store.issueSocialToken(2, email);
    }

    /** The user logs in on the log-in page: the redirect that the page sends the web dialog. */
    public String logIn(String id, String email) {
        String payload = Base64.getEncoder().encodeToString(("{\"user_id\":\"" + id + "\"}").getBytes(StandardCharsets.UTF_8));
        return "fbconnect://success#access_token=" + issue(id, email) + "&expires_in=5183999"
                + "&granted_scopes=public_profile%2Cemail&denied_scopes=&signed_request=c2lnbmF0dXJl." + payload;
    }

    /** Facebook stops accepting the token (it expired). */
    public void expire(String token) {
        store.expireSocialToken(token);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] raw = exchange.getRequestBody().readAllBytes();
        if (raw.length > 0 && "gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding")))
            raw = new GZIPInputStream(new ByteArrayInputStream(raw)).readAllBytes();
        String body = new String(raw, StandardCharsets.UTF_8);
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String batch = contentType.startsWith("application/x-www-form-urlencoded") ? query(body).get("batch") : null;
        Matcher part = BATCH.matcher(body);
        if (batch == null && part.find())
            batch = part.group(1);
        String reply;
        int code = 200;
        try {
            if (batch != null) {
                JSONArray requests = new JSONArray(batch);
                JSONArray replies = new JSONArray();
                for (int i = 0; i < requests.length(); i++) {
                    URI uri = URI.create("/" + requests.getJSONObject(i).getString("relative_url"));
                    JSONObject one = answer(uri.getPath(), query(uri.getRawQuery()));
                    replies.put(new JSONObject().put("code", one.has("error") ? 400 : 200).put("body", one.toString()));
                }
                reply = replies.toString();
            } else {
                JSONObject one = answer(exchange.getRequestURI().getPath(), query(exchange.getRequestURI().getRawQuery()));
                code = one.has("error") ? 400 : 200;
                reply = one.toString();
            }
        } catch (JSONException e) {
            code = 400;
            reply = "{\"error\":{\"message\":\"bad request\",\"code\":100}}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized JSONObject answer(String path, Map<String, String> params) throws JSONException {
        String email = store.socialTokenEmail(2, params.get("access_token"));
        String path2 = path.replaceFirst("^/(v\\d+\\.\\d+/)?", "");
        if (email == null)
            return new JSONObject().put("error", new JSONObject().put("message", "Error validating access token")
                    .put("type", "OAuthException").put("code", 190));
        if (path2.equals("oauth/access_token") && "fb_extend_sso_token".equals(params.get("grant_type")))
            return new JSONObject().put("access_token", issue(ids.get(email), email))
                    .put("expires_at", System.currentTimeMillis() / 1000 + 5183999);
        if (path2.equals("me"))
            return new JSONObject().put("id", ids.get(email)).put("email", email).put("picture", new JSONObject()
                    .put("data", new JSONObject().put("url", "https://graph." + DOMAIN + "/" + ids.get(email) + "/picture")));
        if (path2.equals("me/permissions"))
            return new JSONObject().put("data", new JSONArray()
                    .put(new JSONObject().put("permission", "public_profile").put("status", "granted"))
                    .put(new JSONObject().put("permission", "email").put("status", "granted")));
        return new JSONObject().put("error", new JSONObject().put("message", "Unknown path " + path).put("code", 803));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null)
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        return params;
    }
}
