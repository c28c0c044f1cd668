// Stand-in for the accounts sign-in server that the login SDK (com.zoho.accounts) talks to. It is not
// the real service: a JDK HttpServer on a free localhost port that keeps, in memory, the accounts a
// test creates, and for them does the OAuth steps the SDK calls: the sign-in page and its redirect with
// a code, code and refresh-token grants, user details, the photo and revoke. No fixed answers.
package standin.accounts;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class AccountsStandIn implements AutoCloseable {

    /** An account that may sign in. */
    public static final class Account {
        public final String zuid;
        public final String email;
        public final String password;
        public final String firstName;
        public final String lastName;
        public volatile byte[] photo;

        Account(String zuid, String email, String password, String firstName, String lastName) {
            this.zuid = zuid;
            this.email = email;
            this.password = password;
            this.firstName = firstName;
            this.lastName = lastName;
        }
    }

    private final HttpServer server;
    private final AtomicLong nextZuid = new AtomicLong(10000001);
    private final Map<String, Account> accountsByEmail = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();          // code -> zuid
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();  // RT -> zuid
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();   // AT -> RT
    private final Map<String, Long> accessExpiry = new ConcurrentHashMap<>();     // AT -> millis
    /** Lifetime of the access tokens it issues, in seconds. */
    public volatile long accessTokenLifetime = 3600;
    /** Told each access token it issues (a service that accepts this server's tokens). */
    public volatile java.util.function.Consumer<String> onAccessToken = token -> { };
    /** Each call it has answered, as "METHOD path". */
    public final java.util.List<String> calls = new java.util.concurrent.CopyOnWriteArrayList<>();

    public AccountsStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public Account createAccount(String email, String password, String firstName, String lastName) {
        Account account = new Account(String.valueOf(nextZuid.getAndIncrement()), email, password, firstName, lastName);
        accountsByEmail.put(email, account);
        return account;
    }

    public boolean isRefreshTokenActive(String refreshToken) {
        return refreshTokens.containsKey(refreshToken);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            calls.add(ex.getRequestMethod() + " " + path);
            Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod())) {
                p.putAll(parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            switch (path) {
                case "/oauth/v2/auth": signInPage(ex, p); break;
                case "/oauth/v2/signin": signIn(ex, p); break;
                case "/oauth/v2/token": token(ex, p); break;
                case "/oauth/v2/token/revoke": revoke(ex, p); break;
                case "/oauth/user/info": userInfo(ex); break;
                case "/file": photo(ex); break;
                default: send(ex, 404, "{\"error\":\"not_found\"}");
            }
        } catch (RuntimeException e) {
            send(ex, 500, "{\"error\":\"general_error\"}");
        }
    }

    private void signInPage(HttpExchange ex, Map<String, String> p) throws IOException {
        String html = "<html><body><form method=\"post\" action=\"/oauth/v2/signin\">"
                + "<input name=\"email\"/><input name=\"password\" type=\"password\"/>"
                + hidden("redirect_uri", p.get("redirect_uri")) + hidden("state", p.get("state"))
                + hidden("client_id", p.get("client_id")) + "</form></body></html>";
        ex.getResponseHeaders().add("Content-Type", "text/html");
        send(ex, 200, html);
    }

    private static String hidden(String name, String value) {
        return "<input type=\"hidden\" name=\"" + name + "\" value=\"" + (value == null ? "" : value) + "\"/>";
    }

    private void signIn(HttpExchange ex, Map<String, String> p) throws IOException {
        Account account = accountsByEmail.get(p.get("email"));
        String redirect = p.get("redirect_uri");
        String query;
        if (account == null || !account.password.equals(p.get("password"))) {
            query = "error=invalid_password";
        } else {
            String code = UUID.randomUUID().toString();
            codes.put(code, account.zuid);
            query = "code=" + enc(code) + "&location=us&accounts-server=" + enc(baseUrl());
        }
        if (p.get("state") != null) {
            query += "&state=" + enc(p.get("state"));
        }
        ex.getResponseHeaders().add("Location", redirect + (redirect.contains("?") ? "&" : "?") + query);
        send(ex, 302, "");
    }

    private void token(HttpExchange ex, Map<String, String> p) throws IOException {
        String grant = p.get("grant_type");
        // This grant checks neither the client id, the client secret nor the redirect_uri, and a
        // code stays valid until it is used. A real OAuth authorization server checks the client
        // and the redirect, and lets codes expire within minutes.
        if ("authorization_code".equals(grant)) {
            String zuid = codes.remove(String.valueOf(p.get("code")));
            if (zuid == null) {
                send(ex, 400, "{\"error\":\"invalid_code\"}");
                return;
            }
            String rt = "rt-" + UUID.randomUUID();
            refreshTokens.put(rt, zuid);
            send(ex, 200, tokenJson(issueAccessToken(rt), rt));
        } else if ("refresh_token".equals(grant)) {
            String rt = p.get("refresh_token");
            if (rt == null || !refreshTokens.containsKey(rt)) {
                // The SDK signs a user out on this code: the refresh token no longer works.
                send(ex, 400, "{\"error\":\"invalid_mobile_code\"}");
                return;
            }
            send(ex, 200, tokenJson(issueAccessToken(rt), null));
        } else {
            send(ex, 400, "{\"error\":\"unsupported_grant_type\"}");
        }
    }

    private String issueAccessToken(String rt) {
        String at = "at-" + UUID.randomUUID();
        accessTokens.put(at, rt);
        accessExpiry.put(at, System.currentTimeMillis() + accessTokenLifetime * 1000);
        onAccessToken.accept(at);
        return at;
    }

    private String tokenJson(String at, String rt) {
        return "{\"access_token\":\"" + at + "\"," + (rt == null ? "" : "\"refresh_token\":\"" + rt + "\",")
                + "\"api_domain\":\"" + baseUrl() + "\",\"token_type\":\"Bearer\",\"expires_in\":" + accessTokenLifetime + "}";
    }

    private void revoke(HttpExchange ex, Map<String, String> p) throws IOException {
        String rt = p.get("token");
        if (rt == null || refreshTokens.remove(rt) == null) {
            send(ex, 400, "{\"error\":\"invalid_token\"}");
            return;
        }
        accessTokens.values().removeIf(rt::equals);
        send(ex, 200, "{\"status\":\"success\"}");
    }

    /** The account an access token in the request's Authorization header stands for, or null. */
    private Account authorised(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Zoho-oauthtoken ")) return null;
        String at = header.substring("Zoho-oauthtoken ".length());
        String rt = accessTokens.get(at);
        Long expiry = accessExpiry.get(at);
        if (rt == null || expiry == null || expiry < System.currentTimeMillis()) return null;
        String zuid = refreshTokens.get(rt);
        for (Account a : accountsByEmail.values()) {
            if (a.zuid.equals(zuid)) return a;
        }
        return null;
    }

    private void userInfo(HttpExchange ex) throws IOException {
        Account a = authorised(ex);
        if (a == null) {
            send(ex, 401, "{\"error\":\"invalid_oauthtoken\"}");
            return;
        }
        send(ex, 200, "{\"ZUID\":\"" + a.zuid + "\",\"Email\":\"" + a.email + "\",\"Display_Name\":\""
                + a.firstName + " " + a.lastName + "\",\"First_Name\":\"" + a.firstName + "\",\"Last_Name\":\"" + a.lastName + "\"}");
    }

    private void photo(HttpExchange ex) throws IOException {
        Account a = authorised(ex);
        if (a == null || a.photo == null) {
            send(ex, a == null ? 401 : 404, "{\"error\":\"no_photo\"}");
            return;
        }
        ex.getResponseHeaders().add("Content-Type", "image/png");
        ex.sendResponseHeaders(200, a.photo.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(a.photo);
        }
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        if (!ex.getResponseHeaders().containsKey("Content-Type")) {
            ex.getResponseHeaders().add("Content-Type", "application/json");
        }
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty()) return map;
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            map.put(k, v);
        }
        return map;
    }
}
