/*
 * Stand-in for the shop's HTTP API, used by the tests and the start example (the real API cannot
 * be reached here). It serves, on 127.0.0.1 and a free port, the endpoints the app's models call:
 * the signed ones under /api/ec/ and the unsigned update check /guide/api/version. Its data comes
 * from stubs/shop-api.json (read relative to the working directory); members' state (tokens
 * issued, verification codes kept, members added by the verification-code login) lives in memory.
 */
package shopapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Serves each request through the synchronized handle: it merges the query with any POST form
 * body, then answers the version path unsigned and without the code/message/data wrapper, gives
 * 404 to paths outside the route table, and for routed paths checks the MD5 sign before parsing
 * params into the endpoint function. Signature or params errors come back as code 1, while
 * endpoint-level failures such as a wrong password are code 0 with resultCode 1 inside data.
 * sendVerificationCode stores a code that loginByCode later consumes, and loginByCode may add a
 * member. These shared maps and the members list are read and written only under the server's
 * lock, which handle and sentCode both take. A runtime exception in any step becomes a 500.
 */
public final class ShopApiServer {

    private static final String DATA_FILE = "stubs/shop-api.json";
    private static final String API = "/api/ec/";
    private static final String VERSION_PATH = "/guide/api/version";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final JsonObject data;
    private final List<JsonObject> members = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();  // "countryCode mobile" -> kept code
    private final Map<String, String> tokens = new HashMap<>(); // accessTocken -> memberID
    private final Map<String, Function<JsonObject, JsonObject>> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;

