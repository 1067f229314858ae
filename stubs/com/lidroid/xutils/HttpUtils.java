// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: sends a request over
// HttpURLConnection on a background thread and calls back on the main thread. The JVM's
// http.proxyHost/http.proxyPort settings apply, as for every HttpURLConnection.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends each request on a daemon thread and hands its text to the callback on the main thread.
 */
public class HttpUtils {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "HttpUtils");
        t.setDaemon(true);
        return t;
    });

    /**
     * Returns nothing here, whereas xUtils 2 returns a handler that can cancel the request.
     */
    public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        POOL.execute(() -> {
            try {
                final String text = request(method, url, params);
                // Passes a fixed 200 as the status code for every success, such as a 204; xUtils 2
                // reports the status the server sent.
                main.post(() -> callBack.onSuccess(new ResponseInfo<>(text, 200)));
            } catch (final HttpException e) {
                main.post(() -> callBack.onFailure(e, e.getMessage()));
            }
        });
    }

    static String request(HttpRequest.HttpMethod method, String url, RequestParams params) throws HttpException {
        try {
            String query = params == null ? "" : params.getQueryString();
            String full = query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
            HttpURLConnection c = (HttpURLConnection) new URL(full).openConnection();
            c.setConnectTimeout(15000);
            c.setReadTimeout(30000);
            c.setRequestMethod(method.name());
            String body = params == null ? null : params.getBodyString();
            if (method == HttpRequest.HttpMethod.POST) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = c.getOutputStream()) {
                    if (body != null) out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = c.getResponseCode();
            if (status >= 300) throw new HttpException(status, "HTTP " + status, null);
            return new String(readAll(c.getInputStream()), StandardCharsets.UTF_8);
        } catch (HttpException e) {
            throw e;
        } catch (Exception e) {
            throw new HttpException(0, String.valueOf(e), e);
        }
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        try (InputStream i = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = i.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
