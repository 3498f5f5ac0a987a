// Stand-in for the SDK's server (https://sdk.example and https://log.example): an HTTPS server on
// 127.0.0.1:443 keeping real state: the light-game login (guest accounts, resumed accounts,
// Facebook ids bound to accounts, signed tokens), the login-event log, the passport's platform
// login used by the account SDK stand-in, and ad bidding. Every request is recorded for tests.
package sdkserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

public final class SdkServer {

    private static final char[] PASSWORD = "changeit".toCharArray();

    private static final long TOKEN_LIFETIME_SECONDS = 7 * 24 * 3600;

    private static final long BID_LIFETIME_MILLIS = 30 * 60 * 1000;

    private static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();

    private static final Map<String, Account> FACEBOOK_ACCOUNTS = new ConcurrentHashMap<>();

    private static final AtomicLong LAST_ACCOUNT_ID = new AtomicLong(7_000_000_000L);

    private static final Map<String, Double> BID_PRICES = new ConcurrentHashMap<>();

    private static final Map<String, JSONObject> LAST_REQUESTS = new ConcurrentHashMap<>();

    private static final List<String> LOGGED_EVENTS = new CopyOnWriteArrayList<>();

    private static final byte[] SECRET = new byte[32];

    private static boolean sStarted;

    static {
        BID_PRICES.put("pangle", 4.0);
        BID_PRICES.put("admob", 3.5);
        BID_PRICES.put("facebook", 3.0);
        BID_PRICES.put("applovin", 2.5);
        BID_PRICES.put("ironsource", 2.0);
        BID_PRICES.put("adcolony", 1.5);
        new SecureRandom().nextBytes(SECRET);
    }

    private static final class Account {
        final String id = String.valueOf(LAST_ACCOUNT_ID.incrementAndGet());
        final String openId = UUID.randomUUID().toString().replace("-", "");
        volatile String loginType = "GUEST";
    }

    private SdkServer() {
    }