    private ShopApiServer(JsonObject data) throws IOException {
        this.data = data;
        members.addAll(objects("members"));
        routes.put("account/loginByAccount", this::loginByAccount);
        routes.put("account/sendVerificationCode", this::sendVerificationCode);
        routes.put("account/login", this::loginByCode);
        routes.put("common/selectCountry", p -> ok(data.get("countries")));
        routes.put("product/getProductShareInfo", this::productShareInfo);
        routes.put("account/getBuyerShareInfo", p -> ok(data.get("buyerShareInfo")));
        routes.put("common/getOssBucketInfo", p -> ok(data.get("ossInfo")));
        routes.put("account/getMallIndexTopInfo", p -> ok(data.get("topInfo")));
        routes.put("product/searchActivityProduct", this::searchActivity);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::handle);
    }

    /** Loads stubs/shop-api.json, starts the server on a free port and returns it. */
    public static ShopApiServer start() {
        try {
            String text = new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8);
            ShopApiServer s = new ShopApiServer(new JsonParser().parse(text).getAsJsonObject());
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The server's root, e.g. "http://127.0.0.1:54321" (no trailing slash). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The code kept for a mobile: what the text message to that phone would carry. */
    public synchronized String sentCode(String mobileCountryCode, String mobile) {
        return codes.get(mobileCountryCode + " " + mobile);
    }

    // ---- HTTP plumbing ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod())) { // a form body's values join the query's
                q.putAll(query(new BufferedReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8))
                        .lines().collect(Collectors.joining("\n"))));
            }
            Function<JsonObject, JsonObject> route =
                    path.startsWith(API) ? routes.get(path.substring(API.length())) : null;
            JsonObject answer;
            if (path.equals(VERSION_PATH)) {
                answer = versions(q.get("versionNo"));
            } else if (route == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            } else if (!signOk(q)) {
                answer = fail("签名错误");
            } else {
                JsonObject params = params(q.get("params"));
                answer = params == null ? fail("参数错误") : route.apply(params);
            }
            byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    /**
     * Splits a raw query or form body on '&' and decodes each name and value, so params is the
     * signed text.
     */
    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return q;
    }

    /** The app's rule: lower-case hex MD5 of the UTF-8 bytes of ts + deviceID + params. */
    private static boolean signOk(Map<String, String> q) {
        String sign = q.get("sign");
        String text = orEmpty(q.get("ts")) + orEmpty(q.get("deviceID")) + orEmpty(q.get("params"));
        return sign != null && sign.equals(md5(text));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The params JSON object; {} when absent, null when it is not a JSON object. */
    private static JsonObject params(String text) {
        if (text == null || text.isEmpty()) return new JsonObject();
        try {
            JsonElement e = new JsonParser().parse(text);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (JsonParseException e) {
            return null;
        }
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("message", "");
        o.add("data", data);
        return o;
    }

    private static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.addProperty("message", message);
        o.add("data", null);
        return o;
    }

    // ---- endpoints ----

    private JsonObject loginByAccount(JsonObject p) {
        JsonObject m = member(str(p, "mobileCountryCode"), str(p, "mobile"));
        if (m == null || !m.has("password") || !str(m, "password").equals(str(p, "password"))) {
            return ok(result(1, "用户名或密码错误"));
        }
        return ok(loggedIn(m));
    }

    private JsonObject sendVerificationCode(JsonObject p) {
        String mobile = str(p, "mobile");
        if (mobile.isEmpty()) return ok(result(1, "手机号不能为空"));
        String code = String.valueOf(100000 + random.nextInt(900000)); // six digits, no leading 0
        codes.put(str(p, "mobileCountryCode") + " " + mobile, code);
        JsonObject d = result(0, "");
        d.addProperty("verificationCode", code);
        return ok(d);
    }

    /** account/login: the kept code logs in (and is consumed); a new mobile becomes a member. */
    private JsonObject loginByCode(JsonObject p) {
        String country = str(p, "mobileCountryCode"), mobile = str(p, "mobile");
        String key = country + " " + mobile;
        String kept = codes.get(key);
        if (kept == null || !kept.equals(str(p, "verificationCode"))) return ok(result(1, "验证码错误"));
        codes.remove(key);
        JsonObject m = member(country, mobile);
        if (m == null) {
            m = new JsonObject();
            m.addProperty("memberID", newMemberID());
            m.addProperty("mobileCountryCode", country);
            m.addProperty("mobile", mobile);
            m.addProperty("memberNickName", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
            m.add("avatarPic", data.get("defaultAvatarPic"));
            members.add(m);
        }
        return ok(loggedIn(m));
    }

    private JsonObject productShareInfo(JsonObject p) {
        for (JsonObject product : objects("products")) {
            if (str(product, "productID").equals(str(p, "productID"))) {
                JsonObject d = new JsonObject();
                d.add("productTitle", product.get("productTitle"));
                d.add("picUrl", product.get("picUrl"));
                return ok(d);
            }
        }
        return fail("商品不存在");
    }

    /** The activity named by searchWords (parentActivityID left out when it has none), or ifActivity false. */
    private JsonObject searchActivity(JsonObject p) {
        for (JsonObject activity : objects("activities")) {
            if (str(activity, "activityName").equals(str(p, "searchWords"))) {
                JsonObject d = activity.deepCopy();
                d.addProperty("ifActivity", true);
                return ok(d);
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("ifActivity", false);
        return ok(d);
    }

    /** The versions newer than versionNo, oldest first; no code/data wrapper. */
    private JsonObject versions(String versionNo) {
        List<JsonObject> all = objects("versions");
        all.sort((a, b) -> compareVersions(str(a, "appVersionNo"), str(b, "appVersionNo")));
        JsonArray newer = new JsonArray();
        int force = 0;
        for (JsonObject v : all) {
            if (compareVersions(str(v, "appVersionNo"), orEmpty(versionNo)) > 0) {
                newer.add(v);
                if ("1".equals(str(v, "isForce"))) force = 1;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("isForce", force);
        o.add("appVersionList", newer);
        return o;
    }

    // ---- helpers ----

    /** Dotted numeric comparison: "1.10" > "1.9", missing parts count as 0, non-digits are ignored. */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Long.compare(part(x, i), part(y, i));
            if (c != 0) return c;
        }
        return 0;
    }

    private static long part(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    private JsonObject member(String country, String mobile) {
        for (JsonObject m : members) {
            if (str(m, "mobile").equals(mobile)
                    && (country.isEmpty() || country.equals(str(m, "mobileCountryCode")))) {
                return m;
            }
        }
        return null;
    }

    private String newMemberID() {
        for (int n = members.size() + 1; ; n++) {
            String id = "M" + (10000 + n);
            if (members.stream().noneMatch(m -> id.equals(str(m, "memberID")))) return id;
        }
    }

    /** A login success for m, with a new random token. */
    private JsonObject loggedIn(JsonObject m) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(m, "memberID"));
        JsonObject d = result(0, "");
        d.addProperty("accessTocken", token);
        d.add("memberID", m.get("memberID"));
        d.add("memberNickName", m.get("memberNickName"));
        d.add("avatarPic", m.get("avatarPic"));
        return d;
    }

    private static JsonObject result(int code, String message) {
        JsonObject d = new JsonObject();
        d.addProperty("resultCode", code);
        d.addProperty("resultMsg", message);
        return d;
    }

    private List<JsonObject> objects(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(name)) list.add(e.getAsJsonObject());
        return list;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
