// Stands in for Twitter's API (OAuth 1.0a sign-in, friendships/create, statuses/update_with_media):
// a local server on 127.0.0.1 that twitter4j is pointed at through its own twitter4j.* system properties.
package twitterapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class TwitterApiStandIn
{
    /** Screen names followed, statuses posted and their media bytes, in order. */
    public final List<String> follows = new CopyOnWriteArrayList<>();
    public final List<String> statuses = new CopyOnWriteArrayList<>();
    public final List<byte[]> media = new CopyOnWriteArrayList<>();
    public String baseUrl;

    // twitter4j keeps the authorization URL of the first settings it read, so later starts reuse the port.
    private static int port;
    private HttpServer server;
    private int lastId;
    // Request token to callback and verifier; access tokens issued.
    private final Map<String, String> callbacks = new HashMap<>();
    private final Map<String, String> verifiers = new HashMap<>();
    private final Set<String> accessTokens = new HashSet<>();

    /** Starts the server on a free port (the same one on later starts) and returns its base URL, ending in "/". */
    public String start() throws IOException
    {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        port = server.getAddress().getPort();
        baseUrl = "http://127.0.0.1:" + port + "/";
        return baseUrl;
    }

    public void stop()
    {
        server.stop(0);
    }

    /** Points every twitter4j client built afterwards at the given base URL. */
    public static void pointTwitter4jAt(String baseUrl)
    {
        System.setProperty("twitter4j.restBaseURL", baseUrl);
        System.setProperty("twitter4j.oauth.requestTokenURL", baseUrl + "oauth/request_token");
        System.setProperty("twitter4j.oauth.authorizationURL", baseUrl + "oauth/authorize");
        System.setProperty("twitter4j.oauth.accessTokenURL", baseUrl + "oauth/access_token");
    }

    // Requests are handled one at a time on the server's own thread.
    private void handle(HttpExchange ex) throws IOException
    {
        Map<String, String> p = params(ex);
        String path = ex.getRequestURI().getPath();
        String token = p.get("oauth_token");
        String reply = null;
        if (path.endsWith("/oauth/request_token"))
        {
            token = "request" + ++lastId;
            callbacks.put(token, p.get("oauth_callback"));
            // Every token gets the secret "secret" and no signature is checked, unlike Twitter,
            // which verifies each OAuth signature.
            reply = "oauth_token=" + token + "&oauth_token_secret=secret&oauth_callback_confirmed=true";
        }
        else if (path.endsWith("/oauth/authorize") && callbacks.containsKey(token))
        {
            String verifier = "verifier" + ++lastId;
            verifiers.put(token, verifier);
            // Redirects at once with a verifier; Twitter first shows a page where the user
            // approves.
            ex.getResponseHeaders().set("Location", callbacks.get(token) + "?oauth_token=" + token + "&oauth_verifier=" + verifier);
            ex.sendResponseHeaders(302, -1);
            ex.close();
            return;
        }
        else if (path.endsWith("/oauth/access_token") && p.get("oauth_verifier") != null
                && p.get("oauth_verifier").equals(verifiers.remove(token)))
        {
            token = "access" + ++lastId;
            accessTokens.add(token);
            // Any verified request token yields the same user; Twitter returns the approving
            // account.
            reply = "oauth_token=" + token + "&oauth_token_secret=secret&user_id=1&screen_name=user";
        }
        else if (accessTokens.contains(token) && path.endsWith("/friendships/create.json"))
        {
            follows.add(p.get("screen_name"));
            reply = user(2, p.get("screen_name"));
        }
        else if (accessTokens.contains(token) && path.endsWith("/statuses/update_with_media.json"))
        {
            statuses.add(new String(p.get("status").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            media.add(p.get("media[]").getBytes(StandardCharsets.ISO_8859_1));
            // No length or duplicate check here; Twitter rejects both.
            reply = "{\"id\":" + ++lastId + ",\"user\":" + user(1, "user") + "}";
        }
        byte[] out = (reply != null ? reply : "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}")
                .getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(reply != null ? 200 : 401, out.length);
        try (OutputStream os = ex.getResponseBody())
        {
            os.write(out);
        }
    }

    private static String user(long id, String screenName)
    {
        return "{\"id\":" + id + ",\"screen_name\":\"" + screenName + "\",\"name\":\"" + screenName + "\"}";
    }

    /**
     * Query, form or multipart body and the OAuth Authorization header, merged; multipart parts are
     * kept as ISO-8859-1 text so their bytes survive.
     */
    private static Map<String, String> params(HttpExchange ex) throws IOException
    {
        Map<String, String> p = new HashMap<>();
        decode(p, ex.getRequestURI().getRawQuery(), "&");
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; )
            body.write(buf, 0, n);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/"))
        {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            for (String part : new String(body.toByteArray(), StandardCharsets.ISO_8859_1).split(boundary))
            {
                int split = part.indexOf("\r\n\r\n");
                int name = part.indexOf("name=\"");
                if (split > 0 && name > 0 && name < split)
                    p.put(part.substring(name + 6, part.indexOf('"', name + 6)), part.substring(split + 4, part.length() - 2));
            }
        }
        else
            decode(p, body.toString("UTF-8"), "&");
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("OAuth "))
            decode(p, auth.substring(6).replace("\"", ""), ",");
        return p;
    }

    private static void decode(Map<String, String> p, String s, String separator) throws IOException
    {
        if (s == null || s.isEmpty())
            return;
        for (String pair : s.split(separator))
        {
            int eq = pair.indexOf('=');
            p.put(URLDecoder.decode(pair.substring(0, eq).trim(), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }
}