    /**
     * Starts the server once; a port already held (by a copy of this class from another class
     * loader) counts as running.
     */
    public static synchronized void start() {
        if (sStarted) {
            return;
        }
        try {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("sdk.server.keystore"))) {
                keyStore.load(in, PASSWORD);
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keyStore, PASSWORD);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(keyManagers.getKeyManagers(), null, null);
            HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.createContext("/", SdkServer::handle);
            server.start();
        } catch (BindException e) {
            // already running
        } catch (Exception e) {
            throw new IllegalStateException("SDK server stand-in could not start", e);
        }
        sStarted = true;
    }

    /**
     * The price a network bids from now on (defaults: pangle 4.0, admob 3.5, facebook 3.0,
     * applovin 2.5, ironsource 2.0, adcolony 1.5, others 1.0).
     */
    public static void setBidPrice(String network, double cpm) {
        BID_PRICES.put(network, cpm);
    }

    /**
     * The last request to the path: {"method", "query": {name: value}, "headers": {lower-case
     * name: value}, "body"}; null when none came.
     */
    public static JSONObject lastRequest(String path) {
        return LAST_REQUESTS.get(path);
    }

    /**
     * The bodies posted to https://log.example/login, oldest first.
     */
    public static List<String> loggedEvents() {
        return new ArrayList<>(LOGGED_EVENTS);
    }

    private static void handle(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject headers = new JSONObject();
            for (Map.Entry<String, List<String>> entry : exchange.getRequestHeaders().entrySet()) {
                headers.put(entry.getKey().toLowerCase(), String.join(",", entry.getValue()));
            }
            JSONObject request = new JSONObject()
                    .put("method", exchange.getRequestMethod())
                    .put("query", parseForm(exchange.getRequestURI().getRawQuery()))
                    .put("headers", headers)
                    .put("body", body);
            LAST_REQUESTS.put(path, request);
            boolean post = "POST".equals(exchange.getRequestMethod());
            JSONObject answer;
            if (post && path.equals("/light_game/v1/login")) {
                answer = login(new JSONObject(body), headers);
            } else if (post && path.equals("/login")) {
                LOGGED_EVENTS.add(body);
                answer = new JSONObject().put("code", 0).put("message", "success");
            } else if (post && path.equals("/passport/auth/login/")) {
                exchange.getResponseHeaders().add("X-Tt-Logid", UUID.randomUUID().toString());
                answer = platformLogin(parseForm(body));
            } else if (post && path.equals("/ad/v1/bid")) {
                answer = bid(new JSONObject(body));
            } else {
                send(exchange, 404, error(404, "not found"));
                return;
            }
            send(exchange, 200, answer);
        } catch (Exception e) {
            send(exchange, 400, error(400, String.valueOf(e)));
        }
    }

    private static JSONObject login(JSONObject body, JSONObject headers) throws Exception {
        Account account = null;
        if (headers.has("sdk-account-id")) {
            account = ACCOUNTS.get(headers.getString("sdk-account-id"));
            if (account == null || !account.openId.equals(headers.optString("sdk-open-id"))) {
                return error(40004, "unknown account");
            }
        }
        String facebookId = body.optString("facebook_account_id");
        if (!facebookId.isEmpty()) {
            Account bound = FACEBOOK_ACCOUNTS.get(facebookId);
            if (account == null) {
                account = bound != null ? bound : newAccount();
            } else if (bound != null && bound != account) {
                return error(40005, "facebook account bound to another account");
            }
            FACEBOOK_ACCOUNTS.put(facebookId, account);
            account.loginType = "APP_CLOUD_FACEBOOK";
        } else if (account == null) {
            if (!"GUEST".equals(body.optString("login_type"))) {
                return error(40002, "unsupported login type: " + body.optString("login_type"));
            }
            account = newAccount();
        }
        JSONObject data = new JSONObject()
                .put("sdk_open_id", account.openId)
                .put("sdk_account_id", account.id)
                .put("login_type", account.loginType)
                .put("token", token(account));
        return new JSONObject().put("code", 0).put("message", "success").put("data", data);
    }

    private static Account newAccount() {
        Account account = new Account();
        ACCOUNTS.put(account.id, account);
        return account;
    }

    /**
     * header.payload.signature, each part Base64; the payload holds "exp" in seconds.
     */
    private static String token(Account account) throws Exception {
        JSONObject payload = new JSONObject()
                .put("sub", account.id)
                .put("exp", System.currentTimeMillis() / 1000 + TOKEN_LIFETIME_SECONDS);
        String unsigned = base64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}") + "." + base64(payload.toString());
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(SECRET, "HmacSHA256"));
        return unsigned + "." + Base64.getEncoder().encodeToString(mac.doFinal(unsigned.getBytes(StandardCharsets.UTF_8)));
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The passport's answer to a platform sign-in: the user is the platform's user id.
     */
    private static JSONObject platformLogin(JSONObject form) throws JSONException {
        String problem = null;
        if (!"facebook".equals(form.optString("platform"))) {
            problem = "unsupported platform";
        } else if (form.optString("platform_app_id").isEmpty() || form.optString("access_token").isEmpty()) {
            problem = "missing platform_app_id or access_token";
        } else if (!form.optString("uid").matches("\\d{1,18}")) {
            problem = "invalid uid";
        }
        if (problem != null) {
            JSONObject data = new JSONObject().put("error_code", 1001).put("description", problem);
            return new JSONObject().put("message", "error").put("data", data);
        }
        JSONObject data = new JSONObject().put("user_id", Long.parseLong(form.optString("uid")));
        return new JSONObject().put("message", "success").put("data", data);
    }

    /**
     * The best-paying network among those that sent both a token and an adn rit.
     */
    private static JSONObject bid(JSONObject body) throws JSONException {
        JSONObject tokens = body.optJSONObject("tokens");
        JSONObject rits = body.optJSONObject("adn_rits");
        String best = null;
        if (tokens != null && rits != null) {
            for (Iterator<String> it = tokens.keys(); it.hasNext(); ) {
                String network = it.next();
                if (!tokens.optString(network).isEmpty() && !rits.optString(network).isEmpty()
                        && (best == null || price(network) > price(best))) {
                    best = network;
                }
            }
        }
        if (best == null) {
            return error(40001, "no bid");
        }
        JSONObject data = new JSONObject()
                .put("adn_name", best)
                .put("adn_rit", rits.getString(best))
                .put("payload", best + ":" + body.optString("request_id") + ":" + UUID.randomUUID())
                .put("cpm", String.valueOf(price(best)))
                .put("expire_time", System.currentTimeMillis() + BID_LIFETIME_MILLIS);
        return new JSONObject().put("code", 0).put("message", "success").put("data", data);
    }

    private static double price(String network) {
        return BID_PRICES.getOrDefault(network, 1.0);
    }

    private static JSONObject parseForm(String form) throws Exception {
        JSONObject values = new JSONObject();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                values.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return values;
    }

    private static JSONObject error(int code, String message) {
        try {
            return new JSONObject().put("code", code).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, JSONObject answer) {
        try {
            byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
            Headers headers = exchange.getResponseHeaders();
            headers.set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception e) {
            exchange.close();
        }
    }
}
