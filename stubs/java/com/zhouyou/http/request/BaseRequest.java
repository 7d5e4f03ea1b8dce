// Stand-in for the EasyHttp client library (not on Maven Central): the chainable request settings
// and the real HTTP call behind GetRequest/PostRequest.
//
// The call runs on a small shared background pool (HttpURLConnection) and the result is posted to
// the main thread. URL = baseUrl + url; the query (raw JSON, maybe Chinese) is percent-encoded so
// the server can URL-decode each value back to the exact original text. Values added with
// params(key, value) are form-encoded: appended to the query of a GET, the body of a POST. If the
// system property "easyhttp.server" is set (e.g. "http://127.0.0.1:8446"), it replaces the scheme,
// host and port of every request; the path and query stay as they are.
package com.zhouyou.http.request;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseRequest<R extends BaseRequest<R>> {

    public static final String SERVER_PROPERTY = "easyhttp.server";

    private static final int DEFAULT_TIMEOUT_MS = 10000;

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "EasyHttp");
        thread.setDaemon(true);
        return thread;
    });

    private final String url;
    private String baseUrl = "";
    private long readTimeOut;
    private long writeTimeOut; // kept for the chain only: HttpURLConnection has no write timeout
    private long connectTimeout;
    private final Map<String, String> params = new LinkedHashMap<>();

    protected BaseRequest(String url) {
        this.url = url == null ? "" : url;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public R baseUrl(String baseUrl) {
        this.baseUrl = baseUrl == null ? "" : baseUrl;
        return self();
    }

    public R readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return self();
    }

    public R writeTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return self();
    }

    public R connectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        return self();
    }

    public R params(String key, String value) {
        params.put(key, value);
        return self();
    }

    /** Runs the request in the background and reports to callBack on the main thread. */
    protected <T> void send(final String method, final CallBack<T> callBack) {
        final Type resultType = resultType(callBack);
        EXECUTOR.execute(() -> {
            Object result = null;
            ApiException error = null;
            try {
                String body = fetch(method);
                result = isStringLike(resultType) ? body : new Gson().fromJson(body, resultType);
            } catch (ApiException e) {
                error = e;
            } catch (IOException | URISyntaxException e) {
                error = new ApiException("网络请求失败: " + e, -1, e);
            } catch (RuntimeException e) { // Gson could not parse the body into T
                error = new ApiException("解析失败: " + e.getMessage(), -2, e);
            }
            deliver(callBack, result, error);
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(final CallBack<T> callBack, final Object result, final ApiException error) {
        if (callBack == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                callBack.onError(error);
            } else {
                callBack.onSuccess((T) result);
            }
        });
    }

    private String fetch(String method) throws IOException, URISyntaxException, ApiException {
        String form = form();
        String target = finalUrl();
        if (!"POST".equals(method) && !form.isEmpty()) {
            target += (target.contains("?") ? "&" : "?") + form;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
        try {
            conn.setRequestMethod(method);
            conn.setConnectTimeout(millis(connectTimeout));
            conn.setReadTimeout(millis(readTimeOut));
            if ("POST".equals(method)) {
                byte[] body = form.getBytes(StandardCharsets.UTF_8);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String body = readAll(in);
            if (code < 200 || code >= 300) {
                throw new ApiException("HTTP " + code + " " + conn.getResponseMessage(), code);
            }
            return body;
        } finally {
            conn.disconnect();
        }
    }

    /** baseUrl + url, with the server override applied and the path and query percent-encoded. */
    private String finalUrl() throws URISyntaxException {
        String full = baseUrl + url;
        int schemeEnd = full.indexOf("://");
        if (schemeEnd < 0) {
            throw new URISyntaxException(full, "no scheme (baseUrl not set?)");
        }
        String scheme = full.substring(0, schemeEnd);
        String rest = full.substring(schemeEnd + 3);

        int q = rest.indexOf('?');
        String query = q < 0 ? null : rest.substring(q + 1);
        String hostAndPath = q < 0 ? rest : rest.substring(0, q);
        int slash = hostAndPath.indexOf('/');
        String authority = slash < 0 ? hostAndPath : hostAndPath.substring(0, slash);
        String path = slash < 0 ? "/" : hostAndPath.substring(slash);

        String server = System.getProperty(SERVER_PROPERTY);
        if (server != null && !server.trim().isEmpty()) {
            server = server.trim();
            int end = server.indexOf("://");
            if (end < 0) {
                throw new URISyntaxException(server, SERVER_PROPERTY + " needs a scheme, e.g. http://127.0.0.1:8446");
            }
            scheme = server.substring(0, end);
            String serverRest = server.substring(end + 3);
            int serverSlash = serverRest.indexOf('/');
            authority = serverSlash < 0 ? serverRest : serverRest.substring(0, serverSlash);
        }

        // This URI constructor quotes every illegal character (spaces, quotes, braces, '%', '#',
        // Chinese as UTF-8) but keeps '+', which URL-decoding would turn into a space.
        return new URI(scheme, authority, path, query, null).toASCIIString().replace("+", "%2B");
    }

    /** The params as name=value pairs joined by '&', each URL-encoded in UTF-8. */
    private String form() throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> p : params.entrySet()) {
            form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(p.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(p.getValue(), "UTF-8"));
        }
        return form.toString();
    }

    private static int millis(long value) {
        return value <= 0 ? DEFAULT_TIMEOUT_MS : (int) Math.min(value, Integer.MAX_VALUE);
    }

    private static String readAll(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    /** The T of the callback's (usually anonymous) class, e.g. String or UpdateModel. */
    private static Type resultType(CallBack<?> callBack) {
        Class<?> c = callBack == null ? null : callBack.getClass();
        while (c != null && c != Object.class) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                ParameterizedType p = (ParameterizedType) superType;
                if (p.getRawType() instanceof Class && CallBack.class.isAssignableFrom((Class<?>) p.getRawType())) {
                    return p.getActualTypeArguments()[0];
                }
            }
            c = c.getSuperclass();
        }
        return String.class;
    }

    /** True when the raw body can be passed as T (String, CharSequence, Object, or unknown T). */
    private static boolean isStringLike(Type type) {
        if (type instanceof Class) {
            return ((Class<?>) type).isAssignableFrom(String.class);
        }
        return !(type instanceof ParameterizedType) && !(type instanceof java.lang.reflect.GenericArrayType);
    }
}
